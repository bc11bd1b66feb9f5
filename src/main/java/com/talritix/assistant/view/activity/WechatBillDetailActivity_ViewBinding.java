/*
 * Binds WechatBillDetailActivity's table and out-text fields to its layout by id, and unbind()
 * nulls them again.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.library.widget.MTable;

public class WechatBillDetailActivity_ViewBinding implements Unbinder {

    /**
     * Activity being bound. It is nulled by the first unbind(), so a second call throws.
     */
    private WechatBillDetailActivity target;

    @UiThread
    public WechatBillDetailActivity_ViewBinding(WechatBillDetailActivity wechatBillDetailActivity) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set.
        this(wechatBillDetailActivity, wechatBillDetailActivity.getWindow().getDecorView());
    }

    @UiThread
    public WechatBillDetailActivity_ViewBinding(WechatBillDetailActivity wechatBillDetailActivity, View view) {
        this.target = wechatBillDetailActivity;
        // Throws if table or tv_out is missing under view or has the wrong class.
        wechatBillDetailActivity.mTable = Utils.findRequiredViewAsType(view, R.id.table, "field 'mTable'", MTable.class);
        wechatBillDetailActivity.mTvOut = Utils.findRequiredViewAsType(view, R.id.tv_out, "field 'mTvOut'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WechatBillDetailActivity wechatBillDetailActivity = this.target;
        if (wechatBillDetailActivity != null) {
            // Cleared before the fields so a repeated call reaches the throw below.
            this.target = null;
            wechatBillDetailActivity.mTable = null;
            wechatBillDetailActivity.mTvOut = null;
            return;
        }
        // Reached only when unbind() is called again after an earlier unbind().
        throw new IllegalStateException("Bindings already cleared.");
    }
}
