/*
 * Wires the views of a sign-list screen into the target activity's fields. Five of them are routed
 * to its click methods: search bar, sort, select-all, action and switch-mode. The constructor
 * looks up each view under the root and stores it on the target. For the clickable views it also
 * keeps its own reference, so unbind can later detach the listener. Construction must happen after
 * the layout is set. Unbind reverses everything once and refuses a second call.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class SignListBaseActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. Unbind sets it to null, which is also how a repeated unbind is
     * detected.
     */
    private SignListBaseActivity target;
    /**
     * Views that carry click listeners, held here only so unbind can clear those listeners; the
     * other bound views need no such reference.
     */
    private View viewSearchBar;
    private View viewActionBtn;
    private View viewSwitchMode;
    private View viewSelectAllBtn;
    private View viewSortBtn;

    @UiThread
    public SignListBaseActivity_ViewBinding(SignListBaseActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be set
        // or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SignListBaseActivity_ViewBinding(final SignListBaseActivity target, View source) {
        this.target = target;
        target.mTvSearchBtn = Utils.findRequiredViewAsType(source, R.id.tv_search_btn, "field 'mTvSearchBtn'", TextView.class);
        // findRequiredView throws if the id is absent, using this description in the message;
        // castView then checks the view's type before the field is assigned.
        View view = Utils.findRequiredView(source, R.id.fl_search_bar, "field 'mFlSearchBar' and method 'clickSearch'");
        target.mFlSearchBar = Utils.castView(view, R.id.fl_search_bar, "field 'mFlSearchBar'", FrameLayout.class);
        this.viewSearchBar = view;
        // The debounced listener ignores further taps until it re-enables itself on the main
        // thread, so a burst of taps reaches clickSearch once. The anonymous class holds the
        // target, which is why unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.clickSearch();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.tv_sort_btn, "field 'mTvSortBtn' and method 'clickSort'");
        target.mTvSortBtn = Utils.castView(view2, R.id.tv_sort_btn, "field 'mTvSortBtn'", TextView.class);
        this.viewSortBtn = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.clickSort();
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.iv_select_all_btn, "field 'mIvSelectAllBtn' and method 'clickSelectAll'");
        target.mIvSelectAllBtn = Utils.castView(view3, R.id.iv_select_all_btn, "field 'mIvSelectAllBtn'", ImageView.class);
        this.viewSelectAllBtn = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.clickSelectAll();
            }
        });
        // Display-only views, bound as fields with no listener, so no copy of them is kept here.
        target.mTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'mTvTotalMoney'", TextView.class);
        target.mTvTotalOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_total_order_count, "field 'mTvTotalOrderCount'", TextView.class);
        View view4 = Utils.findRequiredView(source, R.id.tv_action_btn, "field 'mTvActionBtn' and method 'clickActionBtn'");
        target.mTvActionBtn = Utils.castView(view4, R.id.tv_action_btn, "field 'mTvActionBtn'", TextView.class);
        this.viewActionBtn = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.clickActionBtn();
            }
        });
        target.mLlBottomBar = Utils.findRequiredViewAsType(source, R.id.ll_bottom_bar, "field 'mLlBottomBar'", LinearLayout.class);
        target.mTvSwitchMode = Utils.findRequiredViewAsType(source, R.id.tv_switch_mode, "field 'mTvSwitchMode'", TextView.class);
        View view5 = Utils.findRequiredView(source, R.id.ll_switch_mode, "field 'mLlSwitchMode' and method 'clickSwitchMode'");
        target.mLlSwitchMode = Utils.castView(view5, R.id.ll_switch_mode, "field 'mLlSwitchMode'", LinearLayout.class);
        this.viewSwitchMode = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.clickSwitchMode();
            }
        });
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        SignListBaseActivity target = this.target;
        // A null target means unbind already ran. The field is cleared first so any later call
        // falls through to the exception.
        if (target != null) {
            this.target = null;
            target.mTvSearchBtn = null;
            target.mFlSearchBar = null;
            target.mTvSortBtn = null;
            target.mIvSelectAllBtn = null;
            target.mTvTotalMoney = null;
            target.mTvTotalOrderCount = null;
            target.mTvActionBtn = null;
            target.mLlBottomBar = null;
            target.mTvSwitchMode = null;
            target.mLlSwitchMode = null;
            // Detaching each listener drops the view's path to the activity held by the callback;
            // after that the view reference itself is released.
            this.viewSearchBar.setOnClickListener(null);
            this.viewSearchBar = null;
            this.viewSortBtn.setOnClickListener(null);
            this.viewSortBtn = null;
            this.viewSelectAllBtn.setOnClickListener(null);
            this.viewSelectAllBtn = null;
            this.viewActionBtn.setOnClickListener(null);
            this.viewActionBtn = null;
            this.viewSwitchMode.setOnClickListener(null);
            this.viewSwitchMode = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
