/*
 * Shows the cost breakdown of a price query as a list. launch packs the inner and outer cost info
 * and the isPoint flag into a bundle. onCreate reads them back, sums the point-to-point freight
 * and delivery fees, and lists the inner items followed by the outer ones. Each row shows a group
 * header only when its typeName differs from the row above, and in point mode the std_f row shows
 * the summed fee instead of its own count.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.waybill.MMCostInfo;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;

import app.base.BaseActivity;
import app.util.NumberParser;
import app.util.NumberUtils;

import java.util.ArrayList;

public class QueryPriceResultV2Activity extends BaseActivity {
    @BindView(R.id.data_list)
    RecyclerView mRvDataList;

    /**
     * Sum of the two point-to-point fee counts, used only for the std_f row.
     */
    private Double pointFreight = 0.0;
    private boolean isPoint = true;
    private ArrayList<MMCostInfo.MMCostBean> costBeans = new ArrayList<>();
    /**
     * Shared by all holders and set on every bind to the typeName of the row above, so a group
     * header shows only when the row above had a different typeName.
     */
    private String lastTypeName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ass_activity_query_price_result_v2);
        ButterKnife.bind(this);
        initAppBar("查询结果", true);
        MMCostInfo inner = (MMCostInfo) getBundle().getSerializable("inner");
        MMCostInfo out = (MMCostInfo) getBundle().getSerializable("out");
        isPoint = getBundle().getBoolean("isPoint");
        // 点对点时合计点对点运费与送货费，显示在 std_f 一项
        if (isPoint && out != null) {
            // For example, counts "120" and "30" on those two keys give 150.0; all other keys are
            // ignored.
            for (MMCostInfo.MMCostBean costBean: out.mOutPriceCostBeans) {
                if (TextUtils.equals(costBean.key, "point_trans_std_freight_f")
                        || TextUtils.equals(costBean.key, "point_trans_std_delivery_f")) {
                    pointFreight += NumberParser.toDouble(costBean.count);
                }
            }

        }
        // Inner items come first, so the list runs inner then outer, and the group headers follow
        // that order.
        if (inner != null) {
            costBeans.addAll(inner.mInnerPriceCostBeans);
        }
        if (out != null) {
            costBeans.addAll(out.mOutPriceCostBeans);
        }
        RefreshAdapter refreshAdapter = new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(LayoutInflater.from(QueryPriceResultV2Activity.this).inflate(R.layout.ass_list_item_query_pricev2, parent, false));
            }
        };

        refreshAdapter.setFooterEnabled(false);
        mRvDataList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvDataList.setAdapter(refreshAdapter);
        refreshAdapter.setData(costBeans);
    }

    public static void launch(Activity context, MMCostInfo innerCost, MMCostInfo outCost, boolean isPoint) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("inner", innerCost);
        bundle.putSerializable("out", outCost);
        bundle.putBoolean("isPoint", isPoint);
        // The bundle is nested under one extra key, and onCreate reads its entries back through
        // getBundle().
        intent.putExtra("default_bundle_key", bundle);
        intent.setClass(context, QueryPriceResultV2Activity.class);
        context.startActivity(intent);
    }

    class ViewHolder extends RefreshViewHolder {

        MMCostInfo.MMCostBean costBean;

        @BindView(R.id.title_name)
        TextView mTvTitleName;

        @BindView(R.id.tv_title)
        TextView mTvTitle;

        @BindView(R.id.tv_amount)
        TextView mTvAmount;

        @BindView(R.id.line)
        View mLine;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void bind(RefreshViewHolder holder, Object data, int position, int totalCount) {
            costBean = (MMCostInfo.MMCostBean) data;
            mTvTitleName.setText(costBean.typeName);
            // Looks up the item above by position in costBeans, the list given to the adapter.
            // Position 0 has no row above, so its header shows unless its typeName is empty.
            lastTypeName = position > 0 ? costBeans.get(position - 1).typeName : "";
            mTvTitleName.setVisibility(TextUtils.equals(lastTypeName,costBean.typeName)? View.GONE : View.VISIBLE);
            mTvTitle.setText(costBean.title);
            // In point mode the std_f row ignores its own count and shows pointFreight passed
            // through NumberUtils.roundDouble, followed by 元.
            if (isPoint && costBean.key.equals("std_f")) {
                mTvAmount.setText(NumberUtils.roundDouble(pointFreight) + "元");
            } else {
                mTvAmount.setText(costBean.count + "元");
            }
            // The divider is hidden only on the last row; with 5 items, that is position 4.
            mLine.setVisibility(position != totalCount - 1 ? View.VISIBLE : View.GONE);
        }
    }
}
