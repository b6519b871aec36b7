// Stand-in for the Baidu map SDK's MapStatus: where the map looks.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {
	public final LatLng target;
	public final float overlook;
	public final float zoom;

	MapStatus(LatLng target, float overlook, float zoom) {
		this.target = target;
		this.overlook = overlook;
		this.zoom = zoom;
	}

	public static class Builder {
		private LatLng target;
		private float overlook;
		private float zoom = 12;

		public Builder target(LatLng target) {
			this.target = target;
			return this;
		}

		public Builder overlook(float overlook) {
			this.overlook = overlook;
			return this;
		}

		public Builder zoom(float zoom) {
			this.zoom = zoom;
			return this;
		}

		public MapStatus build() {
			return new MapStatus(target, overlook, zoom);
		}
	}
}
