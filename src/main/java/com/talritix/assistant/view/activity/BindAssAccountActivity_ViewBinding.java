/*
 * Links BindAssAccountActivity to its layout. The constructor finds the three input views by id,
 * casts them to EditCancelText and stores them in the activity's fields. It also wires the next
 * button to target.next() through a debouncing click listener. unbind() clears those references
 * and the listener, and it may run only once.
 */
package com.talritix.assistant.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.library.widget.EditCancelText;

public class BindAssAccountActivity_ViewBinding implements Unbinder {
    private BindAssAccountActivity target;

    private View viewTvNext;

    @UiThread
    public BindAssAccountActivity_ViewBinding(BindAssAccountActivity target) {
        // Searches from the window's decor view, so the activity's layout must be set before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindAssAccountActivity_ViewBinding(final BindAssAccountActivity target, View source) {
        this.target = target;

        View view;
        target.mEctId = Utils.findRequiredViewAsType(source, R.id.ect_id, "field 'mEctId'", EditCancelText.class);
        target.mEctAccount = Utils.findRequiredViewAsType(source, R.id.ect_account, "field 'mEctAccount'", EditCancelText.class);
        target.mEctPassword = Utils.findRequiredViewAsType(source, R.id.ect_password, "field 'mEctPassword'", EditCancelText.class);
        // The button is kept in viewTvNext so that unbind can remove its click listener later.
        view = Utils.findRequiredView(source, R.id.tv_next, "method 'next'");
        viewTvNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.next();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BindAssAccountActivity target = this.target;
        // After the first unbind, target is null, so a second call throws instead of clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEctId = null;
        target.mEctAccount = null;
        target.mEctPassword = null;

        viewTvNext.setOnClickListener(null);
        viewTvNext = null;
    }
}
