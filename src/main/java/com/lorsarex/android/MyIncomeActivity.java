/*
 * Displays a static income screen from its layout, with the shared top bar titled for it. onCreate
 * must set the content view before initViews, because initViews finds the back arrow and title by
 * id, and a tap on the back arrow finishes the activity.
 */
package com.lorsarex.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 我的收入
 *
 */
public class MyIncomeActivity extends Activity {
    private TextView titleView;
    private ImageView backView;

    private void initViews() {
        backView = (ImageView) findViewById(R.id.iv_common_topbar_back);
        titleView = (TextView) findViewById(R.id.tv_common_topbar_title);
        titleView.setText("我的收入");
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_income);
        initViews();
    }
}
