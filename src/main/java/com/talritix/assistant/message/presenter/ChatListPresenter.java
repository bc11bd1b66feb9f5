/*
 * Loads the chat list through MessageApiImpl and gives it to the view as an MMChatList. The
 * no-argument onSuccess() starts the request with this presenter as listener. The response data is
 * passed unchanged to MMChatList.objectFromData, and a failure reaches the view's onError with the
 * original ApiResponse.
 */
package com.talritix.assistant.message.presenter;

import android.content.Context;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.MessageApiImpl;
import com.talritix.assistant.message.ChatListContract;
import com.talritix.assistant.model.entity.msg.MMChatList;

public class ChatListPresenter implements ChatListContract.ChatListCallback, ResponseListener {
    private ChatListContract.Model model;
    private ChatListContract.ChatListListener view;
    private Context context;


    public ChatListPresenter(Context context,ChatListContract.ChatListListener view) {
        this.context = context;
        this.view = view;
        this.model = new MessageApiImpl();
    }

    @Override
    public void onFailure(ApiResponse t) {
        view.onError(t);
    }

    @Override
    public void onSuccess(ApiResponse t) {
        MMChatList mmChatList = MMChatList.objectFromData(t.getData());
        view.onLoaded(mmChatList);
    }

    @Override
    public void onSuccess() {
        model.getChatList(this);
    }
}
