/*
 * Binds the ten view fields of a CreateOrderTextEdit to views found by id under a source view, and
 * clears them again on unbind. CreateOrderTextEdit calls ButterKnife.bind(this, this) after
 * inflating its layout into itself, so the source is the widget itself.
 */
package com.talritix.assistant.view.activity.order.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import assistant.common.view.YEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class CreateOrderTextEdit_ViewBinding implements Unbinder {

    private CreateOrderTextEdit target;

    @UiThread
    public CreateOrderTextEdit_ViewBinding(CreateOrderTextEdit target) {
        // The one-argument form searches the target's own view tree.
        this(target, target);
    }

    @UiThread
    public CreateOrderTextEdit_ViewBinding(CreateOrderTextEdit target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent or the view has another type. tv_right
        // is bound as the editable YEditText, while tv_right_2 is the plain text view.
        target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
        target.mTvRequire = Utils.findRequiredViewAsType(source, R.id.tv_require, "field 'mTvRequire'", TextView.class);
        target.mTvSubLeft = Utils.findRequiredViewAsType(source, R.id.tv_sub_left, "field 'mTvSubLeft'", TextView.class);
        target.mYevRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mYevRight'", YEditText.class);
        target.mLayoutHide = Utils.findRequiredViewAsType(source, R.id.hide_layout, "field 'mLayoutHide'", TextView.class);
        target.mCbLeft = Utils.findRequiredViewAsType(source, R.id.cb_left, "field 'mCbLeft'", CheckBox.class);
        target.mFlMarginLine = Utils.findRequiredViewAsType(source, R.id.fl_margin_line, "field 'mFlMarginLine'", FrameLayout.class);
        target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right_2, "field 'mTvRight'", TextView.class);
        target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", ImageView.class);
        target.mVRight = Utils.findRequiredViewAsType(source, R.id.v_right, "field 'mVRight'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying the target into a local before nulling the field lets this call clear the views,
        // while a second unbind finds null and throws.
        CreateOrderTextEdit target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.mTvLeft = null;
            target.mTvRequire = null;
            target.mTvSubLeft = null;
            target.mYevRight = null;
            target.mLayoutHide = null;
            target.mCbLeft = null;
            target.mFlMarginLine = null;
            target.mTvRight = null;
            target.mIvRight = null;
            target.mVRight = null;
        }
    }
}
