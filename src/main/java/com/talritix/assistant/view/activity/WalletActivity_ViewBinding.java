/*
 * Looks up the wallet screen's menu anchor, verification banner, balance and banner texts, and
 * function grid by resource id and assigns them to WalletActivity's fields; unbind nulls them
 * again.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    // With no source given, the lookups search the activity window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target, View source) {
    this.target = target;

    // viewMenu is fetched as a plain View, while the others are checked against their declared
    // classes; a missing id throws naming the field.
    target.viewMenu = Utils.findRequiredView(source, R.id.view_menu, "field 'viewMenu'");
    target.llAuthenticate = Utils.findRequiredViewAsType(source, R.id.ll_authenticate, "field 'llAuthenticate'", LinearLayout.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvTopText1 = Utils.findRequiredViewAsType(source, R.id.tv_top_text1, "field 'tvTopText1'", TextView.class);
    target.tvTopText2 = Utils.findRequiredViewAsType(source, R.id.tv_top_text2, "field 'tvTopText2'", TextView.class);
    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletActivity target = this.target;
    // A second unbind throws because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewMenu = null;
    target.llAuthenticate = null;
    target.tvBalance = null;
    target.tvTopText1 = null;
    target.tvTopText2 = null;
    target.gv = null;
  }
}
