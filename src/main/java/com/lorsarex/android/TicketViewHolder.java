/*
 * Caches one ticket5 row's two image views and six text views; TicketsAdapter stores it as the
 * row's tag and reuses it.
 */
package com.lorsarex.android;

import android.widget.ImageView;
import android.widget.TextView;

class TicketViewHolder {
	ImageView comments;
	ImageView go;
	TextView time;
	TextView busPlate;
	TextView startName;
	TextView endName;
	TextView price;
	TextView number;	
	final TicketsAdapter adapter;

	TicketViewHolder(TicketsAdapter adapter) {
		this.adapter = adapter;
	}
}
