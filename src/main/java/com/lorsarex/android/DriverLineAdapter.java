package com.lorsarex.android;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 司机的发车线路任务; the app has no data source for them yet, so the list stays empty.
 */
class DriverLineAdapter extends BaseAdapter {
	final DriverHomeActivity activity;
	Context context;

	DriverLineAdapter(DriverHomeActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public int getCount() {
		// Always zero, so a list never asks this adapter for an item or a view.
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}
}
