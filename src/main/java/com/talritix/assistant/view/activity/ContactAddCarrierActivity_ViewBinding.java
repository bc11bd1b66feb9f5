/*
 * Connects ContactAddCarrierActivity to its layout. It looks up the two MultiInput areas and the
 * second-area container by id and assigns them to the activity's fields. Taps on the confirm
 * button are routed to clickConfirm through a debouncing listener, and unbind undoes all of this
 * once.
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

public class ContactAddCarrierActivity_ViewBinding implements Unbinder {
    private ContactAddCarrierActivity target;

    private View confirmView;

    /**
     * Uses the window's decor view as the root for every lookup.
     */
    @UiThread
    public ContactAddCarrierActivity_ViewBinding(ContactAddCarrierActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContactAddCarrierActivity_ViewBinding(final ContactAddCarrierActivity target, View source) {
        this.target = target;

        View view;
        target.mMiArea1 = Utils.findRequiredViewAsType(source, R.id.mi_area1, "field 'mMiArea1'", MultiInput.class);
        target.mMiArea2 = Utils.findRequiredViewAsType(source, R.id.mi_area2, "field 'mMiArea2'", MultiInput.class);
        target.mLlArea2 = Utils.findRequiredViewAsType(source, R.id.ll_area2, "field 'mLlArea2'", LinearLayout.class);
        // Kept in confirmView so that unbind can detach the listener later.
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
        ContactAddCarrierActivity target = this.target;
        // A second unbind call fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMiArea1 = null;
        target.mMiArea2 = null;
        target.mLlArea2 = null;

        confirmView.setOnClickListener(null);
        confirmView = null;

    }
}
