/*
 * Mutable year, month, day and week value passed between the calendar views, their listeners and
 * Parcels. month is 1-based. The views fill week with a grid column rather than deriving it from
 * the date, and equals and hashCode include it, so the same day in different columns compares
 * unequal.
 */
package com.lorsarex.android.view;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorsarex.android.util.DateUtils;

public class CustomDate implements Parcelable {
    public int year, month, day, week;

    /**
     * Each field comes from a separate Calendar call, and week stays 0.
     */
    public CustomDate() {
        this.year = DateUtils.getCurrentYear();
        this.month = DateUtils.getCurrentMonth();
        this.day = DateUtils.getCurrentDay();
    }

    public CustomDate(int year, int month, int day) {
        // Any month above 12 becomes January of the next year and any below 1 becomes December of
        // the previous one; day is not checked.
        if (month > 12) {
            month = 1;
            year++;
        } else if (month < 1) {
            month = 12;
            year--;
        }
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public static CustomDate withDay(CustomDate date, int day) {
        return new CustomDate(date.year, date.month, day);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof CustomDate) {
            CustomDate date = (CustomDate) o;
            return this.year == date.year && this.day == date.day &&
                    this.month == date.month && this.week == date.week;
        }
        return false;
    }

    @Override
    public int hashCode() {

        // Fields are joined without separators, so year 1, month 11, day 1 and year 1, month 1,
        // day 11 share a hash, which equal objects still never violate.
        return (year + "" + month + day + week).hashCode();
    }



    @Override
    public String toString() {
        return "CustomDate{" +
                "year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", week=" + week +
                '}';
    }



    public static final Creator<CustomDate> CREATOR = new Creator<CustomDate>() {
        @Override
        public CustomDate createFromParcel(Parcel parcel) {
            return readDate(parcel);
        }

        @Override
        public CustomDate[] newArray(int size) {
            return newDateArray(size);
        }

        public CustomDate readDate(Parcel parcel) {
            // The no-argument constructor reads the clock, then every field is overwritten in the
            // order writeToParcel used.
            CustomDate date = new CustomDate();
            date.year = parcel.readInt();
            date.month = parcel.readInt();
            date.day = parcel.readInt();
            date.week = parcel.readInt();
            return date;
        }

        public CustomDate[] newDateArray(int size) {
            return new CustomDate[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // readDate must read in this same order.
        parcel.writeInt(year);
        parcel.writeInt(month);
        parcel.writeInt(day);
        parcel.writeInt(week);

    }
}
