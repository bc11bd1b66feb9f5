/*
 * Declares the org tree list fetch. The listener receives a List of ReportFilterBean or the failed
 * ApiResponse, and the callback's onClear takes no arguments.
 */
package com.talritix.assistant.api.order;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.model.entity.waybill.ReportFilterBean;
import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

import java.util.List;

public interface OrgTreeListApi {

    interface OrgTreeListService {
        @GET("/api/Basic/Org/orgTreeList")
        Observable<String> orgTreeList(@Query("req") String req);
    }

    interface OrgTreeListListener {

        void onSuccess(List<ReportFilterBean> list);

        void onFailure(ApiResponse apiResponse);
    }

    interface OrgTreeListCallback {

        void onClear();

    }

    interface OrgTreeListResponder {

        /**
         * The responder takes no request data, though the service still declares req.
         */
        void onResponse(ResponseListener responseListener);
    }
}
