/*
 * Caches one ticket5 row's two image views and six text views; TicketsCheckAdapter keeps it in the
 * row's tag.
 */
package com.lorsarex.android;

import android.widget.ImageView;
import android.widget.TextView;

class TicketCheckViewHolder {
	ImageView comments;
	ImageView go;
	TextView time;
	TextView busPlate;
	TextView startName;
	TextView endName;
	TextView price;
	TextView number;	
	final TicketsCheckAdapter adapter;

	TicketCheckViewHolder(TicketsCheckAdapter adapter) {
		this.adapter = adapter;
	}
}
