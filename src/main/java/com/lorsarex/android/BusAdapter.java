package com.lorsarex.android;

import android.content.Context;

import com.lorsarex.android.suggest.TextLineAdapter;

import java.util.List;

/**
 * 我的车辆: one text cell per string, in list order.
 */
class BusAdapter extends TextLineAdapter {
	final MyBusesActivity activity;

	BusAdapter(MyBusesActivity activity, List<String> texts, Context context) {
		super(context);
		this.activity = activity;
		// Copies the strings in order when constructed, so later changes to texts are not seen. An
		// empty list gives an empty adapter.
		for (String text : texts) {
			add(text);
		}
	}
}
