/*
 * Shows a grid of sample drivers under the shared top bar, whose back arrow finishes the activity.
 * onCreate sets the layout, wires the top bar, finds the grid and add button, then calls
 * loadDrivers, which needs gridView assigned. The button keeps the label from its layout.
 */
package com.lorsarex.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MyDriverActivity extends Activity {
    private TextView titleView;
    private ImageView backView;
    GridView gridView;
    Button addButton;

    /**
     * Builds a flat list with three strings per driver, so five drivers take fifteen entries; it
     * is handed unchanged to DriverAdapter together with this activity passed twice.
     */
    private void loadDrivers() {
        List<String> drivers = new ArrayList<String>();
        drivers.add("D0001");
        drivers.add("王一");
        drivers.add("13000000001");
        drivers.add("D0001");
        drivers.add("陈二");
        drivers.add("13000000002");
        drivers.add("D0001");
        drivers.add("刘三");
        drivers.add("13000000003");
        drivers.add("D0001");
        drivers.add("周四");
        drivers.add("13000000004");
        drivers.add("D0001");
        drivers.add("吴五");
        drivers.add("13000000005");

        DriverAdapter adapter = new DriverAdapter(this, drivers, this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int position,
                                    long rowId) {

            }
        });
    }

    private void initTopBar() {
        backView = (ImageView) findViewById(R.id.iv_common_topbar_back);
        titleView = (TextView) findViewById(R.id.tv_common_topbar_title);
        titleView.setText("我的司机");
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_driver);

        initTopBar();

        // Looked up only after setContentView, since before it findViewById has no views to search
        // and would return null.
        gridView = (GridView) findViewById(R.id.gv_my);
        addButton = (Button) findViewById(R.id.my_add);
        loadDrivers();
    }
}
