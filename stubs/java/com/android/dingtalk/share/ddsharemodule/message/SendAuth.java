// Stand-in for the DingTalk share SDK (not served by any registry): no DingTalk app on this host.
package com.android.dingtalk.share.ddsharemodule.message;

public final class SendAuth {

    /** The answer to a sign-in request; type 100. */
    public static class Resp extends BaseResp {
        @Override
        public int getType() {
            return 100;
        }
    }
}
