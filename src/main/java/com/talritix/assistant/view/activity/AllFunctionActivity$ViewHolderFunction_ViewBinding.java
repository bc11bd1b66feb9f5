/*
 * Binds a function group's title, grid and container views to an
 * AllFunctionActivity.ViewHolderFunction; no listeners are attached, so unbind only clears fields.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.library.widget.common.GridLayoutRecyclerView;

public class AllFunctionActivity$ViewHolderFunction_ViewBinding implements Unbinder {
  private AllFunctionActivity.ViewHolderFunction target;

  @UiThread
  public AllFunctionActivity$ViewHolderFunction_ViewBinding(AllFunctionActivity.ViewHolderFunction target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, so the row layout
    // must provide all three.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mGlrvFunction = Utils.findRequiredViewAsType(source, R.id.glrv_function, "field 'mGlrvFunction'", GridLayoutRecyclerView.class);
    target.mLlFunction = Utils.findRequiredViewAsType(source, R.id.ll_function, "field 'mLlFunction'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllFunctionActivity.ViewHolderFunction target = this.target;
    // Guards against unbinding twice; target is cleared before the fields, so a repeat call fails
    // at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mGlrvFunction = null;
    target.mLlFunction = null;
  }
}
