/*
 * Sends images and web pages to WeChat through its open SDK, passes web-page shares on to
 * DingShareHelper, copies text to the clipboard, and crops bitmaps to squares encoded as JPEG.
 * Web-page shares to WeChat also record a share type and an extra string in the share_info
 * preferences, which getShareType and getShareExtra read back. Both WeChat paths stop with a toast
 * when the client is not installed, and both map type 0, 1 and 2 to chat, timeline and favorites.
 */
package com.talritix.assistant.view.widget.share;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;

import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.talritix.library.widget.ConfirmToast;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import app.config.AppConfig;
import app.util.PreferenceStore;
import app.share.DingShareHelper;

import java.io.ByteArrayOutputStream;

public class ShareHelper {
  /**
   * The type that shareWebpage stores; getShareType returns 0 when nothing has been stored.
   */
  public static final int DEFAULT_SHARE_TYPE = 1;
  private static ShareHelper instance = null;

  /**
   * Creates the shared instance lazily; the second null check inside the lock keeps two threads
   * from each creating one.
   */
  public static ShareHelper getInstance() {
    if (instance == null) {
      synchronized (ShareHelper.class) {
        if (instance == null) {
          instance = new ShareHelper();
        }
      }
    }
    return instance;
  }

  public static int getShareType() {
    return PreferenceStore.getInt("share_info", "share_type", 0, new int[0]);
  }

  public static void setShareType(int type) {
    PreferenceStore.putInt("share_info", "share_type", type, new int[0]);
  }

  public static String getShareExtra() {
    return PreferenceStore.getString("share_info", "share_extra", "", new int[0]);
  }

  public static void setShareExtra(String extra) {
    PreferenceStore.putString("share_info", "share_extra", extra, new int[0]);
  }

  public void shareImageToWeChat(IWXAPI api, int type, Bitmap bm) {
    if (!api.isWXAppInstalled()) {
      ConfirmToast.create(AppConfig.getContext(), "请先安装微信客户端，再选择分享", 0, 1).show();
      return;
    }

    WXImageObject textObj = new WXImageObject(bm);

    WXMediaMessage msg = new WXMediaMessage();
    msg.mediaObject = textObj;

    // The 150 by 150 copy is recycled inside compressThumbnail; the caller's bitmap is not
    // recycled here.
    Bitmap thbBmp = Bitmap.createScaledBitmap(bm, 150, 150, true);

    msg.thumbData = compressThumbnail(thbBmp, true);

    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.transaction = buildTransactionId("img");
    req.message = msg;

    // A type other than 0, 1 or 2 leaves scene unassigned.
    switch (type) {
      case 0:
        req.scene = SendMessageToWX.Req.WXSceneSession;
        break;
      case 1:
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        break;
      case 2:
        req.scene = SendMessageToWX.Req.WXSceneFavorite;
        break;
    }

    api.sendReq(req);
  }

  public void shareWebpageToWeChat(IWXAPI api, int type, String title, String description, Bitmap bm, String url) {
    shareWebpage(api, type, title, description, bm, url, "");
  }

  @SuppressLint("WrongConstant")
  public void shareWebpage(IWXAPI api, int type, String title, String description, Bitmap bm, String url, String extra) {
    if (!api.isWXAppInstalled()) {
      ConfirmToast.create(AppConfig.getContext(), "请先安装微信客户端，再选择分享", 0, -1).show();
      return;
    }

    // Stored before sending, overwriting any earlier type and extra, even if the send that follows
    // fails.
    setShareType(DEFAULT_SHARE_TYPE);
    setShareExtra(extra);

    WXWebpageObject webpage = new WXWebpageObject();
    webpage.webpageUrl = url;
    WXMediaMessage msg = new WXMediaMessage(webpage);
    msg.title = title;
    msg.description = description;
    msg.setThumbImage(bm);

    SendMessageToWX.Req req = new SendMessageToWX.Req();
    // Unlike the image path, the transaction id here is the bare millisecond timestamp.
    req.transaction = String.valueOf(System.currentTimeMillis());
    req.message = msg;

    switch (type) {
      case 0:
        req.scene = SendMessageToWX.Req.WXSceneSession;
        break;
      case 1:
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        break;
      case 2:
        req.scene = SendMessageToWX.Req.WXSceneFavorite;
        break;
    }

    api.sendReq(req);
  }

  public void shareToDingTalk(IDDShareApi api, Context context, String title, String description, Bitmap bm, String url) {
    // Passes every argument through unchanged, along with a fixed false flag.
    DingShareHelper.getInstance().shareWebpage(api, context, false, title, description, bm, url);
  }

  /**
   * 创建唯一的消息Id.
   *
   * @param id id
   * @return 如果 id == null ，则消息ID为自己生成. 否则以 id + 自己生成为消息ID
   */
  private String buildTransactionId(String id) {
    // For "img" the id is "img" followed by the current milliseconds; a null id gives only the
    // milliseconds.
    return id == null ? String.valueOf(System.currentTimeMillis()) : id + System.currentTimeMillis();
  }

  /**
   * 生成缩略图.
   *
   * @param bmp     原图 bitmap
   * @param recycle 是否回收bitmap
   * @return 压缩完成的数据
   */
  private byte[] compressThumbnail(Bitmap bmp, boolean recycle) {
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);

    int quality = 90;
    // Integer division means the loop ends once the size drops below 33 * 1024 = 33,792 bytes;
    // 40,000 bytes gives 39, which triggers another pass.
    while (output.toByteArray().length / 1024 > 32) {
      output.reset();
      bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
      // Quality steps through 90, 80 and on down to 10; after the pass at 10 it reaches 0 and the
      // loop ends whatever the size, so the result can still be above the limit.
      quality -= 10;
      if (quality <= 0) {
        break;
      }
    }

    try {
      output.close();
    } catch (Exception e) {
      e.printStackTrace();
    }

    // After recycling, the bitmap is unusable, but the compressed bytes are already in output.
    if (recycle) {
      bmp.recycle();
    }

    // toByteArray still works after close, because closing a ByteArrayOutputStream has no effect.
    return output.toByteArray();
  }

  /**
   * Returns false and logs the message when the clipboard call throws.
   */
  public boolean copyToClipboard(String copyContent) {
    try {
      ClipboardManager cm = (ClipboardManager) AppConfig.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
      cm.setPrimaryClip(ClipData.newPlainText("Label", copyContent));
      return true;
    } catch (Exception e) {
      Log.e("TAG", e.getMessage());
      return false;
    }
  }

  // 以短边为边长裁成正方形并压缩为 JPEG
  public static byte[] cropToJpeg(Bitmap bitmap, boolean recycle) {
    // The side is the shorter edge: a 300 by 500 bitmap gives a 300 by 300 square copied from its
    // top-left corner, rows 0 to 299. RGB_565 drops any alpha.
    Bitmap localBitmap;
    if (bitmap.getHeight() > bitmap.getWidth()) {
      localBitmap =
              Bitmap.createBitmap(bitmap.getWidth(), bitmap.getWidth(), Bitmap.Config.RGB_565);
    } else {
      localBitmap =
              Bitmap.createBitmap(bitmap.getHeight(), bitmap.getHeight(), Bitmap.Config.RGB_565);
    }

    Canvas canvas = new Canvas(localBitmap);

    if (bitmap.getHeight() > bitmap.getWidth()) {
      canvas.drawBitmap(
              bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getWidth()), new Rect(0, 0,
                      bitmap.getWidth(), bitmap.getWidth()),
              null
      );
    } else {
      canvas.drawBitmap(
              bitmap, new Rect(0, 0, bitmap.getHeight(), bitmap.getHeight()), new Rect(0, 0,
                      bitmap.getHeight(), bitmap.getHeight()),
              null
      );
    }
    // The source is recycled only after it has been drawn onto the square.
    if (recycle) {
      bitmap.recycle();
    }

    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();

    localBitmap.compress(Bitmap.CompressFormat.JPEG, 100, localByteArrayOutputStream);
    // The square is recycled right after encoding, so only the JPEG bytes remain.
    localBitmap.recycle();
    byte[] arrayOfByte = localByteArrayOutputStream.toByteArray();
    try {
      localByteArrayOutputStream.close();
      return arrayOfByte;
    } catch (Exception localException) {
    }
    return arrayOfByte;
  }
}
