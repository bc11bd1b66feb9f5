/*
 * Fills the ViewHolder's five view fields from an inflated item view and later clears them. The
 * constructor looks up each view by id under source and stores it in the holder. unbind drops its
 * holder reference first and then nulls every field, so a second unbind call throws instead of
 * silently doing nothing.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class TruckPayeeSugActivity$ViewHolder_ViewBinding implements Unbinder {
    private TruckPayeeSugActivity.ViewHolder holder;

    @UiThread
    public TruckPayeeSugActivity$ViewHolder_ViewBinding(TruckPayeeSugActivity.ViewHolder holder, View source) {
        this.holder = holder;
        // findRequiredViewAsType fails, naming the quoted field, if the id is missing under source
        // or the view is not of the given class.
        holder.mTvBankNum = Utils.findRequiredViewAsType(source, R.id.tv_bank_num, "field 'mTvBankNum'", TextView.class);
        holder.mTvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'mTvBank'", TextView.class);
        holder.mTvIdNum = Utils.findRequiredViewAsType(source, R.id.tv_id_num, "field 'mTvIdNum'", TextView.class);
        holder.mTvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'mTvPerson'", TextView.class);
        holder.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TruckPayeeSugActivity.ViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        holder.mTvBankNum = null;
        holder.mTvBank = null;
        holder.mTvIdNum = null;
        holder.mTvPerson = null;
        holder.mLlContainer = null;
    }
}
