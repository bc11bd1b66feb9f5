/*
 * Binds the name, content and divider views of the type-2 text child row to ViewHolderItem2, and
 * clears all three on unbind.
 */
package com.talritix.assistant.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class WayBillDetailExListAdapter$ViewHolderItem2_ViewBinding implements Unbinder {
    private WayBillDetailExListAdapter.ViewHolderItem2 target;

    @UiThread
    public WayBillDetailExListAdapter$ViewHolderItem2_ViewBinding(WayBillDetailExListAdapter.ViewHolderItem2 target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        // The divider is kept as a plain View because the adapter only toggles its visibility.
        target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    }

    @Override
    @CallSuper
    public void unbind() {
        WayBillDetailExListAdapter.ViewHolderItem2 target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is nulled first, so a second unbind throws rather than clearing the fields
        // twice.
        this.target = null;

        target.tvName = null;
        target.tvContent = null;
        target.vDivider = null;
    }
}
