/*
 * Displays a list titled as the driver's line tasks. onCreate sets the layout, wires the shared
 * top bar, whose back icon finishes the activity, and attaches a DriverLineAdapter built from this
 * activity. No data is fetched here; the list shows whatever the adapter supplies.
 */
package com.lorsarex.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

public class DriverHomeActivity extends Activity {

    private ImageView backButton;
    private TextView titleView;
    private ListView listView;

    private void initTopBar() {
        backButton = (ImageView) findViewById(R.id.iv_common_topbar_back);
        titleView = (TextView) findViewById(R.id.tv_common_topbar_title);
        titleView.setText("我的发车线路任务");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_home);
        initTopBar();
        listView = (ListView) findViewById(R.id.driver_home_list);

        DriverLineAdapter driverLineAdapter = new DriverLineAdapter(this, this);
        listView.setAdapter(driverLineAdapter);
    }
}
