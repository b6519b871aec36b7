/*
 * Holds one line that is still collecting sign-ups, for LineListFragment: its id, the disTime
 * text, both stations and times and the sign-up count, all set by the constructor.
 */
package com.lorsarex.android;

/**
 * 征集中的线路项, with the number of people signed up.
 */
class LineVoteInfo {
	final LineListFragment fragment;
	String id;
	String disTime;
	String startStation;
	String endStation;
	String startTime;
	String endTime;
	int registerCount;

	LineVoteInfo(LineListFragment fragment, String id, String disTime, String startStation,
			String endStation, String startTime, String endTime, int registerCount) {
		this.fragment = fragment;
		this.id = id;
		this.disTime = disTime;
		this.startStation = startStation;
		this.endStation = endStation;
		this.startTime = startTime;
		this.endTime = endTime;
		this.registerCount = registerCount;
	}
}
