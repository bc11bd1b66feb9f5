/*
 * Connects CarLoadingListFragment to its inflated layout. The constructor looks up the required
 * views, assigns them to the fragment's package-visible fields, and routes clicks on the cancel
 * and print-manifest views to cancel and printManifest. unbind clears those fields and listeners
 * again, and it may run only once per instance.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class CarLoadingListFragment_ViewBinding implements Unbinder {
    private CarLoadingListFragment target;

    private View cancelView;
    private View printManifestView;

    @UiThread
    public CarLoadingListFragment_ViewBinding(final CarLoadingListFragment target, View source) {
        this.target = target;

        // Each lookup is required: a missing view or a view of another type makes the call throw,
        // and the quoted text names the field in that error.
        target.tvSelectCount = Utils.findRequiredViewAsType(source, R.id.tv_select_count, "field 'tvSelectCount'", TextView.class);
        target.ckAll = Utils.findRequiredViewAsType(source, R.id.ck_all, "field 'ckAll'", CheckBox.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.llCheck = Utils.findRequiredViewAsType(source, R.id.ll_check, "field 'llCheck'", LinearLayout.class);
        View view;

        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'cancel'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        // The clickable views are kept so unbind can remove their listeners.
        cancelView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so one tap starts at most one
        // cancel flow.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.cancel();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_print_manifest, "method 'printManifest'");
        printManifestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.printManifest();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CarLoadingListFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSelectCount = null;
        target.ckAll = null;
        target.llBottom = null;
        target.llCheck = null;
        target.tvCancel = null;

        // Removing the listeners stops the views from keeping the fragment reachable after
        // unbinding.
        cancelView.setOnClickListener(null);
        cancelView = null;

        printManifestView.setOnClickListener(null);
        printManifestView = null;
    }
}
