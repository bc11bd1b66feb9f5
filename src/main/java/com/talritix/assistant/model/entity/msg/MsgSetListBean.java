/*
 * Gson-mapped settings list: a named group whose items each carry a display name, a key, an int
 * value and an optional select block with a type code and an audio string.
 */
package com.talritix.assistant.model.entity.msg;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MsgSetListBean implements Serializable {

    @SerializedName("name")
    public String name;
    @SerializedName("items")
    public ArrayList<Item> mItems = new ArrayList<>();

    public static class Item {

        @SerializedName("name")
        public String name;
        @SerializedName("key")
        public String key;
        @SerializedName("value")
        public int value;
        @SerializedName("select")
        public Select select;
    }

    public static class Select {

        @SerializedName("type")
        public int type;
        @SerializedName("audio")
        public String audio;
    }
}
