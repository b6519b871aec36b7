/*
 * Holds the values for one TicketsCheckAdapter row; price is a whole number that the adapter
 * prints with two decimals.
 */
package com.lorsarex.android;

class TicketCheckItem{
	String ticketNumber;
	String time;
	String busPlate;
	String startName;
	String endName;
	int price;
	int lineId;
	boolean departable;
	final TicketsCheckActivity activity;

	TicketCheckItem(TicketsCheckActivity activity) {
		this.activity = activity;
	}
}
