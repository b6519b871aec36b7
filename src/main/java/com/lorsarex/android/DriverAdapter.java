package com.lorsarex.android;

import android.content.Context;

import com.lorsarex.android.suggest.TextLineAdapter;

import java.util.List;

/**
 * 我的司机: one text cell per string, in list order.
 */
class DriverAdapter extends TextLineAdapter {
	final MyDriverActivity activity;

	DriverAdapter(MyDriverActivity activity, List<String> texts, Context context) {
		super(context);
		this.activity = activity;
		// Copies the strings in order when constructed, so later changes to texts are not seen. An
		// empty list gives no rows.
		for (String text : texts) {
			add(text);
		}
	}
}
