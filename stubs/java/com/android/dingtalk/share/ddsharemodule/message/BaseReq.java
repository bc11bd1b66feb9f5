// Stand-in for the DingTalk share SDK (not served by any registry): no DingTalk app on this host.
package com.android.dingtalk.share.ddsharemodule.message;

public abstract class BaseReq {
}
