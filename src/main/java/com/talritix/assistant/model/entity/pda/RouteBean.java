/*
 * One route node parsed by Gson from node and company keys; toString returns companyName, so list
 * views show the company.
 */
package com.talritix.assistant.model.entity.pda;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 *route
 */

public class RouteBean implements Serializable {

    @SerializedName("node_address")
    public BscFeeInfoBean.NodeAddress nodeAddress;
    @SerializedName("node_name")
    public String nodeName;
    @SerializedName("node_type")
    public String nodeType;
    @SerializedName("state")
    public String state;
    @SerializedName("company_id")
    public String companyId;
    @SerializedName("type")
    public String type;
    @SerializedName("company_name")
    public String companyName;

    public RouteBean(){

    }

    @Override
    public String toString() {
        return companyName;
    }

    /**
     * Builds a node from a company alone and uses its name as nodeName too; all other fields stay
     * null.
     */
    public RouteBean(String companyId, String companyName){
        this.companyId = companyId;
        this.companyName = companyName;
        this.nodeName = companyName;
    }
}
