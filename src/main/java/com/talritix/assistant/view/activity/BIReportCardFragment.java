/*
 * Shows a card report: summary figures in a header and a tree of entries in a list that expands
 * level by level. onRefresh sends two requests through the presenter, and onReportResponse sorts
 * each reply by the "tab" recorded in its request. "app_tr_card_detail" builds or extends the
 * tree, and any other tab fills the summary texts. The firstLoad flag, shared by those two
 * methods, decides whether a detail reply becomes the root row or the children of a row already
 * shown. A saved card type switches between a table mode with a right-hand column and a count
 * mode.
 */
package com.talritix.assistant.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import assistant.common.internet.ApiResponse;
import assistant.common.utility.gson.GsonUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.report.ReportApi;
import com.talritix.assistant.model.entity.report.BIReportBean;
import com.talritix.assistant.model.entity.report.BIReportCardBean;
import com.talritix.assistant.presenter.bi.BiReportPresenter;
import com.talritix.assistant.view.adapter.BIReportCardAdapter;
import com.talritix.library.app.refresh.BaseRefreshFragment;
import com.talritix.library.widget.common.AutoHeightListView;

import app.util.NumberParser;
import app.util.NumberUtils;
import app.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BIReportCardFragment extends BaseRefreshFragment implements ReportApi.Listener {

    @BindView(R.id.tv_switch)
    TextView tvSwitch;
    @BindView(R.id.tv_b_count)
    TextView tvBCount;
    @BindView(R.id.tv_b_n)
    TextView tvBN;
    @BindView(R.id.tv_b_weight)
    TextView tvBWeight;
    @BindView(R.id.tv_b_volume)
    TextView tvBVolume;
    @BindView(R.id.tv_b_tr_trans_f_total)
    TextView tvBTrTransFTotal;
    @BindView(R.id.tv_m_b_count)
    TextView tvMBCount;
    @BindView(R.id.tv_m_b_n)
    TextView tvMBN;
    @BindView(R.id.tv_m_b_weight)
    TextView tvMBWeight;
    @BindView(R.id.tv_m_b_volume)
    TextView tvMBVolume;
    @BindView(R.id.tv_m_b_tr_trans_f_total)
    TextView tvMBTrTransFTotal;
    @BindView(R.id.lv_company)
    AutoHeightListView mLvCompany;
    @BindView(R.id.tv_o_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_o_n)
    TextView tvON;
    @BindView(R.id.tv_o_weight)
    TextView tvOWeight;
    @BindView(R.id.tv_o_volume)
    TextView tvOVolume;
    @BindView(R.id.tv_o_actual_price)
    TextView tvOActualPrice;
    @BindView(R.id.tv_o_total_price)
    TextView tvOTotalPrice;
    @BindView(R.id.tv_m_o_order_num)
    TextView tvMOrderNum;
    @BindView(R.id.tv_m_o_n)
    TextView tvMON;
    @BindView(R.id.tv_m_o_weight)
    TextView tvMOWeight;
    @BindView(R.id.tv_m_o_volume)
    TextView tvMOVolume;
    @BindView(R.id.tv_m_o_actual_price)
    TextView tvMOActualPrice;
    @BindView(R.id.tv_m_o_total_price)
    TextView tvMOTotalPrice;

    @BindView(R.id.space_card_line)
    View spaceCardLine;
    @BindView(R.id.ll_card_right)
    LinearLayout llCardRight;

    /**
     * Id sent with both root requests on refresh; read from preferences in initViews.
     */
    private String queryId = "";

    private BIReportCardAdapter adapter;
    private ReportApi.Presenter presenter;

    /**
     * "0" means table mode with the right column shown, and any other value means count mode; it
     * always matches the stored preference.
     */
    private String cardType = "0";

    /**
     * Latest parsed reply; bindSummary reads it, so it must hold a summary reply when that runs.
     */
    private BIReportCardBean cardBean;

    private List<BIReportCardBean> cardList = new ArrayList<>();

    /**
     * True until the first detail reply after a refresh has built the root row.
     */
    private boolean firstLoad = true;

    private void initViews() {
        presenter = new BiReportPresenter(this);

        // Row callback: entries whose "hasChild" is not "1" do nothing. Entries whose children are
        // already in the list toggle between expanded and collapsed, and the rest fetch their
        // children with a detail request for their id.
        adapter = new BIReportCardAdapter(getActivity(), cardList, position -> {
            BIReportCardBean item = (BIReportCardBean) adapter.getItem(position);

            // 依次展开或显示详情
            if (TextUtils.equals(item.getHasChild(), "1")) {
                if (item.isAdd) {
                    if (item.isExpand) {
                        adapter.collapseItem(item.getId());
                    } else {
                        adapter.expandItem(item.getId());
                    }
                } else {
                    // The dialog is closed again in onReportResponse or onError.
                    showProgressDialog("");
                    presenter.onFilterChanged("app_tr_card_detail", item.getId());
                }
            }
        });

        mLvCompany.setAdapter(adapter);

        // A missing card type defaults to "0", table mode.
        queryId = PreferenceStore.read("152e071200d0435c", "5359ddd2099fd5c2", new int[0]);
        cardType = PreferenceStore.readOrDefault("152e071200d0435c", "ass_report_card_type", "0", new int[0]);

        if (TextUtils.equals(cardType, "0")) {
            // 显示表
            spaceCardLine.setVisibility(View.VISIBLE);
            llCardRight.setVisibility(View.VISIBLE);

            adapter.setCountMode(false);
        } else {
            spaceCardLine.setVisibility(View.GONE);
            llCardRight.setVisibility(View.GONE);

            adapter.setCountMode(true);
        }

    }

    /**
     * Fills both pairs of summary blocks from cardBean: counts go through formatInteger, weights,
     * volumes and fees through format2Decimals, each with its unit appended.
     */
    private void bindSummary() {
        tvBCount.setText("发车量：" + NumberParser.formatInteger(cardBean.getBCount()) + "车");
        tvBN.setText("件数：" + NumberParser.formatInteger(cardBean.getBN()) + "件");
        tvBWeight.setText("重量：" + NumberUtils.format2Decimals(cardBean.getBWeight()) + "吨");
        tvBVolume.setText("体积：" + NumberUtils.format2Decimals(cardBean.getBVolume()) + "方");
        tvBTrTransFTotal.setText("车费：" + NumberUtils.format2Decimals(cardBean.getBTrTransFTotal()) + "元");

        tvMBCount.setText("发车量：" + NumberParser.formatInteger(cardBean.getMBCount()) + "车");
        tvMBN.setText("件数：" + NumberParser.formatInteger(cardBean.getMBN()) + "件");
        tvMBWeight.setText("重量：" + NumberUtils.format2Decimals(cardBean.getMBWeight()) + "吨");
        tvMBVolume.setText("体积：" + NumberUtils.format2Decimals(cardBean.getMBVolume()) + "方");
        tvMBTrTransFTotal.setText("车费：" + NumberUtils.format2Decimals(cardBean.getMBTrTransFTotal()) + "元");

        tvOrderNum.setText("开单量：" + NumberParser.formatInteger(cardBean.getOrderNum()) + "单");
        tvON.setText("件数：" + NumberParser.formatInteger(cardBean.getON()) + "件");
        tvOWeight.setText("重量：" + NumberUtils.format2Decimals(cardBean.getOWeight()) + "吨");
        tvOVolume.setText("体积：" + NumberUtils.format2Decimals(cardBean.getOVolume()) + "方");
        tvOActualPrice.setText("实际运费：" + NumberUtils.format2Decimals(cardBean.getOActualPrice()) + "元");
        tvOTotalPrice.setText("合计运费：" + NumberUtils.format2Decimals(cardBean.getOTotalPrice()) + "元");

        tvMOrderNum.setText("开单量：" + NumberParser.formatInteger(cardBean.getMOrderNum()) + "单");
        tvMON.setText("件数：" + NumberParser.formatInteger(cardBean.getMON()) + "件");
        tvMOWeight.setText("重量：" + NumberUtils.format2Decimals(cardBean.getMOWeight()) + "吨");
        tvMOVolume.setText("体积：" + NumberUtils.format2Decimals(cardBean.getMOVolume()) + "方");
        tvMOActualPrice.setText("实际运费：" + NumberUtils.format2Decimals(cardBean.getMOActualPrice()) + "元");
        tvMOTotalPrice.setText("合计运费：" + NumberUtils.format2Decimals(cardBean.getMOTotalPrice()) + "元");
    }

    private void bindListeners() {
        // Flips between table and count mode, saves the new type and reads it back, so cardType
        // matches what the next launch will load.
        tvSwitch.setOnClickListener(view -> {
            if (TextUtils.equals(cardType, "0")) {
                spaceCardLine.setVisibility(View.GONE);
                llCardRight.setVisibility(View.GONE);

                adapter.setCountMode(true);

                PreferenceStore.write("152e071200d0435c", "ass_report_card_type", "1", new int[0]);
                cardType = PreferenceStore.readOrDefault("152e071200d0435c", "ass_report_card_type", "0", new int[0]);
            } else {

                // 显示表
                spaceCardLine.setVisibility(View.VISIBLE);
                llCardRight.setVisibility(View.VISIBLE);

                adapter.setCountMode(false);

                PreferenceStore.write("152e071200d0435c", "ass_report_card_type", "0", new int[0]);
                cardType = PreferenceStore.readOrDefault("152e071200d0435c", "ass_report_card_type", "0", new int[0]);
            }
        });

        // Row taps act only in table mode: the row is highlighted and the summary is requested for
        // that row's id.
        mLvCompany.setOnItemClickListener((adapterView, view, i, l) -> {
            if (TextUtils.equals(cardType, "0")) {
                showProgressDialog("");

                adapter.selectItem(i);

                presenter.onFilterChanged("app_tr_card", ((BIReportCardBean)adapter.getItem(i)).getId());
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);

        setContentLayout(R.layout.ass_fragment_bi_report_card);
        ButterKnife.bind(this, view);

        // Views are bound before initViews and bindListeners use them, and loading starts only
        // once the adapter and presenter exist.
        initViews();
        bindListeners();
        startRefresh();

        return view;
    }

    @Override
    public void onReportLoaded(BIReportBean biReport) {

    }

    @Override
    public void onError(String msg) {
        // A failed request closes the dialog, ends the refresh as failed and shows the message.
        dismissProgressDialog();

        finishRefresh(false, true);
        showTips(msg);
    }

    @Override
    public void onRefresh() {
        // Resetting firstLoad and emptying cardList makes the next detail reply rebuild the tree
        // from a single root row.
        firstLoad = true;

        cardList.clear();

        // Both requests use the stored query id; onReportResponse tells the replies apart by tab,
        // not by arrival order.
        presenter.onFilterChanged("app_tr_card_detail", queryId);
        presenter.onFilterChanged("app_tr_card", queryId);
    }

    @Override
    public void onReportResponse(ApiResponse response) {
        dismissProgressDialog();

        try {
            // The request body is parsed to learn which tab this reply answers, and the report
            // itself is the "data" string inside the reply data.
            JSONObject jsonObject = new JSONObject(response.getReq());
            JSONObject jsonData = new JSONObject(response.getData());

            cardBean = GsonUtil.getGson().fromJson(jsonData.optString("data"), BIReportCardBean.class);

            if (TextUtils.equals(jsonObject.optString("tab"), "app_tr_card_detail")) {

                if (firstLoad) {
                    // The first detail reply becomes the level-1 root, shown and expanded, with
                    // its children inserted right under it when it has any.
                    cardBean.level = 1;
                    cardBean.isExpand = true;
                    cardBean.isShow = true;

                    cardList.add(cardBean);
                    adapter.setItems(cardList);

                    if (TextUtils.equals(cardBean.getHasChild(), "1")) {
                        adapter.insertChildren(cardBean.getId(), cardBean.getChildrenList());
                    }

                    // Row 0, the root, starts selected.
                    adapter.selectItem(0);

                    firstLoad = false;
                } else {
                    // Later detail replies answer a tap on a row without loaded children: the
                    // matching visible row is marked expanded and the children are inserted under
                    // its id.
                    for (int i = 0; i < adapter.getFilteredItems().size(); i++) {
                        if (TextUtils.equals(cardBean.getId(), ((BIReportCardBean) adapter.getFilteredItems().get(i)).getId())) {
                            ((BIReportCardBean) adapter.getFilteredItems().get(i)).isExpand = true;
                        }
                    }

                    adapter.insertChildren(cardBean.getId(), cardBean.getChildrenList());
                }

            } else {
                // Replies for any other tab refresh the header figures.
                bindSummary();
            }

            finishRefresh(true, false);

        } catch (JSONException e) {
            // A reply that isn't valid JSON is only logged, and the refresh still ends as
            // successful so the indicator stops.
            e.printStackTrace();

            finishRefresh(true, false);
        }
    }
}
