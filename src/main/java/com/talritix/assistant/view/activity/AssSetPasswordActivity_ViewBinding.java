/*
 * Connects AssSetPasswordActivity's fields and click handlers to the views of its layout, as
 * ButterKnife.bind does in onCreate. The constructor looks up each view by id under a root view,
 * casts it into the matching activity field and, for clickable views, sets a debouncing listener
 * that calls the matching handler method. Clickable views are also kept in this binder's own
 * fields, so unbind can detach their listeners after clearing the activity's fields. unbind may
 * run only once.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.library.widget.EditCancelText;

public class AssSetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which marks the bindings as cleared.
   */
  private AssSetPasswordActivity target;

  /**
   * Each clickable view is kept only so unbind can remove its listener; the login button has no
   * activity field, so this is its only reference.
   */
  private View viewShowNewPassword;

  private View viewShowCheckPassword;

  private View viewCompany;

  private View viewSend;

  private View viewRecv;

  private View viewDriver;

  private View viewLogin;

  @UiThread
  public AssSetPasswordActivity_ViewBinding(AssSetPasswordActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssSetPasswordActivity_ViewBinding(final AssSetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mEctPassword = Utils.findRequiredViewAsType(source, R.id.ect_password, "field 'mEctPassword'", EditCancelText.class);
    // One lookup serves both the icon field and its click handler; castView then checks the type.
    view = Utils.findRequiredView(source, R.id.show_new_password, "field 'ivShowNewPassword' and method 'showNewPassword'");
    target.ivShowNewPassword = Utils.castView(view, R.id.show_new_password, "field 'ivShowNewPassword'", ImageView.class);
    viewShowNewPassword = view;
    // DebouncingOnClickListener drops clicks arriving before its reset, posted to the main thread,
    // has run, so a fast double tap calls showNewPassword once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showNewPassword();
      }
    });
    target.mEctRepassword = Utils.findRequiredViewAsType(source, R.id.ect_repassword, "field 'mEctRepassword'", EditCancelText.class);
    view = Utils.findRequiredView(source, R.id.show_check_password, "field 'ivShowCheckPassword' and method 'showCheckPassword'");
    target.ivShowCheckPassword = Utils.castView(view, R.id.show_check_password, "field 'ivShowCheckPassword'", ImageView.class);
    viewShowCheckPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCheckPassword();
      }
    });
    // Role clicks are bound to the row layouts; the icons inside are bound only as fields.
    view = Utils.findRequiredView(source, R.id.ll_company, "field 'mLLCompany' and method 'clickCompany'");
    target.mLLCompany = Utils.castView(view, R.id.ll_company, "field 'mLLCompany'", LinearLayout.class);
    viewCompany = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCompany();
      }
    });
    target.mIvCompany = Utils.findRequiredViewAsType(source, R.id.iv_company, "field 'mIvCompany'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_driver, "field 'mLLDriver' and method 'clickDriver'");
    target.mLLDriver = Utils.castView(view, R.id.ll_driver, "field 'mLLDriver'", LinearLayout.class);
    viewDriver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDriver();
      }
    });
    target.mIvDriver = Utils.findRequiredViewAsType(source, R.id.iv_driver, "field 'mIvDriver'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_recv, "field 'mLLRecv' and method 'clickRecv'");
    target.mLLRecv = Utils.castView(view, R.id.ll_recv, "field 'mLLRecv'", LinearLayout.class);
    viewRecv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRecv();
      }
    });
    target.mIvRecv = Utils.findRequiredViewAsType(source, R.id.iv_recv, "field 'mIvRecv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_send, "field 'mLLSend' and method 'clickSend'");
    target.mLLSend = Utils.castView(view, R.id.ll_send, "field 'mLLSend'", LinearLayout.class);
    viewSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSend();
      }
    });
    target.mIvSend = Utils.findRequiredViewAsType(source, R.id.iv_send, "field 'mIvSend'", ImageView.class);
    // The login button is bound by method only, with no activity field.
    view = Utils.findRequiredView(source, R.id.ass_login, "method 'login'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AssSetPasswordActivity target = this.target;
    // A second unbind throws IllegalStateException rather than clearing twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first so a repeat call fails the check above.
    this.target = null;

    // Nulling the activity's view fields means the activity no longer refers to the views.
    target.mEctPassword = null;
    target.ivShowNewPassword = null;
    target.mEctRepassword = null;
    target.ivShowCheckPassword = null;
    target.mLLCompany = null;
    target.mIvCompany = null;
    target.mLLDriver = null;
    target.mIvDriver = null;
    target.mLLRecv = null;
    target.mIvRecv = null;
    target.mLLSend = null;
    target.mIvSend = null;

    // Each listener captures target, so removing it keeps the views from holding the activity.
    viewShowNewPassword.setOnClickListener(null);
    viewShowNewPassword = null;
    viewShowCheckPassword.setOnClickListener(null);
    viewShowCheckPassword = null;
    viewCompany.setOnClickListener(null);
    viewCompany = null;
    viewDriver.setOnClickListener(null);
    viewDriver = null;
    viewRecv.setOnClickListener(null);
    viewRecv = null;
    viewSend.setOnClickListener(null);
    viewSend = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
  }
}
