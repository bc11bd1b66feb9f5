/*
 * Declares the organization operation submit as a Retrofit GET, with Listener reporting success or
 * a failure message.
 */
package com.talritix.assistant.api.contact;

import assistant.common.internet.ResponseListener;

import com.google.gson.JsonObject;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 操作机构 API 接口
 *
 */
public interface OrgOpApi {

    interface Listener {
        void onSuccess();

        void onFailure(String message);
    }

    interface ResultListener {
        void requestOrgOp(String req, ResponseListener listener);
    }

    interface Request {
        @GET("/api/Basic/Org/orgOp")
        Observable<String> submitOrgOp(@Query("req") String req);
    }

    interface Callback {
        /**
         * The callback carries req, the parsed JsonObject, a message and a uuid, which matches the
         * CustomerOpApi callback shape.
         */
        void onOp(String req, JsonObject jsonObject, String msg, String uuid);
    }
}
