package com.lorsarex.android;

import android.app.Dialog;

/**
 * Forwards request failures to the fragment, which also stops the pull indicator, then dismisses
 * the progress dialog.
 */
class LinesErrorListener implements com.android.volley.Response.ErrorListener {
    final LineListFragment2 fragment;
    final Dialog progressDialog;

    LinesErrorListener(LineListFragment2 fragment, Dialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {
        fragment.showNetworkError(volleyError);
        progressDialog.dismiss();
    }
}
