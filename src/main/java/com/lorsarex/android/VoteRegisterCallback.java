/*
 * Receives one of three outcomes from LineVoteAdapter.handleResponse for a single registration:
 * onStart for status 501, onComplete for 0 and onError for any other status. Its count and target
 * view are fixed when submitVote builds it.
 */
package com.lorsarex.android;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.lorsarex.android.util.AppUtils;

/**
 * Updates one row after a registration response with the new count of people signed up.
 */
class VoteRegisterCallback implements LoadStateListener {
    final LineVoteAdapter adapter;
    final TextView statusView;
    final int registerCount;

    VoteRegisterCallback(LineVoteAdapter adapter, int registerCount, TextView statusView) {
        this.adapter = adapter;
        this.registerCount = registerCount;
        this.statusView = statusView;
    }

    @Override
    public void onStart() {
        AppUtils.showToast(adapter.fragment.getActivity(), "您已经报名");
    }

    @Override
    public void onComplete() {
        // Same text and spans as LineVoteAdapter.getView, e.g. count 13 gives "13人已报名 满30人开通" with
        // the digits enlarged and coloured; the item's own registerCount is not changed.
        String str = "" + registerCount;
        String voteInfoStr = str + "人已报名 满30人开通";
        SpannableString style = new SpannableString(voteInfoStr);
        style.setSpan(new RelativeSizeSpan(1.2f), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#4ba0d9")), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        statusView.setText(style);
        AppUtils.showToast(adapter.fragment.getActivity(), "报名成功，分享到朋友圈，尽快开通");
    }

    @Override
    public void onError() {
        AppUtils.showToast(adapter.fragment.getActivity(), "报名失败");
    }
}
