/*
 * Lets the user set up a vehicle loading task by choosing a vehicle, a list of net points for the
 * route, and optionally a pre-load batch, then passes those choices to the next scanning screen.
 * onCreate binds the views, applies two feature switches read from the session settings JSON,
 * restores a stashed car and point list, and starts a refresh. loadData asks CarBatchNumLoader for
 * batch data, and the reply arrives in onBatchNum or onFailure. The car, route and pre-load
 * pickers return through onActivityResult, which updates the shared fields selectedCar,
 * selectedPoints and preLoadBatch and redraws the matching rows. While preLoadBatch is set, the
 * car and route rows refuse edits and the start button opens pre-loading instead of creating a new
 * batch.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.utility.gson.GsonUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.presenter.scan.CarBatchNumLoader;
import com.talritix.assistant.receipt.contract.TruckBatchNum;
import com.talritix.assistant.util.AppSession;
import com.talritix.assistant.model.entity.pda.BatchInfo;
import com.talritix.assistant.model.entity.pda.CarBatchNumResponse;
import com.talritix.assistant.model.entity.pda.CarInfoModel;
import com.talritix.assistant.model.entity.pda.LocalSaveOrder;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.model.entity.pda.StashScanData;
import com.talritix.library.app.refresh.BaseRefreshActivity;
import com.talritix.library.widget.EditCancelText;

import java.util.ArrayList;

import org.json.JSONObject;

public class ScanVehicleCreateLoadTaskActivity extends BaseRefreshActivity implements TruckBatchNum.Listener {
    /**
     * Request codes that onActivityResult uses to tell which picker returned, so each value must
     * stay distinct.
     */
    public static final int REQUEST_SELECT_CAR = 1001;
    public static final int REQUEST_SELECT_POINTS = 1002;
    public static final int REQUEST_PRE_LOADING = 1003;

    @BindView(R.id.tv_car_batch)
    EditCancelText mTvCarBatch;

    @BindView(R.id.tv_car_num)
    TextView mTvCarNum;

    @BindView(R.id.ll_car)
    LinearLayout mLlCar;

    @BindView(R.id.tv_cities)
    TextView mTvCities;

    @BindView(R.id.ll_cities)
    LinearLayout mLlCities;

    @BindView(R.id.tv_start_scan_btn)
    TextView mTvStartScanBtn;

    @BindView(R.id.iv_car)
    ImageView mIvCar;

    @BindView(R.id.iv_cities)
    ImageView mIvCities;

    @BindView(R.id.iv_pre_load_list)
    ImageView mIvPreLoadList;

    @BindView(R.id.tv_pre_load_list)
    TextView mTvPreLoadList;

    @BindView(R.id.ll_pre_load_list)
    LinearLayout mLlPreLoadList;

    /**
     * Fetches batch data for the last chosen point and reports back through this activity's
     * onBatchNum or onFailure.
     */
    private CarBatchNumLoader presenter;
    /**
     * Batch number from the latest reply or from a chosen pre-load batch. It starts empty, so the
     * first onBatchNum comparison always counts as a change.
     */
    private String carBatch = "";
    /**
     * Null until the first reply arrives, and clickSelectCities does nothing while it is null.
     */
    private CarBatchNumResponse batchResponse;  // 车辆批次及可选途径城市
    /**
     * Company id of the last selected point, or empty when one or fewer points are chosen. It is
     * sent with each batch request and compared in onActivityResult so that a new request runs
     * only when it changes; it is still null on the first load.
     */
    private String lastCompanyId;

    /**
     * Replaced as a whole by stashed data, a pre-load route or the route picker result; only
     * onBatchNum adds to it in place.
     */
    ArrayList<ScanVehicleData.NetPointInfo> selectedPoints = new ArrayList<>();  // 选中的网点信息
    private CarInfoModel selectedCar; // 选中的车辆信息
    private BatchInfo preLoadBatch; // 是否选中了预装批次,选中意味着使用选中批次创建装车任务

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.ass_activity_create_load_task);
        ButterKnife.bind(this);
        initAppBar("创建装车任务", true);

        presenter = new CarBatchNumLoader(this);

        applyFeatureSwitches();
        loadStashedData();

        // Starts the first refresh; the batch data arrives later in onBatchNum or onFailure.
        startRefresh();
    }

    /**
     * 恢复离开时的暂存数据: 车辆和已选网点
     */
    public void loadStashedData() {
        // Looks up the stash saved under the key pair "0","2"; its ext field holds a StashScanData
        // as JSON.
        LocalSaveOrder localData = LocalSaveOrder.getLocalData("0", "2");
        if (localData != null) {
            // Any parse error is swallowed, and the fields and views keep their defaults.
            try {
                StashScanData stashData = GsonUtil.get().fromJson(localData.ext, StashScanData.class);
                if (stashData != null) {
                    selectedCar = stashData.carInfo;
                    // Restoring a non-empty list here stops onBatchNum from adding the current
                    // point later.
                    selectedPoints = stashData.netPoints;

                    refreshCarView();
                    refreshRouteView();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 应用人工录入车牌号/预装批次 功能开关.
     */
    private void applyFeatureSwitches() {        // 人工录入车牌号
        // artery_batch   "checked":"custom", "manual_enable": true/false, 需要检查 manual_enable, 返回 true 可操作批次号，返回 false 不可操作
        boolean allowCustomBatch = false;
        boolean allowPreLoad = false;
        try {
            // A missing or non-JSON setting throws. For example, without "enable_tr_pre_list"
            // optJSONObject returns null and the next call throws, so the catch leaves both
            // switches off.
            JSONObject json = new JSONObject(AppSession.getInstance().getSetting());

            // 预装批次加载
            int enablePreLoad = json.optJSONObject("enable_tr_pre_list").optInt("value");
            // Only a value of exactly 1 shows the pre-load row.
            if (enablePreLoad == 1) allowPreLoad = true;

            JSONObject batchJson = json.optJSONObject("artery_batch");
            // Manual batch entry needs both "checked" equal to "custom" and manual_enable true;
            // either one alone leaves the text box disabled.
            if (TextUtils.equals(batchJson.optString("checked"), "custom")  && batchJson.optBoolean("manual_enable")) {
                allowCustomBatch = true;
            }
        } catch (Exception ignored) {
        }

        // 预装批次可选参数
        mLlPreLoadList.setVisibility(allowPreLoad ? View.VISIBLE : View.GONE);

        // 人工录入车辆可选参数
        mTvCarBatch.setEnabled(allowCustomBatch);
    }

    /**
     * Shows the chosen plate number with the coloured icon, or clears the text and shows the grey
     * icon when no car is chosen.
     */
    private void refreshCarView() {
        if (selectedCar == null) {
            mTvCarNum.setText("");
            mIvCar.setImageResource(R.drawable.ass_batch_load_car_grey);
        } else {
            mTvCarNum.setText(selectedCar.trNum);
            mIvCar.setImageResource(R.drawable.ass_batch_load_car);
        }
    }

    private void refreshRouteView() {
        if (selectedPoints == null || selectedPoints.isEmpty()) {
            mTvCities.setText("");
            mIvCities.setImageResource(R.drawable.ass_batch_load_route_grey);
        } else {
            // Joins company names with commas, so points A and B give "A,B". Dropping the trailing
            // comma is fine because the list is non-empty in this branch.
            StringBuilder builder = new StringBuilder();
            for (ScanVehicleData.NetPointInfo point : selectedPoints) {
                builder.append(point.companyName).append(",");
            }
            builder.deleteCharAt(builder.length() - 1);

            mTvCities.setText(builder);
            mIvCities.setImageResource(R.drawable.ass_batch_load_route);
        }
    }

    /**
     * With a pre-load batch, this takes the batch's route, drops any chosen car, shows the batch's
     * plate or "-" when it is blank, and locks the batch text box to the batch number. Without
     * one, only the pre-load row is cleared.
     */
    private void refreshPreLoadView() {
        if (preLoadBatch != null) {
            selectedCar = null;
            selectedPoints = preLoadBatch.route;
            // refreshCarView first shows the empty car state because selectedCar was just nulled;
            // the next two lines then overwrite it with the batch's plate.
            refreshCarView();
            refreshRouteView();

            mTvCarNum.setText(TextUtils.isEmpty(preLoadBatch.trNum) ? "-" : preLoadBatch.trNum);
            mIvCar.setImageResource(R.drawable.ass_batch_load_car);

            mTvCarBatch.setText(preLoadBatch.carBatch);
            mTvCarBatch.setEnabled(false);

            carBatch = preLoadBatch.carBatch;
            mTvPreLoadList.setText(carBatch);
            mIvPreLoadList.setImageResource(R.drawable.ass_batch_load_order);
        } else {
            mTvPreLoadList.setText("");
            mIvPreLoadList.setImageResource(R.drawable.ass_batch_load_order_grey);
        }
    }

    // ------------------------- 获取车辆批次 / 选择车辆 / 选择路线

    @OnClick(R.id.ll_car)
    void clickSelectCar() {
        if (preLoadBatch != null) {
            showTips("预装批次不可修改车辆信息"); // 预装批次不需要点击事件
        } else {
            CarListActivity.startForResult(this, REQUEST_SELECT_CAR);
        }
    }

    @OnClick(R.id.ll_cities)
    void clickSelectCities() {
        if (preLoadBatch != null) {
            showTips("预装批次不可修改路由信息"); // 预装批次不需要点击事件
        } else if (batchResponse != null) {
            // Passes the current choices plus the selectable points from the last batch reply, so
            // taps are ignored until that reply has come.
            ScanVehicleSelectRouteActivity.start(this, selectedPoints, batchResponse.pointList, REQUEST_SELECT_POINTS);
        }
    }

    @OnClick(R.id.tv_start_scan_btn)
    void clickScan() {
        // The pre-load path hands the whole batch to the pre-loading screen and closes this one.
        if (preLoadBatch != null) { // 有预装批次, 跳转扫码预装
            ScanVehiclePreLoadingActivity.launch(this, preLoadBatch);
            finish();
        } else {  // 创建批次
            // The new-batch path needs a car and at least one point, checked in that order.
            if (selectedCar == null) {
                showTips(R.string.ass_tip_need_select_car);
            } else if (selectedPoints == null || selectedPoints.isEmpty()) {
                showTips(R.string.ass_tip_need_select_point);
            } else {
                // Passes both the received batch number and the text box content, which may differ
                // when manual batch entry is enabled.
                ScanVehicleLoadActivity.start(this, "", "", "", "", "0", "0", carBatch, mTvCarBatch.getText().toString(), selectedPoints, selectedCar, false);
                finish();
            }
        }
    }

    @OnClick(R.id.ll_pre_load_list)
    void clickPreLoadList() {
        ScanVehiclePreLoadingBatchActivity.launchForResult(this, REQUEST_PRE_LOADING);
    }

    @Override
    public void loadData() {
        // Runs the batch request for lastCompanyId, which is null on the first load and empty when
        // at most one point is chosen.
        presenter.onSuccess(lastCompanyId);
    }

    @Override
    public void onBatchNum(CarBatchNumResponse data) {
        batchResponse = data;

        // Seeds the route with the first current point only when nothing is chosen yet, so stashed
        // or picked routes are kept.
        if (selectedPoints.isEmpty()) {
            selectedPoints.add(batchResponse.currPoint.get(0));
            refreshRouteView();
        }

        // Overwrites the text box only when the number changed, so a manually typed value survives
        // a refresh that returns the same number.
        if (!TextUtils.equals(data.carBatch, carBatch)) {
            mTvCarBatch.setText(batchResponse.carBatch);
        }
        carBatch = batchResponse.carBatch;

        finishRefresh(true);
    }

    @Override
    public void onFailure(String msg) {
        // A failed request shows the message and closes the screen.
        finishRefresh(false);
        showTips(msg);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker leaves all state unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_CAR:
                    selectedCar = (CarInfoModel) data.getSerializableExtra("car_info");
                    refreshCarView();
                    break;
                case REQUEST_SELECT_POINTS:
                    selectedPoints = (ArrayList<ScanVehicleData.NetPointInfo>) data.getSerializableExtra("selected_points");
                    // For example, points [A, B, C] give C's companyId, while a single point gives
                    // "", the same as when none are chosen.
                    String lastCompanyId = selectedPoints.size() <= 1 ? "" : selectedPoints.get(selectedPoints.size() - 1).companyId;
                    // A new batch request runs only when the last company changes, and its reply
                    // may rewrite the batch number text.
                    if (!lastCompanyId.equals(this.lastCompanyId)) {
                        this.lastCompanyId = lastCompanyId;
                        startRefresh();
                    }
                    refreshRouteView();
                    break;
                case REQUEST_PRE_LOADING:
                    // refreshPreLoadView also replaces the route and clears the car choice.
                    preLoadBatch = (BatchInfo) data.getSerializableExtra("pre_loading_batch");
                    refreshPreLoadView();
                    break;
            }
        }
    }

}
