/*
 * Fills a menu list with one row per MainEntry, showing its title text and icon resource. getView
 * inflates a row only when no recycled view is offered, caches its two child views in a
 * DrawerMenuViewHolder tag, and rebinds the entry on every call.
 */
package com.lorsarex.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

class DrawerMenuAdapter extends BaseAdapter {

	List<MainEntry> items;
	Context context;
	final MainActivity activity;
	
	/**
	 * The list is stored as given, not copied, and every method reads it by position, so it must
	 * hold only MainEntry objects.
	 */
	public DrawerMenuAdapter(MainActivity activity, Context context, List items) {
		super();
		this.activity = activity;
		this.items = items;
		this.context = context;
	}

	public MainEntry getEntry(int position) {
		return this.items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		DrawerMenuViewHolder holder;
		
		if(view == null)
		{
			view = LayoutInflater.from(context).inflate(R.layout.drawer_menu_list_item, null);
			holder = new DrawerMenuViewHolder();
			holder.title = (TextView) view.findViewById(R.id.tv_menu_list_text);
			holder.icon = (ImageView)view.findViewById(R.id.iv_menu_list_icon);
			view.setTag(holder);
		} 
		else
		{
			holder = (DrawerMenuViewHolder) view.getTag();
		}
		
		// Both views are set on every call because a recycled row still shows the entry it last
		// held.
		MainEntry item = getEntry(position);
		holder.title.setText(item.title);
		holder.icon.setImageResource(item.icon);
		return view;
	}

}
