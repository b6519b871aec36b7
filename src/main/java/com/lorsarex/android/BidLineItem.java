package com.lorsarex.android;

/**
 * 可认领的线路项, with the number of people signed up.
 */
class BidLineItem {
	final BidLineActivity activity;
	String id;
	String disTime;
	String startStation;
	String endStation;
	String startTime;
	String endTime;
	int registerCount;

	BidLineItem(BidLineActivity activity, String id, String disTime, String startStation,
			String endStation, String startTime, String endTime, int registerCount) {
		this.activity = activity;
		this.id = id;
		this.disTime = disTime;
		this.startStation = startStation;
		this.endStation = endStation;
		this.startTime = startTime;
		this.endTime = endTime;
		this.registerCount = registerCount;
	}
}
