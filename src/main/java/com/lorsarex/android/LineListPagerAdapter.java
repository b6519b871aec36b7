package com.lorsarex.android;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.k;
import android.support.v4.app.o;

class LineListPagerAdapter extends o
{

	public LineListPagerAdapter(LineListActivity activity, k fm, int type)
	{
		super(fm);
		this.activity = activity;
		actionType = type;
	}

	@Override
	public Fragment a(int position)
	{
		Fragment fragment = null;
		switch (position)
		{
		case 0:
		{
			fragment = new RunningLineListFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("ap", actionType);
			fragment.setArguments(bundle);
			break;
		}
		case 1:
			fragment = new LineListFragment();
			break;
		default:
			break;
		}
		return fragment;
	}

	@Override
	public int b()
	{
		return LineListActivity.tabTitles.length;
	}

	@Override
	public CharSequence c(int position)
	{
		// The modulo keeps the index in range even if position exceeds the title count.
		return LineListActivity.tabTitles[position % LineListActivity.tabTitles.length].toUpperCase();
	}

	private int actionType;
	final LineListActivity activity;
}
