/*
 * Wires the views of CrmCorListActivity's layout into the activity's fields and routes their
 * clicks to its handlers, using ButterKnife's generated-binding pattern. The constructor looks up
 * each required view by id, casts it where a typed field is needed, and attaches debounced click
 * listeners. The three filter text views call onFilterClicked, and the reset and sure views call
 * onViewClicked. The views that only carry listeners are kept in private fields so that unbind can
 * detach those listeners later. unbind must run at most once and clears every field it set.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

/**
 * Holds the bound activity until unbind, which uses a null target to detect a second call.
 */
public class CrmCorListActivity_ViewBinding implements Unbinder {
    private CrmCorListActivity target;

    /**
     * Kept only so unbind can remove the listener; the activity gets a field for the three filter
     * views but none for reset or sure.
     */
    private View filterAllCorView;
    private View filterPreRunOffCorView;
    private View filterView;
    private View resetView;
    private View sureView;

    /**
     * Binds against the window's decor view, so the activity's content view must already be set or
     * the required lookups fail.
     */
    @UiThread
    public CrmCorListActivity_ViewBinding(CrmCorListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CrmCorListActivity_ViewBinding(final CrmCorListActivity target, View source) {
        this.target = target;

        target.mDLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDLayout'", DrawerLayout.class);
        View view;
        // The description string names both the field and the method so a missing-view error
        // reports every binding that depends on this id.
        view = Utils.findRequiredView(source, R.id.filter_all_cor, "field 'mTvFilterAllCor' and method 'onFilterClicked'");
        target.mTvFilterAllCor = Utils.castView(view, R.id.filter_all_cor, "field 'mTvFilterAllCor'", TextView.class);
        filterAllCorView = view;
        // The debouncing listener suppresses rapid repeated taps and forwards the clicked view p0,
        // so one handler serves all three filter views.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFilterClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.filter_pre_run_off_cor, "field 'mTvFilterPreRunOffCor' and method 'onFilterClicked'");
        target.mTvFilterPreRunOffCor = Utils.castView(view, R.id.filter_pre_run_off_cor, "field 'mTvFilterPreRunOffCor'", TextView.class);
        filterPreRunOffCorView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFilterClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.filter, "field 'mTvFilter' and method 'onFilterClicked'");
        target.mTvFilter = Utils.castView(view, R.id.filter, "field 'mTvFilter'", TextView.class);
        filterView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFilterClicked(p0);
            }
        });
        target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
        target.mFilterOrgList = Utils.findRequiredViewAsType(source, R.id.filter_org_list, "field 'mFilterOrgList'", RecyclerView.class);
        target.mFilterTypeList = Utils.findRequiredViewAsType(source, R.id.filter_type_list, "field 'mFilterTypeList'", RecyclerView.class);
        // Reset and sure have no target field, so only the listener is bound and the view is
        // remembered locally.
        view = Utils.findRequiredView(source, R.id.reset, "method 'onViewClicked'");
        resetView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sure, "method 'onViewClicked'");
        sureView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CrmCorListActivity target = this.target;
        // A second unbind throws instead of silently passing, because the target has already been
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before its fields are cleared so the instance no longer references
        // the activity.
        this.target = null;

        target.mDLayout = null;
        target.mTvFilterAllCor = null;
        target.mTvFilterPreRunOffCor = null;
        target.mTvFilter = null;
        target.mList = null;
        target.mFilterOrgList = null;
        target.mFilterTypeList = null;

        // Listeners are removed so the retained views no longer hold the anonymous classes that
        // capture the activity.
        filterAllCorView.setOnClickListener(null);
        filterAllCorView = null;
        filterPreRunOffCorView.setOnClickListener(null);
        filterPreRunOffCorView = null;
        filterView.setOnClickListener(null);
        filterView = null;
        resetView.setOnClickListener(null);
        resetView = null;
        sureView.setOnClickListener(null);
        sureView = null;
    }
}
