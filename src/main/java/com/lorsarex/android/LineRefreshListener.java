/*
 * Routes the pull-to-refresh list's two gestures to LineListFragment2: pulling down reloads from
 * the first page through refresh, and pulling up appends the next page through loadMore.
 */
package com.lorsarex.android;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LineRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final LineListFragment2 fragment;

    LineRefreshListener(LineListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadMore();
    }
}
