/*
 * Shows pages of purchasable bus lines in a pull-to-refresh list, fetched with a form POST through
 * RequestManager. onCreateView asks for the first page; pulling down calls refresh, pulling up
 * calls loadMore, and both end in requestLines, which sends start and pageSize. The reply goes
 * through onResponse to parseLines, which fills the adapter, replacing rows when reset is true and
 * appending otherwise. Tapping a row or its buy button opens BookingActivity with the line.
 */
package com.lorsarex.android;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorsarex.android.net.FormPostRequest;
import com.lorsarex.android.net.RequestManager;
import com.lorsarex.android.util.AppUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 可购买的客车路线列表
 */
public class RunningLineListFragment extends Fragment {

	private static final String TAG = RunningLineListFragment.class
			.getSimpleName();

	PullToRefreshListView listView;
	int actionType = 0;
	/**
	 * Offset of the next page request; refresh() resets it to 0 and loadMore() sets it to the rows
	 * shown, e.g. 0, 10, 20.
	 */
	private int start = 0;
	private int pageSize = 10;
	/**
	 * True means the next parsed page replaces the list; loadMore sets it false and only refresh
	 * sets it back.
	 */
	private boolean reset = true;
	/**
	 * Cleared once a page returns fewer than pageSize lines; refresh() sets it back to true.
	 */
	private boolean hasMore = true;

	LineItemAdapter adapter;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(R.layout.fragment_line_list_running,
				container, false);
		listView = (PullToRefreshListView) v
				.findViewById(R.id.line_list_running);

		adapter = new LineItemAdapter(this, getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// 列表带有下拉头部，位置需减一
				BusLineInfo item = adapter.getLine(position - 1);
				Intent intent = new Intent(getActivity(), BookingActivity.class);
				intent.putExtra("item", item);
				startActivity(intent);
			}
		});
		
		// The first page is asked for here with the initial start 0 and reset true, before the
		// refresh listener is attached.
		requestLines();

		listView.setOnRefreshListener(new com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
				refresh();
			}

			@Override
			public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
				// 加载更多
				loadMore();
			}
		});
		return v;
	}

	/**
	 * Asks for the page after the rows shown, so a page that failed to load is asked for again.
	 */
	final void loadMore() {

		if (hasMore) {
			start = adapter.getCount();
			reset = false;
			requestLines();
		} else {
			AppUtils.showToast(getActivity(), "没有更多数据了");
			// The pull-up header is closed here because no request will end it.
			listView.onRefreshComplete();
		}
	}

	/**
	 * Returns without a request when offline, ending the refresh header there.
	 */
	private void requestLines() {
		if (!AppUtils.isNetworkConnected(getActivity())) {
			AppUtils.showToast(getActivity(), "网络未连接");
			listView.onRefreshComplete();
			return;
		}
		// The dialog is dismissed in both callbacks, after the response or error has been handled.
		final Dialog progressDialog = AppUtils.showProgressDialog(getActivity());
		FormPostRequest req = new FormPostRequest(getActivity(),
				"http://203.0.113.10:8080/BusService/LineService",
				new com.android.volley.Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						RunningLineListFragment.this.onResponse(response);
						progressDialog.dismiss();
					}

				}, new com.android.volley.Response.ErrorListener() {

					@Override
					public void onErrorResponse(com.android.volley.VolleyError error) {
						showRequestError(error);
						progressDialog.dismiss();
					}

				});

		// actionType 1 sends action 1001; any other value, including the default 0, sends 1002.
		if (actionType == 1) {
			req.addParam("action", "1001");
		} else {
			req.addParam("action", "1002");
		}
		req.addParam("from", "android");
		req.addParam("cityCode", "110000");
		// start and pageSize go as text, e.g. start 10 and num 10 for the second page.
		req.addParam("start", start + "");
		req.addParam("num", pageSize + "");
		RequestManager.getInstance(getActivity()).addRequest(req);
	}

	public void refresh() {

		start = 0;
		hasMore = true;
		reset = true;
		requestLines();
	}

	protected void onResponse(String response) {
		// The refresh header is closed first, so it ends even when parsing fails.
		listView.onRefreshComplete();
		Log.i("------------------>", response);
		try {
			JSONObject jobject = new JSONObject(response);
			int respStatus = jobject.getInt("status");
			// msg is read even on success, so a reply without it is reported as a JSON error.
			String msg = jobject.getString("msg");
			if (respStatus == 0) {
				parseLines(jobject.getJSONArray("lines"));
			} else {
				// A non-zero status is shown together with the server message as status:msg.
				AppUtils.showToast(getActivity(), respStatus + ":" + msg);
			}
		} catch (JSONException e) {
			Log.e(TAG, "解析json错误" + e.getLocalizedMessage());
			AppUtils.showToast(getActivity(), "json 解析错误");
		}
	}
	
	private void showRequestError(com.android.volley.VolleyError error) {
		AppUtils.showToast(getActivity(), "访问服务器发生点小问题");
		Log.e(TAG, String.valueOf(error.getMessage()));
		listView.onRefreshComplete();
	}

	private void parseLines(JSONArray lines) throws JSONException {

		if (reset) {
			adapter.clear();
		}
		// A short page, such as 7 lines against a pageSize of 10, stops paging until the next
		// refresh.
		if (lines.length() < pageSize || lines.length() == 0) {
			hasMore = false;
		}

		for (int i = 0; i < lines.length(); i++) {
			JSONObject item = lines.getJSONObject(i);
			int id = item.getInt("id");
			JSONArray stations = item.getJSONArray("stations");
			// Each line must carry at least two stations; index 0 is treated as the local station
			// and index 1 as the target.
			JSONObject localStation = stations.getJSONObject(0);
			JSONObject targetStation = stations.getJSONObject(1);
			int type = localStation.getJSONObject("stype").getInt("stypeCode");

			double distance = item.getDouble("distance");
			int time = item.getInt("duration");

			BusLineInfo line;
			// For stypeCode 100 the local station is the departure with its etd and the target the
			// arrival with its eta; any other code swaps the roles, taking coordinates from the
			// same swapped stations.
			if (100 == type) {
				String etd = localStation.getString("etd");
				String eta = targetStation.getString("eta");
				String from = localStation.getString("name");
				String to = targetStation.getString("name");
				// The distance text joins duration and distance, e.g. 45 and 12.5 give 全程约45分钟
				// 12.5公里.
				line = new BusLineInfo(id, "全程约" + time + "分钟 " + distance
						+ "公里", from, to, etd, eta);
				line.startLongitude = localStation.getDouble("longitude");
				line.startLatitude = localStation.getDouble("latitude");
				line.endLongitude = targetStation.getDouble("longitude");
				line.endLatitude = targetStation.getDouble("latitude");
			} else {
				String etd = targetStation.getString("etd");
				String eta = localStation.getString("eta");
				String from = targetStation.getString("name");
				String to = localStation.getString("name");
				line = new BusLineInfo(id, "全程约" + time + "分钟 " + distance
						+ "公里", from, to, etd, eta);
				line.startLongitude = targetStation.getDouble("longitude");
				line.startLatitude = targetStation.getDouble("latitude");
				line.endLongitude = localStation.getDouble("longitude");
				line.endLatitude = localStation.getDouble("latitude");
			}

			line.price = item.getInt("price");
			line.discountPrice = item.getInt("discountPrice");
			line.busSeats = item.getInt("busSeats");
			line.busPlate = item.getString("busPlate");
			adapter.addLine(line);
		}

		// The list is redrawn once, after all lines of the page are added, since addLine does not
		// notify.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Reads "ap" when arguments are attached, so actionType is known before onCreateView sends the
	 * first request; the bundle must not be null, and a missing key gives 0.
	 */
	@Override
	public void setArguments(Bundle bundle) {
		super.setArguments(bundle);
		actionType = bundle.getInt("ap");
	}
}
