/*
 * Runs a three-page introduction: each page layout is inflated into a ViewPager, and a row of dot
 * images marks the current page. A swipe fires onPageSelected and a dot tap moves the pager; both
 * end in selectDot, which keeps exactly one dot disabled as the current marker. A button on the
 * last page opens MainActivity.
 */
package com.lorsarex.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.b.a.b;

import java.util.ArrayList;

public class IndecateActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private ViewPager viewPager;// 页卡内容
    private IndecatePagerAdapter pagerAdapter;

    private ArrayList<View> pages;// 页面列表

    /**
     * Parallel to pages: dots[i] is the indicator for page i and carries i as its tag.
     */
    private ImageView[] dots;
    /**
     * Index of the page whose dot is disabled; selectDot compares against it to skip repeats.
     */
    private int currentPage;// 当前页

    private void initViews() {
        pages = new ArrayList<View>();
        View view0 = LayoutInflater.from(this).inflate(R.layout.guid0, null);
        View view1 = LayoutInflater.from(this).inflate(R.layout.guid1, null);
        View view2 = LayoutInflater.from(this).inflate(R.layout.guid2, null);
        ImageView startButton = (ImageView) view2.findViewById(R.id.iv_button_indecate);
        pages.add(view0);
        pages.add(view1);
        pages.add(view2);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pagerAdapter = new IndecatePagerAdapter(this, pages);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        initDots();
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(IndecateActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Takes the first pages.size() children of the dot layout, so the layout needs at least that
     * many ImageView children. All start enabled, then page 0's dot is disabled.
     */
    private void initDots() {
        LinearLayout dotsLayout = (LinearLayout) findViewById(R.id.ll);

        dots = new ImageView[pages.size()];

        for (int i = 0; i < pages.size(); i++) {
            dots[i] = (ImageView) dotsLayout.getChildAt(i);
            dots[i].setEnabled(true);
            dots[i].setOnClickListener(this);
            dots[i].setTag(i);
        }

        currentPage = 0;
        dots[currentPage].setEnabled(false);
    }

    private void goToPage(int page) {
        if (page < 0 || page >= pages.size()) return;
        viewPager.setCurrentItem(page);
    }

    private void selectDot(int position) {
        // Out-of-range positions and the current page are ignored, so onClick and onPageSelected
        // can both report the same position without toggling twice.
        if (position < 0 || position > pages.size() - 1 || currentPage == position) {
            return;
        }
        // The new dot is disabled and the old one re-enabled before currentPage moves, so the next
        // call re-enables the right dot.
        dots[position].setEnabled(false);
        dots[currentPage].setEnabled(true);

        currentPage = position;
    }

    // 页面切换后更新指示点
    @Override
    public void onPageSelected(int position) {
        selectDot(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View view) {
        // The tag set in initDots is the page index.
        int position = (Integer) view.getTag();
        goToPage(position);
        selectDot(position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indecate);
        initViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        b.a(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        b.b(this);
    }
}
