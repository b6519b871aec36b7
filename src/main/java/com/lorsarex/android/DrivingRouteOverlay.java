/*
 * Turns a Baidu driving route into map overlay options: node markers at each step entrance, an
 * exit marker after the last step, start and end bubbles, and one blue polyline through all
 * waypoints. setRoute stores the route and getOverlayOptions reads it at call time, so the route
 * must be set before options are requested. Markers sit at zIndex 10, above the line at 0.
 */
package com.lorsarex.android;

import android.graphics.Color;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteLine.DrivingStep;

import java.util.ArrayList;
import java.util.List;

class DrivingRouteOverlay extends OverlayManager {
	private DrivingRouteLine route = null;
	final LineMapActivity activity;
	/**
	 * 构造函数
	 * 
	 * @param baiduMap
	 *            该DrivingRouteOvelray引用的 BaiduMap
	 */
	public DrivingRouteOverlay(LineMapActivity lineMapActivity, BaiduMap baiduMap) {
		super(baiduMap);
		activity = lineMapActivity;
	}

	/**
	 * 设置路径数据
	 * 
	 * @param route
	 *            路径数据
	 */
	public void setRoute(DrivingRouteLine route) {
		this.route = route;
	}

	@Override
	public List<OverlayOptions> getOverlayOptions() {
		// With no route there is nothing to draw, so the method returns null instead of an empty
		// list.
		if (route == null) {
			return null;
		}
		List<OverlayOptions> markerList = new ArrayList<OverlayOptions>();
		if (route.getAllStep() != null && route.getAllStep().size() > 0) {

			for (DrivingStep step : route.getAllStep()) {
				// 添加途径点
				if (step.getEntrance() != null) {
					// The node marker is rotated by 360 minus the step direction, so a direction
					// of 90 gives a rotation of 270.
					MarkerOptions markerOptions = new MarkerOptions()
							.position(step.getEntrance().getLocation())
							.anchor(0.5f, 0.5f)
							.zIndex(10)
							.rotate(360 - step.getDirection())
							.icon(BitmapDescriptorFactory
									.fromAssetWithDpi("Icon_line_node.png"));
					markerList.add(markerOptions);
				}
				// 最后路段绘制出口点
				if (route.getAllStep().indexOf(step) == route.getAllStep()
						.size() - 1) {
					// Reached only for the final step, found by its list index; earlier steps add
					// only entrance markers.
					if (step.getExit() != null) {
						MarkerOptions markerOptions = new MarkerOptions()
								.position(step.getExit().getLocation())
								.anchor(0.5f, 0.5f)
								.zIndex(10)
								.icon(BitmapDescriptorFactory
										.fromAssetWithDpi("Icon_line_node.png"));
						markerList.add(markerOptions);
					}
				}
			}

		}
		if (route.getStarting() != null) {
			// 添加起点
			MarkerOptions markerOptions = new MarkerOptions()
					.position(route.getStarting().getLocation())
					.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.bubble_start)).zIndex(10);
			markerList.add(markerOptions);
		}
		if (route.getTerminal() != null) {
			// 添加终点
			MarkerOptions markerOptions = new MarkerOptions()
					.position(route.getTerminal().getLocation())
					.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.bubble_end)).zIndex(10);
			markerList.add(markerOptions);
		}

		if (route.getAllStep() != null && route.getAllStep().size() > 0) {
			List<DrivingStep> steps = route.getAllStep();
			int count = steps.size();
			int distCount = 0;
			List<LatLng> points = new ArrayList<LatLng>();
			List<Integer> traffic = new ArrayList<Integer>();
			// With steps of 3, 4 and 2 waypoints, the first two each drop their last point, so the
			// path gets 2 + 3 + 2 = 7 points.
			for (int i = 0; i < count; i++) {
				// 除最后一段外，去掉每段末尾与下一段起点重复的点
				if (i == count - 1) {
					points.addAll(steps.get(i).getWayPoints());
				} else {
					points.addAll(steps
							.get(i)
							.getWayPoints()
							.subList(0,
									steps.get(i).getWayPoints().size() - 1));
				}
				distCount += steps.get(i).getWayPoints().size() - 1;
				// Traffic values of every step are appended in step order into one list, which is
				// handed to textureIndex.
				if (steps.get(i).getTrafficList() != null
						&& steps.get(i).getTrafficList().length > 0) {
					for (int j = 0; j < steps.get(i).getTrafficList().length; j++) {
						traffic.add(steps.get(i).getTrafficList()[j]);
					}
				}
			}

			boolean isDotLine = false;

			// The line is drawn dotted only when at least one traffic value was collected.
			if (traffic != null && traffic.size() > 0) {
				isDotLine = true;
			}

			PolylineOptions lineOptions = new PolylineOptions().points(points)
					.textureIndex(traffic).width(12).dottedLine(isDotLine)
					.focus(true).color(Color.BLUE).zIndex(0);
			markerList.add(lineOptions);

		}

		return markerList;
	}

	/**
	 * Both click callbacks return false, so this overlay consumes neither marker nor polyline
	 * taps.
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}

	@Override
	public boolean onPolylineClick(Polyline polyline) {
		return false;
	}
}
