/*
 * Binds one row of the driver task list. Seven row views are looked up inside the row's root view
 * and stored on a DriverTaskFragment.ViewHolder, and a debounced click on the row's content
 * container calls the holder's clickContent. unbind clears those fields and the listener, and
 * throws if called a second time.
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

public class DriverTaskFragment$ViewHolder_ViewBinding implements Unbinder {
    private DriverTaskFragment.ViewHolder target;

    /**
     * The content container has no field on the holder, so this is the only reference through
     * which unbind can remove its listener.
     */
    private View contentView;

    /**
     * There is no window-based constructor; the search root is the inflated row passed in.
     */
    @UiThread
    public DriverTaskFragment$ViewHolder_ViewBinding(final DriverTaskFragment.ViewHolder target, View source) {
        this.target = target;

        target.mTvBatchNum = Utils.findRequiredViewAsType(source, R.id.tv_batch_num, "field 'mTvBatchNum'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvAmountTitle = Utils.findRequiredViewAsType(source, R.id.tv_amount_title, "field 'mTvAmountTitle'", TextView.class);
        target.mTvCompanyTitle = Utils.findRequiredViewAsType(source, R.id.tv_company_title, "field 'mTvCompanyTitle'", TextView.class);
        target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'mTvCompanyName'", TextView.class);
        target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", TextView.class);
        target.mLlPoint = Utils.findRequiredViewAsType(source, R.id.ll_point, "field 'mLlPoint'", LinearLayout.class);
        View view;
        // The description names only the method, since this view is bound for its click alone; a
        // missing id still throws.
        view = Utils.findRequiredView(source, R.id.ll_content, "method 'clickContent'");
        contentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickContent();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DriverTaskFragment.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvBatchNum = null;
        target.mTvTime = null;
        target.mTvAmountTitle = null;
        target.mTvCompanyTitle = null;
        target.mTvCompanyName = null;
        target.mTvAmount = null;
        target.mLlPoint = null;

        contentView.setOnClickListener(null);
        contentView = null;
    }
}
