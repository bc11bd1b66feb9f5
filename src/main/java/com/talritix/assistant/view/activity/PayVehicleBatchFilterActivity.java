/*
 * Edits the filter for a batch list of vehicle payments: batch number, driver, car number, date
 * range, fee type and settlement state. initData restores earlier values from the incoming bundle
 * and builds the code-to-label maps, presenters and suggestion adapters. initViews builds the
 * pickers from those maps and wires the two autocomplete fields. Every edit in those fields asks a
 * presenter for suggestions, which come back through showDriverSuggest and showTruckSuggest.
 * clickFilter writes the current values back under the same bundle keys initData reads and
 * finishes with RESULT_OK.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;
import assistant.common.utility.gson.GsonUtil;
import assistant.common.view.time.DateRangeListener;
import assistant.common.view.time.DateRangePickerDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.common.DriverInfo;
import com.talritix.assistant.model.entity.pda.CarInfoModel;
import com.talritix.assistant.presenter3.RouteQueryPresenter;
import com.talritix.assistant.presenter3.SearchQueryPresenter;
import com.talritix.assistant.contract2.DriverSuggestApi;
import com.talritix.assistant.contract2.TruckSuggestApi;
import com.talritix.assistant.view.adapter.DriverInfoSugAdapter;
import com.talritix.assistant.view.view.InstantAutoComplete;
import com.talritix.library.widget.EditCancelText;
import com.talritix.library.widget.picker.ActionSheet;

import app.base.BaseActivity;
import app.util.DateUtils;
import app.util.PreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class PayVehicleBatchFilterActivity extends BaseActivity implements DriverSuggestApi.View2, TruckSuggestApi.View2 {

    /**
     * Request code matched in onActivityResult to take a car number from a car_info result.
     */
    private static final int REQUEST_CAR = 1000;

    @BindView(R.id.tv_filter) TextView mTvFilter;
    @BindView(R.id.tv_freight) TextView mTvFreight;
    @BindView(R.id.tv_settle_status) TextView mTvSettleStatus;
    @BindView(R.id.tv_time) TextView mTvTime;
    @BindView(R.id.act_car_num) InstantAutoComplete mActCarNum;
    @BindView(R.id.act_driver) InstantAutoComplete mActDriver;
    @BindView(R.id.ll_freightType_fragment) LinearLayout mLlFreightTypeFragment;
    @BindView(R.id.tv_batch) EditCancelText mTvBatch;
    @BindView(R.id.time_label) TextView mTimeLabel;

    private ArrayList<DriverInfo> driverList;
    private ActionSheet.Builder freightPicker;
    private ActionSheet.Builder settlePicker;

    /**
     * Read from the bundle with 91 as default. 91 builds the fee-type picker, while 92, 93 and 94
     * hide the fee-type row.
     */
    private int vehicleType;

    private long startMillis=0,endMillis=0;

    /**
     * Initially seven days ago and today, both in yyyy-MM-dd; initData replaces them with the
     * bundle's start_time and end_time.
     */
    private String startDate = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd", -7L);  //起始日期
    private String endDate = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd", 0L);      //末尾日期

    /**
     * Both map the codes sent in the filter to the labels shown. The pickers list the labels and
     * map a tapped index back to a code.
     */
    private HashMap<String, String> feeTypeMap;
    private HashMap<String, String> settleStatusMap;
    /**
     * Codes, not labels: keys of feeTypeMap and settleStatusMap.
     */
    private String feeType = "0",settleState = "10";                    //筛选传递的参数
    private String driverName = "";

    /**
     * Set when a suggestion is picked, but also overwritten by each entry parsed from a suggestion
     * response.
     */
    private DriverInfo selectedDriver;
    private SearchQueryPresenter driverPresenter;
    private RouteQueryPresenter carPresenter;
    private DriverInfoSugAdapter carNumAdapter;
    private DriverInfoSugAdapter driverAdapter;
    private String companyId;

    public static void launch(Activity activity, int vehicleType) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("pay_vehicle_type", vehicleType);
        intent.putExtra("default_bundle_key", bundle);
        intent.setClass(activity, PayVehicleBatchFilterActivity.class);
        activity.startActivity(intent);
    }


    private void initData() {
        settleStatusMap = new HashMap<>();
        feeTypeMap = new HashMap<>();

        feeTypeMap.put("0","全部");
        feeTypeMap.put("10","发站费用");
        feeTypeMap.put("20","到站费用");

        settleStatusMap.put("0","全部");
        settleStatusMap.put("10","未结清");
        settleStatusMap.put("20","已结清");

        driverPresenter = new SearchQueryPresenter(this);
        carPresenter = new RouteQueryPresenter(this);

        carNumAdapter = new DriverInfoSugAdapter(this, "1");
        driverAdapter = new DriverInfoSugAdapter(this, "");
        mActDriver.setAdapter(driverAdapter);
        mActCarNum.setAdapter(carNumAdapter);

        // The company id comes from stored preferences and scopes every truck suggestion request.
        companyId = PreferenceStore.getString("152e071200d0435c", "company_id");
        Bundle bundle = getBundle();

        // Values are restored here before initViews adds the text watchers, so filling the two
        // autocomplete fields does not fire suggestion requests.
        vehicleType = bundle.getInt("pay_vehicle_type", 91);
        mTvBatch.setText(bundle.getString("car_batch", ""));

        driverName = bundle.getString("driver_name", "");
        mActDriver.setText(driverName);

        // The bundle's dates replace the field defaults; a missing key yields an empty string.
        startDate = bundle.getString("start_time", "");
        endDate = bundle.getString("end_time", "");
        mTvTime.setText(startDate + "至" + endDate);

        mActCarNum.setText(bundle.getString("car_number", ""));

        feeType = bundle.getString("fee_type", "");
        settleState = bundle.getString("settle_state", "");

        // Labels are looked up by code, so settle_state 10, for example, shows 未结清.
        mTvFreight.setText(feeTypeMap.get(feeType));
        mTvSettleStatus.setText(settleStatusMap.get(settleState));
    }

    private void initViews() {
        initAppBar("批次筛选", true);

        settlePicker = new ActionSheet.Builder(this,getFragmentManager())
                .setCancelable(true)
                .setItems(settleStatusMap.values().toArray(new String[settleStatusMap.values().size()]))
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onItemClick(ActionSheet actionSheet, int index) {
                        // A HashMap's values() and keySet() walk the same table, so index i in the
                        // label array and index i in the key array belong to the same entry while
                        // the map is unchanged. The shown order is the hash order, not the
                        // insertion order 0, 10, 20.
                        settleState = (String) settleStatusMap.keySet().toArray()[index];
                        mTvSettleStatus.setText(settleStatusMap.get(settleState));
                    }
                });


        // Only type 91 builds freightPicker. For 92 to 94 the fee-type row is hidden so it cannot
        // be tapped.
        switch(vehicleType){
            case  91:
                freightPicker = new ActionSheet.Builder(this,getFragmentManager())
                        .setCancelable(true)
                        .setItems(feeTypeMap.values().toArray(new String[feeTypeMap.values().size()]))
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                            }
                            @Override
                            public void onItemClick(ActionSheet actionSheet, int index) {
                                feeType = (String) feeTypeMap.keySet().toArray()[index];
                                mTvFreight.setText(feeTypeMap.get(feeType));
                            }
                        });


                break;
            case  92:
            case  93:
            case  94:
                mLlFreightTypeFragment.setVisibility(View.GONE);
                break;

        }

        mActCarNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit, including text written back by picking a suggestion, and
                // asks for trucks matching the current text. The company id is passed both as a
                // one-element list and on its own, and the reply arrives in showTruckSuggest.
                ArrayList<String> comId = new ArrayList<>();
                comId.add(companyId);
                //根据车牌查询
                carPresenter.requestTruckSuggest(editable.toString(), "1", comId, companyId);
            }
        });
        mActDriver.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                driverPresenter.requestDriverSuggest(editable.toString(), "");
            }
        });

        // Car suggestions are DriverInfo entries whose driverNum is written into the field; the
        // driver field writes driverName instead.
        mActCarNum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedDriver = carNumAdapter.getItem(position);
                mActCarNum.setText(selectedDriver.driverNum);
            }
        });

        mActDriver.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedDriver = driverAdapter.getItem(position);
                mActDriver.setText(selectedDriver.driverName);
            }
        });

    }

    @Override
    public void showDriverSuggest(ApiResponse driverInfoResult) {
        // Parses the response data as a JSON array and maps each element to a DriverInfo with
        // Gson. An empty array gives the adapter an empty list. On a JSONException the trace is
        // printed and the adapter keeps its old list.
        ArrayList<DriverInfo> values = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(driverInfoResult.getData());
            for (int i = 0; i < jsonArray.length(); i++) {
                selectedDriver = GsonUtil.getInstance().fromJson(jsonArray.get(i).toString(), DriverInfo.class);
                values.add(selectedDriver);
            }
            driverAdapter.setDrivers(values);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Errors are ignored and the previous suggestions stay.
     */
    @Override
    public void showDriverSuggestError(ApiResponse message) {

    }

    /**
     * Same parsing as showDriverSuggest but fills the car-number adapter; the id argument is not
     * used.
     */
    @Override
    public void showTruckSuggest(ApiResponse truckInfoResult, final String id) {
        ArrayList<DriverInfo> values = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(truckInfoResult.getData());
            for (int i = 0; i < jsonArray.length(); i++) {
                selectedDriver = GsonUtil.getInstance().fromJson(jsonArray.get(i).toString(), DriverInfo.class);
                values.add(selectedDriver);
            }
            carNumAdapter.setDrivers(values);
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    @Override
    public void showTruckSuggestError(ApiResponse message) {


    }


    @OnClick(R.id.tv_freight)
    void clickFreight() {
       // Opens the fee-type sheet through the builder made in initViews, which exists only for
       // type 91.
       freightPicker.build();
    }


    @OnClick(R.id.tv_settle_status)
    void clickSettle() {
        settlePicker.build();
    }

    @OnClick(R.id.tv_time)
    void clickTime() {
        // The picker opens on the current startDate and endDate parsed as yyyy-MM-dd. The picked
        // parts are zero-padded back into that pattern, so month 3 and day 5 become 03 and 05. The
        // strings then parse again on the next open and match the format sent in the filter.
        DateRangePickerDialog.newInstance(2005,
                DateUtils.parseMillisWithPattern("yyyy-MM-dd", startDate),
                DateUtils.parseMillisWithPattern("yyyy-MM-dd", endDate)
        ).show(getFragmentManager(), new DateRangeListener() {
            @Override
            public void onDateRangeSelected(int startYear, int startMonth, int startDay,
                                       int endYear, int endMonth, int endDay,
                                       long startTime, long endTime) {

                String startY = String.format("%04d", startYear);
                String startM = String.format("%02d", startMonth);
                String startD = String.format("%02d", startDay);
                startDate = startY + "-" + startM + "-" + startD;

                String endY = String.format("%04d", endYear);
                String endM = String.format("%02d", endMonth);
                String endD = String.format("%02d", endDay);
                endDate = endY + "-" + endM + "-" + endD;

                mTvTime.setText(startDate + "至" + endDate);
            }
        });
    }


    /**
     * Text fields are read as they stand, so a driver or car number typed but never picked from
     * the suggestions is still sent. fee_type is included even when its row is hidden. The keys
     * match those initData reads, so passing this bundle back in restores the same filter.
     */
    @OnClick(R.id.tv_filter)
    void clickFilter() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        bundle.putString("car_batch", mTvBatch.getText().toString());
        bundle.putString("driver_name", mActDriver.getText().toString());
        bundle.putString("start_time", startDate);
        bundle.putString("end_time", endDate);
        bundle.putString("car_number", mActCarNum.getText().toString());
        bundle.putString("fee_type", feeType);
        bundle.putString("settle_state", settleState);

        intent.putExtra("default_bundle_key", bundle);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK reply with data for REQUEST_CAR is used. The trNum of its car_info
        // extra fills the car number field, and that edit also triggers a truck suggestion
        // request.
        if (data != null) {
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case REQUEST_CAR:
                        CarInfoModel carInfoModel = (CarInfoModel) data.getSerializableExtra("car_info");
                        mActCarNum.setText(carInfoModel.trNum);
                        break;
                }
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ass_activity_vehicle_pay_advance_filter);
        // Views must be bound before initData, which writes into them.
        ButterKnife.bind(this);


        // initData must run first: initViews builds the pickers from the maps and reads
        // vehicleType, which initData sets.
        initData();
        initViews();
    }



}
