/*
 * Shows the user's lines as swipeable pages with a tab strip above them. onCreate sets the layout,
 * wires the top bar's title and back arrow, attaches a MyLinesPagerAdapter to the ViewPager,
 * styles the PagerSlidingTabStrip, and binds the strip to the pager last.
 */
package com.lorsarex.android;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;

/**
 * 我的线路
 *
 * 顶部有滑动指示条
 */
public class MyLinesActivity extends FragmentActivity {
    private TextView titleView;
    private ImageView backView;

    private void initTopBar() {
        backView = (ImageView) findViewById(R.id.iv_common_topbar_back);
        titleView = (TextView) findViewById(R.id.tv_common_topbar_title);
        titleView.setText("我的线路");
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_lines);

        initTopBar();

        MyLinesPagerAdapter pagerAdapter = new MyLinesPagerAdapter(this, getSupportFragmentManager());
        final ViewPager pager = (ViewPager) findViewById(R.id.my_line_pager);
        pager.setAdapter(pagerAdapter);

        final PagerSlidingTabStrip indicator = (PagerSlidingTabStrip)findViewById(R.id.my_line_indicator);
        indicator.setBackgroundColor(Color.WHITE);
        indicator.setAllCaps(true);
        // The active tab text, indicator and underline share one color, while inactive tabs get a
        // second color.
        indicator.setIndicatorColor(Color.parseColor("#4ba0d9"));
        indicator.setIndicatorHeight(3);
        indicator.setTextColor(Color.parseColor("#4ba0d9"));
        indicator.setDeactivateTextColor(Color.parseColor("#b8b8b8"));
        indicator.setUnderlineColor(Color.parseColor("#4ba0d9"));
        indicator.setUnderlineHeight(1);
        indicator.setShouldExpand(true);
        indicator.setTextSize(14);
        // The pager already has its adapter at this point, which the strip reads to build its
        // tabs, so this binding comes after setAdapter.
        indicator.setViewPager(pager);
    }


    /**
     * Three fixed tab labels, static and package-visible.
     */
    static final String[] TITLES = {"运营中","审核中","认领记录"};

}
