/*
 * Fills the single TextView field of the company-list row holder from its inflated row when
 * ButterKnife.bind runs in the holder's constructor, and clears it again on unbind.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class BIReportVolumeFragment$VolumeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BIReportVolumeFragment.VolumeAdapter.ViewHolder target;

  @UiThread
  public BIReportVolumeFragment$VolumeAdapter$ViewHolder_ViewBinding(BIReportVolumeFragment.VolumeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BIReportVolumeFragment.VolumeAdapter.ViewHolder target = this.target;
    // target is cleared first, so a second unbind throws rather than touching the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
  }
}
