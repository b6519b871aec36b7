package com.lorsarex.android;

import android.support.v4.app.Fragment;

class MyLinesPagerAdapter extends android.support.v4.app.o {
	final MyLinesActivity activity;
	public MyLinesPagerAdapter(MyLinesActivity activity, android.support.v4.app.k fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment a(int position) {
		return position == 0 ? new LineListFragment2() :new SecondLinesFragment();
	}

	@Override
	public int b() {
		return MyLinesActivity.TITLES.length;
	}

	@Override
	public CharSequence c(int position) {
		return MyLinesActivity.TITLES[position % MyLinesActivity.TITLES.length]
				.toUpperCase();
	}
}
