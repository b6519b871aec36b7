/*
 * On failure the VoteRegisterCallback for that request never runs, so the row keeps its count,
 * while the VoteClickListener that sent it has already counted its tap.
 */
package com.lorsarex.android;

import android.app.Dialog;

/**
 * Forwards request failures to the adapter, then closes the progress dialog.
 */
class VoteErrorListener implements com.android.volley.Response.ErrorListener {
    final LineVoteAdapter adapter;
    final Dialog progressDialog;

    VoteErrorListener(LineVoteAdapter adapter, Dialog progressDialog) {
        this.adapter = adapter;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {
        adapter.showNetworkError(volleyError);
        progressDialog.dismiss();
    }
}
