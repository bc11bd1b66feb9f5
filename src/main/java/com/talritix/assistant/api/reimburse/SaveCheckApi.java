/*
 * Saves a receipt-expense check. ResultListener takes the completed JSON with a ResponseListener,
 * and Service posts it as form field req. Callback receives either a code, a success flag and a
 * list of ReimburseFailedDetail, or an error message. Listener is handed a code with a message.
 */
package com.talritix.assistant.api.reimburse;

import assistant.common.internet.ResponseListener;
import com.talritix.assistant.model.entity.reimburse.ReimburseFailedDetail;
import rx.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import java.util.ArrayList;

public interface SaveCheckApi {

    interface Service {
        @FormUrlEncoded
        @POST("/api/Finance/ReceiptExpense/saveCheck")
        Observable<String> submitCheck(@Field("req") String requestJson);
    }

    interface Callback {
        void onSaveResult(int code, boolean success, ArrayList<ReimburseFailedDetail> failedList);
        void onSaveCheckError(String message);
    }

    interface Listener {
        void onFailure(int code, String message);
    }

    interface ResultListener {
        void onSaveCheckResult(String completedJson, ResponseListener listener);
    }
}
