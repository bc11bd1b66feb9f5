/*
 * Binds SettingPdaActivity's scan-methods text view and preload check box by id into its fields.
 * With no click wiring here, unbind only clears the target and the two fields, and calling it a
 * second time throws because the target is already null. The one-argument constructor looks up the
 * views from the window's decor view.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public final class SettingPdaActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is how a repeated unbind is detected.
     */
    private SettingPdaActivity target;

    @UiThread
    public SettingPdaActivity_ViewBinding(SettingPdaActivity settingPdaActivity) {
        this(settingPdaActivity, settingPdaActivity.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        SettingPdaActivity settingPdaActivity = this.target;
        if (settingPdaActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        settingPdaActivity.mTvSupportScanMethods = null;
        settingPdaActivity.mCbEnablePreLoad = null;
    }

    @UiThread
    public SettingPdaActivity_ViewBinding(SettingPdaActivity settingPdaActivity, View view) {
        this.target = settingPdaActivity;
        settingPdaActivity.mTvSupportScanMethods = Utils.findRequiredViewAsType(view, R.id.tv_support_scan_methods, "field 'mTvSupportScanMethods'", TextView.class);
        settingPdaActivity.mCbEnablePreLoad = Utils.findRequiredViewAsType(view, R.id.cb_start_pre_load, "field 'mCbEnablePreLoad'", CheckBox.class);
    }
}
