/*
 * Points DriverHistoryTaskActivity's tab and pager fields at views in the layout when
 * ButterKnife.bind runs, and clears them again in unbind. The one-argument constructor searches
 * the activity's decor view, while the two-argument one accepts any root view.
 */
package com.talritix.assistant.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.google.android.material.tabs.TabLayout;

public class DriverHistoryTaskActivity_ViewBinding implements Unbinder {
  private DriverHistoryTaskActivity target;

  @UiThread
  public DriverHistoryTaskActivity_ViewBinding(DriverHistoryTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriverHistoryTaskActivity_ViewBinding(DriverHistoryTaskActivity target, View source) {
    this.target = target;

    // Throws an exception naming the field if the id is missing from source or the view has
    // another type.
    target.mTlTab = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'mTlTab'", TabLayout.class);
    target.mVpView = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'mVpView'", ViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    DriverHistoryTaskActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTlTab = null;
    target.mVpView = null;
  }
}
