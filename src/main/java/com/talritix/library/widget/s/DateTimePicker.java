/*
 * Shows a dialog for choosing a single date and time, starting at the current moment, and reports
 * the choice through a listener. The constructor inflates the layout and sets up a date picker, a
 * 24-hour time picker and two text panels. The panels show the current choice and switch which
 * picker is visible when tapped. Callers get an instance through create and then call show, and
 * the listener is called only when the confirm button is pressed.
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

import java.util.Calendar;

public class DateTimePicker {
    private AlertDialog dialog;
    private DatePicker datePicker;
    private TimePicker timePicker;
    private TextView datePanelText, timePanelText;
    private DateTimeSelectListener listener;

    private DateTimePicker(Context context, DateTimeSelectListener listener) {
        this.listener = listener;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.layout_date_time_picker, null);
        datePicker = (DatePicker) view.findViewById(R.id.date_picker);
        timePicker = (TimePicker) view.findViewById(R.id.time_picker);
        dialogBuilder.setView(view);

        // Both pickers and both panels start from this one snapshot of the current time, so they
        // agree when the dialog opens.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get
                (Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int year, int
                    monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based, so one is added for display: month index 0
                // shows as 1. Month and day are not zero-padded here.
                String dateText = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                // datePanelText is assigned further down in the constructor, and the callback
                // reads the field at the time it runs.
                datePanelText.setText(dateText);
            }
        });

        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker v, int h, int m) {
                // Values are joined without zero padding, so hour 9 and minute 5 show as "9:5".
                String timeText = h + ":" + m;
                timePanelText.setText(timeText);
            }
        });

        datePanelText = (TextView) view.findViewById(R.id.datePanel);
        datePanelText.setText(calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) +
                1) + "-" + calendar.get(Calendar.DAY_OF_MONTH));
        datePanelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the date panel shows the date picker and hides the time picker, and the
                // time panel does the reverse, so only one picker is visible after a tap.
                datePicker.setVisibility(View.VISIBLE);
                timePicker.setVisibility(View.GONE);
            }
        });

        timePanelText = (TextView) view.findViewById(R.id.timePanel);
        timePanelText.setText(calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar
                .MINUTE));
        timePanelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker.setVisibility(View.GONE);
                timePicker.setVisibility(View.VISIBLE);
            }
        });

        dialogBuilder.setNegativeButton(context.getString(R.string.library_cancel), new DialogInterface
                .OnClickListener() {
            // Cancel only closes the dialog through AlertDialog's own handling, and the listener
            // is not called.
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        dialogBuilder.setPositiveButton(context.getString(R.string.library_sure), new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reads the values straight from the pickers at confirm time and makes the
                        // month 1-based, so picker month index 0 arrives as 1.
                        listener.onDateTimeSelected(datePicker.getYear(), datePicker.getMonth() + 1,
                                datePicker.getDayOfMonth(), timePicker.getCurrentHour(),
                                timePicker.getCurrentMinute());
                    }
                });


        dialog = dialogBuilder.create();
    }

    public interface DateTimeSelectListener {

        void onDateTimeSelected(int year, int month, int day, int hour, int minute);
    }

    /**
     * The only way to build an instance, since the constructor is private. The dialog is created
     * here but not displayed until show is called.
     */
    public static DateTimePicker create(Context context, DateTimeSelectListener listener) {

        return new DateTimePicker(context, listener);
    }

    public void show() {
        dialog.show();
    }


}
