/*
 * Lists SuggestItem station names from an in-memory list and marks each selected item with an
 * image that is shown or hidden per row.
 */
package com.lorsarex.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsarex.android.suggest.SuggestItem;

import java.util.ArrayList;
import java.util.List;

class StationAdapter extends BaseAdapter {
	
	final SearchMapActivity activity;
	
	Context context;
	
	/**
	 * Row order is insertion order, and changes appear only after the caller calls
	 * notifyDataSetChanged.
	 */
	List<SuggestItem> items;
	
	public StationAdapter(SearchMapActivity activity, Context context){
		this.activity = activity;
		this.context = context;
		items = new ArrayList<SuggestItem>();
	}
	
	public SuggestItem getStation(int position) {
		return items.get(position);
	}
	
	public void clear() {
		items.clear();
	}
	
	public void addStation(SuggestItem item) {
		items.add(item);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return getStation(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * No holder is used, so both child views are looked up on every bind, whether the row is
	 * recycled or new.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			 convertView = LayoutInflater.from(context).inflate(R.layout.text_line, null);		
		} 
		TextView name = (TextView) convertView.findViewById(R.id.tv_text_line);
		ImageView select = (ImageView) convertView.findViewById(R.id.iv_text_selected);
		
		SuggestItem item = getStation(position);
		// Visibility is set in both branches because a recycled row may still show the previous
		// item's mark; GONE also removes the space the mark took.
		if (item.selected) {
			select.setVisibility(View.VISIBLE);
		} else {
			select.setVisibility(View.GONE);
		}
		name.setText(item.name);
		return convertView;
	}

}
