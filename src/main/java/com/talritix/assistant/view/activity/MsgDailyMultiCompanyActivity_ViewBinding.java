/*
 * Looks up the company list view by id, stores it into the activity's field, and clears that field
 * again on unbind.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class MsgDailyMultiCompanyActivity_ViewBinding implements Unbinder {
    private MsgDailyMultiCompanyActivity target;

    @UiThread
    public MsgDailyMultiCompanyActivity_ViewBinding(MsgDailyMultiCompanyActivity target) {
        // Without an explicit root, the search for views starts from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MsgDailyMultiCompanyActivity_ViewBinding(MsgDailyMultiCompanyActivity target, View source) {
        this.target = target;

        // If the id is missing or the view is not a ListView, this fails with an exception that
        // names the field.
        target.mLvCompany = Utils.findRequiredViewAsType(source, R.id.lv_company, "field 'mLvCompany'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MsgDailyMultiCompanyActivity target = this.target;
        // target is nulled right after this check, so a second unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLvCompany = null;
    }
}
