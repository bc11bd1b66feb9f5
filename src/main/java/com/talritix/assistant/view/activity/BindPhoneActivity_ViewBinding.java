/*
 * Links BindPhoneActivity to its layout. The constructor finds each required view by id, casts it
 * and stores it in the matching activity field. It also wires the next and get-code buttons to
 * target.next() and target.code() through debouncing click listeners. Those two button views are
 * also kept here so that unbind() can remove their listeners. unbind() sets target to null first
 * and then clears every field it set, so a second call throws.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.library.widget.EditCancelText;

public class BindPhoneActivity_ViewBinding implements Unbinder {
    private BindPhoneActivity target;

    private View viewTvNext;
    private View viewTvGetCode;

    @UiThread
    public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
        // Searches from the window's decor view, so the activity's layout must be set before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
        this.target = target;

        View view;
        target.mLlStepOne = Utils.findRequiredViewAsType(source, R.id.ll_step_one, "field 'mLlStepOne'", LinearLayout.class);
        target.mLlStepTwo = Utils.findRequiredViewAsType(source, R.id.ll_step_two, "field 'mLlStepTwo'", LinearLayout.class);
        // One lookup serves both the mTvNext field and the click handler, and the description
        // string names both in the error raised when the id is missing.
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'next'");
        target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
        viewTvNext = view;
        // The debouncing listener ignores a click that arrives before the previous one has
        // finished being handled, so a quick double tap calls next() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.next();
            }
        });
        target.mEctTelephone = Utils.findRequiredViewAsType(source, R.id.ect_telephone, "field 'mEctTelephone'", EditCancelText.class);
        target.mEctCode = Utils.findRequiredViewAsType(source, R.id.ect_code, "field 'mEctCode'", EditCancelText.class);
        target.mEctPassword = Utils.findRequiredViewAsType(source, R.id.ect_password, "field 'mEctPassword'", EditCancelText.class);
        // Same pattern as the next button: the view is cast into mTvGetCode and its clicks call
        // code().
        view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'code'");
        target.mTvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
        viewTvGetCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.code();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BindPhoneActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlStepOne = null;
        target.mLlStepTwo = null;
        target.mTvNext = null;
        target.mEctTelephone = null;
        target.mEctCode = null;
        target.mEctPassword = null;
        target.mTvGetCode = null;

        viewTvNext.setOnClickListener(null);
        viewTvNext = null;
        viewTvGetCode.setOnClickListener(null);
        viewTvGetCode = null;
    }
}
