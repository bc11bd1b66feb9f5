/*
 * Finds the report screen's pager, tab layout and toolbar and assigns them to the activity's
 * fields, then clears them on unbind. The one-argument constructor searches from the window's
 * decor view. A second unbind call throws, because the activity reference is already null.
 */
package com.talritix.assistant.view.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.google.android.material.tabs.TabLayout;

public class WalletReportActivity_ViewBinding implements Unbinder {
  private WalletReportActivity target;

  @UiThread
  public WalletReportActivity_ViewBinding(WalletReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletReportActivity_ViewBinding(WalletReportActivity target, View source) {
    this.target = target;

    // Fails with the quoted field name if the id is missing or the view has another type.
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewpager = null;
    target.mTabLayout = null;
    target.mToolbar = null;
  }
}
