/*
 * Binds the nine view fields of a SwitchNetPointActivity list-row holder to views inside the row's
 * source view, and clears them again on unbind. Each lookup is required, so a missing id or a
 * wrong view type makes construction throw. No listeners are set here, so unbind only nulls the
 * fields and the stored target, and a second unbind throws.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import assistant.common.view.CircleImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class SwitchNetPointActivity$ViewHolder_ViewBinding implements Unbinder {
    private SwitchNetPointActivity.ViewHolder target;

    @UiThread
    public SwitchNetPointActivity$ViewHolder_ViewBinding(SwitchNetPointActivity.ViewHolder target, View source) {
        this.target = target;

        // mViewLine, mLineMarginLeft and mLine are bound as plain Views, so no type is checked for
        // them.
        target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
        target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvHeadImg = Utils.findRequiredViewAsType(source, R.id.tv_head_img, "field 'mTvHeadImg'", TextView.class);
        target.mIvHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_head_img, "field 'mIvHeadImg'", CircleImageView.class);
        target.mTvNameAndTel = Utils.findRequiredViewAsType(source, R.id.tv_name_and_tel, "field 'mTvNameAndTel'", TextView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
        target.mLineMarginLeft = Utils.findRequiredView(source, R.id.line_margin_left, "field 'mLineMarginLeft'");
        target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SwitchNetPointActivity.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first is what makes a repeated unbind fail the null check above.
        this.target = null;
        target.mViewLine = null;
        target.mLlContainer = null;
        target.mTvTitle = null;
        target.mTvHeadImg = null;
        target.mIvHeadImg = null;
        target.mTvNameAndTel = null;
        target.mTvAddress = null;
        target.mLineMarginLeft = null;
        target.mLine = null;
    }
}
