/*
 * Declares the expense info lookup with one req query. The listener receives either an ArrayList
 * of WaybillSettleFinanceBean entries or an error message, and the callback's onClear takes no
 * arguments.
 */
package com.talritix.assistant.api.order;

import assistant.common.internet.ResponseListener;
import com.talritix.assistant.model.entity.waybill.WaybillSettleFinanceBean;
import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

import java.util.ArrayList;

public interface ExpenseInfoApi {

    interface ExpenseInfoService {
        @GET("/api/Finance/Settle/getExpenseInfo")
        Observable<String> getExpenseInfo(@Query("req") String req);
    }

    interface ExpenseInfoListener {

        void onError(String message);

        void onSuccess(ArrayList<WaybillSettleFinanceBean> expenses);
    }

    interface ExpenseInfoCallback {

        void onClear();

    }

    interface ExpenseInfoResponder {

        void requestExpenseInfo(String req, ResponseListener responseListener);
    }


}
