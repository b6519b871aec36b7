/*
 * Lets the user pick a place on a map. Tapping the search field opens BaiduSuggestActivity; its
 * result fills a list and marks the chosen item on the map, and taps in the list move the
 * selection. The complete button returns the selected SuggestItem as "suggestItem" with RESULT_OK,
 * or RESULT_CANCELED if nothing was chosen. The location client comes from the application, and
 * this activity registers its own listener and releases it in onDestroy.
 */
package com.lorsarex.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.lorsarex.android.suggest.SuggestItem;
import com.lorsarex.android.suggest.SuggestItemList;

public class SearchMapActivity extends Activity {

	protected LocationClient locationClient;
	BaiduLocationListener locationListener;
	MapView mapView;
	BaiduMap baiduMap;
	TextView searchInput;
	ImageView backButton;
	Button completeButton;
	ListView suggestList;
	StationAdapter suggestAdapter;
	SuggestItem selectedSuggest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_map);
		BusApplication app = (BusApplication) getApplication();
		// The client is owned by the application, so this activity only adds and removes its
		// listener and starts or stops it.
		locationClient = app.getLocationClient();
		
		backButton = (ImageView)findViewById(R.id.iv_baidumap_back);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mapView = (MapView)findViewById(R.id.search_bmapView);
		mapView.showScaleControl(false);
		mapView.showZoomControls(false);
		
		baiduMap = mapView.getMap();		
		baiduMap.setMyLocationEnabled(true);
		// Compass mode with direction shown and no custom icon.
		baiduMap.setMyLocationConfigeration(
				new MyLocationConfiguration(MyLocationConfiguration.LocationMode.COMPASS, 
						true, null));
			


		searchInput = (TextView)findViewById(R.id.tv_baidumap_input);	
		
		backButton = (ImageView)findViewById(R.id.iv_baidumap_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {				
				finish();
			}
		});
		
		suggestList = (ListView)findViewById(R.id.lv_baidu_suggest);
		suggestAdapter = new StationAdapter(this, this);
		suggestList.setAdapter(suggestAdapter);
		
		searchInput.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				gotoSuggest();
			}
		});
		
		suggestList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// In this class the list is filled only by onActivityResult, which also sets
				// selectedSuggest, so a previous selection exists here to be cleared.
				selectedSuggest.selected = false;
				SuggestItem selected = suggestAdapter.getStation(position);
				selected.selected = true;
				suggestAdapter.notifyDataSetChanged();
				showLocation(selected.lon, selected.lat);
				selectedSuggest = selected;
			}
		});
		
		completeButton = (Button)findViewById(R.id.bt_baidumap_complete);
		completeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				boolean hasSelectResult = selectedSuggest != null;
				int resultCode = hasSelectResult ? RESULT_OK : RESULT_CANCELED;
				finishWithResult(resultCode);
			}
		});
		
		locationListener = new BaiduLocationListener(this);
		locationClient.registerLocationListener(locationListener);
		startLocation();
	}
	
	private void startLocation(){
		locationClient.start();
	}
	
	/**
	 * 在地图上按照经纬度标注位置
	 */
	final void showLocation (double lon, double lat) {
		// Any negative coordinate is taken as having no location, and the map is left unchanged.
		if (lon<0 || lat<0) {
			return;
		}
		// Clearing first keeps a single marker on the map; LatLng takes latitude before longitude,
		// the reverse of this method's parameters.
		baiduMap.clear();
		LatLng locationLatlng = new LatLng (lat, lon);
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(
				new MapStatus.Builder().target(locationLatlng).overlook(-30).zoom(17)
					.build());
		baiduMap.animateMapStatus(mapStatusUpdate, 500);		
		BitmapDescriptor markerIcon =  BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);
		MarkerOptions markerOpts = new MarkerOptions().position(locationLatlng).icon(markerIcon);
		baiduMap.addOverlay(markerOpts);
	}

	final void finishWithResult(int resultCode) {
		Intent result = new Intent();
		if (RESULT_OK  == resultCode) {			
			result.putExtra("suggestItem", selectedSuggest);
		}	
		setResult(resultCode, result);
		finish();
	}	
	
	final void gotoSuggest () {
		Intent intent = new Intent (this, BaiduSuggestActivity.class);
		startActivityForResult(intent, 1);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (RESULT_OK == resultCode) {
			// Defaults to the first item when no index is given; an index of 2, for example,
			// selects the third entry of results.items.
			int selectedItemIndex = data.getIntExtra("selectedItem", 0);
			SuggestItemList results = (SuggestItemList) data.getSerializableExtra("suggestResult");
			if (results != null) {
				suggestList.setVisibility(View.VISIBLE);
				SuggestItem selectedItem = results.items.get(selectedItemIndex);
				selectedItem.selected = true;
				selectedSuggest = selectedItem;
				showLocation(selectedItem.lon, selectedItem.lat);
				
				// The list is replaced rather than appended to, so only the latest search's items
				// are shown.
				suggestAdapter.clear();
				for (SuggestItem each : results.items) {
					suggestAdapter.addStation(each);
				}
				
				suggestAdapter.notifyDataSetChanged();
			}		
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.menu_search_map, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}	
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finishWithResult(RESULT_CANCELED);		
	}
	
	@Override
	protected void onStop() {
		super.onStop();		
	}
	
	/**
	 * The listener is removed and the client stopped because the client outlives this activity;
	 * mapView.onDestroy releases the map.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		locationClient.unRegisterLocationListener(locationListener);
		locationClient.stop();
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
	}


}
