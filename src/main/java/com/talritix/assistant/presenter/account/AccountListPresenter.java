/*
 * Forwards a page request to the finance service, passing itself as the listener, and relays the
 * service's success or failure response unchanged to the view. It keeps no state between calls.
 */
package com.talritix.assistant.presenter.account;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.FinanceApiService;
import com.talritix.assistant.contract.TradeListApi;
import com.talritix.assistant.contract.account.AccountListApi;

import java.util.ArrayList;

/** Loads a page of virtual accounts for the account manager screen. */
public class AccountListPresenter implements AccountListApi.Presenter, ResponseListener {

    private final AccountListApi.Listener view;
    /**
     * A new FinanceApiService per presenter, held through the TradeListApi interface it
     * implements.
     */
    private final TradeListApi.TradeListPresenter model = new FinanceApiService();

    public AccountListPresenter(AccountListApi.Listener view) {
        this.view = view;
    }

    @Override
    public void loadAccountList(ArrayList<String> orgIds, ArrayList<String> statuses, int page, int pageSize) {
        model.queryVirtualAccountList(orgIds, statuses, page, pageSize, this);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // Passes the whole response on, leaving parsing to the view.
        view.onAccountListLoaded(response);
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onAccountListFailed(response);
    }
}
