/*
 * Lets the user edit a departure-batch filter and return it to the screen that opened it. A caller
 * launches it through start, which passes the filter model in a Bundle under "filter", nested in
 * the "default_bundle_key" extra. init copies the model into the input views. The right-hand
 * action reads the edits back, wraps the model the same way and finishes with RESULT_OK. The
 * left-hand action resets the fields and sets a 30-day range without closing, and tapping the time
 * view opens a date-range picker that rejects spans over one year; all three handlers mutate the
 * same filterModel instance.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import assistant.common.view.time.DateRangeListener;
import assistant.common.view.time.DateRangePickerDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.pda.CarDepartFilterModel;

import app.base.BaseActivity;
import app.util.DateUtils;

/**
 * 发车批次筛选
 */
public class CarDepartFilterActivity extends BaseActivity {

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
     * The filter being edited; set once in init and changed in place by every handler, so this
     * same object is what gets sent back.
     */
    private CarDepartFilterModel filterModel;

    /**
     * The request code comes back in the caller's onActivityResult, and the result intent uses the
     * same "default_bundle_key" and "filter" nesting, so the caller unwraps it the way it wrapped
     * it.
     */
    public static void start(Activity activity, CarDepartFilterModel model, int requestCode) {

        Bundle bundle = new Bundle();
        bundle.putParcelable("filter", model);

        Intent intent = new Intent(activity, CarDepartFilterActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ass_activity_car_depart_filter);
        // Binding has to come after setContentView so the views exist, and before init, which
        // reads the bound fields.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // The model must have been supplied through start, since the lines below dereference it
        // directly.
        filterModel = getBundle().getParcelable("filter");

        mEtBatchNum.setText(filterModel.batchNum);
        mEtRoute.setText(filterModel.route);
        mTvTime.setText(filterModel.startTimeShow + " 至 " + filterModel.endTimeShow);
        mEtTruckNum.setText(filterModel.truckNum);
        mEtDriverName.setText(filterModel.driverName);

        initAppBar("筛选发车批次", true);

        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the four text inputs are read back here; the time fields were already
                // written into filterModel by the picker callback or by the reset.
                filterModel.batchNum = mEtBatchNum.getText().toString();
                filterModel.route = mEtRoute.getText().toString();

                filterModel.truckNum = mEtTruckNum.getText().toString();
                filterModel.driverName = mEtDriverName.getText().toString();

                Bundle bundle = new Bundle();
                bundle.putParcelable("filter", filterModel);

                Intent intent = new Intent();
                intent.putExtra("default_bundle_key", bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mTvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reset sets the start to 30 days before today and the end to today. It
                // appends " 00:00:00" to the start and " 23:59:59" to the end so both end days are
                // fully covered. It does not finish, so the reset reaches the caller only once it
                // is confirmed.
                filterModel.batchNum = "";
                filterModel.route = "";
                filterModel.startTimeShow = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd", -30L);
                filterModel.endTimeShow = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd", 0L);
                filterModel.startTime = filterModel.startTimeShow + " 00:00:00";
                filterModel.endTime = filterModel.endTimeShow + " 23:59:59";
                filterModel.truckNum = "";
                filterModel.driverName = "";

                // The views are refreshed from the model so that what is shown matches what
                // confirm will send.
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
        // The picker opens on the currently selected days, parsed from the yyyy-MM-dd display
        // strings.
        DateRangePickerDialog.newInstance(2003, DateUtils.parseMillisWithPattern("yyyy-MM-dd", filterModel.startTimeShow),
                DateUtils.parseMillisWithPattern("yyyy-MM-dd", filterModel.endTimeShow)).show(getFragmentManager(),
                new DateRangeListener() {
                    @Override
                    public void onDateRangeSelected(int startYear, int startMonth, int startDay, int endYear,
                                                    int endMonth, int endDay, long startMillis, long endMillis) {
                        // The one-year check uses strings built from the picker's values, with
                        // %02d zero-padding, so month 5 becomes "05". On failure a tip is shown
                        // and the model keeps its previous range.
                        if (!DateUtils.isWithinOneYear(String.format("%04d-%02d-%02d", startYear, startMonth, startDay),
                                String.format("%04d-%02d-%02d", endYear, endMonth, endDay),
                                "yyyy-MM-dd")) {
                            showTips("搜索时间间隔不能超过一年");
                            return;
                        }

                        // Both the query values and the display values are written: the start gets
                        // 00:00:00 and the end 23:59:59, matching the reset.
                        filterModel.startTime = String.format("%04d-%02d-%02d 00:00:00", startYear, startMonth, startDay);
                        filterModel.startTimeShow = String.format("%04d-%02d-%02d", startYear, startMonth, startDay);
                        filterModel.endTime = String.format("%04d-%02d-%02d 23:59:59", endYear, endMonth, endDay);
                        filterModel.endTimeShow = String.format("%04d-%02d-%02d", endYear, endMonth, endDay);

                        mTvTime.setText(filterModel.startTimeShow + " 至 " + filterModel.endTimeShow);
                    }
                });
    }

}
