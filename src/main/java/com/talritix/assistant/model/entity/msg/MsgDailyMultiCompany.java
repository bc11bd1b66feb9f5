/*
 * A node of the daily report's company tree, nesting further nodes of its own type in child.
 */
package com.talritix.assistant.model.entity.msg;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 运营日报中的网点树节点；level 为展开后所在层级，不来自接口
 */
public class MsgDailyMultiCompany implements Serializable {

    @SerializedName("id")
    public String id;
    @SerializedName("company_name")
    public String companyName;
    @SerializedName("count")
    public String count;
    @SerializedName("child")
    public ArrayList<MsgDailyMultiCompany> child;

    /**
     * Transient, so neither Gson nor Java serialization writes or reads it.
     */
    public transient int level;
}
