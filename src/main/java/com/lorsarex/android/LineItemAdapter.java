/*
 * Backs the purchasable line list: each BusLineInfo becomes a row with stations, times, distance
 * text and price, plus a buy button that opens BookingActivity with the line as the "item" extra.
 * addLine and clear only change the list, so the caller must call notifyDataSetChanged afterwards,
 * as RunningLineListFragment.parseLines does. Rows are recycled through a LineItemViewHolder tag.
 */
package com.lorsarex.android;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

class LineItemAdapter extends BaseAdapter {

	final RunningLineListFragment fragment;
	Context context;
	/**
	 * Starts empty and is filled only through addLine.
	 */
	List<BusLineInfo> items = new ArrayList<BusLineInfo>();

	public LineItemAdapter(RunningLineListFragment fragment, Context context) {
		this.fragment = fragment;
		this.context = context;
	}

	public BusLineInfo getLine(int position) {
		return this.items.get(position);
	}

	public void clear() {
		this.items.clear();
	}

	public void addLine(BusLineInfo line) {
		this.items.add(line);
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
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		LineItemViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.line_buy, null);
			holder = new LineItemViewHolder();
			holder.startStation = (TextView) view.findViewById(R.id.tv_line1_start_station);
			holder.startTime = (TextView) view.findViewById(R.id.tv_line1_start_time);
			holder.endStation = (TextView) view.findViewById(R.id.tv_line1_end_station);
			holder.endTime = (TextView) view.findViewById(R.id.tv_line1_end_time);
			holder.buyButton = (TextView) view.findViewById(R.id.tv_line_buy_buy);
			holder.price = (TextView) view.findViewById(R.id.tv_line_buy_price);
			holder.distanceInfo = (TextView) view.findViewById(R.id.tv_line_buy_dis_info);
			view.setTag(holder);
		} else {
			holder = (LineItemViewHolder) view.getTag();
		}

		// Every view is rebound on each call, since a recycled row still carries the previous
		// line's texts and click listener.
		final BusLineInfo item = getLine(position);
		holder.distanceInfo.setText(item.distanceInfo);
		holder.startStation.setText(item.startStation);
		holder.startTime.setText(item.startTime);
		holder.endStation.setText(item.endStation);
		holder.endTime.setText(item.endTime);
		// A new listener per bind captures this row's item, so the button books the line now shown
		// rather than the one the view first displayed.
		holder.buyButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(fragment.getActivity(), BookingActivity.class);
				intent.putExtra("item", item);
				fragment.startActivity(intent);

			}
		});

		// A zero discountPrice means no discount. With price 30 and discount 25 the text is ￥30
		// ￥25: the strike covers characters 0 to 3 and red covers 3 to 7, since the discount part
		// starts with a space.
		if (item.discountPrice != 0) {
			// 原价加删除线，折扣价标红
			String priceText = "￥" + item.price;
			String disText = " ￥" + item.discountPrice;
			SpannableString span = new SpannableString(priceText + disText);
			span.setSpan(new StrikethroughSpan(), 0, priceText.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
			span.setSpan(colorSpan, priceText.length(), priceText.length()+disText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.price.setText(span);
		} else {
			holder.price.setText("￥" + item.price);
		}
		return view;
	}
}
