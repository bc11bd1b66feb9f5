/*
 * Binds the four views of a CurtainViewHolder from an inflated layout and later clears them. The
 * constructor looks up each view by id and casts it to its field's type. unbind nulls those same
 * fields and can run only once, because a second call finds the target already null and throws
 * IllegalStateException.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class ScanOpBaseActivity$CurtainViewHolder_ViewBinding implements Unbinder {
  private ScanOpBaseActivity.CurtainViewHolder target;

  @UiThread
  public ScanOpBaseActivity$CurtainViewHolder_ViewBinding(ScanOpBaseActivity.CurtainViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing from source or the
    // view has another type. A layout without any of these four ids therefore fails during
    // construction.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvBtnBack = Utils.findRequiredViewAsType(source, R.id.tv_btn_back, "field 'mTvBtnBack'", TextView.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanOpBaseActivity.CurtainViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRecyclerView = null;
    target.mTvBtnBack = null;
    target.mBtnConfirm = null;
  }
}
