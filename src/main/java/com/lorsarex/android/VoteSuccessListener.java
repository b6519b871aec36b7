/*
 * Hands a registration reply and the request's VoteRegisterCallback to
 * LineVoteAdapter.handleResponse, then dismisses the progress dialog opened by submitVote, after
 * the callback has run.
 */
package com.lorsarex.android;

import android.app.Dialog;

class VoteSuccessListener implements com.android.volley.Response.Listener<String> {
    final LineVoteAdapter adapter;
    final LoadStateListener callback;
    final Dialog progressDialog;

    VoteSuccessListener(LineVoteAdapter adapter, LoadStateListener callback, Dialog progressDialog) {
        this.adapter = adapter;
        this.callback = callback;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(String s) {
        adapter.handleResponse(s, callback);
        progressDialog.dismiss();
    }
}
