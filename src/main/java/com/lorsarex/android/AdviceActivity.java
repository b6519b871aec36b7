/*
 * Shows the complaint-and-suggestion page; the only behaviour wired here is the top bar title and
 * a back button that finishes the activity.
 */
package com.lorsarex.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class AdviceActivity extends Activity{
    private ImageView backButton;
    private TextView  titleView;

    private void initTopBar(){
        backButton = (ImageView) findViewById(R.id.iv_common_topbar_back);
        titleView = (TextView)findViewById(R.id.tv_common_topbar_title);
        titleView.setText("投诉建议");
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
        setContentView(R.layout.activity_advice);
        initTopBar();
    }
}
