/*
 * Exercises booking, ordering, tickets and coupons end to end under Robolectric. Screens are
 * started the way the app starts them, then the test waits until the Volley queue inside
 * RequestManager is empty before reading views. Calendar content is read by drawing the view onto
 * a Canvas that records every drawText call, and days are picked by dispatching a down and up
 * touch at the centre of the computed cell. Several tests finish by stopping the server and
 * checking that failed requests still close the progress dialog.
 */
package com.lorsarex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorsarex.android.bean.CommitOrders;
import com.lorsarex.android.net.RequestManager;
import com.lorsarex.android.util.AppUtils;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J7 booking, J8 place order with J11 end to end, J12, J13, J17, and the booking rules. */
public class BookingTest extends ServerTestBase {

    /**
     * All three start at the moment the class loads. Example: loaded on 31 January,
     * NEXT.add(MONTH, 1) gives the last day of February, and setting the day to 1 then gives 1
     * February.
     */
    static final Calendar TODAY = Calendar.getInstance(), TOMORROW = Calendar.getInstance(), NEXT = Calendar.getInstance();
    static {
        TOMORROW.add(Calendar.DAY_OF_MONTH, 1);
        NEXT.add(Calendar.MONTH, 1);
        NEXT.set(Calendar.DAY_OF_MONTH, 1); // the first of next month
    }

    /** A ticket or an order of line 1 as the server sends it, with the date given. */
    static String dated(String date) {
        // The date is spliced in unquoted-checked and raw, so an empty or slash-separated date can
        // be sent to test how screens handle one that does not parse.
        return "{\"id\":\"9\",\"orderId\":\"1\",\"usrId\":\"" + PASSENGER + "\",\"date\":\"" + date + "\","
                + "\"price\":15,\"ticketNum\":1,\"status\":0,"
                + "\"line\":{\"busPlate\":\"京A1\",\"id\":1,\"stations\":["
                + "{\"name\":\"回龙观\",\"etd\":\"07:30\",\"eta\":\"--\",\"stype\":{\"stypeCode\":100}},"
                + "{\"name\":\"中关村\",\"etd\":\"--\",\"eta\":\"08:10\",\"stype\":{\"stypeCode\":200}}]}}";
    }

    /** An answer of comments whose date is not in the yyyy-MM-dd form. */
    static final String ODD_COMMENT = "{\"status\":0,\"msg\":\"\",\"commons\":[{\"date\":\"2025/03/10\","
            + "\"content\":\"好\",\"punctualScore\":4,\"environmentScore\":5,\"usrId\":\"13800000001\"}]}";

    static int day(Calendar c) {
        return c.get(Calendar.DAY_OF_MONTH);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits until every request the app queued has been answered and delivered. */
    static void settle() {
        // Reads the private singleton of RequestManager, then Volley's mCurrentRequests set;
        // Volley removes a request from that set only when it finishes, so an empty set means
        // nothing is still pending. Synchronising on the set matches the lock Volley takes when it
        // changes it from its own threads.
        assertTrue(Screens.idleUntil(() -> {
            try {
                Object queue = field(RequestManager.class, "queue").get(field(RequestManager.class, "instance").get(null));
                Set<?> current = (Set<?>) field(RequestQueue.class, "mCurrentRequests").get(queue);
                synchronized (current) {
                    return current.isEmpty();
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }));
    }

    /**
     * getDeclaredField sees only fields declared on that exact class, not inherited ones;
     * setAccessible opens private ones.
     */
    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** Starts the screen as the menu does and waits for its answers. */
    static <T extends Activity> T open(Class<T> type) {
        // Screens.start returns the started activity, and settle waits for the requests it sent
        // while opening.
        T a = type.cast(Screens.start(new Intent(app(), type)));
        settle();
        return a;
    }

    /** The booking screen the running list (上班 time 1, 下班 time 2) opens for its line at index. */
    static BookingActivity booking(int time, int index) {
        // time chooses both the title extra and the "time" extra the list screen reads.
        Activity list = Screens.start(new Intent(app(), LineListActivity.class)
                .putExtra("title", time == 1 ? "上班巴士" : "下班巴士").putExtra("time", time));
        ListView lv = ((PullToRefreshListView) list.findViewById(R.id.line_list_running)).getRefreshableView();
        // The wait needs index + 1 rows and a non-null item there, so the running list has
        // actually loaded that line.
        assertTrue(Screens.idleUntil(() -> lv.getCount() > index + 1 && lv.getItemAtPosition(index + 1) != null));
        lv.performItemClick(null, index + 1, index); // the pull-down header is row 0
        // Screens.next gives the activity the click started; settle then waits for the requests it
        // sends on opening.
        BookingActivity b = (BookingActivity) Screens.next(list);
        settle();
        return b;
    }

    /** What a calendar view draws, in order; a text drawn in white (selected / ticket day) ends in "*". */
    static List<String> drawn(View v) {
        List<String> out = new ArrayList<String>();
        // Only drawText is overridden, so shapes still draw onto the bitmap while every text is
        // recorded with the paint colour it had at that moment; the bitmap just gives the canvas
        // the view's size.
        v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String t, float x, float y, Paint p) {
                out.add(p.getColor() == Color.WHITE ? t + "*" : t);
            }
        });
        return out;
    }

    /** The booking calendar's line under the day (余N or 已订). */
    static String left(BookingActivity b, int day) {
        // Relies on the calendar drawing only its cells' texts: each drawn day emits the day
        // number then the line under it, and padding cells emit nothing, so day d's sub-text is at
        // index 2*d - 1 (day 1 at index 1, day 10 at index 19).
        return drawn(b.calendar).get(2 * day - 1);
    }

    /** Taps the day's cell of a month grid (Sunday first) the way a finger does. */
    static void tap(View cal, int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // clear() drops the time fields, so only the date set next counts when the weekday is
        // read.
        c.clear();
        c.set(year, month - 1, 1);
        int first = c.get(Calendar.DAY_OF_WEEK) - 1, pos = first + day - 1;
        // Example: a 31-day month starting on Saturday gives first 6 and rows (6 + 31 + 6) / 7 =
        // 6; day 10 is then pos 15, column 1, row 2.
        int rows = (first + c.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7;
        // Integer division of the view size gives the cell size; the touch lands at the centre of
        // the cell.
        float x = (pos % 7 + 0.5f) * (cal.getWidth() / 7), y = (pos / 7 + 0.5f) * (cal.getHeight() / rows);
        // A down and an up at the same point, 10 ms apart, make a tap.
        cal.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        cal.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        Screens.idleUntil(() -> true);
    }

    /** Picks the date on the booking calendar, switching to its month first when needed. */
    static void pick(BookingActivity b, Calendar d) {
        // b.month is 1-based while Calendar's month is 0-based; the toggle is pressed at most
        // once, so d must lie in the shown month or the one the toggle switches to.
        if (b.month != d.get(Calendar.MONTH) + 1) {
            click(b, R.id.tv_booking_month_change);
            settle();
        }
        tap(b.calendar, b.year, b.month, day(d));
    }

    /** Books the dates on a running line and commits the order; returns the order screen. */
    static PlaceOrderActivity order(int time, int index, Calendar... dates) {
        // settle waits for the commit's answer; callers check isFinishing on the returned screen
        // to know the order was accepted.
        BookingActivity b = booking(time, index);
        for (Calendar d : dates) {
            pick(b, d);
        }
        click(b, R.id.booking_book);
        PlaceOrderActivity o = (PlaceOrderActivity) Screens.next(b);
        click(o, R.id.bt_order_commit);
        settle();
        return o;
    }

    /** Opens the coupons dialog and picks the entry at index. */
    static List<String> useCoupon(BookingActivity b, int index) {
        click(b, R.id.booking_use_coupons);
        assertTrue(Screens.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list) != null));
        // The coupon list is taken from the latest dialog once its list view exists.
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < list.getCount(); i++) {
            items.add((String) list.getItemAtPosition(i));
        }
        // Clicking the row at index picks that coupon the way a tap would.
        list.performItemClick(null, index, index);
        return items;
    }

    @Test
    public void runningLineOpensBookingWithCardScoresCommentAndDayTotal() {
        loggedIn(PASSENGER, 200);
        BookingActivity b = booking(1, 0);
        List<String> card = Screens.texts(b);
        for (String s : new String[] {"回龙观", "07:30", "中关村", "08:10", "京A12345", "全程约40分钟 12.5公里", "￥15"}) {
            assertTrue(s, card.contains(s));
        }
        assertEquals(4f, ((RatingBar) b.findViewById(R.id.rb_comment_depart_ontime)).getRating(), 0);
        assertEquals(5f, ((RatingBar) b.findViewById(R.id.rb_comment_depart_envirenment)).getRating(), 0);
        assertEquals("好评率:50%", text(b, R.id.tv_comment_ontime_rate));
        assertEquals("好评率:100%", text(b, R.id.tv_comment_envir_rate));
        assertEquals("早上稍微晚了几分钟。", text(b, R.id.comment_list_item_content));
        assertEquals("2025-03-10", text(b, R.id.comment_list_item_time));
        assertEquals(PASSENGER, text(b, R.id.comment_list_item_tel));
        b.handleCommentsResponse(ODD_COMMENT); // a date that does not parse is shown as sent
        assertEquals("2025/03/10", text(b, R.id.comment_list_item_time));

        assertEquals("余45", left(b, day(TODAY)));
        tap(b.calendar, b.year, b.month, day(TODAY));
        assertEquals("合计15.0元", text(b, R.id.tv_line_buy_totalprice));
        assertEquals("余44*", left(b, day(TODAY)));
        tap(b.calendar, b.year, b.month, day(TODAY));
        assertEquals("合计0.0元", text(b, R.id.tv_line_buy_totalprice));

        pick(b, NEXT);
        // After the switch the header shows the new year and month, the toggle offers 上一月, the 1st
        // is selected, and the total is one day's ￥15 since today's pick was undone.
        assertEquals(NEXT.get(Calendar.YEAR) + "年" + (NEXT.get(Calendar.MONTH) + 1) + "月", text(b, R.id.tv_booking_month));
        assertEquals("上一月", text(b, R.id.tv_booking_month_change));
        assertEquals("余44*", left(b, 1));
        assertEquals("合计15.0元", text(b, R.id.tv_line_buy_totalprice));

        click(b, R.id.tv_comment_more);
        Intent more = shadowOf(b).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(1, more.getIntExtra("lineId", -1));
    }

    @Test
    public void bookingTwoDaysWithACouponPlacesAnOrderSeenInOrdersAndTickets() {
        loggedIn(PASSENGER, 200);
        BookingActivity b = booking(1, 1); // line 2: ￥18, discounted ￥12
        pick(b, TODAY);
        pick(b, TOMORROW);
        // Two days at the discounted ￥12 make ￥24; index 1 picks the ￥10 cash coupon from a list
        // that ends with the 不适用乘车券 entry.
        assertEquals("合计24.0元", text(b, R.id.tv_line_buy_totalprice));
        assertEquals(Arrays.asList("2次免费乘车券", "10元现金券", "不适用乘车券"), useCoupon(b, 1));
        assertEquals("10元现金券", text(b, R.id.booking_use_coupons));
        click(b, R.id.booking_book);
        Intent asked = shadowOf(b).getNextStartedActivity();
        PlaceOrderActivity o = (PlaceOrderActivity) Screens.start(asked);
        assertEquals("2 张车票", text(o, R.id.tv_order_tk_num));
        assertEquals("￥:24.0 元", text(o, R.id.tv_order_tk_price));
        // The order screen subtracts the coupon: 24 - 10 = 14 to pay.
        assertEquals("- ￥:10.0 元", text(o, R.id.tv_order_tk_coupon));
        assertEquals("￥:14.0 元", text(o, R.id.tv_order_should_price));
        click(o, R.id.bt_order_commit);
        assertTrue(Screens.idleUntil(o::isFinishing));
        // The order screen finishes with result code 2, and handing that result back makes the
        // booking screen finish as well.
        assertEquals(2, shadowOf(o).getResultCode());
        shadowOf(b).receiveResult(asked, 2, null);
        assertTrue(b.isFinishing());

        // J11: the order, then its tickets
        MyOderActivity orders = open(MyOderActivity.class);
        List<String> row = Screens.texts(orders);
        for (String s : new String[] {"订单号:1001(2张)", "14.0元(待支付)", new SimpleDateFormat("yyyy-MM-dd").format(TODAY.getTime()),
                "天通苑", "07:00", "国贸", "07:55"}) {
            assertTrue(s + " in " + row, row.contains(s));
        }
        // Tapping an order opens TicketsActivity in model 0 with the order id; its tickets show
        // the line's full ￥18.00.
        orders.orderList.performItemClick(null, 0, 0);
        Intent model0 = shadowOf(orders).getNextStartedActivity();
        assertEquals("1001", model0.getStringExtra("orderId"));
        assertEquals(0, model0.getIntExtra("model", -1));
        TicketsActivity tickets = (TicketsActivity) Screens.start(model0);
        settle();
        List<String> shown = Screens.texts(tickets);
        assertTrue(shown.toString(), shown.contains("票号:1") && shown.contains("票号:2") && shown.contains("￥18.00"));

        // A date not in yyyy-MM-dd form is shown as sent instead of hiding the order.
        orders.handleResponse("{\"status\":0,\"msg\":\"\",\"orders\":[" + dated("2026/12/01") + "]}");
        assertTrue(Screens.idleUntil(() -> Screens.texts(orders).contains("2026/12/01")));
    }

    /** The days a tickets calendar marks. */
    static List<String> marks(AllTicketsCalendarActivity all) {
        List<String> out = new ArrayList<String>();
        for (String s : drawn(all.calendar)) {
            // On the tickets calendar white text marks a day that holds a ticket.
            if (s.endsWith("*")) {
                out.add(s);
            }
        }
        return out;
    }

    @Test
    public void ticketsCalendarOpensAMarkedDaysTicketsAndSwitchesMonth() throws Exception {
        loggedIn(PASSENGER, 200);
        // TODAY and NEXT lie in different months, so each of the two months shows exactly one
        // marked day.
        assertTrue(order(1, 0, TODAY, NEXT).isFinishing());
        AllTicketsCalendarActivity all = open(AllTicketsCalendarActivity.class);
        assertEquals(Arrays.asList(day(TODAY) + "*"), marks(all));
        // The tapped day must hold no ticket, so the 1st is used unless today is the 1st, then the
        // 2nd.
        tap(all.calendar, all.year, all.month, day(TODAY) == 1 ? 2 : 1);
        assertEquals("您选择的日期您没有买票", ShadowToast.getTextOfLatestToast());
        tap(all.calendar, all.year, all.month, day(TODAY));
        // A ticket day opens TicketsActivity in model 1 with the year, 1-based month and day as
        // extras.
        Intent model1 = shadowOf(all).getNextStartedActivity();
        assertEquals(1, model1.getIntExtra("model", -1));
        assertEquals(TODAY.get(Calendar.YEAR), model1.getIntExtra("year", 0));
        assertEquals(TODAY.get(Calendar.MONTH) + 1, model1.getIntExtra("month", 0));
        assertEquals(day(TODAY), model1.getIntExtra("day", 0));
        TicketsActivity tickets = (TicketsActivity) Screens.start(model1);
        settle();
        assertEquals(1, tickets.adapter.getCount());
        assertTrue(Screens.texts(tickets).contains("回龙观"));

        // Stepping to next month marks only the 1st, and stepping back marks today again.
        click(all, R.id.tv_alltk_next);
        settle();
        assertEquals(NEXT.get(Calendar.YEAR) + "年" + (NEXT.get(Calendar.MONTH) + 1) + "月", text(all, R.id.tv_alltk_date));
        assertEquals(Arrays.asList("1*"), marks(all));
        click(all, R.id.tv_alltk_last);
        settle();
        assertEquals(Arrays.asList(day(TODAY) + "*"), marks(all));
        click(all, R.id.tv_alltk_next); // two quick steps: next month's late answer marks nothing
        click(all, R.id.tv_alltk_next);
        settle();
        assertEquals(Arrays.asList(), marks(all));

        // An order's tickets: a day gone by is marked departed, next month's first day is not,
        // also in a row reused from a marked one (the calendar books no past day: straight to the server).
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        CommitOrders past = new CommitOrders();
        past.setLineId(1);
        past.setUsrId(PASSENGER);
        past.setTkDates(Arrays.asList(yesterday.getTime(), NEXT.getTime()));
        // The order goes as Gson JSON, URL-encoded as the form value; its id is then taken to be
        // 1002, the one after order 1001.
        post("TiketSevice", "action=2000&order=" + URLEncoder.encode(new Gson().toJson(past), "UTF-8"));
        TicketsActivity order = (TicketsActivity) Screens.start(new Intent(app(), TicketsActivity.class)
                .putExtra("model", 0).putExtra("orderId", "1002"));
        settle();
        // Passing row as convertView makes the adapter rebind that view, so the image must be set
        // on every bind and not only for departed tickets.
        View row = order.adapter.getView(0, null, order.listView);
        assertEquals(R.drawable.depart_button, go(row));
        assertEquals(R.drawable.ic_go, go(order.adapter.getView(1, row, order.listView)));
        // A ticket with an empty date does not parse and so is not shown as departed.
        order.handleResponse("{\"status\":0,\"msg\":\"\",\"tickets\":[" + dated("") + "]}");
        assertEquals(R.drawable.ic_go, go(order.adapter.getView(0, null, order.listView)));

        stopServer(); // no server: asked by day or by order, the progress dialog closes
        for (Intent asked : new Intent[] {model1, new Intent(app(), TicketsActivity.class).putExtra("model", 0).putExtra("orderId", "1002")}) {
            Screens.start(asked);
            assertTrue(requestFailedAndClosed());
        }
    }

    /** The image a ticket row's go view shows. */
    static int go(View row) {
        // getCreatedFromResId tells which drawable resource the image came from, so rows are
        // compared by resource id.
        return shadowOf(((ImageView) row.findViewById(R.id.ticket_go)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void checkTicketsStepsDaysAndOpensAllTicketsAndComment() {
        loggedIn(PASSENGER, 200);
        assertTrue(order(2, 0, TODAY, TOMORROW).isFinishing()); // line 3, 国贸 18:00 → 天通苑
        TicketsCheckActivity check = open(TicketsCheckActivity.class);
        SimpleDateFormat shown = new SimpleDateFormat("yyyy年MM月dd日");
        assertEquals(shown.format(TODAY.getTime()), text(check, R.id.tv_check_date));
        assertEquals(1, check.adapter.getCount());
        List<String> row = Screens.texts(check);
        // Stations are listed in travel order, so 国贸 comes before 天通苑.
        assertTrue(row.toString(), row.indexOf("国贸") < row.indexOf("天通苑") && row.contains("18:00"));
        // Kept to check that the next day shows a different ticket.
        String todays = check.adapter.getTicket(0).ticketNumber;

        // Tapping a ticket opens the comment screen for its line, id 3.
        check.listView.performItemClick(null, 0, 0);
        Intent comment = shadowOf(check).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals(3, comment.getIntExtra("lineId", -1));
        // The top bar's right button opens the whole-month tickets calendar.
        click(check, R.id.tv_common_topbar_rightButton);
        assertEquals(AllTicketsCalendarActivity.class.getName(),
                shadowOf(check).getNextStartedActivity().getComponent().getClassName());

        click(check, R.id.tv_check_next);
        settle();
        assertEquals(shown.format(TOMORROW.getTime()), text(check, R.id.tv_check_date));
        assertEquals(1, check.adapter.getCount());
        assertFalse(todays.equals(check.adapter.getTicket(0).ticketNumber));
        // Two steps back from tomorrow reach yesterday, where this user holds no ticket.
        click(check, R.id.tv_check_last);
        click(check, R.id.tv_check_last);
        settle();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals(shown.format(yesterday.getTime()), text(check, R.id.tv_check_date));
        assertEquals(0, check.adapter.getCount());
        // departable only when the whole date is before today, also in a row reused from a
        // departable one; a date that does not parse is not departable
        check.handleResponse("{\"status\":0,\"msg\":\"\",\"tickets\":[" + dated(AppUtils.formatDate(yesterday.getTime()))
                + "," + dated(AppUtils.formatDate(NEXT.getTime())) + "," + dated("") + "]}");
        // Only the first two sent tickets are bound: index 0 is yesterday's, index 1 the 1st of
        // next month drawn into the view reused from row 0.
        View departable = check.adapter.getView(0, null, check.listView);
        assertEquals(R.drawable.depart_button, go(departable));
        assertEquals(R.drawable.ic_go, go(check.adapter.getView(1, departable, check.listView)));

        stopServer();
        click(check, R.id.tv_check_next);
        // With the server stopped, stepping to another day fails and its progress dialog must
        // still close.
        assertTrue(requestFailedAndClosed());
    }

    @Test
    public void myCouponsShowCodesAndExpiry() {
        loggedIn(PASSENGER, 200);
        MyCouponsActivity coupons = open(MyCouponsActivity.class);
        List<String> shown = Screens.texts(coupons);
        // Both of the passenger's coupons show name, code and expiry.
        for (String s : new String[] {"2次免费乘车券", "优惠码:C100001", "10元现金券", "优惠码:C200001", "有效期至:2031-01-30"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        View blue = coupons.couponAdapter.getView(1, null, coupons.couponList); // the cash coupon's blue card
        // Row 0 bound into the blue card's view must get a ColorDrawable background again.
        assertTrue(coupons.couponAdapter.getView(0, blue, coupons.couponList).getBackground() instanceof ColorDrawable);
        coupons.handleResponse("{\"status\":0,\"msg\":\"\",\"coupons\":[{\"date\":\"2026/12/01\",\"code\":\"C1\","
                + "\"ctype\":{\"ctypeCode\":100,\"ctypeName\":\"乘车券\"},\"inDate\":30,\"info\":\"券\",\"status\":0,\"usableCash\":0}]}");
        assertEquals("", ((TextView) coupons.couponAdapter.getView(0, null, coupons.couponList)
                .findViewById(R.id.tv_coupon_indate)).getText().toString()); // a date that does not parse gives no expiry

        stopServer();
        // Opening the screen with no server must still close its progress dialog.
        Screens.start(new Intent(app(), MyCouponsActivity.class));
        assertTrue(requestFailedAndClosed());
    }

    @Test
    public void aRideCouponIsWorthPriceTimesRidesAndThePaymentNeverGoesBelowZero() {
        loggedIn(PASSENGER, 200);
        BookingActivity b = booking(1, 1);
        pick(b, TODAY);
        useCoupon(b, 0); // type 100, 2 rides of the ￥18 line
        click(b, R.id.booking_book);
        PlaceOrderActivity o = (PlaceOrderActivity) Screens.next(b);
        // One ticket at the discounted ￥12, while the ride coupon counts 2 × ￥18 = ￥36 at the
        // line's full price; 12 - 36 is held at ￥0.
        assertEquals("1 张车票", text(o, R.id.tv_order_tk_num));
        assertEquals("￥:12.0 元", text(o, R.id.tv_order_tk_price));
        assertEquals("- ￥:36.0 元", text(o, R.id.tv_order_tk_coupon));
        assertEquals("￥:0.0 元", text(o, R.id.tv_order_should_price));
        click(o, R.id.bt_order_commit);
        assertTrue(Screens.idleUntil(o::isFinishing));
        // The stored order keeps the clamped ￥0.
        assertTrue(Screens.texts(open(MyOderActivity.class)).contains("0.0元(待支付)"));
    }

    @Test
    public void ticketsLeftFollowTheServerAndAFullDayIsNeitherBookableNorOrdered() {
        int today = day(TODAY);
        loggedIn(PASSENGER, 200);
        BookingActivity first = booking(1, 1); // line 2 has 2 seats
        pick(first, TODAY);
        click(first, R.id.booking_book);
        // This order screen stays uncommitted until the end, when today has sold out.
        PlaceOrderActivity late = (PlaceOrderActivity) Screens.next(first);

        loggedIn(COMPANY, 210);
        // A second user takes today and the 1st of next month, so for that user today reads 已订 and
        // a tap is refused.
        assertTrue(order(1, 1, TODAY, NEXT).isFinishing());
        BookingActivity mine = booking(1, 1);
        assertEquals("已订", left(mine, today));
        tap(mine.calendar, mine.year, mine.month, today);
        assertEquals("您已经购买当天车票了", ShadowToast.getTextOfLatestToast());

        loggedIn(DRIVER, 212);
        BookingActivity second = booking(1, 1);
        // The driver sees the one seat left and books it, which fills today.
        assertEquals("余1", left(second, today));
        pick(second, TODAY);
        click(second, R.id.booking_book);
        PlaceOrderActivity o = (PlaceOrderActivity) Screens.next(second);
        click(o, R.id.bt_order_commit);
        assertTrue(Screens.idleUntil(o::isFinishing));

        loggedIn(PASSENGER, 200);
        BookingActivity full = booking(1, 1);
        // The passenger now sees 余0; tapping the full day shows the no-tickets toast and adds
        // nothing, so the total stays 合计0元.
        assertEquals("余0", left(full, today));
        tap(full.calendar, full.year, full.month, today);
        assertEquals("没有足够的票或者当天没有巴士运营", ShadowToast.getTextOfLatestToast());
        assertEquals("合计0元", text(full, R.id.tv_line_buy_totalprice));
        click(full, R.id.tv_booking_month_change);
        settle();
        // Next month's 1st has one seat left, since the second user booked it.
        assertEquals("余1", left(full, 1));
        click(full, R.id.tv_booking_month_change); // two quick switches: this month's late answers stay off next month
        click(full, R.id.tv_booking_month_change);
        settle();
        // The view shows next month again, so today's day number is clamped to that month's
        // length; the 1st has one seat left, any other day both.
        int d = Math.min(today, NEXT.getActualMaximum(Calendar.DAY_OF_MONTH));
        assertEquals(d == 1 ? "余1" : "余2", left(full, d));
        // No progress dialog may stay shown after the quick switches.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));

        // The order screen opened before the day sold out is refused with a dated toast and stays
        // open.
        click(late, R.id.bt_order_commit);
        assertTrue(toastShows(new SimpleDateFormat("yyyy-MM-dd").format(TODAY.getTime()) + " 当天车票已售完"));
        assertFalse(late.isFinishing());
        // The refused order leaves the passenger with no order at all, shown by the 暂无订单 toast.
        open(MyOderActivity.class);
        assertTrue(toastShows("暂无订单"));
    }
}
