/*
 * Shows the detail tab for one car batch. The data arrives through the BatchDetailListener
 * callbacks: onSuccess passes the result to showDetail, which fills the header texts, the fee
 * lists and the info rows. showDetail also posts the batch info and a load-success event on RxBus.
 * The host CarArriveActivity supplies the arrive type, the batch link id and the tab switch. The
 * arrive type decides whether the start-station refund block and the dispatch button titles
 * appear. Three lists use the inner BatchInfoAdapter to render title/content pairs, and the fee
 * list uses CarArrivePointAdapter.
 */
package com.talritix.assistant.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import assistant.common.internet.ApiResponse;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.api.order.BatchDetailApi;
import com.talritix.assistant.model.entity.common.KeyName;
import com.talritix.assistant.model.entity.event.EventOnBatchDetailLoadSuccess;
import com.talritix.assistant.model.entity.waybill.CarBatchDetail;
import com.talritix.assistant.presenter.waybill.CarBatchDetailPresenter;
import com.talritix.assistant.util.WeightUtils;
import com.talritix.assistant.view.adapter.CarArrivePointAdapter;
import com.talritix.library.app.refresh.BaseRefreshFragment;
import com.talritix.rxbus.RxBus;

import app.util.NumberParser;
import app.util.NumberUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 批次详情tab
 */

public class CarBatchDetailFragment extends BaseRefreshFragment implements BatchDetailApi.BatchDetailListener{


    /**
     * Kept from onCreateView so that onDestroyView can null the bound views.
     */
    private Unbinder unbinder;

    @BindView(2695)
    LinearLayout mLlArrivePointFrame;
    @BindView(4814)
    LinearLayout mLlStartPointFrame;
    @BindView(2696)
    RecyclerView mRvArrivePointInfos;
    @BindView(4815)
    RecyclerView mRvStartPointInfos;
    @BindView(R.id.rlv_point)
    RecyclerView mRlvPoint;
    @BindView(R.id.rlv_info)
    RecyclerView mRlvInfo;
    @BindView(2694)
    TextView mTvArrivePoint;
    @BindView(4813)
    TextView mTvStartPoint;

    @BindView(R.id.tv_batch_id)
    TextView mTvBatchId;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.tv_profit)
    TextView mTvProfit;
    @BindView(R.id.tv_trans_f)
    TextView mTvTransF;
    @BindView(R.id.tv_rt)
    TextView mTvRt;
    @BindView(R.id.tv_br)
    TextView mTvBr;
    @BindView(R.id.tv_lb)
    TextView mTvLb;
    @BindView(R.id.tv_lt)
    TextView mTvLt;
    @BindView(R.id.iv_info_arrow)
    ImageView mIvInfoArrow;
    @BindView(R.id.rl_info)
    RelativeLayout mRlInfo;
    @BindView(R.id.rl_load)
    RelativeLayout mRlLoad;
    @BindView(R.id.dot_line)
    View mDotLine;

    /**
     * Holds the last loaded batch info. It is set only when a response carries bInfo, so otherwise
     * it keeps its earlier value.
     */
    private CarBatchDetail.BInfo batchInfo;
    private CarArrivePointAdapter pointAdapter;
    /**
     * Cast from the host in initView and used for the arrive type, the batch link id and the
     * switch to the arrival tab.
     */
    private CarArriveActivity activity;
    private BatchDetailApi.BatchDetailCallback presenter;

    /**
     * The cast throws ClassCastException if the host is not a CarArriveActivity, so every later
     * use of activity depends on this running first.
     */
    private void initView(){
        setContentLayout(R.layout.ass_fragment_car_batch_detail);
        presenter = new CarBatchDetailPresenter(this);
        activity = (CarArriveActivity) getActivity();
    }

    /**
     * Does nothing when bInfo is null, which leaves the earlier display in place. batchDetail
     * itself must not be null.
     */
    private void showDetail(CarBatchDetail batchDetail){

        CarBatchDetail.BInfo bInfo = batchDetail.bInfo;
        if(bInfo != null){
            batchInfo = bInfo;
            // The raw batch info is posted before the load-success event built below, so
            // subscribers receive the two in that order.
            RxBus.getDefault().post(batchInfo);
            EventOnBatchDetailLoadSuccess eventOnBatchDetailLoadSuccess = new EventOnBatchDetailLoadSuccess();
            eventOnBatchDetailLoadSuccess.operate = new ArrayList<>();
            eventOnBatchDetailLoadSuccess.nextOperate = new HashMap<>();
            mLlArrivePointFrame.setVisibility(View.VISIBLE);
            List<KeyName> keyNameList = new ArrayList<>();

            //送货费
            float TrPS = NumberParser.parseFloat(batchInfo.bTrLocDeliveryPS);
            keyNameList.add(new KeyName("送货费",String.format("%s元",NumberParser.format(TrPS))));

            //单票送货费
            float BTrOdS = NumberParser.parseFloat(batchInfo.bTrOdDeliveryS);
            keyNameList.add(new KeyName("单票送货费",String.format("%s元",NumberParser.format(BTrOdS))));

            //外部中转费
            float TransFS = NumberParser.parseFloat(batchInfo.bTrTransFS);
            keyNameList.add(new KeyName("外部中转费",String.format("%s元",NumberParser.format(TransFS))));

            // The arrival expense is the sum of the delivery, per-ticket delivery and external
            // transfer fees, e.g. 10 + 5 + 0 = 15.
            float newTrPS = TrPS + BTrOdS + TransFS;
            mRvArrivePointInfos.setLayoutManager(new LinearLayoutManager(getActivity()));
            BatchInfoAdapter pointAdapter = new BatchInfoAdapter(keyNameList);
            mRvArrivePointInfos.setAdapter(pointAdapter);
            // The amount suffix is dropped when the sum is below 0.0001. That covers zero and any
            // negative total, which leave the label as just 到站支出.
            mTvArrivePoint.setText(String.format("到站支出%s",newTrPS < 0.0001F? "" : String.format("(%s元)",NumberParser.format(newTrPS))));

            // Arrive type 0 shows the start-station refund block and collects the dispatch, modify
            // and SMS button titles. Any other type hides the block and collects only the receipt
            // buttons.
            if(activity.getArriveType() == 0){
                mLlStartPointFrame.setVisibility(View.VISIBLE);

                List<KeyName> startPointRows = new ArrayList<>();
                //现返
                float BTrCashReturnS = NumberParser.parseFloat(batchInfo.bTrCashReturnS);
                startPointRows.add(new KeyName("现返",String.format("%s元",NumberParser.format(BTrCashReturnS))));

                //欠返
                float BTrDiscountS = NumberParser.parseFloat(batchInfo.bTrDiscountS);
                startPointRows.add(new KeyName("欠返",String.format("%s元",NumberParser.format(BTrDiscountS))));

                //回扣
                float BTrRebateS = NumberParser.parseFloat(batchInfo.bTrRebateS);
                startPointRows.add(new KeyName("回扣",String.format("%s元",NumberParser.format(BTrRebateS))));

                // The refund total adds cash, owed and rebate amounts, e.g. 20 + 0 + 5 = 25, and
                // shows it in brackets after NumberParser formatting. Below 0.0001 no amount is
                // shown.
                float newBTrS = BTrCashReturnS + BTrDiscountS + BTrRebateS;
                BatchInfoAdapter startPointAdapter = new BatchInfoAdapter(startPointRows);
                mRvStartPointInfos.setLayoutManager(new LinearLayoutManager(getActivity()));
                mRvStartPointInfos.setAdapter(startPointAdapter);
                mTvStartPoint.setText(String.format("发站返款%s",newBTrS < 0.0001F? "" : String.format("(%s元)",NumberParser.format(newBTrS))));

                // A button is listed only when it is present with a non-empty title. The order of
                // operate follows the order of these checks.
                if (batchDetail.buttons != null){
                    if (batchDetail.buttons.depart != null) {//发车按钮
                        if (!TextUtils.isEmpty(batchDetail.buttons.depart.title)) {
                            eventOnBatchDetailLoadSuccess.operate.add(batchDetail.buttons.depart.title);
                        }
                    }

                    if (batchDetail.buttons.modifyTrBatch != null) {//修改
                        if (!TextUtils.isEmpty(batchDetail.buttons.modifyTrBatch.title)) {
                            eventOnBatchDetailLoadSuccess.operate.add(batchDetail.buttons.modifyTrBatch.title);
                        }
                    }

                    if (batchDetail.buttons.departMsg != null) {//发送发车短信
                        if (!TextUtils.isEmpty(batchDetail.buttons.departMsg.title)) {
                            eventOnBatchDetailLoadSuccess.operate.add(batchDetail.buttons.departMsg.title);
                        }
                    }

                    // Receipt-type titles are grouped apart under the key receipt, and operate
                    // gets a single 操作 entry standing for all of them.
                    ArrayList<String> receiptTitles = new ArrayList<>();
                    if (batchDetail.buttons.receiptRCP != null) {//结算
                        if (!TextUtils.isEmpty(batchDetail.buttons.receiptRCP.title)) {
                            receiptTitles.add(batchDetail.buttons.receiptRCP.title);
                        }
                    }

                    if (batchDetail.buttons.celReceiptRCP != null) {//取消结算
                        if (!TextUtils.isEmpty(batchDetail.buttons.celReceiptRCP.title)) {
                            receiptTitles.add(batchDetail.buttons.celReceiptRCP.title);
                        }
                    }

                    if (batchDetail.buttons.receiptRCV != null) {//收款
                        if (!TextUtils.isEmpty(batchDetail.buttons.receiptRCV.title)) {
                            receiptTitles.add(batchDetail.buttons.receiptRCV.title);
                        }
                    }

                    if (batchDetail.buttons.celReceiptRCV != null) {//取消收款
                        if (!TextUtils.isEmpty(batchDetail.buttons.celReceiptRCV.title)) {
                            receiptTitles.add(batchDetail.buttons.celReceiptRCV.title);
                        }
                    }

                    if (batchDetail.buttons.receiptSend != null) {//发款
                        if (!TextUtils.isEmpty(batchDetail.buttons.receiptSend.title)) {
                            receiptTitles.add(batchDetail.buttons.receiptSend.title);
                        }
                    }

                    if (batchDetail.buttons.celReceiptSend != null) {//取消发款
                        if (!TextUtils.isEmpty(batchDetail.buttons.celReceiptSend.title)) {
                            receiptTitles.add(batchDetail.buttons.celReceiptSend.title);
                        }
                    }

                    if (batchDetail.buttons.receiptGRT != null) {//发垫付费
                        if (!TextUtils.isEmpty(batchDetail.buttons.receiptGRT.title)) {
                            receiptTitles.add(batchDetail.buttons.receiptGRT.title);
                        }
                    }

                    if (batchDetail.buttons.celReceiptGRT != null) {//取消发垫付费
                        if (!TextUtils.isEmpty(batchDetail.buttons.celReceiptGRT.title)) {
                            receiptTitles.add(batchDetail.buttons.celReceiptGRT.title);
                        }
                    }

                    // With no receipt titles, neither the map entry nor 操作 is added, so operate
                    // can stay empty.
                    if (receiptTitles.size() > 0) {
                        eventOnBatchDetailLoadSuccess.nextOperate.put("receipt", receiptTitles);
                        eventOnBatchDetailLoadSuccess.operate.add("操作");
                    }
                }
            }else{

                // Same receipt grouping as the type-0 branch, but without the dispatch, modify and
                // SMS titles.
                if (batchDetail.buttons != null){
                    ArrayList<String> receiptTitles = new ArrayList<>();
                    if (batchDetail.buttons.receiptRCP != null) {//结算
                        if (!TextUtils.isEmpty(batchDetail.buttons.receiptRCP.title)) {
                            receiptTitles.add(batchDetail.buttons.receiptRCP.title);
                        }
                    }

                    if (batchDetail.buttons.celReceiptRCP != null) {//取消结算
                        if (!TextUtils.isEmpty(batchDetail.buttons.celReceiptRCP.title)) {
                            receiptTitles.add(batchDetail.buttons.celReceiptRCP.title);
                        }
                    }

                    if (batchDetail.buttons.receiptRCV != null) {//收款
                        if (!TextUtils.isEmpty(batchDetail.buttons.receiptRCV.title)) {
                            receiptTitles.add(batchDetail.buttons.receiptRCV.title);
                        }
                    }

                    if (batchDetail.buttons.celReceiptRCV != null) {//取消收款
                        if (!TextUtils.isEmpty(batchDetail.buttons.celReceiptRCV.title)) {
                            receiptTitles.add(batchDetail.buttons.celReceiptRCV.title);
                        }
                    }

                    if (batchDetail.buttons.receiptSend != null) {//发款
                        if (!TextUtils.isEmpty(batchDetail.buttons.receiptSend.title)) {
                            receiptTitles.add(batchDetail.buttons.receiptSend.title);
                        }
                    }

                    if (batchDetail.buttons.celReceiptSend != null) {//取消发款
                        if (!TextUtils.isEmpty(batchDetail.buttons.celReceiptSend.title)) {
                            receiptTitles.add(batchDetail.buttons.celReceiptSend.title);
                        }
                    }

                    if (batchDetail.buttons.receiptGRT != null) {//发垫付费
                        if (!TextUtils.isEmpty(batchDetail.buttons.receiptGRT.title)) {
                            receiptTitles.add(batchDetail.buttons.receiptGRT.title);
                        }
                    }

                    if (batchDetail.buttons.celReceiptGRT != null) {//取消发垫付费
                        if (!TextUtils.isEmpty(batchDetail.buttons.celReceiptGRT.title)) {
                            receiptTitles.add(batchDetail.buttons.celReceiptGRT.title);
                        }
                    }

                    if (receiptTitles.size() > 0) {
                        eventOnBatchDetailLoadSuccess.nextOperate.put("receipt", receiptTitles);
                        eventOnBatchDetailLoadSuccess.operate.add("操作");
                    }
                }

                mLlStartPointFrame.setVisibility(View.GONE);
            }
            // These fields are filled for both arrive types before the event is posted.
            eventOnBatchDetailLoadSuccess.companyId = batchInfo.bscCompanyId;
            eventOnBatchDetailLoadSuccess.batchNum = batchInfo.carBatch;
            eventOnBatchDetailLoadSuccess.loadNum = batchInfo.orderCount;
            eventOnBatchDetailLoadSuccess.bLinkId = batchInfo.bLinkId;
            RxBus.getDefault().post(eventOnBatchDetailLoadSuccess);

            mTvBatchId.setText("批次号：" + bInfo.carBatch);

            // Type 0 shows bscflagText and type 1 shows blkflagText. Any other value leaves the
            // status text unchanged.
            switch (activity.getArriveType()) {
                case 0:
                    mTvStatus.setText(bInfo.bscflagText);
                    break;
                case 1:
                    mTvStatus.setText(bInfo.blkflagText);
                    break;
                }

            //设置mTvProfit
            mTvProfit.setText(String.format("单车毛利: %s元", NumberUtils.format2Decimals(bInfo.bProfit)));

            //设置mTvTransF
            String transf = "";
            // An empty trTransF leaves the amount blank rather than showing 0.
            if (!TextUtils.isEmpty(bInfo.trTransF)) transf = NumberUtils.format2Decimals(bInfo.trTransF);
            mTvTransF.setText(String.format("合计运输费: %s元", transf));

            //设置mTvLt
            if (TextUtils.isEmpty(bInfo.orderCount)) {
                mTvLt.setText("0单");
            } else {
                mTvLt.setText(bInfo.orderCount + "单");
            }

            StringBuilder stringBuilder = new StringBuilder();
            //设置mTvRt
            stringBuilder.append("总运费");
            // Empty amounts show 0元. Otherwise the string is parsed safely and then rounded, so
            // when both are empty the text is 总运费0元(实际运费0元).
            if (TextUtils.isEmpty(bInfo.totalPriceS)) {
                stringBuilder.append("0元");
            } else {
                stringBuilder.append(NumberUtils.roundDouble(Double.valueOf(NumberUtils.parseDoubleSafe(bInfo.totalPriceS))));
                stringBuilder.append("元");
            }
            stringBuilder.append("(实际运费");
            if (TextUtils.isEmpty(bInfo.actualPriceS)) {
                stringBuilder.append("0元)");
            } else {
                stringBuilder.append(NumberUtils.roundDouble(Double.valueOf(NumberUtils.parseDoubleSafe(bInfo.actualPriceS))));
                stringBuilder.append("元)");
            }
            mTvRt.setText(stringBuilder.toString());

            // With extInfo, the count and volume get unit suffixes from extInfo and the weight is
            // formatted with its unit. Without it, the three raw values are joined with slashes
            // and empty ones become 0, e.g. 3, empty and 2.5 give 3/0/2.5.
            if (batchDetail.extInfo != null) {
                float volume = NumberParser.parseFloat(bInfo.loadVs);
                float newLoadVs = NumberUtils.roundFloat(volume);
                String loadNs =  TextUtils.isEmpty(bInfo.loadNs) ? "0" : bInfo.loadNs;
                mTvLb.setText(loadNs + batchDetail.extInfo.number + "/" + WeightUtils.formatWeightWithUnit(bInfo.loadWs) + "/" + String.valueOf(newLoadVs) + batchDetail.extInfo.volume);
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append(TextUtils.isEmpty(bInfo.loadNs) ? "0" : bInfo.loadNs).append("/").append(TextUtils.isEmpty(bInfo.loadWs) ? "0" : bInfo.loadWs).append("/").append(TextUtils.isEmpty(bInfo.loadVs) ? "0" : bInfo.loadVs);
                mTvLb.setText(builder.toString());
            }

            float amount = NumberParser.parseFloat(bInfo.coDeliveryS);
            float newAmount = NumberUtils.roundFloat(amount);

            mTvBr.setText("代收货款" + newAmount + "元");

            // The LinkedHashMap's insertion order is the display order, and putFee leaves out fees
            // that are empty or exactly 0.
            LinkedHashMap<String,String> map = new LinkedHashMap<>();
            putFee(map, "现付运输费", bInfo.billingF);//现付运输费
            putFee(map, "现付油卡费", bInfo.fuelCardF);//现付油卡费
            putFee(map, "回付运输费", bInfo.receiptF);//回付运输费
            // Only the first route's arrival fee is listed.
            if (bInfo.routeDetails != null && !bInfo.routeDetails.isEmpty()) {
                putFee(map, "到付运输费", bInfo.routeDetails.get(0).arrFee);//到付运输费
            }

            putFee(map, "整车信息费", bInfo.bInfof);//整车信息费
            putFee(map, "整车保险费", bInfo.insurF);//整车保险费
            putFee(map, "发站装卸费", bInfo.locTrF);//发站装卸费
            putFee(map, "发站其他费", bInfo.locMiscF);//发站其他费
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setSmoothScrollbarEnabled(false);
            mRlvPoint.setLayoutManager(linearLayoutManager);
            // The field is reassigned on every load. The local variable named pointAdapter above
            // is a separate BatchInfoAdapter.
            this.pointAdapter = new CarArrivePointAdapter(activity, map);
            mRlvPoint.setAdapter(this.pointAdapter);
            // Route details are handed to the adapter only when the list is non-empty.
            if (bInfo.routeDetails != null && bInfo.routeDetails.size() != 0) {
                this.pointAdapter.setRouteDetails(bInfo.routeDetails);
            }


            // Info rows appear only for non-empty values, in the order of the checks below.
            List<KeyName> keyNames = new ArrayList<>();

                                    /*
                                    *车牌号
                                    *收款人
                                    *开户行
                                    *开户电话
                                    *银行卡号
                                    *身份证号

                                    *挂车牌号
                                    *司机姓名
                                    *司机联系方式（电话）

                                    *分摊方式
                                    *封签号
                                    *备注
                                    */
            if (!TextUtils.isEmpty(batchInfo.trNum)) {
                keyNames.add(new KeyName("车牌号", batchInfo.trNum));
            }

            if (!TextUtils.isEmpty(batchInfo.bTrPayeeName)) {
                keyNames.add(new KeyName("收款人", batchInfo.bTrPayeeName));
            }

            if (!TextUtils.isEmpty(batchInfo.bTrPayeeOpenBank)) {
                keyNames.add(new KeyName("开户行", batchInfo.bTrPayeeOpenBank));
            }
            if (!TextUtils.isEmpty(batchInfo.bTrPayeeOpenPhone)) {
                keyNames.add(new KeyName("开户电话", batchInfo.bTrPayeeOpenPhone));
            }

            if (!TextUtils.isEmpty(batchInfo.bTrPayeeBankCardNum)) {
                keyNames.add(new KeyName("银行卡号", batchInfo.bTrPayeeBankCardNum));
            }

            if (!TextUtils.isEmpty(batchInfo.bTrPayeeIdCard)) {
                keyNames.add(new KeyName("身份证号", batchInfo.bTrPayeeIdCard));
            }

            if (!TextUtils.isEmpty(batchInfo.trNumExt)) {
                keyNames.add(new KeyName("挂车牌号", batchInfo.trNumExt));
            }

            if (!TextUtils.isEmpty(batchInfo.drName)) {
                keyNames.add(new KeyName("司机姓名", batchInfo.drName));
            }
            if (!TextUtils.isEmpty(batchInfo.drPhone)) {
                keyNames.add(new KeyName("司机电话", batchInfo.drPhone));
            }
            if (!TextUtils.isEmpty(batchInfo.feeAveType)) {
                // Emptiness is tested on feeAveType, but the row shows the text returned by
                // getFeeAveTypeShow.
                keyNames.add(new KeyName("分摊方式", batchInfo.getFeeAveTypeShow()));
            }
            if (!TextUtils.isEmpty(bInfo.sealNum)) {
                keyNames.add(new KeyName("封签号", bInfo.sealNum));
            }
            if (!TextUtils.isEmpty(bInfo.remark)) {
                keyNames.add(new KeyName("备注", bInfo.remark));
            }

            // The advance total is shown as received with 元 appended, with no number formatting.
            if (!TextUtils.isEmpty(bInfo.bTrCoPayAdvS)) {
                keyNames.add(new KeyName("合计垫付费", bInfo.bTrCoPayAdvS + "元"));
            }

            BatchInfoAdapter batchInfoAdapter = new BatchInfoAdapter(keyNames);
            mRlvInfo.setLayoutManager(new LinearLayoutManager(getActivity()));

            mRlvInfo.setAdapter(batchInfoAdapter);
        }
    }

    /**
     * Skips empty fees and the exact string 0, while a value such as 0.00 is still shown. A
     * repeated title would replace the earlier value but keep its original position.
     */
    private void putFee(LinkedHashMap<String,String> feeArr, String title, String fee) {
        if (!TextUtils.isEmpty(fee) && !TextUtils.equals(fee, "0")) {
            feeArr.put(title, String.format("%s元", fee));
        }
    }

    /**
     * Tapping the load row switches the host to its arrival tab.
     */
    @OnClick(R.id.rl_load)
    void load(){
        activity.showArrivalTab();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView runs before binding. bind then fills the @BindView fields from the returned
        // view, and its Unbinder is kept for onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initView();
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Clears the bound views before the base class tears the view down; calling unbind twice
        // throws.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests a refresh on every resume.
        autoRefresh(1, 2000L);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Toggles the info list and flips the arrow icon. isShown is also false when an ancestor
        // is hidden, and in that case the tap makes the list visible.
        mRlInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mRlvInfo.isShown()) {
                    mIvInfoArrow.setImageResource(R.drawable.ass_bottom);
                    mRlvInfo.setVisibility(View.GONE);
                } else {
                    mIvInfoArrow.setImageResource(R.drawable.ass_top);
                    mRlvInfo.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onSuccess(CarBatchDetail batchDetail) {
        Log.i("yyy",batchDetail.toString());
        showDetail(batchDetail);
        // Ends the loading state as a success and then turns refreshing off.
        completeLoad(true);
        setRefreshEnable(false);
    }

    @Override
    public void onLoadMore() {
        // The request passes the batch link id and the arrive type plus one, e.g. type 0 sends 1.
        presenter.onError(activity.getBatchLinkId(), (activity.getArriveType() + 1));
    }

    @Override
    public void onFailure(ApiResponse obj) {
        // A failure only ends the loading state, and the last shown detail stays on screen.
        completeLoad(false);
    }


    /**
     * Renders KeyName pairs as title/content rows, with a dotted separator between rows.
     */
    class BatchInfoAdapter extends RecyclerView.Adapter<BatchInfoAdapter.ViewHolder> {

        private List<KeyName> items;

        /**
         * Keeps the given list by reference, and no change to it is signalled to the RecyclerView.
         */
        public BatchInfoAdapter(List<KeyName> items) {
            this.items = items;
        }

        @Override
        public BatchInfoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ass_list_item_batch_detail_item, parent, false);
            return new BatchInfoAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BatchInfoAdapter.ViewHolder holder, int position) {
            KeyName keyName = items.get(position);
            holder.mTvTitle.setText(keyName.key);
            holder.mTvContent.setText(keyName.name);
            // The last row hides the separator, e.g. with 3 items only position 2 hides it. Rows
            // are recycled, so the other branch must make the separator visible again.
            if (position == getItemCount() - 1) {
                holder.mDotLine.setVisibility(View.GONE);
            } else {
                holder.mDotLine.setVisibility(View.VISIBLE);
            }
        }


        @Override
        public int getItemCount() {
            return items.size();
        }


        /**
         * Holds one row's title, content and separator views.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.tv_title)
            TextView mTvTitle;
            @BindView(R.id.tv_content)
            TextView mTvContent;
            @BindView(R.id.dot_line)
            View mDotLine;

            public ViewHolder(View itemView) {
                super(itemView);
                // Fills the three fields through the matching view binding class, which throws if
                // any id is missing from the row layout.
                ButterKnife.bind(this, itemView);
            }
        }
    }


}
