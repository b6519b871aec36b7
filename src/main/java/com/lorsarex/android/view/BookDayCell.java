package com.lorsarex.android.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * One day of BookTicketCalendar2: the day number and under it the tickets left (max - count).
 * Padding cells have a null date and draw nothing.
 */
public class BookDayCell {
    private BookTicketCalendar2 view;
    CustomDate date;
    DayStatus status;
    boolean selected;
    int count;
    private int x, y, max;

    public BookDayCell(BookTicketCalendar2 view, CustomDate date, DayStatus status, int x, int y, int max, int count) {
        this.view = view;
        this.date = date;
        this.status = status;
        this.x = x;
        this.y = y;
        this.max = max;
        this.count = count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void draw(Canvas canvas) {
        if (date == null)
            return;
        // x is the column and y the row, counted in cells. For example, column 3 with 100 px cells
        // starts at 300 px.
        int left = x * view.cellWidth;
        int top = y * view.cellHeight;
        Paint paint = view.textPaint;
        // Selected days: blue block, white text; otherwise the colour says the status.
        if (selected) {
            view.fillPaint.setColor(Color.parseColor("#3A8EE6"));
            // Inset by 2 px on every side so that adjacent selected days stay visibly apart.
            canvas.drawRect(left + 2, top + 2, left + view.cellWidth - 2, top + view.cellHeight - 2, view.fillPaint);
            paint.setColor(Color.WHITE);
        } else if (status == DayStatus.DISABLE) {
            paint.setColor(Color.parseColor("#BBBBBB"));
        } else if (status == DayStatus.BOOKED) {
            paint.setColor(Color.parseColor("#2E9E4F"));
        } else {
            paint.setColor(Color.parseColor("#333333"));
        }
        paint.setTextAlign(Paint.Align.CENTER);
        float cx = left + view.cellWidth / 2f;
        // Day and sub-text centred as one block, 2 px apart.
        float base = top + (view.cellHeight - view.textHeight - 2 - view.subTextHeight) / 2f + view.textHeight;
        paint.setTextSize(view.textHeight);
        canvas.drawText(String.valueOf(date.day), cx, base, paint);
        paint.setTextSize(view.subTextHeight);
        // A booked day shows 已订; any other day shows the tickets left. For example, max 45 and
        // count 1 give 余44.
        String sub = status == DayStatus.BOOKED ? "已订" : "余" + (max - count);
        // The sub-text baseline sits 2 px plus its own height below the day's baseline.
        canvas.drawText(sub, cx, base + 2 + view.subTextHeight, paint);
    }
}
