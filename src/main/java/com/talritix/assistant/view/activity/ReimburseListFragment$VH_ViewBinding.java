/*
 * Fills a ReimburseListFragment.VH's seven view fields from its row layout and clears them again
 * on unbind. The constructor takes the row's root view as source, and each lookup throws if the id
 * is missing or the view has another class. unbind drops the stored target before clearing the
 * fields, so a second call throws instead of acting twice.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.library.widget.StampView;

public class ReimburseListFragment$VH_ViewBinding implements Unbinder {
  private ReimburseListFragment.VH target;

  @UiThread
  public ReimburseListFragment$VH_ViewBinding(ReimburseListFragment.VH target, View source) {
    this.target = target;

    // Each lookup writes straight into the holder's package-visible field; the quoted name is used
    // only in the error raised when the view is absent.
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.stamp = Utils.findRequiredViewAsType(source, R.id.stamp, "field 'stamp'", StampView.class);
    target.ivFeeIcon = Utils.findRequiredViewAsType(source, R.id.iv_fee_icon, "field 'ivFeeIcon'", ImageView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReimburseListFragment.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNo = null;
    target.tvCompany = null;
    target.stamp = null;
    target.ivFeeIcon = null;
    target.tvFee = null;
    target.tvTime = null;
    target.llContainer = null;
  }
}
