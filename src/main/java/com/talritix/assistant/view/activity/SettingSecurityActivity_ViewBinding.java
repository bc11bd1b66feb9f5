/*
 * Wires a SettingSecurityActivity to its views. The constructor finds the auto-lock interval text
 * and the search row under a root view and stores them in the activity's fields. It also sends
 * debounced clicks on the search row to onViewClicked. unbind undoes this once: it nulls the
 * fields and detaches the click listener. The one-argument constructor uses the window's decor
 * view as the root.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class SettingSecurityActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null here means the bindings are already released, so a second
   * unbind call throws IllegalStateException.
   */
  private SettingSecurityActivity target;

  private View llSearchView;

  @UiThread
  public SettingSecurityActivity_ViewBinding(SettingSecurityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingSecurityActivity_ViewBinding(final SettingSecurityActivity target, View source) {
    this.target = target;

    View view;
    target.mTvAutoLockInterval = Utils.findRequiredViewAsType(source, R.id.tv_auto_lock_interval, "field 'mTvAutoLockInterval'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'mLlSearch' and method 'onViewClicked'");
    target.mLlSearch = Utils.castView(view, R.id.ll_search, "field 'mLlSearch'", LinearLayout.class);
    llSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingSecurityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAutoLockInterval = null;
    target.mLlSearch = null;

    llSearchView.setOnClickListener(null);
    llSearchView = null;
  }
}
