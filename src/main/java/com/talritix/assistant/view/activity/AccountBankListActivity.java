/*
 * Shows the banks in a pull-to-refresh list and hands the tapped bank's name back to the caller.
 * onCreate creates a ListLoadPresenter and starts a refresh, and loadData asks the presenter for
 * the list. The reply arrives in onSuccess or onFailure. Each row uses a stock one-line Android
 * layout, and a tap sets RESULT_OK with the name and closes the screen.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;

import com.talritix.assistant.contract.BankListApi;
import com.talritix.assistant.model.entity.account.BankListInfo;
import com.talritix.assistant.presenter.ListLoadPresenter;
import com.talritix.library.app.refresh.BaseRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;

import java.util.ArrayList;

/**
 * The banks a card can be opened at; a row hands the bank's name back ("bank").
 */
public class AccountBankListActivity extends BaseRecyclerRefreshActivity implements BankListApi.BankListRequestCallback {

    private BankListApi.BankListCallback presenter;

    /**
     * The caller reads the chosen name from the result Intent's "bank" extra in onActivityResult
     * for this requestCode.
     */
    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AccountBankListActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before startRefresh, because the first load asks it for data.
        presenter = new ListLoadPresenter(this);
        initRecyclerView();
        initAppBar("开户银行", true);
        startRefresh();
    }

    @Override
    public void loadData(ArrayList<?> data, int pageSize) {
        // The list has no paging: the rows already shown and the page size are ignored, and the
        // whole list is requested again.
        presenter.onResult();
    }

    @Override
    public void onSuccess(ApiResponse response) {
        BankListInfo info = BankListInfo.objectFromData(response.getData());
        // A missing bankList becomes an empty list, so an empty reply shows an empty screen; false
        // tells the base there is no further page.
        setListData(info.bankList == null ? new ArrayList<>() : info.bankList, false);
    }

    @Override
    public void onFailure(ApiResponse response) {
        // The refresh is marked as failed before the error text is shown.
        finishRefresh(false);
        showTips(response.getErrmsg());
    }

    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new BankHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
            }
        };
    }

    class BankHolder extends RefreshViewHolder {
        BankHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(RefreshViewHolder holder, Object itemData, int index, int itemCount) {
            // Items must be plain Strings, the entries of bankList, or this cast fails.
            String bank = (String) itemData;
            ((TextView) itemView.findViewById(android.R.id.text1)).setText(bank);
            itemView.setOnClickListener(v -> {
                setResult(RESULT_OK, new Intent().putExtra("bank", bank));
                finish();
            });
        }
    }
}
