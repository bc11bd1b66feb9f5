/*
 * Attaches ContactAddCustomerActivity to its inflated layout. It resolves both MultiInput areas
 * and the second-area container by id into the activity's fields, and it forwards confirm-button
 * taps to clickConfirm through a debouncing listener. unbind clears these references and the
 * listener exactly once.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.library.widget.MultiInput;

public class ContactAddCustomerActivity_ViewBinding implements Unbinder {
    private ContactAddCustomerActivity target;

    private View confirmView;

    /**
     * Searches from the window's decor view, so the layout must already be set.
     */
    @UiThread
    public ContactAddCustomerActivity_ViewBinding(ContactAddCustomerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContactAddCustomerActivity_ViewBinding(final ContactAddCustomerActivity target, View source) {
        this.target = target;

        View view;
        target.mMiArea1 = Utils.findRequiredViewAsType(source, R.id.mi_area1, "field 'mMiArea1'", MultiInput.class);
        target.mMiArea2 = Utils.findRequiredViewAsType(source, R.id.mi_area2, "field 'mMiArea2'", MultiInput.class);
        target.mLlArea2 = Utils.findRequiredViewAsType(source, R.id.ll_area2, "field 'mLlArea2'", LinearLayout.class);
        // The confirm view is kept so that unbind can remove its click listener.
        view = Utils.findRequiredView(source, R.id.tv_btn_confirm, "method 'clickConfirm'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickConfirm();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactAddCustomerActivity target = this.target;
        // Guards against a repeated unbind, since the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMiArea1 = null;
        target.mMiArea2 = null;
        target.mLlArea2 = null;

        confirmView.setOnClickListener(null);
        confirmView = null;

    }
}
