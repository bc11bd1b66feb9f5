/*
 * Builds and shows one of several date or time picker dialogs. A static factory records the picker
 * kind, a field value and the start and end times. A show method then stores the caller's
 * listener, and createDialog builds the matching dialog on the current activity and shows it
 * through the given FragmentManager. For each kind, createDialog reads only one listener field, so
 * a factory must be paired with the show method that sets that listener. The last dialog built is
 * kept so that dismiss and close can reach it.
 */
package assistant.common.view.time;

import android.app.Activity;
import android.app.FragmentManager;

import androidx.annotation.IntDef;

import com.talritix.library.widget.PositionedDialog;

import app.config.AppConfig;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * describe:日期选择器，支持切换不同的日期组件
 *
 */

public class DateRangePickerDialog {

    /**
     * Picker kinds accepted by DialogCategory. createDialog switches on these values, so each one
     * must stay distinct.
     */
    public static final int DATE_TYPE = 1001;
    public static final int DATE_RANGE_TYPE = 1002;
    public static final int TIME_TYPE = 1003;
    public static final int BI_REPORT_TYPE = 1004;
    public static final int DATE_FIXED_TYPE = 1006;
    public static final int DATETIME_TYPE = 1005;

    /**
     * 枚举日期类型
     */
    @IntDef({DATE_TYPE, DATE_RANGE_TYPE, TIME_TYPE, BI_REPORT_TYPE, DATETIME_TYPE, DATE_FIXED_TYPE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DialogCategory {
    }

    /**
     * Picker kind set by a factory. show with a DateSelectListener overwrites it with TIME_TYPE.
     */
    private int type;
    /**
     * Passed unchanged to the range, datetime, fixed and report dialogs. The date and time dialogs
     * never receive it.
     */
    private int field;

    /**
     * Single moment used by DATE_TYPE and TIME_TYPE. ofType copies startTime into it for those
     * kinds, and ofDateRange leaves it at 0.
     */
    private long time;
    private long startTime;
    private long endTime;

    /**
     * Last dialog created by createDialog and the one that dismiss closes. It stays null until a
     * show call finds a current activity.
     */
    private PositionedDialog dialog = null;
    /**
     * createDialog reads only one of these per kind: dateListener for DATE_TYPE, timeListener for
     * TIME_TYPE, stringListener for BI_REPORT_TYPE, and rangeListener for the range, datetime and
     * fixed kinds.
     */
    private DateSetListener dateListener;
    private DateTimeStringListener stringListener;
    private DateRangeListener rangeListener;
    private DateSelectListener timeListener;

    /**
     * 日期选择器
     */
    public static DateRangePickerDialog ofType(int field, @DialogCategory int type, long startTime, long endTime) {
        DateRangePickerDialog dialog = new DateRangePickerDialog();
        dialog.type = type;
        dialog.field = field;
        dialog.startTime = startTime;
        dialog.endTime = endTime;
        // The single-moment pickers read time rather than startTime. For example, ofType(f,
        // TIME_TYPE, 1000L, 0L) opens at 1000 ms, and endTime goes unused.
        if (type == DATE_TYPE || type == TIME_TYPE) {
            dialog.time = startTime;
        }
        return dialog;
    }

    private PositionedDialog createDialog() {

        // With no current activity no dialog is built, and every show method does nothing.
        final Activity activity = AppConfig.getCurrentActivity();
        if (activity == null) {
            return null;
        }

        switch (type) {
            case DATE_TYPE:
                dialog = new DialogDate(activity, time, dateListener).getDialog();
                break;
            case DATE_RANGE_TYPE:
                dialog = new DialogDateDate(activity, false, this.field,startTime, endTime, rangeListener).getDialog();
                break;
            case TIME_TYPE:
                dialog = new DialogTime(activity, time, timeListener).getDialog();
                break;
            case BI_REPORT_TYPE:
                // The lambda reads stringListener only when the report dialog fires, and it
                // forwards all nine values, including the unit string, unchanged.
                dialog = new DialogDateDateBIReport(activity,this.field ,startTime,endTime,
                        (sy, sm, sd, ey, em, ed, start, end, unit) -> stringListener.onSelected(sy, sm, sd, ey, em, ed, start, end, unit)).getDialog();
                break;
            case DATETIME_TYPE:
                dialog = new DialogDatetimeDatetime(activity,field, startTime,endTime, rangeListener).getDialog();
                break;
            case DATE_FIXED_TYPE:
                // Same dialog class as DATE_RANGE_TYPE, but with its boolean flag set to true.
                dialog = new DialogDateDate(activity, true,this.field,startTime,endTime, rangeListener).getDialog();
                break;
            // An unlisted kind leaves the field as it was, so the previous dialog, or null on a
            // first call, is returned.
            default:
                break;
        }

        return dialog;
    }


    /** The name callers use for ofDateRange. */
    public static DateRangePickerDialog newInstance(int field, long startTime, long endTime) {
        return ofDateRange(field, startTime, endTime);
    }

    /** The name callers use for ofType. */
    public static DateRangePickerDialog newInstance(int field, @DialogCategory int type, long startTime, long endTime) {
        return ofType(field, type, startTime, endTime);
    }

    /** The names callers use for ofType and ofDateRange. */
    public static DateRangePickerDialog newRangeInstance(int field, @DialogCategory int type, long startTime, long endTime) {
        return ofType(field, type, startTime, endTime);
    }

    public static DateRangePickerDialog create(int field, @DialogCategory int type, long startTime, long endTime) {
        return ofType(field, type, startTime, endTime);
    }

    public static DateRangePickerDialog newRangeInstance(int field, long startTime, long endTime) {
        return ofDateRange(field, startTime, endTime);
    }

    public static DateRangePickerDialog create(int field, long startTime, long endTime) {
        return ofDateRange(field, startTime, endTime);
    }

    /** One moment; the listener given to show decides between the date and the time picker. */
    public static DateRangePickerDialog newInstance(long time) {
        return ofDate(time);
    }

    public static DateRangePickerDialog newDateInstance(long time) {
        return ofDate(time);
    }

    /**
     * 日期区间选择器
     */
    public static DateRangePickerDialog ofDateRange(int field, long startTime, long endTime) {
        DateRangePickerDialog dialog = new DateRangePickerDialog();
        dialog.type = DATE_RANGE_TYPE;
        dialog.field = field;
        dialog.startTime = startTime;
        dialog.endTime = endTime;
        return dialog;
    }


    /**
     * 日期选择器
     */
    public static DateRangePickerDialog ofDate(long time) {
        DateRangePickerDialog dialog = new DateRangePickerDialog();
        dialog.type = DATE_TYPE;
        dialog.time = time;
        return dialog;
    }


    /**
     * 时间选择器
     */
    public static DateRangePickerDialog ofTime(long time) {
        DateRangePickerDialog dialog = new DateRangePickerDialog();
        dialog.type = TIME_TYPE;
        dialog.time = time;
        return dialog;
    }


    /**
     * Each show call builds a new dialog, so the field only tracks the newest one. The tag passed
     * to show is empty.
     */
    public void showWithDateListener(FragmentManager fragmentManager, DateSetListener listener) {

        this.dateListener = listener;

        PositionedDialog dialog = createDialog();
        if (dialog != null) {
            dialog.show(fragmentManager, "");
        }
    }

    public void showWithStringListener(FragmentManager fragmentManager, DateTimeStringListener listener) {

        this.stringListener = listener;

        PositionedDialog dialog = createDialog();
        if (dialog != null) {
            dialog.show(fragmentManager, "");
        }
    }

    public void showWithRangeListener(FragmentManager fragmentManager, DateRangeListener listener) {

        this.rangeListener = listener;

        PositionedDialog dialog = createDialog();
        if (dialog != null) {
            dialog.show(fragmentManager, "");
        }
    }

    public void show(FragmentManager fragmentManager, DateRangeListener listener) {
        showWithRangeListener(fragmentManager, listener);
    }

    public void showRange(FragmentManager fragmentManager, DateRangeListener listener) {
        showWithRangeListener(fragmentManager, listener);
    }

    public void show(FragmentManager fragmentManager, DateSetListener listener) {
        showWithDateListener(fragmentManager, listener);
    }

    /**
     * Forces TIME_TYPE before building, so this overload opens the time picker whichever factory
     * made the instance.
     */
    public void show(FragmentManager fragmentManager, DateSelectListener listener) {
        type = TIME_TYPE;
        showWithTimeListener(fragmentManager, listener);
    }

    public void showWithTimeListener(FragmentManager fragmentManager, DateSelectListener listener) {

        this.timeListener = listener;

        PositionedDialog dialog = createDialog();
        if (dialog != null) {
            dialog.show(fragmentManager, "");
        }
    }

    /**
     * Adapts the listener's onDateRangeSelected to DateTimeStringListener through a method
     * reference. It is only called back when the kind is BI_REPORT_TYPE, the only case that reads
     * stringListener.
     */
    public void show(FragmentManager fragmentManager, OnDateRangeSelectListener listener) {
        showWithStringListener(fragmentManager, listener::onDateRangeSelected);
    }

    /**
     * Closes only the most recently created dialog, and does nothing if no dialog was ever
     * created.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void close() {
        dismiss();
    }
}
