/*
 * Binds the six views of a NoSnCurtainViewHolder (title, total and to-do texts, minus and add
 * icons, confirm button) from an inflated layout, and clears them in unbind. Each lookup is
 * required and typed, so a missing or mistyped view throws during construction.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class ScanOpBaseActivity$NoSnCurtainViewHolder_ViewBinding implements Unbinder {
  private ScanOpBaseActivity.NoSnCurtainViewHolder target;

  @UiThread
  public ScanOpBaseActivity$NoSnCurtainViewHolder_ViewBinding(ScanOpBaseActivity.NoSnCurtainViewHolder target,
      View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
    target.mTvTodo = Utils.findRequiredViewAsType(source, R.id.tv_todo, "field 'mTvTodo'", TextView.class);
    target.mIvMinus = Utils.findRequiredViewAsType(source, R.id.iv_minus, "field 'mIvMinus'", ImageView.class);
    target.mIvAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanOpBaseActivity.NoSnCurtainViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops the target before clearing its fields. A repeated unbind then hits the
    // null check above and throws instead of clearing again.
    this.target = null;

    target.mTvTitle = null;
    target.mTvTotal = null;
    target.mTvTodo = null;
    target.mIvMinus = null;
    target.mIvAdd = null;
    target.mBtnConfirm = null;
  }
}
