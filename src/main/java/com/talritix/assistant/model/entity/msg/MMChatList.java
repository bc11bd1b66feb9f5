/*
 * Parses the message list response into a total unread count and its conversations.
 */
package com.talritix.assistant.model.entity.msg;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 消息列表：会话与未读总数
 */
public class MMChatList implements Serializable {

    @SerializedName("unread_count_total")
    public String mUnReadCountTotal;
    @SerializedName("list")
    public ArrayList<MsgChatListItemBean> mMsgChatListItems = new ArrayList<>();

    public static MMChatList objectFromData(String str) {
        MMChatList list = null;
        try {
            list = GsonUtil.getGson().fromJson(str, MMChatList.class);
        } catch (Exception e) {

        }
        // A parse that throws or yields null falls back to a fresh instance whose list is empty
        // and whose total is null.
        return list == null ? new MMChatList() : list;
    }
}
