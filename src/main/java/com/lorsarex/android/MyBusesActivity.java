/*
 * Shows a grid of sample vehicles under a shared top bar whose back arrow closes the screen.
 * onCreate inflates the layout, wires the top bar, looks up the grid and add button, relabels the
 * button, and only then calls loadBuses, which needs gridView already assigned.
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

/**
 * 我的车辆
 *
 */
public class MyBusesActivity extends Activity {
    private TextView titleView;
    private ImageView backView;
    GridView gridView;
    Button addButton;

    /**
     * Builds a flat list in which every three consecutive strings describe one vehicle, so five
     * vehicles give fifteen entries; BusAdapter receives the list as is, with this activity passed
     * twice.
     */
    private void loadBuses() {
        List<String> buses = new ArrayList<String>();
        buses.add("S0001");
        buses.add("京P12344");
        buses.add("49");
        buses.add("S0002");
        buses.add("京P78834");
        buses.add("35");
        buses.add("S0003");
        buses.add("京P23455");
        buses.add("49");
        buses.add("S0004");
        buses.add("京P54678");
        buses.add("49");
        buses.add("S0005");
        buses.add("京P12578");
        buses.add("53");

        BusAdapter adapter = new BusAdapter(this, buses, this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long rowId) {

            }
        });
    }

    private void initTopBar() {
        backView = (ImageView) findViewById(R.id.iv_common_topbar_back);
        titleView = (TextView) findViewById(R.id.tv_common_topbar_title);
        titleView.setText("我的车辆");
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
        // gv_my and my_add are looked up in this layout; if either id were absent, findViewById
        // would return null and the setText or setAdapter calls below would throw.
        setContentView(R.layout.activity_my_driver);

        initTopBar();

        gridView = (GridView) findViewById(R.id.gv_my);
        addButton = (Button) findViewById(R.id.my_add);
        addButton.setText("添加新车辆");
        loadBuses();
    }
}
