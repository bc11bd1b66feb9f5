package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class ScanVehicleBaseActivity$NoSnCurtainViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the holder between construction and unbind; null after unbind.
     */
    private ScanVehicleBaseActivity.NoSnCurtainViewHolder target;

    /**
     * Only a root-view constructor exists; if the supplied root lacks any of the eight ids,
     * ButterKnife throws IllegalStateException and the earlier fields stay assigned.
     */
    @UiThread
    public ScanVehicleBaseActivity$NoSnCurtainViewHolder_ViewBinding(ScanVehicleBaseActivity.NoSnCurtainViewHolder target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
        target.mTvTodo = Utils.findRequiredViewAsType(source, R.id.tv_todo, "field 'mTvTodo'", TextView.class);
        // The minus and add images are bound as plain ImageViews, with no click handling attached
        // by this binding.
        target.mIvMinus = Utils.findRequiredViewAsType(source, R.id.iv_minus, "field 'mIvMinus'", ImageView.class);
        target.mIvAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
        target.mBtnSplit = Utils.findRequiredViewAsType(source, R.id.btn_split, "field 'mBtnSplit'", Button.class);
        target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
        target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanVehicleBaseActivity.NoSnCurtainViewHolder target = this.target;
        // Guards against double unbind by throwing once the target has already been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each of the eight constructor assignments is undone, so the holder keeps no view
        // references after unbind.
        target.mTvTitle = null;
        target.mTvTotal = null;
        target.mTvTodo = null;
        target.mIvMinus = null;
        target.mIvAdd = null;
        target.mBtnSplit = null;
        target.mBtnConfirm = null;
        target.mLlBottom = null;
    }
}
