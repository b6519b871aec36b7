/*
 * Caches the child views of one inflated comment row; CommentAdapter stores it as the row's tag.
 */
package com.lorsarex.android;

import android.widget.RatingBar;
import android.widget.TextView;

class CommentViewHolder {
	TextView tel;
	TextView time;
	TextView content;
	RatingBar onTimeRating;
	RatingBar environmentRating;
	final CommentAdapter adapter;

	CommentViewHolder(CommentAdapter adapter) {
		this.adapter = adapter;
	}
}
