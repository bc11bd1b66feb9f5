/*
 * Generated-style ButterKnife binder that assigns CustomerServiceActivity's four layout views to
 * its fields and clears them again on unbind. It attaches no listeners, because the activity wires
 * its clicks itself in onCreate.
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

public class CustomerServiceActivity_ViewBinding implements Unbinder {
    private CustomerServiceActivity target;

    /**
     * Uses the window's decor view as the search root, which requires the layout to be inflated
     * first.
     */
    @UiThread
    public CustomerServiceActivity_ViewBinding(CustomerServiceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CustomerServiceActivity_ViewBinding(CustomerServiceActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or has a different type, naming the
        // field in the message.
        target.llCallTel = Utils.findRequiredViewAsType(source, R.id.ll_call_tel, "field 'llCallTel'", LinearLayout.class);
        target.tvCallTel = Utils.findRequiredViewAsType(source, R.id.tv_call_tell, "field 'tvCallTel'", TextView.class);
        target.llCallWechat = Utils.findRequiredViewAsType(source, R.id.ll_call_wechat, "field 'llCallWechat'", LinearLayout.class);
        target.llFeedback = Utils.findRequiredViewAsType(source, R.id.ll_feedback, "field 'llFeedback'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomerServiceActivity target = this.target;
        // Calling unbind twice throws, because the target was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llCallTel = null;
        target.tvCallTel = null;
        target.llCallWechat = null;
        target.llFeedback = null;
    }
}
