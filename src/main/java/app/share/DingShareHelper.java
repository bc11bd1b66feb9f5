/*
 * Shares a web page link to DingTalk through its share SDK. createApi builds the IDDShareApi with
 * the key from AppConfig. shareWebpage checks that the app is installed and supports the chosen
 * target, then packs the URL, title, text and an optional thumbnail into one send request. The
 * isShareToDing flag picks both the version check and the send call, so the two must stay paired.
 */
package app.share;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.talritix.library.widget.ConfirmToast;

import app.share.config.DingConfig;
import app.config.AppConfig;

public class DingShareHelper {
    /**
     * Shared instance, created on the first getInstance call; the helper keeps no other state.
     */
    private static DingShareHelper instance = null;

    public static DingShareHelper getInstance() {
        if (instance == null) {
            instance = new DingShareHelper();
        }
        return instance;
    }

    public IDDShareApi createApi(Context context) {
        // Overwrites the static DingConfig.APP_KEY on every call, so its initial value is replaced
        // before it reaches the factory.
        DingConfig.APP_KEY = AppConfig.getDingDingApi();
        return DDShareApiFactory.createDDShareApi(context, DingConfig.APP_KEY, true);
    }

    public void shareWebpage(IDDShareApi mIDDShareApi, Context context, boolean isShareToDing, String mTitle, String mContent, Bitmap originBitmap, String mUrl) {
        //检查是否安装钉钉
        if (!mIDDShareApi.isDDAppInstalled()) {
            // Every failed check shows a ConfirmToast with arguments 0 and 1, and nothing is sent.
            ConfirmToast.create(context, "请先安装钉钉客户端，再选择分享", 0, 1).show();
        } else {
            //检查当前钉钉版本，是否支持发送消息到钉钉
            if (isShareToDing) {
                if (!mIDDShareApi.isDDSupportDingAPI()) {
                    ConfirmToast.create(context, "钉钉分享失败，请确认当前钉钉版本是否为最新", 0, 1).show();
                    return;
                }
            } else {
                //检查当前钉钉版本，是否支持发送消息到钉钉联系人
                if (!mIDDShareApi.isDDSupportAPI()) {
                    ConfirmToast.create(context, "钉钉分享失败，请确认当前钉钉版本是否为最新", 0, 1).show();
                    return;
                }
            }

            DDWebpageMessage webpageMessage = new DDWebpageMessage();
            webpageMessage.mUrl = mUrl;

            DDMediaMessage mediaMessage = new DDMediaMessage();
            // The webpage object becomes the media object, while the title and content go on the
            // outer message.
            mediaMessage.mMediaObject = webpageMessage;
            mediaMessage.mTitle = mTitle;
            mediaMessage.mContent = mContent;
            // The thumbnail is optional; with a null bitmap the link is sent without one.
            if (originBitmap != null){
                mediaMessage.setThumbImage(originBitmap);
            }

            SendMessageToDD.Req req = new SendMessageToDD.Req();
            req.mMediaMessage = mediaMessage;


            if (isShareToDing) { //发送请求消息到钉钉
                mIDDShareApi.sendReqToDing(req);
            } else { //发送请求到钉钉联系人
                mIDDShareApi.sendReq(req);
            }
        }
    }

}
