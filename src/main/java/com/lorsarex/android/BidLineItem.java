/*
 * Holds one claimable line row for BidLineActivity: its two stations and times, the disTime text
 * and how many people have signed up, all set once by the constructor.
 */
package com.lorsarex.android;

/**
 * 可认领的线路项, with the number of people signed up.
 */
class BidLineItem {
	final BidLineActivity activity;
	String disTime;
	String startStation;
	String startTime;
	String endStation;
	String endTime;
	int registerCount;

	BidLineItem(BidLineActivity activity, String id, String disTime, String startStation,
			String endStation, String startTime, String endTime, int registerCount) {
		this.activity = activity;
		this.disTime = disTime;
		this.startStation = startStation;
		this.startTime = startTime;
		this.endStation = endStation;
		this.endTime = endTime;
		this.registerCount = registerCount;
	}
}
