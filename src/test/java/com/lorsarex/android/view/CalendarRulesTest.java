package com.lorsarex.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.GsonBuilder;
import com.lorsarex.android.bean.LineBookInfo;
import com.lorsarex.android.util.DateUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The date rules and the two month calendars the booking and ticket screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class CalendarRulesTest {
    private static final int W = 700, H = 600;

    @Test
    public void monthLengthsWrapOneStepAndFollowTheLeapRule() {
        assertEquals(29, DateUtils.getDaysInMonth(2024, 2));
        assertEquals(28, DateUtils.getDaysInMonth(1900, 2));
        assertEquals(29, DateUtils.getDaysInMonth(2000, 2));
        assertEquals(31, DateUtils.getDaysInMonth(2025, 0));
        assertEquals(31, DateUtils.getDaysInMonth(2025, 13));
        assertEquals(0, DateUtils.getFirstDayOfWeek(2026, 11));
        assertEquals(6, DateUtils.getFirstDayOfWeek(2026, 8));
    }

    @Test
    public void customDateWrapsComparesWithTheWeekAndSurvivesAParcel() {
        CustomDate jan = new CustomDate(2026, 13, 5);
        assertEquals(2027, jan.year);
        assertEquals(1, jan.month);
        CustomDate same = new CustomDate(2027, 1, 5);
        assertEquals(jan, same);
        assertEquals(jan.hashCode(), same.hashCode());
        same.week = 2;
        assertNotEquals(jan, same);

        Parcel parcel = Parcel.obtain();
        same.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        CustomDate back = CustomDate.CREATOR.createFromParcel(parcel);
        assertEquals(same, back);
        assertEquals(2, back.week);
    }

    @Test
    public void bookInfoCountsTicketsPerDayAndReadsTheServersMap() {
        LineBookInfo info = new LineBookInfo();
        info.addTiket(3);
        info.addTiket(3);
        info.addTiket(4);
        assertEquals(2, (int) info.getDayTiketsMap().get(3));
        assertEquals(1, (int) info.getDayTiketsMap().get(4));
        LineBookInfo parsed = new GsonBuilder().create()
                .fromJson("{\"lineId\":2,\"dayTiketsMap\":{\"7\":2}}", LineBookInfo.class);
        assertEquals(2, (int) parsed.getDayTiketsMap().get(7));
    }

    private static void lay(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, W, H);
    }

    private static Object rows(View calendar) throws Exception {
        Field rows = calendar.getClass().getDeclaredField("rows");
        rows.setAccessible(true);
        return rows.get(calendar);
    }

    private static BookDayCell bookCell(BookTicketCalendar2 calendar, int day) throws Exception {
        for (BookWeekRow row : (BookWeekRow[]) rows(calendar)) {
            for (BookDayCell cell : row.cells) {
                if (cell.date != null && cell.date.day == day) {
                    return cell;
                }
            }
        }
        throw new AssertionError("no day " + day);
    }

    private static void tap(View view, int column, int row, int rows) {
        float x = (column + 0.5f) * W / 7, y = (row + 0.5f) * H / rows;
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void bookingCalendarWeeksStatesSelectionAndTicketsLeft() throws Exception {
        BookTicketCalendar2 calendar = new BookTicketCalendar2(RuntimeEnvironment.getApplication());
        final List<CustomDate> picked = new ArrayList<CustomDate>();
        calendar.setCallBack(new DateSelectListener() {
            @Override
            public void onDateSelected(CustomDate date) {
                picked.add(date);
            }
        });
        calendar.setMaxBookableNumber(3);
        calendar.setDate(2026, 8, 1);
        assertEquals(6, ((Object[]) rows(calendar)).length);
        calendar.setDate(2026, 2, 1);
        int weeks = ((Object[]) rows(calendar)).length;
        assertEquals(4, weeks);

        calendar.setTicketCount(10, 3);
        calendar.setTicketCount(11, 1);
        calendar.setAlreadyBooked(12);
        calendar.refresh();
        lay(calendar);
        assertEquals(DayStatus.DISABLE, bookCell(calendar, 10).status);
        assertEquals(DayStatus.BOOKED, bookCell(calendar, 12).status);
        BookDayCell eleven = bookCell(calendar, 11);
        assertEquals(DayStatus.AVAILABLE, eleven.status);
        assertEquals(1, eleven.count);

        tap(calendar, 3, 1, weeks);
        assertEquals(1, picked.size());
        assertEquals(11, picked.get(0).day);
        assertEquals(3, picked.get(0).week);
        assertTrue(eleven.selected);
        assertEquals(2, eleven.count);
        tap(calendar, 3, 1, weeks);
        assertFalse(eleven.selected);
        assertEquals(1, eleven.count);

        tap(calendar, 2, 1, weeks);
        assertEquals("没有足够的票或者当天没有巴士运营", ShadowToast.getTextOfLatestToast());
        tap(calendar, 4, 1, weeks);
        assertEquals("您已经购买当天车票了", ShadowToast.getTextOfLatestToast());
        assertEquals(2, picked.size());
    }

    @Test
    public void ticketCalendarOpensOnlyMarkedDays() throws Exception {
        ScanTicketCalendar calendar = new ScanTicketCalendar(RuntimeEnvironment.getApplication());
        final List<CustomDate> clicked = new ArrayList<CustomDate>();
        calendar.setCallBack(new DateClickListener() {
            @Override
            public void onDateClicked(CustomDate date) {
                clicked.add(date);
            }
        });
        calendar.setDate(2026, 3, 1);
        calendar.setTks(5);
        calendar.refresh();
        lay(calendar);
        int weeks = ((Object[]) rows(calendar)).length;
        int size = Math.min(H / weeks, W / 7);
        long t = SystemClock.uptimeMillis();
        for (int day : new int[] {6, 5}) {
            float x = ((day - 1) % 7 + 0.5f) * size, y = ((day - 1) / 7 + 0.5f) * size;
            calendar.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            calendar.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        }
        assertEquals("您选择的日期您没有买票", ShadowToast.getTextOfLatestToast());
        assertEquals(1, clicked.size());
        assertEquals(5, clicked.get(0).day);
        assertEquals(3, clicked.get(0).month);
    }
}
