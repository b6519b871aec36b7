/*
 * Holds the values for one comment row, which CommentAdapter.getView reads.
 */
package com.lorsarex.android;

class CommentItem {
	String tel;
	String time;
	int onTimeRating;
	int environmentRating;
	String content;
	final CommentListActivity activity;

	CommentItem(CommentListActivity activity) {
		this.activity = activity;
	}
}
