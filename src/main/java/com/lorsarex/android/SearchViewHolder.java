/*
 * Eight TextView slots, one of them the bid button, are filled once per inflated row and then
 * reused.
 */
package com.lorsarex.android;

import android.widget.TextView;

/**
 * Holds the line_bid row views for BidLineAdapter.
 */
class SearchViewHolder {
	TextView startStation;
	TextView startTime;
	TextView endStation;
	TextView endTime;
	TextView price;
	TextView ballotNum;
	TextView disTime;
	TextView bidButton;
	final BidLineAdapter adapter;

	SearchViewHolder(BidLineAdapter adapter) {
		this.adapter = adapter;
	}
	
}
