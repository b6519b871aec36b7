/*
 * Carries one running line between screens. The constructor sets only the id, stations, times and
 * distance text; price, seats, plate and the four coordinates keep Java defaults (0, 0.0 or null)
 * until a caller in this package assigns them.
 */
package com.lorsarex.android;

import java.io.Serializable;

/**
 * 运营中的线路项; passed whole to the booking screen as the "item" extra.
 */
class BusLineInfo implements Serializable {
	int lineId;
	String distanceInfo;
	String startStation;
	String endStation;
	String startTime;
	String endTime;
	int price;
	int discountPrice;
	int busSeats;
	String busPlate;
	double startLongitude;
	double startLatitude;
	double endLongitude;
	double endLatitude;

	BusLineInfo(int lineId, String distanceInfo, String startStation, String endStation,
			String startTime, String endTime) {
		this.lineId = lineId;
		this.distanceInfo = distanceInfo;
		this.startStation = startStation;
		this.endStation = endStation;
		this.startTime = startTime;
		this.endTime = endTime;
	}
}
