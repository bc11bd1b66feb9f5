/*
 * Binds the views of WalletAuthenticationActivity by id into its fields and clears them again in
 * unbind. The one-argument constructor searches from the activity window's decor view. Each lookup
 * throws when the id is missing or the view has another type, and the quoted field name appears in
 * that error.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class WalletAuthenticationActivity_ViewBinding implements Unbinder {
  private WalletAuthenticationActivity target;

  @UiThread
  public WalletAuthenticationActivity_ViewBinding(WalletAuthenticationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletAuthenticationActivity_ViewBinding(WalletAuthenticationActivity target,
      View source) {
    this.target = target;

    target.llAuthenticate = Utils.findRequiredViewAsType(source, R.id.ll_authenticate, "field 'llAuthenticate'", LinearLayout.class);
    target.holder = Utils.findRequiredViewAsType(source, R.id.holder, "field 'holder'", EditText.class);
    target.idCard = Utils.findRequiredViewAsType(source, R.id.id_card, "field 'idCard'", EditText.class);
    target.imagePositive = Utils.findRequiredViewAsType(source, R.id.image_positive, "field 'imagePositive'", ImageView.class);
    target.imageNegative = Utils.findRequiredViewAsType(source, R.id.image_negative, "field 'imageNegative'", ImageView.class);
    target.commit = Utils.findRequiredViewAsType(source, R.id.commit, "field 'commit'", Button.class);
    target.tvAuthHint = Utils.findRequiredViewAsType(source, R.id.tv_auth_hint, "field 'tvAuthHint'", TextView.class);
  }

  /**
   * Clears target first, so a second call throws instead of silently succeeding, then nulls every
   * bound field so the activity no longer refers to its views. Subclasses that override it must
   * call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    WalletAuthenticationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAuthenticate = null;
    target.holder = null;
    target.idCard = null;
    target.imagePositive = null;
    target.imageNegative = null;
    target.commit = null;
    target.tvAuthHint = null;
  }
}
