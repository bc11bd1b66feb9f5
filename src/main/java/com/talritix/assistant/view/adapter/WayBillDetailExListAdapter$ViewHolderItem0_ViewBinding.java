/*
 * Binds the single untyped view of the type-0 child row to ViewHolderItem0 and clears it on
 * unbind.
 */
package com.talritix.assistant.view.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class WayBillDetailExListAdapter$ViewHolderItem0_ViewBinding implements Unbinder {
    private WayBillDetailExListAdapter.ViewHolderItem0 target;

    @UiThread
    public WayBillDetailExListAdapter$ViewHolderItem0_ViewBinding(WayBillDetailExListAdapter.ViewHolderItem0 target, View source) {
        this.target = target;

        // Looked up as a plain View, so no type check is made; a missing id throws.
        target.viewPlane = Utils.findRequiredView(source, R.id.view_plane, "field 'viewPlane'");
    }

    @Override
    @CallSuper
    public void unbind() {
        WayBillDetailExListAdapter.ViewHolderItem0 target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // With the target cleared first, a repeat unbind fails the null check above.
        this.target = null;

        target.viewPlane = null;
    }
}
