/*
 * Shows an order summary built from intent extras and submits it to the server. onCreate reads the
 * line id, prices, coupon and selected days, fills the text views and fills the commitOrders bean.
 * The commit button then calls commitOrder, which turns that bean into JSON with Gson and posts it
 * as a form field. The reply goes to handleResponse, which finishes with result code 2 on status 0
 * and otherwise shows a toast. A progress dialog stays up until either listener has run.
 */
package com.lorsarex.android;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorsarex.android.bean.CommitOrders;
import com.lorsarex.android.net.FormPostRequest;
import com.lorsarex.android.net.RequestManager;
import com.lorsarex.android.util.AppUtils;
import com.lorsarex.android.view.CustomDate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//确认订单页面
public class PlaceOrderActivity extends Activity {
	private static final String LOG_TAG = PlaceOrderActivity.class
			.getSimpleName();
	private ImageView backButton;
	private TextView titleView;

	private TextView ticketCountView;
	private TextView ticketPriceView;
	private TextView couponView;
	private TextView shouldPayView;

	Button commitButton;

	/**
	 * Filled once in onCreate; the commit listener is attached only after the bean is populated,
	 * so commitOrder always sends a complete bean.
	 */
	private CommitOrders commitOrders;

	final void commitOrder() {
		String json = new com.google.gson.GsonBuilder().create().toJson(commitOrders);

		final Dialog dialog = AppUtils.showProgressDialog(this);
		// Each listener runs the handler first and then dismisses the dialog, so the dialog stays
		// up while the reply is parsed.
		FormPostRequest request = new FormPostRequest(this,
				"http://203.0.113.10:8080/app/TiketSevice",
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						handleResponse(response);
						if (dialog != null)
							dialog.dismiss();

					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						handleError(error);
						if (dialog != null)
							dialog.dismiss();
					}
				});

		request.addParam("action", "2000");
		request.addParam("from", "android");
		// The whole order travels as a single JSON string in the "order" field, next to fixed
		// action and origin fields.
		request.addParam("order", json);
		RequestManager.getInstance(this).addRequest(request);

	}

	private void handleError(VolleyError error) {
		AppUtils.showToast(this, "访问服务器发生点小问题");
		Log.e(LOG_TAG, String.valueOf(error.getMessage()));
	}

	private void finishWithResult() {
		// Result code 2 with no data intent goes back to the launching activity before this screen
		// closes.
		setResult(2, null);

		finish();
	}

	private void initTopBar() {
		backButton = (ImageView) findViewById(R.id.iv_common_topbar_back);
		titleView = (TextView) findViewById(R.id.tv_common_topbar_title);

		titleView.setText("确认订单");

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	protected void handleResponse(String response) {
		Log.i("------------------>", response);
		try {
			JSONObject jsonResponse = new JSONObject(response);
			// getInt and getString throw JSONException when a field is missing, so a reply without
			// "msg" is reported as a parse error even when status is 0.
			int status = jsonResponse.getInt("status");
			String msg = jsonResponse.getString("msg");
			if (status == 0) { // 提交成功
				finishWithResult();
			} else if (608 == status) {
				AppUtils.showToast(PlaceOrderActivity.this, msg);
			} else {// 其他错误连同状态码一起显示
				AppUtils.showToast(this, status + ":" + msg);

			}
		} catch (JSONException e) {
			Log.e(LOG_TAG, "解析json错误" + e.getLocalizedMessage());
			AppUtils.showToast(this, "json 解析错误");
		}

	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_place_order);

		initTopBar();

		commitOrders = new CommitOrders();
		// The id defaults to -1 and each price to 0 when the caller leaves that extra out.
		int lineId = getIntent().getIntExtra("lineId", -1);

		float totalPrice = getIntent().getFloatExtra("price", 0F);
		float oriPrice = getIntent().getFloatExtra("oriPrice", 0F);
		float couponPrice = getIntent().getFloatExtra("couponCash", 0F);
		String couponId = getIntent().getStringExtra("couponCode");

		ArrayList<CustomDate> selectedDays = getIntent()
				.getParcelableArrayListExtra("cd");

		ticketCountView = (TextView) findViewById(R.id.tv_order_tk_num);
		ticketPriceView = (TextView) findViewById(R.id.tv_order_tk_price);
		couponView = (TextView) findViewById(R.id.tv_order_tk_coupon);
		shouldPayView = (TextView) findViewById(R.id.tv_order_should_price);
		commitButton = (Button) findViewById(R.id.bt_order_commit);

		ticketCountView.setText(selectedDays.size() + " 张车票");
		ticketPriceView.setText("￥:" + totalPrice + " 元");
		couponView.setText("- ￥:" + couponPrice + " 元");
		// The amount due is the price minus the coupon, floored at zero: price 20 with coupon 5
		// gives 15, and price 10 with coupon 15 gives 0.
		if (totalPrice - couponPrice < 0)
			totalPrice = 0;
		else
			totalPrice = (totalPrice - couponPrice);
		shouldPayView.setText("￥:" + totalPrice + " 元");

		commitOrders.setCouponId(couponId);
		// totalCash carries the amount due after the coupon, not the listed price; the original
		// price goes separately in tkOriPrice.
		commitOrders.setTotalCash(totalPrice);
		commitOrders.setTkOriPrice(oriPrice);
		commitOrders.setLineId(lineId);
		commitOrders.setUsrId(AppUtils.getUserPhone(this));
		List<Date> daysList = new ArrayList<Date>();
		Calendar calendar = Calendar.getInstance();
		for (CustomDate cd : selectedDays) {
			// The -1 is there because Calendar months are 0-based while cd.month is treated as
			// 1-based, so month 3 becomes Calendar.MARCH. The hour and minute stay those of the
			// moment getInstance ran.
			calendar.set(cd.year, cd.month - 1, cd.day);
			// getTime creates a new Date on each call, so reusing one Calendar does not make the
			// list entries share state.
			daysList.add(calendar.getTime());

		}
		commitOrders.setTkDates(daysList);
		commitButton.setOnClickListener((new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				commitOrder();
			}
		}));

	}

}
