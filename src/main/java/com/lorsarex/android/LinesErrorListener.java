package com.lorsarex.android;

/**
 * Forwards request failures to the fragment, which also stops the pull indicator.
 */
class LinesErrorListener implements com.android.volley.Response.ErrorListener {
    final LineListFragment2 fragment;

    LinesErrorListener(LineListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {
        fragment.showNetworkError(volleyError);
    }
}
