/*
 * Draws a driving route between two points on a Baidu map. onCreate reads the line name and the
 * start and end coordinates from the Intent, shows the name in the top bar, enables the location
 * layer and starts an asynchronous RoutePlanSearch. The listener registered before the search
 * receives the result, draws the first route line as an overlay and zooms to fit it. onDestroy
 * releases both the map view and the search object.
 */
package com.lorsarex.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;

public class LineMapActivity extends Activity {

    MapView mapView;

    private String lineName;
    /**
     * These four coordinates come from Intent extras; a missing extra gives 0.0.
     */
    private double startLon;
    private double startLat;
    private double endLon;
    private double endLat;
    private ImageView backButton;
    private TextView titleView;
    BaiduMap baiduMap;
    private RoutePlanSearch routeSearch;

    private void initTopBar() {
        backButton = (ImageView) findViewById(R.id.iv_common_topbar_back);
        titleView = (TextView) findViewById(R.id.tv_common_topbar_title);
        titleView.setText(lineName);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_map);
        lineName = getIntent().getStringExtra("lineName");
        startLon = getIntent().getDoubleExtra("slon", 0d);
        startLat = getIntent().getDoubleExtra("slat", 0d);
        endLon = getIntent().getDoubleExtra("elon", 0d);
        endLat = getIntent().getDoubleExtra("elat", 0d);
        initTopBar();

        // 初始化地图
        mapView = (MapView) findViewById(R.id.line_bmapView);
        mapView.showScaleControl(false);
        mapView.showZoomControls(false);

        baiduMap = mapView.getMap();
        // 开启定位图层
        baiduMap.setMyLocationEnabled(true);
        
        // Compass location mode with direction enabled; passing null for the custom marker keeps
        // the SDK's default location icon.
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
    			MyLocationConfiguration.LocationMode.COMPASS, true, null));

        // Created once per activity and released in onDestroy; the listener must be set on it
        // before drivingSearch runs so the asynchronous result reaches it.
        routeSearch = RoutePlanSearch.newInstance();
        OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {
            
            // Only a driving search is started here, so the walking and transit callbacks are left
            // empty.
            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
            }
            
            @Override
            public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
            }
            
            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
                // Builds an overlay on this map, registers it for marker taps, loads the first
                // route line of the result, draws it and then zooms so the whole route fits on
                // screen.
                DrivingRouteOverlay overlay = new DrivingRouteOverlay(LineMapActivity.this, baiduMap);
                baiduMap.setOnMarkerClickListener(overlay);
                overlay.setRoute(drivingRouteResult.getRouteLines().get(0));
                drivingRouteResult.getRouteLines().get(0).getWayPoints();
                overlay.addToMap();
                overlay.zoomToSpan();
                
            }
        }; 
        // 为routeSearch设置监听器
        routeSearch.setOnGetRoutePlanResultListener(listener);
        
        // LatLng takes latitude first, so the "slat" and "elat" values lead even though the fields
        // are declared longitude-first.
        PlanNode startNode = PlanNode.withLocation(new LatLng(startLat, startLon));
        PlanNode endNode = PlanNode.withLocation(new LatLng(endLat, endLon));
        
        DrivingRoutePlanOption options = new DrivingRoutePlanOption();
        options.from(startNode);
        options.to(endNode);
        
        // 发起搜索
        routeSearch.drivingSearch(options);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the map view's resources after the activity's own teardown; routeSearch.destroy
        // then releases the search created in onCreate.
        mapView.onDestroy();
        routeSearch.destroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mapView.onPause();

    }

}
