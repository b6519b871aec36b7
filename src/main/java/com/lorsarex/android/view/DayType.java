package com.lorsarex.android.view;

/**
 * Where a day of ScanTicketCalendar stands against today and the shown month.
 */
public enum DayType {
    /**
     * Only TODAY and CURRENT_MONTH_DAY_PAST change how ScanDayCell draws a day.
     */
    TODAY, CURRENT_MONTH_DAY_PAST, CURRENT_MONTH_DAY_NEXT, PAST_MONTH_DAY, NEXT_MONTH_DAY
}
