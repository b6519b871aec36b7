/*
 * Calendar arithmetic for the month grids: days per month with leap years, the weekday column of a
 * month's first day, and today's year, month and day from the device clock. Months are 1-based
 * throughout, so getCurrentMonth shifts Calendar.MONTH by one.
 */
package com.lorsarex.android.util;

import android.annotation.SuppressLint;

import com.lorsarex.android.view.CustomDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {


    /**
     * Indexed from Sunday at 0, the same columns getFirstDayOfWeek returns.
     */
    public static String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};


    public static int getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }


    public static int getDaysInMonth(int year, int month) {
        // An out-of-range month wraps into the neighbouring year, so month 0 means December of
        // year - 1; callers asking for the previous month rely on this.
        if (month > 12) {
            month = 1;
            year += 1;
        } else if (month < 1) {
            month = 12;
            year -= 1;
        }

        int[] arr = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

        int currentMonthDays = 0;

        // Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400.
        if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
            arr[1] = 29;
        }

        try {
            currentMonthDays = arr[month - 1];
        } catch (Exception e) {
            e.getStackTrace();
        }
        return currentMonthDays;
    }

    public static boolean isCurrentMonth(CustomDate date) {
        return date.year == getCurrentYear() && date.month == getCurrentMonth();
    }

    public static int getCurrentMonth() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.MONTH) + 1;
    }

    public static int getFirstDayOfWeek(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(getFirstDayDate(year, month));
        // DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting one gives a 0..6 column; a month
        // starting on Wednesday gives 3.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;
        return w;
    }

    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    @SuppressLint("SimpleDateFormat")
    public static Date getFirstDayDate(int year, int month) {
        // Single-digit months get a leading zero, so 3 becomes "03"; on a parse failure the
        // message is printed and null is returned.
        String dateString = year + "-" + (month > 9 ? month : ("0" + month)) + "-01";
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd").parse(dateString);
        } catch (ParseException e) {
            System.out.println(e.getMessage());
        }

        return date;
    }



}
