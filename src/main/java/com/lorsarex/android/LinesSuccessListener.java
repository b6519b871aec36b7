/*
 * Passes a successful line-list reply to the fragment's handleResponse, then dismisses the
 * progress dialog that requestLines opened; the dialog closes even when the reply fails to parse.
 */
package com.lorsarex.android;

import android.app.Dialog;

class LinesSuccessListener implements com.android.volley.Response.Listener<String> {
    final LineListFragment2 fragment;
    final Dialog progressDialog;

    LinesSuccessListener(LineListFragment2 fragment, Dialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(String s) {
        fragment.handleResponse(s);
        progressDialog.dismiss();
    }
}
