/*
 * Collects filter choices for delivery batches and returns them to the launching screen. start()
 * packs company and status options into a serializable bundle, adds four date strings and launches
 * for a result. onCreate binds views, then initViews reads those extras, wires the company picker
 * and status spinner and creates the adapters and presenters. The car and driver fields then ask
 * their presenters for suggestions on each edit or touch, and the suggestion callbacks parse a
 * JSON array into DriverInfo rows for the matching adapter. confirm() sends every value back with
 * RESULT_OK.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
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
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.contract2.DriverSuggestApi;
import com.talritix.assistant.contract2.TruckSuggestApi;
import com.talritix.assistant.presenter3.SearchQueryPresenter;
import com.talritix.assistant.presenter3.RouteQueryPresenter;
import com.talritix.assistant.util.FilterableList;
import com.talritix.assistant.model.entity.common.DriverInfo;
import com.talritix.assistant.model.entity.waybill.DeliveryBatchFilter;
import com.talritix.assistant.model.entity.waybill.DeliveryBatchFilterBundle;
import com.talritix.assistant.view.adapter.DriverInfoSugAdapter;
import com.talritix.assistant.view.view.InstantAutoComplete;
import com.talritix.library.widget.PickerDialog;

import app.base.BaseActivity;
import app.util.DateUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Both presenters are built with this activity as their view, so results for either input reach
 * the View2 callbacks below.
 */
public class DeliveryFilterBatchActivity extends BaseActivity implements DriverSuggestApi.View2, TruckSuggestApi.View2 {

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
     * Read from the "bundle" extra in initViews; setupCompanyFilter and setupStatusSpinner read
     * its lists, so they can only run after this is assigned.
     */
    private DeliveryBatchFilterBundle bundle;

    private PickerDialog companyDialog;
    /**
     * resetFilter() gives the full list when the dialog opens, and filter(query) narrows it as the
     * user types.
     */
    private FilterableList<DeliveryBatchFilter> companyFilter;

    /**
     * Stays null until a company is picked in the dialog, and confirm() sends it as is.
     */
    private String companyId;
    /**
     * Seeded from the spinner's current position in setupStatusSpinner and changed on each
     * selection; null if the bundle had no status list.
     */
    private String statusKey;

    /**
     * Strings in the yyyy-MM-dd form, taken from the launch extras, replaced by the date picker
     * and returned by confirm().
     */
    private String deliveryStartTime;
    private String deliveryEndTime;

    /**
     * Same life cycle as the delivery range, but set through the finish-time picker.
     */
    private String finishStartTime;
    private String finishEndTime;


    private SearchQueryPresenter driverPresenter;
    private DriverInfoSugAdapter driverAdapter;
    /**
     * Rebuilt as a new list in each suggestion callback, and handed whole to one adapter.
     */
    private ArrayList<DriverInfo> driverList;
    /**
     * Holds the last DriverInfo written either by an item click in either field or by the parse
     * loops in the callbacks. confirm() reads the fields' text instead.
     */
    private DriverInfo selectedDriver;

    private RouteQueryPresenter carPresenter;
    /**
     * Same adapter class as the driver list, but built with "1" instead of "" in initViews; car
     * picks read driverNum rather than driverName.
     */
    private DriverInfoSugAdapter carAdapter;

    /**
     * Only called when bundle.compayFilter is non-null, so the company field only opens a picker
     * when options were supplied.
     */
    private void setupCompanyFilter() {

        ArrayList<DeliveryBatchFilter> list = new ArrayList<>();
        list.addAll(bundle.compayFilter);

        companyFilter = new FilterableList<>(list);

        mTvCompany.setOnClickListener(v -> {
            companyDialog.show(getFragmentManager(), "");
            // Posting resetFilter() 10 ms after show() clears any earlier query, so each opening
            // starts from the full list.
            new Handler().postDelayed(() -> companyDialog.updateList(companyFilter.resetFilter()), 10L);
        });
    }

    /**
     * Needs driverAdapter and driverPresenter, which initViews creates; onCreate calls this
     * afterwards.
     */
    private void setupDriverInput() {
        iacDriverName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The request fires on every edit, including the setText done by an item click, so
                // picking a name also requests suggestions for that exact name.
                String keyword = iacDriverName.getText().toString().trim();
                driverPresenter.requestDriverSuggest(keyword, "");
            }
        });


        iacDriverName.setOnItemClickListener((parent, view, position, id) -> {
            selectedDriver = driverAdapter.getItem(position);
            //更新数据
            iacDriverName.setText(selectedDriver.driverName);
            //光标移到末尾
            moveCursorToEnd(iacDriverName);
        });

        iacDriverName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Asks for suggestions for the current text, even when it is empty, so a list can
                // appear before any typing. Returning false lets the field still handle the touch
                // for focus and cursor.
                driverPresenter.requestDriverSuggest(iacDriverName.getText().toString().trim(), "");
                return false;
            }
        });

        iacDriverName.setAdapter(driverAdapter);
        // The list drops down once one character is typed.
        iacDriverName.setThreshold(1);
    }

    /**
     * Same wiring as the driver field, but it talks to the truck presenter and the car adapter.
     */
    private void setupCarInput() {
        iacCarNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = iacCarNumber.getText().toString().trim();
                // The "1" matches the second argument given to carAdapter; the other two arguments
                // are passed as null.
                carPresenter.requestTruckSuggest(keyword, "1", null, null);
            }
        });


        iacCarNumber.setOnItemClickListener((parent, view, position, id) -> {
            // A car pick fills the field from driverNum, and the cursor is moved past it.
            selectedDriver = carAdapter.getItem(position);
            //更新数据
            iacCarNumber.setText(selectedDriver.driverNum);
            //光标移到末尾
            moveCursorToEnd(iacCarNumber);
        });

        iacCarNumber.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                carPresenter.requestTruckSuggest(iacCarNumber.getText().toString().trim(), "1", null, null);
                return false;
            }
        });

        iacCarNumber.setAdapter(carAdapter);
        iacCarNumber.setThreshold(1);
    }

    private void setupStatusSpinner() {

        // ArrayAdapter shows each DeliveryBatchFilter through its toString().
        spBatchState.setAdapter(new ArrayAdapter<DeliveryBatchFilter>(this, R.layout.ass_list_item_sp_view, bundle.statusFilter));

        spBatchState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes straight into statusFilter because the adapter wraps that
                // same list.
                statusKey = bundle.statusFilter.get(position).key;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Spinner reports its first selection only after layout, so the key is read here at once;
        // confirm() then has a value even if pressed before that callback.
        int position = spBatchState.getSelectedItemPosition();
        statusKey = bundle.statusFilter.get(position).key;

    }

    /**
     * Order matters: the dialog exists before setupCompanyFilter wires the click that shows it,
     * and the extras are read before the lists and dates are used.
     */
    private void initViews() {

        initAppBar("送货批次筛选", true);

        // The query lambda reads companyFilter, which is set whenever the dialog can open, because
        // only setupCompanyFilter wires the click that shows it.
        companyDialog = new PickerDialog().setContext(this).setHint("请输入网点").setOnItemClickListener((position, item) -> {
            DeliveryBatchFilter filter = (DeliveryBatchFilter) item;
            companyId = filter.key;
            mTvCompany.setText(filter.toString());
        }).setQueryListener(query -> {
            companyDialog.updateList(companyFilter.filter(query));
        });

        // start() always fills this extra.
        bundle = (DeliveryBatchFilterBundle) getIntent().getSerializableExtra("bundle");
        deliveryStartTime = getIntent().getStringExtra("delivery_start_time");
        deliveryEndTime = getIntent().getStringExtra("delivery_end_time");
        finishStartTime = getIntent().getStringExtra("finish_start_time");
        finishEndTime = getIntent().getStringExtra("finish_end_time");

        if (bundle.compayFilter != null) {
            setupCompanyFilter();
        }

        if (bundle.statusFilter != null) {
            setupStatusSpinner();
        }

        // The range is shown only when both ends are present; otherwise a hint appears, though a
        // lone end is still sent back by confirm().
        if (!TextUtils.isEmpty(deliveryStartTime) && !TextUtils.isEmpty(deliveryEndTime)) {
            tvDeliveryTime.setText(deliveryStartTime + "~" + deliveryEndTime);
        } else {
            tvDeliveryTime.setHint("请选择送货时间");
        }


        if (!TextUtils.isEmpty(finishStartTime) && !TextUtils.isEmpty(finishEndTime)) {
            tvFinishTime.setText(finishStartTime + "~" + finishEndTime);
        } else {
            tvFinishTime.setHint("请选择完成时间");
        }

        // The second argument is what separates the driver adapter from the car adapter.
        driverAdapter = new DriverInfoSugAdapter(this, "");
        carAdapter = new DriverInfoSugAdapter(this, "1");

        driverPresenter = new SearchQueryPresenter(this);
        carPresenter = new RouteQueryPresenter(this);

    }

    @OnClick(R.id.tv_cancel)
    void cancel() {
        finish();
    }

    /**
     * Text fields return trimmed strings, so an empty field gives "" rather than null; companyId
     * and statusKey can be null.
     */
    @OnClick(R.id.tv_btn_confirm)
    void confirm() {

        Intent intent = new Intent();

        // 筛选条件依次入包
        intent.putExtra("company_id", companyId);
        intent.putExtra("status", statusKey);
        intent.putExtra("delivery_start", deliveryStartTime);
        intent.putExtra("delivery_end", deliveryEndTime);
        // The finish range is sent as the user picked it.
        intent.putExtra("finish_start", finishStartTime);
        intent.putExtra("finish_end", finishEndTime);
        // Taken from the field text rather than a picked suggestion, so free-typed values are
        // returned too.
        intent.putExtra("car_number", iacCarNumber.getText().toString().trim());
        intent.putExtra("driver_name", iacDriverName.getText().toString().trim());
        intent.putExtra("batch_number", evBatchNumber.getText().toString().trim());

        setResult(RESULT_OK, intent);
        finish();

    }

    @OnClick(R.id.tv_delivery_time)
    void deliveryTime() {

        // The current strings are parsed with the same yyyy-MM-dd pattern the callback writes, so
        // the picker opens on the range already chosen.
        DateRangePickerDialog.create(
                2004,
                DateUtils.parseMillisWithPattern("yyyy-MM-dd", deliveryStartTime),
                DateUtils.parseMillisWithPattern("yyyy-MM-dd", deliveryEndTime)
        ).show(getFragmentManager(), (sYear, sMonth, sDay, eYear, eMonth, eDay, startCancel, endCancel) -> {

            // Zero padding gives a four-digit year and two-digit month and day, so month 3 becomes
            // "03" and the string parses again on the next opening.
            deliveryStartTime = String.format("%04d-%02d-%02d", sYear, sMonth, sDay);
            deliveryEndTime = String.format("%04d-%02d-%02d", eYear, eMonth, eDay);

            tvDeliveryTime.setText(deliveryStartTime + "~" + deliveryEndTime);
        });

    }

    @OnClick(R.id.tv_finish_time)
    void finishTime() {

        DateRangePickerDialog.create(
                2004,
                DateUtils.parseMillisWithPattern("yyyy-MM-dd", finishStartTime),
                DateUtils.parseMillisWithPattern("yyyy-MM-dd", finishEndTime)
        ).show(getFragmentManager(), (sYear, sMonth, sDay, eYear, eMonth, eDay, startCancel, endCancel) -> {

            finishStartTime = String.format("%04d-%02d-%02d", sYear, sMonth, sDay);
            finishEndTime = String.format("%04d-%02d-%02d", eYear, eMonth, eDay);

            tvFinishTime.setText(finishStartTime + "~" + finishEndTime);
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ass_activity_delivery_filter_batch);
        ButterKnife.bind(this);

        // initViews must come first: the two setup calls attach adapters and call presenters that
        // it creates.
        initViews();
        setupCarInput();
        setupDriverInput();
    }

    /**
     * Each array element is turned back into a string and read by Gson as a DriverInfo. An empty
     * array gives an empty list. On a JSONException the trace is printed and the adapter keeps its
     * old rows.
     */
    @Override
    public void showDriverSuggest(ApiResponse response) {

        Log.i("yyy", response.getData());
        driverList = new ArrayList<>();
        try {
            JSONArray driversJSON = new JSONArray(response.getData());
            for (int i = 0; i < driversJSON.length(); i++) {
                selectedDriver = GsonUtil.getGson().fromJson(driversJSON.get(i).toString(), DriverInfo.class);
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

    /**
     * Both lists must be non-null, as addAll is called on each. The date extras use "_time" keys,
     * not the keys that confirm() returns.
     */
    public static void start(Activity from, ArrayList<DeliveryBatchFilter> companyFilter, ArrayList<DeliveryBatchFilter> statusFilter,
                             String startTime, String endTime, String finishStart, String finishEnd, int requestCode) {
        Intent intent = new Intent(from, DeliveryFilterBatchActivity.class);

        DeliveryBatchFilterBundle bundle = new DeliveryBatchFilterBundle();
        bundle.compayFilter.addAll(companyFilter);
        bundle.statusFilter.addAll(statusFilter);

        intent.putExtra("bundle", bundle);

        intent.putExtra("delivery_start_time", startTime);
        intent.putExtra("delivery_end_time", endTime);
        intent.putExtra("finish_start_time", finishStart);
        intent.putExtra("finish_end_time", finishEnd);

        from.startActivityForResult(intent, requestCode);
    }

    /**
     * Editable extends Spannable, so the cast holds; selecting at length puts the caret after the
     * last character, index 5 for a five-letter name.
     */
    public void moveCursorToEnd(EditText editText) {
        Editable editable = editText.getText();
        Spannable spannable = (Spannable) editable;
        if (spannable != null) {
            Selection.setSelection(spannable, spannable.length());
        }
    }

    /**
     * Same parsing as the driver callback, but the result fills carAdapter.
     */
    @Override
    public void showTruckSuggest(ApiResponse response, String per_page) {
        Log.i("yyy", response.getData());
        driverList = new ArrayList<>();
        try {
            JSONArray driversJSON = new JSONArray(response.getData());
            for (int i = 0; i < driversJSON.length(); i++) {
                selectedDriver = GsonUtil.getGson().fromJson(driversJSON.get(i).toString(), DriverInfo.class);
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
}
