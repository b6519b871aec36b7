/*
 * Lists the user's orders from the server and opens their tickets on tap. onCreate attaches the
 * adapter and calls loadOrders, which posts a form request behind a progress dialog; the response
 * goes to handleResponse, whose status 0 path passes the orders array to parseOrders to rebuild
 * the adapter from MyOrderInfo objects. Tapping an order with status 0 or 1 starts TicketsActivity
 * with its id; other statuses give a toast.
 */
package com.lorsarex.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorsarex.android.net.FormPostRequest;
import com.lorsarex.android.net.RequestManager;
import com.lorsarex.android.util.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单
 *
 * 订单列表项在点击后，进入查看车票界面。
 */
public class MyOderActivity extends Activity {
    private static final String TAG = MyOderActivity.class.getSimpleName();
    private TextView titleView;
    private ImageView backView;
    ListView orderList;
    OrderAdapter orderAdapter;

    //获取订单
    private void loadOrders() {
        // Both listeners check for null before dismissing, so a missing dialog does not break
        // response handling.
        final Dialog dialog = AppUtils.showProgressDialog(this);

        FormPostRequest request = new FormPostRequest(MyOderActivity.this,
                "http://203.0.113.10:8080/ShuttleApp/TiketSevice", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleResponse(response);
                if (dialog != null)
                    dialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showError(error);
                if (dialog != null)
                    dialog.dismiss();
            }
        });

        // Sends the fixed action code, a client tag and the stored user phone as usrId.
        request.addParam("action", "2100");
        request.addParam("from", "android");
        request.addParam("usrId", AppUtils.getUserPhone(this));

        RequestManager.getInstance(MyOderActivity.this).addRequest(request);
    }


    /**
     * String.valueOf turns a missing error message into the text null before it is logged.
     */
    private void showError(VolleyError error) {
        AppUtils.showToast(MyOderActivity.this, "访问服务器发生点小问题");
        Log.e(TAG, String.valueOf(error.getMessage()));
    }

    /**
     * Clears the adapter so each response replaces the list, and shares one SimpleDateFormat
     * across all rows. Any missing key, or a line with fewer than two stations, throws
     * JSONException out to handleResponse.
     */
    private void parseOrders(JSONArray jsonArray) throws JSONException {
        orderAdapter.clear();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        for (int i = 0; i < jsonArray.length(); i++) {
            MyOrderInfo info = new MyOrderInfo(this);
            JSONObject orderJson = jsonArray.getJSONObject(i);
            String id = orderJson.getString("id");
            String date_s = orderJson.getString("date");
            Date date = null;
            try {
                // DateFormat.parse reads only a leading date, so a value with a time of day after
                // it still parses, and the reformatting below keeps just the date part.
                date = dateFormat.parse(date_s);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            double price = orderJson.getDouble("price");
            int ticketNum = orderJson.getInt("ticketNum");
            int status = orderJson.getInt("status");
            info.ticketNum = ticketNum;
            info.orderId = id;
            info.status = status;
            // The price arrives as a double and is narrowed to float.
            info.price = (float) price;
            // If parsing failed, the raw string is shown unchanged.
            info.date = date != null ? dateFormat.format(date) : date_s;
            JSONObject line = orderJson.getJSONObject("line");
            JSONArray stations = line.getJSONArray("stations");
            JSONObject etdStation = stations.getJSONObject(0);
            JSONObject etaStation = stations.getJSONObject(1);
            // Only the first station's type code decides which of the two stations is the start.
            int stype = etdStation.getJSONObject("stype").getInt("stypeCode");
            // 100: the first station is the departure station
            if (100 == stype) {
                info.departureTime = etdStation.getString("etd");
                info.arrivalTime = etaStation.getString("eta");
                info.startStation = etdStation.getString("name");
                info.endStation = etaStation.getString("name");
            } else {
                // Otherwise the roles swap: departure time and start name come from the second
                // station, arrival time and end name from the first.
                info.departureTime = etaStation.getString("etd");
                info.arrivalTime = etdStation.getString("eta");
                info.startStation = etaStation.getString("name");
                info.endStation = etdStation.getString("name");
            }

            orderAdapter.addOrder(info);
        }
        // One refresh after all rows are added.
        orderAdapter.notifyDataSetChanged();
    }

    private void initTopBar() {
        backView = (ImageView) findViewById(R.id.iv_common_topbar_back);
        titleView = (TextView) findViewById(R.id.tv_common_topbar_title);
        titleView.setText("我的订单");
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * The raw body is logged first. Status 0 fills the list, 608 shows the server message alone,
     * and any other status shows it prefixed, so status 3 with message x toasts 3:x. A JSON error
     * shows a fixed toast instead.
     */
    protected void handleResponse(String response) {
        Log.i("------------------>", response);
        try {
            JSONObject jsontObject = new JSONObject(response);
            int status = jsontObject.getInt("status");
            String msg = jsontObject.getString("msg");

            switch (status) {
                case 0:
                    parseOrders(jsontObject.getJSONArray("orders"));
                    break;
                case 608:
                    AppUtils.showToast(this, msg);
                    break;
                default:
                    AppUtils.showToast(MyOderActivity.this, status + ":" + msg);
                    break;
            }
        } catch (JSONException e) {
            Log.e(TAG, "解析json错误" + e.getLocalizedMessage());
            AppUtils.showToast(this, "json 解析错误");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_oder);

        initTopBar();

        orderList = (ListView) findViewById(R.id.list_order);
        orderAdapter = new OrderAdapter(this, this);

        // The adapter exists and is attached before loadOrders, since parseOrders writes into it
        // when the response is handled.
        orderList.setAdapter(orderAdapter);
        loadOrders();

        orderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyOrderInfo order = orderAdapter.getOrder(position);
                if(0 == order.status || 1 == order.status){

                    Intent intent = new Intent(MyOderActivity.this, TicketsActivity.class);
                    intent.putExtra("orderId", order.orderId);
                    intent.putExtra("model", 0);
                    startActivity(intent);
                } else {
                    AppUtils.showToast(MyOderActivity.this, "订单已取消或失效，没有车票信息");
                }
            }
        });
    }

}
