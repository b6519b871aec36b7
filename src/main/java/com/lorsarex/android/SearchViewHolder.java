package com.lorsarex.android;

import android.widget.TextView;

/**
 * Holds row views for BidLineAdapter with the same fields as OrderViewHolder.
 */
class SearchViewHolder {
	TextView code;
	TextView date;
	TextView startPlace;
	TextView startTime;
	TextView endPlace;
	TextView endTime;
	TextView price;
	TextView payButton;
	final BidLineAdapter adapter;

	SearchViewHolder(BidLineAdapter adapter) {
		this.adapter = adapter;
	}
	
}
