/*
 * Shows a filter form for delivery batches and hands the chosen values back to the caller. The
 * eight-argument constructor works in two stages. First, the base constructor inflates and binds
 * the layout and calls setup(), which builds the company picker dialog, both suggestion adapters
 * and presenters, and wires the car-number and driver-name inputs. Then bindData stores the bundle
 * and date ranges, fills empty dates with defaults, and sets up the company picker and status
 * spinner. Input edits ask a presenter for suggestions, which come back through the show*Suggest
 * callbacks. Confirm packs the state into FilterParams for the OnSelectListener.
 */
package com.talritix.assistant.view.activity.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;
import assistant.common.utility.gson.GsonUtil;
import assistant.common.view.time.DateRangePickerDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.contract2.DriverSuggestApi;
import com.talritix.assistant.contract2.TruckSuggestApi;
import com.talritix.assistant.presenter3.RouteQueryPresenter;
import com.talritix.assistant.presenter3.SearchQueryPresenter;
import com.talritix.assistant.util.FilterableList;
import com.talritix.assistant.model.entity.common.DriverInfo;
import com.talritix.assistant.model.entity.waybill.DeliveryBatchFilter;
import com.talritix.assistant.model.entity.waybill.DeliveryBatchFilterBundle;
import com.talritix.assistant.view.adapter.DriverInfoSugAdapter;
import com.talritix.assistant.view.view.InstantAutoComplete;
import com.talritix.library.widget.PickerDialog;

import app.util.DateUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 送货 筛选弹窗
 */
public class DeliveryBatchFilterPopupWindow extends BasePopupWindow implements DriverSuggestApi.View2, TruckSuggestApi.View2 {

    @BindView(R.id.tv_company)
    TextView mTvCompany;

    @BindView(R.id.sp_batch_state)
    Spinner spBatchState;

    @BindView(R.id.tv_delivery_time)
    TextView tvDeliveryTime;

    @BindView(R.id.tv_finish_time)
    TextView tvFinishTime;

    @BindView(R.id.iac_car_number)
    InstantAutoComplete iacCarNumber;

    @BindView(R.id.iac_driver_name)
    InstantAutoComplete iacDriverName;

    @BindView(R.id.ev_batch_number)
    EditText evBatchNumber;


    /**
     * Created in initPickers and opened from the company field; its item and search callbacks
     * write companyKey and filter companyPicker.
     */
    private PickerDialog pickerDialog;

    private DriverInfoSugAdapter carAdapter;
    private DriverInfoSugAdapter driverAdapter;
    private SearchQueryPresenter driverPresenter;
    private RouteQueryPresenter carPresenter;
    private ArrayList<DriverInfo> driverList;
    /**
     * Shared by both inputs' item clicks and reused as the loop variable when suggestions are
     * parsed, so it holds whichever value was written last.
     */
    private DriverInfo selectedDriver;

    /**
     * Stays null when the bundle has no company list; the company field then gets no click
     * listener, so the dialog is never opened.
     */
    private FilterableList<DeliveryBatchFilter> companyPicker;

    private String companyKey, deliveryStart, deliveryEnd, finishStart, finishEnd, statusKey;
    // Whether the finish range was given or picked; the default one shown is not sent.
    private boolean finishPicked;
    private DeliveryBatchFilterBundle bundle;

    @Deprecated
    public DeliveryBatchFilterPopupWindow(Context context, OnSelectListener callback) {
        super(context, callback);
    }

    @Deprecated
    public DeliveryBatchFilterPopupWindow(Context context, OnSelectListener callback, Activity mActivity) {
        super(context, callback, mActivity);
    }

    /**
     * 初始化构造方法
     */
    public DeliveryBatchFilterPopupWindow(Context context, OnSelectListener callback, Activity mActivity,
                                          DeliveryBatchFilterBundle bundle, String deliveryStart, String deliveryEnd, String finishStart,
                                          String finishEnd) {
        // The chained constructors reach BasePopupWindow, which binds the views and runs setup().
        // That way bindData below can write to bound views, and pickerDialog exists before the
        // company field becomes clickable.
        this(context, callback, mActivity);

        bindData(bundle, deliveryStart, deliveryEnd, finishStart, finishEnd);
    }

    @Override
    protected void setup() {
        initAll();
    }

    private void bindData(DeliveryBatchFilterBundle bundle, String deliveryStart, String deliveryEnd,
                          String finishStart, String finishEnd) {
        this.bundle = bundle;
        this.deliveryStart = deliveryStart;
        this.deliveryEnd = deliveryEnd;
        this.finishStart = finishStart;
        this.finishEnd = finishEnd;
        // Computed before the defaults below are filled in, so a default finish range is shown but
        // not counted as picked. For example, finishStart "" and finishEnd "" give false, and
        // confirm() later sends "" for both while the field displays the default range.
        this.finishPicked = !TextUtils.isEmpty(finishStart) && !TextUtils.isEmpty(finishEnd);
        if (TextUtils.isEmpty(this.deliveryStart)) {
            // Empty dates become the yyyy-MM-dd strings for offsets -30 and 0, so an unset
            // delivery range still goes out with values.
            this.deliveryStart = DateUtils.getDateString("yyyy-MM-dd", -30L);
        }
        if (TextUtils.isEmpty(this.deliveryEnd)) {
            this.deliveryEnd = DateUtils.getDateString("yyyy-MM-dd", 0L);
        }
        if (TextUtils.isEmpty(this.finishStart)) {
            this.finishStart = DateUtils.getDateString("yyyy-MM-dd", -30L);
        }
        if (TextUtils.isEmpty(this.finishEnd)) {
            this.finishEnd = DateUtils.getDateString("yyyy-MM-dd", 0L);
        }
        // A null list skips its setup, leaving companyPicker null or statusKey unset.
        if (null != this.bundle.compayFilter) {
            initCompanyFilter();
        }
        if (null != this.bundle.statusFilter) {
            initBatchState();
        }
        if (!TextUtils.isEmpty(this.deliveryStart) && !TextUtils.isEmpty(this.deliveryEnd)) {
            tvDeliveryTime.setText(this.deliveryStart + "~" + this.deliveryEnd);
        } else {
            tvDeliveryTime.setHint("请选择送货时间");
        }
        if (!TextUtils.isEmpty(this.finishStart) && !TextUtils.isEmpty(this.finishEnd)) {
            tvFinishTime.setText(this.finishStart + "~" + this.finishEnd);
        } else {
            tvFinishTime.setHint("请选择完成时间");
        }
    }


    private void initAll() {
        // initPickers must come first because the input setup below attaches driverAdapter and
        // carAdapter, and its listeners call the presenters that initPickers creates.
        initPickers();
        initCarInput();
        initDriverInput();
    }

    private void initCompanyFilter() {
        ArrayList<DeliveryBatchFilter> tmpCompanyFilter = new ArrayList<>();
        // The entries are copied into a new list before wrapping, so FilterableList does not hold
        // bundle.compayFilter itself; the items are shared.
        tmpCompanyFilter.addAll(bundle.compayFilter);
        companyPicker = new FilterableList<>(tmpCompanyFilter);
        mTvCompany.setOnClickListener(v -> {
            pickerDialog.show(activity.getFragmentManager(), "");
            // A fragment manager commits show() asynchronously, so the full list is handed to the
            // dialog 10 ms later on this thread's looper rather than in the same call.
            new Handler().postDelayed(() -> pickerDialog.setData(companyPicker.filtered()), 10);
        });
    }

    private void initDriverInput() {
        iacDriverName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String name = iacDriverName.getText().toString().trim();
                // Every edit sends a new suggestion request with the trimmed text, including the
                // setText calls made by an item click or by cancel().
                driverPresenter.requestDriverSuggest(name, "");

            }
        });
        iacDriverName.setOnItemClickListener((parent, view, position, id) -> {
            selectedDriver = driverAdapter.getItem(position);
            iacDriverName.setText(selectedDriver.driverName);
            moveCursorToEnd(iacDriverName);
        });

        // Touching the field also requests suggestions for its current text; returning false lets
        // normal touch handling such as focus and cursor placement continue.
        iacDriverName.setOnTouchListener((v, event) -> {
            driverPresenter.requestDriverSuggest(iacDriverName.getText().toString().trim(), "");
            return false;
        });

        iacDriverName.setAdapter(driverAdapter);
        // With a threshold of 1, the dropdown can appear after a single typed character.
        iacDriverName.setThreshold(1);
    }

    private void initCarInput() {
        iacCarNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String key = iacCarNumber.getText().toString().trim();
                // The "1" argument matches the type that carAdapter was created with in
                // initPickers.
                carPresenter.requestTruckSuggest(key, "1", null, null);
            }
        });
        iacCarNumber.setOnItemClickListener((parent, view, position, id) -> {
            selectedDriver = carAdapter.getItem(position);
            iacCarNumber.setText(selectedDriver.driverNum);
            moveCursorToEnd(iacCarNumber);
        });

        iacCarNumber.setOnTouchListener((v, event) -> {
            carPresenter.requestTruckSuggest(iacCarNumber.getText().toString().trim(), "1", null, null);
            return false;
        });

        iacCarNumber.setAdapter(carAdapter);
        iacCarNumber.setThreshold(1);
    }

    private void initPickers() {

        // Picking a company stores its key for confirm() and shows the item's toString(); search
        // text refilters companyPicker and replaces the dialog's data.
        pickerDialog = new PickerDialog().setContext(context).setHint("请输入网点").setOnItemClickListener((item, obj) -> {
            final DeliveryBatchFilter bean = (DeliveryBatchFilter) obj;
            companyKey = bean.key;
            mTvCompany.setText(bean.toString());
        }).setOnSearchListener(keyword -> pickerDialog.setData(companyPicker.filter(keyword)));
        driverAdapter = new DriverInfoSugAdapter(context, "");
        carAdapter = new DriverInfoSugAdapter(context, "1");
        // Both presenters get this popup as their view and answer through the show*Suggest methods
        // below.
        driverPresenter = new SearchQueryPresenter(this);
        carPresenter = new RouteQueryPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ass_activity_delivery_filter_batch;
    }

    /**
     * 批次状态
     */
    private void initBatchState() {
        spBatchState.setAdapter(new ArrayAdapter(context, R.layout.ass_list_item_sp_view, bundle.statusFilter));
        spBatchState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                statusKey = bundle.statusFilter.get(i).key;

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Reads the current selection at once, because onItemSelected is delivered later; a
        // confirm before then still carries a status key. statusFilter must not be empty, since an
        // empty spinner reports position -1 and get(-1) throws.
        statusKey = bundle.statusFilter.get(spBatchState.getSelectedItemPosition()).key;
    }

    @OnClick(R.id.tv_delivery_time)
    void deliveryTime() {
        // The dialog opens on the stored range, parsed from the same yyyy-MM-dd strings that this
        // method writes back.
        DateRangePickerDialog
                .newInstance(2004, DateUtils.parseTime("yyyy-MM-dd", deliveryStart),
                        DateUtils.parseTime("yyyy-MM-dd", deliveryEnd))
                .show(activity.getFragmentManager(),
                        (y1, m1, d1, y2, m2, d2, startTime, endTime) -> {
                            // The format zero-pads each part, so month 3 and day 5 become 03 and
                            // 05, and the result matches the yyyy-MM-dd pattern that parseTime
                            // reads next time.
                            deliveryStart = String.format("%04d-%02d-%02d", y1, m1, d1);
                            deliveryEnd = String.format("%04d-%02d-%02d", y2, m2, d2);
                            tvDeliveryTime.setText(deliveryStart + "~" + deliveryEnd);
                        });
    }

    @OnClick(R.id.tv_finish_time)
    void finishTime() {
        DateRangePickerDialog
                .newInstance(2004, DateUtils.parseTime("yyyy-MM-dd", finishStart),
                        DateUtils.parseTime("yyyy-MM-dd", finishEnd))
                .show(activity.getFragmentManager(),
                        (y1, m1, d1, y2, m2, d2, startTime, endTime) -> {
                            finishStart = String.format("%04d-%02d-%02d", y1, m1, d1);
                            finishEnd = String.format("%04d-%02d-%02d", y2, m2, d2);
                            // Once set, finishPicked stays true for the life of the popup;
                            // cancel() does not reset it.
                            finishPicked = true;
                            tvFinishTime.setText(finishStart + "~" + finishEnd);
                        });
    }

    @OnClick(R.id.v_bottom)
    void clickBottomBg() {
        dismiss();
    }

    @OnClick(R.id.tv_cancel)
    void cancel() {
        // Resets only the company and the text inputs. Status, both date ranges and finishPicked
        // keep their values, and the popup stays open. Clearing the two suggestion inputs also
        // fires requests for empty text.
        mTvCompany.setText("");
        companyKey = "";
        iacCarNumber.setText("");
        iacDriverName.setText("");
        evBatchNumber.setText("");
    }

    /**
     * Delivery dates are passed on, and the finish range once it was given or picked.
     */
    @OnClick(R.id.tv_btn_confirm)
    void confirm() {
        FilterParams filterParam = new FilterParams();
        // companyKey is null if no company was picked and cancel() was never pressed, and "" after
        // cancel().
        filterParam.companyKey = companyKey;
        filterParam.statusKey = statusKey;
        filterParam.deliveryStart = deliveryStart;
        filterParam.deliveryEnd = deliveryEnd;
        filterParam.finishStart = finishPicked ? finishStart : "";
        filterParam.finishEnd = finishPicked ? finishEnd : "";
        filterParam.carNumber = iacCarNumber.getText().toString().trim();
        filterParam.driverName = iacDriverName.getText().toString().trim();
        filterParam.batchNumber = evBatchNumber.getText().toString().trim();

        if (callback != null) {
            callback.onSelected(filterParam);
        }
        // The popup closes whether or not a listener was registered.
        dismiss();
    }

    /**
     * FilterParams is an inner, non-static class, so each instance holds a reference to the popup
     * that created it.
     */
    public class FilterParams {

        public String companyKey;
        public String statusKey;
        public String deliveryStart;
        public String deliveryEnd;
        public String finishStart;
        public String finishEnd;
        public String carNumber;
        public String driverName;
        public String batchNumber;

    }

    /**
     * Called after setText so that typing continues from the end of the inserted text.
     */
    public void moveCursorToEnd(EditText editText) {
        Spannable spannable = editText.getText();
        if (spannable != null) {
            Selection.setSelection(spannable, spannable.length());
        }
    }

    @Override
    public void showTruckSuggest(ApiResponse response, String businessStatus) {
        Log.i("yyy", response.getData());
        driverList = new ArrayList<>();
        try {
            // response.getData() must hold a JSON array. Gson turns each element into a
            // DriverInfo, and a fresh list replaces carAdapter's data. On a JSONException the
            // stack trace is printed and the adapter keeps its previous suggestions.
            JSONArray jsonList = new JSONArray(response.getData());
            for (int i = 0; i < jsonList.length(); i++) {
                selectedDriver = GsonUtil.getGson().fromJson(jsonList.get(i).toString(), DriverInfo.class);
                driverList.add(selectedDriver);
            }
            carAdapter.setDrivers(driverList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showTruckSuggestError(ApiResponse response) {

    }

    @Override
    public void showDriverSuggest(ApiResponse response) {
        Log.i("yyy", response.getData());
        driverList = new ArrayList<>();
        try {
            // Same parsing as showTruckSuggest, but the result goes to driverAdapter.
            JSONArray jsonList = new JSONArray(response.getData());
            for (int i = 0; i < jsonList.length(); i++) {
                selectedDriver = GsonUtil.getGson().fromJson(jsonList.get(i).toString(), DriverInfo.class);
                driverList.add(selectedDriver);
            }
            driverAdapter.setDrivers(driverList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showDriverSuggestError(ApiResponse response) {

    }
}
