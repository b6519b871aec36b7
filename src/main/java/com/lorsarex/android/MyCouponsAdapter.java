/*
 * Shows coupons in a list, one row per item inflated from the coupon layout. Rows are recycled
 * without a holder, so the three text views are looked up on every bind. Each row shows the coupon
 * text, its code and an expiry worked out from the coupon's date plus its inDate days. Code type
 * 200 gets a blue card background.
 */
package com.lorsarex.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorsarex.android.bean.Coupons;
import com.lorsarex.android.util.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

class MyCouponsAdapter extends BaseAdapter {
	final MyCouponsActivity activity;
	Context context;
	List<Coupons> coupons;

	public MyCouponsAdapter(MyCouponsActivity activity, Context context) {
		super();
		this.activity = activity;
		this.context = context;
		this.coupons = new ArrayList<Coupons>();
	}

	public Coupons getCoupon(int index) {
		return coupons.get(index);
	}

	public void clear() {
		this.coupons.clear();
	}

	public void add(Coupons couponsItem) {
		coupons.add(couponsItem);
	}

	@Override
	public int getCount() {
		return coupons.size();
	}

	@Override
	public Object getItem(int position) {
		return getCoupon(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.coupon, null);
		}
		Coupons item = getCoupon(position);
		TextView infoView = (TextView) convertView.findViewById(R.id.tv_coupon_txt);
		TextView codeView = (TextView) convertView.findViewById(R.id.tv_coupon_code);
		TextView expiryView = (TextView) convertView.findViewById(R.id.tv_coupon_indate);
		infoView.setText(item.getInfo());
		codeView.setText("优惠码:" + item.getCode());
		// Expiry is the coupon date moved forward by inDate days; Calendar.add rolls across month
		// ends, so day 28 of a 30-day month plus 5 gives day 3 of the next month.
		Calendar c = Calendar.getInstance();
		if (item.getDate() != null)
			c.setTime(item.getDate());
		c.add(Calendar.DAY_OF_MONTH, item.getInDate());

		// a date that did not parse gives no expiry
		expiryView.setText(item.getDate() != null ? "有效期至:" + AppUtils.formatDate(c.getTime()) : "");
		// Both branches set a background, so a recycled row never keeps the look of the coupon it
		// showed before.
		if(item.getCtype().getCtypeCode()==200){
			convertView.setBackgroundResource(R.drawable.card_blue_bg);
		} else {
			convertView.setBackgroundResource(R.color.coupon_bg);
		}
		return convertView;
	}
}
