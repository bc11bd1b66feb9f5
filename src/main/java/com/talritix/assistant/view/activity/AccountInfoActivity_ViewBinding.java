/*
 * Binds the account info screen's circular avatar and four text views, and routes avatar clicks to
 * the activity's `img()` method. The avatar view is kept in a field so that `unbind` can detach
 * its click listener as well as nulling the target's fields. A second `unbind` throws, because the
 * target reference is cleared first.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import assistant.common.view.CircleImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class AccountInfoActivity_ViewBinding implements Unbinder {
  private AccountInfoActivity target;

  /**
   * Kept only so that `unbind` can remove the click listener it set.
   */
  private View avatarView;

  @UiThread
  public AccountInfoActivity_ViewBinding(AccountInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountInfoActivity_ViewBinding(final AccountInfoActivity target, View source) {
    this.target = target;

    View view;
    // The avatar is found untyped and cast afterwards, because the same view also needs the click
    // listener below.
    view = Utils.findRequiredView(source, R.id.civ_img, "field 'mCivImg' and method 'img'");
    target.mCivImg = Utils.castView(view, R.id.civ_img, "field 'mCivImg'", CircleImageView.class);
    avatarView = view;
    // Butter Knife's debouncing listener ignores further clicks that arrive before it re-enables
    // itself, so a double tap opens the gallery once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.img();
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTelephone = Utils.findRequiredViewAsType(source, R.id.tv_telephone, "field 'mTvTelephone'", TextView.class);
    target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'mTvCompanyName'", TextView.class);
    target.mTvCompanyTel = Utils.findRequiredViewAsType(source, R.id.tv_company_tel, "field 'mTvCompanyTel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountInfoActivity target = this.target;
    // This path is reached on a second call, after the first call set `this.target` to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mCivImg = null;
    target.mTvName = null;
    target.mTvTelephone = null;
    target.mTvCompanyName = null;
    target.mTvCompanyTel = null;

    // Removing the listener stops the view from keeping the activity reachable through the
    // anonymous listener, which captures `target`.
    avatarView.setOnClickListener(null);
    avatarView = null;
  }
}
