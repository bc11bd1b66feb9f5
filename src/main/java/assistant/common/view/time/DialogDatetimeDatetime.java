/*
 * Shows a bottom dialog for picking a start and an end date-time, each split into year, month,
 * day, hour, minute and second fields. Six PickerViews edit whichever side currentMode points at.
 * start() and end() switch the side, recolor the two summary rows and call date(), and
 * refreshPickers() then moves the pickers onto that side's stored values. Each picker listener
 * writes into the start or end fields, then rebuilds both summary labels and logs them. confirm()
 * rejects a start later than the end with a toast; otherwise it reports both ends to the
 * DateRangeListener and dismisses the dialog.
 */
package assistant.common.view.time;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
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
import java.util.List;

public class DialogDatetimeDatetime {

  /**
   * Picker type codes; the constructor stores the one it receives in pickerType.
   */
  public static final int TYPE_YEAR = 2001;
  public static final int TYPE_MONTH = 2002;
  public static final int TYPE_DAY = 2003;
  public static final int TYPE_HOUR = 2004;
  public static final int TYPE_MINUTE = 2005;

  /**
   * Values of currentMode, which decides whether picker selections land in the start fields or the
   * end fields.
   */
  private static final int MODE_START = 1001;
  private static final int MODE_END = 1002;

  @Retention(RetentionPolicy.SOURCE)
  public @interface SelectionMode {}

  /* 控件 */
  @BindView(R.id.pv_second)
  PickerView mPvSecond;

  @BindView(R.id.pv_hour)
  PickerView mPvHour;

  @BindView(R.id.pv_minute)
  PickerView mPvMinute;

  @BindView(R.id.pv_year)
  PickerView mPvYear;

  @BindView(R.id.pv_month)
  PickerView mPvMonth;

  @BindView(R.id.pv_day)
  PickerView mPvDay;

  @BindView(R.id.tv_start_title)
  TextView mTvStartTitle;

  @BindView(R.id.tv_start)
  TextView mTvStart;

  @BindView(R.id.tv_end_title)
  TextView mTvEndTitle;

  @BindView(R.id.tv_end)
  TextView mTvEnd;

  @BindView(R.id.ll_date)
  LinearLayout mLlDate;

  @BindView(R.id.ll_time)
  LinearLayout mLlTime;

  @BindView(R.id.tv_date)
  TextView mTvDate;

  @BindView(R.id.tv_time)
  TextView mTvTime;


  /**
   * Built in the constructor with bottom gravity, and it is not cancelled by a touch outside it.
   */
  private PositionedDialog dialog;
  private DateRangeListener callback;

  /**
   * Working copy of both ends of the range. Months are 0-based throughout, so March is held as 2,
   * and only confirm() converts them to 1-based.
   */
  private int startYear, endYear;
  private int startMonth, endMonth;
  private int startDay, endDay;
  private int startHour, endHour;
  private int startMinute, endMinute;
  private int startSecond, endSecond;


  private Context context;
  private int pickerType = TYPE_YEAR;
  private int currentMode;
  /**
   * Initial range in epoch milliseconds, which applyTimes() splits into the fields above during
   * initialize().
   */
  private long startTime = 0L;
  private long endTime = 0L;

  DialogDatetimeDatetime(Context context, int pickerType, long startTimeMillis, long endTimeMillis, DateRangeListener callback) {
    // Views must be bound before the dialog is built and before initialize() runs, because every
    // setup method writes into the bound pickers.
    View v = LayoutInflater.from(context).inflate(R.layout.com_dialog_time_start_date_end, null);
    ButterKnife.bind(this, v);
    dialog = new PositionedDialog()
            .setGravity(Gravity.BOTTOM)
            .setContentView(v)
            .setCancelOnTouchOutside(false)
            .setSize(-1, -2);
    this.context = context;
    this.pickerType = pickerType;
    this.startTime = startTimeMillis;
    this.endTime = endTimeMillis;
    this.callback = callback;
    this.initialize();
  }

  @OnClick(R.id.tv_confirm)
  void confirm() {
    // Both ends are rebuilt as millisecond timestamps and compared. Equal values pass, so a
    // zero-length range is accepted.
    if (DateTimeUtils.toMillisFull(startYear, startMonth, startDay, startHour, startMinute, startSecond) > DateTimeUtils.toMillisFull(endYear, endMonth, endDay, endHour, endMinute, endSecond)) {
      ConfirmToast.create(context, "开始时间不能大于结束时间", 0, 1).show();
    } else {
      if (callback != null) {
        // Months go out 1-based, so a stored startMonth of 11 is reported as 12. The full
        // timestamps are passed alongside, and the dialog closes only after the callback returns.
        callback.onDateRangeSelected(startYear, startMonth + 1, startDay, endYear, endMonth + 1, endDay,
                DateTimeUtils.toMillisFull(startYear, startMonth, startDay, startHour, startMinute, startSecond),
                DateTimeUtils.toMillisFull(endYear, endMonth, endDay, endHour, endMinute, endSecond));
      }
      dialog.dismiss();
    }
  }

  @OnClick(R.id.tv_date)
  void date() {
    // Highlights the date tab, shows the year/month/day row and hides the time row, then re-syncs
    // the pickers with the active side.
    mTvDate.setTextColor(context.getResources().getColor(R.color.library_status_info));
    mTvTime.setTextColor(context.getResources().getColor(R.color.com_color_999999));
    mLlDate.setVisibility(View.VISIBLE);
    mLlTime.setVisibility(View.GONE);
    refreshPickers();
  }

  @OnClick(R.id.rl_end)
  void end() {
    // currentMode must change first, because date() ends in refreshPickers(), which reads
    // currentMode to choose which values to show. The end row takes the highlight color and the
    // start row the normal color.
    currentMode = MODE_END;
    mTvStart.setTextColor(context.getResources().getColor(R.color.com_color_primary));
    mTvStartTitle.setTextColor(context.getResources().getColor(R.color.com_color_primary));
    mTvEnd.setTextColor(context.getResources().getColor(R.color.library_status_info));
    mTvEndTitle.setTextColor(context.getResources().getColor(R.color.library_status_info));
    date();
  }

  @OnClick(R.id.tv_cancel)
  void out() {
    dialog.dismiss();
  }

  @OnClick(R.id.rl_start)
  void start() {
    // Mirror of end(). It makes the start row active and, through date(), always lands on the date
    // tab, even if the time tab was open.
    currentMode = MODE_START;
    mTvStart.setTextColor(context.getResources().getColor(R.color.library_status_info));
    mTvStartTitle.setTextColor(context.getResources().getColor(R.color.library_status_info));
    mTvEnd.setTextColor(context.getResources().getColor(R.color.com_color_primary));
    mTvEndTitle.setTextColor(context.getResources().getColor(R.color.com_color_primary));
    date();
  }

  @OnClick(R.id.tv_time)
  void time() {
    mTvDate.setTextColor(context.getResources().getColor(R.color.com_color_999999));
    mTvTime.setTextColor(context.getResources().getColor(R.color.library_status_info));
    mLlDate.setVisibility(View.GONE);
    mLlTime.setVisibility(View.VISIBLE);
    refreshPickers();
  }

  PositionedDialog getDialog() {
    return dialog;
  }

  private void applyTimes(long startMillis, long endMillis) {
    // Splits each timestamp into six fields via DateTimeUtils, refreshes both labels, then resets
    // currentMode to MODE_START. The pickers are not moved here; start() or refreshPickers() must
    // follow.
    startYear = DateTimeUtils.getYearOf(startMillis);
    startMonth = DateTimeUtils.getMonthOfYear(startMillis);// 0-based
    startDay = DateTimeUtils.getDayOfMonth(startMillis);
    startHour = DateTimeUtils.getHourOfDay(startMillis);
    startMinute = DateTimeUtils.getMinuteOfHour(startMillis);
    startSecond = DateTimeUtils.getSecondOfMinute(startMillis);

    endYear = DateTimeUtils.getYearOf(endMillis);
    endMonth = DateTimeUtils.getMonthOfYear(endMillis);
    endDay = DateTimeUtils.getDayOfMonth(endMillis);
    endHour = DateTimeUtils.getHourOfDay(endMillis);
    endMinute = DateTimeUtils.getMinuteOfHour(endMillis);
    endSecond = DateTimeUtils.getSecondOfMinute(endMillis);

    updateLabels();
    currentMode = MODE_START;
  }

  private void initialize() {
    // The pickers get their data and listeners first, applyTimes() then fills the fields, and
    // start() selects the start side. Through refreshPickers(), start() also rebuilds the day list
    // for the real start year and month.
    setupYearPicker();
    setupMonthPicker();

    setupDayPicker(startYear, startMonth);
    setupHourPicker();
    setupMinutePicker();
    setupSecondPicker();

    applyTimes(startTime, endTime);
    start();
  }

  private void setupDayPicker(int year, int monthZeroBased) {
    // Replaces the day picker's items with the days DateTimeUtils lists for the given year and
    // 0-based month. Each day is labeled as two digits plus a day suffix, so 5 shows as "05日".
    // This runs again whenever the year or month changes, installing a fresh listener each time.
    ArrayList<PickerItem> data = new ArrayList<>();
    List<Integer> days = DateTimeUtils.getDayRange(year, monthZeroBased);
    for (int d : days) {
      PickerItem item = new PickerItem();
      item.value = d;
      item.label = DateTimeUtils.formatTwoDigits(d) + "日";
      data.add(item);
    }
    mPvDay.setData(data);
    mPvDay.setOnSelectListener(new PickerView.OnSelectListener() {
      @Override public void onSelect(PickerItem item) {
        // The value goes to the start or end field according to currentMode, then both labels are
        // rebuilt from all twelve fields.
        if (currentMode == MODE_START) startDay = item.value;
        if (currentMode == MODE_END) endDay = item.value;
        updateLabels();
        logSelection();
      }
    });
  }

  private void setupHourPicker() {
    // Same pattern as setupDayPicker for hours. The list takes no arguments, and initialize() is
    // the only caller.
    ArrayList<PickerItem> data = new ArrayList<>();
    List<Integer> hours = DateTimeUtils.getHourList();
    for (int h : hours) {
      PickerItem item = new PickerItem();
      item.value = h;
      item.label = DateTimeUtils.formatTwoDigits(h) + "时";
      data.add(item);
    }
    mPvHour.setData(data);
    mPvHour.setOnSelectListener(new PickerView.OnSelectListener() {
      @Override public void onSelect(PickerItem item) {
        if (currentMode == MODE_START) startHour = item.value;
        if (currentMode == MODE_END) endHour = item.value;
        updateLabels();
        logSelection();
      }
    });
  }

  private void setupMinutePicker() {
    // Minute picker, built once in the same way as the hour picker.
    ArrayList<PickerItem> data = new ArrayList<>();
    List<Integer> minutes = DateTimeUtils.getMinuteList();
    for (int m : minutes) {
      PickerItem item = new PickerItem();
      item.value = m;
      item.label = DateTimeUtils.formatTwoDigits(m) + "分";
      data.add(item);
    }
    mPvMinute.setData(data);
    mPvMinute.setOnSelectListener(new PickerView.OnSelectListener() {
      @Override public void onSelect(PickerItem item) {
        if (currentMode == MODE_START) startMinute = item.value;
        if (currentMode == MODE_END) endMinute = item.value;
        updateLabels();
        logSelection();
      }
    });
  }

  private void setupSecondPicker() {
    // Second picker, built once in the same way as the hour picker.
    ArrayList<PickerItem> data = new ArrayList<>();
    List<Integer> seconds = DateTimeUtils.getSecondList();
    for (int s : seconds) {
      PickerItem item = new PickerItem();
      item.value = s;
      item.label = DateTimeUtils.formatTwoDigits(s) + "秒";
      data.add(item);
    }
    mPvSecond.setData(data);
    mPvSecond.setOnSelectListener(new PickerView.OnSelectListener() {
      @Override public void onSelect(PickerItem item) {
        if (currentMode == MODE_START) startSecond = item.value;
        if (currentMode == MODE_END) endSecond = item.value;
        updateLabels();
        logSelection();
      }
    });
  }

  private void setupYearPicker() {
    // Year labels are the plain number plus a suffix, with no zero padding.
    ArrayList<PickerItem> data = new ArrayList<>();
    List<Integer> years = DateTimeUtils.getYearList();
    for (int y : years) {
      PickerItem item = new PickerItem();
      item.value = y;
      item.label = y + "年";
      data.add(item);
    }
    mPvYear.setData(data);
    mPvYear.setOnSelectListener(new PickerView.OnSelectListener() {
      @Override public void onSelect(PickerItem item) {
        if (currentMode == MODE_START) {
          startYear = item.value;
          // The day list depends on year and month, so it is rebuilt and the previous day is
          // reselected if it is still listed. If it is missing, for example the old day is 31 and
          // the new list ends at 30, the stored day falls back to 1.
          setupDayPicker(startYear, startMonth);
          int idx = mPvDay.indexOf(startDay);
          if (idx != -1) {
            mPvDay.setSelected(idx);
          } else {
            startDay = 1;
          }
        }
        if (currentMode == MODE_END) {
          endYear = item.value;
          setupDayPicker(endYear, endMonth);
          int idx = mPvDay.indexOf(endDay);
          if (idx != -1) {
            mPvDay.setSelected(idx);
          } else {
            endDay = 1;
          }
        }
        updateLabels();
        logSelection();
      }
    });
  }

  private void setupMonthPicker() {
    // Labels come from DateTimeUtils.getMonthName, while the item values stay 0-based.
    ArrayList<PickerItem> data = new ArrayList<>();
    List<Integer> months = DateTimeUtils.getMonthList();
    for (int mo : months) {
      PickerItem item = new PickerItem();
      item.value = mo;
      item.label = DateTimeUtils.getMonthName(mo);
      data.add(item);
    }
    mPvMonth.setData(data);
    mPvMonth.setOnSelectListener(new PickerView.OnSelectListener() {
      @Override public void onSelect(PickerItem item) {
        if (currentMode == MODE_START) {
          startMonth = item.value; // 0-based
          // Same day-list rebuild as in the year picker, now keyed by the newly chosen month.
          setupDayPicker(startYear, startMonth);
          int idx = mPvDay.indexOf(startDay);
          if (idx != -1) {
            mPvDay.setSelected(idx);
          } else {
            startDay = 1;
          }
        }
        if (currentMode == MODE_END) {
          endMonth = item.value; // 0-based
          setupDayPicker(endYear, endMonth);
          int idx = mPvDay.indexOf(endDay);
          if (idx != -1) {
            mPvDay.setSelected(idx);
          } else {
            endDay = 1;
          }
        }
        updateLabels();
        logSelection();
      }
    });
  }

  private void refreshPickers() {
    // Reads the active side's six fields and moves each picker onto them. A value absent from a
    // picker's list makes indexOf return -1, and that picker stays where it is.
    int year = (currentMode == MODE_START) ? startYear : endYear;
    int month = (currentMode == MODE_START) ? startMonth : endMonth;
    int day = (currentMode == MODE_START) ? startDay : endDay;
    int hour = (currentMode == MODE_START) ? startHour : endHour;
    int minute = (currentMode == MODE_START) ? startMinute : endMinute;
    int second = (currentMode == MODE_START) ? startSecond : endSecond;

    int yidx = mPvYear.indexOf(year);
    if (yidx != -1) mPvYear.setSelected(yidx);
    int midx = mPvMonth.indexOf(month);
    if (midx != -1) mPvMonth.setSelected(midx);
    // The day list is rebuilt for the active year and month before the day is looked up, so
    // switching sides can change how many days are offered.
    setupDayPicker(year, month);
    int didx = mPvDay.indexOf(day);
    if (didx != -1) mPvDay.setSelected(didx);
    int hidx = mPvHour.indexOf(hour);
    if (hidx != -1) mPvHour.setSelected(hidx);
    int miIdx = mPvMinute.indexOf(minute);
    if (miIdx != -1) mPvMinute.setSelected(miIdx);
    int siIdx = mPvMinute.indexOf(second);
    if (siIdx != -1) mPvSecond.setSelected(siIdx);
  }

  private void updateLabels() {
    // Both labels are rebuilt on every change, so the inactive side's label also stays current.
    long s = DateTimeUtils.toMillisFull(startYear, startMonth, startDay, startHour, startMinute, startSecond);
    long e = DateTimeUtils.toMillisFull(endYear, endMonth, endDay, endHour, endMinute, endSecond);
    setStartLabel(s);
    setEndLabel(e);
  }

  private void setStartLabel(long millis) {
    mTvStart.setText(DateTimeUtils.formatDateTime(millis));
  }

  private void setEndLabel(long millis) {
    mTvEnd.setText(DateTimeUtils.formatDateTime(millis));
  }

  private void logSelection() {
    // Writes both ends to the info log under a fixed tag after each picker change, without
    // touching the dialog's state.
    Log.i("yyy", "---------------------------------------------------------------------");
    long sTime = DateTimeUtils.toMillisFull(startYear, startMonth, startDay, startHour, startMinute, startSecond);
    long eTime = DateTimeUtils.toMillisFull(endYear, endMonth, endDay, endHour, endMinute, endSecond);
    Log.i("yyy", "当前选择开始的时间是：" + DateTimeUtils.formatDateTime(sTime));
    Log.i("yyy", "当前选择结束的时间是：" + DateTimeUtils.formatDateTime(eTime));
  }

}
