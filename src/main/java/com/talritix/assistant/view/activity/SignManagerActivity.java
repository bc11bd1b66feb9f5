/*
 * Entry screen for sign management that shows one menu item per permitted function and opens the
 * matching waybill list when tapped. onCreate reads a FunctionItem from the launch bundle and
 * binds the views. updateMenus then scans the item's child nodes to set each menu's visibility,
 * closing the screen when there are none. Every click handler except the signed one logs an
 * analytics event, and each starts a list activity.
 */
package com.talritix.assistant.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.settings.FunctionItem;

import app.config.AnalyticsUtils;
import app.route.annotation.RoutePath;
import app.base.BaseActivity;

@RoutePath(path = "order/sign/index")
public class SignManagerActivity extends BaseActivity {
    /**
     * Permission tree from the launch bundle's "data" entry. It is null when that entry is absent,
     * which updateMenus treats as no permission.
     */
    private FunctionItem functionItem;
    @BindView(3858)
    LinearLayout mLlAllMenu;
    @BindView(4102)
    LinearLayout mLlPrintMenu;
    @BindView(4114)
    LinearLayout mLlReceiptMenu;
    @BindView(4171)
    LinearLayout mLlSignMenu;
    @BindView(4175)
    LinearLayout mLlSignedMenu;

    /**
     * Requires the menu fields to be bound. Visibility is changed only for keys found among the
     * nodes, so a menu with no matching node keeps its layout default.
     */
    private void updateMenus() {
        FunctionItem item = this.functionItem;
        if (item == null || item.getNodes() == null || this.functionItem.getNodes().isEmpty()) {
            showTips("无权限");
            finish();
            return;
        }
        // count rises once per matching node whose permission is the string "2". For example,
        // print "2", sign "2" and gather "1" give 2, so the all menu is hidden.
        int count = 0;
        for (FunctionItem node : this.functionItem.getNodes()) {
            if (TextUtils.equals(node.getKey(), "sign_print_bill")) {
                if (TextUtils.equals("2", node.getPermission())) {
                    count++;
                    this.mLlPrintMenu.setVisibility(View.VISIBLE);
                } else {
                    this.mLlPrintMenu.setVisibility(View.GONE);
                }
            }
            if (TextUtils.equals(node.getKey(), "sign")) {
                if (TextUtils.equals("2", node.getPermission())) {
                    count++;
                    this.mLlSignMenu.setVisibility(View.VISIBLE);
                } else {
                    this.mLlSignMenu.setVisibility(View.GONE);
                }
            }
            if (TextUtils.equals(node.getKey(), "gather")) {
                if (TextUtils.equals("2", node.getPermission())) {
                    count++;
                    this.mLlReceiptMenu.setVisibility(View.VISIBLE);
                } else {
                    this.mLlReceiptMenu.setVisibility(View.GONE);
                }
            }
            // The signed-order permission toggles its own menu but is not counted toward the all
            // menu.
            if (TextUtils.equals(node.getKey(), "signed_order")) {
                if (TextUtils.equals("2", node.getPermission())) {
                    this.mLlSignedMenu.setVisibility(View.VISIBLE);
                } else {
                    this.mLlSignedMenu.setVisibility(View.GONE);
                }
            }
        }
        // The "all" entry is shown only when print, sign and collect are all permitted
        this.mLlAllMenu.setVisibility(count != 3 ? View.GONE : View.VISIBLE);
    }

    @OnClick({4102})
    void clickPrint() {
        AnalyticsUtils.logEvent(this, "sign_001");
        startActivity(new Intent(this, SignListUnprintActivity.class));
    }

    @OnClick({4171})
    void clickSign() {
        AnalyticsUtils.logEvent(this, "sign_005");
        startActivity(new Intent(this, SignListUnsignActivity.class));
    }

    @OnClick({4114})
    void clickCollect() {
        AnalyticsUtils.logEvent(this, "sign_009");
        startActivity(new Intent(this, SignListUncollectActivity.class));
    }

    @OnClick({4175})
    void clickSigned() {
        startActivity(new Intent(this, SignListSignedActivity.class));
    }

    @OnClick({3858})
    void clickAll() {
        AnalyticsUtils.logEvent(this, "sign_012");
        startActivity(new Intent(this, SignListAllActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ass_activity_sign_manager);
        // Binding comes after setContentView and before updateMenus, which dereferences the bound
        // menu fields.
        ButterKnife.bind(this);
        initAppBar("签收管理", true);
        this.functionItem = (FunctionItem) getBundle().getSerializable("data");
        updateMenus();
    }
}
