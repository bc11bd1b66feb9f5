/*
 * Binds the title text of the type-1 child row to ViewHolderItem1 and clears it on unbind.
 */
package com.talritix.assistant.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class WayBillDetailExListAdapter$ViewHolderItem1_ViewBinding implements Unbinder {
    private WayBillDetailExListAdapter.ViewHolderItem1 target;

    @UiThread
    public WayBillDetailExListAdapter$ViewHolderItem1_ViewBinding(WayBillDetailExListAdapter.ViewHolderItem1 target, View source) {
        this.target = target;

        // Throws, naming tvTitle, if the row has no view with this id or that view is not a
        // TextView.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WayBillDetailExListAdapter.ViewHolderItem1 target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the target before the field makes a repeat unbind throw.
        this.target = null;

        target.tvTitle = null;
    }
}
