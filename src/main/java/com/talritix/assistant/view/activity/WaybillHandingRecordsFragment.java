/*
 * Shows a waybill's handling history as an expandable list, with one group per record kind:
 * finance, order modification, receipt tracking and abnormal handling. onCreateView binds the
 * views, then initView reads order_id and query_num from the arguments and builds an adapter over
 * the groups and childItems lists, and startRefresh is called last. loadData asks
 * ProcessRecordPresenter for the app_handle_log records. Results arrive through the
 * OdLogInfoListener callbacks onSuccess and onFailure. onSuccess passes the record to fillRecords,
 * which appends groups and their label/value rows to the shared lists and then notifies the
 * adapter.
 */
package com.talritix.assistant.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.api.order.OdLogInfoApi;
import com.talritix.assistant.model.entity.common.ImageBean;
import com.talritix.assistant.model.entity.waybill.ProcessRecord;
import com.talritix.assistant.model.entity.waybill.WaybillDetailExListGroup;
import com.talritix.assistant.model.entity.waybill.WaybillDetailExListItem;
import com.talritix.assistant.presenter.waybill.ProcessRecordPresenter;
import com.talritix.assistant.view.adapter.WayBillDetailExListAdapter;
import com.talritix.library.app.refresh.BaseRefreshFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter is built with this fragment as its listener, so onSuccess and onFailure are the
 * points where results come back.
 */
public class WaybillHandingRecordsFragment extends BaseRefreshFragment implements OdLogInfoApi.OdLogInfoListener {


    /**
     * Parallel lists: entry i of childItems holds the rows shown under entry i of groups, so each
     * section adds its group and its row list together.
     */
    private ArrayList<WaybillDetailExListGroup> groups = null;
    private ArrayList<ArrayList<WaybillDetailExListItem>> childItems = null;
    private WayBillDetailExListAdapter adapter;
    /**
     * Scratch reference to the row list of the section being built; each section points it at a
     * fresh list before filling it.
     */
    private ArrayList<WaybillDetailExListItem> items = null;

    /**
     * Assigned by WaybillHandingRecordsFragment_ViewBinding from R.id.expand_list when
     * ButterKnife.bind runs in onCreateView.
     */
    @BindView(3391) ExpandableListView expandList;

    /**
     * Read from the "query_num" argument and passed as the last argument of onSelect; it stays
     * null when the fragment has no arguments.
     */
    private String queryNum;
    private ProcessRecordPresenter presenter;
    /**
     * Read from the "order_id" argument in initView; it stays null when no arguments bundle is
     * set.
     */
    private String orderId;

    /**
     * Builds one group per non-null section of the record. Every source entry starts with an item
     * of type 4, followed by type-2 rows that pair a label with a value. A null record returns at
     * once, so the lists, the adapter and the refresh state are left untouched.
     */
    private void fillRecords(ProcessRecord record) {
        if (record == null) {
            return;
        }

        groups.clear();

        // 财务记录
        if (null != record.financeLog) {
            // Each finance entry adds 9 items: the type-4 lead item plus 8 labelled rows. Two
            // entries therefore give 18 items in this group.
            List<ProcessRecord.FinanceLogBean.BodyBean> list = record.financeLog.body;

            WaybillDetailExListGroup group = new WaybillDetailExListGroup("财务记录");
            groups.add(group);
            items = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                WaybillDetailExListItem exListItem = new WaybillDetailExListItem(4);
                items.add(exListItem);
                exListItem = new WaybillDetailExListItem(2).setName("操作时间")
                        .setContent(list.get(i).createTime);
                items.add(exListItem);

                exListItem = new WaybillDetailExListItem(2).setName("网点")
                        .setContent(list.get(i).opComName);
                items.add(exListItem);

                exListItem = new WaybillDetailExListItem(2).setName("操作人")
                        .setContent(list.get(i).opUserName);
                items.add(exListItem);

                exListItem = new WaybillDetailExListItem(2).setName("操作类型")
                        .setContent(list.get(i).financeType);
                items.add(exListItem);

                exListItem = new WaybillDetailExListItem(2).setName("费用类型")
                        .setContent(list.get(i).financeExpenseText);
                items.add(exListItem);

                exListItem = new WaybillDetailExListItem(2).setName("金额")
                        .setContent(list.get(i).financeAmount);
                items.add(exListItem);

                exListItem = new WaybillDetailExListItem(2).setName("记录时间")
                        .setContent(list.get(i).financeTime);
                items.add(exListItem);

                exListItem = new WaybillDetailExListItem(2).setName("备注")
                        .setContent(TextUtils.isEmpty(list.get(i).financeRemark) ? "无" : list.get(i).financeRemark);
                items.add(exListItem);
            }
            // Added right after its group, so the group and its rows sit at the same index.
            childItems.add(items);
        }

        // 改单记录
        if (null != record.modifyOrder) {
            // Each modification entry adds 7 items: the lead item plus 6 labelled rows.
            List<ProcessRecord.ModifyOrderBean.BodyBean> list = record.modifyOrder.body;

            WaybillDetailExListGroup group = new WaybillDetailExListGroup("改单记录");
            groups.add(group);
            items = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                WaybillDetailExListItem exListItem = new WaybillDetailExListItem(4);
                items.add(exListItem);
                exListItem = new WaybillDetailExListItem(2).setName("改单号")
                        .setContent(list.get(i).orderNum);
                items.add(exListItem);

                exListItem = new WaybillDetailExListItem(2).setName("改单状态")
                        .setContent(list.get(i).modifyState);
                items.add(exListItem);

                exListItem = new WaybillDetailExListItem(2).setName("修改原因")
                        .setContent(list.get(i).modifyReason);
                items.add(exListItem);

                exListItem = new WaybillDetailExListItem(2).setName("申请时间")
                        .setContent(list.get(i).createTime);
                items.add(exListItem);

                exListItem = new WaybillDetailExListItem(2).setName("申请网点")
                        .setContent(list.get(i).opComName);
                items.add(exListItem);

                exListItem = new WaybillDetailExListItem(2).setName("申请人")
                        .setContent(list.get(i).opUserName);
                items.add(exListItem);
            }
            childItems.add(items);
        }

        // 回单跟踪
        if (null != record.receiptLog) {
            List<ProcessRecord.ReceiptLogBean.BodyBean> list = record.receiptLog.body;

            WaybillDetailExListGroup group = new WaybillDetailExListGroup("回单跟踪");
            groups.add(group);
            items = new ArrayList<>();
            // Each receipt entry adds 7 items, or 8 when it has photos.
            for (int i = 0; i < list.size(); i++) {
                WaybillDetailExListItem exListItem = new WaybillDetailExListItem(4);
                items.add(exListItem);
                exListItem = new WaybillDetailExListItem(2).setName("操作时间")
                        .setContent(list.get(i).createTime);
                items.add(exListItem);

                exListItem = new WaybillDetailExListItem(2).setName("网点")
                        .setContent(list.get(i).opComName);
                items.add(exListItem);

                exListItem = new WaybillDetailExListItem(2).setName("操作人")
                        .setContent(list.get(i).opUserName);
                items.add(exListItem);

                exListItem = new WaybillDetailExListItem(2).setName("回单类型")
                        .setContent(list.get(i).receiptOpType);
                items.add(exListItem);

                exListItem = new WaybillDetailExListItem(2).setName("回单数量")
                        .setContent(list.get(i).receiptN + "");
                items.add(exListItem);

                ArrayList<ImageBean> imgs = list.get(i).receiptImg;
                // The type-3 photo row carries the image list itself, and it is added only when at
                // least one image exists.
                if (null != imgs && !imgs.isEmpty()) {
                    exListItem = new WaybillDetailExListItem(3, "", "电子回单", "查看照片", imgs);
                    items.add(exListItem);
                }

                exListItem = new WaybillDetailExListItem(2).setName("备注")
                        .setContent(TextUtils.isEmpty(list.get(i).remark) ? "无" : list.get(i).remark);
                items.add(exListItem);
            }
            childItems.add(items);
        }


        // 异常记录
        if (null != record.abnormalLog) {
            List<ProcessRecord.AbnormalLogBean.BodyBean> list = record.abnormalLog.body;
            items = new ArrayList<>();

            // Unlike the other sections, this group is added only when the body list is non-null
            // and non-empty. Otherwise the fresh items list is dropped and no group is shown.
            if (null != list && !list.isEmpty()) {
                WaybillDetailExListGroup group = new WaybillDetailExListGroup("异常记录");
                groups.add(group);

                for (ProcessRecord.AbnormalLogBean.BodyBean bean : list) {
                    WaybillDetailExListItem exListItem = new WaybillDetailExListItem(4);
                    items.add(exListItem);
                    // An entry without basicInfo gets no basic rows and goes straight from the
                    // lead item to its deal rows.
                    if (null != bean.basicInfo) {
                        exListItem = new WaybillDetailExListItem(2).setName("异常类型").
                                setContent(bean.basicInfo.type);
                        items.add(exListItem);

                        exListItem = new WaybillDetailExListItem(2).setName("异常状态").
                                setContent(bean.basicInfo.state);
                        items.add(exListItem);

                        exListItem = new WaybillDetailExListItem(2).setName("货差件数").
                                setContent(bean.basicInfo.quantity);
                        items.add(exListItem);

                        exListItem = new WaybillDetailExListItem(2).setName("异常描述").
                                setContent(bean.basicInfo.rmk);
                        items.add(exListItem);

                        exListItem = new WaybillDetailExListItem(2).setName("登记时间").
                                setContent(bean.basicInfo.addTime);
                        items.add(exListItem);

                        exListItem = new WaybillDetailExListItem(2).setName("登记人").
                                setContent(bean.basicInfo.addUserName);
                        items.add(exListItem);
                    }

                    ArrayList<ProcessRecord.AbnormalLogBean.BodyBean.AbnormalDealInfo> exdealInfos = bean.dealInfos;

                    if (null != exdealInfos) {
                        for (ProcessRecord.AbnormalLogBean.BodyBean.AbnormalDealInfo info : exdealInfos) {
                            // TextUtils.equals accepts null, so a null category takes the else
                            // branch. Category "1" adds 6 handling rows, and any other category
                            // adds 4 review rows.
                            if (TextUtils.equals("1", info.category)) {
                                exListItem = new WaybillDetailExListItem(2).setName("责任方").
                                        setContent(info.dutyCompanyName);
                                items.add(exListItem);

                                exListItem = new WaybillDetailExListItem(2).setName("理赔金额").
                                        setContent(info.abnormalPrice);
                                items.add(exListItem);

                                exListItem = new WaybillDetailExListItem(2).setName("处理意见").
                                        setContent(info.dealRemark);
                                items.add(exListItem);

                                exListItem = new WaybillDetailExListItem(2).setName("处理时间").
                                        setContent(info.dealTime);
                                items.add(exListItem);

                                exListItem = new WaybillDetailExListItem(2).setName("处理方").
                                        setContent(info.dealCompanyName);
                                items.add(exListItem);

                                exListItem = new WaybillDetailExListItem(2).setName("处理人").
                                        setContent(info.dealUserName);
                                items.add(exListItem);

                            } else {
                                exListItem = new WaybillDetailExListItem(2).setName("审核意见").
                                        setContent(info.dealRemark);
                                items.add(exListItem);

                                exListItem = new WaybillDetailExListItem(2).setName("审核时间").
                                        setContent(info.dealTime);
                                items.add(exListItem);

                                exListItem = new WaybillDetailExListItem(2).setName("审核方").
                                        setContent(info.dealCompanyName);
                                items.add(exListItem);

                                exListItem = new WaybillDetailExListItem(2).setName("审核人").
                                        setContent(info.dealUserName);
                                items.add(exListItem);
                            }
                        }
                    }

                    ArrayList<ImageBean> imgs = bean.abnImgs;
                    if (null != imgs && !imgs.isEmpty()) {
                        exListItem = new WaybillDetailExListItem(3,"","异常图片","查看照片",bean.abnImgs);
                        items.add(exListItem);
                    }

                    // A type-0 item with empty texts closes each abnormal entry. For example, an
                    // entry with basicInfo, one category-1 deal and photos gives 1 + 6 + 6 + 1 + 1
                    // = 15 items.
                    exListItem = new WaybillDetailExListItem(0,"","","");
                    items.add(exListItem);
                }
                childItems.add(items);
            }
        }

        // The adapter was built over these same lists in initView, so it must be told that their
        // contents changed.
        adapter.notifyDataSetChanged();
        // Opens only the first group, and only when something was added; expandGroup(0) on an
        // empty list would have no group to open.
        if (!adapter.isEmpty()) {
            expandList.expandGroup(0);
        }

        // The second argument reports whether nothing was loaded, so the refresh layout can show
        // its empty state.
        finishRefresh(true, adapter.isEmpty());
    }

    /**
     * Maps the status codes "10", "20", "30" and "40" to their display labels; any other code
     * gives an empty string.
     */
    private String statusText(String nStatus) {
        String statusStr = "";
        switch (nStatus) {
            case "10":
                statusStr = "待处理";
                break;
            case "20":
                statusStr = "已处理";
                break;
            case "30":
                statusStr = "已审核";
                break;
            case "40":
                statusStr = "已结算";
                break;
            default:
                break;
        }
        return statusStr;
    }

    /**
     * finishRefresh is called here with a non-empty flag, and fillRecords calls it again with the
     * real emptiness. Refresh is then switched off, so a successful load is not repeated by
     * pulling.
     */
    @Override
    public void onSuccess(ProcessRecord record) {
        finishRefresh(true, false);
        fillRecords(record);
        setRefreshEnable(false);
    }

    @Override
    public void onFailure(String str) {
        stopRefresh(false);
    }

    @Override
    public void loadData() {
        // The orderId, the fixed log type and queryNum are sent to the presenter; the result comes
        // back through onSuccess or onFailure.
        presenter.onSelect(orderId, "app_handle_log", queryNum);
    }

    protected void initView() {
        // The presenter must exist before any refresh runs, because loadData uses it.
        presenter = new ProcessRecordPresenter(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderId = bundle.getString("order_id");
            queryNum = bundle.getString("query_num");
        }
        groups = new ArrayList<>();
        childItems = new ArrayList<>();
        // The adapter receives the groups and childItems lists that fillRecords later fills.
        adapter = new WayBillDetailExListAdapter(groups, childItems, getActivity());
        if (null != expandList){
            expandList.setAdapter(adapter);
        }
        expandList.setDividerHeight(0);
    }

    /**
     * The order matters here: the base view is created first, the content layout is set, the views
     * are bound so expandList exists for initView, and startRefresh comes last, once the presenter
     * and adapter are ready.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        setContentLayout(R.layout.ass_fragment_waybill_hand_record);
        ButterKnife.bind(this, rootView);
        initView();
        startRefresh();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
