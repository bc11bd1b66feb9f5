package com.talritix.assistant.model.entity.msg;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One conversation row of the message tab: its type, title, newest alert and unread count; a
 * chat with chat_url opens as a web page.
 */
public class MsgChatListItemBean implements Serializable {

    /**
     * The chat types the tab shows (those with an icon and a list screen).
     */
    public static final int[] CHAT_MSGS = {0, 1, 2, 3, 4, 5, 7, 8, 9, 10, 11, 13};

    @SerializedName("chat_type")
    private int chatType;
    @SerializedName("chat_title")
    private String chatTitle;
    @SerializedName("alert")
    private String alert;
    @SerializedName("message_time")
    private String messageTime;
    @SerializedName("unread_count")
    private String unreadCount;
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

    public String getUnreadCount() {
        return unreadCount;
    }
}
