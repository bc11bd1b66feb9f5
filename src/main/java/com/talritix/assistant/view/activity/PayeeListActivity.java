/*
 * Lists the payees the presenter returns in a pull-to-refresh list and hands the tapped one back
 * to the caller as an activity result. onCreate builds the presenter before the first refresh.
 * loadData asks the presenter for the list, and it answers through showReceiverList or
 * showReceiverListError. A row tap packs the payee's fields into a Bundle under fixed keys, sets
 * RESULT_OK and closes the screen.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talritix.assistant.model.entity.vehicle.PayeeInfoList;
import com.talritix.assistant.presenter.pay.PayeeListPresenter;
import com.talritix.assistant.trade.api.ReceiverListApi;
import com.talritix.library.app.refresh.BaseRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;

import java.util.ArrayList;

/**
 * Payees paid before; a row hands the payee's name, card, bank and branch back to the caller.
 */
public class PayeeListActivity extends BaseRecyclerRefreshActivity implements ReceiverListApi.View2 {

    /**
     * Created in onCreate ahead of startRefresh; loadData calls it with no null check.
     */
    private ReceiverListApi.Callback2 presenter;

    /**
     * The caller reads the chosen payee from the "default_bundle_key" extra when this request code
     * returns RESULT_OK.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, PayeeListActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new PayeeListPresenter(this);
        initRecyclerView();
        initAppBar("选择收款人", true);
        startRefresh();
    }

    @Override
    public void loadData(ArrayList<?> data, int pageSize) {
        // Both the current data and pageSize are ignored: every load requests the whole list with
        // an empty argument.
        presenter.requestReceiverList("");
    }

    @Override
    public void showReceiverList(ArrayList<PayeeInfoList.PayeeInfo> receiverList) {
        // A null list from the presenter is shown as an empty list.
        setListData(receiverList == null ? new ArrayList<>() : receiverList, false);
    }

    @Override
    public void showReceiverListError(String errorText) {
        finishRefresh(false);
        showTips(errorText);
    }

    private void select(PayeeInfoList.PayeeInfo payee) {
        Bundle bundle = new Bundle();
        bundle.putString("payee_name", payee.receiver);
        bundle.putString("card_num", payee.cardNum);
        bundle.putString("open_bank", payee.openBank);
        bundle.putString("telephone", payee.telephone);
        bundle.putString("id_num", payee.idNum);
        bundle.putString("bank_id", payee.bankId);
        bundle.putString("bank_branch", payee.bankBranch);
        // The seven fields sit in one nested Bundle, so a reader first gets "default_bundle_key"
        // and then reads keys such as "card_num" from it.
        setResult(RESULT_OK, new Intent().putExtra("default_bundle_key", bundle));
        finish();
    }

    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new PayeeHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
            }
        };
    }

    /**
     * Inner, not static, so the row click can reach the activity's select.
     */
    class PayeeHolder extends RefreshViewHolder {
        PayeeHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(RefreshViewHolder holder, Object itemData, int index, int viewType) {
            // Java string concatenation prints a null field as "null"; receiver "A" with no
            // telephone shows "A null".
            PayeeInfoList.PayeeInfo payee = (PayeeInfoList.PayeeInfo) itemData;
            ((TextView) itemView.findViewById(android.R.id.text1)).setText(payee.receiver + " " + payee.telephone);
            ((TextView) itemView.findViewById(android.R.id.text2)).setText(payee.openBank + " " + payee.cardNum);
            // The listener is replaced on each bind, so a recycled row selects the payee it now
            // shows.
            itemView.setOnClickListener(v -> select(payee));
        }
    }
}
