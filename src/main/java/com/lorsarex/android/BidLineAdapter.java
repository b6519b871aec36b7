/*
 * Feeds a ListView with bid-line rows: callers fill the list through clear and add, then getView
 * inflates a row from line_bid only when no recycled view is given. The row's text views are
 * cached in a SearchViewHolder stored as the view's tag. Every row's bid button opens
 * AllocateLineResourceActivity from the owning activity.
 */
package com.lorsarex.android;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 拍卖线路的adapter
 * 
 */
class BidLineAdapter extends BaseAdapter {
	final BidLineActivity activity;

	public BidLineAdapter(BidLineActivity activity, Context context) {
		super();
		this.activity = activity;
		this.context = context;
	}

	/**
	 * Backing list in display order; getLine, getItem and getView index straight into it, so an
	 * out-of-range position throws IndexOutOfBoundsException.
	 */
	List<BidLineItem> items = new ArrayList<BidLineItem>();

	Context context;

	public BidLineItem getLine(int index) {
		return items.get(index);
	}

	/**
	 * Neither clear nor add notifies the list view, so the caller must call notifyDataSetChanged
	 * after changing the items.
	 */
	public void clear() {
		items.clear();
	}

	public void add(BidLineItem item) {
		items.add(item);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getLine(position);
	}

	@Override
	public long getItemId(int id) {
		// The row position doubles as its id, so ids change whenever the list is cleared and
		// refilled.
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchViewHolder h;
		// Only a freshly inflated row pays for the findViewById lookups; a recycled row takes its
		// cached holder back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.line_bid, null);
			h = new SearchViewHolder(this);
			h.startStation = (TextView) convertView.findViewById(R.id.tv_line1_start_station);
			h.startTime = (TextView) convertView.findViewById(R.id.tv_line1_start_time);

			h.endStation = (TextView) convertView
					.findViewById(R.id.tv_line1_end_station);
			h.endTime = (TextView) convertView.findViewById(R.id.tv_line1_end_time);

			h.price = (TextView) convertView.findViewById(R.id.tv_line_bid_price);
			h.ballotNum = (TextView) convertView
					.findViewById(R.id.tv_line_bid_ballotNum);

			h.disTime = (TextView) convertView.findViewById(R.id.tv_line_bid_dis_time);
			h.bidButton = (TextView) convertView.findViewById(R.id.tv_line_bid_bid);
			convertView.setTag(h);
		} else {
			h = (SearchViewHolder) convertView.getTag();
		}
		BidLineItem item = getLine(position);

		h.price.setText("票价:￥" + 1);
		h.ballotNum.setText("已报名:" + item.registerCount + "人");
		h.disTime.setText(item.disTime);
		h.startStation.setText(item.startStation);
		h.startTime.setText(item.startTime);
		h.endStation.setText(item.endStation);
		h.endTime.setText(item.endTime);
		// A new listener is set on each bind, replacing the one the recycled row carried; it
		// ignores position, so every row leads to the same screen.
		h.bidButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.startActivity(new Intent(activity,
						AllocateLineResourceActivity.class));
			}
		});
		return convertView;
	}
}
