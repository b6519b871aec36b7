/*
 * Tests LineListActivity's two tabs, the running and the collecting lists, against the lines the
 * local BusServer serves. The helpers start the screen with the extras MainActivity sends, wait
 * for a list to hold a given number of rows, and read a row's stations and times after scrolling
 * it into view. The tests cover the row contents and how evening lines swap direction. They also
 * cover paging with a pull up, starting over with a pull down, and sign-up votes that need a login
 * first. Failure is tested both with the server stopped and with every network marked
 * disconnected.
 */
package com.lorsarex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;


import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J5 commute lines, J6 sign-up; the direction swap by stypeCode, paging and refresh. */
public class LinesTest extends ServerTestBase {

    /** LineListActivity as MainActivity starts it (上班巴士 time 1, 下班巴士 time 2). */
    private static Activity lines(int time) {
        // Time 1 gets the title 上班巴士 and any other value gets 下班巴士.
        return Screens.start(new Intent(app(), LineListActivity.class)
                .putExtra("title", time == 1 ? "上班巴士" : "下班巴士").putExtra("time", time));
    }

    /** The pull-to-refresh list once it holds the rows (plus its header and footer rows). */
    private static PullToRefreshListView list(Activity activity, int id, int rows) {
        PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(id);
        // The count includes the header and footer rows, so 2 lines make 4 items.
        assertTrue(Screens.idleUntil(() -> list.getRefreshableView().getCount() == rows + 2));
        return list;
    }

    /** The row at a list position (1 = first line), scrolled into view. */
    private static View row(PullToRefreshListView list, int position) {
        ListView lv = list.getRefreshableView();
        // A ListView only has child views for the rows on screen, so the position is scrolled into
        // view first.
        lv.setSelection(position);
        // A condition that is already true runs the looper once, which lets the scroll's layout
        // pass happen.
        Screens.idleUntil(() -> true);
        // The child index is the position minus the first visible position; for example, position
        // 11 with 9 first visible is child 2.
        return lv.getChildAt(position - lv.getFirstVisiblePosition());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** What a row shows: start station and time, end station and time. */
    private static String trip(PullToRefreshListView list, int position) {
        View row = row(list, position);
        return text(row, R.id.tv_line1_start_station) + " " + text(row, R.id.tv_line1_start_time) + " "
                + text(row, R.id.tv_line1_end_station) + " " + text(row, R.id.tv_line1_end_time);
    }

    /**
     * The row object is later compared by identity, because a reload brings back equal data in new
     * objects.
     */
    private static Object item(PullToRefreshListView list, int position) {
        return list.getRefreshableView().getItemAtPosition(position);
    }

    @Test
    public void morningLinesAndCollectingLinesInTheirTabs() {
        Activity activity = lines(1);
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.line_list_indicator);
        assertEquals("已开通", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("即将开通", ((TextView) tabs.getChildAt(1)).getText().toString());
        PullToRefreshListView running = list(activity, R.id.line_list_running, 2);
        assertEquals("回龙观 07:30 中关村 08:10", trip(running, 1));
        assertEquals("天通苑 07:00 国贸 07:55", trip(running, 2));
        // A pull up on a list holding only two lines finds no further page.
        Screens.pull(running, true);
        assertTrue(toastShows("没有更多数据了"));
        Object first = item(running, 1);
        Screens.pull(running, false);
        // A pull down replaces the first row's object, and the count stays 4, so a refresh
        // replaces the rows and does not append to them.
        assertTrue(Screens.idleUntil(() -> item(running, 1) != first));
        assertEquals(4, running.getRefreshableView().getCount());

        tabs.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.line_list_pager)).getCurrentItem());
        PullToRefreshListView collecting = list(activity, R.id.line_list_collecting, 3);
        assertEquals("望京 07:40 西二旗 08:25", trip(collecting, 1));
        assertEquals("12人已报名 满30人开通", text(row(collecting, 1), R.id.tv_line3_vote_info));

        // With the server stopped, the pull down ends in the failure toast and its progress dialog
        // closes.
        stopServer(); // no server: the running list's spinner and progress dialog end
        Screens.pull(running, false);
        assertTrue(requestFailedAndClosed());
        // Marks every NetworkInfo as disconnected, so the app's connectivity check fails before
        // any request is made.
        for (NetworkInfo n : ((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            shadowOf(n).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        for (PullToRefreshListView list : new PullToRefreshListView[] {running, collecting}) { // no network
            // The toast count is taken before each pull, so the wait needs a new toast and a
            // finished refresh for both lists in turn.
            int shown = ShadowToast.shownToastCount();
            Screens.pull(list, false);
            assertTrue(Screens.idleUntil(() -> ShadowToast.shownToastCount() > shown && !list.isRefreshing()));
        }
        assertEquals("网络未连接", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signUpOnceAndTheServerRefusesARepeat() {
        Activity activity = lines(1);
        PullToRefreshListView collecting = list(activity, R.id.line_list_collecting, 3);
        View row = row(collecting, 1);
        // Voting while logged out starts LoginActivity.
        row.findViewById(R.id.tv_line3_vote).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        loggedIn(PASSENGER, 200);
        // After login, the same row's vote raises its count from 12 to 13.
        row.findViewById(R.id.tv_line3_vote).performClick();
        assertTrue(toastShows("报名成功，分享到朋友圈，尽快开通"));
        assertEquals("13人已报名 满30人开通", text(row, R.id.tv_line3_vote_info));
        // A second vote on the same row is turned away with this text. After the refresh below,
        // the rebuilt row gets a different refusal, 您已经报名.
        row.findViewById(R.id.tv_line3_vote).performClick();
        assertTrue(toastShows("您已报名，无需重复报名"));

        Object first = item(collecting, 1);
        Screens.pull(collecting, false);
        assertTrue(Screens.idleUntil(() -> item(collecting, 1) != first));
        View fresh = row(collecting, 1);
        assertEquals("13人已报名 满30人开通", text(fresh, R.id.tv_line3_vote_info));
        fresh.findViewById(R.id.tv_line3_vote).performClick();
        assertTrue(toastShows("您已经报名"));
        stopServer();
        // With no server, voting on row 2 ends in the failure toast and a closed dialog.
        row(collecting, 2).findViewById(R.id.tv_line3_vote).performClick();
        assertTrue(requestFailedAndClosed());
    }

    @Test
    public void eveningLinesStartAtTheStationNotTyped100() {
        Activity activity = lines(2);
        PullToRefreshListView running = list(activity, R.id.line_list_running, 2);
        // In the evening list the start shown is the station that is not typed 100, so each line
        // runs the other way from its morning row.
        assertEquals("国贸 18:00 天通苑 19:00", trip(running, 1));
        assertEquals("中关村 18:30 回龙观 19:15", trip(running, 2));
        BusLineInfo line = (BusLineInfo) item(running, 1);
        // Checks the start and end coordinates of the row's BusLineInfo as well as its labels.
        assertEquals(39.9087, line.startLatitude, 1e-9);
        assertEquals(116.4187, line.endLongitude, 1e-9);
        PullToRefreshListView collecting = list(activity, R.id.line_list_collecting, 3);
        assertEquals("金融街 18:00 通州北苑 19:10", trip(collecting, 3));
    }

    @Test
    public void fullPagesLoadMoreUntilAShortPageAndRefreshStartsOver() throws Exception {
        // Ten lines are added on the server before the screen opens, making 13 collecting lines
        // with the 3 already there.
        for (int n = 1; n <= 10; n++) {
            propose("起" + n);
        }
        Activity activity = lines(1);
        // The first page holds 10 lines.
        PullToRefreshListView collecting = list(activity, R.id.line_list_collecting, 10);
        Screens.pull(collecting, true);
        list(activity, R.id.line_list_collecting, 13);
        // A pull up brings the last 3 lines, so row 11 is 起8 (rows 1 to 3 are the first lines,
        // rows 4 to 10 are 起1 to 起7).
        assertEquals("起8 07:00 终点 07:30", trip(collecting, 11));
        Screens.pull(collecting, true);
        // The page of 3 was short, so the next pull up finds nothing more.
        assertTrue(toastShows("没有更多数据了"));
        Screens.pull(collecting, false);
        // A pull down starts over at the first page of 10.
        list(activity, R.id.line_list_collecting, 10);
        assertEquals("望京 07:40 西二旗 08:25", trip(collecting, 1));
        Screens.pull(collecting, true);
        list(activity, R.id.line_list_collecting, 13);

        // The failed pull up restarts the server and adds the ten lines again, so a later pull up
        // that still reaches 13 shows the failed page is requested again and not skipped.
        Screens.pull(collecting, false); // a page that fails is asked for again
        list(activity, R.id.line_list_collecting, 10);
        failPullUp(collecting, "起", 10);
        Screens.pull(collecting, true);
        list(activity, R.id.line_list_collecting, 13);
    }
}
