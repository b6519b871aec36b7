/*
 * Initializes the Baidu map SDK with the application context and creates a single LocationClient
 * at startup, which other code reads through getLocationClient.
 */
package com.lorsarex.android;

import android.app.Application;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;

/**
 * 全局上下文
 * 
 */
public class BusApplication extends Application {
	public LocationClient locationClient = null;

	/**
	 * 获取定位对象
	 */
	public LocationClient getLocationClient() {
		return locationClient;
	}
	
	@Override
	public void onCreate() {
		SDKInitializer.initialize(getApplicationContext());
		locationClient = new LocationClient(getApplicationContext());
		super.onCreate();
	}

}
