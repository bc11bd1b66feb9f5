/*
 * Binds ScrollTableView's fields to views found by id under a source view, and clears them again
 * later. ButterKnife.bind(this, this) in ScrollTableView reaches the two-argument constructor,
 * which looks up each required view and casts it to the field's type. unbind nulls the same fields
 * and may be called only once.
 */
package com.talritix.assistant.view.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.library.widget.common.AutoHeightListView;

public class ScrollTableView_ViewBinding implements Unbinder {
  private ScrollTableView target;

  @UiThread
  public ScrollTableView_ViewBinding(ScrollTableView target) {
    // The target is also the source, so the ids are looked up inside the view itself.
    this(target, target);
  }

  @UiThread
  public ScrollTableView_ViewBinding(ScrollTableView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type; the quoted field
    // name goes into that error.
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", LinearLayout.class);
    target.llHeaderTitleContainer = Utils.findRequiredViewAsType(source, R.id.ll_header_title_container, "field 'llHeaderTitleContainer'", LinearLayout.class);
    target.llRightTitle = Utils.findRequiredViewAsType(source, R.id.ll_right_title, "field 'llRightTitle'", LinearLayout.class);
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", SmartScrollView.class);
    target.ahlvLeft = Utils.findRequiredViewAsType(source, R.id.ahlv_left, "field 'ahlvLeft'", AutoHeightListView.class);
    target.ahlvRight = Utils.findRequiredViewAsType(source, R.id.ahlv_right, "field 'ahlvRight'", AutoHeightListView.class);
    target.shsvTitle = Utils.findRequiredViewAsType(source, R.id.shsv_title, "field 'shsvTitle'", SyncHorizontalScrollView.class);
    target.shsvContent = Utils.findRequiredViewAsType(source, R.id.shsv_content, "field 'shsvContent'", SyncHorizontalScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScrollTableView target = this.target;
    // A second call fails immediately, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first marks this binding as used before the fields are released.
    this.target = null;

    // After this, ScrollTableView methods that touch these fields must not run.
    target.llHeader = null;
    target.llHeaderTitleContainer = null;
    target.llRightTitle = null;
    target.svContent = null;
    target.ahlvLeft = null;
    target.ahlvRight = null;
    target.shsvTitle = null;
    target.shsvContent = null;
  }
}
