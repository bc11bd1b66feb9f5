/*
 * Lets the user choose which fees of each passed batch go forward for confirmation, then opens
 * PayVehicleConfirmActivity with the chosen batches. start stores the pay type, the batches, a
 * total, needDoc and receiverType in a Bundle, and loadArguments restores them. initViews adds a
 * bottom bar with the money text and the pay button and hides select-all, and loadData shows the
 * batch list. Each row bind computes that row's fees, clears choices for hidden fees, and then
 * calls updateTotal, which rebuilds selectedBatches, the per-batch amounts and the bar text from
 * the whole list. A PayVehicleSuccessEvent on RxBus closes the screen.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.pda.BatchInfo;
import com.talritix.assistant.model.entity.vehicle.PayVehicleSuccessEvent;
import com.talritix.library.app.refresh.BaseRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.rxbus.RxBus;

import app.util.NumberParser;
import app.util.NumberUtils;

import java.util.ArrayList;

/**
 * 发送给老板确认
 */
public class PayVehicleToBossConfirmListActivity extends BaseRecyclerRefreshActivity implements RxBus.OnEventListener {

    private RefreshAdapter adapter;

    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_pay)
    TextView mTvPay;
    @BindView(R.id.cb_select_all)
    CheckBox mCbSelectAll;
    private int payVehicleType;
    private ArrayList<BatchInfo> batchInfos;
    /**
     * Rebuilt from scratch in each updateTotal; clickPay forwards exactly this list, so it
     * reflects the state after the most recent row bind.
     */
    private ArrayList<BatchInfo> selectedBatches;
    private String needDoc;
    private String receiverType;
    /**
     * Starts as the value passed in, and updateTotal replaces it with the sum of chosen fees
     * whenever a row binds; clickPay forwards the current value.
     */
    private double totalPrice;

    /**
     * Keys here must match those read back in loadArguments, and the Bundle travels under the
     * "default_bundle_key" extra.
     */
    public static void start(Activity activity, int type, ArrayList<BatchInfo> carBatchs,
                             double totalPrice, String needDoc, String receiverType) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("pay_vehicle_type", type);
        bundle.putSerializable("batch_infos", carBatchs);
        bundle.putString("need_doc", needDoc);
        bundle.putString("receiver_type", receiverType);
        bundle.putDouble("total_price", totalPrice);
        intent.putExtra("default_bundle_key", bundle);
        intent.setClass(activity, PayVehicleToBossConfirmListActivity.class);
        activity.startActivity(intent);
    }

    private void loadArguments() {
        payVehicleType = getBundle().getInt("pay_vehicle_type");
        batchInfos = (ArrayList<BatchInfo>) getBundle().getSerializable("batch_infos");
        needDoc = getBundle().getString("need_doc");
        receiverType = getBundle().getString("receiver_type");
        totalPrice = getBundle().getDouble("total_price");
        // Created here rather than passed in; updateTotal clears and fills it, so it must exist
        // before the first row is bound.
        selectedBatches = new ArrayList<>();
    }

    private void initViews() {
        initRecyclerView();
        setRefreshEnable(false);
        // Adds the bottom bar holding tv_money, tv_pay and cb_select_all; it must come before
        // ButterKnife.bind below, or those required bindings fail.
        addLayout(R.layout.ass_layout_vehicle_pay_advance_batch_list_bottom, 3, 4);
        ButterKnife.bind(this);
        // Listens only for PayVehicleSuccessEvent; onDestroy unregisters so the bus no longer
        // holds this activity.
        RxBus.getDefault().register(this, PayVehicleSuccessEvent.class);
        initAppBar("确认金额", true);
        mTvPay.setText("确认金额");
        // Select-all is hidden, so choices are made only through the fee rows of each batch.
        mCbSelectAll.setVisibility(View.GONE);
    }

    @Override
    public void loadData(ArrayList<?> data, int lastId) {
        // Ignores its arguments and shows the passed batches; row binds later write choice flags
        // back into batchInfos by position.
        setListData(batchInfos, false);
    }

    @OnClick(R.id.tv_pay)
    void clickPay() {
        // selectedBatches holds only batches with at least one fee chosen; when it is empty, a tip
        // is shown instead of moving on.
        if (selectedBatches != null && selectedBatches.size() > 0) {
            PayVehicleConfirmActivity.start(this, payVehicleType, selectedBatches, totalPrice, needDoc,receiverType);
        } else {
            showTips("无可支付批次");
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRecyclerView();
        loadArguments();
        initViews();
        startRefresh();
    }

    @Override
    protected void onDestroy() {
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onEvent(Object o) {
        // Any success event closes this screen; other event types are ignored.
        if (o instanceof PayVehicleSuccessEvent) {
            finish();
        }
    }

    @Override
    public RefreshAdapter createAdapter() {
        adapter = new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                // The inflated item layout must contain all fourteen ids that ViewHolder binds.
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ass_layout_list_item_to_boss_confirm, parent, false));
            }
        };
        return adapter;
    }

    class ViewHolder extends RefreshViewHolder {


        @BindView(R.id.tv_car_batch)
        TextView mTvCarBatch;
        @BindView(R.id.tv_total_money)
        TextView mTvTotalMoney;
        @BindView(R.id.tv_dr_name)
        TextView mTvDrName;
        @BindView(R.id.tv_car_num)
        TextView mTvCarNum;
        @BindView(R.id.tv_dr_tel)
        TextView mTvDrTel;
        @BindView(R.id.ll_b_billing_f)
        LinearLayout mLlBBillingF;
        @BindView(R.id.cb_b_billing_f)
        CheckBox mCbBBillingF;
        @BindView(R.id.tv_b_billing_f)
        TextView mTvBBillingF;
        @BindView(R.id.ll_b_receipt_f)
        LinearLayout mLlBReceiptF;
        @BindView(R.id.cb_b_receipt_f)
        CheckBox mCbBReceiptF;
        @BindView(R.id.tv_b_receipt_f)
        TextView mTvBReceiptF;
        @BindView(R.id.ll_b_arr_f)
        LinearLayout mLlBArrF;
        @BindView(R.id.cb_b_arr_f)
        CheckBox mCbBArrF;
        @BindView(R.id.tv_b_arr_f)
        TextView mTvBArrF;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(RefreshViewHolder refreshViewHolder, Object itemData, final int index, int viewType) {

            BatchInfo bean = (BatchInfo) itemData;

            mTvCarBatch.setText(bean.carBatch);

            double bBillingF;
            // When appSettleStatus is "20", each fee is parsed from the batch's own field; for any
            // other value, settleAmT is read from financeDisp, and 0 is used when that entry is
            // null.
            if ("20".equals(bean.appSettleStatus)) {
                bBillingF = NumberParser.parse(bean.bBillingF);
            } else {
                bBillingF = bean.financeDisp.bBillingF == null ? 0 : NumberParser.parse(bean.financeDisp.bBillingF.settleAmT);
            }

            double bReceiptF;
            if ("20".equals(bean.appSettleStatus)) {
                bReceiptF = NumberParser.parse(bean.bReceiptF);
            } else {
                bReceiptF = bean.financeDisp.bReceiptF == null ? 0 : NumberParser.parse(bean.financeDisp.bReceiptF.settleAmT);
            }

            double bArrF;
            if ("20".equals(bean.appSettleStatus)) {
                bArrF = NumberParser.parse(bean.bArrF);
            } else {
                bArrF = bean.financeDisp.bArrF == null ? 0 : NumberParser.parse(bean.financeDisp.bArrF.settleAmT);
            }

            // 总价
            double totalPrice = 0;
            // This local shadows the activity's totalPrice field, so it affects only the row text.
            // Only chosen receipt and arr fees are added and bBillingF is only displayed: receipt
            // 100 chosen and arr 50 not chosen gives "100.0".
            if (bean.isCheckReceipt) {
                totalPrice += bReceiptF;
            }
            if (bean.isCheckArr) {
                totalPrice += bArrF;
            }

            mTvTotalMoney.setText(String.valueOf(totalPrice));

            mTvDrName.setText(bean.drName);

            mTvCarNum.setText(bean.trNum);

            mTvDrTel.setText(bean.drTel);

            // A fee row appears only for a positive amount; zero, or a null financeDisp entry,
            // hides it.
            if (bBillingF > 0) {
                mLlBBillingF.setVisibility(View.VISIBLE);
                mTvBBillingF.setText(String.valueOf(bBillingF));
            } else {
                mLlBBillingF.setVisibility(View.GONE);
            }

            if (bReceiptF > 0) {
                mLlBReceiptF.setVisibility(View.VISIBLE);
                // The check state is read from batchInfos by position, so a reused row shows this
                // batch's choice and not the one from its previous row.
                mCbBReceiptF.setChecked(batchInfos.get(index).isCheckReceipt);
                mTvBReceiptF.setText(String.valueOf(bReceiptF));
            } else {
                mLlBReceiptF.setVisibility(View.GONE);
                // 不显示时置为false
                batchInfos.get(index).isCheckReceipt = false;
            }

            if (bArrF > 0) {
                mLlBArrF.setVisibility(View.VISIBLE);
                mCbBArrF.setChecked(batchInfos.get(index).isCheckArr);
                mTvBArrF.setText(String.valueOf(bArrF));
            } else {
                mLlBArrF.setVisibility(View.GONE);
                // 不显示时置为false
                batchInfos.get(index).isCheckArr = false;
            }

            // Listeners are set again on every bind because holders are reused, and each one
            // captures this bind's index. A tap flips the flag, mirrors it in the check box, and
            // calls notifyDataChanged so the list is redrawn.
            mLlBReceiptF.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    batchInfos.get(index).isCheckReceipt = !batchInfos.get(index).isCheckReceipt;
                    mCbBReceiptF.setChecked(batchInfos.get(index).isCheckReceipt);
                    notifyDataChanged();
                }
            });

            mLlBArrF.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    batchInfos.get(index).isCheckArr = !batchInfos.get(index).isCheckArr;
                    mCbBArrF.setChecked(batchInfos.get(index).isCheckArr);
                    notifyDataChanged();
                }
            });

            // Run after every row bind, so the bottom total and selectedBatches follow each toggle
            // once the rows are redrawn.
            updateTotal();
        }

    }

    /**
     * Sums chosen fees over the whole data list, not only visible rows, and stores receiptMoney,
     * arrMoney and their sum as amount on each batch. Example: batch A with receipt 100 and arr 50
     * both chosen, and batch B with only arr 30 chosen, give 150 and 30, so the bar shows 180
     * formatted by NumberUtils.format with a count of 2.
     */
    private void updateTotal() {
        // Reset first because the method runs again on every bind; without this reset, sums would
        // pile up across calls.
        totalPrice = 0;
        // 清空清单
        selectedBatches.clear();

        int selectCount = 0;
        for (int i = 0; i < getDataList().size(); i++) {
            BatchInfo info = (BatchInfo) getDataList().get(i);
            // A batch adds one to selectCount even when both of its fees are chosen.
            if (info.isCheckReceipt || info.isCheckArr) {
                selectCount++;
                selectedBatches.add(info);
            }
            double total = 0;
            if (info.isCheckReceipt) {
                double bReceiptF;
                if ("20".equals(info.appSettleStatus)) {
                    bReceiptF = NumberParser.parse(info.bReceiptF);
                } else {
                    bReceiptF = info.financeDisp.bReceiptF == null ? 0 : NumberParser.parse(info.financeDisp.bReceiptF.settleAmT);
                }
                // The fee goes through NumberUtils.format and is parsed back, so receiptMoney
                // holds the formatted figure that is added to the totals.
                info.receiptMoney = NumberUtils.toDouble(NumberUtils.format(String.valueOf(bReceiptF)));
                totalPrice += info.receiptMoney;
                total += info.receiptMoney;
            }
            if (info.isCheckArr) {
                double bArrF;
                if ("20".equals(info.appSettleStatus)) {
                    bArrF = NumberParser.parse(info.bArrF);
                } else {
                    bArrF = info.financeDisp.bArrF == null ? 0 : NumberParser.parse(info.financeDisp.bArrF.settleAmT);
                }
                info.arrMoney = NumberUtils.toDouble(NumberUtils.format(String.valueOf(bArrF)));
                totalPrice += info.arrMoney;
                total += info.arrMoney;
            }
            // Written for every batch, including unchosen ones, which get the formatted form of 0.
            info.amount = NumberUtils.format(String.valueOf(total));
        }
        // Shows the formatted sum followed by the number of selected batches in full-width
        // parentheses.
        mTvMoney.setText(String.format("%s元（%d）", NumberUtils.format(String.valueOf(totalPrice)), selectCount));

    }
}
