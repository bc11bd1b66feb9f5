/*
 * Filter popup for car departures that keeps one CarDepartFilterModel in step with the form.
 * initFilter creates the model with a default range from 30 days ago to today, fills the inputs,
 * and wires the two buttons. The right button copies the text inputs into the model and passes it
 * to the callback. The left button restores the defaults. clickTime replaces the date range
 * through a picker dialog. Every path updates the display dates and the full timestamps together.
 * initFilter writes to the bound views, so binding must be done before setup is called.
 */
package com.talritix.assistant.view.activity.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import assistant.common.view.time.DateRangeListener;
import assistant.common.view.time.DateRangePickerDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.pda.CarDepartFilterModel;
import com.talritix.library.widget.StatusToast;

import app.util.DateUtils;

public class CarDepartFilterPopupWindow extends BasePopupWindow {
    @BindView(R.id.et_batch_num)
    EditText mEtBatchNum;
    @BindView(R.id.et_route)
    EditText mEtRoute;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.et_truck_num)
    EditText mEtTruckNum;
    @BindView(R.id.et_driver_name)
    EditText mEtDriverName;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_right)
    TextView mTvRight;

    /**
     * Created once per setup and handed to the callback by reference, so edits made later in this
     * popup change the same object the caller received.
     */
    private CarDepartFilterModel filterModel;

    @Deprecated
    public CarDepartFilterPopupWindow(Context context, OnSelectListener callback) {
        super(context, callback);
    }

    public CarDepartFilterPopupWindow(Context context, OnSelectListener callback, Activity activity) {
        super(context, callback, activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ass_activity_car_depart_filter;
    }

    @Override
    protected void setup() {
        initFilter();
    }

    private void initFilter() {

        filterModel = new CarDepartFilterModel();


        // Default range runs from 30 days before today up to today, at day precision.
        filterModel.startTimeShow = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd", -30L);
        filterModel.endTimeShow = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd", 0L);

        // Widens the day-level dates to whole days: the start is at midnight and the end is at the
        // last second, so the end date itself is included.
        filterModel.startTime = filterModel.startTimeShow + " 00:00:00";
        filterModel.endTime = filterModel.endTimeShow + " 23:59:59";

        mEtBatchNum.setText(filterModel.batchNum);
        mEtRoute.setText(filterModel.route);
        mTvTime.setText(filterModel.startTimeShow + " 至 " + filterModel.endTimeShow);
        mEtTruckNum.setText(filterModel.truckNum);
        mEtDriverName.setText(filterModel.driverName);

        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterModel.batchNum = mEtBatchNum.getText().toString();
                filterModel.route = mEtRoute.getText().toString();
                filterModel.truckNum = mEtTruckNum.getText().toString();
                filterModel.driverName = mEtDriverName.getText().toString();
                
                // With no callback, the inputs are still copied into the model, but nothing is
                // delivered and the popup stays open.
                if(callback!=null){
                    callback.onSelected(filterModel);
                    dismiss();
                }
            }
        });

        mTvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restores the same defaults initFilter sets. It neither calls the callback nor
                // dismisses the popup.
                filterModel.batchNum = "";
                filterModel.route = "";
                filterModel.startTimeShow = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd", -30L);
                filterModel.endTimeShow = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd", 0L);
                filterModel.startTime = filterModel.startTimeShow + " 00:00:00";
                filterModel.endTime = filterModel.endTimeShow + " 23:59:59";
                filterModel.truckNum = "";
                filterModel.driverName = "";

                mEtBatchNum.setText(filterModel.batchNum);
                mEtRoute.setText(filterModel.route);
                mTvTime.setText(filterModel.startTimeShow + " 至 " + filterModel.endTimeShow);
                mEtTruckNum.setText(filterModel.truckNum);
                mEtDriverName.setText(filterModel.driverName);
            }
        });
    }

    @OnClick(R.id.tv_time)
    void clickTime() {

        // The dialog opens on the current range, parsed back to millis with the same yyyy-MM-dd
        // pattern used to format it.
        DateRangePickerDialog.newInstance(2003, DateUtils.parseMillisWithPattern("yyyy-MM-dd", filterModel.startTimeShow), DateUtils.parseMillisWithPattern("yyyy-MM-dd", filterModel.endTimeShow)).show(activity.getFragmentManager(), new DateRangeListener() {
            @Override
            public void onDateRangeSelected(int year, int month, int day, int endYear, int endMonth, int endDay, long timeStamp, long timeStamp1) {
                // A range longer than a year is rejected with a toast, and the model and label
                // keep their previous values.
                boolean isWithingOneYear = DateUtils.isWithinOneYear(String.format("%04d-%02d-%02d", year, month, day),
                        String.format("%04d-%02d-%02d", endYear, endMonth, endDay), "yyyy-MM-dd");
                if (!isWithingOneYear) {
                    StatusToast.create(context, "搜索时间间隔不能超过一年", 0, 1).show();
                    return;
                }
                // %04d and %02d zero-pad the year, month and day, so the strings match the
                // yyyy-MM-dd pattern that the next clickTime parses.
                filterModel.startTime = String.format("%04d-%02d-%02d 00:00:00", year, month, day);
                filterModel.startTimeShow = String.format("%04d-%02d-%02d", year, month, day);
                filterModel.endTime = String.format("%04d-%02d-%02d 23:59:59", endYear, endMonth, endDay);
                filterModel.endTimeShow = String.format("%04d-%02d-%02d", endYear, endMonth, endDay);
                mTvTime.setText(filterModel.startTimeShow + " 至 " + filterModel.endTimeShow);
            }
        });
    }

    /**
     * Tapping the area below the form closes the popup without calling the callback.
     */
    @OnClick(R.id.v_bottom)
    void clickBottomBg() {
        dismiss();
    }
}
