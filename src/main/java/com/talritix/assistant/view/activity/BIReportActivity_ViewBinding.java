/*
 * Fills BIReportActivity's six view fields from its layout by id and links the More frame's click
 * to clickMore. Construction fails if a required view is missing or has the wrong type. unbind
 * clears every field and the click listener, and can run only once.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.google.android.material.tabs.TabLayout;

public class BIReportActivity_ViewBinding implements Unbinder {
  private BIReportActivity target;

  private View moreFrameView;

  @UiThread
  public BIReportActivity_ViewBinding(BIReportActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BIReportActivity_ViewBinding(final BIReportActivity target, View source) {
    this.target = target;

    target.mHeadFrame = Utils.findRequiredViewAsType(source, R.id.head_frame, "field 'mHeadFrame'", LinearLayout.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
    target.mTailFrame = Utils.findRequiredViewAsType(source, R.id.tail_frame, "field 'mTailFrame'", LinearLayout.class);
    View childView = Utils.findRequiredView(source, R.id.more_frame, "field 'mMoreFrame' and method 'clickMore'");
    target.mMoreFrame = Utils.castView(childView, R.id.more_frame, "field 'mMoreFrame'", LinearLayout.class);
    moreFrameView = childView;
    // The debouncing listener drops rapid repeat clicks before they reach clickMore.
    childView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMore();
      }
    });
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", ViewPager.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BIReportActivity target = this.target;
    // target is nulled next, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadFrame = null;
    target.mTabs = null;
    target.mTailFrame = null;
    target.mMoreFrame = null;
    target.mContent = null;
    target.mToolbar = null;

    // The saved frame view lets its listener be detached after the activity's field is cleared.
    moreFrameView.setOnClickListener(null);
    moreFrameView = null;
  }
}
