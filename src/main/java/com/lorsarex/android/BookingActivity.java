/*
 * Runs the ticket booking screen for one bus line: it shows the line's details and a calendar,
 * fetches remaining seats and the user's booked days for the shown month, and shows comment scores
 * and the newest comment. The line arrives as a serialized intent extra in onCreate, and every
 * request and price step reads it. The year and month fields drive the calendar and the two month
 * requests, and each month response is dropped once the month has moved on. Day taps fill
 * selectedDates, which sets the total price and the order handed to PlaceOrderActivity along with
 * any chosen coupon.
 */
package com.lorsarex.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorsarex.android.bean.Coupons;
import com.lorsarex.android.bean.CouponsType;
import com.lorsarex.android.bean.LineBookInfo;
import com.lorsarex.android.net.FormPostRequest;
import com.lorsarex.android.net.RequestManager;
import com.lorsarex.android.util.AppUtils;
import com.lorsarex.android.util.DateUtils;
import com.lorsarex.android.view.BookTicketCalendar2;
import com.lorsarex.android.view.CustomDate;
import com.lorsarex.android.view.DateSelectListener;
import com.google.gson.GsonBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookingActivity extends Activity {
	
	private static final String logTag = BookingActivity.class.getSimpleName();
	private ImageView backButton;
	private TextView titleView;
	
	private TextView priceView, totalPriceView;

	/**
	 * Set once in onCreate from the "item" extra and never replaced; price, discountPrice,
	 * busSeats and lineId all come from here.
	 */
	BusLineInfo lineItem;
	/**
	 * Copy of lineItem.lineId, sent as the line parameter in every request.
	 */
	int lineId;
	private TextView lineMapView;
	BookTicketCalendar2 calendar;
	TextView monthChangeView,monthView;	//月份切换
	private RatingBar departOntimeRating, departEnvirRating;
	private TextView ontimeRateView,envirRateView,commentTelView,
					commentTimeView, commentContentView, moreCommentView;
	private RatingBar commentOntimeRating, commentEnvirRating;
	/**
	 * Null means no coupon is used; set or cleared only by the coupon dialog.
	 */
	Coupons selectedCoupon = null;
	
	/**
	 * Tells the month toggle which way to step next; it flips on every press.
	 */
	boolean isForward = true;
	/**
	 * Start at the current month; the month toggle changes them, and the request methods send them
	 * and compare against them.
	 */
	int month = DateUtils.getCurrentMonth(),
			year = DateUtils.getCurrentYear();
	
	
	/** 保存选中的日期 */
	Set<CustomDate> selectedDates;
	/**
	 * Disabled when any request fails and enabled again only by a successful seat count response.
	 */
	private ImageView bookButton;
	TextView useCouponsView;
	/**
	 * The progress dialog for the month refresh; any month response or error dismisses it, so the
	 * first one to arrive closes it.
	 */
	Dialog loadingDialog = null;
	
	/*
	 * 绑定用户评论相关控件
	 */
	private void bindCommentViews(){
		monthChangeView = (TextView)findViewById(R.id.tv_booking_month_change);
		monthView = (TextView)findViewById(R.id.tv_booking_month);
		// Uses the current date, matching the initial year and month field values.
		monthView.setText(DateUtils.getCurrentYear()+"年"+DateUtils.getCurrentMonth()+"月");
		ontimeRateView =(TextView)findViewById(R.id.tv_comment_ontime_rate);
		envirRateView = (TextView)findViewById(R.id.tv_comment_envir_rate);
		commentTelView = (TextView)findViewById(R.id.comment_list_item_tel);
		commentTimeView = (TextView)findViewById(R.id.comment_list_item_time);
		commentContentView = (TextView)findViewById(R.id.comment_list_item_content);
		moreCommentView = (TextView)findViewById(R.id.tv_comment_more);
		
		departOntimeRating = (RatingBar)findViewById(R.id.rb_comment_depart_ontime);
		departEnvirRating = (RatingBar)findViewById(R.id.rb_comment_depart_envirenment);
		commentOntimeRating = (RatingBar)findViewById(R.id.comment_list_item_ontime);
		commentEnvirRating = (RatingBar)findViewById(R.id.comment_list_item_envir);
		
		moreCommentView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BookingActivity.this,CommentListActivity.class);
				intent.putExtra("lineId", lineId);
				startActivity(intent);
			}
		});
		monthChangeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				// The toggle only moves between the start month and the one after it: from month
				// 12 of year Y it goes to month 1 of Y+1, and the next press returns to 12 of Y.
				if(isForward){
					monthChangeView.setText("上一月");
					month++;
					if(month > 12){
						month = 1;
						year ++;
					}
					isForward = false;
				}else{
					monthChangeView.setText("下一月");
					month--;
					if(month < 1){
						month = 12;
						year --;
					}
					isForward = true;
				}
				monthView.setText(year+"年"+month+"月");
				// The calendar must hold the new month before refreshData, since the responses
				// paint their day data onto whatever month it shows.
				calendar.setDate(year, month, 1);//SetDate then call refresh
				refreshData();
			}
		});
	}
	
	//显示网络访问错误
	private void showNetworkError(VolleyError error){
		// Used only for coupon request failures, so unlike showLoadError it leaves the book button
		// as it is.
		AppUtils.showToast(this, "访问服务器发生点小问题,没法使用优惠券");
		Log.e(logTag, String.valueOf(error.getMessage()));
	}
	
	/*
	 * 展示优惠券列表,提供选择功能
	 */
	private void showCouponDialog(final List<Coupons> coupons){
		View dialogView = getLayoutInflater().inflate(R.layout.dialog_list, null);
		TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_dialog_title);
		final ListView listView = (ListView)dialogView.findViewById(R.id.dialog_list);
		tvTitle.setText("请选择使用的优惠券");
		// Row positions match the coupons list indexes, and one extra "no coupon" row is added
		// last.
		final ArrayAdapter<String> adapter
			= new ArrayAdapter<String>(dialogView.getContext(), R.layout.list_text_line);
		for(Coupons c : coupons)
			adapter.add(c.getInfo());
		adapter.add("不适用乘车券");
		listView.setAdapter(adapter);
		final Dialog dialog = new Dialog(this, R.style.woa_dialog);
		dialog.setContentView(dialogView);
		dialog.show();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The final row is the added "no coupon" entry, so choosing it clears
				// selectedCoupon and resets the label; any other position indexes straight into
				// coupons.
				if(position == adapter.getCount()-1){
					useCouponsView.setText("使用乘车券");
					selectedCoupon = null;
				}
				else{
					selectedCoupon = coupons.get(position);
					useCouponsView.setText(selectedCoupon.getInfo());
				}
				dialog.dismiss();
			}
		});
	}
	
	/*
	 * 处理获取有效优惠券请求返回结果
	 */
	private void parseCoupons(final JSONArray coupons) throws JSONException{
		List<Coupons> cList = new ArrayList<Coupons>();
		for(int i = 0 ; i < coupons.length() ; i++){
			JSONObject couponJson = coupons.getJSONObject(i);
			Coupons c = new Coupons();
			// A date that fails to parse is only logged, which leaves that coupon's date unset
			// while the rest is still read.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				c.setDate(sdf.parse(couponJson.getString("date")));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// A missing key or wrong type here throws JSONException, which abandons the whole list
			// and reaches the catch in handleCouponsResponse.
			c.setCode(couponJson.getString("code"));
			
			JSONObject ctype = couponJson.getJSONObject("ctype");
			c.setCtype(new CouponsType(ctype.getInt("ctypeCode"),ctype.getString("ctypeName")));
			c.setInDate(couponJson.getInt("inDate"));
			c.setInfo(couponJson.getString("info"));
			c.setStatus(couponJson.getInt("status"));
			c.setUsableCash(couponJson.getInt("usableCash"));
			c.setUsableNum(couponJson.getInt("usableNum"));
			cList.add(c);
		}
		// An empty array brings up a hint toast rather than an empty dialog.
		if(cList.size() == 0){
			AppUtils.showToast(this, "您没有优惠券可用，可通过分享给好友等方式赚取优惠券哦~");
		}else{
			showCouponDialog(cList);
		}
		
	}

	/*
	 * code[1,2]: 1显示班车日期可预订次数 2标识已预订的日期
	 */
	private void applyDayInfo(JSONObject bookInfo,int code) {
		// Gson maps the JSON object onto LineBookInfo, whose day map has Integer keys that are
		// passed to the calendar as they are.
		LineBookInfo lineInfo = new GsonBuilder().create().fromJson(bookInfo.toString(), LineBookInfo.class);
		for(Integer date : lineInfo.getDayTiketsMap().keySet()){
			// Code 1 writes a seat count for each day and code 2 marks each day as booked; any
			// other code leaves the days alone and only redraws.
			if(code == 1)
				calendar.setTicketCount(date, lineInfo.getDayTiketsMap().get(date));
			else if(code == 2) calendar.setAlreadyBooked(date);
		}
		calendar.refresh();
	}
	
	/**
	 * 获取班车所在月份余票信息和已预订日期
	 */
	final void refreshData(){
		// An older dialog is closed before a new one is shown, so rapid month switches don't stack
		// dialogs.
		if(loadingDialog != null)
			loadingDialog.dismiss();
		loadingDialog = AppUtils.showProgressDialog(this);
		//获取余票信息
		requestDayTickets();
		//获取已预订的日期
		requestBookedDays();
	}
	
	//显示网络连接错误
	private void showLoadError(VolleyError error){
		AppUtils.showToast(this, "无法访问服务器或者服务器有点小问题了~~");
		Log.e(logTag, String.valueOf(error.getMessage()));
		//出错时不允许下一步操作
		bookButton.setEnabled(false);
		if(loadingDialog != null)
			loadingDialog.dismiss();
	}
	

	/*
	 * 处理余票请求的响应字符串，并把余票信息显示到日历
	 */
	private void handleTicketsResponse(String response){
		try {	
			// Closed before parsing so that a bad response still doesn't leave the dialog on
			// screen.
			if(loadingDialog != null)
				loadingDialog.dismiss();
			JSONObject jResp = new JSONObject(response);
			int statusCode = jResp.getInt("status");
			String msg = jResp.getString("msg");
			if(statusCode == 0){
				// Booking is allowed only after seat counts for the shown month have loaded.
				bookButton.setEnabled(true);
				//可预订余票信息
				applyDayInfo(jResp.getJSONObject("bookInfo"),1);
			}else{
				AppUtils.showToast(this, statusCode+":"+msg);
			}
		} catch (JSONException e) {
			Log.e(logTag, "解析json错误" + e.getLocalizedMessage());
			AppUtils.showToast(this, "json 解析错误");
		}
	}
	
	
	/**
	 * 解析最新评论结果显示到页面
	 * @param commons
	 * @throws JSONException
	 */
	private void showLatestComment(JSONArray commons)
			throws JSONException {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// The bound of 1 keeps only the first comment; an empty array leaves the placeholder views
		// as they were.
		for(int i = 0 ; i < 1 && i < commons.length(); i++){
			JSONObject commentInfo = commons.getJSONObject(i);
			// apply commentInfo
			Date commentDate = null;
			try {
				commentDate = sdf.parse(commentInfo.getString("date"));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			String content = commentInfo.getString("content");
			int ontimeRate = commentInfo.getInt("punctualScore");
			int envirRate = commentInfo.getInt("environmentScore");
			commentContentView.setText(content);
			// Falls back to the raw date string when parsing failed.
			commentTimeView.setText(commentDate != null ? sdf.format(commentDate) : commentInfo.getString("date"));
			commentTelView.setText(commentInfo.getString("usrId"));
			commentOntimeRating.setRating(ontimeRate);
			commentEnvirRating.setRating(envirRate);
		}
	}



	/*
	 * 开始下单，根据用户选择，算出应付金额和优惠金额
	 */
	final void goToPlaceOrder(){
		// Uses the discount price when it is nonzero, otherwise the list price, times the number
		// of picked dates: discount 10 with 3 dates gives 30. This is the amount before the
		// coupon, which is passed on its own.
		float cash = lineItem.discountPrice!=0?lineItem.discountPrice*selectedDates.size():lineItem.price*selectedDates.size();
		float couponCash = 0;	//优惠券面额
		String couponCode = null;
		if(selectedCoupon != null){
			// For ctype code 100 the value is the list price times usableNum (price 10 with
			// usableNum 2 gives 20); any other coupon gives its usableCash.
			couponCash = selectedCoupon.getCtype().getCtypeCode()==100?
					lineItem.price*selectedCoupon.getUsableNum():selectedCoupon.getUsableCash();
			couponCode = selectedCoupon.getCode();
		}
		Intent intent = new Intent(BookingActivity.this,PlaceOrderActivity.class);
		intent.putExtra("lineId", lineItem.lineId);
		intent.putExtra("price",cash);	//支付金额
		intent.putExtra("oriPrice",(float)lineItem.price);	//原价
		intent.putExtra("couponCash",couponCash);
		intent.putExtra("couponCode",couponCode);
		// Copies the set into an ArrayList because the extra needs a list of Parcelables; the
		// request code 0 result comes back in onActivityResult.
		intent.putParcelableArrayListExtra("cd", new ArrayList<CustomDate>(selectedDates));
		startActivityForResult(intent, 0);
	}



	/*
	 * 处理已预订日期请求的响应字符串，并把已预订日期标识到日历
	 */
	final void handleBookedResponse(String response){
		try {
			if(loadingDialog != null)
				loadingDialog.dismiss();
			JSONObject jResp = new JSONObject(response);
			int statusCode = jResp.getInt("status");
			String msg = jResp.getString("msg");
			if(statusCode == 0){
				//已预订日期
				applyDayInfo(jResp.getJSONObject("bookInfo"),2);
			}else{
				AppUtils.showToast(this, statusCode+":"+msg);
			}
		} catch (JSONException e) {
			Log.e(logTag, "解析json错误" + e.getLocalizedMessage());
			AppUtils.showToast(this, "json 解析错误");
		}
	}


	/*
	 * 选择优惠券或者代金券
	 */
	final void selectCoupons(){
		//询问服务器有没优惠券，没有就提示相关信息
		requestCoupons();
	}

	/*
	 * 解析评论评分信息显示到页面
	 */
	final void handleCommentScoreResponse(String response){
		try {
			JSONObject jResp = new JSONObject(response);
			int statusCode = jResp.getInt("status");
			String msg = jResp.getString("msg");
			if(statusCode == 0){
				// The scores fill the rating bars directly, while the rates are fractions shown as
				// whole percentages.
				int ontime = jResp.getInt("punctualScore");
				int envir = jResp.getInt("environmentScore");
				double ontimeRate = jResp.getDouble("punctualRate");
				double envirRate = jResp.getDouble("environmentRate");
				departOntimeRating.setRating(ontime);
				departEnvirRating.setRating(envir);
				// The cast cuts off the fraction, so a rate of 0.857 shows as 85%.
				ontimeRateView .setText("好评率:"+(int)(ontimeRate*100)+"%");
				envirRateView.setText("好评率:"+(int)(envirRate*100)+"%");
			}else{
				AppUtils.showToast(this, statusCode+":"+msg);
			}
		} catch (JSONException e) {
			Log.e(logTag, "解析json错误" + e.getLocalizedMessage());
			AppUtils.showToast(this, "json 解析错误");
		}
	}
	
	/*
	 * 设置车次信息控件
	 */
	private void bindPriceViews(){
		priceView = (TextView) findViewById(R.id.tv_line_book_price);
		TextView plateView = (TextView) findViewById(R.id.tv_line_book_plate);
		TextView startStationView = (TextView) findViewById(R.id.tv_line_book_start_station);
		TextView startTimeView = (TextView) findViewById(R.id.tv_line_book_start_time);
		TextView endStationView = (TextView) findViewById(R.id.tv_line_book_end_station);
		TextView endTimeView = (TextView) findViewById(R.id.tv_line_book_end_time);
		TextView disTimeView = (TextView) findViewById(R.id.tv_line_book_dis_time);
		
		startStationView.setText(lineItem.startStation);
		startTimeView.setText(lineItem.startTime);
		endStationView.setText(lineItem.endStation);
		endTimeView.setText(lineItem.endTime);
		plateView.setText(lineItem.busPlate);
		// A nonzero discount shows both prices: the original is struck through across its own text
		// length, and the discount, with its leading space, is red from the end of the original to
		// the end of the string.
		if(lineItem.discountPrice != 0){
			String oriPriceTxt = "￥" + lineItem.price,
			disPriceTxt = " ￥" + lineItem.discountPrice;
			SpannableString sp = new SpannableString(oriPriceTxt+ disPriceTxt);
			sp.setSpan(new StrikethroughSpan(), 0, oriPriceTxt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			sp.setSpan(new ForegroundColorSpan(Color.RED), oriPriceTxt.length(), oriPriceTxt.length() + disPriceTxt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			priceView.setText(sp);
		}
		else priceView.setText("￥"+lineItem.price);
		disTimeView.setText(lineItem.distanceInfo);
	}
	
	
	/**根据选择的日期更新订单总价**/
	final void updateTotalPrice(){
		// Same rule as in goToPlaceOrder, recomputed after every tap; an empty set shows 0.
		float totalPrice = lineItem.discountPrice!=0?lineItem.discountPrice*selectedDates.size():lineItem.price*selectedDates.size();
		totalPriceView.setText("合计"+totalPrice+"元");
	}
	/*
	 * 顶部标题栏控件
	 */
	private void bindTitleBar(){
		backButton = (ImageView) findViewById(R.id.iv_common_topbar_back);
		titleView = (TextView) findViewById(R.id.tv_common_topbar_title);
		titleView.setText("购票");
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/*
	 * 获取可预订余票
	 */
	private void requestDayTickets(){
		// Year and month are read when the request is sent; if the user has switched month before
		// the response comes, it is thrown away so that old counts are not drawn on the new month.
		// Errors are still reported whatever the month.
		final int askedYear = year, askedMonth = month;	//月份已切换时丢弃响应
		FormPostRequest dayTicketsRequest = new FormPostRequest(
				BookingActivity.this, REQUEST_URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// 此处处理json
						if(askedYear == year && askedMonth == month)
							handleTicketsResponse(response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						showLoadError(error);
					}
				});
		// The request carries the shown year and month, so it must be built after those fields
		// change.
		dayTicketsRequest.addParam("action", "1005");
		dayTicketsRequest.addParam("from", "android");
		dayTicketsRequest.addParam("lineId", ""+lineId);
		dayTicketsRequest.addParam("year", ""+year);
		dayTicketsRequest.addParam("month", ""+month);
		RequestManager.getInstance(BookingActivity.this).addRequest(
				dayTicketsRequest);
	}
	
	/*
	 * 获取已预订的日期
	 */
	private void requestBookedDays(){
		// Same stale response check as requestDayTickets.
		final int askedYear = year, askedMonth = month;
		FormPostRequest bookedDayRequest = new FormPostRequest(
				BookingActivity.this, REQUEST_URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if(askedYear == year && askedMonth == month)
							handleBookedResponse(response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						showLoadError(error);
					}
				});
		bookedDayRequest.addParam("action", "1006");
		bookedDayRequest.addParam("from", "android");
		bookedDayRequest.addParam("lineId", ""+lineId);
		bookedDayRequest.addParam("year", ""+year);
		bookedDayRequest.addParam("month", ""+month);
		// Needs the user's phone because booked days belong to that user.
		bookedDayRequest.addParam("usrId", AppUtils.getUserPhone(BookingActivity.this));
		RequestManager.getInstance(BookingActivity.this).addRequest(
				bookedDayRequest);
	}
	
	
	/*
	 * 获取评论评分信息
	 */
	private void requestCommentScore(){
		FormPostRequest commentScoreRequest = new FormPostRequest(
				BookingActivity.this, REQUEST_URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// No month check here; scores apply to the whole line.
						handleCommentScoreResponse(response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						showLoadError(error);
					}
				});
		commentScoreRequest.addParam("action", "1601");
		commentScoreRequest.addParam("from", "android");
		commentScoreRequest.addParam("lineId", ""+lineId);
		RequestManager.getInstance(BookingActivity.this).addRequest(
				commentScoreRequest);
	}
	
	/*
	 * 获取最新的一条评论
	 */
	private void requestComments(){
		FormPostRequest commentRequest = new FormPostRequest(
				BookingActivity.this, REQUEST_URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// Asks for start 0 and num 1, so only the newest comment is expected.
						handleCommentsResponse(response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						showLoadError(error);
					}
				});
		commentRequest.addParam("action", "1600");
		commentRequest.addParam("from", "android");
		commentRequest.addParam("lineId", ""+lineId);
		commentRequest.addParam("start", "0");
		commentRequest.addParam("num", "1");
		RequestManager.getInstance(BookingActivity.this).addRequest(
				commentRequest);
	}
	
	/**
	 * A nonzero status shows the server message and no dialog; a parse error gives a generic
	 * toast.
	 */
	protected void handleCouponsResponse(final String response) {
		try{
			JSONObject jResp = new JSONObject(response);
			int statusCode = jResp.getInt("status");
			String msg = jResp.getString("msg");
			if(statusCode == 0){
				//解析返回的优惠券
				JSONArray coupons = jResp.getJSONArray("coupons");
				parseCoupons(coupons);
			}else{
				AppUtils.showToast(this, statusCode+":"+msg);
			}
		}catch(JSONException e){
			Log.e(logTag, "解析json错误"+e.getLocalizedMessage());
			AppUtils.showToast(this, "json 解析错误");
		}
	}
	
	/*
	 * 获取可用的优惠券
	 */
	private void requestCoupons() {
		// A local progress dialog separate from loadingDialog; both callbacks close it, so it
		// never depends on the month refresh.
		final Dialog dialog = AppUtils.showProgressDialog(BookingActivity.this);
		FormPostRequest couponsRequest = new FormPostRequest(
				BookingActivity.this, "http://203.0.113.10:8080/LorsaRex/CouponsService",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// 此处处理json
						handleCouponsResponse(response);
						dialog.dismiss();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						showNetworkError(error);
						dialog.dismiss();
					}
				});
		couponsRequest.addParam("action", "5100");
		couponsRequest.addParam("from", "android");
		// Coupons belong to the user, so the phone number is sent.
		couponsRequest.addParam("usrId", AppUtils.getUserPhone(BookingActivity.this));
		RequestManager.getInstance(BookingActivity.this).addRequest(
				couponsRequest);
	}

	/**
	 * 处理最新评论请求的响应字符串
	 * @param response 服务器返回的json字符串
	 */
	final void handleCommentsResponse(final String response){
		Log.i("------------------>", response);
		 try {
	         JSONObject jResp = new JSONObject(response);
	         int statusCode = jResp.getInt("status");
	         final String msg = jResp.getString("msg");
	         if(statusCode == 0){
	        	//显示最新评论
	     		JSONArray jArray = jResp.getJSONArray("commons");
		     	showLatestComment(jArray);
	         }else if(608 == statusCode){
	     		AppUtils.showToast(BookingActivity.this, msg);
	     	}else{
	     		AppUtils.showToast(BookingActivity.this, statusCode+":"+msg);
	     	} 
	     }catch (JSONException e){
	        	Log.e(logTag, "解析json错误"+e.getLocalizedMessage());
	     		AppUtils.showToast(BookingActivity.this, "json 解析错误");
        }
	}
	
	final static String REQUEST_URL = "http://203.0.113.10:8080/LorsaRex/LineService";
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_booking);
		bindTitleBar();
		
		// Assumes the starting intent holds a BusLineInfo under "item"; everything below reads
		// lineItem.
		lineItem = (BusLineInfo)getIntent().getSerializableExtra("item");
		lineId = lineItem.lineId;
		
		totalPriceView = (TextView) findViewById(R.id.tv_line_buy_totalprice);
		lineMapView = (TextView)findViewById(R.id.tv_line_book_line_map);
		calendar = (BookTicketCalendar2)findViewById(R.id.booking_calendar);
		// The seat count sets the calendar's limit on how many can be booked per day.
		calendar.setMaxBookableNumber(lineItem.busSeats);
		//根据数据设置车次信息控件
		bindPriceViews();
		totalPriceView.setText("合计0元");
		lineMapView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BookingActivity.this,LineMapActivity.class);
				intent.putExtra("lineName", "线路图");
				intent.putExtra("slon", lineItem.startLongitude);
				intent.putExtra("slat", lineItem.startLatitude);
				intent.putExtra("elon", lineItem.endLongitude);
				intent.putExtra("elat", lineItem.endLatitude);
				startActivity(intent);
			}
		});
		
		//保存已经选择的日期
		selectedDates = new HashSet<CustomDate>();
		//初始化Calendar 点击后更新选择日期
		calendar.setCallBack(new DateSelectListener(){
			@Override
			public void onDateSelected(CustomDate date) {
				//如果已经选择了，则删除，否则添加
				if(selectedDates.contains(date)) selectedDates.remove(date);
				else selectedDates.add(date);
				updateTotalPrice();
			}
		});
		// Assigned before the requests below, because their error handler disables this button.
		bookButton = (ImageView)findViewById(R.id.booking_book);
		useCouponsView = (TextView)findViewById(R.id.booking_use_coupons);
		//点了快速下单以后
		bookButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Users who are not logged in go to the login screen, and no order is started.
				if(!AppUtils.isLoggedIn(BookingActivity.this))
					startActivity(new Intent(BookingActivity.this,LoginActivity.class));
				else goToPlaceOrder();	
			}			
		});
		//选择优惠券
		useCouponsView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(!AppUtils.isLoggedIn(BookingActivity.this))
					startActivity(new Intent(BookingActivity.this,LoginActivity.class));
				else selectCoupons();
			}});
		
		//绑定车次评论相关控件
		bindCommentViews();
		
		
		//可预订余票信息
		requestDayTickets();
		//已预订的日期
		requestBookedDays();
		//车次评论评分
		requestCommentScore();
		//最新的一条评论
		requestComments();
	}
	
	@Override
	protected void onResume() {
		// Reloads seats and booked days when the screen comes back, for example after placing an
		// order; it does not show the loading dialog as refreshData does.
		super.onResume();
		//刷新余票数据
		requestDayTickets();
		//获取已预订的日期
		requestBookedDays();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 2 from the order screen closes this screen too; other results keep it open.
		if(resultCode == 2)
			finish();
	}
}
