/*
 * Sends payment requests to WeChat, Alipay or a web page and reports outcomes through one
 * PayCallback. The constructor registers the WeChat app, starts a HandlerThread whose looper
 * drives PayMessageHandler, and subscribes to PayResult events on RxBus. release undoes these
 * three steps; until it runs, the thread stays alive. sendPayRequest only enqueues work on that
 * thread, doPay branches on the pay type, and bus events and the unknown-type branch both end in
 * notifyPayResult.
 */
package assistant.common.pay;

import android.app.Activity;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import app.config.AppConfig;

import com.alipay.sdk.app.PayTask;
import com.talritix.rxbus.RxBus;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

final class PayProcessor implements PayContract.PayApi, RxBus.OnEventListener {
    private final String logTag = PayProcessor.class.getSimpleName();
    private IWXAPI wxApi;
    private Activity activity = null;
    private PayContract.PayCallback payCallback;
    private PayMessageHandler messageHandler = null;
    private HandlerThread handlerThread = null;

    PayProcessor(Activity activity, @NonNull PayContract.PayCallback payCallback) {
        this.activity = activity;
        this.payCallback = payCallback;
        // The same AppConfig app id creates the API object and registers it; registration has to
        // happen before doPay calls sendReq.
        wxApi = WXAPIFactory.createWXAPI(this.activity, AppConfig.getWxApi());
        wxApi.registerApp(AppConfig.getWxApi());
        handlerThread = new HandlerThread(logTag);
        handlerThread.start();
        messageHandler = new PayMessageHandler(handlerThread.getLooper(), this);
        // Only PayResult events reach onEvent, and only until release unregisters this listener.
        RxBus.getDefault().register(this, new Class[]{PayResult.class});
    }

    @Override
    public void sendPayRequest(int payType, @NonNull PayRequest payRequest) {
        // Message 1003 carries the type and the serialized request in its Bundle, so the work runs
        // later on the handler thread rather than on the caller's thread.
        Message message = messageHandler.obtainMessage(1003);
        Bundle bundle = new Bundle();
        bundle.putInt("payType", payType);
        bundle.putSerializable("payReq", payRequest);
        message.setData(bundle);
        messageHandler.sendMessage(message);
    }

    @Override
    public void doPay(int payType, final PayRequest payRequest) {
        Log.d(logTag, String.format("doPay: %s", String.valueOf(payType)));
        // 1: WeChat, 2: Alipay, 3: web page
        switch (payType) {
            case 1: {
                PayReq req = new PayReq();
                req.appId = payRequest.appId;
                req.partnerId = payRequest.partnerId;
                req.prepayId = payRequest.prePayId;
                req.nonceStr = payRequest.nonceStr;
                req.timeStamp = payRequest.timestamp;
                req.packageValue = payRequest.packageX;
                req.sign = payRequest.sign;
                // extData uses the request's own payType, not the switch parameter, joined with
                // payExtra; for example, payType 2 with a null payExtra gives "2|".
                req.extData = String.format("%s|%s", String.valueOf(payRequest.payType), TextUtils.isEmpty(payRequest.payExtra) ? "" : payRequest.payExtra);
                wxApi.sendReq(req);
            }
            break;

            case 2: {
                // payV2 blocks until Alipay returns, so it runs on a new thread; its result map
                // goes back to the handler as message 1005 with the original request attached.
                Runnable payRunnable = () -> {
                    String orderInfo = String.format("%s&sign=\"%s\"&sign_type=\"%s\"", payRequest.signString, payRequest.sign, payRequest.signType);
                    PayTask alipay = new PayTask(activity);
                    Map<String, String> result = alipay.payV2(orderInfo, true);
                    Message msg = messageHandler.obtainMessage(1005);
                    msg.obj = result;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("payReq", payRequest);
                    msg.setData(bundle);
                    messageHandler.sendMessage(msg);
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }
            break;

            case 3: {
                PayWebActivity.start(activity, payRequest.title, payRequest.url, payRequest);
            }
            break;

            // Unknown types fail at once: the callback gets the method's payType, while the result
            // carries the request's payType and payExtra.
            default: {
                PayResult payResult = new PayResult();
                payResult.isSuccess = false;
                payResult.payType = payRequest.payType;
                payResult.payExtra = payRequest.payExtra;
                notifyPayResult(payType, payResult);
            }
        }
    }

    @Override
    public void onEvent(Object o) {
        if (o instanceof PayResult) {
            PayResult payResult = (PayResult) o;
            // Bus results are routed by the payType stored in the result itself.
            notifyPayResult(payResult.payType, payResult);
        }
    }

    @Override
    public void notifyPayResult(int payType, @NonNull PayResult payResult) {
        if (payCallback != null) {
            payCallback.onPayResult(payType, payResult);
        }
    }

    /**
     * After this, bus events stop arriving and the looper quits, so messages sent later by
     * sendPayRequest are not handled.
     */
    public void release() {
        RxBus.getDefault().unregister(this);
        if (handlerThread != null) {
            handlerThread.quit();
        }
        wxApi.unregisterApp();
    }
}
