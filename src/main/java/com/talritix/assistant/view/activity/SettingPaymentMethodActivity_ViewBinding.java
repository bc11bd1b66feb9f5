/*
 * Connects SettingPaymentMethodActivity to its layout. The two-argument constructor looks up the
 * subtitle text view, the payment list and the save view by id. It stores the first two in the
 * activity's fields and routes clicks on the save view to the activity's save method through a
 * debouncing listener. unbind reverses this by clearing the target, both view fields and the click
 * listener. The one-argument constructor roots the lookups at the window's decor view, so the
 * activity's content view must already be set.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class SettingPaymentMethodActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind call finds it null and throws.
     */
    private SettingPaymentMethodActivity target;
    /**
     * Kept only so unbind can detach the click listener from the save view.
     */
    private View viewSave;

    @UiThread
    public SettingPaymentMethodActivity_ViewBinding(SettingPaymentMethodActivity settingPaymentMethodActivity) {
        this(settingPaymentMethodActivity, settingPaymentMethodActivity.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingPaymentMethodActivity settingPaymentMethodActivity = this.target;
        if (settingPaymentMethodActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        settingPaymentMethodActivity.subTitle = null;
        settingPaymentMethodActivity.pamentList = null;
        this.viewSave.setOnClickListener(null);
        this.viewSave = null;
    }

    @UiThread
    public SettingPaymentMethodActivity_ViewBinding(final SettingPaymentMethodActivity settingPaymentMethodActivity, View view) {
        this.target = settingPaymentMethodActivity;
        settingPaymentMethodActivity.subTitle = Utils.findRequiredViewAsType(view, R.id.sub_title, "field 'subTitle'", TextView.class);
        settingPaymentMethodActivity.pamentList = Utils.findRequiredViewAsType(view, R.id.pament_list, "field 'pamentList'", ListView.class);
        // A required lookup throws if the id is missing, and the description string names the
        // field or method the binding was for.
        View saveView = Utils.findRequiredView(view, R.id.save, "method 'save'");
        this.viewSave = saveView;
        saveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                settingPaymentMethodActivity.save();
            }
        });
    }
}
