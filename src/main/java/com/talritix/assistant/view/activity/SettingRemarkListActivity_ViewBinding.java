/*
 * Connects SettingRemarkListActivity to its layout. It looks up the list view and the add button
 * by id, fills the goodsList and addNew fields, and forwards debounced clicks on the add button to
 * the activity's addNew method. unbind clears the target, both fields and the listener, and a
 * repeated call throws because the target is already null. The one-argument constructor searches
 * from the window's decor view, so the content view must be set first.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class SettingRemarkListActivity_ViewBinding implements Unbinder {
    private SettingRemarkListActivity target;
    /**
     * Held only so unbind can detach the click listener.
     */
    private View viewAddNew;

    @UiThread
    public SettingRemarkListActivity_ViewBinding(SettingRemarkListActivity settingRemarkListActivity) {
        this(settingRemarkListActivity, settingRemarkListActivity.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingRemarkListActivity settingRemarkListActivity = this.target;
        if (settingRemarkListActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        settingRemarkListActivity.goodsList = null;
        settingRemarkListActivity.addNew = null;
        this.viewAddNew.setOnClickListener(null);
        this.viewAddNew = null;
    }

    @UiThread
    public SettingRemarkListActivity_ViewBinding(final SettingRemarkListActivity settingRemarkListActivity, View view) {
        this.target = settingRemarkListActivity;
        settingRemarkListActivity.goodsList = Utils.findRequiredViewAsType(view, R.id.goods_list, "field 'goodsList'", ListView.class);
        // A single lookup serves both as the Button field after the cast and as the view that
        // receives the click listener.
        View addNewView = Utils.findRequiredView(view, R.id.add_new, "field 'addNew' and method 'addNew'");
        settingRemarkListActivity.addNew = Utils.castView(addNewView, R.id.add_new, "field 'addNew'", Button.class);
        this.viewAddNew = addNewView;
        addNewView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                settingRemarkListActivity.addNew();
            }
        });
    }
}
