/*
 * Lets the user edit the fees of a truck-load batch and hands them back to the caller. onCreate
 * sets the layout, binds the list and calls init. init reads the fee entries, fee keys, expense
 * settings and field flags from the bundle, builds one group of rows per BscFeeInfoBean and shows
 * them in an ExpandableListView. The adapter's rows write each edit straight into their
 * BatchFeeData. On confirm, collectAndSumFees copies every row back into the BscFeeInfoBean at the
 * same index and adds up the input rows, and both are returned with RESULT_OK.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.view.time.DateRangePickerDialog;
import assistant.common.view.time.DateSelectListener;
import assistant.common.view.time.DateTimeUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.common.KeyName;
import com.talritix.assistant.model.entity.pda.BatchFeeData;
import com.talritix.assistant.model.entity.pda.BatchFeeGroupData;
import com.talritix.assistant.model.entity.pda.BscFeeInfoBean;
import com.talritix.assistant.model.entity.pda.ExpenseSettingBean;
import com.talritix.assistant.model.entity.pda.ShowFieldsBean;
import com.talritix.library.app.refresh.BaseRefreshActivity;

import app.util.NumberUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TruckLoadBatchFeeActivity extends BaseRefreshActivity {
    /**
     * Holds one group per BscFeeInfoBean, in the same order, so group index i matches
     * bscFees.get(i). collectAndSumFees relies on this when it writes values back.
     */
    private ArrayList<BatchFeeGroupData> batchGroups;
    @BindView(R.id.expandableListView)
    ExpandableListView mExpandableListView;
    //费用配置
    private ArrayList<BscFeeInfoBean> bscFees;
    /**
     * Keys and display names for the first group. Its order decides the row order, and only keys
     * handled in buildBatchGroups produce rows.
     */
    private ArrayList<KeyName> feeList;
    /**
     * Per-fee settings for the first group. When a fee's show flag is set, its showText becomes
     * that row's checkbox label; otherwise the row gets an empty label.
     */
    private ExpenseSettingBean expenseSetting;
    /**
     * Flags for the groups after the first, which only get the arrival-fee and planned-arrival
     * rows whose flag is set. When this is null, those groups have no rows.
     */
    private ShowFieldsBean showFields;

    /**
     * Reads the inputs, installs the confirm button and builds the groups before creating the
     * adapter, because the adapter keeps this same list and counts its groups from it.
     */
    private void init() {
        initAppBar("批次费用", true);
        Bundle bundle = getBundle();
        // These unchecked casts need the bundle to hold ArrayLists of these types under these
        // keys, as start puts them.
        bscFees = (ArrayList<BscFeeInfoBean>) bundle.getSerializable("bsc_fee");
        feeList = (ArrayList<KeyName>) bundle.getSerializable("feeList");
        expenseSetting = (ExpenseSettingBean) bundle.getSerializable("expenseSettingBean");
        showFields = (ShowFieldsBean) bundle.getSerializable("show_field");

        View inflate = LayoutInflater.from(this).inflate(R.layout.ass_bottom_one_btn, null);
        TextView btnConfirm = (TextView) inflate.findViewById(R.id.btn_bottom);
        btnConfirm.setText("确认");
        // The confirm click writes all row values back into bscFees and returns that same list,
        // edited in place, together with the total of the input rows as a double.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                double fee = collectAndSumFees();
                intent.putExtra("bsc_fee", bscFees);
                intent.putExtra("fee", fee);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        addView(inflate, 3, 4);

        // The list is created empty before building, so an early return in buildBatchGroups still
        // leaves a list the adapter can show. With no groups, getGroupCount is 0 and nothing is
        // expanded.
        batchGroups = new ArrayList<>();

        buildBatchGroups();

        BatchFeeAdapter batchFeeAdapter = new BatchFeeAdapter(this, batchGroups);
        mExpandableListView.setAdapter(batchFeeAdapter);
        // Only the first group starts open; the guard avoids expanding a group that does not
        // exist.
        if (batchFeeAdapter.getGroupCount() > 0) {
            mExpandableListView.expandGroup(0);
        }
    }

    /**
     * Fills batchGroups from bscFees. The first entry gets a row for each allowed fee key, and
     * each later entry gets at most two rows.
     */
    private void buildBatchGroups() {

        //原始费用信息判断是否为空
        if (bscFees == null || bscFees.isEmpty()) {
            finish();
            showTips("路由不能为空");
            return;
        }

        //第一组为所有费用
        ArrayList<BatchFeeData> defaultPayWay = new ArrayList<>();
        // Rows follow feeList's order; for example, feeList [b_arr_f, b_billing_f] puts the
        // arrival-fee row before the billing row. A key listed in the first entry's disable list,
        // or a key no branch matches, gets no row, so each row added in this group is created
        // enabled.
        for (KeyName keyName : feeList) {
            //此列表为禁用列表
            boolean isEnable = !bscFees.get(0).disable.contains(keyName.key);

            // Planned arrival time is a select row whose value is the stored time text.
            if (TextUtils.equals("plan_arr_t", keyName.key) && isEnable) {
                defaultPayWay.add(
                        new BatchFeeData(TYPE_SELECT,
                                keyName.name,
                                bscFees.get(0).planArrT,
                                keyName.key,
                                isEnable));
            }

            //开单费
            if (TextUtils.equals("b_billing_f", keyName.key) && isEnable) {
                // Fees with a paid flag pass it as the checkbox state, where 1 means checked. They
                // pass the setting's showText only when its show flag is set; an empty label makes
                // the adapter hide the checkbox.
                defaultPayWay.add(
                        new BatchFeeData(TYPE_INPUT,
                                keyName.name,
                                bscFees.get(0).bBillingF,
                                keyName.key,
                                bscFees.get(0).bBillingFPaid == 1,
                                expenseSetting.bBillingF.show ? expenseSetting.bBillingF.showText : "",
                                isEnable));
            }

            //加油卡
            if (TextUtils.equals("b_fuel_card_f", keyName.key) && isEnable) {
                defaultPayWay.add(
                        new BatchFeeData(TYPE_INPUT,
                                keyName.name,
                                bscFees.get(0).bFuelCardF,
                                keyName.key,
                                bscFees.get(0).bFuelCardFPaid == 1,
                                expenseSetting.bFuelCardF.show ? expenseSetting.bFuelCardF.showText : "",
                                isEnable));
            }

            //回单
            if (TextUtils.equals("b_receipt_f", keyName.key) && isEnable) {
                // Receipt, arrival and landing fees use the shorter constructor with no paid flag
                // or label, so collectAndSumFees writes back only their value.
                defaultPayWay.add(
                        new BatchFeeData(TYPE_INPUT,
                                keyName.name,
                                bscFees.get(0).bReceiptF,
                                keyName.key,
                                isEnable));
            }

            //到付
            if (TextUtils.equals("b_arr_f", keyName.key) && isEnable) {
                defaultPayWay.add(
                        new BatchFeeData(TYPE_INPUT,
                                keyName.name,
                                bscFees.get(0).bArrF,
                                keyName.key,
                                isEnable));
            }

            //信息费
            if (TextUtils.equals("b_info_f", keyName.key) && isEnable) {
                defaultPayWay.add(
                        new BatchFeeData(TYPE_INPUT,
                                keyName.name,
                                bscFees.get(0).bInfoF,
                                keyName.key,
                                bscFees.get(0).bInfoFPaid == 1,
                                expenseSetting.bInfoF.show ? expenseSetting.bInfoF.showText : "",
                                isEnable));
            }

            //保险费
            if (TextUtils.equals("b_insur_f", keyName.key) && isEnable) {
                defaultPayWay.add(
                        new BatchFeeData(TYPE_INPUT,
                                keyName.name,
                                bscFees.get(0).bInsurF,
                                keyName.key,
                                bscFees.get(0).bInsurFPaid == 1,
                                expenseSetting.bInsurF.show ? expenseSetting.bInsurF.showText : "",
                                isEnable));
            }

            //提货费
            if (TextUtils.equals("b_loc_tr_f", keyName.key) && isEnable) {
                defaultPayWay.add(
                        new BatchFeeData(TYPE_INPUT,
                                keyName.name,
                                bscFees.get(0).bLocTrF,
                                keyName.key,
                                bscFees.get(0).bLocTrFPaid == 1,
                                expenseSetting.bLocTrF.show ? expenseSetting.bLocTrF.showText : "",
                                isEnable));
            }

            //提货杂费
            if (TextUtils.equals("b_loc_misc_f", keyName.key) && isEnable) {
                defaultPayWay.add(
                        new BatchFeeData(TYPE_INPUT,
                                keyName.name,
                                bscFees.get(0).bLocMiscF,
                                keyName.key,
                                bscFees.get(0).bLocMiscFPaid == 1,
                                expenseSetting.bLocMiscF.show ? expenseSetting.bLocMiscF.showText : "",
                                isEnable));
            }

            //卸车费
            if (TextUtils.equals("b_rmt_unload_f", keyName.key) && isEnable) {
                defaultPayWay.add(
                        new BatchFeeData(TYPE_INPUT,
                                keyName.name,
                                bscFees.get(0).bRmtUnloadF,
                                keyName.key,
                                bscFees.get(0).bRmtUnloadFPaid == 1,
                                expenseSetting.bRmtUnloadF.show ? expenseSetting.bRmtUnloadF.showText : "",
                                isEnable));
            }

            //配送杂费
            if (TextUtils.equals("b_rmt_misc_f", keyName.key) && isEnable) {
                defaultPayWay.add(
                        new BatchFeeData(TYPE_INPUT,
                                keyName.name,
                                bscFees.get(0).bRmtMiscF,
                                keyName.key,
                                bscFees.get(0).bRmtMiscFPaid == 1,
                                expenseSetting.bRmtMiscF.show ? expenseSetting.bRmtMiscF.showText : "",
                                isEnable));
            }

            //落地配费
            if (TextUtils.equals("b_rmt_landing_f", keyName.key) && isEnable) {
                defaultPayWay.add(
                        new BatchFeeData(TYPE_INPUT,
                                keyName.name,
                                bscFees.get(0).bRmtLandingF,
                                keyName.key,
                                isEnable));
            }
        }
        // The group title is the entry's company name.
        batchGroups.add(new BatchFeeGroupData(bscFees.get(0).companyName, defaultPayWay));

        //从第二组开始，所有的子节点都只有到付和预计到达时间
        for (int i = 1; i < bscFees.size(); i++) {
            ArrayList<BatchFeeData> children = new ArrayList<>();
            // Each row is added only when showFields exists and its flag is set. The titles are
            // fixed text here, not taken from feeList.
            if (showFields != null && showFields.bArrF.show) {
                children.add(
                        new BatchFeeData(TYPE_INPUT,
                                "到付运输费",
                                bscFees.get(i).bArrF,
                                "b_arr_f"));
            }
            if (showFields != null && showFields.planArrT.show) {
                children.add(
                        new BatchFeeData(TYPE_SELECT,
                                "预计到达时间",
                                bscFees.get(i).planArrT,
                                "plan_arr_t"));
            }
            batchGroups.add(new BatchFeeGroupData(bscFees.get(i).companyName, children));
        }
    }

    /**
     * Walks every row of every group, adds each input row's value to the total, and copies each
     * row's value back into the bscFees entry with the same group index, along with the paid flag
     * where the fee has one. Example: group 0 with billing "10" and arrival "5.5" plus group 1
     * with arrival "2" returns 17.5 and sets bscFees.get(1).bArrF to "2". Parsing the text is left
     * to NumberUtils.parseDoubleSafe.
     */
    private double collectAndSumFees() {
        double allFee = 0.0D;
        for (int i = 0; i < batchGroups.size(); i++) {
            BatchFeeGroupData batchFeeGroupData = batchGroups.get(i);
            List<BatchFeeData> childList = batchFeeGroupData.childList;
            for (BatchFeeData payWayData : childList) {
                //输入
                if (payWayData.type == TYPE_INPUT) {
                    allFee = allFee + NumberUtils.parseDoubleSafe(payWayData.value);
                }

                //预计到达时间
                if (TextUtils.equals("plan_arr_t", payWayData.key)) {
                    bscFees.get(i).planArrT = payWayData.value;
                }

                // If feeList lists a key twice, both rows are summed, and the later row's value is
                // the one left in the entry.
                if (TextUtils.equals("b_billing_f", payWayData.key)) {
                    //开单费
                    bscFees.get(i).bBillingF = payWayData.value;
                    // Paid flags are stored as 1 when the row's checkbox was ticked and 0
                    // otherwise.
                    bscFees.get(i).bBillingFPaid = payWayData.isChecked ? 1 : 0;
                }

                if (TextUtils.equals("b_fuel_card_f", payWayData.key)) {
                    //加油卡
                    bscFees.get(i).bFuelCardF = payWayData.value;
                    bscFees.get(i).bFuelCardFPaid = payWayData.isChecked ? 1 : 0;
                }

                if (TextUtils.equals("b_receipt_f", payWayData.key)) {
                    //回单费
                    bscFees.get(i).bReceiptF = payWayData.value;
                }

                if (TextUtils.equals("b_arr_f", payWayData.key)) {
                    //到付
                    bscFees.get(i).bArrF = payWayData.value;
                }

                if (TextUtils.equals("b_info_f", payWayData.key)) {
                    //信息费
                    bscFees.get(i).bInfoF = payWayData.value;
                    bscFees.get(i).bInfoFPaid = payWayData.isChecked ? 1 : 0;
                }

                if (TextUtils.equals("b_insur_f", payWayData.key)) {
                    //保险费
                    bscFees.get(i).bInsurF = payWayData.value;
                    bscFees.get(i).bInsurFPaid = payWayData.isChecked ? 1 : 0;
                }

                if (TextUtils.equals("b_loc_tr_f", payWayData.key)) {
                    //提货费
                    bscFees.get(i).bLocTrF = payWayData.value;
                    bscFees.get(i).bLocTrFPaid = payWayData.isChecked ? 1 : 0;
                }

                if (TextUtils.equals("b_loc_misc_f", payWayData.key)) {
                    //提货杂费
                    bscFees.get(i).bLocMiscF = payWayData.value;
                    bscFees.get(i).bLocMiscFPaid = payWayData.isChecked ? 1 : 0;
                }

                if (TextUtils.equals("b_rmt_unload_f", payWayData.key)) {
                    //卸车费
                    bscFees.get(i).bRmtUnloadF = payWayData.value;
                    bscFees.get(i).bRmtUnloadFPaid = payWayData.isChecked ? 1 : 0;
                }

                if (TextUtils.equals("b_rmt_misc_f", payWayData.key)) {
                    //配送杂费
                    bscFees.get(i).bRmtMiscF = payWayData.value;
                    bscFees.get(i).bRmtMiscFPaid = payWayData.isChecked ? 1 : 0;
                }

                if (TextUtils.equals("b_rmt_landing_f", payWayData.key)) {
                    //落地配费
                    bscFees.get(i).bRmtLandingF = payWayData.value;
                }
            }
        }
        return allFee;
    }

    @Override
    public void configRefresh() {
        // Turns off refreshing for this screen; the list is built only once, from the bundle.
        setFixedContent(true);
        setRefreshEnable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before ButterKnife.bind so mExpandableListView can be found, and bind
        // runs before init, which uses that list.
        setContentLayout(R.layout.ass_activity_truck_load_batch_fee);
        ButterKnife.bind(this);
        init();
        showContent();
    }

    /**
     * These values serve both as BatchFeeData.type and as the adapter's child view type.
     */
    public static final int TYPE_INPUT = 1;
    public static final int TYPE_SELECT = 2;


    /**
     * An adapter over the same batchGroups list. Rows write user edits into their BatchFeeData
     * objects instead of keeping them only in the views.
     */
    class BatchFeeAdapter extends BaseExpandableListAdapter {


        LayoutInflater inflater;
        Context context;
        private List<BatchFeeGroupData> groups;

        public BatchFeeAdapter(Context context, List<BatchFeeGroupData> groups) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.groups = groups;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return groups.get(groupPosition).childList.get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Child ids are plain child positions, just as group ids are group positions.
            return childPosition;
        }

        @Override
        public int getChildType(int groupPosition, int childPosition) {
            // The row's own type, 1 or 2, is its view type.
            return groups.get(groupPosition).childList.get(childPosition).type;
        }

        @Override
        public int getChildTypeCount() {
            // View types must lie below this count, so with types 1 and 2 the count has to be 3,
            // leaving 0 unused.
            return 3;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            int type = getChildType(groupPosition, childPosition);
            final BatchFeeData child = groups.get(groupPosition).childList.get(childPosition);
            switch (type) {
                case TYPE_INPUT:
                    // A new row view is inflated on each call and convertView is not reused, so
                    // the listeners attached below belong to a fresh view and write only to the
                    // child fetched above.
                    convertView = inflater.inflate(R.layout.ass_layout_item_truck_load_batch_fee_input, null);
                    final InputeVH holder = new InputeVH(convertView);

                    holder.mTvKey.setText(child.title);
                    holder.mTvKey.setTextColor(child.isEnable ?
                            getResources().getColor(R.color.ass_text_primary) :
                            getResources().getColor(R.color.ass_text_hint));
                    // The text is set before the watcher is added, so filling the field does not
                    // trigger a write-back.
                    holder.mEtValue.setText(child.value);
                    holder.mEtValue.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Each edit replaces the row's value with the full text, which
                            // collectAndSumFees later reads.
                            child.value = s.toString();
                        }
                    });
                    // Disabled rows keep their text but cannot be edited, and they show a
                    // different hint.
                    holder.mEtValue.setEnabled(child.isEnable);
                    holder.mEtValue.setHint(child.isEnable ? "请录入" : "不可录入");
                    // An empty checkText hides the checkbox, so only fees given a label in
                    // buildBatchGroups show one.
                    if (TextUtils.isEmpty(child.checkText)) {
                        holder.mCbStatus.setVisibility(View.GONE);
                    } else {
                        holder.mCbStatus.setVisibility(View.VISIBLE);
                        // The state is set before the listener is attached, so restoring it does
                        // not fire onCheckedChanged.
                        holder.mCbStatus.setChecked(child.isChecked);
                        holder.mCbStatus.setText(child.checkText);
                        holder.mCbStatus.setEnabled(child.isEnable);
                        holder.mCbStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                child.isChecked = isChecked;
                            }
                        });
                    }
                    break;
                case TYPE_SELECT:
                    convertView = inflater.inflate(R.layout.ass_layout_item_truck_load_batch_fee_select, null);
                    final SelectVH selectHolder = new SelectVH(convertView);

                    selectHolder.mTvKey.setText(child.title);
                    selectHolder.mTvKey.setTextColor(child.isEnable ?
                            getResources().getColor(R.color.ass_text_primary) :
                            getResources().getColor(R.color.ass_text_hint));
                    selectHolder.mTvValue.setText(child.value);
                    selectHolder.mTvValue.setHint(child.isEnable ? "请选择" : "不可选择");

                    // Only enabled select rows open the date picker; disabled rows get no click
                    // listener.
                    if (child.isEnable) {
                        selectHolder.mLlContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The picker opens at the current time.
                                DateRangePickerDialog.newInstance(DateTimeUtils.currentTimeMillis()).show(getFragmentManager(), new DateSelectListener() {
                                    @Override
                                    public void onDateSelected(long datetime) {
                                        // The chosen time is formatted as year-month-day
                                        // hours:minutes:seconds, shown in the row and stored in
                                        // child.value, so it survives the row being inflated
                                        // again.
                                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        Date date = new Date();
                                        date.setTime(datetime);
                                        selectHolder.mTvValue.setText(simpleDateFormat.format(date));

                                        child.value = simpleDateFormat.format(date);
                                    }
                                });
                            }
                        });
                    }
                    break;
            }

            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return groups.get(groupPosition).childList.size();
        }

        @Override
        public BatchFeeGroupData getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        /**
         * A single holder field is shared by all group views; it only points at the holder of the
         * view currently being filled.
         */
        GroupViewHolder holder;

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Group views do reuse convertView: the holder is stored as the view's tag on first
            // inflate and read back on later calls.
            if (convertView == null) {
                holder = new GroupViewHolder();
                convertView = inflater.inflate(R.layout.ass_layout_item_truck_load_batch_fee_title, null);
                holder.title = (TextView) convertView.findViewById(R.id.tv_key);
                holder.icon = (ImageView) convertView.findViewById(R.id.iv_switch);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }
            // The arrow icon follows the group's expanded state.
            if (isExpanded) {
                holder.icon.setImageResource(R.mipmap.ass_top);
            } else {
                holder.icon.setImageResource(R.mipmap.ass_bottom);
            }
            holder.title.setText(getGroup(groupPosition).title);
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        class GroupViewHolder {
            TextView title;
            ImageView icon;
        }
    }

    /**
     * Holder for an input row. The constructor fills the annotated fields from the row view
     * through ButterKnife, and every id must exist in the row layout.
     */
    class InputeVH {
        @BindView(R.id.tv_key)
        TextView mTvKey;
        @BindView(R.id.cb_status)
        CheckBox mCbStatus;
        @BindView(R.id.et_value)
        EditText mEtValue;
        @BindView(R.id.ll_container)
        LinearLayout mLlContainer;
        @BindView(R.id.layout_line_margin_left)
        View mLayoutLineMarginLeft;

        public InputeVH(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for a select row, bound the same way. The time is shown in mTvValue, and mLlContainer
     * receives the click.
     */
    class SelectVH {
        @BindView(R.id.tv_key)
        TextView mTvKey;
        @BindView(R.id.tv_value)
        TextView mTvValue;
        @BindView(R.id.ll_container)
        LinearLayout mLlContainer;
        @BindView(R.id.layout_line_margin_left)
        View mLayoutLineMarginLeft;

        public SelectVH(View view) {
            ButterKnife.bind(this, view);
        }
    }

    // Opens the screen for result with the fee data packed into the default bundle.
    public static void start(Activity activity, ArrayList<BscFeeInfoBean> bscFees, ArrayList<KeyName> feeList, ExpenseSettingBean expenseSettingBean, ShowFieldsBean showFields, int requestCode) {
        // These keys match the ones init reads; the bundle itself travels under
        // default_bundle_key.
        Bundle bundle = new Bundle();
        bundle.putSerializable("bsc_fee", bscFees);
        bundle.putSerializable("feeList", feeList);
        bundle.putSerializable("expenseSettingBean", expenseSettingBean);
        bundle.putSerializable("show_field", showFields);

        Intent intent = new Intent(activity, TruckLoadBatchFeeActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        // The screen is started for result so the caller gets back the edited bscFees list and the
        // total fee.
        activity.startActivityForResult(intent, requestCode);
    }
}
