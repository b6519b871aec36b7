package com.lorsarex.android;

/**
 * Forwards request failures to the fragment, which also stops the pull indicator.
 */
class LinesErrorListener implements com.a.a.q {
    final LineListFragment2 fragment;

    LinesErrorListener(LineListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(com.a.a.w volleyError) {
        fragment.showNetworkError(volleyError);
    }
}
