/*
 * Holds the values for one TicketsAdapter row; departable chooses the go image, and lineId opens
 * the comments screen.
 */
package com.lorsarex.android;

class TicketItem{
	String ticketNumber;
	String time;
	String busPlate;
	String startName;
	String endName;
	int price;
	int lineId;
	boolean departable;
	final TicketsActivity activity;

	TicketItem(TicketsActivity activity) {
		this.activity = activity;
	}
}
