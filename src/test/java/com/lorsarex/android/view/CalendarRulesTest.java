/*
 * Tests the date rules in DateUtils, the month wrap in CustomDate, and the week rows and day
 * states of the booking calendar. The private rows field is read by reflection to count weeks and
 * find the cell for a day. The last test checks that a second calendar set to another month leaves
 * the first one's dates alone.
 */
package com.lorsarex.android.view;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.lorsarex.android.util.DateUtils;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The date rules and the booking month calendar the booking screen rests on. */
@RunWith(RobolectricTestRunner.class)
public class CalendarRulesTest {
    /**
     * The fixed size, in pixels, that lay() measures and lays out a calendar at.
     */
    private static final int W = 700, H = 600;

    @Test
    public void monthLengthsWrapOneStepAndFollowTheLeapRule() {
        assertEquals(29, DateUtils.getDaysInMonth(2024, 2));
        // 1900 is divisible by 100 but not by 400, so its February has 28 days, while 2000 is
        // divisible by 400 and has 29.
        assertEquals(28, DateUtils.getDaysInMonth(1900, 2));
        assertEquals(29, DateUtils.getDaysInMonth(2000, 2));
        // Month 0 wraps to December of the previous year and month 13 to January of the next year,
        // both with 31 days.
        assertEquals(31, DateUtils.getDaysInMonth(2025, 0));
        assertEquals(31, DateUtils.getDaysInMonth(2025, 13));
        // Days count from 0 for Sunday: 1 November 2026 is a Sunday (0) and 1 August 2026 is a
        // Saturday (6).
        assertEquals(0, DateUtils.getFirstDayOfWeek(2026, 11));
        assertEquals(6, DateUtils.getFirstDayOfWeek(2026, 8));
    }

    @Test
    public void customDateWrapsMonth13IntoJanuaryOfTheNextYear() {
        CustomDate jan = new CustomDate(2026, 13, 5);
        assertEquals(2027, jan.year);
        assertEquals(1, jan.month);
    }

    private static void lay(View view) {
        // Exact measure specs force the calendar to W by H whatever it asks for.
        view.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, W, H);
    }

    private static Object rows(View calendar) throws Exception {
        Field rows = calendar.getClass().getDeclaredField("rows");
        rows.setAccessible(true);
        return rows.get(calendar);
    }

    /**
     * Blank cells have a null date and are skipped; the first cell whose day matches is returned.
     */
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

    @Test
    public void bookingCalendarWeeksStatesAndTicketsLeft() throws Exception {
        BookTicketCalendar2 calendar = new BookTicketCalendar2(RuntimeEnvironment.getApplication());
        calendar.setMaxBookableNumber(3);
        calendar.setDate(2026, 8, 1);
        // August 2026 starts on a Saturday and has 31 days: 1 day in the first week, then 28 days
        // filling four weeks, then 2 more, so it takes 6 rows.
        assertEquals(6, ((Object[]) rows(calendar)).length);
        calendar.setDate(2026, 2, 1);
        // February 2026 starts on a Sunday and has 28 days, so it fills exactly 4 rows.
        assertEquals(4, ((Object[]) rows(calendar)).length);

        calendar.setTicketCount(10, 3);
        calendar.setTicketCount(11, 1);
        calendar.setAlreadyBooked(12);
        calendar.refresh();
        lay(calendar);
        // With a maximum of 3, day 10 with a count of 3 is DISABLE and day 12, already booked, is
        // BOOKED. Day 11 with a count of 1 stays AVAILABLE and keeps that count. The states are
        // read after a layout pass.
        assertEquals(DayStatus.DISABLE, bookCell(calendar, 10).status);
        assertEquals(DayStatus.BOOKED, bookCell(calendar, 12).status);
        BookDayCell eleven = bookCell(calendar, 11);
        assertEquals(DayStatus.AVAILABLE, eleven.status);
        assertEquals(1, eleven.count);
    }

    @Test
    public void eachCalendarKeepsItsOwnMonthBesideAnother() throws Exception {
        BookTicketCalendar2 booking = new BookTicketCalendar2(RuntimeEnvironment.getApplication());
        booking.setDate(2026, 2, 1);
        // A second calendar set to March must not move this one's month, so day 28 still belongs
        // to February.
        new BookTicketCalendar2(RuntimeEnvironment.getApplication()).setDate(2026, 3, 1);
        booking.setTicketCount(28, 1);
        booking.refresh();
        assertEquals(2, bookCell(booking, 28).date.month);

        ScanTicketCalendar scan = new ScanTicketCalendar(RuntimeEnvironment.getApplication());
        scan.setDate(2026, 2, 1);
        new ScanTicketCalendar(RuntimeEnvironment.getApplication()).setDate(2026, 3, 1);
        scan.refresh();
        // The scan calendar's first cell is checked the same way; February 2026 starts on a
        // Sunday, so the first cell holds a February date.
        assertEquals(2, ((ScanWeekRow[]) rows(scan))[0].cells[0].date.month);
    }
}
