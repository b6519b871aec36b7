/*
 * Handles a vote-button tap: a user who isn't signed in goes to LoginActivity, otherwise one
 * registration is sent. registerCount starts at the item's count and is raised before each send;
 * the check below compares it to that count.
 */
package com.lorsarex.android;

import android.content.Intent;
import android.view.View;

import com.lorsarex.android.util.AppUtils;

class VoteClickListener implements View.OnClickListener {
    final LineVoteAdapter adapter;
    final LineVoteInfo item;
    final LineVoteHolder holder;
    int registerCount;

    VoteClickListener(LineVoteAdapter adapter, LineVoteInfo item, LineVoteHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.registerCount = item.registerCount;
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.isLoggedIn(adapter.fragment.getActivity())) {
            Intent intent = new Intent(adapter.fragment.getActivity(), LoginActivity.class);
            adapter.fragment.startActivity(intent);
        } else {
            // E.g. item count 12: the first tap raises registerCount to 13 and sends; the next tap
            // sees 13 >= 13 and only shows a toast, whether or not the first request succeeded.
            if (registerCount >= item.registerCount + 1) {
                AppUtils.showToast(adapter.fragment.getActivity(), "您已报名，无需重复报名");
            } else {
                registerCount++;
                adapter.submitVote(item.id, holder.voteInfo, registerCount);
            }
        }
    }
}
