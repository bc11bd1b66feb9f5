/*
 * Binds a GuideActivity's ViewPager and LinearLayout by id into mVP and mLL, and unbind sets both
 * back to null; there are no click handlers.
 */
package com.talritix.manager.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public final class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    // Both lookups are required, so a layout without viewpager or ll makes construction throw.
    target.mVP = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mVP'", ViewPager.class);
    target.mLL = Utils.findRequiredViewAsType(source, R.id.ll, "field 'mLL'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    // Calling unbind twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVP = null;
    target.mLL = null;
  }
}
