/*
 * Wires the search dialog's view holder to its inflated layout. The constructor looks up the
 * search box, the cancel label and the result list by id and stores them in the holder's fields.
 * It also makes a tap on the cancel label call clickCancel. unbind undoes this once: it clears the
 * fields and detaches the listener.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.library.widget.EditCancelText;

public class DriverCurrentTaskActivity$DialogViewHolder_ViewBinding implements Unbinder {
  private DriverCurrentTaskActivity.DialogViewHolder target;

  /**
   * Kept only so unbind can remove the listener from the same view it was attached to.
   */
  private View cancelView;

  @UiThread
  public DriverCurrentTaskActivity$DialogViewHolder_ViewBinding(
      final DriverCurrentTaskActivity.DialogViewHolder target, View source) {
    this.target = target;

    View view;
    target.mEctSearch = Utils.findRequiredViewAsType(source, R.id.ect_search, "field 'mEctSearch'", EditCancelText.class);
    // A single lookup serves both the field and the click listener, so a layout without tv_cancel
    // throws with both names in the message.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'clickCancel'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverCurrentTaskActivity.DialogViewHolder target = this.target;
    // The target is nulled right after this check, so any second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEctSearch = null;
    target.mTvCancel = null;
    target.mRecyclerView = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
