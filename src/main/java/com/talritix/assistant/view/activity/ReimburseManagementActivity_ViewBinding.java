/*
 * Connects ReimburseManagementActivity's ten view fields to views in its content and clears them
 * on unbind. The one-argument constructor searches the window's decor view, while the two-argument
 * one accepts any root view. Each lookup must find a view of the stated class under its id, or it
 * throws with the quoted field name. unbind nulls the stored target before clearing the fields, so
 * a second call throws instead of acting twice.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.assistant.view.view.InstantAutoComplete;
import com.google.android.material.tabs.TabLayout;

public class ReimburseManagementActivity_ViewBinding implements Unbinder {
  private ReimburseManagementActivity target;

  @UiThread
  public ReimburseManagementActivity_ViewBinding(ReimburseManagementActivity target) {
    // The decor view spans the whole window, so views added through setContentView can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReimburseManagementActivity_ViewBinding(ReimburseManagementActivity target, View source) {
    this.target = target;

    // None of these lookups is optional, so a layout lacking any of these ids fails during
    // binding, before init can use the field.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl, "field 'mTabLayout'", TabLayout.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mPager'", ViewPager.class);
    target.etBranch = Utils.findRequiredViewAsType(source, R.id.et_branch, "field 'etBranch'", InstantAutoComplete.class);
    target.etWaybill = Utils.findRequiredViewAsType(source, R.id.et_waybill, "field 'etWaybill'", EditText.class);
    target.reimburseType = Utils.findRequiredViewAsType(source, R.id.reimburse_type, "field 'reimburseType'", EditText.class);
    target.llStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
    target.gvReimburseStatus = Utils.findRequiredViewAsType(source, R.id.gv_reimburse_status, "field 'gvReimburseStatus'", GridView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", LinearLayout.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReimburseManagementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first is what makes a repeated unbind reach the exception above.
    this.target = null;

    target.mTabLayout = null;
    target.mPager = null;
    target.etBranch = null;
    target.etWaybill = null;
    target.reimburseType = null;
    target.llStatus = null;
    target.gvReimburseStatus = null;
    target.tvCancel = null;
    target.tvSure = null;
    target.drawerLayout = null;
  }
}
