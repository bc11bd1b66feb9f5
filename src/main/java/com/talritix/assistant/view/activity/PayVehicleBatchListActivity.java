package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.pda.BatchInfo;
import com.talritix.assistant.model.entity.pda.BatchListInfo;
import com.talritix.assistant.presenter.pay.BatchListPresenter;
import com.talritix.assistant.trade.api.PayFareBatchListApi;
import com.talritix.library.app.refresh.BaseRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.widget.common.SearchPanelView;

import app.util.NumberParser;

import java.util.ArrayList;

/**
 * Vehicle batches whose freight is unpaid, for one kind of freight (91 trunk, 92 pick-up,
 * 93 delivery, 94 dock). Ticked batches are paid to the driver, or to the vehicle's boss after
 * confirming the amounts.
 */
public class PayVehicleBatchListActivity extends BaseRecyclerRefreshActivity implements PayFareBatchListApi.View2 {
    private static final int PAGE_SIZE = 20;

    RadioGroup rgVehicleBatchList;
    RadioButton rbVehicleBatchListDriver;
    RadioButton rbVehicleBatchListBoss;
    CheckBox mCbSelectAll;
    TextView mTvMoney;
    TextView mTvDetail;
    CheckBox mCbCertificate;
    TextView mTvPay;
    LinearLayout mLlBottomBar;
    SearchPanelView mSeView;

    private int payVehicleType;
    private BatchListPresenter presenter;
    private final ArrayList<BatchInfo> batches = new ArrayList<>();
    private final ArrayList<BatchInfo> selected = new ArrayList<>();
    private RefreshAdapter adapter;
    private int requestedPage = 1;

    public static void launch(Activity activity, int payVehicleType) {
        Bundle bundle = new Bundle();
        bundle.putInt("pay_vehicle_type", payVehicleType);
        Intent intent = new Intent(activity, PayVehicleBatchListActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payVehicleType = getBundle().getInt("pay_vehicle_type");
        initRecyclerView();
        addLayout(R.layout.ass_activity_pay_vehicle_batch_list, 3, 4);
        ButterKnife.bind(this);
        initAppBar(title(payVehicleType), true);
        mCbSelectAll.setOnClickListener(v -> {
            selected.clear();
            if (mCbSelectAll.isChecked()) {
                selected.addAll(batches);
            }
            adapter.notifyDataSetChanged();
            updateTotal();
        });
        presenter = new BatchListPresenter(this);
        startRefresh();
    }

    private static String title(int type) {
        switch (type) {
            case 92:
                return "支付提货费";
            case 93:
                return "支付送货费";
            case 94:
                return "支付短驳费";
            default:
                return "支付车费";
        }
    }

    @Override
    public void loadData(ArrayList<?> data, int pageSize) {
        int page = data == null ? 1 : data.size() / PAGE_SIZE + 1;
        requestedPage = page;
        presenter.requestBatchList("app_pay_fare", "", "", "", String.valueOf(payVehicleType),
                rbVehicleBatchListBoss.isChecked() ? "boss" : "driver", "", "", "", page, PAGE_SIZE);
    }

    @Override
    public void showBatchList(BatchListInfo batchList) {
        ArrayList<BatchInfo> page = batchList.data == null ? new ArrayList<>() : batchList.data;
        if (requestedPage == 1) {
            batches.clear();
            selected.clear();
        }
        batches.addAll(page);
        setListData(page, page.size() >= PAGE_SIZE);
        updateTotal();
    }

    @Override
    public void showBatchMessage(String message) {
        finishRefresh(false);
        showTips(message);
    }

    /** Freight of a batch: its billing, receipt and arrival amounts, as the confirm screens count them. */
    static double fare(BatchInfo batch) {
        if ("20".equals(batch.appSettleStatus) || batch.financeDisp == null) {
            return NumberParser.parse(batch.bBillingF) + NumberParser.parse(batch.bReceiptF) + NumberParser.parse(batch.bArrF);
        }
        double fare = 0;
        if (batch.financeDisp.bBillingF != null) {
            fare += NumberParser.parse(batch.financeDisp.bBillingF.settleAmT);
        }
        if (batch.financeDisp.bReceiptF != null) {
            fare += NumberParser.parse(batch.financeDisp.bReceiptF.settleAmT);
        }
        if (batch.financeDisp.bArrF != null) {
            fare += NumberParser.parse(batch.financeDisp.bArrF.settleAmT);
        }
        return fare;
    }

    private double total() {
        double total = 0;
        for (BatchInfo batch : selected) {
            total += fare(batch);
        }
        return total;
    }

    private void updateTotal() {
        mTvMoney.setText(String.format("%.2f", total()));
        mTvDetail.setText(String.format("已选%d个批次", selected.size()));
        mCbSelectAll.setChecked(!batches.isEmpty() && selected.size() == batches.size());
    }

    void clickPay() {
        if (selected.isEmpty()) {
            showTips("请选择要支付的批次");
            return;
        }
        String needDoc = mCbCertificate.isChecked() ? "1" : "0";
        if (rbVehicleBatchListBoss.isChecked()) {
            PayVehicleToBossConfirmListActivity.start(this, payVehicleType, new ArrayList<>(selected), total(), needDoc, "boss");
        } else {
            PayVehicleConfirmActivity.start(this, payVehicleType, new ArrayList<>(selected), total(), needDoc);
        }
    }

    void clickDriverTip() {
        showTips("车费支付给司机本人");
    }

    void clickBossTip() {
        showTips("车费支付给车主，需先确认各批次金额");
    }

    @Override
    public RefreshAdapter createAdapter() {
        adapter = new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new BatchHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ass_layout_list_item_to_boss_confirm, parent, false));
            }
        };
        return adapter;
    }

    class BatchHolder extends RefreshViewHolder {
        BatchHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(RefreshViewHolder holder, Object itemData, int index, int viewType) {
            BatchInfo batch = (BatchInfo) itemData;
            boolean checked = selected.contains(batch);
            ((TextView) itemView.findViewById(R.id.tv_car_batch)).setText((checked ? "☑ " : "☐ ") + batch.carBatch);
            ((TextView) itemView.findViewById(R.id.tv_total_money)).setText(String.format("%.2f", fare(batch)));
            ((TextView) itemView.findViewById(R.id.tv_dr_name)).setText(batch.drName);
            ((TextView) itemView.findViewById(R.id.tv_car_num)).setText(batch.trNum);
            ((TextView) itemView.findViewById(R.id.tv_dr_tel)).setText(batch.drTel);
            itemView.findViewById(R.id.ll_b_billing_f).setVisibility(View.GONE);
            itemView.findViewById(R.id.ll_b_receipt_f).setVisibility(View.GONE);
            itemView.findViewById(R.id.ll_b_arr_f).setVisibility(View.GONE);
            itemView.setOnClickListener(v -> {
                if (!selected.remove(batch)) {
                    selected.add(batch);
                }
                adapter.notifyItemChanged(index);
                updateTotal();
            });
        }
    }
}
