/*
 * Fetches one notice's detail by id and gives it to the view as a
 * MsgChatListDetailItemBean.NoticeMsg. The request body is a JSON object built with Gson, and each
 * request gets its own anonymous listener.
 */
package com.talritix.assistant.message.presenter;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import assistant.common.utility.gson.GsonUtil;

import com.talritix.assistant.api.impl.MessageApiImpl;
import com.talritix.assistant.message.NoticeDetailContract;
import com.talritix.assistant.model.entity.msg.MsgChatListDetailItemBean;
import com.google.gson.JsonObject;

/**
 * 仅仅展示公告消息详情用的
 */

public class NoticeMsgPresenter implements NoticeDetailContract.NoticeDetailCallback {
    private final NoticeDetailContract.Model model;
    private final NoticeDetailContract.NoticeDetailListener view;

    public NoticeMsgPresenter(NoticeDetailContract.NoticeDetailListener view) {
        this.view = view;
        this.model = new MessageApiImpl();
    }
    @Override
    public void onSuccess(String id) {
        // The id is wrapped as a one-field object. addProperty stores it as a string, so id 42 is
        // sent as {"id":"42"}.
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id",id);
        model.getNoticeDetail(jsonObject.toString(), new ResponseListener() {
            @Override
            public void onFailure(ApiResponse t) {
                // Only the error message text reaches the view, not the whole ApiResponse.
                view.onFailure(t.getErrmsg());
            }

            @Override
            public void onSuccess(ApiResponse t) {
                // The data string goes directly through the shared Gson instance into NoticeMsg,
                // without any org.json step.
                view.onLoaded(GsonUtil.getGson().fromJson(t.getData(),MsgChatListDetailItemBean.NoticeMsg.class));
            }
        });
    }
}
