/*
 * Shows the transfer management menu. onCreate reads a FunctionItem passed under "data", and
 * applyPermissions uses its child nodes either to decide whether the outer transfer-out entry
 * stays visible or to close the screen when there are none. The two click handlers each log an
 * analytics event and then open TransferListActivity with a different type string.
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

import app.route.annotation.RoutePath;
import app.base.BaseActivity;
import app.config.AnalyticsUtils;

@RoutePath(path = "transit/index")
public class TransferMenuActivity extends BaseActivity {

    @BindView(R.id.ll_outer_trans_out)
    LinearLayout mLlOuterTransOut;

    private FunctionItem functionItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ass_activity_trans_menu);
        // Binding must follow setContentView and come before applyPermissions, which reads
        // mLlOuterTransOut.
        ButterKnife.bind(this);
        initAppBar(R.string.ass_trans_mgr, true);
        functionItem = (FunctionItem) getBundle().getSerializable("data");
        applyPermissions();
    }

    private void applyPermissions() {
        // A missing item, or one with no child nodes, is treated as no access: a tip is shown and
        // the screen finishes.
        if (functionItem != null && !functionItem.getNodes().isEmpty()) {
            for (FunctionItem item : functionItem.getNodes()) {
                // The outer transfer-out entry is shown only with permission "2"
                if (TextUtils.equals(item.getKey(), "out_trans_out")) {
                    // When no node has this key the entry keeps its layout default, and with
                    // several matching nodes the last one decides.
                    mLlOuterTransOut.setVisibility(TextUtils.equals("2", item.getPermission()) ? View.VISIBLE : View.GONE);
                }
            }
        } else {
            showTips("无权限");
            finish();
        }
    }

    @OnClick(R.id.ass_trans_to_trans)
    void clickTransToTrans() {
        AnalyticsUtils.logEvent(this, "trans_010");
        TransferListActivity.start(this, "trans_to_trans");
    }

    @OnClick(R.id.ass_trans_transed)
    void clickTransTransed() {
        AnalyticsUtils.logEvent(this, "trans_013");
        TransferListActivity.start(this, "trans_transed");
    }
}
