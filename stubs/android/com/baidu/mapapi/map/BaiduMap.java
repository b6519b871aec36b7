// Stand-in for the Baidu map SDK's BaiduMap: keeps what was added.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	/** 地图上的覆盖物 (clear() empties it) */
	public final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();
	private final MapView view;

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnPolylineClickListener {
		boolean onPolylineClick(Polyline polyline);
	}

	BaiduMap(MapView view) {
		this.view = view;
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
	}

	/**
	 * The listener is ignored, so no marker click is ever reported, whereas the SDK calls it on
	 * marker taps.
	 */
	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
	}

	public void clear() {
		overlays.clear();
		view.invalidate();
	}

	public void animateMapStatus(MapStatusUpdate update, int durationMs) {
		view.invalidate();
	}

	public Overlay addOverlay(OverlayOptions options) {
		overlays.add(options);
		view.invalidate();
		return options instanceof PolylineOptions ? new Polyline() : new Marker();
	}
}
