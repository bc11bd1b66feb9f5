/*
 * A settlement card for one waybill, with header text fields, a collapsible two-column grid of
 * cost entries and a select-all checkbox. It also shows two signed totals: one for all costs and
 * one for the selected costs. The selected flag on each WaybillSettleFinanceBean in the adapter's
 * list is the only selection state. setCostList, cell taps and the select-all checkbox all change
 * or read those flags, then recompute the totals, resync the checkbox and redraw the grid, and
 * callers learn of the changes through SettleListener. initViews builds the adapter and the number
 * format that setCostList depends on, so setCostList can only be used after construction.
 */
package com.talritix.assistant.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.waybill.WaybillSettleFinanceBean;
import com.talritix.library.app.refresh.GridSpaceItemDecoration;
import com.talritix.library.widget.common.BaseListAdapter;
import com.talritix.library.widget.common.BaseViewHolder;
import com.talritix.library.widget.common.GridLayoutRecyclerView;

import app.util.DensityUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 结算单运单页View
 */
public class WaybillViewForSettle extends LinearLayout {


    @BindView(R.id.rv_cost)
    GridLayoutRecyclerView mRvCost;
    @BindView(R.id.waybill_content)
    LinearLayout mWaybillContent;
    @BindView(R.id.rl_cost)
    RelativeLayout mRlCost;
    @BindView(R.id.tv_settle)
    TextView mTvSettle;
    @BindView(R.id.tv_all_unsettle)
    TextView mTvAllUnsettle;
    @BindView(R.id.iv_toggle)
    ImageView mIvToggle;
    @BindView(R.id.checkbox)
    CheckBox mCheckbox;
    @BindView(R.id.ll_rv)
    LinearLayout mLlRv;
    @BindView(R.id.waybill)
    TextView mWaybill;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.from_city)
    TextView mFromCity;
    @BindView(R.id.to_city)
    TextView mToCity;
    @BindView(R.id.consignor)
    TextView mConsignor;
    @BindView(R.id.consignee)
    TextView mConsignee;

    /**
     * Tracks whether the cost grid row is shown; it starts false and is flipped only by the click
     * handler on mRlCost.
     */
    private boolean expanded = false;
    private BaseListAdapter<WaybillSettleFinanceBean> costAdapter;

    /**
     * Kept in a field so that syncSelectAllCheckbox can detach the same listener and reattach it.
     */
    private SelectAllListener selectAllListener;
    /**
     * The pattern ######0.00 always prints two decimals and at least one integer digit, so 0.5
     * becomes 0.50 and 1234.567 becomes 1234.57.
     */
    private DecimalFormat decimalFormat;

    private SettleListener listener;

    public WaybillViewForSettle(Context context) {
        super(context);
        initViews();
    }

    public WaybillViewForSettle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public WaybillViewForSettle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Goes through the checkbox's own listener, so a real change also selects or clears every bean
     * and fires onSelectAllChanged. CompoundButton does not notify when it is already in the
     * requested state, so in that case the beans are left as they are.
     */
    public WaybillViewForSettle setCheckAll(boolean check) {
        mCheckbox.setChecked(check);
        return this;
    }

    public WaybillViewForSettle setWaybill(String text) {
        mWaybill.setText(text);
        return this;
    }

    public WaybillViewForSettle setTime(String time) {
        mTime.setText(time);
        return this;
    }

    public WaybillViewForSettle setFromCity(String text) {
        mFromCity.setText(text);
        return this;
    }

    public WaybillViewForSettle setToCity(String text) {
        mToCity.setText(text);
        return this;
    }

    public WaybillViewForSettle setConsignor(String text){
        mConsignor.setText(text);
        return this;
    }

    public WaybillViewForSettle setConsignee(String text){
        mConsignee.setText(text);
        return this;
    }

    /**
     * The text reads 全部未结 followed by the amount and the unit in parentheses, for example
     * 全部未结(1.15万元).
     */
    private WaybillViewForSettle setUnsettleText(String text1, String text2) {
        mTvAllUnsettle.setText(String.format("全部未结(%s%s)", text1, text2));
        return this;
    }

    private WaybillViewForSettle setSettleText(String text1, String text2) {
        mTvSettle.setText(String.format("%s%s", text1, text2));
        return this;
    }

    /**
     * Totals every cost, selected or not: direction 0 adds settleAmT and any other direction
     * subtracts it. For example, 12000 with direction 0 and 500 with direction 1 give 11500. That
     * is at least 10000, so it is shown as 1.15 with the unit 万元, while 800 alone would show as
     * 800.00 with 元. The selected total and the checkbox are then rebuilt from the flags the new
     * beans already carry.
     */
    public WaybillViewForSettle setCostList(ArrayList<WaybillSettleFinanceBean> list) {
        costAdapter.replaceItems(list);
        double d = 0;
        for (WaybillSettleFinanceBean bean : list) {
            if (bean.direction == 0) {
                d += bean.settleAmT ;
            } else {
                d -= bean.settleAmT;
            }
        }
        // The absolute value is compared so that large negative totals also switch units, for
        // example -15000 shows as -1.50万元.
        if (Math.abs(d) >= 10000.0d) {
            setUnsettleText(decimalFormat.format(d / 10000d), "万元");
        } else {
            setUnsettleText(decimalFormat.format(d), "元");
        }
        updateTotal();
        syncSelectAllCheckbox();
        return this;
    }

    /**
     * Sets every bean's flag and sums in the same pass, using the same sign and unit rules as
     * updateTotal; it does not redraw the grid, so the caller has to.
     */
    private void selectAll(boolean checkAll) {
        double d = 0;
        for (WaybillSettleFinanceBean bean : getCostList()) {
            bean.selected = checkAll;
            if (bean.selected) {
                if (bean.direction == 0) {
                    d += bean.settleAmT;
                } else {
                    d -= bean.settleAmT;
                }
            }
        }
        if (Math.abs(d) >= 10000.0d) {
            setSettleText(decimalFormat.format(d / 10000d), "万元");
        } else {
            setSettleText(decimalFormat.format(d), "元");
        }
    }

    /**
     * Sums only the selected beans with the direction sign rule, so an empty list or an empty
     * selection shows 0.00元.
     */
    private void updateTotal() {
        double d = 0;
        for (WaybillSettleFinanceBean bean : getCostList()) {
            if (bean.selected) {
                if (bean.direction == 0) {
                    d += bean.settleAmT;
                } else {
                    d -= bean.settleAmT;
                }
            }
        }
        if (Math.abs(d) >= 10000.0d) {
            setSettleText(decimalFormat.format(d / 10000d), "万元");
        } else {
            setSettleText(decimalFormat.format(d), "元");
        }
    }

    /**
     * Callbacks receive this list, and its beans carry the current selected flags.
     */
    public List<WaybillSettleFinanceBean> getCostList() {
        return costAdapter.getItems();
    }

    public void setListener(SettleListener listener) {
        this.listener = listener;
    }

    /**
     * Binds one cost cell: the label with its amount, plus the colors, tick and border for the
     * selected or unselected state.
     */
    class ViewHolder extends BaseViewHolder<WaybillSettleFinanceBean> {

        @BindView(R.id.iv_tick)
        ImageView mIvTick;
        @BindView(R.id.tv_cost)
        TextView mTvCost;
        @BindView(R.id.ll_container)
        LinearLayout mLlContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindItem(final WaybillSettleFinanceBean item, int pos) {
            // The amount is inserted through %s as it is, not through decimalFormat.
            mTvCost.setText(String.format("%s%s元", item.text, item.settleAmT));
            if (item.selected) {
                mTvCost.setTextColor(getResources().getColor(R.color.ass_color_fa8919));
                mIvTick.setVisibility(View.VISIBLE);
                mLlContainer.setBackgroundResource(R.drawable.shape_rect_sffffff_r4_olfa8919);
            } else {
                mTvCost.setTextColor(getResources().getColor(R.color.ass_text_primary));
                mIvTick.setVisibility(View.GONE);
                mLlContainer.setBackgroundResource(R.drawable.shape_rect_sffffff_r4_oldddddd);
            }
            // A new listener is set on every bind, so a recycled holder always toggles the bean it
            // currently shows.
            mLlContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    item.selected = !item.selected;
                    // refresh resyncs select-all without firing it, updates the selected total and
                    // rebinds all cells, all before the caller is told.
                    refresh();
                    if (listener != null) listener.onSelectionChanged(getCostList());
                }
            });
        }
    }

    private void initViews() {
        View contentView = LayoutInflater.from(getContext()).inflate(
                R.layout.ass_list_item_waybill_for_settle, this);

        // inflate with this view as the root returns the view itself, so ButterKnife.bind runs
        // WaybillViewForSettle_ViewBinding over the card's own views; the @BindView fields are
        // null until this line.
        ButterKnife.bind(this, contentView);

        // Each tap flips expanded, mLlRv's visibility and the arrow icon together, which keeps the
        // three in step.
        mRlCost.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (expanded) {
                    mLlRv.setVisibility(View.GONE);
                    expanded = false;
                    mIvToggle.setImageResource(R.drawable.ass_icon_arrow_down);
                } else {
                    mLlRv.setVisibility(View.VISIBLE);
                    expanded = true;
                    mIvToggle.setImageResource(R.drawable.ass_icon_arrow_up);
                }
            }
        });

        // The adapter starts with an empty list that setCostList later fills; createViewHolder
        // wraps each inflated cell in a ViewHolder, which fills the cell's views when bound.
        costAdapter = new BaseListAdapter<WaybillSettleFinanceBean>(new ArrayList<WaybillSettleFinanceBean>(),
                R.layout.ass_grid_item_waybill_settle_cost) {
            @Override
            public BaseViewHolder<WaybillSettleFinanceBean> createViewHolder(final ViewGroup parent, final View view, final int viewType) {
                return new ViewHolder(view);
            }
        };

        mRvCost.setAdapter(costAdapter);

        int padding = 9;

        // Two columns; the span count is also passed to GridSpaceItemDecoration, along with 9 dp
        // converted to pixels for both spacing arguments.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        mRvCost.setLayoutManager(gridLayoutManager);

        mRvCost.addItemDecoration( new GridSpaceItemDecoration(gridLayoutManager.getSpanCount(),
                DensityUtils.dp2px(getContext(), padding), DensityUtils.dp2px(getContext(), padding)));

        mWaybillContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onWaybillClick();
            }
        });

        selectAllListener = new SelectAllListener();
        mCheckbox.setOnCheckedChangeListener(selectAllListener);
        decimalFormat = new DecimalFormat("######0.00");
    }

    /**
     * onSelectAllChanged fires after a select-all toggle, onSelectionChanged after a single cell
     * tap, and onWaybillClick when the waybill details area is tapped.
     */
    public interface SettleListener {
        void onSelectAllChanged(boolean checked, List<WaybillSettleFinanceBean> costs);
        void onSelectionChanged(List<WaybillSettleFinanceBean> costs);
        void onWaybillClick();
    }

    class SelectAllListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            // The flags and the total are updated before the grid rebinds and before the caller
            // sees the list.
            selectAll(checked);
            costAdapter.notifyDataSetChanged();
            if (listener != null) listener.onSelectAllChanged(checked, getCostList());
        }
    }

    /**
     * The expected state is checked only when every bean is selected; an empty list leaves it
     * true, so a card with no costs shows select-all as checked.
     */
    private void syncSelectAllCheckbox() {
        boolean expect = true;
        for (WaybillSettleFinanceBean item : getCostList()) {
            if (!item.selected) {
                expect = false;
                break;
            }
        }
        // XOR is true only when the checkbox disagrees with the expected state, so a checkbox that
        // is already correct is left untouched.
        if (mCheckbox.isChecked() ^ expect) {
            // update the checkbox without triggering select-all
            mCheckbox.setOnCheckedChangeListener(null);
            mCheckbox.setChecked(expect);
            mCheckbox.setOnCheckedChangeListener(selectAllListener);
        }

    }

    /**
     * Called after a cell tap, and public so callers that change bean flags directly can bring the
     * checkbox, the total and the grid back in line.
     */
    public void refresh() {
        syncSelectAllCheckbox();
        updateTotal();
        costAdapter.notifyDataSetChanged();
    }
}
