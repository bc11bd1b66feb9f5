/*
 * Connects ShareDialog's three view fields and five click handlers to views found under the
 * dialog's window, and disconnects them all in unbind. Each clickable view is held in its own
 * field so that unbind can remove its listener.
 */
package com.talritix.assistant.view.widget.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class ShareDialog_ViewBinding implements Unbinder {
  private ShareDialog target;

  private View viewCancel;

  private View viewShareFriend;

  private View viewShareCircle;

  private View viewShareDingDing;

  private View viewShareLink;

  @UiThread
  public ShareDialog_ViewBinding(ShareDialog target) {
    // Uses the decor view as root, so the dialog's content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    target.mTvComShareTitle = Utils.findRequiredViewAsType(source, R.id.tv_com_share_title, "field 'mTvComShareTitle'", TextView.class);
    // The cancel view serves both a field and a click method, so it is found once as a plain View
    // and then cast to TextView for the field.
    view = Utils.findRequiredView(source, R.id.tv_com_cancel, "field 'mTvComCancel' and method 'cancelDialog'");
    target.mTvComCancel = Utils.castView(view, R.id.tv_com_cancel, "field 'mTvComCancel'", TextView.class);
    viewCancel = view;
    // Debounced listeners drop a second tap that lands before the first is handled, so each action
    // runs once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelDialog();
      }
    });
    // A missing id or a mismatched type throws at bind time, and the message names the field or
    // method.
    target.mIvQr = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'mIvQr'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_com_share_friend, "method 'shareFriend'");
    viewShareFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareFriend();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_com_share_circle, "method 'shareCircle'");
    viewShareCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareCircle();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_com_share_dingding, "method 'shareDingDing'");
    viewShareDingDing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareDingDing();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_com_share_link, "method 'shareCopyLink'");
    viewShareLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareCopyLink();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDialog target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared before the fields, so if a later step throws, a retry still reports
    // the bindings as cleared.
    this.target = null;

    target.mTvComShareTitle = null;
    target.mTvComCancel = null;
    target.mIvQr = null;

    // Removing each listener drops the reference to the dialog that the view was holding.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewShareFriend.setOnClickListener(null);
    viewShareFriend = null;
    viewShareCircle.setOnClickListener(null);
    viewShareCircle = null;
    viewShareDingDing.setOnClickListener(null);
    viewShareDingDing = null;
    viewShareLink.setOnClickListener(null);
    viewShareLink = null;
  }
}
