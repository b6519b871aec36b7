// Stand-in for the Baidu map SDK's overlayutil.OverlayManager: adds a set of overlays to a map
// and centres the map on them.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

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
			points.addAll(each.getPoints());
		}
		if (points.isEmpty()) {
			return;
		}
		baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(
				new MapStatus.Builder().target(LatLngBounds.of(points).getCenter()).build()), 300);
	}
}
