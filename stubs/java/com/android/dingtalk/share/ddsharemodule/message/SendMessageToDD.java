// Stand-in for the DingTalk share SDK (not served by any registry): no DingTalk app on this host.
package com.android.dingtalk.share.ddsharemodule.message;

public final class SendMessageToDD {

    public static class Req extends BaseReq {
        public DDMediaMessage mMediaMessage;
    }
}
