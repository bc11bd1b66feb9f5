/*
 * Static date helpers built on Calendar and SimpleDateFormat: building timestamps from year, month
 * and day fields, formatting millis with fixed or given patterns, parsing strings back to millis,
 * and testing spans against fixed lengths. Every parse except the weekday helper's goes through
 * parseDate, which returns the current time when a string does not parse, so callers see such
 * failures as "now" rather than as exceptions. Day arithmetic adds whole 24-hour spans in
 * milliseconds, and each call builds its own formatter, so no formatter state is shared between
 * calls.
 */
package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public class DateUtils {
    /**
     * HOUR and DAY fit in int arithmetic (86,400,000 ms per day). The longer spans are long
     * literals, so NINETY_DAYS is 90 × 86,400,000.
     */
    private static final long HOUR = 60 * 60 * 1000;
    private static final long DAY = 24 * 60 * 60 * 1000;
    private static final long NINETY_DAYS = 7776000000L;
    private static final long THIRTY_DAYS = 2592000000L;
    private static final long ONE_YEAR = 31536000000L;

    /**
     * 将日期时间转换为标准的时间格式
     *
     * @return 时间格式 yyyy-MM-dd HH:mm:ss
     */
    public static String formatDateTime(int year,
                                        int month,
                                        int date) {
        // Only year, month and day are set, so the hour, minute and second come from the moment of
        // the call. Month is 0-based, so 0 means January, and the lenient Calendar rolls day 32 of
        // month 0 into month 1.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DATE, date);
        return (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(calendar.getTime()));
    }

    /**
     * 判定两个日期的时间差是否在90天以内
     */
    public static boolean isWithinNinetyDays(int startYear, int startMonth, int startDay,
                                             int endYear, int endMonth, int endDay) {
        // Each Calendar starts at the current instant, so both ends share nearly the same time of
        // day and the difference is close to whole days. Months are 0-based.
        Calendar start = Calendar.getInstance();
        start.set(Calendar.YEAR, startYear);
        start.set(Calendar.MONTH, startMonth);
        start.set(Calendar.DATE, startDay);
        Calendar end = Calendar.getInstance();
        end.set(Calendar.YEAR, endYear);
        end.set(Calendar.MONTH, endMonth);
        end.set(Calendar.DATE, endDay);
        long interval = end.getTimeInMillis() - start.getTimeInMillis();
        // True when end is on or up to exactly 90 days after start; an end before start gives
        // false.
        return interval >= 0 && (NINETY_DAYS - interval) >= 0;
    }

    /**
     * 判定两个日期的时间差是否在30天以内
     */
    public static boolean isWithinThirtyDays(int startYear, int startMonth, int startDay,
                                             int endYear, int endMonth, int endDay) {
        Calendar start = Calendar.getInstance();
        start.set(Calendar.YEAR, startYear);
        start.set(Calendar.MONTH, startMonth);
        start.set(Calendar.DATE, startDay);
        Calendar end = Calendar.getInstance();
        end.set(Calendar.YEAR, endYear);
        end.set(Calendar.MONTH, endMonth);
        end.set(Calendar.DATE, endDay);
        long interval = end.getTimeInMillis() - start.getTimeInMillis();
        // Same rule as isWithinNinetyDays, with a 30-day limit.
        return interval >= 0 && (THIRTY_DAYS - interval) >= 0;
    }

    /**
     * 获取当前多少天后的时间戳
     */
    public static long getMillisOfDaysFromNow(String format, long day) {
        Date now = new Date();
        // Adding day × DAY moves by 24-hour spans, and a negative day goes back.
        Date target = new Date(now.getTime() + day * DAY);
        String targetText = new SimpleDateFormat(format, Locale.getDefault()).format(target);
        // Formatting and reparsing drops whatever the pattern leaves out, so "yyyy-MM-dd" gives
        // local midnight of the target day.
        return parseDate(format, targetText).getTime();
    }

    /**
     * 将一个时间戳按指定格式格式化成字符串
     */
    public static String formatMillis(String format, long millis) {
        Date d = new Date(millis);
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(d);
    }

    /**
     * 将一个时间戳格式化成字符串
     *
     * @return 时间格式 MMdd
     */
    public static String getMonthDayCompact(long millis) {
        Date d = new Date(millis);
        SimpleDateFormat sdf = new SimpleDateFormat("MMdd", Locale.getDefault());
        return sdf.format(d);
    }

    public static String getCompactDate(long millis) {
        Date d = new Date(millis);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        return sdf.format(d);
    }

    /**
     * 将一个时间戳格式化成 截取后两位的年
     */
    public static String getTwoDigitYear(long millis) {
        Date d = new Date(millis);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy", Locale.getDefault());
        String result = sdf.format(d);
        // Drops the first two of the four year digits, so a year ending in 07 gives "07".
        return result.substring(2);
    }

    /**
     * 将一个时间戳格式化成两位的月
     */
    public static String getTwoDigitMonth(long millis) {
        Date d = new Date(millis);
        SimpleDateFormat sdf = new SimpleDateFormat("MM", Locale.getDefault());
        return sdf.format(d);
    }

    /**
     * 将一个时间戳格式化成两位的日
     */
    public static String getTwoDigitDay(long millis) {
        Date d = new Date(millis);
        SimpleDateFormat sdf = new SimpleDateFormat("dd", Locale.getDefault());
        return sdf.format(d);
    }

    /**
     * 返回加上多少天后的具体格式的日期
     */
    public static String formatDateAfterDays(String format, long startTime, long days) {
        Date now = new Date(startTime);
        Date dt = new Date(now.getTime() + days * DAY);
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(dt);
    }

    /**
     * 获取从现在开始的若干天后的日期
     */
    public static String formatDateFromNowPlusDays(String format, long days) {
        Date now = new Date();
        Date dt = new Date(now.getTime() + days * DAY);
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(dt);
    }

    /**
     * 获取今天零点的时间
     *
     * @return 时间格式 yyyy-MM-dd 00:00:00
     */
    public static String getTodayStart() {
        // The time part is appended as text, not computed.
        return formatDateFromNowPlusDays("yyyy-MM-dd", 0L) + " 00:00:00";
    }

    /**
     * 将时间戳格式化成中文日期
     *
     * @return 时间格式 yyyy年MM月dd日
     */
    public static String formatChineseDate(long millis) {
        return formatMillisWithPattern(millis, "yyyy年MM月dd日");
    }

    /**
     * 时间格式化
     */
    public static String formatMillisWithPattern(long millis, String pattern) {
        Date d = new Date(millis);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        return sdf.format(d);
    }

    /**
     * 判断是否在一年内
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param format    用于解析是时间的格式
     */
    public static boolean isWithinOneYear(String startTime, String endTime, String format) {
        // ONE_YEAR is a fixed 365 days, so a 366-day span across a leap day gives false.
        // Unparseable strings read as the current time.
        long interval = parseMillis(format, endTime) - parseMillis(format, startTime);
        return interval >= 0 && (ONE_YEAR - interval) >= 0;
    }

    public static String getTodayWeekdayChinese() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long now = System.currentTimeMillis();
        String time = sdf.format(new Date(now));
        String weekStr = "星期";
        Calendar cal = Calendar.getInstance();
        try {
            // Reparsing today's formatted date moves the calendar to midnight without changing the
            // weekday. A parse failure leaves the calendar at now.
            cal.setTime(sdf.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // DAY_OF_WEEK lies in SUNDAY..SATURDAY, so each case appends one character to "星期", with
        // "天" for Sunday.
        switch (cal.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                weekStr += "天";
                break;
            case Calendar.MONDAY:
                weekStr += "一";
                break;
            case Calendar.TUESDAY:
                weekStr += "二";
                break;
            case Calendar.WEDNESDAY:
                weekStr += "三";
                break;
            case Calendar.THURSDAY:
                weekStr += "四";
                break;
            case Calendar.FRIDAY:
                weekStr += "五";
                break;
            case Calendar.SATURDAY:
                weekStr += "六";
                break;
            default:
                break;
        }
        return weekStr;
    }

    /**
     * 得到时间戳对应的年份
     *
     * @return yyyy
     */
    public static String getYear(long millis) {
        Date d = new Date(millis);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy", Locale.getDefault());
        return sdf.format(d);
    }

    /**
     * 判断两个日期是否为同一年
     */
    public static boolean isSameYear(Date date1, Date date2) {
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        calendar1.setTime(date1);
        calendar2.setTime(date2);
        // Compares only the year fields in the default time zone; month and day are ignored.
        int diffYear = calendar1.get(calendar1.YEAR) - calendar2.get(calendar2.YEAR);
        return diffYear == 0;
    }

    /**
     * 判断两个时间戳是否为同一分钟内
     */
    public static boolean isSameMinute(long millis1, long millis2) {
        // Counts whole minutes since the epoch by integer division, so 119999 and 120000 ms give 1
        // and 2 and differ although they are 1 ms apart.
        long minutes1 = millis1 / 1000 / 60;
        long minutes2 = millis2 / 1000 / 60;
        return minutes1 == minutes2;
    }

    /**
     * 判断该时间是否是在一小时内
     */
    public static boolean isWithinLastHour(long millis) {
        // A future timestamp makes last negative, which also passes the check.
        long last = System.currentTimeMillis() - millis;
        return last <= HOUR;
    }

    /**
     * 将一个日期字符串转换为时间戳
     */
    public static long parseMillis(String format, String dateString) {
        Date d = parseDate(format, dateString);
        return d.getTime();
    }

    /**
     * 将一个日期字符串转换为时间戳
     */
    public static long parseMillisWithPattern(String pattern, String time) {
        return parseDate(pattern, time).getTime();
    }

    /**
     * 将一个日期字符串转换为Date
     */
    public static Date parseDate(String format, String timestamp) {
        // Starts as now, so a ParseException returns the current time instead of failing.
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        try {
            date = sdf.parse(timestamp);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 将一个日期字符串1转换为日期字符串2
     */
    public static String convertDateString(String timestamp, String format1, String format2) {
        // Unparseable input is formatted as the current time in format2.
        Date date = parseDate(format1, timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat(format2, Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * 将一个日期字符串按新格式输出，输出不指定Locale
     */
    public static String reformatDate(String time, String fromPattern, String toPattern) {
        // The output formatter uses the constructor without a Locale.
        return new SimpleDateFormat(toPattern).format(parseDate(fromPattern, time));
    }

    /**
     * 将指定格式的时间转换为MM月dd日
     *
     * @return MM月dd日
     */
    public static String formatMonthDay(String pattern, String time) {
        Date date = parseDate(pattern, time);
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日", Locale.getDefault());
        return format.format(date);
    }

    /**
     * 将yyyy-MM-dd HH:mm:ss格式的时间转换为yyyy-MM-dd
     *
     * @param time yyyy-MM-dd HH:mm:ss
     * @return yyyy-MM-dd
     */
    public static String toDayString(String time) {
        // Input without the time part fails to parse and gives today's date.
        Date date = parseDate("yyyy-MM-dd HH:mm:ss", time);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(date);
    }


    /**
     * 获取本周周一的日期
     */
    public static String getWeekStartDate() {
        Calendar cal = Calendar.getInstance();
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), and 2 - i steps back to Monday, so
        // Wednesday (4) gives -2. Sunday is treated as the end of the week and goes back 6 days.
        int i = cal.get(Calendar.DAY_OF_WEEK);
        return i == 1 ? formatDateFromNowPlusDays("yyyy-MM-dd", -6)
            : formatDateFromNowPlusDays("yyyy-MM-dd", 2 - i);
    }

    // 获取本月第一天的日期
    public static String getMonthStartFormatted(String pattern) {
        Calendar cal_1 = Calendar.getInstance();// 获取当前日期
        // getMinimum gives 1 for the day and 0 for hour, minute and second. Milliseconds keep
        // their current value but do not show in these patterns.
        cal_1.set(Calendar.DAY_OF_MONTH, cal_1.getMinimum(Calendar.DAY_OF_MONTH));
        cal_1.set(Calendar.HOUR_OF_DAY, cal_1.getMinimum(Calendar.HOUR_OF_DAY));
        cal_1.set(Calendar.MINUTE, cal_1.getMinimum(Calendar.MINUTE));
        cal_1.set(Calendar.SECOND, cal_1.getMinimum(Calendar.SECOND));
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(cal_1.getTime());
    }

    // 获取本月第一天的时间
    public static String getMonthStartTime() {
        Calendar cal_1 = Calendar.getInstance();// 获取当前日期
        cal_1.set(Calendar.DAY_OF_MONTH, cal_1.getMinimum(Calendar.DAY_OF_MONTH));
        cal_1.set(Calendar.HOUR_OF_DAY, cal_1.getMinimum(Calendar.HOUR_OF_DAY));
        cal_1.set(Calendar.MINUTE, cal_1.getMinimum(Calendar.MINUTE));
        cal_1.set(Calendar.SECOND, cal_1.getMinimum(Calendar.SECOND));
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(cal_1.getTime());
    }

    // 获取本月最后一天的日期
    public static String getMonthEnd() {
        Calendar cal_2 = Calendar.getInstance();// 获取当前日期
        // getActualMaximum gives the current month's length, such as 30 or 31. The time is set to
        // 00:00:00 of that day, not its end.
        cal_2.set(Calendar.DAY_OF_MONTH, cal_2.getActualMaximum(Calendar.DATE));
        cal_2.set(Calendar.HOUR_OF_DAY, cal_2.getMinimum(Calendar.HOUR_OF_DAY));
        cal_2.set(Calendar.MINUTE, cal_2.getMinimum(Calendar.MINUTE));
        cal_2.set(Calendar.SECOND, cal_2.getMinimum(Calendar.SECOND));
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(cal_2.getTime());
    }

    public static String getDateString(String format, long days) {
        // Same as formatDateFromNowPlusDays.
        return formatDateFromNowPlusDays(format, days);
    }

    public static long parseTime(String format, String time) {
        // Same as parseMillis.
        return parseMillis(format, time);
    }
}
