/*
 * Lists tickets fetched from the ticket service, and the launching intent chooses the query. Model
 * 0 asks by orderId with action 3400, and model 1 asks by year, month, day and the
 * AppUtils.getUserPhone value with action 3100. Both requests share one success path:
 * handleResponse checks the status field and hands the tickets array to bindTickets. Both dismiss
 * their progress dialog after the response or error is handled. bindTickets rebuilds the adapter
 * contents from scratch and refreshes the list once at the end.
 */
package com.lorsarex.android;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsarex.android.net.FormPostRequest;
import com.lorsarex.android.net.RequestManager;
import com.lorsarex.android.util.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TicketsActivity extends Activity {
	private static final String TAG = TicketsActivity.class.getSimpleName();

	/**
	 * 头部导航栏组件
	 * 
	 */
	private ImageView backButton;
	private TextView titleView;

	ListView listView;

	TicketsAdapter adapter;

	/**
	 * 初始化头部导航栏
	 */
	private void initTopBar() {
		backButton = (ImageView) findViewById(R.id.iv_common_topbar_back);
		titleView = (TextView) findViewById(R.id.tv_common_topbar_title);
		titleView.setText("车票");
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 请求车票
	 */
	private void queryTickets(int year, int month, int day, String userId) {
		// The dialog is opened before the request and only closed from the two callbacks, so it
		// stays up until the server answers or Volley reports a failure.
		final Dialog dialog = AppUtils.showProgressDialog(this);
		// 创建请求
		FormPostRequest req = new FormPostRequest(this,
				"http://203.0.113.10:8080/api/TiketSevice", new com.android.volley.Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						handleResponse(response);
						dialog.dismiss();
					}
				}, new com.android.volley.Response.ErrorListener() {

					@Override
					public void onErrorResponse(com.android.volley.VolleyError e) {
						showNetworkError(e);
						dialog.dismiss();
					}
				});
		// 参数
		req.addParam("action", "3100");
		req.addParam("from", "android");
		req.addParam("usrId", userId);
		// Numbers go out as decimal strings, and month is passed exactly as the intent gave it,
		// with no offset added here.
		req.addParam("year", year + "");
		req.addParam("month", month + "");
		req.addParam("day", day + "");

		// 请求
		RequestManager.getInstance(this).addRequest(req);
	}

	/**
	 * 网络错误
	 */
	private void showNetworkError(com.android.volley.VolleyError e) {
		AppUtils.showToast(this, "访问服务器发生点小问题");
		Log.e(TAG, String.valueOf(e.getMessage()));
	}

	/**
	 * 绑定ticket
	 */
	private void bindTickets(JSONArray jsonArray) throws JSONException {
		// 清空
		adapter.clear();
		SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
		// Any missing key or wrong type throws JSONException out of this loop to handleResponse.
		// By then the adapter is already cleared and holds only the tickets bound before the bad
		// one, and the notifyDataSetChanged below is not reached.
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject ticketChild = jsonArray.getJSONObject(i);
			String ticketNumber = ticketChild.getString("id");
			Date date = null;
			try {
				date =format.parse(ticketChild.getString("date"));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			int price = ticketChild.getInt("price");
			int status = ticketChild.getInt("status");
			JSONObject lineChild = ticketChild.getJSONObject("line");
			String busPlate = lineChild.getString("busPlate");
			int lineId = lineChild.getInt("id");
			JSONArray stationArray = lineChild.getJSONArray("stations");
			// A line needs at least two stations; a missing index 1 throws JSONException like any
			// other absent field.
			JSONObject stationChild0 = stationArray.getJSONObject(0);
			JSONObject stationChild1 = stationArray.getJSONObject(1);

			TicketItem ticketItem = new TicketItem(this);
			ticketItem.busPlate = busPlate;
			ticketItem.lineId = lineId;
			ticketItem.ticketNumber=ticketNumber;
			ticketItem.price = price;
			// yyyy-MM-dd texts sort as their dates do: departable when the day is before today; a
			// date that does not parse is not departable.
			if (date != null && format.format(date).compareTo(format.format(new Date())) < 0) {
				ticketItem.departable = true;
			}
			// Station type 100 on the first station marks it as the start, so its etd becomes the
			// ticket time. Otherwise the order is reversed and the second station is taken as the
			// start.
			if (100 == stationChild0.getJSONObject("stype").getInt("stypeCode")) {
				ticketItem.time =stationChild0
						.getString("etd");
				// 到达时间，未使用
				stationChild1.getString("eta");
				ticketItem.startName = stationChild0.getString("name");
				ticketItem.endName = stationChild1.getString("name");
			} else {
				ticketItem.time = stationChild1
						.getString("etd");
				// 到达时间，未使用
				stationChild0.getString("eta");
				ticketItem.startName = stationChild1.getString("name");
				ticketItem.endName =stationChild0.getString("name");
			}
			adapter.addTicket(ticketItem);
		}
		// One refresh after the whole array is bound, so the list redraws once rather than per
		// ticket.
		adapter.notifyDataSetChanged();
	}

	/**
	 * 通过订单请求车票
	 */
	private void queryOrderTicket(String orderId) {
		final Dialog dialog = AppUtils.showProgressDialog(this);
		// 创建请求
		FormPostRequest req = new FormPostRequest(this,
				"http://203.0.113.10:8080/api/TiketSevice", new com.android.volley.Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						handleResponse(response);
						dialog.dismiss();
					}
				}, new com.android.volley.Response.ErrorListener() {

					@Override
					public void onErrorResponse(com.android.volley.VolleyError e) {
						showNetworkError(e);
						dialog.dismiss();
					}
				});
		// 参数
		req.addParam("action", "3400");
		req.addParam("from", "android");
		req.addParam("orderId", orderId);

		// 请求
		RequestManager.getInstance(this).addRequest(req);
	}

	/**
	 * 处理响应
	 */
	protected void handleResponse(String response) {
		try {
			JSONObject json = new JSONObject(response);
			// status and msg must both be present, even on success. Status 0 binds the tickets
			// array, while any other value, say 5, is toasted as "5:" followed by msg.
			int status = json.getInt("status");
			String msg = json.getString("msg");
			if (status == 0) {
				JSONArray jsonArray = json.getJSONArray("tickets");
				bindTickets(jsonArray);
			} else {
				AppUtils.showToast(this, status + ":" + msg);
			}
		} catch (JSONException je) {
			Log.e(TAG, "解析json错误" + je.getLocalizedMessage());
			AppUtils.showToast(this, "json 解析错误");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tickets);

		initTopBar();
		listView = (ListView) this.findViewById(R.id.lv_tickets);
		adapter = new TicketsAdapter(this, this);
		listView.setAdapter(adapter);
		// Without a model extra the default -1 matches no case, so no request is sent and the list
		// stays empty. Model 1 falls back to 0 for any missing year, month or day.
		switch (this.getIntent().getIntExtra("model", -1)) {
		case 0: // 通过订单号请求车票
			String orderId = this.getIntent().getStringExtra("orderId");
			queryOrderTicket(orderId);
			break;
		case 1: // 通过时间请求车票
			queryTickets(this.getIntent().getIntExtra("year", 0), this
					.getIntent().getIntExtra("month", 0), this.getIntent()
					.getIntExtra("day", 0), AppUtils.getUserPhone(this));
			break;
		}

	}
}
