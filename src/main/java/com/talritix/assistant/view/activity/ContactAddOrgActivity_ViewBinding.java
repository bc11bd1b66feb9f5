/*
 * Binds ContactAddOrgActivity's views: it looks up the two MultiInput areas and the LinearLayout
 * by id into the activity's fields, and routes confirm-button taps to clickConfirm. unbind clears
 * the fields and the click listener and can succeed only once.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.library.widget.MultiInput;

public class ContactAddOrgActivity_ViewBinding implements Unbinder {
  private ContactAddOrgActivity target;

  private View confirmView;

  /**
   * Uses the window's decor view, so ids are looked up across the activity's whole layout.
   */
  @UiThread
  public ContactAddOrgActivity_ViewBinding(ContactAddOrgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactAddOrgActivity_ViewBinding(final ContactAddOrgActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups throw when an id is absent or has another view type.
    target.mMiArea1 = Utils.findRequiredViewAsType(source, R.id.mi_area1, "field 'mMiArea1'", MultiInput.class);
    target.mMiArea2 = Utils.findRequiredViewAsType(source, R.id.mi_area2, "field 'mMiArea2'", MultiInput.class);
    target.mLlArea2 = Utils.findRequiredViewAsType(source, R.id.ll_area2, "field 'mLlArea2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_confirm, "method 'clickConfirm'");
    confirmView = view;
    // Debouncing ignores rapid repeat taps, so one burst of taps submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactAddOrgActivity target = this.target;
    // target is nulled at the end, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMiArea1 = null;
    target.mMiArea2 = null;
    target.mLlArea2 = null;

    // The listener is detached so the button no longer holds the activity.
    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}
