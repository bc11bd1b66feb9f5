/*
 * Connects DriverUnSignActivity to its layout. The remark field and the character counter are
 * stored in the activity's fields, and the sign button is stored and given a debounced listener
 * that calls clickUnsign. unbind clears all three fields and the listener and may run only once.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class DriverUnSignActivity_ViewBinding implements Unbinder {
    private DriverUnSignActivity target;

    /**
     * Kept so unbind can detach the button's listener after dropping the target.
     */
    private View signView;

    @UiThread
    public DriverUnSignActivity_ViewBinding(DriverUnSignActivity target) {
        // Searches the decor view, so the content view must already be set, as onCreate does
        // before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DriverUnSignActivity_ViewBinding(final DriverUnSignActivity target, View source) {
        this.target = target;

        target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
        target.mTvTextCount = Utils.findRequiredViewAsType(source, R.id.tv_text_count, "field 'mTvTextCount'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.bt_sign, "field 'mBtSign' and method 'clickUnsign'");
        target.mBtSign = Utils.castView(view, R.id.bt_sign, "field 'mBtSign'", Button.class);
        signView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickUnsign();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DriverUnSignActivity target = this.target;
        // A second unbind throws here rather than clearing an already released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtRemark = null;
        target.mTvTextCount = null;
        target.mBtSign = null;

        signView.setOnClickListener(null);
        signView = null;
    }
}
