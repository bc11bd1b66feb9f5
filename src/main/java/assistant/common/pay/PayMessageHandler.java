/*
 * Handler that turns payment progress and result messages into PayEventListener calls on its
 * looper's thread. Progress messages are throttled to at most one every 150 ms, through a static
 * timestamp shared by all instances. A result message builds a PayResult from the status map and
 * the request in the bundle. The listener is held weakly, and messages that arrive after it is
 * gone are dropped.
 */
package assistant.common.pay;

import static assistant.common.pay.PayDefs.*;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

final class PayMessageHandler extends Handler {
    private static long lastPayTime = 0L;

    private WeakReference<PayEventListener> listenerRef = null;

    PayMessageHandler(Looper looper, PayEventListener listener) {
        super(looper);
        setListener(listener);
    }

    private void setListener(PayEventListener listener) {
        listenerRef = new WeakReference(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        PayEventListener listener = listenerRef.get();
        if (listener == null) {
            return;
        }
        switch (msg.what) {
            case MSG_PAY_PROGRESS: {
                // Progress within 150 ms of the last delivered one is discarded, not queued. After
                // a delivery at time 0, messages at 100 and 200 ms lead to a delivery only for the
                // one at 200.
                if (System.currentTimeMillis() - lastPayTime > 150) {
                    lastPayTime = System.currentTimeMillis();
                    Bundle bundle = msg.getData();
                    int payType = bundle.getInt("payType");
                    PayRequest payReq = (PayRequest) bundle.getSerializable("payReq");
                    listener.onPayProgress(payType, payReq);
                }
                break;
            }
            case MSG_PAY_RESULT: {
                // A null map leaves every field null, so the status matches neither code and the
                // payment counts as failed.
                AlipayResult alipayResult = new AlipayResult((Map<String, String>) msg.obj);
                PayRequest payReq = (PayRequest) msg.getData().getSerializable("payReq");
                PayResult payResult = new PayResult();
                // Without a request in the bundle, payType and payExtra keep the values a new
                // PayResult starts with.
                if (payReq != null) {
                    payResult.payType = payReq.payType;
                    payResult.payExtra = payReq.payExtra;
                }
                // resultStatus 为 9000 或 8000 时视为支付成功
                payResult.isSuccess = TextUtils.equals(alipayResult.resultStatus, "9000")
                        || TextUtils.equals(alipayResult.resultStatus, "8000");

                listener.onPayResult(payResult.payType, payResult);
                break;
            }
        }
    }

    private class AlipayResult {

        String resultStatus;
        String result;
        String memo;

        AlipayResult(Map<String, String> value) {
            if (value != null) {
                resultStatus = value.get("resultStatus");
                result = value.get("result");
                memo = value.get("memo");
            }
        }

        /**
         * Splits the text on semicolons and fills a field from each segment that begins with that
         * field's key; empty or null text leaves all three fields null.
         */
        AlipayResult(String value) {
            if (TextUtils.isEmpty(value)) {
                return;
            }
            String[] strings = value.split(";");
            for (String str : strings) {
                if (str.startsWith("resultStatus")) {
                    resultStatus = getContent(str, "resultStatus");
                }
                if (str.startsWith("result")) {
                    result = getContent(str, "result");
                }
                if (str.startsWith("memo")) {
                    memo = getContent(str, "memo");
                }
            }
        }

        /**
         * Returns the text between key={ and the last closing brace. For memo={ok} and the key
         * memo, start is 0 + 4 + 1 + 1 = 6, end is 8, and the result is ok.
         */
        private String getContent(String str, String key) {
            String origin = "{";
            int start = str.indexOf(key + "=" + origin);
            start += (key.length() + origin.length() + 1);
            int end = str.lastIndexOf("}");
            return str.substring(start, end);
        }

        @Override
        public String toString() {
            return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
        }
    }

}
