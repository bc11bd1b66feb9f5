/*
 * Shows a dialog for choosing a start and an end date-time, each with its own date picker and
 * 24-hour time picker, and reports the pair through a listener on confirm. Four text tabs show the
 * chosen values. Tapping a tab highlights it, shows only its matching picker and refreshes all
 * four texts from the pickers. The start and end values passed in seed the pickers, and if either
 * is empty both are set to the current time. On confirm the two dates are compared and the earlier
 * one is passed first.
 */
package com.talritix.library.widget.s;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.R;

import java.util.Calendar;

public class DateTimeRangePicker {
    private AlertDialog.Builder dialogBuilder;
    private AlertDialog dialog;
    private DatePicker startDatePicker, endDatePicker;
    private TimePicker startTimePicker, endTimePicker;
    private TextView startDateText, endDateText, startTimeText, endTimeText;

    private RangeSelectListener listener;

    /**
     * These are the same objects passed to the constructor, which may fill them in place with the
     * current time, so the caller's objects change as well.
     */
    DateTimeValue startValue;
    DateTimeValue endValue;

    public DateTimeRangePicker(Context context, final DateTimeValue start, final DateTimeValue end, RangeSelectListener listener) {
        this.listener = listener;
        dialogBuilder = new AlertDialog.Builder(context, 1);
        startValue = start;
        endValue = end;


        View view = View.inflate(context, R.layout.layout_data_time_between_picker, null);
        startDatePicker = (DatePicker) view.findViewById(R.id.start_date_picker);
        endDatePicker = (DatePicker) view.findViewById(R.id.end_date_picker);
        startTimePicker = (TimePicker) view.findViewById(R.id.start_time_picker);
        endTimePicker = (TimePicker) view.findViewById(R.id.end_time_picker);
        startDateText = (TextView) view.findViewById(R.id.tv_start_date);
        endDateText = (TextView) view.findViewById(R.id.tv_end_date);
        startTimeText = (TextView) view.findViewById(R.id.tv_start_time);
        endTimeText = (TextView) view.findViewById(R.id.tv_end_time);
        dialogBuilder.setView(view);

        // If either value is empty, both are set to the same current moment, even when one of them
        // already held a value. DateTimeValue months are 1-based, so one is added to the Calendar
        // month.
        if (!start.hasValue() || !end.hasValue()) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());

            start.setValues(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar
                            .get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE));
            end.setValues(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar
                    .get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(
                    Calendar.MINUTE));
        }

        // DateTimeValue keeps months 1-based while DatePicker expects a zero-based index, so one
        // is subtracted: month 1 becomes index 0.
        startDatePicker.init(start.getYear(), start.getMonth() - 1, start.getDay(), new DatePicker
                .OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
                // Formats as year-MM-dd with padding: month index 2 and day 5 become "-03-05"
                // after the year.
                String dateText = year + "-" + padTwoDigits(monthOfYear + 1) + "-" + padTwoDigits(dayOfMonth);
                startDateText.setText(dateText);
            }
        });

        startTimePicker.setIs24HourView(true);
        startTimePicker.setCurrentHour(start.getHour());
        startTimePicker.setCurrentMinute(start.getMinute());
        // Updates only the start time tab. The end pickers have their own listeners that write
        // only to the end tabs.
        startTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker picker, int hourOfDay, int minute) {
                String timeText = padTwoDigits(hourOfDay) + ":" + padTwoDigits(minute);
                startTimeText.setText(timeText);
            }
        });

        endDatePicker.init(end.getYear(), end.getMonth() - 1, end.getDay(), new DatePicker
                .OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
                String dateText = year + "-" + padTwoDigits(monthOfYear + 1) + "-" + padTwoDigits(dayOfMonth);
                endDateText.setText(dateText);
            }
        });

        endTimePicker.setIs24HourView(true);
        endTimePicker.setCurrentHour(end.getHour());
        endTimePicker.setCurrentMinute(end.getMinute());
        endTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker picker, int hourOfDay, int minute) {
                String timeText = padTwoDigits(hourOfDay) + ":" + padTwoDigits(minute);
                endTimeText.setText(timeText);
            }
        });

        // Each tab starts from the seed value's text. After any tab tap, refreshTexts rewrites all
        // four tabs from the pickers.
        startDateText.setText(start.getDateString());
        startDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped tab gets the dark background and the other three get the light one,
                // and only the picker that belongs to the tapped tab stays visible. The other
                // three tab listeners follow the same pattern, each with its own tab and picker.
                startDateText.setBackgroundResource(R.drawable.btn_shape_blue_dark);
                startTimeText.setBackgroundResource(R.drawable.btn_shape_blue_light);
                endDateText.setBackgroundResource(R.drawable.btn_shape_blue_light);
                endTimeText.setBackgroundResource(R.drawable.btn_shape_blue_light);
                startDatePicker.setVisibility(View.VISIBLE);
                startTimePicker.setVisibility(View.GONE);
                endDatePicker.setVisibility(View.GONE);
                endTimePicker.setVisibility(View.GONE);
                // Re-reads all four pickers, so the tab texts match them after each switch.
                refreshTexts();
            }
        });

        startTimeText.setText(start.getTimeString());
        startTimeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDateText.setBackgroundResource(R.drawable.btn_shape_blue_light);
                startTimeText.setBackgroundResource(R.drawable.btn_shape_blue_dark);
                endDateText.setBackgroundResource(R.drawable.btn_shape_blue_light);
                endTimeText.setBackgroundResource(R.drawable.btn_shape_blue_light);
                startDatePicker.setVisibility(View.GONE);
                startTimePicker.setVisibility(View.VISIBLE);
                endDatePicker.setVisibility(View.GONE);
                endTimePicker.setVisibility(View.GONE);
                refreshTexts();
            }
        });

        endDateText.setText(end.getDateString());
        endDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDateText.setBackgroundResource(R.drawable.btn_shape_blue_light);
                startTimeText.setBackgroundResource(R.drawable.btn_shape_blue_light);
                endDateText.setBackgroundResource(R.drawable.btn_shape_blue_dark);
                endTimeText.setBackgroundResource(R.drawable.btn_shape_blue_light);
                startDatePicker.setVisibility(View.GONE);
                startTimePicker.setVisibility(View.GONE);
                endDatePicker.setVisibility(View.VISIBLE);
                endTimePicker.setVisibility(View.GONE);
                refreshTexts();
            }
        });

        endTimeText.setText(end.getTimeString());
        endTimeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDateText.setBackgroundResource(R.drawable.btn_shape_blue_light);
                startTimeText.setBackgroundResource(R.drawable.btn_shape_blue_light);
                endDateText.setBackgroundResource(R.drawable.btn_shape_blue_light);
                endTimeText.setBackgroundResource(R.drawable.btn_shape_blue_dark);
                startDatePicker.setVisibility(View.GONE);
                startTimePicker.setVisibility(View.GONE);
                endDatePicker.setVisibility(View.GONE);
                endTimePicker.setVisibility(View.VISIBLE);
                refreshTexts();
            }
        });

        dialogBuilder.setNegativeButton(context.getString(R.string.library_cancel), new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dialogBuilder.setPositiveButton(context.getString(R.string.library_sure), new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Only the date parts are set, and both calendars keep the time of day from
                // getInstance, taken a moment apart. The comparison therefore depends on the
                // dates, and the chosen hours and minutes play no part. For equal dates calendar1
                // was taken first, so the start pair stays first.
                Calendar calendar1 = Calendar.getInstance();
                Calendar calendar2 = Calendar.getInstance();
                calendar1.set(startDatePicker.getYear(), startDatePicker.getMonth(), startDatePicker
                        .getDayOfMonth());
                calendar2.set(endDatePicker.getYear(), endDatePicker.getMonth(), endDatePicker
                        .getDayOfMonth());

                // Report the range with the earlier date first
                if (calendar1.getTime().getTime() <= calendar2.getTime().getTime()) {
                    // Each DateTimeValue is built fresh from the pickers with a 1-based month.
                    // startValue and endValue are not updated here.
                    listener.onRangeSelected(new DateTimeValue(startDatePicker, startTimePicker),
                            new DateTimeValue(endDatePicker, endTimePicker));
                } else {
                    // The start date is after the end date, so the pairs are swapped and the
                    // listener still receives the earlier date first, each date with the time
                    // picker that belongs to it.
                    listener.onRangeSelected(new DateTimeValue(endDatePicker, endTimePicker),
                            new DateTimeValue(startDatePicker, startTimePicker));
                }
            }
        });


        dialog = dialogBuilder.create();
    }

    /**
     * Writes all four tab texts from the current picker states in the padded formats, for example
     * "05:07" for hour 5 and minute 7.
     */
    private void refreshTexts() {
        startDateText.setText(formatDate(startDatePicker));
        endDateText.setText(formatDate(endDatePicker));
        startTimeText.setText(formatTime(startTimePicker));
        endTimeText.setText(formatTime(endTimePicker));
    }

    private String formatDate(DatePicker datePicker) {
        return datePicker.getYear() + "-" + padTwoDigits(datePicker.getMonth() + 1) + "-" +
                padTwoDigits(datePicker.getDayOfMonth());
    }

    private String formatTime(TimePicker timePicker) {
        return padTwoDigits(timePicker.getCurrentHour()) + ":" +
                padTwoDigits(timePicker.getCurrentMinute());
    }

    /**
     * Adds a leading zero to values below 10: 7 gives "07", 12 gives "12".
     */
    private String padTwoDigits(int num) {
        return (num > 9 ? "" : "0") + (num);
    }


    public interface RangeSelectListener {

        void onRangeSelected(DateTimeValue startDateTime, DateTimeValue endDateTime);
    }

    /**
     * Starts with two empty values. Their hasValue is false, so the constructor fills both with
     * the current time.
     */
    public static DateTimeRangePicker create(Context context, RangeSelectListener listener) {
        return new DateTimeRangePicker(context, new DateTimeValue(), new
                DateTimeValue(), listener);
    }

    /**
     * The dialog is fully built in the constructor, and this call only displays it.
     */
    public void show() {
        dialog.show();
    }


}
