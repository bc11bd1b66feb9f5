/*
 * Connects a DebugSettingActivity to its layout: six views found by id go into the activity's
 * fields, and five rows get click listeners that call the matching activity methods. unbind
 * reverses this and may run only once.
 */
package com.talritix.manager.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public final class DebugSettingActivity_ViewBinding implements Unbinder {
  private DebugSettingActivity target;

  private View customServerView;

  private View flutterView;

  private View h5CacheView;

  private View imageCacheView;

  private View crashView;

  @UiThread
  public DebugSettingActivity_ViewBinding(DebugSettingActivity target) {
    // This uses the decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DebugSettingActivity_ViewBinding(final DebugSettingActivity target, View source) {
    this.target = target;

    target.mLlLogSave = Utils.findRequiredViewAsType(source, R.id.ll_log_save, "field 'mLlLogSave'", LinearLayout.class);
    target.mCbLogSave = Utils.findRequiredViewAsType(source, R.id.cb_log_save, "field 'mCbLogSave'", CheckBox.class);
    // ll_h5_cache_size and ll_image_cache_size are cast to TextView, and the lookup throws if the
    // layout declares another type there.
    target.mTvH5CacheSize = Utils.findRequiredViewAsType(source, R.id.ll_h5_cache_size, "field 'mTvH5CacheSize'", TextView.class);
    target.mTvImageCacheSize = Utils.findRequiredViewAsType(source, R.id.ll_image_cache_size, "field 'mTvImageCacheSize'", TextView.class);
    target.mTvBranchTime = Utils.findRequiredViewAsType(source, R.id.tv_branch_time, "field 'mTvBranchTime'", TextView.class);
    // Any of these ids missing from the layout makes the constructor throw instead of leaving a
    // null field.
    target.mCbCrash = Utils.findRequiredViewAsType(source, R.id.cb_crash, "field 'mCbCrash'", CheckBox.class);
    // The view is kept in a field only so that unbind can remove its listener later.
    customServerView = Utils.findRequiredView(source, R.id.ll_custom_server, "method 'clickCustomServer$app_benmaRelease'");
    // This listener is debounced: a second tap that arrives before the main thread has run again
    // after the first is ignored.
    customServerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCustomServer$app_benmaRelease();
      }
    });
    // The id ll_route is wired to clickFlutter$app_benmaRelease, so the row name and the method
    // name differ.
    flutterView = Utils.findRequiredView(source, R.id.ll_route, "method 'clickFlutter$app_benmaRelease'");
    flutterView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFlutter$app_benmaRelease();
      }
    });
    h5CacheView = Utils.findRequiredView(source, R.id.ll_h5_cache, "method 'clickH5Cache$app_benmaRelease'");
    h5CacheView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickH5Cache$app_benmaRelease();
      }
    });
    imageCacheView = Utils.findRequiredView(source, R.id.ll_image_cache, "method 'clickImageCache$app_benmaRelease'");
    imageCacheView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickImageCache$app_benmaRelease();
      }
    });
    // The crash row follows the same pattern: the view is kept and a debounced listener calls
    // clickCrash$app_benmaRelease.
    crashView = Utils.findRequiredView(source, R.id.ll_crash, "method 'clickCrash$app_benmaRelease'");
    crashView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCrash$app_benmaRelease();
      }
    });
  }

  @Override
  public void unbind() {
    DebugSettingActivity target = this.target;
    // A null target means unbind already ran, so a second call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlLogSave = null;
    target.mCbLogSave = null;
    target.mTvH5CacheSize = null;
    target.mTvImageCacheSize = null;
    target.mTvBranchTime = null;
    target.mCbCrash = null;

    // Listeners are removed before the view fields are dropped, so the views no longer reach the
    // activity through these callbacks.
    customServerView.setOnClickListener(null);
    customServerView = null;
    flutterView.setOnClickListener(null);
    flutterView = null;
    h5CacheView.setOnClickListener(null);
    h5CacheView = null;
    imageCacheView.setOnClickListener(null);
    imageCacheView = null;
    crashView.setOnClickListener(null);
    crashView = null;
  }
}
