/*
 * Shows a screen of bus lines split into tabs. onCreate reads a title and a time code from the
 * launching Intent, sets up the shared top bar, and passes the time code to LineListPagerAdapter,
 * whose pages fill a ViewPager under a styled PagerSlidingTabStrip. The top bar's right button
 * opens line creation for logged-in users and the login screen otherwise.
 */
package com.lorsarex.android;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.lorsarex.android.util.AppUtils;

/**
 * 开通班车线路
 */
public class LineListActivity extends FragmentActivity {

    private static final String TAG = LineListActivity.class.getSimpleName();

    private String title;
    /**
     * Overwritten in onCreate; if the Intent has no "time" extra the value becomes 1, not this 0.
     */
    private int time = 0;
    private TextView rightButton;
    private ImageView backButton;
    private TextView titleView;

    /**
     * Package-visible, so other classes in this package can read these two labels.
     */
    static final String[] lineStatusTexts = new String[] { "已开通", "即将开通" };

    /**
     * Reads the title field, so it must run after setContentView and after onCreate has stored the
     * extra, or the lookups and the title text would be missing.
     */
    private void initTopBar() {
        backButton = (ImageView) findViewById(R.id.iv_common_topbar_back);
        titleView = (TextView) findViewById(R.id.tv_common_topbar_title);
        rightButton = (TextView) findViewById(R.id.tv_common_topbar_rightButton);
        titleView.setText(title);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("发起线路");
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login state is checked on every click, so a login made elsewhere takes effect
                // without recreating this screen.
                if (AppUtils.isLoggedIn(LineListActivity.this)) {
                    startActivity(new Intent(LineListActivity.this, CustomLineActivity.class));
                } else {
                    startActivity(new Intent(LineListActivity.this, LoginActivity.class));
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_list);
        title = getIntent().getStringExtra("title");
        // MainActivity sends 1 from its tv_main_am_bus entry and 2 from tv_main_pm_bus.
        time = getIntent().getIntExtra("time", 1);
        initTopBar();
        LineListPagerAdapter adapter = new LineListPagerAdapter(this, getSupportFragmentManager(), time);
        ViewPager pager = (ViewPager) findViewById(R.id.line_list_pager);
        pager.setAdapter(adapter);

        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.line_list_indicator);
        tabs.setBackgroundColor(Color.WHITE);
        tabs.setAllCaps(true);
        tabs.setIndicatorColor(Color.parseColor("#4ba0d9"));
        tabs.setIndicatorHeight(3);
        tabs.setTextColor(Color.parseColor("#4ba0d9"));
        tabs.setDeactivateTextColor(Color.parseColor("#b8b8b8"));
        tabs.setUnderlineColor(Color.parseColor("#4ba0d9"));
        tabs.setUnderlineHeight(1);
        tabs.setShouldExpand(true);
        tabs.setTextSize(14);
        // Must follow pager.setAdapter, because the strip builds its tabs from the pager's adapter
        // and rejects a pager that has none.
        tabs.setViewPager(pager);

    }

}
