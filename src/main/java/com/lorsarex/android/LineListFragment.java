/*
 * Shows a pull-to-refresh list of lines, paged from a form POST service. Pulling down calls
 * refresh, which resets paging and replaces the rows; pulling up calls loadMore, which asks for
 * the page after the rows already shown. Successful responses go to parseResponse, which passes a
 * status-0 line array to parseLines to build one LineVoteInfo row per line. offset, firstPage and
 * hasMore are the paging state these calls share.
 */
package com.lorsarex.android;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorsarex.android.net.FormPostRequest;
import com.lorsarex.android.net.RequestManager;
import com.lorsarex.android.util.AppUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LineListFragment extends Fragment {
	static final String TAG = LineListFragment.class.getSimpleName();
	LineVoteAdapter adapter;
	PullToRefreshListView listView;
	/**
	 * Start index sent to the service; refresh sets it to 0 and loadMore sets it to the current
	 * row count.
	 */
	private int offset = 0;
	private int pageSize = 10;
	/**
	 * True while the next successful page should replace the list rather than extend it.
	 */
	private boolean firstPage = true;
	private boolean hasMore = true;

	private void showError(VolleyError e) {
		AppUtils.showToast(getActivity(), "访问服务器发生点小问题");
		Log.e(TAG, String.valueOf(e.getMessage()));
		listView.onRefreshComplete();
	}

	private void parseLines(JSONArray lines) throws JSONException {
		if (firstPage) {
			adapter.clear();
		}

		// A page of fewer than 10 lines is taken as the last one. So a list of exactly 20 lines
		// needs a third, empty request before loadMore stops asking.
		if (lines.length() < pageSize || lines.length() == 0) {
			hasMore = false;
		}
		for (int i = 0; i < lines.length(); i++) {
			JSONObject lJson = lines.getJSONObject(i);
			int id = lJson.getInt("id");
			int ballotNum = lJson.getInt("ballotNum");
			JSONArray stations = lJson.getJSONArray("stations");
			// stations needs at least two entries; otherwise getJSONObject throws and
			// parseResponse shows the parse-error toast.
			JSONObject setoutStation = stations.getJSONObject(0);
			JSONObject destStation = stations.getJSONObject(1);
			int setoutStypeCode = setoutStation.getJSONObject("stype").getInt(
					"stypeCode");
			double distance = lJson.getDouble("distance");
			int duration = lJson.getInt("duration");

			// the first station is the setout station only when its type code is 100
			if (100 == setoutStypeCode) {
				String setoutTime = setoutStation.getString("etd");
				String destTime = destStation.getString("eta");
				String setoutName = setoutStation.getString("name");
				String destName = destStation.getString("name");
				// The id becomes a string, and duration 35 with distance 12.5 gives the summary
				// 全程约35分钟 12.5公里.
				adapter.add(new LineVoteInfo(this, "" +
						id, "全程约" + duration + "分钟 "
						+ distance + "公里", setoutName, destName, setoutTime,
						destTime, ballotNum));
			} else {
				// Otherwise the two stations are swapped: the second gives the departure name and
				// etd, and the first gives the arrival name and eta.
				String setoutTime = destStation.getString("etd");
				String destTime = setoutStation.getString("eta");
				String setoutName = destStation.getString("name");
				String destName = setoutStation.getString("name");
				adapter.add(new LineVoteInfo(this, "" +
						id, "全程约" + duration + "分钟 "
						+ distance + "公里", setoutName, destName, setoutTime,
						destTime, ballotNum));
			}
		}

		adapter.notifyDataSetChanged();
	}

	final void loadMore() {
		if (hasMore) {
			// The next page starts after the rows shown, so pages go 0, 10, 20 and so on, and a
			// page that failed is asked for again.
			offset = adapter.getCount();
			firstPage = false;
			requestLines();
		} else {
			AppUtils.showToast(getActivity(), "没有更多数据了");
			listView.onRefreshComplete();
		}
	}

	private void requestLines() {
		// When offline nothing is requested and the refresh spinner is released.
		if (!AppUtils.isNetworkConnected(getActivity())) {
			AppUtils.showToast(getActivity(), "网络未连接");
			listView.onRefreshComplete();
		} else {
			// The progress dialog is dismissed in both listeners, after the response or error has
			// been handled.
			final Dialog dialog = AppUtils.showProgressDialog(getActivity());
			FormPostRequest request = new FormPostRequest(getActivity(),
					"http://203.0.113.10:8080/service/LineService", new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							parseResponse(response);
							dialog.dismiss();
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							showError(error);
							dialog.dismiss();
						}
					});
			request.addParam("action", "1100");
			request.addParam("from", "android");
			request.addParam("cityCode", "110000");
			// With offset 10 and pageSize 10, the request carries start=10 and num=10.
			request.addParam("start", offset + "");
			request.addParam("num", pageSize + "");

			RequestManager.getInstance(getActivity()).addRequest(request);
		}
	}

	public void refresh() {
		offset = 0;
		hasMore = true;
		firstPage = true;
		requestLines();
	}

	protected void parseResponse(String response) {
		// The spinner is released before parsing so a parse error cannot leave it stuck.
		listView.onRefreshComplete();
		try {
			JSONObject json = new JSONObject(response);
			int status = json.getInt("status");
			String msg = json.getString("msg");
			// Only status 0 is parsed; any other status is shown to the user together with msg.
			if (status == 0) {
				parseLines(json.getJSONArray("lines"));
			} else {
				AppUtils.showToast(getActivity(), status + ":" + msg);
			}
		} catch (JSONException e) {
			Log.e(TAG, "解析json错误" + e.getLocalizedMessage());
			AppUtils.showToast(getActivity(), "json 解析错误");
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View view = inflater.inflate(R.layout.fragment_line_list_collecting,
				container, false);
		listView = (PullToRefreshListView) view
				.findViewById(R.id.line_list_collecting);
		adapter = new LineVoteAdapter(this, getActivity());
		listView.setAdapter(adapter);

		// The first page is requested as soon as the view exists, before the refresh listener is
		// attached.
		requestLines();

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

		return view;
	}
}
