/*
 * Base for the order change request lists; the subclass's getPageType() chooses the audit list or
 * the change record list. The page type sets the title, the button label and which screen the
 * button opens; any other value closes the screen. Pages come from ChangeOrderPresenter with a
 * filter Bundle that the filter screen returns. Pass and refuse events from RxBus reload the list.
 * The latest response is kept, and its filter supplies the applicant and company names shown on
 * each item.
 */
package com.talritix.assistant.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.api.order.OrderModifyListApi;
import com.talritix.assistant.model.entity.waybill.ChangeOrder;
import com.talritix.assistant.model.entity.waybill.ChangeOrderListResponse;
import com.talritix.assistant.model.entity.waybill.EventChangeOrderPass;
import com.talritix.assistant.model.entity.waybill.EventChangeOrderRefuse;
import com.talritix.assistant.presenter.waybill.ChangeOrderPresenter;
import com.talritix.library.app.refresh.BaseRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.rxbus.RxBus;

import app.config.AnalyticsUtils;
import app.router.Router;

import java.util.ArrayList;

public abstract class ChangeOrderBaseActivity extends BaseRecyclerRefreshActivity implements OrderModifyListApi.OrderModifyListListener {

    /**
     * Request code for the filter screen; onActivityResult acts only on this code with RESULT_OK.
     */
    private static final int REQUEST_FILTER = 1001;

    public static final String AUDIT_LIST_TYPE = "app_to_audit_list";
    public static final String OM_LIST_TYPE = "app_om_list";

    private ChangeOrderPresenter presenter;
    /**
     * Stays null until the first successful load; until then the find bar does nothing and items
     * show no applicant line.
     */
    private ChangeOrderListResponse listResponse;
    private Bundle params = new Bundle();

    private String auditOrderModify; // 审核改单

    /**
     * Both event types reload the same way. setLoadingMore(true) comes first, so loadData requests
     * page 1.
     */
    private RxBus.OnEventListener eventListener = o -> {
        if (o instanceof EventChangeOrderPass) {
            setLoadingMore(true);
            loadPage();
        } else if (o instanceof EventChangeOrderRefuse) {
            setLoadingMore(true);
            loadPage();
        }
    };

    private void init() {
        initRecyclerView();

        View top = View.inflate(this, R.layout.ass_view_change_order_top, null);
        ((TextView) top.findViewById(R.id.tv_filter)).setText("查找");
        top.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            // The filter screen needs the filter options from a loaded response, so clicks before
            // the first load are ignored.
            if (listResponse == null || listResponse.filter == null) {
                return;
            }

            bundle.putString("pageType", getPageType());
            bundle.putSerializable("filter", listResponse.filter);
            ChangeOrderSearchFilterActivity.start(ChangeOrderBaseActivity.this, bundle, REQUEST_FILTER);
        });
        addView(top, 1, 4);

        if (TextUtils.equals(AUDIT_LIST_TYPE, getPageType())) {
            initAppBar("待审核改单", true);
        } else if (TextUtils.equals(OM_LIST_TYPE, getPageType())) {
            initAppBar("改单记录", true);
        } else {
            // Any page type other than the two known ones shows an error and closes the screen.
            showTips("参数错误");
            finish();
        }
    }

    // "2" in this flag shows the audit button on each item
    private void readBundle() {
        auditOrderModify = getBundle().getString("audit_order_modify");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_FILTER) {
            // Replaces the whole params Bundle with what the filter screen returned, so earlier
            // filters are not merged. This path needs data to be non-null.
            params = data.getBundleExtra("default_bundle_key");
            loadPage();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ChangeOrderPresenter(this);

        readBundle();
        init();
        loadPage();

        // Listens for pass and refuse events only while the activity lives; onDestroy unregisters
        // before calling super.
        RxBus.getDefault().register(eventListener, EventChangeOrderPass.class);
        RxBus.getDefault().register(eventListener, EventChangeOrderRefuse.class);
    }

    @Override
    protected void onDestroy() {
        RxBus.getDefault().unregister(eventListener);
        super.onDestroy();
    }

    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(View.inflate(ChangeOrderBaseActivity.this, R.layout.ass_list_item_change_order, null));
            }
        };
    }

    @Override
    public void loadData(ArrayList<?> total, int pageSize) {
        // Sends a one-based page number. In the loading-more state it is 1; otherwise it is rows
        // loaded divided by page size plus 1, so 40 rows at size 20 gives page 3.
        presenter.onSelect(getPageType(), "all", params, (isLoadingMoreState() ? 0 : total.size() / pageSize) + 1, pageSize);
    }

    @Override
    public void onSuccess(ChangeOrderListResponse response) {
        // Stores the response before setListData so that the items bound during that call can use
        // its filter for name lookups.
        listResponse = response;
        setListData(listResponse.changeOrders, response.hasMore);
    }

    @Override
    public void onFailure(String error) {
        showTips(error);
        finishRefresh(false);
    }

    /**
     * Must return AUDIT_LIST_TYPE or OM_LIST_TYPE; it is read during onCreate and on every bind
     * and click.
     */
    public abstract String getPageType();

    class ViewHolder extends RefreshViewHolder {

        @BindView(R.id.tv_waybill)
        TextView tvWayBill;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_reason)
        TextView tvReason;
        @BindView(R.id.tv_tag)
        TextView tvTag;
        @BindView(R.id.tv_option)
        TextView tvOption;
        @BindView(R.id.tv_apply_info)
        TextView tvApplyInfo;

        /**
         * Reset on each bind so that item() and option() act on the order now shown in this row.
         */
        private ChangeOrder order;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(RefreshViewHolder holder, Object object, int position, int itemCount) {
            order = (ChangeOrder) object;

            tvWayBill.setText(order.orderum);
            tvTime.setText(order.reqTime);
            tvReason.setText("修改原因：" + order.modifyReason);
            tvTag.setText(order.getStatus());
            // Hides the status tag when the order has no status text; colour and background still
            // come from the order.
            tvTag.setVisibility(TextUtils.isEmpty(order.getStatus()) ? View.GONE : View.VISIBLE);
            tvTag.setTextColor(getResources().getColor(order.getStatusColor()));
            tvTag.setBackgroundResource(order.getStatusBgColor());

            // The audit list shows its button only when the audit flag is "2". The record list
            // only relabels the button.
            if (TextUtils.equals(AUDIT_LIST_TYPE, getPageType())) {
                tvOption.setText("审核");
                if (TextUtils.equals(auditOrderModify, "2")) {
                    tvOption.setVisibility(View.VISIBLE);
                } else {
                    tvOption.setVisibility(View.GONE);
                }
            } else if (TextUtils.equals(OM_LIST_TYPE, getPageType())) {
                tvOption.setText("查看改单");
            }

            // Builds the applicant line from the filter lookup by reqMgrId, then adds the company
            // in full-width brackets. For example, manager M and company C give "申请人：M（C）".
            if (listResponse != null && listResponse.filter != null) {
                if (TextUtils.isEmpty(listResponse.filter.getMgr(order.reqMgrId))) {
                    tvApplyInfo.setText("申请人：");
                } else {
                    tvApplyInfo.setText("申请人：" + listResponse.filter.getMgr(order.reqMgrId));
                }
            }

            if (listResponse != null && listResponse.filter != null
                    && !TextUtils.isEmpty(listResponse.filter.getCompanyName(order.reqComId))) {
                tvApplyInfo.setText(tvApplyInfo.getText().toString() + "（" + listResponse.filter.getCompanyName(order.reqComId) + "）");
            }
        }

        /**
         * Opens the order detail route with the order's odLinkId, not its change request id.
         */
        @OnClick(R.id.ll_content)
        void item() {
            Router.getInstance().build("order/detail").bundleKey("default_bundle_key")
                    .with("order_id", order.odLinkId).navigate();
        }

        /**
         * Logs a different analytics event for each page type, then opens the examine screen or
         * the detail screen with the change request's id.
         */
        @OnClick(R.id.tv_option)
        void option() {
            if (TextUtils.equals(AUDIT_LIST_TYPE, getPageType())) {
                AnalyticsUtils.logEvent(ChangeOrderBaseActivity.this, "modify_007");
                ChangeOrderDetailExamineActivity.start(ChangeOrderBaseActivity.this, order.id);
            } else if (TextUtils.equals(OM_LIST_TYPE, getPageType())) {
                AnalyticsUtils.logEvent(ChangeOrderBaseActivity.this, "modify_011");
                ChangeOrderDetailActivity.start(ChangeOrderBaseActivity.this, order.id);
            }
        }
    }
}
