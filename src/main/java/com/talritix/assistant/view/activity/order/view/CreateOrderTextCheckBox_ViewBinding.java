/*
 * Wires a CreateOrderTextCheckBox to the views of its inflated layout and later releases them. The
 * constructor finds each id under source, casts the view to the field's type and stores it in the
 * target. unbind clears those fields and the stored target, so the bindings can be cleared only
 * once.
 */
package com.talritix.assistant.view.activity.order.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class CreateOrderTextCheckBox_ViewBinding implements Unbinder {

    private CreateOrderTextCheckBox target;

    @UiThread
    public CreateOrderTextCheckBox_ViewBinding(CreateOrderTextCheckBox target) {
        this(target, target);
    }

    @UiThread
    public CreateOrderTextCheckBox_ViewBinding(CreateOrderTextCheckBox target, View source) {
        this.target = target;

        target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
        target.mCbRight = Utils.findRequiredViewAsType(source, R.id.cb_right, "field 'mCbRight'", CheckBox.class);
        target.mFlMarginLine = Utils.findRequiredViewAsType(source, R.id.fl_margin_line, "field 'mFlMarginLine'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateOrderTextCheckBox target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling the stored target first makes a second unbind hit the exception above.
            this.target = null;

            target.mTvLeft = null;
            target.mCbRight = null;
            target.mFlMarginLine = null;
        }
    }
}
