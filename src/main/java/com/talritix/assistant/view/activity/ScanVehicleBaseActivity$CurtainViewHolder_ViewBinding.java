/*
 * Binds the views of ScanVehicleBaseActivity.CurtainViewHolder through ButterKnife. Six required
 * views are looked up under a caller-supplied root and stored in the holder's fields. unbind nulls
 * those fields. No click listeners are attached here, so any button behaviour has to be wired
 * elsewhere.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class ScanVehicleBaseActivity$CurtainViewHolder_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by the first unbind; null marks the binding as spent.
     */
    private ScanVehicleBaseActivity.CurtainViewHolder target;

    /**
     * Has no decor-view overload, so the caller must pass the holder's root view; each lookup
     * searches only under that view.
     */
    @UiThread
    public ScanVehicleBaseActivity$CurtainViewHolder_ViewBinding(ScanVehicleBaseActivity.CurtainViewHolder target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvBtnBack = Utils.findRequiredViewAsType(source, R.id.tv_btn_back, "field 'mTvBtnBack'", TextView.class);
        // Both buttons are bound only as fields; nothing here registers a handler on them.
        target.mBtnSplit = Utils.findRequiredViewAsType(source, R.id.btn_split, "field 'mBtnSplit'", Button.class);
        target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
        target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanVehicleBaseActivity.CurtainViewHolder target = this.target;
        // A repeated unbind finds null here and throws rather than silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the holder's fields so that the binding is marked spent even while the
        // nulling proceeds.
        this.target = null;

        target.mTvTitle = null;
        target.mRecyclerView = null;
        target.mTvBtnBack = null;
        target.mBtnSplit = null;
        target.mBtnConfirm = null;
        target.mLlBottom = null;
    }
}
