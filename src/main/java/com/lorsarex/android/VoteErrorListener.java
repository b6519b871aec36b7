package com.lorsarex.android;

/**
 * Forwards request failures to the adapter; the progress dialog stays open.
 */
class VoteErrorListener implements com.android.volley.Response.ErrorListener {
    final LineVoteAdapter adapter;

    VoteErrorListener(LineVoteAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {
        adapter.showNetworkError(volleyError);
    }
}
