// Stand-in for the Baidu map SDK's DrivingRouteLine: a straight one-step route between two
// points (great-circle distance, duration at a fixed driving speed).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DrivingRouteLine {
	/** 行车速度 (km/h) */
	public static final double SPEED_KMH = 30;
	private static final double EARTH_RADIUS_M = 6371000;

	private final RouteNode starting;
	private final RouteNode terminal;
	private final int distance;
	private final int duration;
	private final List<DrivingStep> steps;

	DrivingRouteLine(LatLng from, LatLng to) {
		double la1 = Math.toRadians(from.latitude), la2 = Math.toRadians(to.latitude);
		double dLat = la2 - la1, dLon = Math.toRadians(to.longitude - from.longitude);
		// haversine
		double h = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLon / 2), 2);
		double metres = 2 * EARTH_RADIUS_M * Math.asin(Math.sqrt(h));
		distance = (int) Math.round(metres);
		// The duration is the straight distance at a fixed 30 km/h (about 8.33 m/s), so 1000 m
		// gives 120 s. The SDK's duration comes from the routed road trip.
		duration = (int) Math.round(metres / (SPEED_KMH * 1000 / 3600));
		// 起始方位角
		double bearing = Math.toDegrees(Math.atan2(Math.sin(dLon) * Math.cos(la2),
				Math.cos(la1) * Math.sin(la2) - Math.sin(la1) * Math.cos(la2) * Math.cos(dLon)));
		starting = new RouteNode(from);
		terminal = new RouteNode(to);
		steps = Collections.singletonList(new DrivingStep(starting, terminal,
				(int) Math.round((bearing + 360) % 360), Arrays.asList(from, to)));
	}

	/** 距离 (米) */
	public int getDistance() {
		return distance;
	}

	/** 用时 (秒) */
	public int getDuration() {
		return duration;
	}

	public RouteNode getStarting() {
		return starting;
	}

	public RouteNode getTerminal() {
		return terminal;
	}

	public List<DrivingStep> getAllStep() {
		return steps;
	}

	/** 途经点: none asked for */
	public List<PlanNode> getWayPoints() {
		return Collections.emptyList();
	}

	public static class DrivingStep {
		private final RouteNode entrance;
		private final RouteNode exit;
		private final int direction;
		private final List<LatLng> wayPoints;

		DrivingStep(RouteNode entrance, RouteNode exit, int direction, List<LatLng> wayPoints) {
			this.entrance = entrance;
			this.exit = exit;
			this.direction = direction;
			this.wayPoints = wayPoints;
		}

		public RouteNode getEntrance() {
			return entrance;
		}

		public RouteNode getExit() {
			return exit;
		}

		/** 方向 (度, 0 = 北, 顺时针) */
		public int getDirection() {
			return direction;
		}

		public List<LatLng> getWayPoints() {
			return wayPoints;
		}

		/** 路况: null, no traffic data */
		public int[] getTrafficList() {
			return null;
		}
	}
}
