package com.lorsarex.android.view;

/**
 * Told by ScanTicketCalendar when a day holding a ticket is tapped.
 */
public interface DateClickListener {
    /**
     * Receives the tapped day. Days without a ticket are never reported.
     */
    void onDateClicked(CustomDate date);
}
