/*
 * Collects a vehicle entry and, once the commit button is pressed, asks whether to add another
 * vehicle. The boolean "verify" extra switches the page between a standalone add page and the
 * second step of a multi-step flow. That flag changes the title and the negative dialog button. In
 * flow mode, leaving the dialog opens AddDriverActivity with the same flag set.
 */
package com.lorsarex.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsarex.android.util.AppUtils;

public class AddBusActivity extends Activity{
    private ImageView backButton;
    private TextView  titleView;
    private Button commitButton;

    /**
     * Set from the launching intent's "verify" extra in onCreate, defaulting to false; both
     * initTopBar and the dialog branch on it, so it must be read before either runs.
     */
    boolean verify = false;

    /**
     * Shows the submitted toast, then the dialog. Choosing yes only closes the dialog, so the same
     * form can be filled again. The negative button leaves the page: labelled skip with verify
     * true, it goes to the driver step; labelled done with verify false, it finishes.
     */
    final void showContinueDialog(){
        AppUtils.showToast(this,"车辆信息已提交");
        String negativeText = verify ? "跳过" :"完成";
        new AlertDialog.Builder(this).setMessage("继续添加车辆？").setTitle("选择").setPositiveButton("是",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }
        ).setNegativeButton(negativeText,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                if (verify){
                    goToDriverPage();
                }else{
                    finish();
                }
            }
        }).create().show();
    }

    /**
     * finish is called before startActivity so this page leaves the task and back on the driver
     * page does not return here; verify=true makes that page show its step-three title and final
     * toast.
     */
    final void goToDriverPage(){
        AppUtils.showToast(this,"公司资质信息已提交");
        Intent intent = new Intent(this,AddDriverActivity.class);
        intent.putExtra("verify",true);
        finish();
        startActivity(intent);
    }

    private void initTopBar(){
        backButton = (ImageView) findViewById(R.id.iv_common_topbar_back);
        titleView = (TextView)findViewById(R.id.tv_common_topbar_title);
        if (verify){
            titleView.setText("车辆信息(第二步)");
        }else{
            titleView.setText("添加车辆");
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
        setContentView(R.layout.activity_add_driver);
        // Read before initTopBar because the title text depends on it.
        verify = getIntent().getBooleanExtra("verify",false);
        initTopBar();
        commitButton = (Button) findViewById(R.id.bt_add_driver_commit);
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showContinueDialog();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_add_driver, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
