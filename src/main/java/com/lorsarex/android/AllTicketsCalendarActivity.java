/*
 * Shows a month calendar of the user's tickets, with previous and next month arrows. The year and
 * month fields hold the shown month. Each switch updates the header, resets the calendar to that
 * month's first day and, when online, posts a form request for that month. A successful reply is
 * parsed into LineBookInfo and each day key of its map is marked on the calendar. Tapping a date
 * opens TicketsActivity for that day.
 */
package com.lorsarex.android;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsarex.android.bean.LineBookInfo;
import com.lorsarex.android.net.FormPostRequest;
import com.lorsarex.android.net.RequestManager;
import com.lorsarex.android.util.AppUtils;
import com.lorsarex.android.util.DateUtils;
import com.lorsarex.android.view.CustomDate;
import com.lorsarex.android.view.DateClickListener;
import com.lorsarex.android.view.ScanTicketCalendar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class AllTicketsCalendarActivity extends FragmentActivity {

    private static final String TAG =AllTicketsCalendarActivity.class.getSimpleName() ;
    ScanTicketCalendar calendar;

    private ImageView backButton;
    private TextView titleView;

    private TextView lastMonthView;
    private TextView dateView;
    private TextView nextMonthView;

    /**
     * Currently shown year and month, with month kept in 1 to 12. Set from the current date in
     * onCreate and changed only by the arrow handlers; requestTickets reads them when sending and
     * again when the reply arrives.
     */
    int year;
    int month;


    private void showNetworkError(com.android.volley.VolleyError error){
        AppUtils.showToast(this,"无法访问服务器或者服务器有点小问题了~~");
        Log.e(TAG,String.valueOf(error.getMessage()));
    }

    /**
     * Only the map's day keys are used: each is marked via setTks and the stored values are
     * ignored. refresh is called once after all marks, so the view redraws a single time.
     */
    private void refreshTicketMarks(JSONObject json,int model){

        Gson gson = new GsonBuilder().create();
        LineBookInfo info = gson.fromJson(json.toString(), LineBookInfo.class);
        Map<Integer,Integer> tks = info.getDayTiketsMap();
        for(Integer k:tks.keySet()){
            calendar.setTks(k);
        }
        calendar.refresh();
    }

    /**
     * A reply counts as success only when "status" is 0; any other status is shown as
     * "status:msg". A missing field or malformed body raises JSONException, which is logged and
     * reported as a parse-error toast instead of crashing.
     */
    final  void handleResponse(String response){
        Log.i("------------------>",response);
        JSONObject obj;
        try {
            obj = new JSONObject(response);
            // TODO: 如果json中没有某项，这里会报异常
            int status = obj.getInt("status");
            String msg = obj.getString("msg");
            if (status == 0){
                refreshTicketMarks(obj.getJSONObject("bookInfo"),2);
            }else{
                AppUtils.showToast(this,status+":"+msg);
            }
        } catch (JSONException e) {
            Log.e(TAG,"解析json错误"+e.getLocalizedMessage());
            AppUtils.showToast(this,"json 解析错误");
        }

    }

    /**
     * Without a connection no request is queued, and the calendar keeps only marks set earlier.
     */
    final void loadTicketsIfOnline(){
        if (AppUtils.isNetworkConnected(this)){
            requestTickets();
        }else{
            AppUtils.showToast(this, "网络未连接");
        }
    }

    /**
     * Sends the year and month in effect now; a reply that arrives after the month was switched is
     * dropped, so it marks only the month it was asked for.
     */
    private void requestTickets(){

        // Copies taken at send time. Example: a request is sent for month 5, then the user taps
        // next so month becomes 6; the month-5 reply fails this check and is dropped.
        final int askedYear = year, askedMonth = month;
        String url = "http://203.0.113.10:8080/bus/TiketSevice";
        FormPostRequest request = new FormPostRequest(this,url,new com.android.volley.Response.Listener<String>(){

            @Override
            public void onResponse(String response) {
                if (askedYear == year && askedMonth == month)
                    handleResponse(response);
            }

        },new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                showNetworkError(error);
            }
        });
        //添加call参数
        request.addParam("action","3210");
        // Year, month and user id are sent as decimal strings built by string concatenation.
        request.addParam("from","android");
        request.addParam("year",year+"");
        request.addParam("month",month+"");
        request.addParam("usrId",AppUtils.getUserPhone(this));
        RequestManager.getInstance(this).addRequest(request);
    }

    final void updateDateText(){
        dateView.setText(year+"年"+month+"月");
    }

    final void refreshCalendar(){
        calendar.setDate(year,month,1);
    }

    private void initTopBar(){
        backButton = (ImageView) findViewById(R.id.iv_common_topbar_back);
        titleView = (TextView)findViewById(R.id.tv_common_topbar_title);
        titleView.setText("我的车票");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_tickets_calendar);
        initTopBar();
        lastMonthView = (TextView)findViewById(R.id.tv_alltk_last);
        dateView = (TextView) findViewById(R.id.tv_alltk_date);
        nextMonthView = (TextView)findViewById(R.id.tv_alltk_next);
        calendar = (ScanTicketCalendar) findViewById(R.id.scan_calenadar);
        calendar.setCallBack(new DateClickListener() {
            @Override
            public void onDateClicked(CustomDate date) {
                Log.e("------------------->>>:", date + " clicked");
                // The clicked day is passed as separate year, month and day extras, together with
                // model 1.
                Intent intent = new Intent(AllTicketsCalendarActivity.this,TicketsActivity.class);
                intent.putExtra("year",date.getYear());
                intent.putExtra("month",date.getMonth());
                intent.putExtra("day",date.getDay());
                intent.putExtra("model",1);
                startActivity(intent);
            }
        });
        year = DateUtils.getCurrentYear();
        month = DateUtils.getCurrentMonth();
        updateDateText();

        lastMonthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back from month 1 wraps: month becomes 0, fails the check, and is set to
                // 12 with year reduced by one.
                month--;
                if (month<1){
                    month = 12;
                    year --;
                }
                // The fields change before loading, so any reply still pending for the old month
                // fails the match in requestTickets.
                updateDateText();
                refreshCalendar();
                loadTicketsIfOnline();

            }
        });

        nextMonthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going forward from month 12 wraps to month 1 of the next year.
                month++;
                if (month>12){
                    month = 1;
                    year++;
                }
                updateDateText();
                refreshCalendar();
                loadTicketsIfOnline();
            }
        });
        // Initial load for the current month, run only after year and month are set.
        loadTicketsIfOnline();

    }
}
