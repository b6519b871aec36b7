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

	List<BidLineItem> items = new ArrayList<BidLineItem>();

	Context context;

	public BidLineItem getLine(int index) {
		return items.get(index);
	}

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
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchViewHolder h;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.line_bid, null);
			h = new SearchViewHolder(this);
			h.code = (TextView) convertView.findViewById(R.id.tv_line1_start_station);
			h.date = (TextView) convertView.findViewById(R.id.tv_line1_start_time);

			h.startPlace = (TextView) convertView
					.findViewById(R.id.tv_line1_end_station);
			h.startTime = (TextView) convertView.findViewById(R.id.tv_line1_end_time);

			h.endPlace = (TextView) convertView.findViewById(R.id.tv_line_bid_price);
			h.endTime = (TextView) convertView
					.findViewById(R.id.tv_line_bid_ballotNum);

			h.price = (TextView) convertView.findViewById(R.id.tv_line_bid_dis_time);
			h.payButton = (TextView) convertView.findViewById(R.id.tv_line_bid_bid);
			convertView.setTag(h);
		} else {
			h = (SearchViewHolder) convertView.getTag();
		}
		BidLineItem item = getLine(position);

		h.endPlace.setText("票价:￥" + 1);
		h.endTime.setText("已报名:" + item.registerCount + "人");
		h.price.setText(item.price);
		h.code.setText(item.code);
		h.date.setText(item.date);
		h.startPlace.setText(item.startPlace);
		h.startTime.setText(item.startTime);
		h.payButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.startActivity(new Intent(activity,
						AllocateLineResourceActivity.class));
			}
		});
		return convertView;
	}
}
