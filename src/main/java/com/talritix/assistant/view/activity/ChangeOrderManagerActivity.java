/*
 * Menu screen for change orders that shows up to three rows (apply, examine, log) according to
 * permissions carried in the launching bundle. onCreate binds the layout and reads a FunctionItem
 * from the "data" bundle entry. It then scans that item's child nodes by key, remembers the
 * matching node for each row, and shows a row only when its permission is "2". Each tap logs an
 * analytics event and hands the remembered node to HomeFunctionManager, which builds a destination
 * and opens it.
 */
package com.talritix.assistant.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.settings.FunctionItem;
import com.talritix.assistant.util.HomeFunctionManager;

import app.route.annotation.RoutePath;
import app.base.BaseActivity;
import app.config.AnalyticsUtils;

@RoutePath(path = "order/modify/manager")
public class ChangeOrderManagerActivity extends BaseActivity {
    @BindView(R.id.ll_change_order_examine)
    LinearLayout mLlChangeOrderExamine;
    @BindView(R.id.ll_change_order_apply)
    LinearLayout mLlChangeOrderApply;
    @BindView(R.id.ll_change_order_log)
    LinearLayout mLlChangeOrderLog;

    private FunctionItem orderFunction;
    private FunctionItem applyItem;
    private FunctionItem examineItem;
    private FunctionItem logItem;

    private void loadOrderFunction() {
        // The bundle entry is cast straight to FunctionItem, so whatever the launcher put under
        // "data" must be that type.
        Bundle bundle = getBundle();
        orderFunction = (FunctionItem) bundle.getSerializable("data");
    }

    private void updateButtonVisibility() {
        // With no function or no nodes, every row keeps the visibility set in the layout, and all
        // three remembered items stay null.
        if(orderFunction == null || orderFunction.getNodes() == null) return;

        // Keys are checked independently, so a later node with the same key overwrites the earlier
        // item and visibility. For example, a node keyed "audit_order_modify" with permission "2"
        // shows the examine row, while permission "1" sets it to GONE.
        for (FunctionItem item : orderFunction.getNodes()) {
            if (TextUtils.equals(item.getKey(), "view_order_modify")) {
                logItem = item;
                mLlChangeOrderLog.setVisibility(TextUtils.equals("2", item.getPermission()) ? View.VISIBLE : View.GONE);
            }
            if (TextUtils.equals(item.getKey(), "commit_order_modify")) {
                applyItem = item;
                mLlChangeOrderApply.setVisibility(TextUtils.equals("2", item.getPermission()) ? View.VISIBLE : View.GONE);
            }
            if (TextUtils.equals(item.getKey(), "audit_order_modify")) {
                examineItem = item;
                mLlChangeOrderExamine.setVisibility(TextUtils.equals("2", item.getPermission()) ? View.VISIBLE : View.GONE);
            }
        }
    }

    @OnClick(R.id.tv_change_order_apply)
    void apply() {
        AnalyticsUtils.logEvent(this, "modify_001");
        // applyItem is whatever the scan stored, which is null when no node had its key. The same
        // holds for examineItem and logItem below.
        HomeFunctionManager.getInstance().navigate(this, HomeFunctionManager.getInstance().buildNavTarget(applyItem));
    }

    @OnClick(R.id.tv_change_order_examine)
    void examine() {
        AnalyticsUtils.logEvent(this, "modify_005");
        HomeFunctionManager.getInstance().navigate(this, HomeFunctionManager.getInstance().buildNavTarget(examineItem));
    }


    @OnClick(R.id.tv_change_order_log)
    void log() {
        AnalyticsUtils.logEvent(this, "modify_010");
        HomeFunctionManager.getInstance().navigate(this, HomeFunctionManager.getInstance().buildNavTarget(logItem));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ass_activity_change_order_manager);
        // Binding must follow setContentView and come before updateButtonVisibility, which writes
        // to the bound rows.
        ButterKnife.bind(this);
        initAppBar("改单管理",true);

        loadOrderFunction();
        updateButtonVisibility();
    }
}
