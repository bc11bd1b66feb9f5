/*
 * Collects filter choices for delivery orders. start() puts the company options in a static field
 * and the state options in a Bundle, then launches for a result. initViews shows a default range,
 * builds the company picker from the static list and fills the state spinner, hiding that row when
 * no options came. confirm() returns the range, text fields, company and state with RESULT_OK.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import assistant.common.view.time.DateRangePickerDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.util.FilterableList;
import com.talritix.assistant.model.entity.waybill.DeliveryBatchFilter;
import com.talritix.library.widget.PickerDialog;

import app.base.BaseActivity;
import app.util.DateUtils;

import java.util.ArrayList;

public class DeliveryFilterOrderActivity extends BaseActivity {

    /**
     * Static hand-off from start(); it is cleared when the screen finishes, and kept when it is
     * made again (as on rotation). It does not survive process death, and after that
     * setupCompanyFilter simply skips the company picker.
     */
    private static ArrayList<DeliveryBatchFilter> companyFilters;

    @BindView(R.id.tv_company)
    TextView mTvCompany;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ev_sender)
    EditText evSender;
    @BindView(R.id.ev_order_number)
    EditText evOrderNumber;
    @BindView(R.id.sp_state)
    Spinner spState;
    @BindView(R.id.ll_state)
    LinearLayout llState;
    @BindView(R.id.v_state_divider)
    View vStateDivider;

    private PickerDialog companyDialog;
    private FilterableList<DeliveryBatchFilter> companyFilter;
    private String companyId;
    /**
     * Null until the spinner reports a selection; if the state row is hidden it stays null and is
     * sent as null.
     */
    private String state;

    /**
     * Default range runs from 30 days back to today in yyyy-MM-dd; it is shown and returned unless
     * the picker replaces it.
     */
    private String startDate = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd", -30L);
    private String endDate = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd", 0L);


    private void setupCompanyFilter() {

        if (companyFilters == null) return;

        // Wraps the static list itself, not a copy.
        companyFilter = new FilterableList<>(companyFilters);

        mTvCompany.setOnClickListener(v -> {
            companyDialog.show(getFragmentManager(), "");
            new Handler().postDelayed(() -> companyDialog.updateList(companyFilter.resetFilter()), 10L);
        });
    }

    private void setupStateSpinner() {
        // Unchecked cast of the list put in by start().
        ArrayList<DeliveryBatchFilter> stateFilter = (ArrayList<DeliveryBatchFilter>) getBundle().getSerializable("state_filter");

        // Without options, the row and its divider are both hidden, so no empty spinner is shown.
        if (stateFilter == null) {
            llState.setVisibility(View.GONE);
            vStateDivider.setVisibility(View.GONE);
            return;
        }

        spState.setAdapter(new ArrayAdapter<DeliveryBatchFilter>(this, R.layout.ass_list_item_sp_view, stateFilter));

        spState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                state = stateFilter.get(position).key;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // 默认选中第二项
        if (stateFilter.size() > 1) {
            // With one option the spinner stays at index 0; either way state is set by the
            // listener, not here.
            spState.setSelection(1);
        }
    }

    private void initViews() {

        initAppBar("送货运单筛选", true);

        tvTime.setText(startDate + "~" + endDate);

        // Same picker wiring as the batch screen: a pick sets companyId and the label, and typing
        // refilters.
        companyDialog = new PickerDialog().setContext(this).setHint("请输入网点").setOnItemClickListener((position, item) -> {
            DeliveryBatchFilter filter = (DeliveryBatchFilter) item;
            companyId = filter.key;
            mTvCompany.setText(filter.toString());
        }).setQueryListener(query -> {
            companyDialog.updateList(companyFilter.filter(query));
        });

        // Runs after the dialog is built, because the click it wires shows companyDialog.
        setupCompanyFilter();

        setupStateSpinner();

    }

    @OnClick(R.id.tv_cancel)
    void cancel() {
        finish();
    }

    /**
     * Result keys are "start", "end", "companyId" and so on, unlike the batch screen's keys.
     */
    @OnClick(R.id.tv_btn_confirm)
    void confirm() {
        Intent intent = new Intent();

        // 筛选条件依次入包
        intent.putExtra("start", startDate);
        intent.putExtra("end", endDate);
        intent.putExtra("sender", evSender.getText().toString().trim());
        intent.putExtra("orderNumber", evOrderNumber.getText().toString().trim());
        intent.putExtra("companyId", companyId);
        intent.putExtra("state", state);

        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.tv_time)
    void deliveryTime() {
        // The picker gets 0L for both ends rather than parsed startDate and endDate; the callback
        // then replaces both ends and the label.
        DateRangePickerDialog.create(
                2004,
                0L, 0L
        ).show(getFragmentManager(), (sYear, sMonth, sDay, eYear, eMonth, eDay, startCancel, endCancel) -> {
            startDate = String.format("%04d-%02d-%02d", sYear, sMonth, sDay);
            endDate = String.format("%04d-%02d-%02d", eYear, eMonth, eDay);

            tvTime.setText(startDate + "~" + endDate);

        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ass_activity_delivery_filter_order);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Releases the static list once the screen finishes, so the next start() supplies fresh
        // options; a screen made again keeps it.
        if (isFinishing()) companyFilters = null;
        super.onDestroy();
    }

    // 网点筛选经静态字段传递，状态筛选放入Bundle
    public static void start(Activity from, ArrayList<DeliveryBatchFilter> companyFilter, ArrayList<DeliveryBatchFilter> stateFilter, int requestCode) {
        Intent intent = new Intent(from, DeliveryFilterOrderActivity.class);
        Bundle bundle = new Bundle();
        // Stores the caller's list object, not a copy, before launching.
        companyFilters = companyFilter;

        bundle.putSerializable("state_filter", stateFilter);

        intent.putExtra("default_bundle_key", bundle);

        from.startActivityForResult(intent, requestCode);
    }

}
