/*
 * Binds the agree icon and agree label of a ContractAdapter.ContractViewHolder to views in an
 * inflated contract row, and clears both on unbind. unbind may run only once: a second call throws
 * because the target is already null.
 */
package com.talritix.assistant.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class ContractAdapter$ContractViewHolder_ViewBinding implements Unbinder {
    private ContractAdapter.ContractViewHolder target;

    @UiThread
    public ContractAdapter$ContractViewHolder_ViewBinding(ContractAdapter.ContractViewHolder target, View source) {
        this.target = target;

        // A lookup throws, naming the field, if the id is missing or the view is of another type.
        target.mIvAgree = Utils.findRequiredViewAsType(source, R.id.iv_agree, "field 'mIvAgree'", ImageView.class);
        target.mTvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'mTvAgree'", TextView.class);
    }

    @Override
    @androidx.annotation.CallSuper
    public void unbind() {
        ContractAdapter.ContractViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvAgree = null;
        target.mTvAgree = null;
    }
}
