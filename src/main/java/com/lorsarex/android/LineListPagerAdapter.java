/*
 * Feeds the line list pager two tabs: position 0 is a RunningLineListFragment given the action
 * type under "ap", position 1 a LineListFragment. Tab count and titles come from
 * LineListActivity.lineStatusTexts, upper-cased.
 */
package com.lorsarex.android;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class LineListPagerAdapter extends FragmentPagerAdapter
{

	public LineListPagerAdapter(LineListActivity activity, FragmentManager fm, int type)
	{
		super(fm);
		this.activity = activity;
		actionType = type;
	}

	@Override
	public Fragment getItem(int position)
	{
		Fragment fragment = null;
		switch (position)
		{
		case 0:
		{
			fragment = new RunningLineListFragment();
			Bundle bundle = new Bundle();
			// setArguments on that fragment copies this value into its actionType, which picks the
			// request action.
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
	public int getCount()
	{
		return LineListActivity.lineStatusTexts.length;
	}

	@Override
	public CharSequence getPageTitle(int position)
	{
		return LineListActivity.lineStatusTexts[position % LineListActivity.lineStatusTexts.length].toUpperCase();
	}

	private int actionType;
	final LineListActivity activity;
}
