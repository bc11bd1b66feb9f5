/*
 * A bottom-anchored dialog with year, month and day pickers that reports the confirmed date to a
 * DateSetListener. The year and month pickers are filled once, while the day picker is rebuilt by
 * updateDays whenever the year or month changes, so the day range follows the selected month. The
 * year, month and day fields hold the current selection and are updated by each picker's select
 * listener. Confirm passes those fields, plus their millisecond value, to the listener, and both
 * buttons dismiss the dialog.
 */
package assistant.common.view.time;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.library.widget.PositionedDialog;

import com.talritix.assistant.R;
import com.talritix.assistant.R;

import java.util.ArrayList;

class DialogDate {

	private DateSetListener listener;
	/**
	 * Only used while the pickers are being set up, to choose the initial selection.
	 */
	private long selectedMillis;
	@BindView(R.id.pv_year)
	PickerView mPvYear;
	@BindView(R.id.pv_month)
	PickerView mPvMonth;
	@BindView(R.id.pv_day)
	PickerView mPvDay;
	/**
	 * month holds the value from DateTimeUtils.getMonthList; confirm reports it plus one, so a
	 * stored 0 reaches the listener as 1.
	 */
	private int year, month, day;

	private PositionedDialog dialog;

	DialogDate(Context context, long selectedMillis, DateSetListener listener) {
		View v1 = LayoutInflater.from(context).inflate(R.layout.com_dialog_date, null);
		// Binding must happen before initPickers, because the picker fields are null until the
		// view is bound.
		ButterKnife.bind(this, v1);
		dialog = new PositionedDialog()
				.setGravity(Gravity.BOTTOM)
				.setContentView(v1)
				.setCancelOnTouchOutside(false)
				.setSize(-1, -2);

		this.selectedMillis = selectedMillis;
		this.listener = listener;
		initPickers();
	}

	private void initPickers() {
		initYearPicker();
		initMonthPicker();

		// Fills the day picker once from the default fields so it has data; selectCurrentDate
		// rebuilds it after setting year and month.
		updateDays(year, month);
		selectCurrentDate();
	}

	private void selectCurrentDate() {
		int position = mPvYear.indexOf(DateTimeUtils.getYearOf(selectedMillis));
		// If the initial year is not in the list, the first listed year is used and the first row
		// is selected.
		if (position != -1) {
			year = DateTimeUtils.getYearOf(selectedMillis);
			mPvYear.setSelected(position);
		} else {
			for (int y : DateTimeUtils.getYearList()) {
				year = y;
				break;
			}
			mPvYear.setSelected(0);
		}

		position = mPvMonth.indexOf(DateTimeUtils.getMonthOfYear(selectedMillis));
		// If the month is not found, month keeps its previous value.
		if (position != -1) {
			month = DateTimeUtils.getMonthOfYear(selectedMillis);
			mPvMonth.setSelected(position);
		}

		// Rebuilt for the chosen year and month before looking up the day, since the day range
		// depends on both.
		updateDays(year, month);
		position = mPvDay.indexOf(DateTimeUtils.getDayOfMonth(selectedMillis));
		if (position != -1) {
			day = DateTimeUtils.getDayOfMonth(selectedMillis);
			mPvDay.setSelected(position);
		} else {
			// When the initial day is not in the range, day falls back to 1.
			day = 1;
			mPvDay.setSelected(mPvDay.indexOf(1));
		}
	}

	private void initMonthPicker() {
		ArrayList<PickerItem> monthList = new ArrayList<>();
		for (Integer monthOfYear : DateTimeUtils.getMonthList()) {
			PickerItem item = new PickerItem();
			item.value = monthOfYear;
			item.label = DateTimeUtils.getMonthName(monthOfYear);
			monthList.add(item);
		}
		mPvMonth.setData(monthList);
		mPvMonth.setOnSelectListener(item -> {
			DialogDate.this.month = item.value;
			updateDays(year, DialogDate.this.month);
			// Keeps the chosen day if the new month still has it; for example, day 31 on a 30-day
			// month is not found, so day becomes 1.
			int selectedDay = mPvDay.indexOf(day);
			if (selectedDay != -1) {
				mPvDay.setSelected(selectedDay);
			} else {
				day = 1;
			}
		});
	}

	private void initYearPicker() {
		ArrayList<PickerItem> yearPickers = new ArrayList<>();
		for (int year : DateTimeUtils.getYearList()) {
			PickerItem pickerItem = new PickerItem();
			pickerItem.value = year;
			pickerItem.label = year + "年";
			yearPickers.add(pickerItem);
		}
		mPvYear.setData(yearPickers);
		mPvYear.setOnSelectListener(item -> {
			DialogDate.this.year = item.value;
			updateDays(DialogDate.this.year, month);
			int selectedDay = mPvDay.indexOf(day);
			if (selectedDay != -1) {
				mPvDay.setSelected(selectedDay);
			} else {
				day = 1;
			}
		});
	}

	PositionedDialog getDialog() {
		return dialog;
	}

	@OnClick(R.id.ll_save)
	void confirm() {
		if (listener != null) {
			// The listener gets month + 1, while toMillis receives the stored month value.
			listener.onDateSet(year, month + 1, day, DateTimeUtils.toMillis(year, month, day));
		}
		dialog.dismiss();
	}

	@OnClick(R.id.ll_cancel)
	void out() {
		dialog.dismiss();
	}

	private void updateDays(int year, int month) {
		ArrayList<PickerItem> yearPickers = new ArrayList<>();
		for (int day : DateTimeUtils.getDayRange(year, month)) {
			PickerItem pickerItem = new PickerItem();
			pickerItem.value = day;
			pickerItem.label = DateTimeUtils.formatTwoDigits(day) + "日";
			yearPickers.add(pickerItem);
		}
		mPvDay.setData(yearPickers);
		// Each rebuild of the day data attaches a new select listener, which writes the tapped day
		// into the shared day field.
		mPvDay.setOnSelectListener(item -> {
			DialogDate.this.day = item.value;
			DateTimeUtils.toMillis(DialogDate.this.year, DialogDate.this.month, DialogDate.this.day);
		});
	}
}
