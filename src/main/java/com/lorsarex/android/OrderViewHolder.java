/*
 * Caches the eight views of one inflated order row so OrderAdapter can rebind them without
 * findViewById.
 */
package com.lorsarex.android;

import android.widget.TextView;

class OrderViewHolder {
	TextView code;
	TextView date;
	TextView startPlace;
	TextView startTime;
	TextView endPlace;
	TextView endTime;
	TextView price;
	TextView payButton;	
	final OrderAdapter adapter;

	OrderViewHolder(OrderAdapter adapter) {
		this.adapter = adapter;
	}
}
