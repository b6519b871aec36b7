package com.lorsarex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J10 comment list (newest first, none → the server's message), J14 comment on a line. */
public class CommentsTest extends ServerTestBase {

    /** The list as BookingActivity's 更多评论 opens it. */
    private static CommentListActivity list(int lineId) {
        CommentListActivity a = (CommentListActivity) Screens.start(
                new Intent(app(), CommentListActivity.class).putExtra("lineId", lineId));
        // Called before returning, so callers read the list only after the screen has handled its
        // load.
        BookingTest.settle();
        return a;
    }

    /** The row's text, as the list shows it. */
    private static String row(CommentListActivity a, int position, int id) {
        // A null convertView makes the adapter inflate a new row, so the text read is never left
        // over from a recycled view.
        View row = a.commentList.getAdapter().getView(position, null, a.commentList);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void commentListShowsTheLinesCommentsNewestFirstOrTheServersMessage() {
        CommentListActivity a = list(1);
        assertEquals(2, a.commentList.getCount());
        assertEquals("早上稍微晚了几分钟。", row(a, 0, R.id.comment_list_item_content));
        assertEquals("2025-03-10", row(a, 0, R.id.comment_list_item_time));
        assertEquals(PASSENGER, row(a, 0, R.id.comment_list_item_tel));
        assertEquals("司机很准时，车内干净。", row(a, 1, R.id.comment_list_item_content));
        assertEquals(DRIVER, row(a, 1, R.id.comment_list_item_tel));
        // The response is fed straight to the screen, so no server request is needed to check the
        // date fallback.
        a.handleResponse(BookingTest.ODD_COMMENT); // a date that does not parse is shown as sent
        assertEquals("2025/03/10", row(a, 0, R.id.comment_list_item_time));

        CommentListActivity none = list(3);
        assertTrue(toastShows("暂无评论"));
        assertEquals(0, none.commentList.getCount());
    }

    @Test
    public void aCommentNeedsBothRatingsThenLeadsTheLinesList() {
        loggedIn(PASSENGER, 200);
        // as TicketsCheckActivity opens it for a ticket of line 1
        Activity c = Screens.start(new Intent(app(), CommentActivity.class).putExtra("lineId", 1));
        type(c, R.id.et_comment_content, "准时到达");
        // There is content but no rating yet, so the screen refuses with a toast.
        click(c, R.id.button_comment_commit);
        assertEquals("请打分后再提交", ShadowToast.getTextOfLatestToast());
        ((RatingBar) c.findViewById(R.id.rb_comment_depart_ontime)).setRating(4);
        click(c, R.id.button_comment_commit);
        // The count rises to 2, so one rating alone still brings a second refusal toast and the
        // screen stays open.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(c.isFinishing());
        ((RatingBar) c.findViewById(R.id.rb_comment_depart_envirenment)).setRating(3);
        stopServer(); // no server: the screen stays for another try
        click(c, R.id.button_comment_commit);
        assertTrue(requestFailedAndClosed());
        assertFalse(c.isFinishing());
        startServer();
        click(c, R.id.button_comment_commit);
        assertTrue(toastShows("评论成功"));
        assertTrue(c.isFinishing());

        CommentListActivity a = list(1);
        // The list grows from 2 to 3, and the new comment is first, dated today in yyyy-MM-dd
        // form.
        assertEquals(3, a.commentList.getCount());
        assertEquals("准时到达", row(a, 0, R.id.comment_list_item_content));
        assertEquals(PASSENGER, row(a, 0, R.id.comment_list_item_tel));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), row(a, 0, R.id.comment_list_item_time));
        View first = a.commentList.getAdapter().getView(0, null, a.commentList);
        // Ratings 4 and 3, set before submitting, come back on the row's two rating bars.
        assertEquals(4f, ((RatingBar) first.findViewById(R.id.comment_list_item_ontime)).getRating(), 0);
        assertEquals(3f, ((RatingBar) first.findViewById(R.id.comment_list_item_envir)).getRating(), 0);
    }
}
