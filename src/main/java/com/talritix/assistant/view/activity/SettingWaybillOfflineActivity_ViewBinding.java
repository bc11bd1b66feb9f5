/*
 * Binds the offline waybill settings activity's checkbox, container and download views onto its
 * fields, and sends each click on the download view to the activity's update method. unbind nulls
 * those fields and detaches the listener, and it may run only once.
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

public class SettingWaybillOfflineActivity_ViewBinding implements Unbinder {
    private SettingWaybillOfflineActivity target;
    private View viewDownload;

    @UiThread
    public SettingWaybillOfflineActivity_ViewBinding(SettingWaybillOfflineActivity target) {
        // Uses the window's decor view as the root, so the activity's content must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingWaybillOfflineActivity_ViewBinding(final SettingWaybillOfflineActivity target, View source) {
        this.target = target;

        View view;
        target.cbOfflineCo = Utils.findRequiredViewAsType(source, R.id.cb_offline_co, "field 'cbOfflineCo'", CheckBox.class);
        target.offlineCo = Utils.findRequiredViewAsType(source, R.id.offline_co, "field 'offlineCo'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.download, "field 'download' and method 'update'");
        target.download = Utils.castView(view, R.id.download, "field 'download'", TextView.class);
        // Keeps the download view so unbind can remove its listener after target.download has been
        // cleared.
        viewDownload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.update();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingWaybillOfflineActivity target = this.target;
        // A second unbind fails here instead of touching the fields of an activity whose bindings
        // are already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cbOfflineCo = null;
        target.offlineCo = null;
        target.download = null;

        viewDownload.setOnClickListener(null);
        viewDownload = null;

    }
}
