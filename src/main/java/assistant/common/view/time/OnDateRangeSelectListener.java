package assistant.common.view.time;

/**
 * The BI report range picker's answer: the chosen days (month from 1), their bounds in
 * milliseconds and the unit the range was picked by ("day", "week", "month", ...).
 */
public interface OnDateRangeSelectListener {
    void onDateRangeSelected(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay,
                             long startMillis, long endMillis, String rangeUnit);
}
