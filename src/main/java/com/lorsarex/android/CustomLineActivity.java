/*
 * Lets a user propose a two-stop line. The user picks a start and an end place on a map screen and
 * a departure time from a preset grid or a time picker. On commit the inputs are checked, a
 * progress dialog is shown and a Baidu driving search runs between the two coordinates. Its first
 * route supplies distance and travel time, from which postLine builds a Line with a start and an
 * end Station, serializes it with Gson and posts it. The shared progressDialog is closed by the
 * response, error or no-route path, and a success reply finishes the activity.
 */
package com.lorsarex.android;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.lorsarex.android.bean.City;
import com.lorsarex.android.bean.Line;
import com.lorsarex.android.bean.LineStatus;
import com.lorsarex.android.bean.LineType;
import com.lorsarex.android.bean.Station;
import com.lorsarex.android.bean.StationType;
import com.lorsarex.android.net.FormPostRequest;
import com.lorsarex.android.net.RequestManager;
import com.lorsarex.android.suggest.SuggestItem;
import com.lorsarex.android.util.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomLineActivity extends Activity implements
		View.OnClickListener {

	private static final String logTag = CustomLineActivity.class
			.getSimpleName();
	private ImageView backButton;
	private TextView titleView;
	TextView startPlaceView;
	TextView endPlaceView;
	TextView startTimeView;
	GridView timeGrid;
	/**
	 * Set only from a map-screen result; both stay null until picked, which validateAndPlan checks
	 * before planning.
	 */
	SuggestItem startPlace;
	SuggestItem endPlace;
	Button commitButton;
	/**
	 * Kept in step with the time label; startHour decides the morning or evening line type in
	 * postLine.
	 */
	int startHour = 0;
	int startMinute = 0;
	/**
	 * Opened in validateAndPlan and dismissed by whichever path ends the submission; null before
	 * the first commit.
	 */
	Dialog progressDialog = null;

	// 出发时间加上行程分钟数，得到 HH:mm 格式的到达时间
	private String addMinutes(String etd, int duration) {

		// Expects an H:mm or HH:mm string. Minute overflow carries into the hour, and the hour
		// wraps at 24: 07:50 plus 75 gives hour 7+1+1 = 9 and minute 65 % 60 = 5, so 09:05; 23:30
		// plus 45 gives 00:15.
		String[] etdStr = etd.split(":");
		int etdHour = Integer.parseInt(etdStr[0]);
		int etdMin = Integer.parseInt(etdStr[1]);

		int etaHour = (etdHour + duration / 60 + ((etdMin + duration % 60) / 60)) % 24;
		int etaMin = (etdMin + duration % 60) % 60;
		StringBuffer strBuffer = new StringBuffer();
		if(etaHour < 10){
			strBuffer.append("0");
		}
		strBuffer.append(etaHour).append(":");
		if(etaMin < 10){
			strBuffer.append("0");
		}
		strBuffer.append(etaMin);
		return strBuffer.toString();
	}

	/**
	 * The last entry is the custom option and is matched by position, so it must stay last. Preset
	 * entries must keep the HH:mm form because they are split on the colon.
	 */
	private void initTimeList() {
		final List<String> times = new ArrayList<String>();
		times.add("06:50");
		times.add("07:00");
		times.add("07:20");
		times.add("07:50");
		times.add("08:00");
		times.add("08:10");
		times.add("08:20");
		times.add("08:30");
		times.add("自定义");
		TimeSlotAdapter adapter = new TimeSlotAdapter(this, times, this);
		timeGrid.setAdapter(adapter);
		timeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				if (position == times.size() - 1) {
					showTimePicker();
				} else {
					startTimeView.setText(times.get(position));
					String[] pieces = times.get(position).split(":");
					startHour = Integer.parseInt(pieces[0]);
					startMinute = Integer.parseInt(pieces[1]);
				}
			}
		});
	}

	/**
	 * The city comes from the start address, and the asker id and name are both the stored user
	 * phone. The type is morning when the departure hour is below 12, evening otherwise. The start
	 * station gets the departure time and "--" for arrival, and the end station the reverse, its
	 * arrival computed by addMinutes from the duration in minutes.
	 */
	private void postLine(float distance, int duration) {

		Line line = new Line();

		line.setCity(new City(AppUtils.getCityCode(startPlace.address),
				startPlace.address));
		line.setLineAskerId(AppUtils.getUserPhone(this));
		line.setLineAskName(line.getLineAskerId());
		line.setLineDescrip("");
		line.setLineStatus(new LineStatus(100, "发起状态"));
		if (startHour < 12) {
			line.setLineType(new LineType(100, "早班"));
		} else {
			line.setLineType(new LineType(200, "晚班"));
		}

		Station startStation = new Station();
		startStation.setName(startPlace.name);
		startStation.setEtd(startTimeView.getText().toString());
		startStation.setEta("--");
		startStation.setSeqNo(1);
		startStation.setStype(new StationType(100, "始发站"));
		startStation.setDescription("");
		startStation.setLatitude("" + startPlace.lat);
		startStation.setLongitude("" + startPlace.lon);

		Station endStation = new Station();
		endStation.setName(endPlace.name);
		endStation.setEtd("--");
		endStation.setEta(addMinutes(startTimeView.getText().toString(), duration));
		endStation.setSeqNo(2);
		endStation.setStype(new StationType(200, "终点站"));
		endStation.setDescription("");
		endStation.setLatitude("" + endPlace.lat);
		endStation.setLongitude("" + endPlace.lon);

		line.setDistance(distance);
		line.setDuration(duration);

		// The name joins the first character of each place name with a dash.
		line.setName(startPlace.name.substring(0, 1) + "-"
				+ endPlace.name.substring(0, 1) + "线");
		List<Station> slist = new ArrayList<Station>();
		slist.add(startStation);
		slist.add(endStation);
		line.setStations(slist);

		FormPostRequest request = new FormPostRequest(this,
				"http://203.0.113.10:8080/BusService/LineService",
				new com.android.volley.Response.Listener<String>() {
					@Override
					public void onResponse(String respInfo) {
						handleResponse(respInfo);
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
					}
				}, new com.android.volley.Response.ErrorListener() {
					@Override
					public void onErrorResponse(com.android.volley.VolleyError error) {
						showError(error);
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
					}
				});
		// The whole Line travels as one JSON string in the line form field.
		String json = new com.google.gson.GsonBuilder().create().toJson(line);
		request.addParam("action", "1500");
		request.addParam("from", "android");
		request.addParam("line", json);
		RequestManager.getInstance(this).addRequest(request);
	}

	private void openSearchMap(int requestCode) {
		Intent intent = new Intent(this, SearchMapActivity.class);
		startActivityForResult(intent, requestCode);
	}

	private void showError(com.android.volley.VolleyError error) {
		AppUtils.showToast(this, "访问服务器发生点小问题");
		Log.e(logTag, "" + error.getMessage());
	}

	private void initTopBar() {
		backButton = (ImageView) findViewById(R.id.iv_common_topbar_back);
		titleView = (TextView) findViewById(R.id.tv_common_topbar_title);
		titleView.setText("发起线路");
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	final void showMessageAndDismiss(String message) {
		AppUtils.showToast(this, message);
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	private void validateAndPlan() {
		// The time check only requires at least two characters in the time label.
		if (startPlace != null && endPlace != null
				&& startTimeView.getText().toString().length() >= 2) {
			// Opened before the asynchronous search; the no-route message, the request's response
			// or its error dismisses it.
			progressDialog = AppUtils.showProgressDialog(this);
			planRoute();
		} else {
			AppUtils.showToast(this, "信息不完善");
		}
	}

	private void planRoute() {
		final RoutePlanSearch plan = RoutePlanSearch.newInstance();
		plan.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
			@Override
			public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
			}

			@Override
			public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
			}

			@Override
			public void onGetDrivingRouteResult(
					DrivingRouteResult drivingRouteResult) {

				// Only the first route is used. Distance is divided by 1000, and duration is
				// treated as seconds and divided by 60 with integer division, so 150 becomes 2
				// minutes. The search object is destroyed after either branch, so each commit
				// creates a fresh one.
				List<DrivingRouteLine> lines = drivingRouteResult.getRouteLines();
				if(lines.size() > 0){
					DrivingRouteLine line = lines.get(0);
					postLine(line.getDistance() / 1000.0f, line.getDuration() / 60);
				}else{
					showMessageAndDismiss("您选取的起始站无法规划路线");
				}
				plan.destroy();

			}
		});

		PlanNode start = PlanNode.withLocation(new LatLng(startPlace.lat,
				startPlace.lon));
		PlanNode end = PlanNode.withLocation(new LatLng(endPlace.lat,
				endPlace.lon));
		DrivingRoutePlanOption planOption = new DrivingRoutePlanOption().from(
				start).to(end);
		plan.drivingSearch(planOption);
	}

	final void showTimePicker() {
		new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
				startHour = hourOfDay;
				startMinute = minute;
				// Pads to two digits so the label matches the HH:mm presets, which addMinutes
				// later splits on the colon.
				String startHourStr = (hourOfDay < 10 ? "0" + hourOfDay : "" + hourOfDay);
				String startMinuteStr = (minute < 10 ? "0" + minute : "" + minute);
				startTimeView.setText(startHourStr + ":" + startMinuteStr);
			}
		}, Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Calendar
				.getInstance().get(Calendar.MINUTE), true).show();
	}

	/**
	 * Status 0 means the line was accepted and closes the screen; any other status keeps it open
	 * and shows code:message.
	 */
	protected void handleResponse(String respInfo) {
		Log.i("------------------>", respInfo);
		JSONObject respJson = null;
		try {
			respJson = new JSONObject(respInfo);
			int status = respJson.getInt("status");
			String msg = respJson.getString("msg");
			if (status == 0) {
				finish();
			} else {
				AppUtils.showToast(this, "" + status + ":" + msg);
			}
		} catch (JSONException e) {
			Log.e(logTag, "解析json错误" + e.getLocalizedMessage());
			AppUtils.showToast(this, "json 解析错误");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			SuggestItem item = (SuggestItem) data
					.getSerializableExtra("suggestItem");
			// Request code 1 fills the start place and 2 the end place, matching the codes passed
			// from onClick; a result that is not OK leaves both unchanged.
			switch (requestCode) {
			case 1:
				startPlace = item;
				startPlaceView.setText(item.name);
				break;
			case 2:
				endPlace = item;
				endPlaceView.setText(item.name);
				break;
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_custom_start_place:
			openSearchMap(1);
			break;
		case R.id.tv_custom_end_place:
			openSearchMap(2);
			break;
		case R.id.bt_line_custom_commit:
			validateAndPlan();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custome_line);
		initTopBar();
		startPlaceView = (TextView) findViewById(R.id.tv_custom_start_place);
		endPlaceView = (TextView) findViewById(R.id.tv_custom_end_place);
		startTimeView = (TextView) findViewById(R.id.tv_custom_start_time);
		timeGrid = (GridView) findViewById(R.id.gv_custome_line);
		commitButton = (Button) findViewById(R.id.bt_line_custom_commit);

		startPlaceView.setOnClickListener(this);
		endPlaceView.setOnClickListener(this);
		commitButton.setOnClickListener(this);

		initTimeList();
	}

}
