/*
 * Shows the home menu. Every menu entry uses this activity as its click listener, and onClick maps
 * the tapped view's id to the activity to open. Below the menu, two income labels show fixed text,
 * styled with spans: a grey caption and an enlarged, coloured amount.
 */
package com.lorsarex.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BusHomeActivity extends Activity implements View.OnClickListener{

	private ImageView backButton;
	private TextView titleView;
	
	private TextView myRouteView;
	private TextView myIncomeView;
	private TextView customLineView;
	
	private TextView myCompanyView;
	private TextView myDriverView;
	private TextView myBusView;
	
	private TextView monthIncomeView;
	private TextView totalIncomeView;
	
	private LinearLayout myIncomeLayout;
	
	private void initTopBar(){
		backButton = (ImageView)findViewById(R.id.iv_common_topbar_back);
		titleView = (TextView)findViewById(R.id.tv_common_topbar_title);
		titleView.setText("我的首页");
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The intent starts empty, and only its target class depends on which view was tapped.
		Intent i = new Intent();
		switch (v.getId()) {
		case R.id.tv_bus_home_myroute:
			i.setClass(this, MyLinesActivity.class);
			break;
		// Both the income label and the income layout lead to the same income screen.
		case R.id.tv_bus_home_myincome:
		case R.id.ll_myincome:
			i.setClass(this, MyIncomeActivity.class);
			break;
		case R.id.tv_bus_home_customline:
			// The custom-line entry opens the claim-lines list in BidLineActivity.
			i.setClass(this, BidLineActivity.class);
			break;
		case R.id.tv_bus_home_mybus:
			i.setClass(this, MyBusesActivity.class);
			break;
		case R.id.tv_bus_home_mydriver:
			i.setClass(this, MyDriverActivity.class);
			break;
		case R.id.tv_bus_home_mycompany:
			i.setClass(this, MyCompanyActivity.class);
			break;
		default:
			break;
		}
		startActivity(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_home);
		// The top bar is set up after setContentView so that its views can be found.
		initTopBar();
		myRouteView = (TextView)findViewById(R.id.tv_bus_home_myroute);
		myIncomeView = (TextView)findViewById(R.id.tv_bus_home_myincome);
		customLineView = (TextView)findViewById(R.id.tv_bus_home_customline);
		myCompanyView = (TextView)findViewById(R.id.tv_bus_home_mycompany);
		myDriverView = (TextView)findViewById(R.id.tv_bus_home_mydriver);
		myBusView = (TextView)findViewById(R.id.tv_bus_home_mybus);
		myIncomeLayout = (LinearLayout)findViewById(R.id.ll_myincome);
		
		// All seven views share one listener, and onClick tells them apart only by view id.
		myRouteView.setOnClickListener(this);
		myIncomeView.setOnClickListener(this);
		customLineView.setOnClickListener(this);
		myIncomeLayout.setOnClickListener(this);
		myBusView.setOnClickListener(this);
		myDriverView.setOnClickListener(this);
		myCompanyView.setOnClickListener(this);
		
		monthIncomeView = (TextView)findViewById(R.id.tv_bus_home_income1);
		totalIncomeView = (TextView)findViewById(R.id.tv_bus_home_income2);
		
		// In "当月收入:20000", indices 0–4 cover the four-character caption, index 4 (the colon) stays
		// unstyled, and indices 5–10 cover the five digits.
		SpannableString monthIncome = new SpannableString("当月收入:20000");
		// SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of a span from taking
		// on its style.
		monthIncome.setSpan(new ForegroundColorSpan(Color.parseColor("#d6d6d6")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		monthIncome.setSpan(new RelativeSizeSpan(1.25f), 5, "当月收入:20000".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		monthIncome.setSpan(new ForegroundColorSpan(Color.parseColor("#f35579")), 5, "当月收入:20000".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		monthIncomeView.setText(monthIncome);
		
		// In "总收入:12万", indices 0–3 cover the three-character caption, the colon at index 3 is
		// skipped, and indices 4–7 cover "12万".
		SpannableString totalIncome = new SpannableString("总收入:12万");
		totalIncome.setSpan(new ForegroundColorSpan(Color.parseColor("#d6d6d6")), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		totalIncome.setSpan(new RelativeSizeSpan(1.25f), 4, "总收入:12万".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		totalIncome.setSpan(new ForegroundColorSpan(Color.parseColor("#f35579")), 4, "总收入:12万".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		totalIncomeView.setText(totalIncome);
	}
}
