/*
 * Draws one month as a grid of BookWeekRow rows of BookDayCell cells, in which the user toggles
 * days to book. setDate picks a month and clears the per-day counts and booked flags. Callers then
 * fill them through setTicketCount and setAlreadyBooked and call refresh, and buildCells reads
 * both arrays to make each day available, disabled or booked. A tap that moves less than the touch
 * slop is mapped to a cell, toggles its selection and notifies the DateSelectListener. Each row
 * and cell is handed this view, and the paints and cell sizes are package-visible fields.
 */
package com.lorsarex.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Toast;

import com.lorsarex.android.R;
import com.lorsarex.android.util.DateUtils;

public class BookTicketCalendar2 extends View {
    private final static String TAG = BookTicketCalendar2.class.getSimpleName();

    /**
     * Replaced by countWeeks for the shown month, which yields 4 to 6.
     */
    private int rowCount = 6;
    /**
     * Reallocated with rowCount slots by updateRowCount and filled by buildCells, so the null
     * checks only matter between those two calls.
     */
    private BookWeekRow[] rows = new BookWeekRow[rowCount];
    DisplayMetrics displayMetrics;
    Paint textPaint;
    Paint fillPaint;
    int cellWidth;
    int cellHeight;
    int textHeight;
    int subTextHeight;
    private float downX;
    private float downY;
    private int touchSlop;
    /**
     * The month this view shows.
     */
    private CustomDate currentDate;
    /**
     * Indexed by day - 1, where nonzero marks a day already booked; loadCalendar and setDate size
     * it to the shown month and clear it.
     */
    byte[] bookedFlags;
    /**
     * Tickets per day, indexed by day - 1; a count at or above maxBookable disables the day.
     */
    int[] ticketCounts;

    private DateSelectListener listener;
    private int maxBookable = 55;

    private int measureHeight(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int height = MeasureSpec.getSize(measureSpec);
        // Each row needs both text heights plus gaps of 5, 5 and 2 pixels, so texts of 40 and 28
        // pixels over 5 rows give 5 × 80 = 400.
        int h = textHeight + subTextHeight + 5 + 5 + 2;
        h = rowCount * h;
        int defaultHeight = Math.min(displayMetrics.heightPixels, h);
        // AT_MOST takes the smaller of the offer and the content height, EXACTLY keeps the offer,
        // and anything else takes the content height capped at the screen height.
        switch (mode) {
            case MeasureSpec.AT_MOST:
                height = Math.min(height, h);
                break;
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.UNSPECIFIED:
                height = defaultHeight;
                break;
            default:
                height = defaultHeight;
                break;
        }
        return height;
    }

    public BookTicketCalendar2(Context context) {
        super(context);
        initView(context);
    }

    public BookTicketCalendar2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        displayMetrics = getResources().getDisplayMetrics();
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.calendar_txt_size));
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Style.FILL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textHeight = getResources().getDimensionPixelSize(R.dimen.calendar_txt_size);
        subTextHeight = getResources().getDimensionPixelSize(R.dimen.calendar_txt_size2);
        // Runs after the text sizes are read, so the current month's grid exists before the first
        // measure.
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
                // With no bound the view takes the full screen width.
                width = defaultWidth;
                break;
        }
        return width;
    }

    private int countWeeks(int year, int month) {
        int daysInMonth = DateUtils.getDaysInMonth(year, month);
        int firstDayOfWeek = DateUtils.getFirstDayOfWeek(year, month);
        int count = 1;
        // The first row holds 7 - firstDayOfWeek days and each further row adds 7 until the month
        // is covered; 30 days starting in column 5 give 2, 9, 16, 23 and 30, which is 5 rows.
        int mondayPlus = 7 - firstDayOfWeek;
        while (mondayPlus < daysInMonth) {
            mondayPlus += 7;
            count++;
        }
        return count;
    }

    private void loadCalendar() {
        currentDate = new CustomDate();
        ticketCounts = new int[DateUtils.getDaysInMonth(currentDate.year,currentDate.month)];
        bookedFlags = new byte[DateUtils.getDaysInMonth(currentDate.year,currentDate.month)];
        updateRowCount();
        resetCells();
    }

    private void onDayClicked(int x, int y) {
        // Taps below the last row are ignored.
        if (x < 7 && y < rowCount) {
             if (rows[y] != null) {
                DayStatus ds = rows[y].cells[x].status;
                // Only AVAILABLE days toggle: selecting adds one to the cell's count and
                // deselecting removes it, so a select followed by a deselect leaves the count
                // unchanged.
                if (ds == DayStatus.AVAILABLE) {
                    if(rows[y].cells[x].selected ) {
                        rows[y].cells[x].selected = false;
                        rows[y].cells[x].setCount(rows[y].cells[x].count - 1);
                    } else {
                        rows[y].cells[x].selected = true;
                        rows[y].cells[x].setCount(rows[y].cells[x].count + 1);
                    }
                    CustomDate date = rows[y].cells[x].date;
                    // Writes the tapped column into the cell's own date, so the listener gets 0
                    // for Sunday through 6 for Saturday.
                    date.week = x;
                    if (listener != null) {
                        listener.onDateSelected(date);
                    }
                    invalidate();
                } else if (ds == DayStatus.DISABLE) {
                    Toast.makeText(getContext(), "没有足够的票或者当天没有巴士运营", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), "您已经购买当天车票了", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void resetCells() {
        buildCells();
    }

    private void buildCells() {
        // today is compared only when the shown month is the device's current month.
        int today = DateUtils.getCurrentDay();
        int prevMonthDays = DateUtils.getDaysInMonth(currentDate.year, currentDate.month - 1);
        int currentMonthDays = DateUtils.getDaysInMonth(currentDate.year, currentDate.month);
        int firstDayOffset = DateUtils.getFirstDayOfWeek(currentDate.year, currentDate.month);

        boolean isCurrentMonth = DateUtils.isCurrentMonth(currentDate);
        int index = 0;
        for (int y = 0; y < rowCount; y++) {
            rows[y] = new BookWeekRow(this, y);

            for (int x = 0; x < 7; x++) {

                // Cells are numbered row by row, and positions from firstDayOffset to
                // firstDayOffset + days - 1 hold days 1..n; with offset 3 and 31 days, position 3
                // is day 1 and position 33 is day 31.
                int position = y * 7 + x;

                if (position >= firstDayOffset
                        && position < (firstDayOffset + currentMonthDays)) {

                    index++;
                    CustomDate date = CustomDate.withDay(currentDate, index);
                    // Today stays bookable. A booked flag wins over a sold-out count, and only
                    // today's date gets its column stored here.
                    if (isCurrentMonth && index == today) {
                        date.week = x;
                        if (bookedFlags[date.day - 1] != 0) {
                            rows[y].cells[x] = new BookDayCell(this, date, DayStatus.BOOKED, x, y, maxBookable,ticketCounts[date.day - 1]);
                        } else {
                            if(ticketCounts[date.day-1] >= maxBookable) {
                                rows[y].cells[x] = new BookDayCell(this, date, DayStatus.DISABLE, x, y,maxBookable,ticketCounts[date.day - 1]);
                            } else
                                rows[y].cells[x] = new BookDayCell(this, date, DayStatus.AVAILABLE, x, y, maxBookable,ticketCounts[date.day - 1]);
                        }
                    } else if (isCurrentMonth && index < today) {
                        // Past days of the current month are disabled with zero limit and count,
                        // whatever their flags.
                        rows[y].cells[x] = new BookDayCell(this, date, DayStatus.DISABLE, x, y, 0, 0);
                    } else {
                        if (bookedFlags[date.day - 1] != 0) {
                            rows[y].cells[x] = new BookDayCell(this, date, DayStatus.BOOKED, x, y,maxBookable,ticketCounts[date.day - 1]);
                        } else {
                            if(ticketCounts[date.day-1] >= maxBookable) {
                                rows[y].cells[x] = new BookDayCell(this, date, DayStatus.DISABLE, x, y,maxBookable,ticketCounts[date.day - 1]);
                            } else
                                rows[y].cells[x] = new BookDayCell(this, date, DayStatus.AVAILABLE, x, y, maxBookable, ticketCounts[date.day - 1]);
                        }
                    }
                } else if (position < firstDayOffset) {
                    // Padding cells have no date and use 55 for both limit and count, whatever
                    // maxBookable is.
                    rows[y].cells[x] = new BookDayCell(this, null, DayStatus.DISABLE, x, y, 55, 55);
                } else if (position >= firstDayOffset + currentMonthDays) {
                    rows[y].cells[x] = new BookDayCell(this, null, DayStatus.DISABLE, x, y, 55, 55);
                }
            }
        }
    }

    /**
     * Must run after currentDate changes and before buildCells, which fills rows up to rowCount;
     * it requests a layout because the height depends on rowCount.
     */
    public void updateRowCount() {
        int weeks = countWeeks(currentDate.getYear(), currentDate.getMonth());
        rowCount = weeks;
        rows = new BookWeekRow[rowCount];
        requestLayout();
    }

    /**
     * day is 1-based and must fall within the shown month; the value appears after the next
     * refresh.
     */
    public void setTicketCount(int day, int count) {
        ticketCounts[day - 1] = count;
    }

    /**
     * The day argument is kept, but buildCells numbers the cells itself.
     */
    public void setDate(int year, int month, int day) {
        Log.i(TAG, "init btc to:" + year + "-" + month + "-" + day);
        currentDate = new CustomDate(year, month, day);
        ticketCounts = new int[DateUtils.getDaysInMonth(currentDate.year,currentDate.month)];
        bookedFlags = new byte[DateUtils.getDaysInMonth(currentDate.year,currentDate.month)];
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
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer division leaves a remainder unused; a width of 1080 gives cells of 154 with 2
        // pixels spare.
        cellHeight = h / rowCount;
        cellWidth = w / 7;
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
                // The cell is taken from the down point. Returning true for every event keeps
                // ACTION_UP coming.
                if (Math.abs(offsetX) < touchSlop && Math.abs(offsetY) < touchSlop) {
                    int downCellX = (int) (downX / cellWidth);
                    int downCellY = (int) (downY / cellHeight);
                    onDayClicked(downCellX, downCellY);
                }
                break;
        }
        return true;
    }
    /**
     * day is 1-based within the shown month and takes effect on the next refresh.
     */
    public void setAlreadyBooked(int day) {
        bookedFlags[day - 1] = 1;
    }

    public void setCallBack(DateSelectListener listener) {
        this.listener = listener;
    }

    public void setMaxBookableNumber(int maxBookable) {
        // buildCells reads the limit, and invalidate only redraws the existing cells, so the
        // change reaches the cells on the next refresh or setDate.
        this.maxBookable = maxBookable;
        invalidate();
    }



}
