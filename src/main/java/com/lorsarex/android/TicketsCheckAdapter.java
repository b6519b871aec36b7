/*
 * Binds TicketCheckItem tickets to ticket5 rows for TicketsCheckActivity, reusing a
 * TicketCheckViewHolder kept in each recycled row's tag. A bind writes the ticket's time,
 * stations, number, plate and price, and chooses the go image by departable. It also attaches a
 * comments listener that starts CommentActivity with the row's line id.
 */
package com.lorsarex.android;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

class TicketsCheckAdapter extends BaseAdapter{
	
	final TicketsCheckActivity activity;
	Context context;
	/**
	 * Rows follow insertion order; after clear or addTicket, the caller must call
	 * notifyDataSetChanged for the list to update.
	 */
	List<TicketCheckItem> items;
	
	public TicketsCheckAdapter(TicketsCheckActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
		items = new ArrayList<TicketCheckItem>();
	}
	
	public TicketCheckItem getTicket(int position) {
		return items.get(position);
	}
	
	public void clear() {
		items.clear();
	}
	
	public void addTicket(TicketCheckItem item) {
		items.add(item);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getTicket(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions and are not stable when the list is refilled.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TicketCheckViewHolder holder = null;
		
		if(convertView == null) {
			holder = new TicketCheckViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.ticket5, null);
			holder.comments = (ImageView) convertView.findViewById(R.id.ticket_comments);
			holder.go = (ImageView) convertView.findViewById(R.id.ticket_go);
			holder.time = (TextView) convertView.findViewById(R.id.ticket_time);
			holder.busPlate = (TextView) convertView.findViewById(R.id.ticket_busplate);
			holder.startName = (TextView) convertView.findViewById(R.id.ticket_startName);
			holder.endName = (TextView) convertView.findViewById(R.id.ticket_endName);
			holder.number = (TextView) convertView.findViewById(R.id.ticket_number);
			holder.price = (TextView) convertView.findViewById(R.id.ticket_price);
			convertView.setTag(holder);
		}
		else{
			holder = (TicketCheckViewHolder) convertView.getTag();
		}
		final TicketCheckItem item = getTicket(position);
		// The listener is attached anew on each bind, since a recycled row would otherwise open
		// comments for the ticket it showed before.
		holder.comments.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//启动查看评论页面
				Intent intent = new Intent(activity, CommentActivity.class);
				intent.putExtra("lineId", item.lineId);
				activity.startActivity(intent);
			}
		});
		holder.time.setText(item.time);
		holder.startName.setText(item.startName);
		holder.endName.setText(item.endName);
		holder.number.setText("票号:" + item.ticketNumber);
		// A price of 8 renders as ￥8.00: the int is cast to float and formatted to two places
		// using the default locale.
		holder.price.setText("￥" + String.format("%.2f", (float)item.price));
		holder.busPlate.setText(item.busPlate);
		// Every bind sets the image in one branch or the other, so a recycled row cannot show a
		// stale button.
		if(item.departable == true){
			holder.go.setImageResource(R.drawable.depart_button);
		} else {
			holder.go.setImageResource(R.drawable.ic_go);
		}
		
		return convertView;
	}

}
