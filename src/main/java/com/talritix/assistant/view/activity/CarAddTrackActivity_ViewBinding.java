/*
 * Binds the views of a CarAddTrackActivity layout into the activity's annotated fields. Debouncing
 * click listeners connect the footmark type view to onFootmarkClick and the time view to time.
 * Lookups run in the constructor against the given root, so the content view must be set before
 * binding, as the activity's onCreate does. unbind reverses all of it and may run only once.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class CarAddTrackActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings were already cleared, and another unbind
   * throws.
   */
  private CarAddTrackActivity target;

  /**
   * Both view references outlive the nulled fields so unbind can still remove their click
   * listeners.
   */
  private View viewFootmarkType;

  private View viewTvTime;

  @UiThread
  public CarAddTrackActivity_ViewBinding(CarAddTrackActivity target) {
    // Searches ids under the window's decor view, covering the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarAddTrackActivity_ViewBinding(final CarAddTrackActivity target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain View first so one reference can be cast into the field and also receive
    // the click listener; the description names both uses for the missing-view error message.
    view = Utils.findRequiredView(source, R.id.footmark_type, "field 'mFootmarkType' and method 'onFootmarkClick'");
    target.mFootmarkType = Utils.castView(view, R.id.footmark_type, "field 'mFootmarkType'", TextView.class);
    viewFootmarkType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFootmarkClick();
      }
    });
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'mTvTime' and method 'time'");
    target.mTvTime = Utils.castView(view, R.id.tv_time, "field 'mTvTime'", TextView.class);
    viewTvTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.time();
      }
    });
    // Views bound without a listener get only a field assignment; the activity installs their
    // check and click handling itself in init.
    target.mCbVisible = Utils.findRequiredViewAsType(source, R.id.cb_visible, "field 'mCbVisible'", CheckBox.class);
    target.mTvVisible = Utils.findRequiredViewAsType(source, R.id.tv_visible, "field 'mTvVisible'", TextView.class);
    target.mCbInvisible = Utils.findRequiredViewAsType(source, R.id.cb_invisible, "field 'mCbInvisible'", CheckBox.class);
    target.mTvInvisible = Utils.findRequiredViewAsType(source, R.id.tv_invisible, "field 'mTvInvisible'", TextView.class);
    target.mCbSync = Utils.findRequiredViewAsType(source, R.id.cb_sync, "field 'mCbSync'", CheckBox.class);
    target.mTvSync = Utils.findRequiredViewAsType(source, R.id.tv_sync, "field 'mTvSync'", TextView.class);
    target.mCbNoSync = Utils.findRequiredViewAsType(source, R.id.cb_no_sync, "field 'mCbNoSync'", CheckBox.class);
    target.mTvNoSync = Utils.findRequiredViewAsType(source, R.id.tv_no_sync, "field 'mTvNoSync'", TextView.class);
    target.mAddText = Utils.findRequiredViewAsType(source, R.id.add_text, "field 'mAddText'", LinearLayout.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarAddTrackActivity target = this.target;
    // The target is nulled before any field is cleared, so every later unbind call fails this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFootmarkType = null;
    target.mEtContent = null;
    target.mTvTime = null;
    target.mCbVisible = null;
    target.mTvVisible = null;
    target.mCbInvisible = null;
    target.mTvInvisible = null;
    target.mCbSync = null;
    target.mTvSync = null;
    target.mCbNoSync = null;
    target.mTvNoSync = null;
    target.mAddText = null;
    target.mTvConfirm = null;

    // Detaching the listeners drops the references they hold to the activity.
    viewFootmarkType.setOnClickListener(null);
    viewFootmarkType = null;
    viewTvTime.setOnClickListener(null);
    viewTvTime = null;
  }
}
