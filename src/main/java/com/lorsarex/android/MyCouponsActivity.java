/*
 * Fetches the signed-in user's coupons from the server and lists them. onCreate builds the
 * adapter, then loadCoupons shows a progress dialog and queues a form POST; the success listener
 * hands the body to handleResponse, which on status 0 passes the coupon array to parseCoupons to
 * refill the adapter. Either listener closes the dialog, and server or JSON errors end in a toast.
 */
package com.lorsarex.android;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorsarex.android.bean.Coupons;
import com.lorsarex.android.bean.CouponsType;
import com.lorsarex.android.net.FormPostRequest;
import com.lorsarex.android.net.RequestManager;
import com.lorsarex.android.util.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的优惠
 *
 */
public class MyCouponsActivity extends Activity {
    private static final String TAG = MyCouponsActivity.class.getSimpleName();
    private TextView titleView;
    private ImageView backView;
    ListView couponList;
    /**
     * Created in onCreate before loadCoupons, since parseCoupons writes into it when the response
     * is handled.
     */
    MyCouponsAdapter couponAdapter;

    //获取优惠券列表
    private void loadCoupons() {
        // Final so both listeners can dismiss it; each dismisses only after handling, so the
        // dialog stays up while the list is filled.
        final Dialog dialog = AppUtils.showProgressDialog(MyCouponsActivity.this);
        FormPostRequest request = new FormPostRequest(MyCouponsActivity.this,
                "http://203.0.113.10:8080/ShuttleApp/CouponsService", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleResponse(response);

                dialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showError(error);
                dialog.dismiss();
            }
        });

        // Sends the fixed action code, a client tag, and the stored user phone as usrId.
        request.addParam("action", "5100");
        request.addParam("from", "android");
        request.addParam("usrId", AppUtils.getUserPhone(this));

        RequestManager.getInstance(MyCouponsActivity.this).addRequest(request);
    }


    /**
     * String.valueOf turns a missing error message into the text null before it is logged.
     */
    private void showError(VolleyError error) {
        AppUtils.showToast(MyCouponsActivity.this, "访问服务器发生点小问题");
        Log.e(TAG, String.valueOf(error.getMessage()));

    }

    /**
     * Clears the adapter first, so each response replaces the list rather than appending. Every
     * key read here is required: a missing one throws JSONException, which ends the loop and is
     * reported by handleResponse.
     */
    private void parseCoupons(JSONArray jsonArray) throws JSONException {
        couponAdapter.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject couponJson = jsonArray.getJSONObject(i);
            Coupons coupons = new Coupons();

            String date_s = couponJson.getString("date");
            // A date that does not fit this pattern only prints a stack trace; the coupon is still
            // added with its date unset.
            SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                coupons.setDate(dt.parse(date_s));

            } catch (ParseException e) {
                e.printStackTrace();
            }

            coupons.setCode(couponJson.getString("code"));


            JSONObject ctypeJson = couponJson.getJSONObject("ctype");
            coupons.setCtype(new CouponsType(ctypeJson.getInt("ctypeCode"), ctypeJson.getString("ctypeName")));

            coupons.setInDate(couponJson.getInt("inDate"));
            coupons.setInfo(couponJson.getString("info"));
            coupons.setStatus(couponJson.getInt("status"));
            coupons.setUsableCash(couponJson.getInt("usableCash"));

            couponAdapter.add(coupons);
        }
        // Called once after the loop so the list redraws a single time.
        couponAdapter.notifyDataSetChanged();
    }

    private void initTopBar() {
        backView = (ImageView) findViewById(R.id.iv_common_topbar_back);
        titleView = (TextView) findViewById(R.id.tv_common_topbar_title);
        titleView.setText("我的优惠");
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * msg is read before the switch, so a body without it fails as a JSON error even on status 0.
     * Only status 0 reads the coupons array; any other status toasts status and message joined by
     * a colon, so status 3 with message x shows 3:x.
     */
    protected void handleResponse(String response) {
        try {
            JSONObject jsontObject = new JSONObject(response);
            int status = jsontObject.getInt("status");
            String msg = jsontObject.getString("msg");

            switch (status) {
                case 0:
                    parseCoupons(jsontObject.getJSONArray("coupons"));
                    break;
                default:
                    AppUtils.showToast(MyCouponsActivity.this, status + ":" + msg);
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
        setContentView(R.layout.activity_my_coupons);

        initTopBar();

        couponList = (ListView) findViewById(R.id.list_my_coupons);
        couponAdapter = new MyCouponsAdapter(this, this);

        loadCoupons();

        couponList.setAdapter(couponAdapter);
    }

}
