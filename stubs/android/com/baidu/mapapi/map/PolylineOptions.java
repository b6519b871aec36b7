// Stand-in for the Baidu map SDK's PolylineOptions.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class PolylineOptions extends OverlayOptions {
	List<LatLng> points;
	int width = 5;
	int color = 0xFF0000FF;

	public PolylineOptions points(List<LatLng> points) {
		this.points = points;
		return this;
	}

	public PolylineOptions textureIndex(List<Integer> textureIndex) {
		return this;
	}

	public PolylineOptions width(int width) {
		this.width = width;
		return this;
	}

	/**
	 * This is ignored, unlike in the SDK, so lines draw solid with no dash, texture or z-order.
	 */
	public PolylineOptions dottedLine(boolean dottedLine) {
		return this;
	}

	public PolylineOptions focus(boolean focus) {
		return this;
	}

	public PolylineOptions color(int color) {
		this.color = color;
		return this;
	}

	public PolylineOptions zIndex(int zIndex) {
		return this;
	}

	@Override
	public List<LatLng> getPoints() {
		return points == null ? super.getPoints() : points;
	}
}
