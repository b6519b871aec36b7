/*
 * Plain data holder for one order row: ticket count, status, price, stations and times.
 */
package com.lorsarex.android;

/**
 * 订单项
 */
class MyOrderInfo {
	final MyOderActivity activity;

	MyOrderInfo(MyOderActivity activity) {
		this.activity = activity;
	}

	String orderId;
	int ticketNum;
	int status;
	float price;
	String date;
	String departureTime;
	String arrivalTime;
	String startStation;
	String endStation;

}
