/*
 * Holds a line row's seven views, found once at inflation.
 */
package com.lorsarex.android;

import android.widget.TextView;

class LineItemViewHolder {
	TextView buyButton;
	TextView startStation;
	TextView startTime;
	TextView endStation;
	TextView endTime;
	TextView price;
	TextView distanceInfo;
}
