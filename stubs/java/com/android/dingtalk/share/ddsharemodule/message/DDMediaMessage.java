// Stand-in for the DingTalk share SDK (not served by any registry): no DingTalk app on this host.
package com.android.dingtalk.share.ddsharemodule.message;

import android.graphics.Bitmap;

public class DDMediaMessage {
    public IMediaObject mMediaObject;
    public String mTitle;
    public String mContent;
    public Bitmap mThumb;

    public void setThumbImage(Bitmap bitmap) {
        mThumb = bitmap;
    }

    public interface IMediaObject {
    }
}
