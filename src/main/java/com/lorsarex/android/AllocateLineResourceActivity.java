/*
 * Lets the user claim a route by picking a vehicle and a driver, then committing. Each picker is a
 * dialog list whose last entry opens the matching add page instead of selecting. Any other entry
 * is copied into the bus or driver text view. submitForm only checks that both views hold text,
 * then shows a review-pending toast and finishes; nothing is sent from here.
 */
package com.lorsarex.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsarex.android.util.AppUtils;

/**
 * The activity itself is the click listener for the bus view, driver view and commit button,
 * dispatched by view id in onClick.
 */
public class AllocateLineResourceActivity extends Activity implements View.OnClickListener{
    private ImageView backButton;
    private TextView titleView;

    /**
     * Hold the current selection as their text; empty text means nothing is chosen, which
     * submitForm rejects.
     */
    TextView busView;
    TextView driverView;
    private Button commitButton;

    private void initTopBar(){
        backButton = (ImageView) findViewById(R.id.iv_common_topbar_back);
        titleView = (TextView)findViewById(R.id.tv_common_topbar_title);
        titleView.setText("认领线路");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Builds a fresh dialog with a fixed list on each call. The last entry is found by position,
     * so it must stay last: with five entries, position 4 opens AddDriverActivity and leaves the
     * dialog open. Positions 0 to 3 set the driver text and close the dialog.
     */
    private void showDriverPicker(){
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_list,null);
        TextView titleView = (TextView) dialogView.findViewById(R.id.tv_dialog_title);
        ListView listView = (ListView)dialogView.findViewById(R.id.dialog_list);
        titleView.setText("请选择司机");
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(dialogView.getContext(),R.layout.list_text_line);
        adapter.add("王一-13800000001");
        adapter.add("王二-13800000002");
        adapter.add("王三-13800000003");
        adapter.add("王四-13800000004");
        adapter.add("添加新司机");
        listView.setAdapter(adapter);
        final Dialog dialog = new Dialog(this,R.style.woa_dialog);
        dialog.setContentView(dialogView);
        dialog.show();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == adapter.getCount()-1){
                    //去添加新司机
                    startActivity(new Intent(AllocateLineResourceActivity.this,AddDriverActivity.class));
                }else{
                    //更新已选司机
                    driverView.setText(adapter.getItem(position));
                        dialog.dismiss();
                }
            }
        });
    }

    /**
     * Same structure as the driver picker, with four entries. Position 3 opens AddBusActivity
     * without the verify extra, so that page shows its standalone title and finishes back here.
     * Positions 0 to 2 set the bus text and dismiss the dialog.
     */
    private void showBusPicker(){
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_list,null);
        TextView titleView = (TextView) dialogView.findViewById(R.id.tv_dialog_title);
        ListView listView = (ListView)dialogView.findViewById(R.id.dialog_list);
        titleView.setText("请选择车辆");
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(dialogView.getContext(),R.layout.list_text_line);
        adapter.add("京A·G4169");
        adapter.add("京A·G5312");
        adapter.add("京A·P3211");
        adapter.add("添加新车辆");
        listView.setAdapter(adapter);

        final Dialog dialog = new Dialog(this,R.style.woa_dialog);
        dialog.setContentView(dialogView);
        dialog.show();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == adapter.getCount()-1){
                    //去添加新车辆
                       startActivity(new Intent(AllocateLineResourceActivity.this,AddBusActivity.class));
                }else{
                    //更新已选车辆
                    busView.setText(adapter.getItem(position));
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Both texts must be non-empty; otherwise the page stays open and an incomplete-information
     * toast is shown.
     */
    private void submitForm(){
        String bus = busView.getText().toString();
        String driver = driverView.getText().toString();
        if (!"".equals(bus) && !"".equals(driver)){
            AppUtils.showToast(this,"提交成功，请等待平台审核");
            finish();
        }else{
            AppUtils.showToast(this, "信息不完整");
        }
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall through with no action.
        switch (v.getId()){
            case R.id.tv_allocate_lr_select_bus:
                showBusPicker();
                break;
            case R.id.tv_allocate_lr_select_driver:
                showDriverPicker();
                break;
            case R.id.bt_allocate_lr_commit:
                submitForm();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allocate_line_resource);
        initTopBar();
        // These lookups run after setContentView, and listeners are attached only once the views
        // are found.
        busView = (TextView) findViewById(R.id.tv_allocate_lr_select_bus);
        driverView = (TextView) findViewById(R.id.tv_allocate_lr_select_driver);
        commitButton = (Button) findViewById(R.id.bt_allocate_lr_commit);
        busView.setOnClickListener(this);
        driverView.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }
}
