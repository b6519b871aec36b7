/*
 * Forwards each fix the Baidu location client delivers to SearchMapActivity.showLocation,
 * longitude first and latitude second, so the map follows every new position.
 */
package com.lorsarex.android;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 定位回调: shows each fix on the search map.
 */
class BaiduLocationListener implements BDLocationListener {
	final SearchMapActivity activity;

	BaiduLocationListener(SearchMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		activity.showLocation(location.getLongitude(), location.getLatitude());
	}
}
