/*
 * Binds and unbinds the activity's view_pager field with ButterKnife. The one-argument constructor
 * searches the window's decor view, and the two-argument one searches a given view. unbind clears
 * the field so the activity no longer holds the pager.
 */
package com.talritix.assistant.view.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class PictureListPreviewActivity_ViewBinding implements Unbinder {
  private PictureListPreviewActivity target;

  @UiThread
  public PictureListPreviewActivity_ViewBinding(PictureListPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PictureListPreviewActivity_ViewBinding(PictureListPreviewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if view_pager is missing or is not a ViewPager.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureListPreviewActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
