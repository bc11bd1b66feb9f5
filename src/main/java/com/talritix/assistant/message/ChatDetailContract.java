/*
 * Declares the chat detail fetch. Model takes a mid, a count and an ArrayList of types, and the
 * result callback takes a group ID, a name and a list. The Retrofit GET takes a single req query
 * string, and loaded results arrive as MsgChatListDetailItemBean entries.
 */
package com.talritix.assistant.message;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.msg.MsgChatListDetailItemBean;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface ChatDetailContract {

    /** 接口实现：MessageApiImpl */
    interface Model {
        void getChatDetail(String mid, String count, ArrayList<String> typeList, ResponseListener listener);
    }

    interface ChatDetailResultCallback {
        void onResult(String groupID, String groupName, ArrayList<String> equals, ResponseListener listener);
    }

    interface ChatDetailApi {
        /**
         * If req is null, Retrofit leaves the parameter off the URL entirely.
         */
        @GET("/api/Basic/Message/getChatDetail")
        Observable<String> getChatDetail(@Query("req") String reqStr);
    }

    interface ChatDetailListener {
        void onError(ApiResponse apiResponse);

        void onLoaded(ArrayList<MsgChatListDetailItemBean> list);
    }

    interface ChatDetailCallback {
        void onSuccess(String tagID, String tagType, ArrayList<String> equals);
    }
}
