package com.lorsarex.android;

import android.content.Context;

import com.lorsarex.android.suggest.TextLineAdapter;

import java.util.List;

/**
 * 发起线路的出发时间: one text cell per string, in list order.
 */
class TimeSlotAdapter extends TextLineAdapter {
	final CustomLineActivity activity;

	TimeSlotAdapter(CustomLineActivity activity, List<String> texts, Context context) {
		super(context);
		this.activity = activity;
		// Copies the times in order when constructed, so later changes to texts are not seen. An
		// empty list gives no rows.
		for (String text : texts) {
			add(text);
		}
	}
}
