package com.lorsarex.android;

/**
 * Forwards request failures to the adapter; the progress dialog stays open.
 */
class VoteErrorListener implements com.a.a.q {
    final LineVoteAdapter adapter;

    VoteErrorListener(LineVoteAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a(com.a.a.w volleyError) {
        adapter.showNetworkError(volleyError);
    }
}
