/*
 * Looks up the verification screen's status icon and text, name and id number labels, photo views
 * and tip views by resource id and assigns them to WalletAuthentedActivity's fields; unbind sets
 * each of them back to null.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class WalletAuthentedActivity_ViewBinding implements Unbinder {
  private WalletAuthentedActivity target;

  @UiThread
  public WalletAuthentedActivity_ViewBinding(WalletAuthentedActivity target) {
    // Without an explicit source, lookups run against the window's decor view, so this must follow
    // setting the content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletAuthentedActivity_ViewBinding(WalletAuthentedActivity target, View source) {
    this.target = target;

    // Each lookup throws an error naming the field when the id is missing from source or the view
    // is of another class, so all nine views must exist in the layout.
    target.ivAuth = Utils.findRequiredViewAsType(source, R.id.iv_auth, "field 'ivAuth'", ImageView.class);
    target.authStatus = Utils.findRequiredViewAsType(source, R.id.auth_status, "field 'authStatus'", TextView.class);
    target.holder = Utils.findRequiredViewAsType(source, R.id.holder, "field 'holder'", TextView.class);
    target.idCard = Utils.findRequiredViewAsType(source, R.id.id_card, "field 'idCard'", TextView.class);
    target.imagePositive = Utils.findRequiredViewAsType(source, R.id.image_positive, "field 'imagePositive'", ImageView.class);
    target.imageNegative = Utils.findRequiredViewAsType(source, R.id.image_negative, "field 'imageNegative'", ImageView.class);
    target.ivTips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'ivTips'", ImageView.class);
    target.tvTips1 = Utils.findRequiredViewAsType(source, R.id.tv_tips1, "field 'tvTips1'", TextView.class);
    target.tvTips2 = Utils.findRequiredViewAsType(source, R.id.tv_tips2, "field 'tvTips2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletAuthentedActivity target = this.target;
    // Calling unbind a second time throws because the first call cleared target; target is nulled
    // before the fields, so the guard holds for every later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAuth = null;
    target.authStatus = null;
    target.holder = null;
    target.idCard = null;
    target.imagePositive = null;
    target.imageNegative = null;
    target.ivTips = null;
    target.tvTips1 = null;
    target.tvTips2 = null;
  }
}
