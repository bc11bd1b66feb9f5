/*
 * Binds AllFunctionActivity's title bar, arrow icon, title text and list to its fields and sends
 * debounced clicks on the title bar to title(). Unbind clears the fields and detaches that one
 * listener, and it may run only once per instance.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.library.widget.common.LinearLayoutRecyclerView;

public class AllFunctionActivity_ViewBinding implements Unbinder {
  private AllFunctionActivity target;

  private View clickView;

  @UiThread
  public AllFunctionActivity_ViewBinding(AllFunctionActivity target) {
    // With no source given, views are searched from the window's decor view, so the content layout
    // must already be in place when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllFunctionActivity_ViewBinding(final AllFunctionActivity target, View source) {
    this.target = target;

    // ll_title is both a field and the click source, so it is found once and then cast.
    View view = Utils.findRequiredView(source, R.id.ll_title, "field 'mLlTitle' and method 'title'");
    target.mLlTitle = Utils.castView(view, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.title();
      }
    });
    target.mIvTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'mIvTitle'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLlRev = Utils.findRequiredViewAsType(source, R.id.llrv, "field 'mLlRev'", LinearLayoutRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllFunctionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlTitle = null;
    target.mIvTitle = null;
    target.mTvTitle = null;
    target.mLlRev = null;

    // Removing the listener stops a late click from calling title() on an activity whose bound
    // fields are now null.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
