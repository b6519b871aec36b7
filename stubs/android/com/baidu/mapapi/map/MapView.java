// Stand-in for the Baidu map SDK's MapView (the renderer): a plain View that draws the map's
// markers as dots and its polylines as lines, scaled to fit their bounds.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a plain background and the map's overlays, scaled so their bounding box fits with about 40
 * px of margin. Unlike the SDK it shows no map tiles and ignores the map status target and zoom.
 */
public class MapView extends View {
	private final BaiduMap map = new BaiduMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void showScaleControl(boolean show) {
	}

	public void showZoomControls(boolean show) {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xFFF2EFE9);
		List<LatLng> all = new ArrayList<LatLng>();
		for (OverlayOptions o : map.overlays) {
			all.addAll(o.getPoints());
		}
		if (all.isEmpty()) {
			return;
		}
		// 居中缩放到覆盖物范围
		LatLngBounds box = LatLngBounds.of(all);
		double scale = Math.min(
				(getWidth() - 80) / Math.max(box.northeast.longitude - box.southwest.longitude, 1e-6),
				(getHeight() - 80) / Math.max(box.northeast.latitude - box.southwest.latitude, 1e-6));
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		LatLng mid = box.getCenter();
		for (OverlayOptions o : map.overlays) {
			List<LatLng> pts = o.getPoints();
			float[] xy = new float[pts.size() * 2];
			for (int i = 0; i < pts.size(); i++) {
				xy[2 * i] = (float) (cx + (pts.get(i).longitude - mid.longitude) * scale);
				xy[2 * i + 1] = (float) (cy - (pts.get(i).latitude - mid.latitude) * scale);
			}
			if (o instanceof PolylineOptions) {
				paint.setColor(((PolylineOptions) o).color);
				paint.setStrokeWidth(((PolylineOptions) o).width);
				for (int i = 2; i < xy.length; i += 2) {
					canvas.drawLine(xy[i - 2], xy[i - 1], xy[i], xy[i + 1], paint);
				}
			} else if (xy.length > 0) {
				paint.setColor(Color.RED);
				canvas.drawCircle(xy[0], xy[1], 10, paint);
			}
		}
	}
}
