/*
 * Base activity for payment screens that implements PayView and keeps the payment options, the
 * selected pay type and the amount in step with the list adapter. setupPaymentList fills the
 * option list and the lookup map, and updatePaymentItem changes nothing before that. Selection
 * changes come back from the adapter and end in onSelectionChanged. Subclasses supply doPay, which
 * pay calls with the selected type once the amount exceeds 0.001, and onPayResult, which receives
 * results from the PayProcessor created in onCreate.
 */
package assistant.common.pay;

import static assistant.common.pay.PayDefs.*;

import android.os.Bundle;
import android.util.SparseArray;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import app.base.BaseActivity;
import app.util.FieldCopier;

import com.talritix.library.widget.alert.DialogHelper;

import java.util.ArrayList;

public abstract class PaymentBaseActivity extends BaseActivity implements PayView {

    private ArrayList<PayModeItem> payments = null;

    /**
     * Keyed by pay type and filled from payments, so an item can be found by type without scanning
     * the list.
     */
    private SparseArray<PayModeItem> paymentItems = new SparseArray();

    private int selectedType = PAY_TYPE_0;

    private PaymentListAdapter adapter = null;
    private PayProcessor presenter = null;

    private double amount = 0;

    private void init() {
        presenter = new PayProcessor(this, new PayContract.PayCallback() {
            @Override
            public void onResult(int payType, @NonNull PayResult result) {
                onPayResult(payType, result);
            }
        });
    }

    @Override
    public void pay() {
        // Amounts up to 0.001 are refused with a dialog; for example, 0.0005 shows the message and
        // 0.01 goes to doPay.
        if (amount > 0.001) {
            doPay(selectedType, amount);
        } else {
            new DialogHelper(this).setMessage("支付金额需要大于零元").show();
        }
    }

    @Override
    public double getAmount() {
        return amount;
    }

    @Override
    public PayModeItem getPaymentItem(int pmType) {
        // Always returns a fresh PayModeItem. For an unknown type it keeps its defaults; otherwise
        // FieldCopier fills it from the stored item.
        PayModeItem payMode = new PayModeItem();
        if (paymentItems != null) {
            PayModeItem item = paymentItems.get(pmType , null);
            if (item != null) {
                FieldCopier.copyFields(payMode, item);
            }
        }
        return payMode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void onDestroy() {
        // Clearing the adapter's listener stops row clicks from calling into the destroyed
        // activity.
        if (presenter != null) {
            presenter.release();
        }
        if (adapter != null) {
            adapter.clearListener();
            adapter.setItems(null);
        }
        super.onDestroy();
    }

    @Override
    public void updatePaymentItem(int payType, PayModeItem pmItem) {
        // Only a type already present is replaced, in both the map and the list, so the two stay
        // consistent. An unknown type changes nothing, but the adapter is still refreshed.
        if (paymentItems != null && paymentItems.indexOfKey(payType) >= 0) {
            paymentItems.put(payType, pmItem);

            for (int i=0; i<payments.size(); i++) {
                if (payments.get(i).type == payType) {
                    payments.set(i, pmItem);
                    break;
                }
            }
        }

        if (adapter != null) {
            adapter.setItems(payments);
        }
    }

    @Override
    public void setupPaymentList(ListView listView, ArrayList<PayModeItem> items, int defaultType) {
        // The adapter and its listener are created only on the first call; later calls only swap
        // the items and the pending selection.
        if (adapter == null) {
            adapter = new PaymentListAdapter(this, new PaymentListener() {
                @Override
                public void onItemAction(int pmType, int resId) {
                    PaymentBaseActivity.this.onItemAction(pmType, resId);
                }

                @Override
                public void onItemChecked(int pmType, boolean enabled) {
                    PaymentBaseActivity.this.onItemChecked(pmType, enabled);
                }

                @Override
                public void onPaymentTypeSelected(int payType) {
                    int old = selectedType;
                    selectedType = payType;
                    PaymentBaseActivity.this.onSelectionChanged(old, selectedType);
                }
            });
            listView.setDividerHeight(0);
            listView.setAdapter(adapter);
            adapter.setAmount(amount);
        }
        // The caller's list is kept by reference, so updatePaymentItem's set calls also change
        // that list.
        payments = items;
        paymentItems.clear();
        // When two items share a type, the map keeps the later one while the list keeps both.
        if (items != null) {
            for (PayModeItem item : items) {
                paymentItems.put(item.type, item);
            }
        }
        adapter.setItems(payments);
        adapter.setPendingSelection(defaultType);
    }

    @Override
    public void setAmount(double amount) {
        this.amount = amount;
        if (adapter != null) {
            adapter.setAmount(this.amount);
        }
    }

    @Override
    public void startPay(@NonNull PayRequest payReq) {
        // The request's payType is overwritten with the current selection, which stays PAY_TYPE_0
        // until the adapter selects an option.
        payReq.payType = selectedType;
        presenter.sendPayRequest(selectedType, payReq);
    }

    @CallSuper
    @Override
    public void onSelectionChanged(int oldPayType, int newPayType) {

    }

    @Override
    public void onItemChecked(int pmType, boolean enabled) {

    }

    @Override
    public void onItemAction(int pmType, int resId) {

    }

    protected abstract void doPay(int payType, double amount);

    protected abstract void onPayResult(int payType, @NonNull PayResult result);

}
