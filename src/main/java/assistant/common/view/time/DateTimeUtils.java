/*
 * Static helpers that turn epoch milliseconds into calendar fields and formatted strings, turn
 * calendar fields back into milliseconds, compute instants a fixed number of days before now, and
 * supply integer lists for date and time pickers. Each method builds its own Calendar or formatter
 * in the default time zone and locale, so calls share no state. Months are zero-based throughout,
 * as in Calendar.MONTH, so getMonthList, getDayRange, toMillis and getMonthName all treat 0 as the
 * first month.
 */
package assistant.common.view.time;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DateTimeUtils {
    /**
     * Returns every valid day number for the given zero-based month. clear() empties all fields,
     * so only the year and month decide the result. The actual minimum and maximum then follow the
     * month's length and leap years; for example, month 1 in a non-leap year gives 1 to 28.
     */
    public static ArrayList<Integer> getDayRange(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        int max = c.getActualMaximum(Calendar.DATE);
        int min = c.getActualMinimum(Calendar.DATE);

        ArrayList<Integer> days = new ArrayList<Integer>();

        int day = min;
        while (day < max + 1) {
            days.add(day);
            day = day + 1;
        }
        return days;
    }

    public static ArrayList<Integer> getHourList() {
        ArrayList<Integer> hours = new ArrayList<Integer>();
        for (int i = 0; i < 24; i++) {
            hours.add(i);
        }
        return hours;
    }

    public static ArrayList<Integer> getMinuteList() {
        ArrayList<Integer> minutes = new ArrayList<Integer>();
        for (int i = 0; i < 61; i++) {
            minutes.add(i);
        }
        return minutes;
    }

    public static ArrayList<Integer> getMonthList() {
        ArrayList<Integer> months = new ArrayList<Integer>();
        for (int i = 0; i < 12; i++) {
            months.add(i);
        }
        return months;
    }

    public static ArrayList<Integer> getSecondList() {
        ArrayList<Integer> seconds = new ArrayList<Integer>();
        for (int i = 0; i < 61; i++) {
            seconds.add(i);
        }
        return seconds;
    }

    /**
     * This method and the other "ago" and yesterday helpers move the current instant back by whole
     * calendar days. add carries across month and year boundaries and keeps the current time of
     * day, so the result is not midnight.
     */
    public static long getWeekAgoMillis() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -7);
        return c.getTimeInMillis();
    }

    public static long getMonthAgoMillis() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -30);
        return c.getTimeInMillis();
    }

    public static long getThreeDaysAgoMillis()
    {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -3);
        return c.getTimeInMillis();
    }

    public static ArrayList<Integer> getYearList() {
        ArrayList<Integer> years = new ArrayList<Integer>();
        for (int i = 2014; i < 2070; i++) {
            years.add(i);
        }
        return years;
    }

    public static long getYesterdayMillis() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        return c.getTimeInMillis();
    }

    /**
     * A new SimpleDateFormat is built on each call because that class is not thread-safe. Output
     * uses the default time zone and a 24-hour, zero-padded clock.
     */
    public static String formatDateTime(long timeInMillis) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        date.setTime(timeInMillis);
        return formatter.format(date);
    }

    /**
     * The field getters below share one pattern: load the millis into a default-zone Calendar and
     * read one field. The same instant can therefore give different values in different time
     * zones.
     */
    public static int getDayOfMonth(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c.get(Calendar.DAY_OF_MONTH);
    }

    public static int getHourOfDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c.get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinuteOfHour(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c.get(Calendar.MINUTE);
    }

    /**
     *  返回月份
     *  注意，月份从0开始数
     */
    public static int getMonthOfYear(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c.get(Calendar.MONTH);
    }

    public static int getSecondOfMinute(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c.get(Calendar.SECOND);
    }

    public static int getYearOf(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c.get(Calendar.YEAR);
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Only the year, month and day are set on a calendar that starts at the current time, so the
     * hour, minute, second and millisecond keep their current values. The month is zero-based, and
     * out-of-range days roll over leniently, so day 0 gives the last day of the previous month.
     */
    public static long toMillis(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, day);
        return c.getTimeInMillis();
    }

    /**
     * Works like toMillis but also sets the clock fields; the milliseconds still come from the
     * current time.
     */
    public static long toMillisFull(int year, int month, int day, int hour, int minute, int second) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, day);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, second);
        return c.getTimeInMillis();
    }

    public static String formatDate(long timeInMillis) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        date.setTime(timeInMillis);
        return formatter.format(date);
    }

    /**
     * Pads to at least two digits: 5 becomes 05, 12 stays 12 and 123 stays 123.
     */
    public static String formatTwoDigits(int digit) {
        DecimalFormat df = new DecimalFormat("00");
        return df.format(digit);
    }

    /**
     * Maps a zero-based month to a two-digit label with the 月 suffix, for example 0 to 01月 and 11
     * to 12月. Any value outside 0 to 11 gives an empty string.
     */
    public static String getMonthName(int month) {
        switch (month) {
            case 0:
                return "01月";
            case 1:
                return "02月";
            case 2:
                return "03月";
            case 3:
                return "04月";
            case 4:
                return "05月";
            case 5:
                return "06月";
            case 6:
                return "07月";
            case 7:
                return "08月";
            case 8:
                return "09月";
            case 9:
                return "10月";
            case 10:
                return "11月";
            case 11:
                return "12月";

            default:
                return "";
        }
    }
}
