/*
 * Shows MyOrderInfo orders as line_order rows, recycling each row through an OrderViewHolder kept
 * in the view tag. getView derives the pay button's enabled state and the price label from the
 * order's status, then writes the order code, date, stations and times. The list is filled through
 * clear and addOrder, neither of which notifies the list view.
 */
package com.lorsarex.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter
 */
class OrderAdapter extends BaseAdapter {
	
	final MyOderActivity activity;
	
	/**
	 * Positions index straight into this list; getOrder throws IndexOutOfBoundsException for a
	 * position outside it.
	 */
	List<MyOrderInfo> items;
	
	Context context;
	
	public OrderAdapter(MyOderActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
		items = new ArrayList<MyOrderInfo>();
	}
	
	public MyOrderInfo getOrder(int position) {
		return items.get(position);
	}
	
	public void clear() {
		items.clear();
	}
	
	public void addOrder(MyOrderInfo item) {
		items.add(item);
	}
	
	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return getOrder(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever the list is cleared or refilled.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		OrderViewHolder holder = null;
		// Only a fresh row pays for inflation and the eight findViewById calls; recycled rows
		// reuse the holder from the tag.
		if (convertView == null) {
			holder = new OrderViewHolder(this);
			// Inflating with a null parent means the root layout parameters from the XML are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.line_order, null);
			holder.payButton = (TextView) convertView.findViewById(R.id.tv_line_order_pay);
			holder.price = (TextView)  convertView.findViewById(R.id.tv_line_order_price);
			holder.code = (TextView)  convertView.findViewById(R.id.tv_line_order_code);
			holder.date = (TextView)  convertView.findViewById(R.id.tv_line_order_date);
			holder.startPlace = (TextView)  convertView.findViewById(R.id.tv_line_order_start_place);
			holder.startTime = (TextView)  convertView.findViewById(R.id.tv_line_order_start_time);
			holder.endPlace = (TextView)  convertView.findViewById(R.id.tv_line_order_end_place);
			holder.endTime = (TextView)  convertView.findViewById(R.id.tv_line_order_end_time);
			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}
		MyOrderInfo item = getOrder(position);
		
		// Only status 0 enables the pay button; -1, 1 and 2 disable it. Any other status leaves the
		// button and price as the recycled row last showed them.
		switch(item.status){
		case 0:
			holder.payButton.setEnabled(true);
			// With price 25 the label reads "25.0元(待支付)".
			holder.price.setText(item.price + "元(待支付)");
			break;
		case -1:
			holder.payButton.setEnabled(false);
			holder.price.setText(item.price + "元(超时取消)");
			break;
		case 1:
			holder.payButton.setEnabled(false);
			holder.price.setText(item.price + "元(已支付)");
			break;
		case 2:
			holder.payButton.setEnabled(false);
			holder.price.setText(item.price + "元(已取消)");
			break;
		}
		// With orderId "A123" and ticketNum 2 the label reads "订单号:A123(2张)".
		holder.code.setText("订单号:"+item.orderId+"("+item.ticketNum+"张)");
		// Date, stations and times are set on every bind, so a recycled row never keeps the
		// previous order's text.
		holder.date.setText(item.date);
		holder.startPlace.setText(item.startStation);
		holder.startTime.setText(item.departureTime);
		holder.endPlace.setText(item.endStation);
		holder.endTime.setText(item.arrivalTime);
		return convertView;
	}
	
}
