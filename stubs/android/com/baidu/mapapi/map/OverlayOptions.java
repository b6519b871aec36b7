// Stand-in for the Baidu map SDK's OverlayOptions: what to add to a map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.Collections;
import java.util.List;

public abstract class OverlayOptions {
	/** The points the overlay covers (none until set). */
	public List<LatLng> getPoints() {
		return Collections.emptyList();
	}
}
