/*
 * Serves pages for MyLinesActivity: position 0 gets a LineListFragment2 and every other position a
 * SecondLinesFragment. The page count and the upper-cased titles come from MyLinesActivity.TITLES.
 */
package com.lorsarex.android;

import android.support.v4.app.Fragment;

class MyLinesPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
	final MyLinesActivity activity;
	public MyLinesPagerAdapter(MyLinesActivity activity, android.support.v4.app.FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		return position == 0 ? new LineListFragment2() :new SecondLinesFragment();
	}

	@Override
	public int getCount() {
		return MyLinesActivity.TITLES.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return MyLinesActivity.TITLES[position % MyLinesActivity.TITLES.length]
				.toUpperCase();
	}
}
