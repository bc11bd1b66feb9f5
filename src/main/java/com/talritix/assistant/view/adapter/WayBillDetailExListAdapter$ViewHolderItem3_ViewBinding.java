/*
 * Binds the name text, divider and photo grid of the type-3 image child row to ViewHolderItem3,
 * and clears them on unbind.
 */
package com.talritix.assistant.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class WayBillDetailExListAdapter$ViewHolderItem3_ViewBinding implements Unbinder {
    private WayBillDetailExListAdapter.ViewHolderItem3 target;

    @UiThread
    public WayBillDetailExListAdapter$ViewHolderItem3_ViewBinding(WayBillDetailExListAdapter.ViewHolderItem3 target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
        // These fields are set before ButterKnife.bind returns, which is why the holder's
        // constructor can configure rvPhoto right after binding.
        target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rvPhoto'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WayBillDetailExListAdapter.ViewHolderItem3 target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first turns a repeat unbind into the exception above.
        this.target = null;

        target.tvName = null;
        target.vDivider = null;
        target.rvPhoto = null;
    }
}
