/*
 * Backs the list of departure lines: LineListFragment2 fills items through clear and add, then
 * calls notifyDataSetChanged, and getView binds each BusLineInfo to a recycled row through a
 * DepartHolder. Each depart button gets a DepartClickListener whose confirm path adds the line's
 * id to departedLines and disables the button.
 */
package com.lorsarex.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class DepartAdapter extends BaseAdapter {
    final LineListFragment2 fragment;
    Context context;
    List<BusLineInfo> items = new ArrayList<BusLineInfo>();
    /**
     * Ids of the lines confirmed as departed; each bind sets its row's button from this.
     */
    Set<Integer> departedLines = new HashSet<Integer>();

    public DepartAdapter(LineListFragment2 fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    public BusLineInfo getBusLine(int idx) {
        return items.get(idx);
    }

    public void clear() {
        // Only items is emptied; departedLines keeps its ids, so a line marked departed stays
        // disabled after a refresh.
        items.clear();
    }

    public void add(BusLineInfo lineInfo) {
        items.add(lineInfo);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getBusLine(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View itemView, ViewGroup root) {
        DepartHolder holder;
        // A null itemView means there is no row to recycle, so one is inflated and its views are
        // cached in a holder kept as the tag; later binds skip findViewById.
        if (itemView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            itemView = inflater.inflate(R.layout.line_depart, null);
            holder = new DepartHolder(this);
            holder.startStation = (TextView) itemView.findViewById(R.id.tv_line1_start_station);
            holder.startTime = (TextView) itemView.findViewById(R.id.tv_line1_start_time);
            holder.endStation = (TextView) itemView.findViewById(R.id.tv_line1_end_station);
            holder.endTime = (TextView) itemView.findViewById(R.id.tv_line1_end_time);
            holder.dateView = (TextView) itemView.findViewById(R.id.tv_2);
            holder.infoView = (TextView) itemView.findViewById(R.id.tv_3);
            holder.distanceView = (TextView) itemView.findViewById(R.id.tv_department_dis_info);
            holder.departButton = (TextView) itemView.findViewById(R.id.tv_department_button);
            itemView.setTag(holder);
        } else {
            holder = (DepartHolder) itemView.getTag();
        }
        BusLineInfo item = getBusLine(position);
        // Today's date, formatted on every bind, not a date from the line data.
        holder.dateView.setText(new SimpleDateFormat("yyyy年MM月dd日").format(new Date()));
        // infoView shows the start time too, the same value as startTime below.
        holder.infoView.setText(item.startTime);
        holder.distanceView.setText(item.distanceInfo);
        holder.startStation.setText(item.startStation);
        holder.startTime.setText(item.startTime);
        holder.endStation.setText(item.endStation);
        holder.endTime.setText(item.endTime);
        // Kept on the holder because ConfirmDialogListener reads holder.lineId, not the item, when
        // the user confirms.
        holder.lineId = item.lineId;
        holder.departButton.setEnabled(!departedLines.contains(item.lineId));
        // A fresh listener on each bind captures this holder, so a confirm acts on whatever lineId
        // the holder carries at that moment.
        holder.departButton.setOnClickListener(new DepartClickListener(this, holder));
        return itemView;
    }
}
