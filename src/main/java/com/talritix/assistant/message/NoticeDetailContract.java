/*
 * Declares the notice detail fetch. Model takes a notice ID and the Retrofit GET takes a
 * serialized req query string. The listener gets a failure message or a
 * MsgChatListDetailItemBean.NoticeMsg, a type nested in the chat detail bean.
 */
package com.talritix.assistant.message;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.msg.MsgChatListDetailItemBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface NoticeDetailContract {

    /** 接口实现：MessageApiImpl */
    interface Model {
        void getNoticeDetail(String noticeId, ResponseListener listener);
    }
    interface NoticeDetailResultCallback {
        void onResult(String msgID, ResponseListener callback);
    }

    interface NoticeDetailApi {
        @GET("/api/Basic/Message/noticeDetail ")
        Observable<String> noticeDetail(@Query("req") String reqStr);
    }

    interface NoticeDetailListener {
        void onFailure(String msg);

        void onLoaded(MsgChatListDetailItemBean.NoticeMsg noticeMsg);
    }

    interface NoticeDetailCallback {
        /**
         * The success callback hands back a workflow ID rather than the notice itself.
         */
        void onSuccess(String workflowID);
    }
}
