package com.lorsarex.android;

/**
 * 订单项
 */
class MyOrderInfo {
	final MyOderActivity activity;

	MyOrderInfo(MyOderActivity activity) {
		this.activity = activity;
	}

	String id;
	String startTime;
	String startStation;
	String endStation;
	String busPlate;
	String price;
	int status;
	int flag;

	float score;

}
