// Stand-in for the Baidu map SDK's BitmapDescriptor.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
	BitmapDescriptor() {
	}
}
