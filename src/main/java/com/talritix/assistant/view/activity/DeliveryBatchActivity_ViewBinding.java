/*
 * Binds DeliveryBatchActivity's panel container to operatePanel and routes taps on the bottom
 * button to the activity's add method. The button is kept only in this binder so that unbind can
 * remove its listener.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class DeliveryBatchActivity_ViewBinding implements Unbinder {
    private DeliveryBatchActivity target;

    private View addButton;

    @UiThread
    public DeliveryBatchActivity_ViewBinding(DeliveryBatchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeliveryBatchActivity_ViewBinding(final DeliveryBatchActivity target, View source) {
        this.target = target;

        // The container is exposed to the activity under the name operatePanel.
        target.operatePanel = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'operatePanel'", LinearLayout.class);
        View view;
        // No activity field receives this view; only the add() click is bound.
        view = Utils.findRequiredView(source, R.id.btn_bottom, "method 'add'");
        addButton = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.add();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DeliveryBatchActivity target = this.target;
        // Guards against a double unbind, since target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.operatePanel = null;

        // The listener is detached so the button stops referencing the captured activity.
        addButton.setOnClickListener(null);
        addButton = null;
    }
}
