/*
 * Connects the activity's annotated view fields to views in its layout and clears them again. The
 * one-argument constructor searches the activity's window decor view. The other looks up each id
 * in the given root and throws if a view is missing or of another type. unbind nulls every bound
 * field and the stored target.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class WalletCollectionCodeActivity_ViewBinding implements Unbinder {
    private WalletCollectionCodeActivity target;

    @UiThread
    public WalletCollectionCodeActivity_ViewBinding(WalletCollectionCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WalletCollectionCodeActivity_ViewBinding(WalletCollectionCodeActivity target, View source) {
        this.target = target;

        // Each description string names the field in the error raised when its view cannot be
        // found or cast.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", TextView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
        target.codeImg = Utils.findRequiredViewAsType(source, R.id.code_img, "field 'codeImg'", ImageView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
        target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
        target.tvGuide = Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'tvGuide'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WalletCollectionCodeActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.companyName = null;
        target.userName = null;
        target.codeImg = null;
        target.tvDesc = null;
        target.tvSave = null;
        target.tvSend = null;
        target.tvGuide = null;
    }
}
