/*
 * Declares the chat list fetch, a parameterless Retrofit GET whose raw body an RxJava Observable
 * emits. The listener gets either an ApiResponse error or an MMChatList.
 */
package com.talritix.assistant.message;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.msg.MMChatList;

import retrofit2.http.GET;

import rx.Observable;

public interface ChatListContract {

    /** 接口实现：MessageApiImpl */
    interface Model {
        void getChatList(ResponseListener listener);
    }

    interface ChatListResultCallback {
        void onResult(ResponseListener callback);
    }

    interface ChatListApi {
        /**
         * With no arguments, the request URL is just this path resolved against the base URL.
         */
        @GET("/api/Basic/Message/getChatList")
        Observable<String> getChatList();
    }

    interface ChatListListener {
        void onError(ApiResponse apiResponse);

        void onLoaded(MMChatList list);
    }

    interface ChatListCallback {
        void onSuccess();
    }
}
