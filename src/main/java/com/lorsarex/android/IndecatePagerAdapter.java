/*
 * Pages a ViewPager through a prepared list of views; each page's object is the view itself, so
 * isViewFromObject is an identity check.
 */
package com.lorsarex.android;

import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import java.util.ArrayList;

/**
 * 引导页面Adapter
 */
class IndecatePagerAdapter extends PagerAdapter {
	final IndecateActivity activity;
	private ArrayList<View> views;

	public IndecatePagerAdapter(IndecateActivity activity, ArrayList list) {
		this.activity = activity;
		views = list;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(views.get(position), 0);
		// The returned view is the page key later passed back to isViewFromObject and destroyItem.
		return views.get(position);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		// A null list yields zero pages.
		if (views != null) {
			return views.size();
		}
		return 0;
	}
}
