/*
 * Shows a paged list of bus lines from the line service: pulling down reloads the first page and
 * pulling up appends the next. requestLines sends each fetch; its success listener goes to
 * handleResponse and parseLines, which fill the DepartAdapter, and its error listener goes to
 * showNetworkError. start, refreshing and hasMore carry the paging state: refresh and loadMore set
 * them before requesting, and parseLines reads refreshing and updates hasMore. Each path that ends
 * a fetch calls onRefreshComplete, so the pull indicator stops.
 */
package com.lorsarex.android;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorsarex.android.net.FormPostRequest;
import com.lorsarex.android.net.RequestManager;
import com.lorsarex.android.util.AppUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LineListFragment2 extends Fragment {
    private static final String TAG = LineListFragment2.class.getSimpleName();
    PullToRefreshListView listView;
    DepartAdapter adapter;
    /**
     * Offset sent as "start": 0 for the first page, otherwise the number of rows already shown.
     */
    private int start = 0;
    private int pageSize = 10;
    /**
     * True when the next reply replaces the list rather than appending; it starts true, so the
     * first load acts as a refresh.
     */
    private boolean refreshing = true;
    private boolean hasMore = true;

    void showNetworkError(com.android.volley.VolleyError error) {
        AppUtils.showToast(getActivity(), "访问服务器发生点小问题");
        Log.e(TAG, String.valueOf(error.getMessage()));
        // A failed request never reaches handleResponse, so the indicator is stopped here.
        listView.onRefreshComplete();
    }

    private void parseLines(JSONArray lines) throws JSONException {
        if (refreshing)
            adapter.clear();
        // A short page ends paging, e.g. 7 rows against pageSize 10; a full page of 10 keeps
        // hasMore true, so one more request is made before paging ends.
        if (lines.length() < pageSize || lines.length() == 0) {
            hasMore = false;
        }
        for (int i = 0; i < lines.length(); i++) {
            JSONObject singleLine = lines.getJSONObject(i);
            BusLineInfo item;
            int lineId = singleLine.getInt("id");
            // stations needs at least two entries; a missing one throws JSONException, which
            // handleResponse catches with the earlier rows of the page already added.
            JSONArray stations = singleLine.getJSONArray("stations");
            JSONObject startPoint = stations.getJSONObject(0);
            JSONObject endPoint = stations.getJSONObject(1);
            JSONObject stypeObj = startPoint.getJSONObject("stype");
            int stypeCode = stypeObj.getInt("stypeCode");
            double distance = singleLine.getDouble("distance");
            int duration = singleLine.getInt("duration");
            // The station type of the first station decides which end is the departure
            if (100 == stypeCode) {
                // stypeCode 100: the first station is the departure, timed by its etd, and the
                // second is the arrival, timed by its eta.
                String startTime = startPoint.getString("etd");
                String endTime = endPoint.getString("eta");
                String startStation = startPoint.getString("name");
                String endStation = endPoint.getString("name");
                // distanceInfo reads e.g. "全程约45分钟 12.5公里" for duration 45 and distance 12.5; a
                // whole distance still prints a decimal, as 12.0.
                item = new BusLineInfo(lineId, "全程约" + duration + "分钟 " + distance + "公里", startStation, endStation, startTime, endTime);
                item.startLongitude = startPoint.getDouble("longitude");
                item.startLatitude = startPoint.getDouble("latitude");
                item.endLongitude = endPoint.getDouble("longitude");
                item.endLatitude = endPoint.getDouble("latitude");
            } else {
                // Any other code reverses the ends: the second station's etd starts the trip, the
                // first station's eta ends it, and the coordinates swap likewise.
                String startTime = endPoint.getString("etd");
                String endTime = startPoint.getString("eta");
                String startStation = endPoint.getString("name");
                String endStation = startPoint.getString("name");
                item = new BusLineInfo(lineId, "全程约" + duration + "分钟 " + distance + "公里", startStation, endStation, startTime, endTime);
                item.startLongitude = endPoint.getDouble("longitude");
                item.startLatitude = endPoint.getDouble("latitude");
                item.endLongitude = startPoint.getDouble("longitude");
                item.endLatitude = startPoint.getDouble("latitude");
            }
            item.price = singleLine.getInt("price");
            item.discountPrice = singleLine.getInt("discountPrice");
            item.busSeats = singleLine.getInt("busSeats");
            item.busPlate = singleLine.getString("busPlate");
            adapter.add(item);
        }
        adapter.notifyDataSetChanged();
    }

    final void loadMore() {
        if (hasMore) {
            // The next page starts after the rows shown, so a page that failed is asked for again.
            start = adapter.getCount();
            refreshing = false;
            requestLines();
        } else {
            AppUtils.showToast(getActivity(), "没有更多数据了");
            // No request is sent on this path, so the indicator must be stopped here.
            listView.onRefreshComplete();
        }
    }

    private void requestLines() {
        // Either listener dismisses this dialog.
        Dialog progressDialog = AppUtils.showProgressDialog(getActivity());
        FormPostRequest formPostRequest = new FormPostRequest(getActivity(),
                "http://203.0.113.10:8080/BusService/LineService",
                new LinesSuccessListener(this, progressDialog),
                new LinesErrorListener(this, progressDialog));
        formPostRequest.addParam("action", "1000");
        formPostRequest.addParam("from", "android");
        formPostRequest.addParam("cityCode", "110000");
        formPostRequest.addParam("start", "" + start);
        formPostRequest.addParam("num", "" + pageSize);
        RequestManager.getInstance(getActivity()).addRequest(formPostRequest);
    }

    /**
     * Resets paging to the first page, with more pages to load again.
     */
    public void refresh() {
        start = 0;
        hasMore = true;
        refreshing = true;
        requestLines();
    }

    protected void handleResponse(String s) {
        // Stopped first, so the indicator ends even when the body isn't valid JSON or the status
        // is non-zero.
        listView.onRefreshComplete();
        Log.i("------------------>", s);
        try {
            JSONObject jsonResponse = new JSONObject(s);
            int status = jsonResponse.getInt("status");
            // msg is read before the status check, so a reply lacking msg fails as a JSON error
            // even with status 0.
            String msg = jsonResponse.getString("msg");
            if (status == 0) {
                parseLines(jsonResponse.getJSONArray("lines"));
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_line_list_running, container, false);
        listView = (PullToRefreshListView) view.findViewById(R.id.line_list_running);
        // adapter and listView must exist before requestLines, because the response handlers use
        // both.
        adapter = new DepartAdapter(this, getActivity());
        listView.setAdapter(adapter);
        requestLines();
        listView.setOnRefreshListener(new LineRefreshListener(this));
        return view;
    }
}
