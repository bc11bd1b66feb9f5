/*
 * Binds SettingAdvancedActivity's hint TextView from a view tree and clears it again on unbind.
 * The one-argument constructor searches the activity's window decor view. unbind may run only
 * once, because the second call finds target null and throws IllegalStateException.
 */
package com.talritix.assistant.components.print;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class SettingAdvancedActivity_ViewBinding implements Unbinder {
    private SettingAdvancedActivity target;

    @UiThread
    public SettingAdvancedActivity_ViewBinding(SettingAdvancedActivity target) {
        // Searching from the decor view covers the whole content set by setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingAdvancedActivity_ViewBinding(SettingAdvancedActivity target, View source) {
        this.target = target;

        // The lookup fails with the quoted field description if the id is missing or the view is
        // not a TextView.
        target.mTvSettingAdvancedHint = Utils.findRequiredViewAsType(source, R.id.tv_setting_advanced_hint, "field 'mTvSettingAdvancedHint'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SettingAdvancedActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the field, so any later unbind call reaches the exception
        // above.
        this.target = null;

        target.mTvSettingAdvancedHint = null;
    }
}
