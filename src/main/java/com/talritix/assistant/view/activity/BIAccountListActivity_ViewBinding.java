/*
 * Binds the activity's three summary TextViews and clears them on unbind. The one-argument
 * constructor searches the whole window's decor view, so the layout holding these ids must already
 * be in the window when binding runs.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class BIAccountListActivity_ViewBinding implements Unbinder {
  private BIAccountListActivity target;

  @UiThread
  public BIAccountListActivity_ViewBinding(BIAccountListActivity target) {
    // Delegates to the two-argument constructor, using the decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BIAccountListActivity_ViewBinding(BIAccountListActivity target, View source) {
    this.target = target;

    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvOweWhoAccountLeft = Utils.findRequiredViewAsType(source, R.id.tv_owe_who_account_left, "field 'tvOweWhoAccountLeft'", TextView.class);
    target.tvOweWhoAccountRight = Utils.findRequiredViewAsType(source, R.id.tv_owe_who_account_right, "field 'tvOweWhoAccountRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BIAccountListActivity target = this.target;
    // A second unbind() fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAccount = null;
    target.tvOweWhoAccountLeft = null;
    target.tvOweWhoAccountRight = null;
  }
}
