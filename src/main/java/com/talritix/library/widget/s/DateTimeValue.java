/*
 * Holds a date and time as separate year, month, day, hour and minute fields, with a 1-based
 * month. It converts them to and from Android pickers, epoch milliseconds, parsed text and padded
 * text. The constructors fill the fields from a Calendar or from the pickers, adding one to the
 * zero-based month. The string getters build text in the "yyyy-MM-dd HH:mm" shape from the fields.
 * An instance with all five fields at zero counts as having no value.
 */
package com.talritix.library.widget.s;

import android.widget.DatePicker;
import android.widget.TimePicker;

import app.util.DateUtils;

import java.util.Calendar;
import java.util.Date;

public class DateTimeValue {
    /**
     * Package-visible and zero by default. The month runs from 1, unlike in Calendar and
     * DatePicker.
     */
    int year, month, day, hour, minute;

    public DateTimeValue() {
    }


    public void setDay(int day) {
        this.day = day;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getDay() {
        return day;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public String getTimeString() {

        return padTwoDigits(hour) + ":" + padTwoDigits(minute);
    }

    public long getTimeMillis() {
        // Goes through getDateTimeString and back through DateUtils with the matching pattern.
        // There is no seconds field, so the result is a whole minute.
        return DateUtils.parseDate("yyyy-MM-dd HH:mm", getDateTimeString()).getTime();
    }

    public int getYear() {
        return year;
    }

    /**
     * True once any field is non-zero. The no-argument constructor leaves all five at zero, so a
     * new instance reports false.
     */
    public boolean hasValue() {
        return year != 0 || month != 0 || day != 0 || hour != 0 || minute != 0;
    }

    public DateTimeValue(String dateTimeString, String pattern) {
        Calendar calendar = Calendar.getInstance();
        Date date = DateUtils.parseDate(pattern, dateTimeString);
        calendar.setTimeInMillis(date.getTime());
        year = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so one is added: Calendar index 2 is stored as 3.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
    }

    private String padTwoDigits(int value) {
        return (value > 9 ? "" : "0") + value;
    }


    public void setValues(int year, int month, int day, int hour, int minute) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
    }

    public String getDateTimeString() {
        return getDateString() + " " + getTimeString();
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public String getDateString() {
        // The year is not padded, while the month and day are: month 3 and day 5 give "-03-05"
        // after the year.
        return year + "-" + padTwoDigits(month) + "-" + padTwoDigits(day);
    }

    /**
     * Compares year, month and day only, and ignores hour and minute.
     */
    public boolean isSameDate(DateTimeValue dateTime) {
        return year == dateTime.getYear() && month == dateTime.getMonth() && day == dateTime.getDay();
    }

    /**
     * Reads the pickers at the time of the call and shifts DatePicker's zero-based month to
     * 1-based.
     */
    public DateTimeValue(DatePicker datePicker, TimePicker timePicker) {
        year = datePicker.getYear();
        month = datePicker.getMonth() + 1;
        day = datePicker.getDayOfMonth();
        hour = timePicker.getCurrentHour();
        minute = timePicker.getCurrentMinute();
    }

    /**
     * Splits the epoch milliseconds into fields in the default time zone of Calendar.getInstance,
     * again storing a 1-based month.
     */
    public DateTimeValue(long mil) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mil);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
    }
}
