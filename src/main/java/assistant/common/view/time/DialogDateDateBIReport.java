/*
 * Presents a bottom-anchored dialog where the user picks a start date and an end date with three
 * wheels (year, month, day) shared by both ends, plus quick buttons for today, seven days and
 * thirty days. The constructor binds the views, records the preset and calls loadRange, which
 * turns the preset into start and end millis, splits them into year, month and day fields and
 * fills the wheels. selectingState decides which of the two stored dates the wheels read and
 * write; tapping the start or end row switches it, and syncPickers moves the wheels to that date.
 * Every wheel change rewrites both shown date texts, and confirm checks the order of the two dates
 * before handing them and the range unit to the listener.
 */
package assistant.common.view.time;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.library.widget.ConfirmToast;
import com.talritix.library.widget.PositionedDialog;

import com.talritix.assistant.R;
import com.talritix.assistant.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class DialogDateDateBIReport {
    // which end of the range the pickers are editing
    private static final int STATE_START = 1001;
    private static final int STATE_END = 1002;

    /**
     * Preset codes accepted by the constructor and held in rangeType; loadRange maps each one to a
     * start and end time, and any other value makes it show an error toast and dismiss.
     */
    public static final int RANGE_TODAY  = 2001;
    public static final int RANGE_SEVEN_DAYS = 2003;
    public static final int RANGE_THIRTY_DAYS = 2004;
    public static final int RANGE_CUSTOM = 2005;

    /**
     * Source-only marker placed on the constructor's rangeType parameter; it declares no members
     * and is not kept in class files.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DateRangeMarker {

    }

    /**
     * The three wheels serve both ends of the range; which stored date a selection writes to
     * depends on selectingState.
     */
    @BindView(R.id.pv_year)
    PickerView mPvYear;

    @BindView(R.id.pv_month)
    PickerView mPvMonth;

    @BindView(R.id.pv_day)
    PickerView mPvDay;

    /**
     * Start date held as separate year, month and day values in the numbering DateTimeUtils
     * returns; confirm adds one to the month only when reporting to the listener.
     */
    private int startYear;
    private int startMonth;
    private int startDay;

    @BindView(R.id.tv_start_title)
    TextView mTvStartTitle;

    @BindView(R.id.tv_start)
    TextView mTvStart;

    /**
     * End date, edited the same way as the start date while selectingState is STATE_END.
     */
    private int endYear;
    private int endMonth;
    private int endDay;

    @BindView(R.id.tv_end_title)
    TextView mTvEndTitle;

    @BindView(R.id.tv_end)
    TextView mTvEnd;

    @BindView(R.id.tv_today)
    TextView mTvToday;

    @BindView(R.id.tv_seven_day)
    TextView mTvSevenDay;

    @BindView(R.id.tv_thirty_day)
    TextView mTvThirtyDay;

    private PositionedDialog dialog;
    private OnDateRangeSelectListener listener;
    private Context context;

    /**
     * Set to STATE_START in the constructor and switched only by start() and end().
     */
    private int selectingState;
    private int rangeType = RANGE_TODAY; // 当前选择的是时间区间
    /**
     * Reported to the listener on confirm; highlightToday, highlightSevenDay and
     * highlightThirtyDay each overwrite it, so it follows the last highlighted quick button.
     */
    private String rangeUnit = "day";
    /**
     * A value of 0 in either bound marks the custom range as missing, which loadRange rejects.
     */
    private long customStart = 0; // 筛选开始时间
    private long customEnd = 0; // 筛选结束时间

    /**
     * Order matters here: ButterKnife.bind must fill the view fields before any highlight call
     * touches them, and context must be stored before resetTitleColors reads resources through it.
     * The dialog is only built, not shown; callers get it through getDialog.
     */
    DialogDateDateBIReport(Context context, @DateRangeMarker int rangeType, long customStart, long customEnd, OnDateRangeSelectListener listener){
        View view = LayoutInflater.from(context)
                .inflate(R.layout.com_dialog_date_start_date_end_for_bi_report, null);
        ButterKnife.bind(this, view);

        dialog = new PositionedDialog()
                .setGravity(Gravity.BOTTOM)
                .setContentView(view)
                .setCancelOnTouchOutside(false)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        this.context = context;
        this.rangeType = rangeType;
        this.customStart = customStart;
        this.customEnd = customEnd;
        this.listener = listener;

        this.selectingState = STATE_START;
        resetTitleColors();
        highlightStartColumn();
        // Only the seven- and thirty-day presets get their quick button highlighted here, so for
        // the today and custom presets rangeUnit keeps its initial "day".
        if (rangeType == RANGE_SEVEN_DAYS) {
            highlightSevenDay();
        } else if (rangeType == RANGE_THIRTY_DAYS) {
            highlightThirtyDay();
        }

        loadRange();
    }

    /**
     * Start and end begin as the custom values and are overwritten by every preset except
     * RANGE_CUSTOM. With RANGE_SEVEN_DAYS, for example, start becomes
     * DateTimeUtils.getWeekAgoMillis() and end the current time, and both are then split into the
     * six year, month and day fields.
     */
    private void loadRange() {
        long start, end;
        start = customStart;
        end = customEnd;
        switch (rangeType) {
            case RANGE_TODAY:
                start = DateTimeUtils.currentTimeMillis();
                end = DateTimeUtils.currentTimeMillis();
                break;

            case RANGE_SEVEN_DAYS:
                start = DateTimeUtils.getWeekAgoMillis();
                end = DateTimeUtils.currentTimeMillis();
                break;

            case RANGE_THIRTY_DAYS:
                start = DateTimeUtils.getMonthAgoMillis();
                end = DateTimeUtils.currentTimeMillis();
                break;

            case RANGE_CUSTOM:
                // A zero in either custom bound returns before any field or wheel is touched, so
                // the previously stored dates stay as they were.
                if (start == 0 || end == 0) {
                    ConfirmToast.create(context, "自定义时间数据错误", 0, 1).show();
                    dialog.dismiss();
                    return;
                }
                break;

            default:
                ConfirmToast.create(context, "初始化数据错误", 0, 1).show();
                dialog.dismiss();
                return;
        }
        // Both dates are split even though the wheels show only one, so the other side is ready
        // when the user switches to it.
        this.startYear = DateTimeUtils.getYearOf(start);
        this.startMonth = DateTimeUtils.getMonthOfYear(start);
        this.startDay = DateTimeUtils.getDayOfMonth(start);

        this.endYear = DateTimeUtils.getYearOf(end);
        this.endMonth = DateTimeUtils.getMonthOfYear(end);
        this.endDay = DateTimeUtils.getDayOfMonth(end);

        initYearPicker();
        initMonthPicker();
        // The day list depends on the month being edited, so it is built from whichever date
        // selectingState points at.
        if (STATE_START == this.selectingState) {
            initDayPicker(startYear, startMonth);
        }
        if (STATE_END == this.selectingState) {
            initDayPicker(endYear, endMonth);
        }

        // syncPickers builds the day list once more, then moves all three wheels and both texts to
        // the edited date.
        syncPickers();
    }

    /**
     * Fills the year wheel from DateTimeUtils.getYearList, labelling each year with the 年 suffix,
     * and installs a listener that writes the chosen year into the date being edited.
     */
    private void initYearPicker() {
        ArrayList<PickerItem> list = new ArrayList<>();
        List<Integer> l = DateTimeUtils.getYearList();

        for(Integer i : l){
            PickerItem p = new PickerItem();
            p.value = i;
            p.label = i + "年";

            list.add(p);
        }
        mPvYear.setData(list);

        mPvYear.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(PickerItem item) {

                if (selectingState == STATE_START) {
                    startYear = item.value;
                    // A new year can change the chosen month's day count, so the day list is
                    // rebuilt before the old day is reselected. If that day is no longer listed,
                    // say 29 after moving to a year whose list for that month ends at 28, the
                    // stored day falls back to 1.
                    initDayPicker(startYear, startMonth);

                    int dayIdx = mPvDay.indexOfValue(startDay);
                    if (dayIdx != -1) {
                        mPvDay.setSelected(dayIdx);
                    } else {
                        startDay = 1;
                    }
                }
                if (selectingState == STATE_END) {
                    endYear = item.value;
                    initDayPicker(endYear, endMonth);

                    int dayIdx = mPvDay.indexOfValue(endDay);
                    if (dayIdx != -1) {
                        mPvDay.setSelected(dayIdx);
                    } else {
                        endDay = 1;
                    }
                }

                // Texts and log are refreshed for both ends, not only the one being edited.
                refreshDateTexts();
                logSelectedDates();
            }
        });
    }

    /**
     * Works like the year wheel, but labels come from DateTimeUtils.getMonthName and a selection
     * writes the month.
     */
    private void initMonthPicker() {
        ArrayList<PickerItem> list = new ArrayList<>();
        List<Integer> l = DateTimeUtils.getMonthList();

        for (Integer i : l) {
            PickerItem p = new PickerItem();
            p.value = i;
            p.label = DateTimeUtils.getMonthName(i);

            list.add(p);
        }

        mPvMonth.setData(list);

        mPvMonth.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(PickerItem item) {

                if (selectingState == STATE_START) {
                    startMonth = item.value;
                    // Rebuild the days for the new month and keep the old day if it still exists;
                    // day 31 moving to a month whose list ends at 30 resets the day to 1.
                    initDayPicker(startYear, startMonth);

                    int dayIdx = mPvDay.indexOfValue(startDay);
                    if (dayIdx != -1) {
                        mPvDay.setSelected(dayIdx);
                    } else {
                        startDay = 1;
                    }
                }
                if (selectingState == STATE_END) {
                    endMonth = item.value;
                    initDayPicker(endYear, endMonth);

                    int dayIdx = mPvDay.indexOfValue(endDay);
                    if (dayIdx != -1) {
                        mPvDay.setSelected(dayIdx);
                    } else {
                        endDay = 1;
                    }
                }

                refreshDateTexts();
                logSelectedDates();
            }
        });
    }

    /**
     * Replaces the day wheel's items with DateTimeUtils.getDayRange(year, month), labelled as two
     * digits plus 日, and installs a fresh listener on each call. Only the data is set here;
     * callers look up and select the wanted day themselves.
     */
    private void initDayPicker(int year, int month) {
        ArrayList<PickerItem> list = new ArrayList<>();
        List<Integer> l = DateTimeUtils.getDayRange(year, month);

        for (Integer i : l) {
            PickerItem p = new PickerItem();
            p.value = i;
            p.label = DateTimeUtils.formatTwoDigits(i) + "日";

            list.add(p);
        }

        mPvDay.setData(list);

        mPvDay.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(PickerItem item) {

                // The day wheel only stores the value; unlike year and month, it never rebuilds
                // another wheel.
                if (selectingState == STATE_START)
                    startDay = item.value;
                if (selectingState == STATE_END)
                    endDay = item.value;

                refreshDateTexts();
                logSelectedDates();
            }
        });
    }

    /**
     * Both texts are rebuilt from the six fields, so the side not being edited still shows its
     * stored date.
     */
    private void refreshDateTexts() {
        setStartText(DateTimeUtils.toMillis(startYear, startMonth, startDay));
        setEndText(DateTimeUtils.toMillis(endYear, endMonth, endDay));
    }

    private void logSelectedDates() {
        Log.i("yyy", "---------------------------------------------------------------------");
        Log.i("yyy", "当前选择开始的时间是：" + DateTimeUtils.formatDate(DateTimeUtils.toMillis(startYear, startMonth, startDay)));
        Log.i("yyy", "当前选择结束的时间是：" + DateTimeUtils.formatDate(DateTimeUtils.toMillis(endYear, endMonth, endDay)));
    }

    private void setStartText(long millis) {
        mTvStart.setText(DateTimeUtils.formatDate(millis));
    }

    private void setEndText(long millis) {
        mTvEnd.setText(DateTimeUtils.formatDate(millis));
    }

    /**
     * Puts both the start and end rows back to the primary color; a highlight method then recolors
     * one side, so this has to run first.
     */
    private void resetTitleColors() {
        mTvStart.setTextColor(context.getResources().getColor(R.color.com_color_primary));
        mTvStartTitle.setTextColor(context.getResources().getColor(R.color.com_color_primary));

        mTvEnd.setTextColor(context.getResources().getColor(R.color.com_color_primary));
        mTvEndTitle.setTextColor(context.getResources().getColor(R.color.com_color_primary));
    }

    private void highlightStartColumn() {
        mTvStart.setTextColor(context.getResources().getColor(R.color.library_status_info));
        mTvStartTitle.setTextColor(context.getResources().getColor(R.color.library_status_info));
    }

    private void highlightEndColumn() {
        mTvEnd.setTextColor(context.getResources().getColor(R.color.library_status_info));
        mTvEndTitle.setTextColor(context.getResources().getColor(R.color.library_status_info));
    }

    /**
     * Returns all three quick buttons to their unselected text color and background; each
     * quick-range handler calls this before highlighting its own button.
     */
    private void resetQuickButtons() {
        mTvToday.setTextColor(context.getResources().getColor(R.color.com_text_primary_light));
        mTvToday.setBackgroundResource(R.drawable.com_shape_rect_s000000_r2);

        mTvSevenDay.setTextColor(context.getResources().getColor(R.color.com_text_primary_light));
        mTvSevenDay.setBackgroundResource(R.drawable.com_shape_rect_s000000_r2);

        mTvThirtyDay.setTextColor(context.getResources().getColor(R.color.com_text_primary_light));
        mTvThirtyDay.setBackgroundResource(R.drawable.com_shape_rect_s000000_r2);
    }

    /**
     * Besides coloring its button, each quick-button highlight sets rangeUnit, which confirm
     * passes to the listener.
     */
    private void highlightToday() {
        rangeUnit = "day";
        mTvToday.setTextColor(context.getResources().getColor(R.color.com_status_warn));
        mTvToday.setBackgroundResource(R.drawable.com_shape_rect_sfff9f2_r2);
    }

    private void highlightSevenDay() {
        rangeUnit = "week";
        mTvSevenDay.setTextColor(context.getResources().getColor(R.color.com_status_warn));
        mTvSevenDay.setBackgroundResource(R.drawable.com_shape_rect_sfff9f2_r2);
    }

    private void highlightThirtyDay() {
        rangeUnit = "month";
        mTvThirtyDay.setTextColor(context.getResources().getColor(R.color.com_status_warn));
        mTvThirtyDay.setBackgroundResource(R.drawable.com_shape_rect_sfff9f2_r2);
    }

    /**
     * Moves the wheels to whichever date is being edited. A value missing from a wheel's list
     * (indexOfValue returns -1) leaves that wheel where it was. The day list is rebuilt for that
     * year and month before the day is chosen, since the other date may lie in a month of
     * different length.
     */
    private void syncPickers() {
        int y = selectingState == STATE_START ? startYear : endYear;
        int m = selectingState == STATE_START ? startMonth : endMonth;
        int d = selectingState == STATE_START ? startDay : endDay;

        int yIndex = mPvYear.indexOfValue(y);
        if (yIndex != -1) mPvYear.setSelected(yIndex);

        int mIndex = mPvMonth.indexOfValue(m);
        if (mIndex != -1) mPvMonth.setSelected(mIndex);

        initDayPicker(y, m);
        int dIndex = mPvDay.indexOfValue(d);
        if (dIndex != -1) mPvDay.setSelected(dIndex);

        refreshDateTexts();
    }

    /**
     * Each quick-range handler sets rangeType, moves the button highlight and reloads both dates
     * through loadRange, keeping the current editing side.
     */
    @OnClick(R.id.tv_today)
    void today() {
        rangeType = RANGE_TODAY;
        resetQuickButtons();
        highlightToday();

        loadRange();
    }

    @OnClick(R.id.tv_seven_day)
    void seven() {
        rangeType = RANGE_SEVEN_DAYS;
        resetQuickButtons();
        highlightSevenDay();

        loadRange();
    }

    @OnClick(R.id.tv_thirty_day)
    void thirty() {
        rangeType = RANGE_THIRTY_DAYS;
        resetQuickButtons();
        highlightThirtyDay();

        loadRange();
    }

    /**
     * Closes the dialog without calling the listener.
     */
    @OnClick(R.id.tv_cancel)
    void out() {
        dialog.dismiss();
    }

    /**
     * Compares the two dates as millis: a start after the end shows a toast and keeps the dialog
     * open, while equal dates pass. In the same year and month, start 5 with end 3 fails, and
     * start 5 with end 5 passes. The listener gets each month as stored plus one, along with both
     * millis and rangeUnit.
     */
    @OnClick(R.id.tv_confirm)
    void confirm() {
        long startTimeMillis = DateTimeUtils.toMillis(startYear, startMonth, startDay);
        long endTimeMillis = DateTimeUtils.toMillis(endYear, endMonth, endDay);
        if (startTimeMillis > endTimeMillis) {
            ConfirmToast.create(context, "开始时间不能大于结束时间", 0, 1).show();
            return;
        }

        if (null != listener) {
            listener.onDateRangeSelected(startYear, startMonth + 1, startDay, endYear, endMonth + 1, endDay, startTimeMillis, endTimeMillis, rangeUnit);
        }

        dialog.dismiss();
    }

    /**
     * Switches the wheels to the start date, recolors the rows and moves the wheels to the stored
     * start values; end() does the same for the end date.
     */
    @OnClick(R.id.rl_start)
    void start() {
        this.selectingState = STATE_START;

        resetTitleColors();
        highlightStartColumn();
        syncPickers();
    }

    @OnClick(R.id.rl_end)
    void end() {
        this.selectingState = STATE_END;

        resetTitleColors();
        highlightEndColumn();
        syncPickers();
    }

    /**
     * The constructor builds the dialog but never shows it; callers use this to show it.
     */
    PositionedDialog getDialog() {
        return dialog;
    }

}
