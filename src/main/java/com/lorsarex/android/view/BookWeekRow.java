package com.lorsarex.android.view;

import android.graphics.Canvas;

/**
 * One week of BookTicketCalendar2, Sunday to Saturday.
 */
public class BookWeekRow {
    /**
     * Seven slots, one per weekday. An unfilled slot stays null and draw skips it.
     */
    BookDayCell[] cells = new BookDayCell[7];

    public BookWeekRow(BookTicketCalendar2 view, int row) {
        // Each cell knows its own view and place, so the row keeps neither.
    }

    public void draw(Canvas canvas) {
        for (BookDayCell cell : cells) {
            if (cell != null)
                cell.draw(canvas);
        }
    }
}
