/*
 * Shows a start and end date as year-month-day text and lets the user pick a new range from a
 * calendar button. The six int fields hold the current range with 1-based months. Picker results,
 * initView defaults, setLastThirtyDays and setDateRange all pass through setDisplayedDate, which
 * keeps the fields and the text in step. Zero in any field means unset, and initView then replaces
 * the whole range with today. Every one of those paths except setDateRange also reports the range
 * to the DateChangeListener, including once during construction.
 */
package com.talritix.assistant.view.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.view.time.DateRangeListener;
import assistant.common.view.time.DateRangePickerDialog;
import assistant.common.view.time.DateTimeUtils;

import app.util.DateUtils;

import com.talritix.assistant.R;

import java.util.Calendar;
import java.util.Date;

public class DateRangeView extends LinearLayout {
    private Context context;
    /**
     * Zero marks an unset part. The two-argument constructor leaves all six at zero, so initView
     * falls back to today.
     */
    private int startYear = 0;
    private int startMonth = 0;
    private int startDay = 0;
    private int endYear = 0;
    private int endMonth = 0;
    private int endDay = 0;
    private DateChangeListener listener;
    private TextView startDateText;
    private TextView endDateText;
    private ImageView iconView;

    /**
     * Months are taken as 1-based, matching what setDisplayedDate shows. If any part is zero,
     * initView replaces the whole range with today.
     */
    public DateRangeView(Context context, int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay, DateChangeListener listener) {
        super(context);
        this.startYear = startYear;
        this.startMonth = startMonth;
        this.startDay = startDay;
        this.endYear = endYear;
        this.endMonth = endMonth;
        this.endDay = endDay;
        this.context = context;
        this.listener = listener;
        initView();
    }

    /**
     * @param startTime 起始时间
     * @param endTime   结束时间
     */
    public DateRangeView(Context context, String startTime, String endTime, DateChangeListener listener) {
        super(context);
        Date startDate = DateUtils.parseDate("yyyy-MM-dd", startTime);
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(startDate);

        Date endDate = DateUtils.parseDate("yyyy-MM-dd", endTime);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(endDate);

        this.startYear = startCalendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added. A parsed March gives MONTH 2 and a stored
        // 3.
        this.startMonth = startCalendar.get(Calendar.MONTH) + 1;
        this.startDay = startCalendar.get(Calendar.DAY_OF_MONTH);
        this.endYear = endCalendar.get(Calendar.YEAR);
        this.endMonth = endCalendar.get(Calendar.MONTH) + 1;
        this.endDay = endCalendar.get(Calendar.DAY_OF_MONTH);
        this.context = context;
        this.listener = listener;
        initView();
    }

    /**
     * Leaves every date field at zero, so initView shows today as both start and end and reports
     * that to the listener.
     */
    public DateRangeView(Context context, DateChangeListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        initView();
    }

    private void initView() {
        LayoutInflater li = LayoutInflater.from(context);
        // Inflates into this layout itself. Because of that, reset has to call removeAllViews
        // first, or a second copy of the layout would be added.
        View view = li.inflate(R.layout.ass_view_start_end_date, this);
        startDateText = (TextView) view.findViewById(R.id.start_datetime);
        endDateText = (TextView) view.findViewById(R.id.end_datetime);
        iconView = view.findViewById(R.id.iv_icon);
        view.findViewById(R.id.calendar).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DateRangePickerDialog mDateRangePicker;
                // The picker is shown through the Activity's FragmentManager, so with any other
                // Context the click does nothing.
                if (getContext() instanceof Activity) {
                    // Stored months are 1-based, but the millisecond conversion is given month
                    // minus one. A stored 3 is passed as 2.
                    mDateRangePicker = DateRangePickerDialog.newInstance(2005, DateTimeUtils.toMillis(startYear, startMonth - 1, startDay),
                            DateTimeUtils.toMillis(endYear, endMonth - 1, endDay));
                    mDateRangePicker
                            .show(((Activity) getContext()).getFragmentManager(),
                                    new DateRangeListener() {
                                        @Override
                                        public void onDateRangeSelected(int startYear, int startMonthOfYear,
                                                      int startDayOfMonth, int endYear, int endMonthOfYear,
                                                      int endDayOfMonth, long startDateInMilliseconds,
                                                      long endDateInMilliseconds) {
                                            // The picked values replace the fields and the text
                                            // first, and then the same six values go to the
                                            // listener.
                                            setDisplayedDate(startYear, startMonthOfYear, startDayOfMonth,
                                                    endYear, endMonthOfYear, endDayOfMonth);
                                            listener.onDateSelected(startYear, startMonthOfYear, startDayOfMonth,
                                                    endYear, endMonthOfYear, endDayOfMonth);

                                        }
                                    });
                }
            }
        });
        // If any part is zero, the whole range becomes today, so a partly set range is never mixed
        // with today's values.
        if (startYear == 0 || startMonth == 0 || startDay == 0 || endYear == 0 || endMonth == 0 || endDay == 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            startYear = calendar.get(Calendar.YEAR);
            endYear = startYear;
            startMonth = calendar.get(Calendar.MONTH) + 1;
            endMonth = startMonth;
            startDay = calendar.get(Calendar.DAY_OF_MONTH);
            endDay = startDay;
        }
        setDisplayedDate(startYear, startMonth, startDay, endYear, endMonth, endDay);
        // Runs on every construction and every reset, so the listener must be non-null before this
        // view is created.
        listener.onDateSelected(startYear, startMonth, startDay, endYear, endMonth, endDay);
    }

    public void setLastThirtyDays() {
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTimeInMillis(System.currentTimeMillis());
        // The 30L forces long arithmetic. 30*24*60*60*1000 is 2,592,000,000 ms, which is above the
        // int maximum of 2,147,483,647, so int math would overflow.
        startCalendar.setTimeInMillis(System.currentTimeMillis() - 30L * 24 * 60 * 60 * 1000);
        startYear = startCalendar.get(Calendar.YEAR);
        endYear = endCalendar.get(Calendar.YEAR);
        startMonth = startCalendar.get(Calendar.MONTH) + 1;
        endMonth = endCalendar.get(Calendar.MONTH) + 1;
        startDay = startCalendar.get(Calendar.DAY_OF_MONTH);
        endDay = endCalendar.get(Calendar.DAY_OF_MONTH);
        setDisplayedDate(startYear, startMonth, startDay, endYear, endMonth, endDay);
        listener.onDateSelected(startYear, startMonth, startDay, endYear, endMonth, endDay);
    }

    /**
     * Zeroes the range and rebuilds the views. initView's zero check then sets today and notifies
     * the listener again.
     */
    public void reset() {
        startYear = 0;
        startMonth = 0;
        startDay = 0;
        endYear = 0;
        endDay = 0;
        endMonth = 0;
        removeAllViews();
        initView();
    }

    /**
     * 设置时间
     * @param startTime yyyy-MM-dd
     */
    public void setDateRange(String startTime, String endTime) {
        // Unlike the other setters, this only updates the fields and the text; the listener is not
        // called.
        Date startDate = DateUtils.parseDate("yyyy-MM-dd", startTime);
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(startDate);

        Date endDate = DateUtils.parseDate("yyyy-MM-dd", endTime);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(endDate);
        setDisplayedDate(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH) + 1,
                startCalendar.get(Calendar.DAY_OF_MONTH),
                endCalendar.get(Calendar.YEAR),
                endCalendar.get(Calendar.MONTH) + 1,
                endCalendar.get(Calendar.DAY_OF_MONTH));
    }

    private void setDisplayedDate(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {
        this.startYear = startYear;
        this.startMonth = startMonth;
        this.startDay = startDay;
        this.endYear = endYear;
        this.endMonth = endMonth;
        this.endDay = endDay;
        // Parts are joined without zero padding, so month 3 and day 5 show as -3-5 rather than
        // -03-05.
        startDateText.setText(startYear + "-" + startMonth + "-" + startDay);
        endDateText.setText(endYear + "-" + endMonth + "-" + endDay);

    }

    public interface DateChangeListener {
        void onDateSelected(int startYear, int startMonth, int startDay,
                            int endYear, int endMonth, int endDay);
    }

    /**
     * 隐藏日期 Icon
     */
    public void hideIcon() {
        // GONE also removes the icon's space from the layout.
        iconView.setVisibility(View.GONE);
    }

}
