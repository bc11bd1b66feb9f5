/*
 * Holds one conversation read from the message list JSON through the serialized names; callers
 * read it through getters, except the link, which is a public field.
 */
package com.talritix.assistant.model.entity.msg;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 消息列表中的一个会话
 */
public class MsgChatListItemBean implements Serializable {

    /** 消息页显示的会话类型 */
    public static final int[] CHAT_MSGS = {0, 1, 2, 3, 4, 5, 7, 8, 9, 10, 11, 13};

    @SerializedName("chat_type")
    private int chatType;
    @SerializedName("chat_title")
    private String chatTitle;
    @SerializedName("alert")
    private String alert;
    @SerializedName("message_time")
    private String messageTime;
    /**
     * An int, so it stays 0 rather than null when nothing sets it.
     */
    @SerializedName("unread_count")
    private int unreadCount;
    @SerializedName("chat_url")
    public String chatUrl;

    public int getChatType() {
        return chatType;
    }

    public String getChatTitle() {
        return chatTitle;
    }

    public String getAlert() {
        return alert;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
