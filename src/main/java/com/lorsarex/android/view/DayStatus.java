package com.lorsarex.android.view;

/**
 * Booking state of a day in BookTicketCalendar2.
 */
public enum DayStatus {
    /**
     * DISABLE days draw grey, BOOKED days green with 已订, and AVAILABLE days dark grey.
     */
    AVAILABLE, DISABLE, BOOKED
}
