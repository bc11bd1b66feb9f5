/*
 * Bottom-sheet picker for a full date and time. A date tab holds year, month and day wheels, and a
 * time tab holds hour, minute and second wheels; each wheel's select callback writes its value
 * into the matching field. The constructor inflates the layout and binds the views. Then
 * initPickers fills every wheel, and syncPickersToTime moves the wheels to the starting time.
 * Confirm converts the six fields to milliseconds with DateTimeUtils.toMillisFull, passes the
 * result to the listener if one was given, and closes the dialog; cancel only closes it.
 */
package assistant.common.view.time;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.library.widget.PositionedDialog;

import com.talritix.assistant.R;
import com.talritix.assistant.R;

import java.util.ArrayList;
import java.util.List;

public class DialogTime {
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_time)
    TextView mTvTime;


    @BindView(R.id.pv_hour)
    PickerView mPvHour;
    @BindView(R.id.pv_minute)
    PickerView mPvMinute;
    @BindView(R.id.pv_second)
    PickerView mPvSecond;

    @BindView(R.id.pv_year)
    PickerView mPvYear;
    @BindView(R.id.pv_month)
    PickerView mPvMonth;
    @BindView(R.id.pv_day)
    PickerView mPvDay;

    @BindView(R.id.ll_date)
    LinearLayout mLlDate;
    @BindView(R.id.ll_time)
    LinearLayout mLlTime;

    /**
     * Built in the constructor and handed out by getDialog. Touches outside the dialog do not
     * cancel it.
     */
    private PositionedDialog dialog;

    private Context context;
    private long initialTime;
    private DateSelectListener listener;


    /**
     * Working selection. The wheels change these fields only through their select callbacks.
     * PickerView.setSelected calls no listener, so syncPickersToTime sets the fields itself.
     */
    private int year;
    private int month;
    private int day;

    private int hour;
    private int minute;
    private int second;

    DialogTime(Context context, long time, DateSelectListener listener) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.com_dialog_time, null);
        // Fills the @BindView fields and click handlers. This must run before initPickers, which
        // uses those views.
        ButterKnife.bind(this, rootView);

        dialog = new PositionedDialog().setGravity(Gravity.BOTTOM)
                .setContentView(rootView).setCancelOnTouchOutside(false)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // showDateTab inside initPickers reads context, so it is assigned before that call.
        this.context = context;
        this.initialTime = time;
        this.listener = listener;
        initPickers();
    }

    @OnClick(R.id.tv_date)
    void date() {
        showDateTab();
    }

    @OnClick(R.id.tv_time)
    void time() {
        showTimeTab();
    }

    @OnClick(R.id.tv_cancel)
    void out() {
        dialog.dismiss();
    }

    @OnClick(R.id.tv_confirm)
    void confirm() {
        if (listener != null) {
            // Uses the six fields as last set by the wheels or by syncPickersToTime. With a null
            // listener the dialog just closes.
            listener.onDateSelected(DateTimeUtils.toMillisFull(year, month, day, hour, minute, second));
        }
        dialog.dismiss();
    }

    private void initPickers() {
        // Opens on the date tab. year and month are still 0 when the day wheel is first filled;
        // syncPickersToTime rebuilds that wheel once the starting year and month are known.
        showDateTab();
        initYearPicker();
        initMonthPicker();
        updateDayPicker(year, month);
        initHourPicker();
        initMinutePicker();
        initSecondPicker();
        syncPickersToTime();
    }

    PositionedDialog getDialog() {
        return dialog;
    }

    private void showTimeTab() {
        mTvDate.setTextColor(context.getResources().getColor(R.color.com_color_999999));
        mTvTime.setTextColor(context.getResources().getColor(R.color.library_status_info));
        mLlDate.setVisibility(View.GONE);
        mLlTime.setVisibility(View.VISIBLE);
    }

    private void showDateTab() {
        mTvDate.setTextColor(context.getResources().getColor(R.color.library_status_info));
        mTvTime.setTextColor(context.getResources().getColor(R.color.com_color_999999));
        mLlDate.setVisibility(View.VISIBLE);
        mLlTime.setVisibility(View.GONE);
    }

    private void initYearPicker() {
        final List<PickerItem> years = new ArrayList<>();
        for (Integer year : DateTimeUtils.getYearList()) {
            PickerItem item = new PickerItem();
            item.value = year;
            item.label = year + "年";
            years.add(item);
        }
        mPvYear.setData(years);
        mPvYear.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(PickerItem item) {
                // setData inside updateDayPicker resets the day wheel to its first entry, so the
                // previous day is looked up and reselected. If the new list lacks it, for example
                // day 31 after switching to a 30-day month, day falls back to 1 while the wheel
                // stays on its first entry.
                year = item.value;
                updateDayPicker(year, month);
                int index = mPvDay.indexOfValue(day);
                if (index != -1) {
                    mPvDay.setSelected(index);
                } else {
                    day = 1;
                }
            }
        });

    }

    private void initMonthPicker() {
        final List<PickerItem> months = new ArrayList<>();
        for (Integer month : DateTimeUtils.getMonthList()) {
            PickerItem item = new PickerItem();
            item.value = month;
            item.label = DateTimeUtils.getMonthName(month);
            months.add(item);
        }
        mPvMonth.setData(months);
        mPvMonth.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(PickerItem item) {
                // Same rebuild and day restore as the year callback, keyed on the new month.
                month = item.value;
                updateDayPicker(year, month);
                int index = mPvDay.indexOfValue(day);
                if (index != -1) {
                    mPvDay.setSelected(index);
                } else {
                    day = 1;
                }
            }
        });

    }

    private void initHourPicker() {
        final List<PickerItem> hours = new ArrayList<>();
        for (Integer hour : DateTimeUtils.getHourList()) {
            PickerItem item = new PickerItem();
            item.value = hour;
            item.label = DateTimeUtils.formatTwoDigits(hour) + "时";
            hours.add(item);
        }
        mPvHour.setData(hours);
        mPvHour.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(PickerItem item) {
                // Hour, minute and second have fixed lists, so their callbacks only store the
                // value.
                DialogTime.this.hour = item.value;
            }
        });

    }

    private void initMinutePicker() {
        final List<PickerItem> minutes = new ArrayList<>();
        for (Integer minute : DateTimeUtils.getMinuteList()) {
            PickerItem item = new PickerItem();
            item.value = minute;
            item.label = DateTimeUtils.formatTwoDigits(minute) + "分";
            minutes.add(item);
        }
        mPvMinute.setData(minutes);
        mPvMinute.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(PickerItem item) {
                minute = item.value;
            }
        });

    }

    private void initSecondPicker() {
        final List<PickerItem> seconds = new ArrayList<>();
        for (Integer second : DateTimeUtils.getSecondList()) {
            PickerItem item = new PickerItem();
            item.value = second;
            item.label = DateTimeUtils.formatTwoDigits(second) + "秒";
            seconds.add(item);
        }
        mPvSecond.setData(seconds);
        mPvSecond.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(PickerItem item) {
                second = item.value;
            }
        });

    }

    /**
     * Replaces both the day list and its select callback on every call. The callback updates only
     * day and leaves year and month as they are.
     */
    private void updateDayPicker(int year, int month) {
        final List<PickerItem> days = new ArrayList<>();
        for (Integer day : DateTimeUtils.getDayRange(year, month)) {
            PickerItem item = new PickerItem();
            item.value = day;
            item.label = DateTimeUtils.formatTwoDigits(day) + "日";
            days.add(item);
        }
        mPvDay.setData(days);
        mPvDay.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(PickerItem item) {
                day = item.value;
                DateTimeUtils.toMillis(DialogTime.this.year, DialogTime.this.month, day);
            }
        });
    }

    private void syncPickersToTime() {
        // Each part of initialTime is looked up in its wheel. A value missing from a wheel's list
        // leaves both the field and that wheel's selection unchanged.
        int yearIndex = mPvYear.indexOfValue(DateTimeUtils.getYearOf(initialTime));
        if (yearIndex != -1) {
            year = DateTimeUtils.getYearOf(initialTime);
            mPvYear.setSelected(yearIndex);
        }
        int monthIndex = mPvMonth.indexOfValue(DateTimeUtils.getMonthOfYear(initialTime));
        if (monthIndex != -1) {
            month = DateTimeUtils.getMonthOfYear(initialTime);
            mPvMonth.setSelected(monthIndex);
        }
        // The day wheel is rebuilt for the synced year and month before the day is looked up, so
        // the day's index is searched in the list for the starting month.
        updateDayPicker(year, month);
        int dayIndex = mPvDay.indexOfValue(DateTimeUtils.getDayOfMonth(initialTime));
        if (dayIndex != -1) {
            day = DateTimeUtils.getDayOfMonth(initialTime);
            mPvDay.setSelected(dayIndex);
        }

        int hourIndex = mPvHour.indexOfValue(DateTimeUtils.getHourOfDay(initialTime));
        if (hourIndex != -1) {
            hour = DateTimeUtils.getHourOfDay(initialTime);
            mPvHour.setSelected(hourIndex);
        }
        int minuteIndex = mPvMinute.indexOfValue(DateTimeUtils.getMinuteOfHour(initialTime));
        if (minuteIndex != -1) {
            minute = DateTimeUtils.getMinuteOfHour(initialTime);
            mPvMinute.setSelected(minuteIndex);
        }
        int secondIndex = mPvSecond.indexOfValue(DateTimeUtils.getSecondOfMinute(initialTime));
        if (secondIndex != -1) {
            second = DateTimeUtils.getSecondOfMinute(initialTime);
            mPvSecond.setSelected(secondIndex);
        }
    }
}
