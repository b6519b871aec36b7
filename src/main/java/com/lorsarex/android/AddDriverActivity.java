/*
 * Collects a driver entry and, after commit, offers to add another driver. When the "verify" extra
 * is true, it acts as the last step of the flow started from AddBusActivity. In that mode the
 * title marks step three, and closing the dialog first shows a toast saying all material is
 * submitted and awaiting review.
 */
package com.lorsarex.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsarex.android.util.AppUtils;

public class AddDriverActivity extends Activity{
    private ImageView backButton;
    private TextView  titleView;
    private Button commitButton;

    boolean verify = false;

    /**
     * The yes button only dismisses the dialog, so the form stays open for another driver. The
     * done button always finishes the activity, and shows the review-pending toast first only in
     * verify mode.
     */
    final void showContinueDialog(){
        AppUtils.showToast(this,"司机信息已提交");
        new AlertDialog.Builder(this).setMessage("继续添加司机？").setTitle("选择").setPositiveButton("是",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }
        ).setNegativeButton("完成",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                if (verify){
                    AppUtils.showToast(AddDriverActivity.this,"资料已全部提交，等待审核通知");
                }
                finish();
            }
        }).create().show();
    }

    private void initTopBar(){
        backButton = (ImageView) findViewById(R.id.iv_common_topbar_back);
        titleView = (TextView)findViewById(R.id.tv_common_topbar_title);
        if (verify){
            titleView.setText("司机信息(第三步)");
        }else{
            titleView.setText("添加司机");
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bus);
        // Read before initTopBar since the title text depends on it.
        verify = getIntent().getBooleanExtra("verify",false);
        initTopBar();
        commitButton = (Button) findViewById(R.id.bt_add_bus_commit);
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showContinueDialog();
            }
        });
    }
}
