/*
 * Receives results coming back from the DingTalk share SDK and turns them into a toast, an RxBus
 * event and the closing of this screen. onCreate builds the SDK handle and asks it to handle the
 * launching intent with this activity as the handler, which leads to onReq or onResp. onResp maps
 * the error code and response type to a ShareResult, and showShareResult reacts to it and then
 * finishes.
 */
package com.talritix.manager.ddshare;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDAPIEventHandler;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;
import com.android.dingtalk.share.ddsharemodule.message.SendAuth;
import com.talritix.library.widget.StatusToast;
import com.talritix.rxbus.RxBus;

import app.share.config.DingConfig;
import app.share.config.ShareResult;

import e.a.model.CompressResult;

public class DDShareActivity extends Activity implements IDDAPIEventHandler {

    private IDDShareApi shareApi;

    /**
     * Only shareOK and shareError show a toast and post a CompressResult (true or false). The auth
     * results and useCancel fall through both branches and just finish.
     */
    public void showShareResult(ShareResult shareResult) {
        if (shareResult == ShareResult.shareOK) {
            StatusToast.create(getBaseContext(), "分享成功", 0, 0).show();
            RxBus.getDefault().post(new CompressResult(true));

        } else if (shareResult == ShareResult.shareError) {
            StatusToast.create(getBaseContext(), "分享失败", 0, 0).show();
            RxBus.getDefault().post(new CompressResult(false));

        }

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("DDShare", "onCreate==========>");

        // Any exception is only logged, so no result is shown and the activity is not finished
        // here.
        try {
            shareApi = DDShareApiFactory.createDDShareApi(this, DingConfig.APP_KEY, false);
            shareApi.handleIntent(getIntent(), this);

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("DDShare", "e===========>" + e.toString());
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.d("DDShare", "onReq=============>");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        int errorCode = baseResp.mErrCode;
        Log.d("DDShare", "errorCode==========>" + errorCode);
        Log.d("DDShare", "errMsg==========>" + baseResp.mErrStr);

        // Type 100 together with a SendAuth.Resp marks an auth reply, and anything else is read as
        // a share reply. Example: a share reply with code -2 becomes useCancel, which closes the
        // screen without a toast.
        if (baseResp.getType() == 100 && baseResp instanceof SendAuth.Resp) {
            // 钉钉授权结果的回调
            SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
            switch (errorCode) {
                case 0:
                    showShareResult(ShareResult.authOK);
                    break;
                case -2:
                    showShareResult(ShareResult.authCancel);
                    break;
                default:
                    showShareResult(ShareResult.authError);
                    break;

            }
            return;

        } else {
            switch (errorCode) {
                case 0:
                    showShareResult(ShareResult.shareOK);
                    break;
                case -2:
                    showShareResult(ShareResult.useCancel);
                    break;
                default:
                    showShareResult(ShareResult.shareError);
                    break;
            }
        }
    }
}
