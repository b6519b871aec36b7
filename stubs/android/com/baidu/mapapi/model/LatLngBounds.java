// Stand-in for the Baidu map SDK's LatLngBounds: the box around a set of points.
package com.baidu.mapapi.model;

import java.util.List;

public final class LatLngBounds {
	public final LatLng northeast;
	public final LatLng southwest;

	private LatLngBounds(LatLng northeast, LatLng southwest) {
		this.northeast = northeast;
		this.southwest = southwest;
	}

	/** The box around the points (at least one). */
	public static LatLngBounds of(List<LatLng> points) {
		double minLat = 90, maxLat = -90, minLon = 180, maxLon = -180;
		for (LatLng p : points) {
			minLat = Math.min(minLat, p.latitude);
			maxLat = Math.max(maxLat, p.latitude);
			minLon = Math.min(minLon, p.longitude);
			maxLon = Math.max(maxLon, p.longitude);
		}
		return new LatLngBounds(new LatLng(maxLat, maxLon), new LatLng(minLat, minLon));
	}

	public LatLng getCenter() {
		return new LatLng((northeast.latitude + southwest.latitude) / 2,
				(northeast.longitude + southwest.longitude) / 2);
	}
}
