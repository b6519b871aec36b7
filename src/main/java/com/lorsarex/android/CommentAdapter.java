/*
 * Backs a comment list from an in-memory list of CommentItem. Each inflated row keeps a
 * CommentViewHolder in its tag, so its five child views are looked up once and then reused
 * whenever the row is recycled.
 */
package com.lorsarex.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

class CommentAdapter extends BaseAdapter {

	final CommentListActivity activity;
	Context context;
	/**
	 * Row order is insertion order. clear and addComment change the list without notifying the
	 * view, so the caller must call notifyDataSetChanged for the change to show.
	 */
	List<CommentItem> items;
	
	public CommentAdapter(CommentListActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
		items = new ArrayList<CommentItem>();
	}
	
	public CommentItem getComment(int position) {
		return items.get(position);
	}
	
	public void clear() {
		items.clear();
	}
	
	public void addComment(CommentItem item) {
		items.add(item);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getComment(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids are not stable across a clear or a refill.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder = null;
		// A new row is inflated and its holder filled only when there is no view to recycle;
		// otherwise the holder saved in the tag is reused.
		if (convertView == null) {
			holder = new CommentViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.commont_list_item, null);
			holder.tel = (TextView)  convertView.findViewById(R.id.comment_list_item_tel);
			holder.time = (TextView)  convertView.findViewById(R.id.comment_list_item_time);
			holder.content = (TextView)  convertView.findViewById(R.id.comment_list_item_content);
			holder.onTimeRating = (RatingBar) convertView.findViewById(R.id.comment_list_item_ontime);
			holder.environmentRating = (RatingBar) convertView.findViewById(R.id.comment_list_item_envir);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		CommentItem item = getComment(position);
		
		holder.tel.setText(item.tel);
		holder.time.setText(item.time);
		holder.content.setText(item.content);
		holder.onTimeRating.setRating(item.onTimeRating);
		holder.environmentRating.setRating(item.environmentRating);
		return convertView;
	}

}
