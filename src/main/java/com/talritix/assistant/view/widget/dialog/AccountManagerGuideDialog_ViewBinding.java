/*
 * Binds AccountManagerGuideDialog's tvKnow field to its layout view through ButterKnife and clears
 * it on unbind. The lookup starts from the window's decor view, so the content view must be set
 * first, and the view must exist as a TextView. A second unbind throws because the first one drops
 * the target.
 */
package com.talritix.assistant.view.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class AccountManagerGuideDialog_ViewBinding implements Unbinder {
  private AccountManagerGuideDialog target;

  @UiThread
  public AccountManagerGuideDialog_ViewBinding(AccountManagerGuideDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountManagerGuideDialog_ViewBinding(AccountManagerGuideDialog target, View source) {
    this.target = target;

    target.tvKnow = Utils.findRequiredViewAsType(source, R.id.tv_know, "field 'tvKnow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountManagerGuideDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvKnow = null;
  }
}
