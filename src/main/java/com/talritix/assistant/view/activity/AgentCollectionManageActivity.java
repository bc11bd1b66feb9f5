/*
 * Shows the agent-collection menu and sends each entry to its screen. The two exchange entries
 * check a session permission first, log an analytics event and open their list, or show an
 * explanatory dialog when the permission is missing. The other four entries open
 * ScanPaymentGoodsActivity with one of the mode constants. One menu row is shown only with the
 * co_delivery_scan permission.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.util.AppSession;
import com.talritix.library.widget.alert.DialogHelper;

import app.base.BaseActivity;
import app.config.AnalyticsUtils;

public class AgentCollectionManageActivity extends BaseActivity {
    /**
     * Mode strings passed to ScanPaymentGoodsActivity, one for each payment-goods entry.
     */
    public static final String GRANT = "payment_goods_grant";
    public static final String RECYCLE = "payment_goods_recycle";
    public static final String REMITTANCE = "payment_goods_remittance";
    public static final String TO_ACCOUNT = "payment_goods_to_account";
    @BindView(3966)
    LinearLayout mLlExchangeHistory;
    @BindView(3967)
    LinearLayout mLlExchangeTicket;
    @BindView(4089)
    LinearLayout mLlPaymentGoodsManage;
    @BindView(5269)
    TextView mTvExchangeTicket;

    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, AgentCollectionManageActivity.class);
        activity.startActivity(intent);
    }

    private void init() {
        initAppBar(getString(R.string.ass_agent_collection_manage_title), true);
        // 0 and 8 are View.VISIBLE and View.GONE. Without the co_delivery_scan permission the row
        // is removed from the layout and takes no space.
        this.mLlPaymentGoodsManage.setVisibility(AppSession.getInstance().hasPermission("co_delivery_scan") ? 0 : 8);
    }

    @OnClick({3966})
    void exchangeHistory() {
        // The batch history needs co_delivery_ticket_batch_see. The event is logged only when
        // navigation actually happens.
        if (AppSession.getInstance().hasPermission("co_delivery_ticket_batch_see")) {
            AnalyticsUtils.logEvent(this, "gpay_004");
            AgentCollectionExchangeTicketHistoryActivity.start(this);
            return;
        }
        new DialogHelper(this).setMessage("无查看换票批次权限，请联系管理员开通").setPositiveButton(getString(R.string.ass_i_known), null).show();
    }

    @OnClick({3967})
    void exchangeTicket() {
        // The ticket list needs co_delivery_ticket_order_see, which is a different permission from
        // the co_delivery_ticket_op that the list's confirm action checks.
        if (AppSession.getInstance().hasPermission("co_delivery_ticket_order_see")) {
            AnalyticsUtils.logEvent(this, "gpay_001");
            AgentCollectionExchangeTicketListActivity.start(this);
            return;
        }
        new DialogHelper(this).setMessage("无查看换票运单权限，请联系管理员开通").setPositiveButton(getString(R.string.ass_i_known), null).show();
    }

    @OnClick({3986})
    void grant() {
        ScanPaymentGoodsActivity.start(this, GRANT);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The layout is set before binding, and binding happens before init, because init reads a
        // bound row.
        super.onCreate(bundle);
        setContentView(R.layout.ass_activity_agent_collection_manage);
        ButterKnife.bind(this);
        init();
    }

    @OnClick({4122})
    void recycle() {
        ScanPaymentGoodsActivity.start(this, RECYCLE);
    }

    @OnClick({4126})
    void remittance() {
        ScanPaymentGoodsActivity.start(this, REMITTANCE);
    }

    @OnClick({4197})
    void toAccount() {
        ScanPaymentGoodsActivity.start(this, TO_ACCOUNT);
    }
}
