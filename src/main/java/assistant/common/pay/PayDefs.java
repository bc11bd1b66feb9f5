/*
 * Constants and listener contracts for payment. They cover message codes for PayMessageHandler,
 * nine pay type values and source-only annotation markers. PayEventListener is driven by
 * PayMessageHandler, PaymentListener by PaymentListAdapter, and PayView is implemented by
 * PaymentBaseActivity. In the adapter, PAY_TYPE_0 means nothing is selected and is never enabled.
 */
package assistant.common.pay;

import android.widget.ListView;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public interface PayDefs {

    /**
     * A progress message carries the pay type and the request in its data bundle; a result message
     * carries a string map in obj and the request in its bundle.
     */
    int MSG_PAY_PROGRESS = 1003;

    int MSG_PAY_RESULT = 1005;

    int PAY_TYPE_0 = 0;
    int PAY_TYPE_1 = 1;
    int PAY_TYPE_2 = 2;
    int PAY_TYPE_3 = 3;
    int PAY_TYPE_4 = 4;
    int PAY_TYPE_5 = 5;
    int PAY_TYPE_6 = 6;
    int PAY_TYPE_7 = 7;
    int PAY_TYPE_8 = 8;


    @Retention(RetentionPolicy.SOURCE)
    @interface PayStatusDef {
    }


    @Retention(RetentionPolicy.SOURCE)
    @interface PayTypeDef {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface PayChannelDef {
    }

    /** 支付事件回调接口 */
    interface PayEventListener {

        void onPayRequest(int payType, @NonNull PayRequest payReq);

        void onPayResult(int payType, @NonNull PayResult payResult);

        /**
         * Unlike the other two callbacks, payReq may be null here, since it is read from the
         * message bundle without a check.
         */
        void onPayProgress(int payType, PayRequest payReq);

    }

    /** 支付结果回调接口 */
    interface PayResultListener {

        void onResult(int payType, @NonNull PayResult payResult);

    }

    /** 支付方式回调接口 */
    interface PaymentListener {

        void onPaymentTypeSelected(int payType);

        void onItemChecked(int pmType, boolean enabled);

        void onItemAction(int pmType, int resId);

    }

    /** 支付方式界面接口 */
    interface PayView {

        void pay();

        double getAmount();

        PayModeItem getPaymentItem(int pmType);

        void setupPaymentList(ListView listView, ArrayList<PayModeItem> items, int defaultType);

        void setAmount(double amount);

        void updatePaymentItem(int pmType, PayModeItem pmItem);

        void onSelectionChanged(int oldPayType, int newPayType);

        void onItemChecked(int pmType, boolean enabled);

        void onItemAction(int pmType, int resId);

        void startPay(@NonNull PayRequest payReq);

    }
}
