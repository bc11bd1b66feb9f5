/*
 * A share sheet sized to match its parent: the four share buttons forward to a ShareCallback, and
 * the cancel button dismisses the sheet. When asked, it also renders a 400 by 400 QR code of the
 * share content with an app logo. It listens on RxBus for ShareEvent, closes itself once an event
 * reports the share as finished, and unregisters in onStop.
 */
package com.talritix.assistant.view.widget.share;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.rxbus.RxBus;

import app.config.AppConfig;
import com.talritix.assistant.components.common.event.ShareEvent;

class ShareDialog extends Dialog {

  @BindView(R.id.tv_com_share_title) TextView mTvComShareTitle;
  @BindView(R.id.tv_com_cancel) TextView mTvComCancel;
  @BindView(R.id.iv_qr) ImageView mIvQr;

  private ShareCallback callback;

  ShareDialog(Context context, String title, String cancel, boolean showQr, ShareCallback callback, String shareContent) {
    super(context, R.style.dialog);
    setContentView(R.layout.com_fixed_top_date);
    // eventListener comes from a field initializer, which runs before the rest of the constructor
    // body, so it already exists here.
    RxBus.getDefault().register(eventListener, new Class[]{ShareEvent.class});
    // Binding must follow setContentView, because the views are looked up in the window's content.
    ButterKnife.bind(this);

    Window window = this.getWindow();
    // 设置弹窗动画
    window.setWindowAnimations(R.style.WindowAnimation);

    WindowManager.LayoutParams params = window.getAttributes();
    //设置对话框的宽高
    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
    params.width = ViewGroup.LayoutParams.MATCH_PARENT;

    // A null or empty title or cancel text falls back to built-in defaults.
    mTvComShareTitle.setText(TextUtils.isEmpty(title) ? "分享到" : title);
    mTvComCancel.setText(TextUtils.isEmpty(cancel) ? "取消" : cancel);
    mIvQr.setVisibility(showQr ? View.VISIBLE : View.GONE);
    // When showQr is true but the content is empty, the image view is visible but gets no bitmap.
    if (showQr && !TextUtils.isEmpty(shareContent)) {
      Bitmap logoBitmap = BitmapFactory.decodeResource(AppConfig.getContext().getResources(), R.mipmap.ass_cmm);
      Bitmap qrCode = QrCodeUtil.createQrCode(shareContent, 400, 400, logoBitmap);
      mIvQr.setImageBitmap(qrCode);
    }
    this.callback = callback;
    // Only the cancel button or a finished share closes the sheet; taps outside it do not.
    this.setCanceledOnTouchOutside(false);
  }

  @OnClick(R.id.tv_com_cancel) void cancelDialog() {
    dismiss();
  }

  @Override
  protected void onStop() {
    super.onStop();
    RxBus.getDefault().unregister(eventListener);
  }

  /**
   * With a null callback, the share buttons do nothing.
   */
  @OnClick(R.id.tv_com_share_circle) void shareCircle() {
    if (callback != null) {
      callback.onShareCircle();
    }
  }

  @OnClick(R.id.tv_com_share_link) void shareCopyLink() {
    if (callback != null) {
      callback.onCopyLink();
    }
  }

  @OnClick(R.id.tv_com_share_dingding) void shareDingDing() {
    if (callback != null) {
      callback.onShareDingDing();
    }
  }

  @OnClick(R.id.tv_com_share_friend) void shareFriend() {
    if (callback != null) {
      callback.onShareFriend();
    }
  }

  private RxBus.OnEventListener eventListener = new RxBus.OnEventListener() {
    @Override public void onEvent(Object o) {
      if (o instanceof ShareEvent) {

        ShareEvent share = (ShareEvent) o;

        if (share.finished) {
          dismiss();
        }
      }
    }
  };
}
