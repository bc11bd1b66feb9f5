/*
 * Issues the employee-finance network calls, one per handler interface this class implements, and
 * every method uses the same pipeline. A method gets a service object for its contract's Api
 * interface from the shared ApiClient singleton and calls one endpoint with its arguments. It
 * passes the result through ApiClient's response-parsing function in flatMap, subscribes on the io
 * scheduler and observes on the Android main thread. It then hands the result to the callback
 * ApiClient builds around the caller's ResponseListener. The methods share no state and can be
 * called in any order; each returns at once and reports its outcome later through the listener.
 */
package com.talritix.assistant.api.impl;

import com.talritix.assistant.employeefinance.AccountBillRejectContract;
import com.talritix.assistant.employeefinance.AccountBillReviewContract;
import com.talritix.assistant.employeefinance.AccountBillSettleContract;
import com.talritix.assistant.employeefinance.BillPayInfoContract;
import com.talritix.assistant.employeefinance.EmployeeAcBillContract;
import com.talritix.assistant.employeefinance.EmployeeAcBillDetailContract;
import com.talritix.assistant.employeefinance.EmployeeAcWaybillContract;
import com.talritix.assistant.employeefinance.EmployeeAccountContract;
import com.talritix.assistant.employeefinance.EmployeeAccountListContract;
import com.talritix.assistant.employeefinance.EmployeeAccountTotalContract;
import com.talritix.assistant.employeefinance.SettleListContract;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseListener;

/**
 * Holds no fields, so one instance can serve every handler interface it implements. The
 * Subscription returned by subscribe is not kept, so this class gives the caller no handle to
 * cancel a started request.
 */
public class AppRequestImpl implements
        AccountBillRejectContract.Handler,
        AccountBillReviewContract.Handler,
        AccountBillSettleContract.Handler,
        EmployeeAcBillDetailContract.Handler,
        EmployeeAcBillContract.Handler,
        EmployeeAccountContract.Handler,
        EmployeeAccountTotalContract.Handler,
        EmployeeAcWaybillContract.Handler,
        EmployeeAccountListContract.Handler,
        BillPayInfoContract.Handler,
        SettleListContract.Handler {

    @Override
    public void requestEmployeeAcBill(String mobile, ResponseListener listener) {
        // flatMap sits before observeOn, so parsing happens before the switch to the main thread.
        // observeOn(mainThread) then makes the listener run on the UI thread, so it may update
        // views directly.
        ApiClient.getInstance().createService(EmployeeAcBillContract.Api.class)
                .fetchBills(mobile)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));

    }

    @Override
    public void requestEmployeeAccountList(String manager, ResponseListener listener) {
        // The fixed string "app" is a second argument. This call and the settle search in request
        // are the only two here that add a constant to the caller's value.
        ApiClient.getInstance().createService(EmployeeAccountListContract.Api.class)
                .searchAccounts(manager, "app")
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));



    }

    @Override
    public void requestSettleBill(String id, ResponseListener listener) {
        // Settles the bill whose id is passed in; the outcome arrives only through the listener,
        // never as a return value.
        ApiClient.getInstance().createService(AccountBillSettleContract.Api.class)
                .settleBill(id)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * 请求员工账户合计
     *
     * @param listener 回调
     */
    @Override
    public void requestAccountTotal(String id, ResponseListener listener) {
        // The id parameter is passed unchanged as the only argument to fetchAccountTotal.
        ApiClient.getInstance().createService(EmployeeAccountTotalContract.Api.class)
                .fetchAccountTotal(id)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    @Override
    public void requestReviewBill(String id, ResponseListener listener) {
        // Works like the settle request and differs only in the Api contract and endpoint method
        // it uses.
        ApiClient.getInstance().createService(AccountBillReviewContract.Api.class)
                .reviewBill(id)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    @Override
    public void requestEmployeeAcWaybills(String id, ResponseListener listener) {
        // Fetches waybills for the given id through searchWaybills.
        ApiClient.getInstance().createService(EmployeeAcWaybillContract.Api.class)
                .searchWaybills(id)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * 提交账单
     *
     * @param listener 回调
     */
    @Override
    public void requestEmployeeAccount(String accountId, ResponseListener listener) {
        ApiClient.getInstance().createService(EmployeeAccountContract.Api.class)
                .submitAccount(accountId)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    @Override
    public void requestRejectBill(String rejectReason, ResponseListener listener) {
        // Only the reason text is sent; rejectBill gets no other argument from this method.
        ApiClient.getInstance().createService(AccountBillRejectContract.Api.class)
                .rejectBill(rejectReason)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    @Override
    public void requestBillPayInfo(String accountId, ResponseListener listener) {
        // Fetches payment information for one account id.
        ApiClient.getInstance().createService(BillPayInfoContract.Api.class)
                .fetchPayInfo(accountId)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    @Override
    public void request(String keyword, ResponseListener listener) {
        // The SettleListContract.Handler entry point: a keyword search plus the fixed "app"
        // argument, in the same way as the account list search.
        ApiClient.getInstance().createService(SettleListContract.Api.class).searchSettle(keyword, "app")
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    @Override
    public void requestBillDetail(String id, ResponseListener listener) {
        // Fetches the detail of one bill by its id.
        ApiClient.getInstance().createService(EmployeeAcBillDetailContract.Api.class)
                .fetchBillDetail(id)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

}
