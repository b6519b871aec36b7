package com.lorsarex.android.view;

import android.graphics.Canvas;

/**
 * One week of ScanTicketCalendar, Sunday to Saturday.
 */
public class ScanWeekRow {
    /**
     * Seven slots, one per weekday. An unfilled slot stays null and draw skips it.
     */
    ScanDayCell[] cells = new ScanDayCell[7];

    public ScanWeekRow(ScanTicketCalendar view, int row) {
        // Each cell knows its own view and place, so the row keeps neither.
    }

    public void draw(Canvas canvas) {
        for (ScanDayCell cell : cells) {
            if (cell != null)
                cell.draw(canvas);
        }
    }
}
