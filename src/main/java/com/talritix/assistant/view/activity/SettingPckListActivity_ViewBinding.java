/*
 * Connects SettingPckListActivity to its layout. It looks up the list view and the add button by
 * id, stores them in the goodsList and addNew fields, and sends debounced clicks on the add button
 * to the activity's addNew method. unbind clears the target, both fields and the click listener,
 * and a second call throws because the target is already null. The one-argument constructor roots
 * lookups at the window's decor view, so the content view must already be set.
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

public class SettingPckListActivity_ViewBinding implements Unbinder {
    private SettingPckListActivity target;
    /**
     * Held only so unbind can remove the click listener from the add button.
     */
    private View viewAddNew;

    @UiThread
    public SettingPckListActivity_ViewBinding(SettingPckListActivity settingPckListActivity) {
        this(settingPckListActivity, settingPckListActivity.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingPckListActivity settingPckListActivity = this.target;
        if (settingPckListActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        settingPckListActivity.goodsList = null;
        settingPckListActivity.addNew = null;
        this.viewAddNew.setOnClickListener(null);
        this.viewAddNew = null;
    }

    @UiThread
    public SettingPckListActivity_ViewBinding(final SettingPckListActivity settingPckListActivity, View view) {
        this.target = settingPckListActivity;
        settingPckListActivity.goodsList = Utils.findRequiredViewAsType(view, R.id.goods_list, "field 'goodsList'", ListView.class);
        // The add view is found once and then cast, so the same view serves both as the bound
        // Button field and as the click target.
        View addNewView = Utils.findRequiredView(view, R.id.add_new, "field 'addNew' and method 'addNew'");
        settingPckListActivity.addNew = Utils.castView(addNewView, R.id.add_new, "field 'addNew'", Button.class);
        this.viewAddNew = addNewView;
        addNewView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                settingPckListActivity.addNew();
            }
        });
    }
}
