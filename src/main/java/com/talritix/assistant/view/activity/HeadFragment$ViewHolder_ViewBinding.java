/*
 * Connects a HeadFragment.ViewHolder to its item layout. The constructor looks up four required
 * child views by id and stores them in the holder's fields. It then puts a debounced click
 * listener on the rl_item view that calls the holder's item(). unbind() undoes all of this and may
 * run only once.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import assistant.common.view.UnReadView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class HeadFragment$ViewHolder_ViewBinding implements Unbinder {
  private HeadFragment.ViewHolder target;

  /**
   * Kept only so unbind can detach the click listener from the same view it was attached to.
   */
  private View itemClickView;

  @UiThread
  public HeadFragment$ViewHolder_ViewBinding(final HeadFragment.ViewHolder target, View source) {
    this.target = target;

    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mUrvUnreadMessage = Utils.findRequiredViewAsType(source, R.id.unread_message, "field 'mUrvUnreadMessage'", UnReadView.class);
    // The view is fetched once as a plain View because it serves two roles: it is cast into
    // mRlItem and it also receives the click listener.
    View view = Utils.findRequiredView(source, R.id.rl_item, "field 'mRlItem' and method 'item'");
    target.mRlItem = Utils.castView(view, R.id.rl_item, "field 'mRlItem'", RelativeLayout.class);
    itemClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.item();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HeadFragment.ViewHolder target = this.target;
    // target is nulled by the first unbind, so a second call always throws.
    if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mIvIcon = null;
    target.mTvTitle = null;
    target.mUrvUnreadMessage = null;
    target.mRlItem = null;

    // The listener holds a reference to target, so detaching it stops clicks from reaching a
    // holder that is no longer bound.
    itemClickView.setOnClickListener(null);
    itemClickView = null;
  }
}
