package com.lorsarex.android;

/**
 * 可认领的线路项, with the number of people signed up. The fields are named after the row's
 * views that BidLineAdapter shows them in (price: distance and time, code: start station, date:
 * start time, startPlace: end station, startTime: end time).
 */
class BidLineItem {
	final BidLineActivity activity;
	String price;
	String code;
	String date;
	String startPlace;
	String startTime;
	int registerCount;

	BidLineItem(BidLineActivity activity, String id, String disTime, String startStation,
			String endStation, String startTime, String endTime, int registerCount) {
		this.activity = activity;
		this.price = disTime;
		this.code = startStation;
		this.date = startTime;
		this.startPlace = endStation;
		this.startTime = endTime;
		this.registerCount = registerCount;
	}
}
