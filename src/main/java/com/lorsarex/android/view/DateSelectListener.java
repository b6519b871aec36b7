package com.lorsarex.android.view;

/**
 * Told by BookTicketCalendar2 each time an available day is selected or unselected.
 */
public interface DateSelectListener {
    /**
     * One call covers both selecting and unselecting; the date alone does not say which happened.
     */
    void onDateSelected(CustomDate date);
}
