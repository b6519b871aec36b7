/*
 * Backs the list of proposed lines that users can sign up for, and sends the sign-up request
 * itself. getView binds each LineVoteInfo to a recycled row through a LineVoteHolder and gives the
 * row's vote button a new VoteClickListener. That listener calls submitVote, whose success
 * listener passes the reply to handleResponse, which picks one method of the VoteRegisterCallback
 * built for that request. Network failures go to showNetworkError instead.
 */
package com.lorsarex.android;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorsarex.android.net.FormPostRequest;
import com.lorsarex.android.net.RequestManager;
import com.lorsarex.android.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class LineVoteAdapter extends BaseAdapter {
    final LineListFragment fragment;
    Context context;
    /**
     * Row data in list order; clear and add do not notify the view, so whoever fills it must call
     * notifyDataSetChanged.
     */
    List<LineVoteInfo> items = new ArrayList<LineVoteInfo>();

    public LineVoteAdapter(LineListFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    void showNetworkError(com.android.volley.VolleyError error) {
        AppUtils.showToast(fragment.getActivity(), "访问服务器发生点小问题");
        // No row text changes on failure; the user sees only this toast.
        Log.e(LineListFragment.TAG, String.valueOf(error.getMessage()));
    }

    /**
     * Sends one registration for lineId; count is the number to show in statusView if the server
     * accepts it; either listener dismisses the progress dialog.
     */
    final void submitVote(String lineId, final TextView statusView, final int count) {
        final Dialog progressDialog = AppUtils.showProgressDialog(fragment.getActivity());
        // The callback keeps the count and the view, so the row can be updated when the reply
        // arrives without going back through getView.
        final VoteRegisterCallback reg = new VoteRegisterCallback(this, count, statusView);
        FormPostRequest request = new FormPostRequest(fragment.getActivity(),
                "http://203.0.113.10:8080/BusService/LineService",
                new VoteSuccessListener(this, reg, progressDialog),
                new VoteErrorListener(this, progressDialog));
        request.addParam("action", "1400");
        request.addParam("from", "android");
        // The signed-in user's phone number identifies who registers; VoteClickListener calls this
        // only when AppUtils.isLoggedIn holds.
        request.addParam("tel", AppUtils.getUserPhone(fragment.getActivity()));
        request.addParam("lineId", lineId);
        RequestManager.getInstance(fragment.getActivity()).addRequest(request);
    }

    public LineVoteInfo getVoteLine(int idx) {
        return items.get(idx);
    }

    public void clear() {
        items.clear();
    }

    public void add(LineVoteInfo lineInfo) {
        items.add(lineInfo);
    }

    protected void handleResponse(String s, LoadStateListener callback) {
        try {
            JSONObject jsonResponse = new JSONObject(s);
            int status = jsonResponse.getInt("status");
            String msg = jsonResponse.getString("msg");
            // Status 0 is an accepted registration; msg must be present for any branch to run,
            // because getString throws before this check.
            if (status == 0) {
                callback.onComplete();
            } else if (501 == status) {
                // 501: the user has already registered for this line
                callback.onStart();
            } else {
                // Any other status, including unknown ones, counts as a failed registration.
                callback.onError();
            }
        } catch (JSONException e) {
            // On a JSON error no callback method runs, so the row keeps its old count.
            Log.e(LineListFragment.TAG, "解析json错误" + e.getLocalizedMessage());
            AppUtils.showToast(fragment.getActivity(), "json 解析错误");
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getVoteLine(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View itemView, ViewGroup root) {
        LineVoteHolder holder;
        // Inflates the row and caches its views once; recycled rows reuse the holder stored as the
        // tag.
        if (itemView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            itemView = inflater.inflate(R.layout.line_vote, null);
            holder = new LineVoteHolder(this);
            holder.startStation = (TextView) itemView.findViewById(R.id.tv_line1_start_station);
            holder.startTime = (TextView) itemView.findViewById(R.id.tv_line1_start_time);
            holder.endStation = (TextView) itemView.findViewById(R.id.tv_line1_end_station);
            holder.endTime = (TextView) itemView.findViewById(R.id.tv_line1_end_time);
            holder.voteButton = (TextView) itemView.findViewById(R.id.tv_line3_vote);
            holder.voteInfo = (TextView) itemView.findViewById(R.id.tv_line3_vote_info);
            holder.disTime = (TextView) itemView.findViewById(R.id.tv_line_vote_dis_time);
            itemView.setTag(holder);
        } else {
            holder = (LineVoteHolder) itemView.getTag();
        }
        LineVoteInfo item = getVoteLine(position);
        holder.disTime.setText(item.disTime);
        holder.startStation.setText(item.startStation);
        holder.startTime.setText(item.startTime);
        holder.endStation.setText(item.endStation);
        holder.endTime.setText(item.endTime);
        // For registerCount 12 the text is "12人已报名 满30人开通", and both spans cover the two digits,
        // indexes 0 to 2, enlarged 1.2 times and coloured #4ba0d9.
        String str = "" + (item.registerCount);
        String voteInfoStr = str + "人已报名 满30人开通";
        SpannableString style = new SpannableString(voteInfoStr);
        style.setSpan(new RelativeSizeSpan(1.2f), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#4ba0d9")), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.voteInfo.setText(style);
        // A new listener is made on each bind, so its own count starts again from
        // item.registerCount whenever the row is rebound.
        holder.voteButton.setOnClickListener(new VoteClickListener(this, item, holder));
        return itemView;
    }
}
