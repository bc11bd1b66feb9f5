/*
 * Binds the group header row's name text and expand-indicator image to a ViewHolderGroup, and
 * clears both fields on unbind; the constructor runs from ButterKnife.bind in the holder's own
 * constructor.
 */
package com.talritix.assistant.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class WayBillDetailExListAdapter$ViewHolderGroup_ViewBinding implements Unbinder {
    private WayBillDetailExListAdapter.ViewHolderGroup target;

    @UiThread
    public WayBillDetailExListAdapter$ViewHolderGroup_ViewBinding(WayBillDetailExListAdapter.ViewHolderGroup target, View source) {
        this.target = target;

        // Both lookups throw if the group layout lacks the id.
        target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", TextView.class);
        target.ivGroupExIcon = Utils.findRequiredViewAsType(source, R.id.iv_group_ex_icon, "field 'ivGroupExIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WayBillDetailExListAdapter.ViewHolderGroup target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes a second unbind throw the exception above.
        this.target = null;

        target.groupName = null;
        target.ivGroupExIcon = null;
    }
}
