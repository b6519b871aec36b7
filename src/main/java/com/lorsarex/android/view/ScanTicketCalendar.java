/*
 * Shows one month as square ScanDayCell cells in ScanWeekRow rows and marks the days the user
 * holds a ticket for. setDate picks the month and clears ticketFlags. setTks then flags days, and
 * refresh rebuilds the cells from those flags. A tap within the touch slop on a flagged day passes
 * its date to the DateClickListener, and other days show a toast. onMeasure shrinks the view to 7
 * columns by rowCount rows of one cell size so the cells stay square.
 */
package com.lorsarex.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.lorsarex.android.util.AppUtils;
import com.lorsarex.android.util.DateUtils;

public class ScanTicketCalendar extends View{
    private final static String TAG = ScanTicketCalendar.class.getSimpleName();
    private int height;
    /**
     * day is 1-based within the shown month and takes effect on the next refresh.
     */
    public void setTks(int day) {
        ticketFlags[day-1] = 1;
    }

    /**
     * Replaced by countWeeks, which yields 4 to 6.
     */
    private int rowCount = 6;
    private ScanWeekRow[] rows = new ScanWeekRow[rowCount];
    /**
     * The month this view shows.
     */
    private CustomDate currentDate;
    byte[] ticketFlags;
    /**
     * Side of each square cell: the smaller of the height per row and the width per column.
     */
    int cellSize;
    private int width;
    DisplayMetrics displayMetrics;
    Paint textPaint;
    Paint fillPaint;
    Paint strokePaint;
    private DateClickListener listener;
    private float downX;
    private float downY;
    private int touchSlop;
    private ScanDayCell selectedCell;
    private int measureHeight(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int height = MeasureSpec.getSize(measureSpec);
        int defaultHeight = displayMetrics.heightPixels;
        switch (mode) {
            case MeasureSpec.AT_MOST:
                break;
            case MeasureSpec.EXACTLY:
                break;
            default:
                // With no bound the height falls back to the screen height, which onMeasure then
                // shrinks.
                height = defaultHeight;
                break;
        }
        return height;
    }
    public ScanTicketCalendar(Context context) {
        super(context);
        initView(context);
    }

    public ScanTicketCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private int countWeeks(int year, int month) {
        int daysInMonth = DateUtils.getDaysInMonth(year, month);
        int firstDayOfWeek = DateUtils.getFirstDayOfWeek(year,month);
        int count = 1;
        // The first row holds 7 - firstDayOfWeek days and each later row 7 more; 28 days starting
        // on Sunday give 7, 14, 21 and 28, which is 4 rows.
        int mondayPlus = 7 - firstDayOfWeek;
        while (mondayPlus < daysInMonth) {
            mondayPlus += 7;
            count++;
        }
        return count;
    }
    private void initView(Context context) {
        displayMetrics = getResources().getDisplayMetrics();
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Style.FILL);
        fillPaint.setColor(Color.parseColor("#F24949"));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(Color.parseColor("#FFFFFF"));
        strokePaint.setStyle(Style.STROKE);
        loadCalendar();
    }

    private int measureWidth(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int width = MeasureSpec.getSize(measureSpec);
        int defaultWidth = displayMetrics.widthPixels;
        switch (mode) {
            case MeasureSpec.AT_MOST:
                break;
            case MeasureSpec.EXACTLY:
                break;
            default:
                width = defaultWidth;
                break;
        }
        return width;
    }

    private void onDayClicked(int x, int y) {
        if (x < 7 && y < rowCount) {
            if(selectedCell !=null ) {
            }
             if (rows[y] != null) {
                // Only days flagged through setTks respond, and the listener must already be set
                // through setCallBack.
                if (rows[y].cells[x].hasTicket) {
                    CustomDate date = rows[y].cells[x].date;
                    // Writes the tapped column into the cell's date before the listener sees it.
                    date.week = x;
                    listener.onDateClicked(date);
                    invalidate();
                } else {
                    AppUtils.showToast(getContext(), "您选择的日期您没有买票");
                }
            }
        }
    }

    private void loadCalendar() {
        currentDate = new CustomDate();
        ticketFlags = new byte[DateUtils.getDaysInMonth(currentDate.year,currentDate.month)];
        updateRowCount();
        resetCells();
    }

    private void resetCells() {
        buildCells();
    }

    private void buildCells() {
        int today = DateUtils.getCurrentDay();
        int prevMonthDays = DateUtils.getDaysInMonth(currentDate.year, currentDate.month - 1);
        int currentMonthDays = DateUtils.getDaysInMonth(currentDate.year, currentDate.month);
        int firstDayOffset = DateUtils.getFirstDayOfWeek(currentDate.year, currentDate.month);

        boolean isCurrentMonth = DateUtils.isCurrentMonth(currentDate);
        int index = 0;
        for (int y = 0; y < rowCount; y++) {
            rows[y] = new ScanWeekRow(this, y);
            for (int x = 0; x < 7; x++) {
                int position = y * 7 + x;
                if (position >= firstDayOffset
                        && position < (firstDayOffset + currentMonthDays)) {
                    index++;
                    CustomDate date = CustomDate.withDay(currentDate, index);
                    // Today, past days and later days of the current month get distinct types;
                    // when another month is shown, every day is CURRENT_MONTH_DAY_NEXT.
                    if (isCurrentMonth && index == today) {
                        date.week = x;
                        rows[y].cells[x] = new ScanDayCell(this, date, DayType.TODAY, x, y);
                    } else if (isCurrentMonth && index < today) {
                        rows[y].cells[x] = new ScanDayCell(this, date, DayType.CURRENT_MONTH_DAY_PAST, x, y);
                    } else {
                        rows[y].cells[x] = new ScanDayCell(this, date, DayType.CURRENT_MONTH_DAY_NEXT, x, y);
                    }
                    // The ticket flag is set apart from the day type, so a past day with a ticket
                    // can still be tapped.
                    if(ticketFlags[date.day-1] == 0) {
                        rows[y].cells[x].setHasTicket(false);
                    } else
                        rows[y].cells[x].setHasTicket(true);
                } else if (position < firstDayOffset) {
                    // Padding cells before and after the month carry no date and never have a
                    // ticket.
                    rows[y].cells[x] = new ScanDayCell(this, null, DayType.PAST_MONTH_DAY, x, y);
                } else if (position >= firstDayOffset + currentMonthDays) {
                    rows[y].cells[x] = new ScanDayCell(this, null, DayType.NEXT_MONTH_DAY, x, y);
                }
            }
        }
    }

    /**
     * Must run after currentDate changes and before buildCells, since rows is sized here.
     */
    public void updateRowCount() {
        int weeks = countWeeks(currentDate.getYear(), currentDate.getMonth() );
        rowCount = weeks;
        rows = new ScanWeekRow[rowCount];
        requestLayout();
    }

    public void setDate(int year, int month, int day) {
        currentDate = new CustomDate(year, month, day);
        ticketFlags = new byte[DateUtils.getDaysInMonth(currentDate.year,currentDate.month)];
        updateRowCount();
        refresh();
    }


    public void refresh() {
        resetCells();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < rowCount; i++) {
            if (rows[i] != null)
                rows[i].draw(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSize = measureHeight(heightMeasureSpec);
        int widthSize = measureWidth(widthMeasureSpec);
        // A 1080 × 1920 offer over 5 rows gives min(384, 154) = 154, so the view measures 1078 ×
        // 770.
        cellSize = Math.min(heightSize / rowCount, widthSize / 7);
        Log.i("sssss", "onMeasure:TOTAL_ROW=" + rowCount);
        setMeasuredDimension(cellSize * 7, rowCount * cellSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        cellSize = width / 7;
        // Recomputed from the final size; the text is a third of a cell, so 154 gives 51.
        cellSize = Math.min(height / rowCount, width / 7);
        textPaint.setTextSize(cellSize / 3);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float offsetX = event.getX() - downX;
                float offsetY = event.getY() - downY;
                if (Math.abs(offsetX) < touchSlop && Math.abs(offsetY) < touchSlop) {
                    // Both axes divide by cellSize because the cells are square.
                    int downCellX = (int) (downX / cellSize);
                    int downCellY = (int) (downY / cellSize);
                    onDayClicked(downCellX, downCellY);
                }
                break;
        }
        return true;
    }


    public void setCallBack(DateClickListener listener) {
        this.listener = listener;
    }




}
