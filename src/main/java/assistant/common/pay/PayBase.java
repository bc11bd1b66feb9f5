package assistant.common.pay;

import android.os.Bundle;
import android.widget.ListView;

import androidx.annotation.NonNull;

import app.base.BaseActivity;

import java.util.ArrayList;

/**
 * Base of the pay screens: keeps the amount and the chosen pay mode, asks the subclass to place
 * the order for the amount (onPayAmount) and hands the server's pay request to the pay processor,
 * whose outcome comes back in onPayResult.
 */
public abstract class PayBase extends BaseActivity {

    private PayProcessor processor;
    private PaymentListAdapter adapter;
    private int selectedType = PayDefs.PAY_TYPE_0;
    private double amount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        processor = new PayProcessor(this, (PayContract.PayCallback) this::onPayResult);
    }

    @Override
    protected void onDestroy() {
        if (processor != null) {
            processor.release();
        }
        super.onDestroy();
    }

    public void setPayAmount(Double payAmount) {
        amount = payAmount == null ? 0 : payAmount;
        if (adapter != null) {
            adapter.setAmount(amount);
        }
    }

    public void setPayModes(ListView listView, ArrayList<PayModeItem> items, int defaultType) {
        if (adapter == null) {
            adapter = new PaymentListAdapter(this, new PayDefs.PaymentListener() {
                @Override
                public void onPaymentTypeSelected(int payType) {
                    selectedType = payType;
                    onPayModeSelected(payType, payType);
                }

                @Override
                public void onItemChecked(int pmType, boolean enabled) {
                }

                @Override
                public void onItemAction(int pmType, int resId) {
                }
            });
            listView.setDividerHeight(0);
            listView.setAdapter(adapter);
        }
        adapter.setAmount(amount);
        adapter.setItems(items);
        adapter.setPendingSelection(defaultType);
    }

    public void onPayModeSelected(int payType, int payMode) {
        selectedType = payType;
    }

    /** Places the order when a pay mode is chosen and the amount is above zero. */
    public void submitPay() {
        if (selectedType == PayDefs.PAY_TYPE_0) {
            showTips("请选择支付方式");
        } else if (amount <= 0.001) {
            showTips("支付金额需要大于零元");
        } else {
            onPayAmount(selectedType, amount);
        }
    }

    public void startPay(@NonNull PayRequest payRequest) {
        payRequest.payType = selectedType;
        processor.sendPayRequest(selectedType, payRequest);
    }

    protected abstract void onPayAmount(int payType, double amount);

    protected abstract void onPayResult(int payType, @NonNull PayResult payResult);
}
