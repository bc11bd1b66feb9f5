/*
 * Turns each finance and account call from the contract interfaces into a network request. A
 * method either builds a Gson JsonObject body or passes its string arguments straight through. It
 * then asks ApiClient.getInstance() for the matching service interface and runs the returned rx
 * Observable through one shared chain: flatMap with ApiClient's transformer, subscribe on the
 * RxJava io scheduler, observe on the Android main thread, and deliver to the caller's
 * ResponseListener through ApiClient's responseCallback. The class has no fields, so calls share
 * no state and may be made in any order, and the Subscription returned by each subscribe call is
 * not kept.
 */
package com.talritix.assistant.api.impl;

import android.text.TextUtils;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.contract.AccountApi;
import com.talritix.assistant.contract.AccountAuthApi;
import com.talritix.assistant.contract.AccountCmmApi;
import com.talritix.assistant.contract.AddBankCardApi;
import com.talritix.assistant.contract.BalanceApi;
import com.talritix.assistant.contract.BankListApi;
import com.talritix.assistant.contract.CmmRechargeApi;
import com.talritix.assistant.contract.CommonTradeDetailApi;
import com.talritix.assistant.contract.LineAccountApi;
import com.talritix.assistant.contract.MoneyCodeApi;
import com.talritix.assistant.contract.NameAuthApi;
import com.talritix.assistant.contract.PayBy3CostApi;
import com.talritix.assistant.contract.PayModeApi;
import com.talritix.assistant.contract.PermissionApi;
import com.talritix.assistant.contract.PushAliasApi;
import com.talritix.assistant.contract.SettleRecordListApi;
import com.talritix.assistant.contract.TradeDetailApi;
import com.talritix.assistant.contract.TradeListApi;
import com.talritix.assistant.contract.TradeRecordApi;
import com.talritix.assistant.contract.TradeRecordFilterApi;
import com.talritix.assistant.contract.TradeRecordListApi;
import com.talritix.assistant.contract.TransferApi;
import com.talritix.assistant.contract.TransferInfoApi;
import com.talritix.assistant.contract.TransferSuggestApi;
import com.talritix.assistant.contract.VirBankRechargeApi;
import com.talritix.assistant.contract.WithdrawApi;
import com.talritix.assistant.contract.WithdrawFeeApi;
import com.talritix.assistant.contract.WithdrawInfoApi;
import com.talritix.assistant.model.entity.common.ImageBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

/**
 * A single object acts as the model or presenter for every listed contract. Each method returns as
 * soon as the request is scheduled, and the outcome arrives later through the listener passed in,
 * so callers must not expect data when the method returns.
 */
public class FinanceApiService implements

        AccountApi.AccountPresenter,//账户余额
        TradeListApi.TradeListPresenter,
        TradeRecordListApi.Model,//交易记录查询
        SettleRecordListApi.Model,//账户明细--结算明细
        AddBankCardApi.AddBankCardPresenter,//添加银行卡
        BankListApi.BankListPresenter,//获得所有银行
        WithdrawInfoApi.WithdrawInfoPresenter,//获取提现信息
        WithdrawApi.WithdrawPresenter,//提现
        NameAuthApi.NameAuthPresenter,//实名认证
        AccountCmmApi.AccountCmmPresenter,//快运账户查询
        TradeRecordApi.TradeRecordPresenter,//交易记录列表
        BalanceApi.BalancePresenter,//获取民营账户余额
        PayModeApi.Model,//获取可用的民营充值类型
        CmmRechargeApi.Model,//民营账户-充值
        MoneyCodeApi.MoneyCodePresenter,//获取现金币账户余额
        TradeRecordFilterApi.TradeRecordFilterPresenter,//虚拟户账户明细过滤列表
        TradeDetailApi.Model,//当个交易详情
        PayBy3CostApi.PayBy3CostPresenter,//调用三代的接口充值
        AccountAuthApi.AccountAuthPresenter,//验证虚户开通权限
        PermissionApi.PermissionPresenter,//虚账户权限
        WithdrawFeeApi.WithdrawFeePresenter,//查询提现费用
        VirBankRechargeApi.Model,//虚拟户--充值
        TransferInfoApi.TransferInfoPresenter,//查询虚拟户转账信息
        TransferSuggestApi.TransferSuggestPresenter,//虚拟户转账--联想搜索
        TransferApi.TransferPresenter,//虚拟户转账
        CommonTradeDetailApi.CommonTradeDetailPresenter,
        LineAccountApi.LineAccountPresenter,  //查询线路账户
        PushAliasApi.AliasPresenter//去绑定/解绑设备别名信息

{
    /**
     * Posts a paged TradeBalance listing whose query holds two arrays copied item by item from
     * idList and statusList. Both lists must be non-null, because size() is called on them. An
     * empty list still sends its key with an empty array, unlike getSettleRecordList, which leaves
     * empty keys out. For pageNum 1, pageSize 20, idList ["a"] and an empty statusList, the body
     * is
     * {"page_num":1,"page_size":20,"category":"TradeBalance","filter":{},"query":{"id":["a"],"account_status":[]}}.
     */
    @Override
    public void queryVirtualAccountList(ArrayList<String> idList, ArrayList<String> statusList, int pageNum, int pageSize, ResponseListener listener) {
        TradeListApi.TradeListService service = ApiClient.getInstance().createService(TradeListApi.TradeListService.class);
        JsonObject jo = new JsonObject();
        jo.addProperty("page_num",pageNum);
        jo.addProperty("page_size",pageSize);
        jo.addProperty("category","TradeBalance");
        // The filter is always an empty object here, so all selection is carried by query.
        jo.add("filter",new JsonObject());

        JsonObject query = new JsonObject();

        JsonArray idArray = new JsonArray();
        for (int i = 0; i < idList.size(); i++){
            idArray.add(idList.get(i));
        }
        JsonArray statusArray = new JsonArray();
        for (int i = 0; i < statusList.size(); i++){
            statusArray.add(statusList.get(i));
        }
        query.add("id" , idArray);
        query.add("account_status" , statusArray);

        jo.add("query",query);
        // The chain used by every method: subscribeOn(io) runs the network call on an RxJava io
        // thread wherever it sits in the chain, and observeOn(mainThread) makes the listener
        // callbacks run on the Android UI thread. Listener code may therefore touch views, but it
        // must not block.
        service.queryVirtualAccountList(jo.toString(),"app")

                .flatMap(ApiClient.getInstance().getTransformer())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * Sends the string "{}" as the body. queryAccount4App, checkAuth, getPayMode, queryMoneyCode
     * and queryBalance4App build the same empty-object body for their own service interfaces.
     */
    @Override
    public void getBankList(ResponseListener listener) {
        BankListApi.BankListService service = ApiClient.getInstance().createService(BankListApi.BankListService.class);

        service.getBankList(new JsonObject().toString())

                .flatMap(ApiClient.getInstance().getTransformer())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * Same empty-body request as getBankList; only the service interface and method differ.
     */
    @Override
    public void queryAccount4App(ResponseListener listener) {
        AccountCmmApi.AccountCmmService service = ApiClient.getInstance().createService(AccountCmmApi.AccountCmmService.class);

        service.queryAccount4App(new JsonObject().toString())

                .flatMap(ApiClient.getInstance().getTransformer())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    @Override
    public void checkAuth(ResponseListener listener) {
        AccountAuthApi.AccountAuthService service = ApiClient.getInstance().createService(AccountAuthApi.AccountAuthService.class);

        service.checkAuth(new JsonObject().toString())

                .flatMap(ApiClient.getInstance().getTransformer())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * Uses the contract's generic Api.request method instead of a named service method, but the
     * body and the chain are the same as in getBankList.
     */
    @Override
    public void getPayMode(ResponseListener listener) {
        PayModeApi.Api api = ApiClient.getInstance().createService(PayModeApi.Api.class);

        api.request(new JsonObject().toString())

                .flatMap(ApiClient.getInstance().getTransformer())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    @Override
    public void queryMoneyCode(ResponseListener listener) {
        MoneyCodeApi.MoneyCodeService service = ApiClient.getInstance().createService(MoneyCodeApi.MoneyCodeService.class);

        service.queryMoneyCode(new JsonObject().toString())

                .flatMap(ApiClient.getInstance().getTransformer())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * Wraps user_type as {"user_type":...}; getRechargeInfo builds the identical body for a
     * different service. If user_type is null, Gson's addProperty stores a JSON null under the key
     * instead of dropping it.
     */
    @Override
    public void queryVirtualAccount(String user_type, ResponseListener listener) {
        AccountApi.AccountService service = ApiClient.getInstance().createService(AccountApi.AccountService.class);

        JsonObject jo = new JsonObject();
        jo.addProperty("user_type",user_type);
        service.queryVirtualAccount(jo.toString())

                .flatMap(ApiClient.getInstance().getTransformer())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * Unlike getTradeDetail, the trade id is passed as a bare string rather than wrapped in JSON,
     * together with the "app" marker that the list queries also send.
     */
    @Override
    public void getTradeRecordList(String trade_id, ResponseListener listener) {
        TradeRecordListApi.Api service = ApiClient.getInstance().createService(TradeRecordListApi.Api.class);

        service.request(trade_id,"app")
                .flatMap(ApiClient.getInstance().getTransformer())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * The alias is handed over as a plain string with no JSON wrapping. queryLineAccount,
     * queryTransferInfo, virtualTransfer, addBankCard, queryTransferSuggest and
     * queryPermission4App do the same with their single argument.
     */
    @Override
    public void unbindAlias(String alias, ResponseListener listener) {
        PushAliasApi.AliasService service = ApiClient.getInstance().createService(PushAliasApi.AliasService.class);

        service.unbindAlias(alias)

                .flatMap(ApiClient.getInstance().getTransformer())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    @Override
    public void queryLineAccount(String company, ResponseListener listener) {
        LineAccountApi.LineAccountService service = ApiClient.getInstance().createService(LineAccountApi.LineAccountService.class);

        service.queryLineAccount(company)

                .flatMap(ApiClient.getInstance().getTransformer())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * Same {"user_type":...} body as queryVirtualAccount, sent through VirBankRechargeApi.
     */
    @Override
    public void getRechargeInfo(String user_type, ResponseListener listener) {
        VirBankRechargeApi.Api api = ApiClient.getInstance().createService(VirBankRechargeApi.Api.class);

        JsonObject jo = new JsonObject();
        jo.addProperty("user_type",user_type);
        api.request(jo.toString())

                .flatMap(ApiClient.getInstance().getTransformer())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * The amount goes out raw here, while queryWithdrawFee wraps its amount as {"amount":...}.
     * Keep this difference in mind when changing either method.
     */
    @Override
    public void queryTransferInfo(String amount, ResponseListener listener) {
        TransferInfoApi.TransferInfoService service = ApiClient.getInstance().createService(TransferInfoApi.TransferInfoService.class);

        service.queryTransferInfo(amount)

                .flatMap(ApiClient.getInstance().getTransformer())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * Builds a TradeRecord query with the tab fixed to "cmm_income_statement" and no paging
     * fields. The user_id and income_expense keys are added together, and only when tradeType is
     * non-empty; when tradeType is null or "", type is ignored. The value of tradeType is the one
     * stored under user_id.
     */
    @Override
    public void queryTradeRecordList(String type, String startDate, String endDate, String tradeType, ResponseListener listener) {
        TradeRecordApi.TradeRecordService service = ApiClient.getInstance().createService(TradeRecordApi.TradeRecordService.class);

        JsonObject jo = new JsonObject();
        jo.addProperty("tab","cmm_income_statement");
        jo.addProperty("category","TradeRecord");
        JsonObject query = new JsonObject();
        if(!TextUtils.isEmpty(tradeType)){
            query.addProperty("user_id" , tradeType);
            query.addProperty("income_expense" , type);
        }
        // The create_time range is always attached, even when the dates are empty. For startDate
        // "S" and endDate "E", the filter is {"create_time":[[">=","S"],["<=","E"]]}.
        JsonObject filter = new JsonObject();
        JsonArray ja = new JsonArray();
        JsonArray ja2 = new JsonArray();
        ja2.add(">=");
        ja2.add(startDate);
        ja.add(ja2);
        JsonArray ja3 = new JsonArray();
        ja3.add("<=");
        ja3.add(endDate);
        ja.add(ja3);
        filter.add("create_time" , ja);
        jo.add("filter",filter);
        jo.add("query",query);
        service.queryTradeRecordList(jo.toString(),"app")

                .flatMap(ApiClient.getInstance().getTransformer())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * Single raw amount argument, handed to TransferService with no body built here.
     */
    @Override
    public void virtualTransfer(String amount, ResponseListener listener) {
        TransferApi.TransferService service = ApiClient.getInstance().createService(TransferApi.TransferService.class);

        service.virtualTransfer(amount)

                .flatMap(ApiClient.getInstance().getTransformer())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * Wraps the amount in a JSON object, so for amount "10" the body is {"amount":"10"}. The value
     * stays a string because addProperty receives a String.
     */
    @Override
    public void queryWithdrawFee(String amount, ResponseListener listener) {
        WithdrawFeeApi.WithdrawFeeService service  = ApiClient.getInstance().createService(WithdrawFeeApi.WithdrawFeeService.class);

        JsonObject jo = new JsonObject();
        jo.addProperty("amount",amount);
        service.queryWithdrawFee(jo.toString())

                .flatMap(ApiClient.getInstance().getTransformer())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * bankInfo is passed through unchanged, so any structure it needs must be built by the caller;
     * this method adds no keys.
     */
    @Override
    public void addBankCard(String bankInfo, ResponseListener listener) {
        AddBankCardApi.AddBankCardService service = ApiClient.getInstance().createService(AddBankCardApi.AddBankCardService.class);

        service.addBankCard(bankInfo)

                .flatMap(ApiClient.getInstance().getTransformer())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    @Override
    public void queryTransferSuggest(String keyword, ResponseListener listener) {
        TransferSuggestApi.TransferSuggestService service = ApiClient.getInstance().createService(TransferSuggestApi.TransferSuggestService.class);

        service.queryTransferSuggest(keyword)

                .flatMap(ApiClient.getInstance().getTransformer())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * Pages SettleRecord entries for tabId, always sorted by create_time descending. All four
     * lists must be non-null because size() is called on each of them. Each list becomes an array
     * under its own key only when it is non-empty, so an empty list sends no key at all.
     */
    @Override
    public void getSettleRecordList(String tabId, String startTime, String endTime, String orderBN, ArrayList<String> companyIdList, ArrayList<String> typeList, ArrayList<String> connectedCompanyIdList, ArrayList<String> expenseTypeList, int pageNum, int pageSize, ResponseListener listener) {
        SettleRecordListApi.Api api = ApiClient.getInstance().createService(SettleRecordListApi.Api.class);

        JsonObject jo = new JsonObject();
        jo.addProperty("tab",tabId);
        jo.addProperty("page_num",pageNum);
        jo.addProperty("page_size",pageSize);
        jo.addProperty("category","SettleRecord");
        JsonObject query = new JsonObject();
        // order_num is sent only for a non-empty orderBN; for null or "" the key is absent.
        if (!TextUtils.isEmpty(orderBN)){
            query.addProperty("order_num",orderBN);
        }
        // An array is built for every list, even one that ends up unused. Only the size checks
        // below decide which arrays are attached.
        JsonArray companyIds = new JsonArray();
        for (int i = 0; i < companyIdList.size(); i++){
            companyIds.add(companyIdList.get(i));
        }
        JsonArray types = new JsonArray();
        for (int i = 0; i < typeList.size(); i++){
            types.add(typeList.get(i));
        }
        JsonArray connectedCompanyIds = new JsonArray();
        for (int i = 0; i < connectedCompanyIdList.size(); i++){
            connectedCompanyIds.add(connectedCompanyIdList.get(i));
        }
        JsonArray expenseTypes = new JsonArray();
        for (int i = 0; i < expenseTypeList.size(); i++){
            expenseTypes.add(expenseTypeList.get(i));
        }

        // Example: companyIdList ["c1"], the other lists empty and orderBN "" give the query
        // {"company_id":["c1"]}.
        if (companyIdList.size() > 0){
            query.add("company_id",companyIds);
        }
        if (typeList.size() > 0){
            query.add("type",types);
        }
        if (connectedCompanyIdList.size() > 0){
            query.add("connected_company_id",connectedCompanyIds);
        }
        if (expenseTypeList.size() > 0){
            query.add("expense_type",expenseTypes);
        }

        // The date range is added only when both startTime and endTime are non-empty. If either
        // one is missing, the filter stays {} and neither bound is sent, not even the one that was
        // given.
        JsonObject filter = new JsonObject();
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)){
            JsonArray ja = new JsonArray();
            JsonArray ja2 = new JsonArray();
            ja2.add(">=");
            ja2.add(startTime);
            ja.add(ja2);
            JsonArray ja3 = new JsonArray();
            ja3.add("<=");
            ja3.add(endTime);
            ja.add(ja3);
            filter.add("create_time",ja);
        }
        jo.add("filter",filter);
        jo.add("query",query);
        // The descending create_time sort is sent on every call, whatever filters apply.
        JsonObject sort = new JsonObject();
        sort.addProperty("create_time","desc");
        jo.add("sort",sort);

        api.request(jo.toString(),"app")

                .flatMap(ApiClient.getInstance().getTransformer())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * user_type is passed as a bare string, not as the {"user_type":...} body used by
     * queryVirtualAccount.
     */
    @Override
    public void queryPermission4App(String user_type, ResponseListener listener) {
        PermissionApi.PermissionService service = ApiClient.getInstance().createService(PermissionApi.PermissionService.class);

        service.queryPermission4App(user_type)

                .flatMap(ApiClient.getInstance().getTransformer())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * isVirtual selects the endpoint. The virtual path sends {"user_type":type}. The other path
     * sends "{}" to queryCommonWithdrawInfo, and type is ignored.
     */
    @Override
    public void queryWithdrawInfo(String type, boolean isVirtual, ResponseListener listener) {
        WithdrawInfoApi.WithdrawInfoService service = ApiClient.getInstance().createService(WithdrawInfoApi.WithdrawInfoService.class);

        JsonObject jo = new JsonObject();
        if (isVirtual){
            jo.addProperty("user_type", type);
            service.queryVirtualWithdrawInfo(jo.toString())

                    .flatMap(ApiClient.getInstance().getTransformer())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(ApiClient.getInstance().responseCallback(listener));
        }else {
            service.queryCommonWithdrawInfo(jo.toString())

                    .flatMap(ApiClient.getInstance().getTransformer())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(ApiClient.getInstance().responseCallback(listener));
        }
    }

    /**
     * Both branches fill the same JsonObject with card_id, amount and pay_password. The virtual
     * branch also sends user_type and remark and posts to virtualWithdraw. The common branch
     * leaves those two keys out and posts to commonWithdraw, so user_type and remark are dropped
     * when isVirtual is false.
     */
    @Override
    public void withdraw(String user_type, String card_id, String amount, String pay_password, String remark, boolean isVirtual, String line_id, ResponseListener listener) {
        WithdrawApi.WithdrawService service = ApiClient.getInstance().createService(WithdrawApi.WithdrawService.class);
        JsonObject jo = new JsonObject();
        if (isVirtual){
            jo.addProperty("user_type",user_type);
            jo.addProperty("card_id",card_id);
            jo.addProperty("amount",amount);
            jo.addProperty("pay_password",pay_password);
            jo.addProperty("remark",remark);
            // line_id is optional in both branches: null or "" leaves the key absent, while "L1"
            // adds "line_id":"L1".
            if (!TextUtils.isEmpty(line_id)){
                jo.addProperty("line_id",line_id);
            }
            service.virtualWithdraw(jo.toString())

                    .flatMap(ApiClient.getInstance().getTransformer())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(ApiClient.getInstance().responseCallback(listener));
        }else {
            // No user_type or remark is added on this path, even if the caller supplied them.
            jo.addProperty("card_id",card_id);
            jo.addProperty("amount",amount);
            jo.addProperty("pay_password",pay_password);
            if (!TextUtils.isEmpty(line_id)){
                jo.addProperty("line_id",line_id);
            }
            service.commonWithdraw(jo.toString())

                    .flatMap(ApiClient.getInstance().getTransformer())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(ApiClient.getInstance().responseCallback(listener));
        }

    }

    /**
     * Sends name under "name" and id under "id_num". Each photo becomes a nested object with its
     * type, path and name fields. frontPhoto and backPhoto must be non-null, because their fields
     * are read directly. Those fields are read, and the body is turned into a string, before the
     * request is made, so later changes to the ImageBean objects do not affect this call.
     */
    @Override
    public void nameAuth(String name, String id, ImageBean frontPhoto, ImageBean backPhoto, ResponseListener listener) {
        NameAuthApi.NameAuthService service = ApiClient.getInstance().createService(NameAuthApi.NameAuthService.class);
        JsonObject jo = new JsonObject();
        jo.addProperty("name",name);
        jo.addProperty("id_num",id);
        JsonObject front = new JsonObject();
        front.addProperty("type",frontPhoto.type);
        front.addProperty("path",frontPhoto.path);
        front.addProperty("name",frontPhoto.name);
        jo.add("front_photo",front);
        JsonObject back = new JsonObject();
        back.addProperty("type",backPhoto.type);
        back.addProperty("path",backPhoto.path);
        back.addProperty("name",backPhoto.name);
        jo.add("back_photo",back);
        service.nameAuth(jo.toString())

                .flatMap(ApiClient.getInstance().getTransformer())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * Another empty-object request, the same as getBankList but sent through BalanceService.
     */
    @Override
    public void queryBalance4App(ResponseListener listener) {
        BalanceApi.BalanceService service = ApiClient.getInstance().createService(BalanceApi.BalanceService.class);

        service.queryBalance4App(new JsonObject().toString())

                .flatMap(ApiClient.getInstance().getTransformer())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * account is sent under "account_type" and payMode under "pay_mode". All four keys are always
     * present, and any null argument is stored as a JSON null.
     */
    @Override
    public void cmmRecharge(String amount, String account, String payMode, String remark, ResponseListener listener) {
        CmmRechargeApi.Api api = ApiClient.getInstance().createService(CmmRechargeApi.Api.class);

        JsonObject jo = new JsonObject();
        jo.addProperty("amount",amount);
        jo.addProperty("account_type",account);
        jo.addProperty("pay_mode",payMode);
        jo.addProperty("remark",remark);
        api.request(jo.toString())

                .flatMap(ApiClient.getInstance().getTransformer())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * Overload of queryTradeRecordList with paging and a tab chosen by the caller. op_type and
     * income_expense are added independently, each only when its argument is non-empty, so either
     * one can narrow the query alone.
     */
    @Override
    public void queryTradeRecordList(String tab, String startDate, String endDate, String opType, ArrayList<String> amount, String isIncome, int pageNum, int pageSize, ResponseListener listener) {
        TradeRecordFilterApi.TradeRecordFilterService service = ApiClient.getInstance().createService(TradeRecordFilterApi.TradeRecordFilterService.class);

        JsonObject jo = new JsonObject();
        jo.addProperty("tab",tab);
        jo.addProperty("page_num",pageNum);
        jo.addProperty("page_size",pageSize);
        jo.addProperty("category","TradeRecord");
        JsonObject query = new JsonObject();
        if (!TextUtils.isEmpty(opType)){
            query.addProperty("op_type",opType);
        }
        if (!TextUtils.isEmpty(isIncome)){
            query.addProperty("income_expense",isIncome);
        }
        // The date range is built every time but attached only when startDate is non-empty.
        // endDate is not checked, so a set startDate with an empty endDate sends ["<=",""] as the
        // upper bound.
        JsonObject filter = new JsonObject();
        JsonArray ja = new JsonArray();
        JsonArray ja2 = new JsonArray();
        ja2.add(">=");
        ja2.add(startDate);
        ja.add(ja2);
        JsonArray ja3 = new JsonArray();
        ja3.add("<=");
        ja3.add(endDate);
        ja.add(ja3);
        if (!TextUtils.isEmpty(startDate)){
            filter.add("create_time",ja);
        }

        // amount holds the lower bound at index 0 and the upper bound at index 1, and an empty
        // entry is skipped. ["100",""] gives "amount":[[">=","100"]], and ["","500"] gives
        // "amount":[["<=","500"]]. The list must be non-null.
        JsonArray ja4 = new JsonArray();
        if (amount.size() > 0 && !TextUtils.isEmpty(amount.get(0))){
            JsonArray ja5 = new JsonArray();
            ja5.add(">=");
            ja5.add(amount.get(0));
            ja4.add(ja5);
        }

        if (amount.size() > 1 && !TextUtils.isEmpty(amount.get(1))){
            JsonArray ja6 = new JsonArray();
            ja6.add("<=");
            ja6.add(amount.get(1));
            ja4.add(ja6);
        }
        // The amount key is added whenever the list has any element, so ["",""] sends "amount":[].
        // Only an empty list leaves the key out.
        if (amount.size() > 0){
            filter.add("amount",ja4);
        }

        jo.add("filter", filter);
        jo.add("query",query);
        service.queryTradeRecordList(jo.toString(),"app")

                .flatMap(ApiClient.getInstance().getTransformer())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * Wraps trade_id as {"trade_id":...}, whereas getTradeRecordList passes its trade id as a bare
     * string.
     */
    @Override
    public void getTradeDetail(String trade_id, ResponseListener listener) {
        TradeDetailApi.Api api = ApiClient.getInstance().createService(TradeDetailApi.Api.class);

        JsonObject jo = new JsonObject();
        jo.addProperty("trade_id",trade_id);
        api.request(jo.toString())

                .flatMap(ApiClient.getInstance().getTransformer())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * The body uses camelCase keys, and three of them differ from the parameter names: user_type
     * goes to useType, oid to uid and amount to totalPrice. Renaming the parameters does not
     * change what is sent; editing the key strings does.
     */
    @Override
    public void payBy3Cost(String user_type, String pay_mode, String company_id, String oid, String open_id, String amount, String remark, ResponseListener listener) {
        PayBy3CostApi.PayBy3CostService service = ApiClient.getInstance().createService(PayBy3CostApi.PayBy3CostService.class);

        JsonObject jo = new JsonObject();
        jo.addProperty("useType",user_type);
        jo.addProperty("payMode",pay_mode);
        jo.addProperty("companyId",company_id);
        jo.addProperty("uid",oid);
        jo.addProperty("openId",open_id);
        jo.addProperty("totalPrice",amount);
        jo.addProperty("remark",remark);
        service.payBy3Cost(jo.toString())

                .flatMap(ApiClient.getInstance().getTransformer())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * Passes two bare strings, user_type first and then trade_id, with no JSON. Their order must
     * match the parameter order of the service method, because Java binds arguments by position.
     */
    @Override
    public void queryTradeDetail(String user_type, String trade_id, ResponseListener listener) {
        CommonTradeDetailApi.CommonTradeDetailService service = ApiClient.getInstance().createService(CommonTradeDetailApi.CommonTradeDetailService.class);

        service.queryTradeDetail(user_type,trade_id)

                .flatMap(ApiClient.getInstance().getTransformer())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }
}
