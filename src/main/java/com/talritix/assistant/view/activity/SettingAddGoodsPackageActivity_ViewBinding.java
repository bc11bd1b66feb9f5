/*
 * Binds SettingAddGoodsPackageActivity's single input field from its layout and clears it again on
 * unbind.
 */
package com.talritix.assistant.view.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.library.widget.EditCancelText;

public class SettingAddGoodsPackageActivity_ViewBinding implements Unbinder {
    private SettingAddGoodsPackageActivity target;

    @UiThread
    public SettingAddGoodsPackageActivity_ViewBinding(SettingAddGoodsPackageActivity target) {
        // Searches from the window's decor view when no root view is given.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingAddGoodsPackageActivity_ViewBinding(SettingAddGoodsPackageActivity target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id or if that view is not an EditCancelText.
        target.etAddGoodsName = Utils.findRequiredViewAsType(source, R.id.add_goodsname_edittext, "field 'etAddGoodsName'", EditCancelText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingAddGoodsPackageActivity target = this.target;
        // unbind may run only once; the cleared target makes a second call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etAddGoodsName = null;
    }
}
