package com.talritix.assistant.model.entity.msg;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The chat list answer: the unread total over all chats and one row per chat.
 */
public class MMChatList {

    @SerializedName("unread_count_total")
    public String mUnReadCountTotal;
    @SerializedName("list")
    public ArrayList<MsgChatListItemBean> mMsgChatListItems = new ArrayList<>();

    public static MMChatList objectFromData(String str) {
        return GsonUtil.getGson().fromJson(str, MMChatList.class);
    }
}
