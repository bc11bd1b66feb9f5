/*
 * Connects AccountFilterDialog's view fields to the views in its layout through ButterKnife and
 * clears them again on unbind. The one-argument constructor searches the dialog window's decor
 * view, so the content view must already be set. Each lookup is required and fails with the quoted
 * field name when the id is absent or, for typed lookups, when the view has another type. unbind
 * drops the target first, so a second call throws.
 */
package com.talritix.assistant.view.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.assistant.view.view.InstantAutoComplete;

public class AccountFilterDialog_ViewBinding implements Unbinder {
  private AccountFilterDialog target;

  @UiThread
  public AccountFilterDialog_ViewBinding(AccountFilterDialog target) {
    // The decor view is the root of the whole window, so every id in the dialog's layout can be
    // reached from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountFilterDialog_ViewBinding(AccountFilterDialog target, View source) {
    this.target = target;

    // viewTop and viewLeft are plain View fields, so no type check is done for them.
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.viewLeft = Utils.findRequiredView(source, R.id.view_left, "field 'viewLeft'");
    target.etBranch = Utils.findRequiredViewAsType(source, R.id.et_branch, "field 'etBranch'", EditText.class);
    target.etWaybill = Utils.findRequiredViewAsType(source, R.id.et_waybill, "field 'etWaybill'", InstantAutoComplete.class);
    target.gvReimburseStatus = Utils.findRequiredViewAsType(source, R.id.gv_reimburse_status, "field 'gvReimburseStatus'", GridView.class);
    target.llGrid = Utils.findRequiredViewAsType(source, R.id.ll_grid, "field 'llGrid'", LinearLayout.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", Button.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountFilterDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTop = null;
    target.viewLeft = null;
    target.etBranch = null;
    target.etWaybill = null;
    target.gvReimburseStatus = null;
    target.llGrid = null;
    target.tvCancel = null;
    target.tvSure = null;
  }
}
