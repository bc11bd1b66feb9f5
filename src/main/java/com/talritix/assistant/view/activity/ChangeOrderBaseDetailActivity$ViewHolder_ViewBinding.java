/*
 * Binds the three text views of one diff-list row holder to the views in its item layout, and
 * clears them again on unbind. ButterKnife's required lookup makes the constructor fail if any of
 * the three ids is missing from the source view.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class ChangeOrderBaseDetailActivity$ViewHolder_ViewBinding implements Unbinder {
  private ChangeOrderBaseDetailActivity.ViewHolder target;

  @UiThread
  public ChangeOrderBaseDetailActivity$ViewHolder_ViewBinding(ChangeOrderBaseDetailActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeOrderBaseDetailActivity.ViewHolder target = this.target;
    // A second unbind throws because the first one nulled target, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvMiddle = null;
    target.tvRight = null;
  }
}
