/*
 * Caches one vote row's views, found once when LineVoteAdapter inflates the row and stored as its
 * tag for reuse.
 */
package com.lorsarex.android;

import android.widget.TextView;

class LineVoteHolder {
    final LineVoteAdapter adapter;
    TextView startStation;
    TextView startTime;
    TextView endStation;
    TextView endTime;
    TextView voteButton;
    TextView voteInfo;
    TextView disTime;

    LineVoteHolder(LineVoteAdapter adapter) {
        this.adapter = adapter;
    }
}
