/*
 * Shows a bottom-anchored dialog where the user picks a start and an end date, and optionally an
 * hour and minute, on wheel pickers, with quick buttons for today, yesterday, last seven days and
 * last thirty days. The constructor binds the views, then applyRangeType turns the chosen range
 * type into the start and end fields, builds the wheels and calls syncPickers to load whichever
 * side is active. One set of year, month, day, hour and minute wheels serves both sides, and the
 * mode field decides whether a wheel's onSelect writes into the start fields or the end fields.
 * Each date wheel change refreshes the shown texts and recomputes which quick button is
 * highlighted. confirm checks the order, clamps days to their month, reports the range to the
 * listener and dismisses.
 */
package assistant.common.view.time;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talritix.assistant.R;
import com.talritix.assistant.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.library.widget.ConfirmToast;
import com.talritix.library.widget.PositionedDialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

/**
 * 选择开始结束时间的滚轮Dialog
 */
public class DialogDateDate {

    /**
     * Source retention only, so this marker is dropped at compile time and has no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DateStyle {}

    /**
     * Holds one of the TYPE_ constants. The quick buttons set it and applyRangeType reads it; any
     * other value makes applyRangeType show an error toast and dismiss.
     */
    private int rangeType = TYPE_TODAY;
    private boolean showTime = false;

    /**
     * Millisecond timestamps that seed start and end in applyRangeType. Only TYPE_CUSTOM keeps
     * them, and a zero in either one is treated there as invalid data.
     */
    private long customStart = 0;
    private long customEnd = 0;

    /**
     * 起始时间
     */
    private int startYear, startMonth, startDay;
    /**
     * applyRangeType always resets these to 00:00, even when a custom timestamp carries another
     * time of day.
     */
    private int startHour, startMinute;

    /**
     * 结束时间
     */
    private int endYear, endMonth, endDay;
    /**
     * applyRangeType sets these to 23:59, so a one-day range such as today covers the whole day.
     */
    private int endHour, endMinute;

    /**
     * 当前选择的是开始，还是结束
     */
    private int mode;

    /**
     * Values of mode. They are kept apart from the 2001–2005 range of the TYPE_ constants.
     */
    private static final int MODE_START = 1001;
    private static final int MODE_END = 1002;

    /**
     * Range types a caller passes as defaultType. TYPE_CUSTOM has no quick button and is reachable
     * only through the constructor.
     */
    public static final int TYPE_TODAY = 2001;
    public static final int TYPE_YESTERDAY = 2002;
    public static final int TYPE_SEVEN_DAYS = 2003;
    public static final int TYPE_THIRTY_DAYS = 2004;
    public static final int TYPE_CUSTOM = 2005;

    /**
     * These wheels are shared by both sides: syncPickers reloads them with start or end values
     * whenever mode changes.
     */
    @BindView(R.id.mPvYear) PickerView mPvYear;
    @BindView(R.id.mPvMonth) PickerView mPvMonth;
    @BindView(R.id.mPvDay) PickerView mPvDay;
    @BindView(R.id.mPvHour) PickerView mPvHour;
    @BindView(R.id.mPvMinute) PickerView mPvMinute;
    @BindView(R.id.mTvStart) TextView mTvStart;
    @BindView(R.id.mTvStartTitle) TextView mTvStartTitle;
    @BindView(R.id.mTvEnd) TextView mTvEnd;
    @BindView(R.id.mTvEndTitle) TextView mTvEndTitle;

    @BindView(R.id.mTvToday) TextView mTvToday;
    @BindView(R.id.mTvYesterday) TextView mTvYesterday;
    @BindView(R.id.mTvSevenDay) TextView mTvSevenDay;
    @BindView(R.id.mTvThirtyDay) TextView mTvThirtyDay;

    private DateRangeListener listener;
    private PositionedDialog dialog;
    private Context context;

    /**
     * Order matters here. ButterKnife.bind must run before any view is touched. The dialog must
     * exist before applyRangeType, which may dismiss it. mode must be set before applyRangeType,
     * because syncPickers reads it. The dialog is built but not shown.
     */
    DialogDateDate(Context context, boolean time, int defaultType, long start, long end, DateRangeListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.com_dialog_date_start_date_end, null);
        ButterKnife.bind(this, view);

        // Anchored to the bottom; touching outside does not cancel it, so it closes only through
        // out, confirm or an error path.
        dialog = new PositionedDialog().setGravity(Gravity.BOTTOM).setContentView(view).setCancelOnTouchOutside(false).setSize(-1, -2);

        this.context = context;
        this.showTime = time;
        this.rangeType = defaultType;
        this.customStart = start;
        this.customEnd = end;
        this.listener = listener;

        // 默认开始时间是起始
        mode = MODE_START;
        // Clears all label colours first, then lights the start labels to match the initial
        // MODE_START.
        resetLabelColors();
        highlightStartLabels();
        applyRangeType();
    }


    /**
     * 结束时间字体高亮
     */
    private void highlightEndLabels() {
        mTvEnd.setTextColor(context.getResources().getColor(R.color.library_status_info));
        mTvEndTitle.setTextColor(context.getResources().getColor(R.color.library_status_info));
    }

    private void highlightSevenDay() {
        mTvSevenDay.setTextColor(context.getResources().getColor(R.color.com_status_warn));
        mTvSevenDay.setBackgroundResource(R.drawable.com_shape_rect_sfff9f2_r2);
    }

    /**
     * 开始时间高亮显示
     */
    private void highlightStartLabels() {
        mTvStart.setTextColor(context.getResources().getColor(R.color.library_status_info));
        mTvStartTitle.setTextColor(context.getResources().getColor(R.color.library_status_info));
    }

    private void highlightThirtyDay() {
        mTvThirtyDay.setTextColor(context.getResources().getColor(R.color.com_status_warn));
        mTvThirtyDay.setBackgroundResource(R.drawable.com_shape_rect_sfff9f2_r2);
    }

    private void highlightToday() {
        mTvToday.setTextColor(context.getResources().getColor(R.color.com_status_warn));
        mTvToday.setBackgroundResource(R.drawable.com_shape_rect_sfff9f2_r2);
    }

    private void highlightYesterday() {
        mTvYesterday.setTextColor(context.getResources().getColor(R.color.com_status_warn));
        mTvYesterday.setBackgroundResource(R.drawable.com_shape_rect_sfff9f2_r2);
    }

    /**
     * 刷新当前展示的时间
     */
    private void refreshDisplayTimes() {
        // Builds both displayed values from the split fields with seconds fixed at zero, so the
        // texts follow every wheel change.
        showStartTime(DateTimeUtils.toMillisFull(startYear, startMonth, startDay, startHour, startMinute, 0));
        showEndTime(DateTimeUtils.toMillisFull(endYear, endMonth, endDay, endHour, endMinute, 0));
    }

    /**
     * 根据当前选择的起始和结束，设置对应的按钮为高亮
     */
    private void updateRangeHighlight() {

        // Clears all four buttons first, so at most one ends up lit. Only year, month and day are
        // compared and hours are ignored. For example, with the end on today's date and the start
        // on the date of getWeekAgoMillis, the seven-day button lights. A custom range that
        // matches no pattern leaves every button plain.
        resetRangeButtons();

        // 结束时间是今天
        if (endYear == DateTimeUtils.getYearOf(DateTimeUtils.currentTimeMillis()) && endMonth == DateTimeUtils.getMonthOfYear(DateTimeUtils.currentTimeMillis()) && endDay == DateTimeUtils.getDayOfMonth(DateTimeUtils.currentTimeMillis())) {

            if (startYear == DateTimeUtils.getYearOf(DateTimeUtils.currentTimeMillis()) && startMonth == DateTimeUtils.getMonthOfYear(DateTimeUtils.currentTimeMillis()) && startDay == DateTimeUtils.getDayOfMonth(DateTimeUtils.currentTimeMillis())) {
                // 起始时间是今天
                highlightToday();
            } else {
                // 起始时间不是今天

                if (startYear == DateTimeUtils.getYearOf(DateTimeUtils.getWeekAgoMillis()) && startMonth == DateTimeUtils.getMonthOfYear(DateTimeUtils.getWeekAgoMillis()) && startDay == DateTimeUtils.getDayOfMonth(DateTimeUtils.getWeekAgoMillis())) {
                    // 起始时间是最近七天
                    highlightSevenDay();
                } else if (startYear == DateTimeUtils.getYearOf(DateTimeUtils.getMonthAgoMillis()) && startMonth == DateTimeUtils.getMonthOfYear(DateTimeUtils.getMonthAgoMillis()) && startDay == DateTimeUtils.getDayOfMonth(DateTimeUtils.getMonthAgoMillis())) {
                    // 起始时间是最近三十天
                    highlightThirtyDay();
                }

            }

        } else if (endYear == DateTimeUtils.getYearOf(DateTimeUtils.getYesterdayMillis()) && endMonth == DateTimeUtils.getMonthOfYear(DateTimeUtils.getYesterdayMillis()) && endDay == DateTimeUtils.getDayOfMonth(DateTimeUtils.getYesterdayMillis())) {
            // 结束时间是昨天

            if (startYear == DateTimeUtils.getYearOf(DateTimeUtils.getYesterdayMillis()) && startMonth == DateTimeUtils.getMonthOfYear(DateTimeUtils.getYesterdayMillis()) && startDay == DateTimeUtils.getDayOfMonth(DateTimeUtils.getYesterdayMillis())) {
                // 起始时间是昨天
                highlightYesterday();
            }

        }

    }

    /**
     * Closes without calling the listener, so the caller gets no result.
     */
    @OnClick(2655) void out() {
        dialog.dismiss();
    }

    /**
     * Reads the current fields rather than the wheels, so it reports whatever the onSelect
     * callbacks last stored.
     */
    @OnClick(2658) void confirm() {

        // 判断起始时间和结束时间的大小
        long start = DateTimeUtils.toMillisFull(startYear, startMonth, startDay, startHour, startMinute, 0);
        long end = DateTimeUtils.toMillisFull(endYear, endMonth, endDay, endHour, endMinute, 0);

        // Compares full timestamps including hour and minute. For example, a start of 10:00 and an
        // end of 09:00 on the same day is rejected and the dialog stays open.
        if (start > end) {
            ConfirmToast.create(context, "开始时间不能大于结束时间", 0, 1).show();
            return;
        }

        // 选中的日不在当月范围内时，取当月最后一天
        ArrayList<Integer> rangeStart = DateTimeUtils.getDayRange(startYear, startMonth);
        // If the kept day is not in the month's list, it is replaced by the last entry. For
        // example, day 31 in a month whose list ends at 30 becomes 30. The size check stops
        // get(-1) on an empty list.
        if (!rangeStart.contains(startDay) && rangeStart.size() > 0) {
            startDay = rangeStart.get(rangeStart.size() - 1);
        }

        ArrayList<Integer> rangeEnd = DateTimeUtils.getDayRange(endYear, endMonth);
        if (!rangeEnd.contains(endDay) && rangeEnd.size() > 0) {
            endDay = rangeEnd.get(rangeEnd.size() - 1);
        }

        if (listener != null) {
            // The listener receives each stored month with one added, plus millisecond values
            // recomputed after the day clamp.
            listener.onDateRangeSelected(startYear, startMonth + 1, startDay, endYear, endMonth + 1, endDay, DateTimeUtils.toMillisFull(startYear, startMonth, startDay, startHour, startMinute, 0), DateTimeUtils.toMillisFull(endYear, endMonth, endDay, endHour, endMinute, 0));
        }
        dialog.dismiss();
    }

    /**
     * Switches the shared wheels to edit the start side and reloads them with the start values.
     */
    @OnClick(2532) void start() {

        mode = MODE_START;
        resetLabelColors();
        highlightStartLabels();

        syncPickers();

    }

    /**
     * Same as start, but for the end side.
     */
    @OnClick(2531) void end() {
        mode = MODE_END;
        resetLabelColors();
        highlightEndLabels();

        syncPickers();

    }

    /**
     * Each quick button goes through applyRangeType, which rebuilds every wheel and resets the
     * hours to 00:00 and 23:59.
     */
    @OnClick(R.id.mTvToday) void today() {

        rangeType = DialogDateDate.TYPE_TODAY;
        applyRangeType();

    }

    @OnClick(R.id.mTvYesterday) void yesterday() {
        rangeType = DialogDateDate.TYPE_YESTERDAY;
        applyRangeType();
    }

    @OnClick(R.id.mTvSevenDay) void seven() {
        rangeType = DialogDateDate.TYPE_SEVEN_DAYS;
        applyRangeType();
    }

    @OnClick(R.id.mTvThirtyDay) void thirty() {
        rangeType = DialogDateDate.TYPE_THIRTY_DAYS;
        applyRangeType();
    }

    /**
     * 根据当前选择开始结束切换，同步起始或结束时间到滚轮上
     */
    private void syncPickers() {

        // 设置年月日
        int y = mode == MODE_START ? startYear : endYear;
        // Picks the active side's fields once so the rest of the method is the same for both
        // modes.
        int m = mode == MODE_START ? startMonth : endMonth;
        int d = mode == MODE_START ? startDay : endDay;
        int h = mode == MODE_START ? startHour : endHour;
        int mi = mode == MODE_START ? startMinute : endMinute;

        int index;
        // indexOfValue gives -1 for a value not in the wheel; the wheel is then left where it was.
        index = mPvYear.indexOfValue(y);
        if (index != -1) {
            mPvYear.setSelected(index);
        }

        index = mPvMonth.indexOfValue(m);
        if (index != -1) {
            mPvMonth.setSelected(index);
        }

        // The day wheel is rebuilt for the active side's year and month before its day is
        // selected, because the available days depend on that month.
        setupDayPicker(y, m);
        index = mPvDay.indexOfValue(d);
        if (index != -1) {
            mPvDay.setSelected(index);
        }

        index = mPvHour.indexOfValue(h);
        if (index != -1) {
            mPvHour.setSelected(index);
        }

        index = mPvMinute.indexOfValue(mi);
        if (index != -1) {
            mPvMinute.setSelected(index);
        }

        // Runs last so the texts and quick-button highlight reflect the final field values.
        refreshDisplayTimes();
        updateRangeHighlight();

    }

    /**
     * Turns rangeType into start and end timestamps, writes them into the split fields, builds the
     * wheels and loads the active side.
     */
    private void applyRangeType() {

        // Seeded with the custom values; every case except TYPE_CUSTOM overwrites them.
        long start = customStart;
        long end = customEnd;

        switch (rangeType) {
            case TYPE_TODAY:
                start = DateTimeUtils.currentTimeMillis();
                end = DateTimeUtils.currentTimeMillis();
                break;
            case TYPE_YESTERDAY:
                start = DateTimeUtils.getYesterdayMillis();
                end = DateTimeUtils.getYesterdayMillis();
                break;
            case TYPE_CUSTOM:
                // A zero timestamp counts as missing custom data. The dialog is dismissed and no
                // field is changed.
                if (start == 0 || end == 0) {
                    ConfirmToast.create(context, "自定义时间数据错误", 0, 1).show();
                    dialog.dismiss();
                    return;
                }
                break;
            case TYPE_SEVEN_DAYS:
                start = DateTimeUtils.getWeekAgoMillis();
                end = DateTimeUtils.currentTimeMillis();
                break;
            case TYPE_THIRTY_DAYS:
                start = DateTimeUtils.getMonthAgoMillis();
                end = DateTimeUtils.currentTimeMillis();
                break;
            // An unknown rangeType also dismisses before any field or wheel is touched.
            default:
                ConfirmToast.create(context, "初始化数据错误", 0, 1).show();
                dialog.dismiss();
                return;
        }

        // 初始化时间
        startYear = DateTimeUtils.getYearOf(start);
        startMonth = DateTimeUtils.getMonthOfYear(start);
        startDay = DateTimeUtils.getDayOfMonth(start);
        // Only the date parts come from the timestamps; times are fixed at 00:00 for the start and
        // 23:59 for the end.
        startHour = 0;
        startMinute = 0;
        endYear = DateTimeUtils.getYearOf(end);
        endMonth = DateTimeUtils.getMonthOfYear(end);
        endDay = DateTimeUtils.getDayOfMonth(end);
        endHour = 23;
        endMinute = 59;

        // 设置可选时间范围
        setupYearPicker();
        setupMonthPicker();
        if (MODE_START == startYear) {
            setupDayPicker(startYear, startMonth);
        }
        if (MODE_START == endYear) {
            setupDayPicker(endYear, endMonth);
        }
        // Hour and minute wheels are built even when hidden, since their values still feed the
        // timestamps.
        setupHourPicker();
        setupMinutePicker();

        // With showTime false the wheels are gone, but 00:00 and 23:59 still take part in
        // confirm's comparison and results.
        if (showTime) {
            mPvHour.setVisibility(View.VISIBLE);
            mPvMinute.setVisibility(View.VISIBLE);
        } else {
            mPvHour.setVisibility(View.GONE);
            mPvMinute.setVisibility(View.GONE);
        }

        // 设置展示时间
        syncPickers();

    }

    /**
     * 重置类型选择
     */
    private void resetRangeButtons() {
        // Puts all four quick buttons back to the plain text colour and background before
        // updateRangeHighlight lights one.
        mTvToday.setTextColor(context.getResources().getColor(R.color.com_text_primary_light));
        mTvToday.setBackgroundResource(R.drawable.com_shape_rect_s000000_r2);
        mTvYesterday.setTextColor(context.getResources().getColor(R.color.com_text_primary_light));
        mTvYesterday.setBackgroundResource(R.drawable.com_shape_rect_s000000_r2);
        mTvSevenDay.setTextColor(context.getResources().getColor(R.color.com_text_primary_light));
        mTvSevenDay.setBackgroundResource(R.drawable.com_shape_rect_s000000_r2);
        mTvThirtyDay.setTextColor(context.getResources().getColor(R.color.com_text_primary_light));
        mTvThirtyDay.setBackgroundResource(R.drawable.com_shape_rect_s000000_r2);
    }

    /**
     * 设置小时
     */
    private void setupHourPicker() {

        // One item per value from getHourList, labelled with two digits and the hour suffix.
        ArrayList<PickerItem> items = new ArrayList<>();
        for (int d : DateTimeUtils.getHourList()) {
            PickerItem item = new PickerItem();
            item.value = d;
            item.label = DateTimeUtils.formatTwoDigits(d) + "时";
            items.add(item);
        }

        mPvHour.setData(items);
        // Writes only to the side selected by mode. No highlight update follows, because
        // highlighting depends on dates alone.
        mPvHour.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(PickerItem item) {
                if (mode == MODE_START) {
                    startHour = item.value;
                }
                if (mode == MODE_END) {
                    endHour = item.value;
                }
                refreshDisplayTimes();
                logSelection();
            }
        });

    }

    /**
     * 设置分钟
     */
    private void setupMinutePicker() {

        // Built like the hour wheel, with the minute suffix.
        ArrayList<PickerItem> items = new ArrayList<>();
        for (int d : DateTimeUtils.getMinuteList()) {
            PickerItem item = new PickerItem();
            item.value = d;
            item.label = DateTimeUtils.formatTwoDigits(d) + "分";
            items.add(item);
        }

        mPvMinute.setData(items);
        mPvMinute.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(PickerItem item) {
                if (mode == MODE_START) {
                    startMinute = item.value;
                }
                if (mode == MODE_END) {
                    endMinute = item.value;
                }
                refreshDisplayTimes();
                logSelection();
            }
        });

    }

    /**
     * 选择月
     */
    private void setupMonthPicker() {
        // Item labels come from getMonthName, while the value is the raw month number that is
        // stored in the fields.
        ArrayList<PickerItem> items = new ArrayList<>();
        for (int d : DateTimeUtils.getMonthList()) {
            PickerItem item = new PickerItem();
            item.value = d;
            item.label = DateTimeUtils.getMonthName(d);
            items.add(item);
        }

        mPvMonth.setData(items);
        mPvMonth.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(PickerItem item) {

                // Changing the month rebuilds the day wheel. If the kept day is missing from the
                // new list, for example 31 after moving to a month whose list ends at 30, the
                // field falls back to 1.
                if (mode == MODE_START) {
                    startMonth = item.value;
                    setupDayPicker(startYear, startMonth);
                    int index = mPvDay.indexOfValue(startDay);
                    if (index != -1) {
                        mPvDay.setSelected(index);
                    } else {
                        startDay = 1;
                    }
                }
                if (mode == MODE_END) {
                    endMonth = item.value;
                    setupDayPicker(endYear, endMonth);
                    int index = mPvDay.indexOfValue(endDay);
                    if (index != -1) {
                        mPvDay.setSelected(index);
                    } else {
                        endDay = 1;
                    }

                }

                refreshDisplayTimes();
                logSelection();
                updateRangeHighlight();

            }
        });
    }

    /**
     * 重置起始和结束所有的文字颜色
     */
    private void resetLabelColors() {
        // Resets both start and end labels to the primary colour; callers then light the active
        // side.
        mTvStart.setTextColor(context.getResources().getColor(R.color.com_color_primary));
        mTvStartTitle.setTextColor(context.getResources().getColor(R.color.com_color_primary));
        mTvEnd.setTextColor(context.getResources().getColor(R.color.com_color_primary));
        mTvEndTitle.setTextColor(context.getResources().getColor(R.color.com_color_primary));
    }

    /**
     * 设置年
     */
    private void setupYearPicker() {
        // Labels are the year number plus the year suffix; values come from getYearList.
        ArrayList<PickerItem> items = new ArrayList<>();
        for (int d : DateTimeUtils.getYearList()) {
            PickerItem item = new PickerItem();
            item.value = d;
            item.label = d + "年";
            items.add(item);
        }

        mPvYear.setData(items);
        mPvYear.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(PickerItem item) {

                // Same rebuild-and-keep-day logic as the month wheel, since a year change can
                // change a month's day count.
                if (mode == MODE_START) {
                    startYear = item.value;
                    setupDayPicker(startYear, startMonth);
                    int index = mPvDay.indexOfValue(startDay);
                    if (index != -1) {
                        mPvDay.setSelected(index);
                    } else {
                        startDay = 1;
                    }
                }
                if (mode == MODE_END) {
                    endYear = item.value;
                    setupDayPicker(endYear, endMonth);
                    int index = mPvDay.indexOfValue(endDay);
                    if (index != -1) {
                        mPvDay.setSelected(index);
                    } else {
                        endDay = 1;
                    }
                }

                refreshDisplayTimes();
                logSelection();
                updateRangeHighlight();

            }
        });
    }

    /**
     * 日志输出调试用
     */
    private void logSelection() {
        // Logs date-only values under a fixed tag; hours and minutes are left out.
        Log.i("yyy", "---------------------------------------------------------------------");
        Log.i("yyy", "当前选择开始的时间是：" + DateTimeUtils.formatDate(DateTimeUtils.toMillis(startYear, startMonth, startDay)));
        Log.i("yyy", "当前选择结束的时间是：" + DateTimeUtils.formatDate(DateTimeUtils.toMillis(endYear, endMonth, endDay)));
    }

    /**
     * The constructor never shows the dialog, so callers reach it through this accessor.
     */
    PositionedDialog getDialog() {
        return dialog;
    }

    /**
     * Shows the end timestamp using DateTimeUtils.formatDate.
     */
    private void showEndTime(long millis) {
        mTvEnd.setText(DateTimeUtils.formatDate(millis));
    }

    /**
     * Shows the start timestamp in the same format as the end.
     */
    private void showStartTime(long millis) {
        mTvStart.setText(DateTimeUtils.formatDate(millis));
    }

    /**
     * 指定年月，设置对应的的天数的滚轮
     */
    private void setupDayPicker(int year, int month) {

        // Called on each year or month change and on each syncPickers call. Every call replaces
        // the items and registers a fresh listener.
        ArrayList<PickerItem> items = new ArrayList<>();
        for (int d : DateTimeUtils.getDayRange(year, month)) {
            PickerItem item = new PickerItem();
            item.value = d;
            item.label = DateTimeUtils.formatTwoDigits(d) + "日";
            items.add(item);
        }

        mPvDay.setData(items);
        mPvDay.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(PickerItem item) {

                // Writes the chosen day into the side selected by mode, then refreshes the texts
                // and the highlight.
                if (mode == MODE_START) {
                    startDay = item.value;
                }
                if (mode == MODE_END) {
                    endDay = item.value;
                }

                refreshDisplayTimes();
                logSelection();
                updateRangeHighlight();

            }
        });
    }

}
