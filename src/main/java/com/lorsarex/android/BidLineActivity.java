/*
 * Shows a paged, pull-to-refresh list of lines that can be claimed, fetched from a form POST with
 * action 1100. onCreate asks for the first page. Pulling down calls refresh, which resets to
 * offset 0. Pulling up calls loadMore, which continues from the rows already shown. requestLines
 * sends pageOffset and pageSize, and onResponse checks the status before renderLines fills the
 * adapter. pageOffset, refreshing and hasMore are shared between these steps: refreshing decides
 * whether the next result replaces or extends the list, and hasMore decides whether loadMore sends
 * a request at all.
 */
package com.lorsarex.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorsarex.android.net.FormPostRequest;
import com.lorsarex.android.net.RequestManager;
import com.lorsarex.android.util.AppUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 认领线路
 */
public class BidLineActivity extends Activity {

	private static final String TAG = BidLineActivity.class.getSimpleName();
	/**
	 * This is the row index sent as "start". It is 0 on refresh and equals the adapter's row count
	 * on load-more.
	 */
	private int pageOffset = 0;
	private int pageSize = 10;
	/**
	 * When true, the next successful page replaces the list instead of being appended. It starts
	 * true, so the first request from onCreate clears the list.
	 */
	private boolean refreshing = true;
	/**
	 * This is cleared by renderLines when a page comes back short, and set again only by refresh.
	 */
	private boolean hasMore = true;

	PullToRefreshListView listView;
	BidLineAdapter adapter;

	private ImageView backButton;
	private TextView titleView;
	private TextView rightButton;

	/**
	 * This ends the pull animation so the list can be pulled again. Paging state is left
	 * unchanged, so the same offset is asked for on the next pull.
	 */
	private void onError(VolleyError error) {
		AppUtils.showToast(BidLineActivity.this, "访问服务器发生点小问题");
		Log.e(TAG, String.valueOf(error.getMessage()));
		listView.onRefreshComplete();
	}

	/**
	 * 展示数据
	 * 
	 * @param linesJsonArray
	 * @throws JSONException
	 */
	private void renderLines(JSONArray linesJsonArray) throws JSONException {

		// 展示数据
		if (refreshing) {
			adapter.clear();
		}

		// For example, 7 rows with pageSize 10 ends paging. A page of exactly 10 rows keeps
		// hasMore true, so one more pull is needed; it returns 0 rows and then ends paging.
		if (linesJsonArray.length() < pageSize || linesJsonArray.length() == 0) {
			hasMore = false;
		}

		for (int i = 0; i < linesJsonArray.length(); i++) {
			JSONObject lineJson = linesJsonArray.getJSONObject(i);
			// 线路id
			int lineId = lineJson.getInt("id");

			// 认领人数
			int ballotNum = lineJson.getInt("ballotNum");
			// Only entries 0 and 1 of "stations" are read. A line with fewer than two stations, or
			// a missing key, throws JSONException, which onResponse catches and reports with a
			// toast.
			JSONArray stationsJsonArray = lineJson.getJSONArray("stations");
			JSONObject firstStationJsonObject = stationsJsonArray
					.getJSONObject(0);
			JSONObject lastStationJsonObject = stationsJsonArray
					.getJSONObject(1);
			// 上下车方向，等于100表示  上车-->下车
			int direction = firstStationJsonObject.getJSONObject("stype")
					.getInt("stypeCode");
			// 全程距离
			double distance = lineJson.getDouble("distance");

			int duration = lineJson.getInt("duration");
			if (100 == direction) {
				// 时间线路
				String startTime = firstStationJsonObject.getString("etd");
				String endTime = lastStationJsonObject.getString("eta");
				String startStation = firstStationJsonObject.getString("name");
				String endStation = lastStationJsonObject.getString("name");
				// The subtitle joins duration and distance. For example, 45 and 12.5 give "全程约45分钟
				// 12.5公里".
				BidLineItem item = new BidLineItem(BidLineActivity.this, ""
						+ lineId, "全程约" + duration + "分钟 " + distance + "公里",
						startStation, endStation, startTime, endTime, ballotNum);
				adapter.add(item);
			} else {
				// 逆向时间线路
				String startTime = lastStationJsonObject.getString("etd");
				String endTime = firstStationJsonObject.getString("eta");
				String startStation = lastStationJsonObject.getString("name");
				String endStation = firstStationJsonObject.getString("name");
				BidLineItem item = new BidLineItem(BidLineActivity.this, ""
						+ lineId, "全程约" + duration + "分钟 " + distance + "公里",
						startStation, endStation, startTime, endTime, ballotNum);
				adapter.add(item);
			}
		}

		// The adapter is notified once, after all rows of the page have been added.
		adapter.notifyDataSetChanged();
	}

	/**
	 * 刷新数据
	 */
	public void refresh() {
		pageOffset = 0;
		hasMore = true;
		refreshing = true;
		requestLines();
	}

	/**
	 * When there are no more pages, no request is sent, so onRefreshComplete must be called here
	 * or the pull indicator would keep spinning.
	 */
	final void loadMore() {
		if (hasMore) {
			// The next page starts after the rows shown, so with pageSize 10 the pages start at 0,
			// 10, 20, and a page that failed is asked for again.
			pageOffset = adapter.getCount();
			refreshing = false;
			requestLines();
		} else {
			AppUtils.showToast(BidLineActivity.this, "没有更多数据了");
			listView.onRefreshComplete();
		}
	}

	/**
	 * 分页请求线路列表
	 */
	private void requestLines() {
		// The progress dialog is dismissed in both the success and the error callback.
		final Dialog dialog = AppUtils.showProgressDialog(this);
		FormPostRequest request = new FormPostRequest(
				BidLineActivity.this, "http://203.0.113.10:8080/app/LineService",
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						BidLineActivity.this.onResponse(response);
						dialog.dismiss();
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						onError(error);
						dialog.dismiss();
					}
				});

		request.addParam("action", "1100");
		request.addParam("from", "android");
		request.addParam("cityCode", "110000");
		// start and num together select the page, for example start 10 and num 10 for the second
		// page.
		request.addParam("start", "" + pageOffset);
		request.addParam("num", "" + pageSize);
		RequestManager.getInstance(BidLineActivity.this).addRequest(request);
	}

	/**
	 * 初始化顶部标题
	 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.iv_common_topbar_back);
		titleView = (TextView) findViewById(R.id.tv_common_topbar_title);
		rightButton = (TextView) findViewById(R.id.tv_common_topbar_rightButton);

		titleView.setText("认领线路");
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		rightButton.setVisibility(View.VISIBLE);
		// The right-hand top-bar button opens CustomLineActivity.
		rightButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(BidLineActivity.this,
						CustomLineActivity.class));
			}
		});
	}

	/**
	 * The pull indicator is completed first, so it resets even when parsing fails. Status 0 means
	 * the "lines" array is rendered; any other status is shown as "code:msg".
	 */
	protected void onResponse(String response) {
		listView.onRefreshComplete();

		try {
			JSONObject jsonObject = new JSONObject(response);
			int statusCode = jsonObject.getInt("status");
			String statusMsg = jsonObject.getString("msg");
			if (statusCode == 0) {
				JSONArray linesJsonArray = jsonObject.getJSONArray("lines");
				renderLines(linesJsonArray);
			} else {
				AppUtils.showToast(BidLineActivity.this, statusCode + ":"
						+ statusMsg);
			}

		} catch (JSONException e) {
			Log.e(TAG, "解析json错误" + e.getLocalizedMessage());
			AppUtils.showToast(this, "json 解析错误");
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bid_line);
		initViews();

		listView = (PullToRefreshListView) findViewById(R.id.lv_bid_line);
		adapter = new BidLineAdapter(BidLineActivity.this, this);
		listView.setAdapter(adapter);
		// The first page is requested with refreshing still at its initial true value.
		requestLines();

		// OnRefreshListener2 gives pull-down and pull-up separate callbacks, so each maps to its
		// own action.
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				refresh();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadMore();
			}
		});
	}
}
