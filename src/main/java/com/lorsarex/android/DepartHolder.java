/*
 * Caches one depart row's views, looked up once at inflation, and the id of the line currently
 * bound; DepartAdapter keeps it as the row's tag.
 */
package com.lorsarex.android;

import android.widget.TextView;

class DepartHolder {
    final DepartAdapter adapter;
    TextView startStation;
    TextView startTime;
    TextView endStation;
    TextView endTime;
    TextView dateView;
    TextView infoView;
    TextView distanceView;
    TextView departButton;
    int lineId;

    DepartHolder(DepartAdapter adapter) {
        this.adapter = adapter;
    }

}
