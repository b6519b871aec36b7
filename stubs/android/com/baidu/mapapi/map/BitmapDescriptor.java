// Stand-in for the Baidu map SDK's BitmapDescriptor: remembers which image was meant.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
	/** 资源 id (0 when from an asset) */
	public final int resId;
	/** asset 文件名 (null when from a resource) */
	public final String asset;

	BitmapDescriptor(int resId, String asset) {
		this.resId = resId;
		this.asset = asset;
	}
}
