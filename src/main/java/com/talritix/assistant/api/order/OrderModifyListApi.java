/*
 * Declares the order modify list search. The callback and responder both carry req, tpl, an
 * Android Bundle, and page and pageSize ints, while the service sends only req, so the other
 * values can reach the server only inside it.
 */
package com.talritix.assistant.api.order;

import android.os.Bundle;

import assistant.common.internet.ResponseListener;
import com.talritix.assistant.model.entity.waybill.ChangeOrderListResponse;
import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface OrderModifyListApi {

    interface OrderModifyListService {
        @GET("/api/Table/Search/orderModifyList")
        Observable<String> orderModifyList(@Query("req") String req);
    }

    interface OrderModifyListListener {

        void onSuccess(ChangeOrderListResponse changeOrderListResponse);

        void onFailure(String message);
    }

    interface OrderModifyListCallback {

        void onSelect(String req, String tpl, Bundle bundle, int page, int pageSize);

    }

    interface OrderModifyListResponder {

        void requestOrderModifyList(String req, String tpl, Bundle bundle, int page, int pageSize, ResponseListener responseListener);
    }
}
