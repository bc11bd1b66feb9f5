package assistant.common.pay;

import androidx.annotation.NonNull;

/**
 * Names the pay processor and its caller use. The handler thread reports through PayEventListener:
 * a queued request (progress) is paid, a finished one is passed on as the result.
 */
interface PayContract {

    interface PayApi extends PayDefs.PayEventListener {
        void sendPayRequest(int payType, @NonNull PayRequest payRequest);

        void doPay(int payType, PayRequest payRequest);

        void notifyPayResult(int payType, @NonNull PayResult payResult);

        @Override
        default void onPayRequest(int payType, @NonNull PayRequest payReq) {
            sendPayRequest(payType, payReq);
        }

        @Override
        default void onPayProgress(int payType, PayRequest payReq) {
            doPay(payType, payReq);
        }

        @Override
        default void onPayResult(int payType, @NonNull PayResult payResult) {
            notifyPayResult(payType, payResult);
        }
    }

    interface PayCallback extends PayDefs.PayResultListener {
        default void onPayResult(int payType, @NonNull PayResult payResult) {
            onResult(payType, payResult);
        }
    }
}
