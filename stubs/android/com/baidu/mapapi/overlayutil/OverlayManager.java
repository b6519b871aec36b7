// Stand-in for the Baidu map SDK's overlayutil.OverlayManager: adds a set of overlays to a map
// and centres the map on them.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener,
		BaiduMap.OnPolylineClickListener {
	protected final BaiduMap baiduMap;
	private final List<OverlayOptions> added = new ArrayList<OverlayOptions>();

	public OverlayManager(BaiduMap baiduMap) {
		this.baiduMap = baiduMap;
	}

	/** 要添加到地图上的覆盖物 (null: none) */
	public abstract List<OverlayOptions> getOverlayOptions();

	public final void addToMap() {
		List<OverlayOptions> options = getOverlayOptions();
		if (options == null) {
			return;
		}
		for (OverlayOptions each : options) {
			baiduMap.addOverlay(each);
			added.add(each);
		}
	}

	/** 地图移到所添加覆盖物的中心 */
	public void zoomToSpan() {
		List<LatLng> points = new ArrayList<LatLng>();
		for (OverlayOptions each : added) {
			if (each instanceof MarkerOptions && ((MarkerOptions) each).getPosition() != null) {
				points.add(((MarkerOptions) each).getPosition());
			} else if (each instanceof PolylineOptions && ((PolylineOptions) each).getPoints() != null) {
				points.addAll(((PolylineOptions) each).getPoints());
			}
		}
		if (points.isEmpty()) {
			return;
		}
		double minLat = 90, maxLat = -90, minLon = 180, maxLon = -180;
		for (LatLng p : points) {
			minLat = Math.min(minLat, p.latitude);
			maxLat = Math.max(maxLat, p.latitude);
			minLon = Math.min(minLon, p.longitude);
			maxLon = Math.max(maxLon, p.longitude);
		}
		LatLng centre = new LatLng((minLat + maxLat) / 2, (minLon + maxLon) / 2);
		baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(
				new MapStatus.Builder().target(centre).build()), 300);
	}
}
