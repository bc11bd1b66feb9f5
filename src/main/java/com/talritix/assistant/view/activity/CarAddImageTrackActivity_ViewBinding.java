/*
 * Binds the views of a CarAddImageTrackActivity layout into the activity's fields and routes
 * clicks on the submit text view to its submit method. unbind then reverses both steps. Every
 * lookup runs in the constructor under the given root, so the content view must already be set.
 * unbind clears the fields and the click listener and may run only once.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class CarAddImageTrackActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind call is detected.
   */
  private CarAddImageTrackActivity target;

  /**
   * Kept so unbind can still detach the click listener after the target's field has been nulled.
   */
  private View viewTvSubmit;

  @UiThread
  public CarAddImageTrackActivity_ViewBinding(CarAddImageTrackActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarAddImageTrackActivity_ViewBinding(final CarAddImageTrackActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mCbVisible = Utils.findRequiredViewAsType(source, R.id.cb_visible, "field 'mCbVisible'", CheckBox.class);
    target.mTvSync = Utils.findRequiredViewAsType(source, R.id.tv_sync, "field 'mTvSync'", TextView.class);
    target.mCbInvisible = Utils.findRequiredViewAsType(source, R.id.cb_invisible, "field 'mCbInvisible'", CheckBox.class);
    target.mTvNoSync = Utils.findRequiredViewAsType(source, R.id.tv_no_sync, "field 'mTvNoSync'", TextView.class);
    // The description string ends up in the exception message when the id is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'submit'");
    target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    viewTvSubmit = view;
    // A debouncing listener drops repeat taps that arrive in quick succession, so one tap yields
    // one submit call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarAddImageTrackActivity target = this.target;
    // Guard against a double unbind: the target is nulled before the fields are cleared, so any
    // later call trips here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mCbVisible = null;
    target.mTvSync = null;
    target.mCbInvisible = null;
    target.mTvNoSync = null;
    target.mTvSubmit = null;

    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
  }
}
