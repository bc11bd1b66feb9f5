// Stand-in for the DingTalk share SDK (not served by any registry): no DingTalk app on this host.
package com.android.dingtalk.share.ddsharemodule;

import android.content.Intent;

import com.android.dingtalk.share.ddsharemodule.message.BaseReq;

public interface IDDShareApi {
    boolean isDDAppInstalled();

    boolean isDDSupportAPI();

    boolean isDDSupportDingAPI();

    boolean sendReq(BaseReq req);

    boolean sendReqToDing(BaseReq req);

    boolean handleIntent(Intent intent, IDDAPIEventHandler handler);
}
