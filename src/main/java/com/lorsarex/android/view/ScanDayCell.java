package com.lorsarex.android.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * One day of ScanTicketCalendar. Ticket days get a red disc with a white number, today a red ring,
 * past days grey text; padding cells (null date) draw nothing.
 */
public class ScanDayCell {
    private ScanTicketCalendar view;
    CustomDate date;
    DayType type;
    boolean hasTicket;
    private int x, y;

    public ScanDayCell(ScanTicketCalendar view, CustomDate date, DayType type, int x, int y) {
        this.view = view;
        this.date = date;
        this.type = type;
        this.x = x;
        this.y = y;
    }

    public void setHasTicket(boolean hasTicket) {
        this.hasTicket = hasTicket;
    }

    public void draw(Canvas canvas) {
        if (date == null)
            return;
        int size = view.cellSize;
        float cx = x * size + size / 2f;
        float cy = y * size + size / 2f;
        // The ring leaves 4 px to the cell edge and the disc is 2 px smaller. For example, a 60 px
        // cell gives a ring radius of 26 and a disc radius of 24.
        float r = size / 2f - 4;
        Paint paint = view.textPaint;
        // A ticket takes precedence over being past: a past day with a ticket still gets the disc
        // and white text.
        if (hasTicket) {
            canvas.drawCircle(cx, cy, r - 2, view.fillPaint);
            paint.setColor(Color.WHITE);
        } else if (type == DayType.CURRENT_MONTH_DAY_PAST) {
            paint.setColor(Color.parseColor("#BBBBBB"));
        } else {
            paint.setColor(Color.parseColor("#333333"));
        }
        if (type == DayType.TODAY) {
            // The ring uses the disc's colour, so on a ticket day today shows a disc inside a ring
            // of the same colour.
            view.strokePaint.setColor(view.fillPaint.getColor());
            view.strokePaint.setStrokeWidth(2);
            canvas.drawCircle(cx, cy, r, view.strokePaint);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        // Baseline that centres the digits vertically.
        canvas.drawText(String.valueOf(date.day), cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
