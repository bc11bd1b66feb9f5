/*
 * Holds one node of a BI report-card tree read by Gson. Each node carries figures under o_, b_ and
 * m_-prefixed keys, all kept as text. children nests further nodes of the same type to whatever
 * depth the JSON has. The unannotated fields pId, isExpand, isShow, isAdd, isChecked and level
 * start as null, false or zero. Getters and setters read and write the fields directly, with no
 * conversion.
 */
package com.talritix.assistant.model.entity.report;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BIReportCardBean {

    /**
     * id : 0
     * name :
     * o_count : 55
     * order_num : 549
     * o_n : 1
     * o_total_price : 37848
     * o_actual_price : 21954
     * o_volume : 13.3590
     * o_weight : 12849.6000
     * b_count : 23
     * b_n : 14
     * b_volume : 0
     * b_weight : 0.0000
     * b_tr_trans_f_total : 4805
     * m_order_num : 234
     * m_b_n : 1
     * m_o_n : 0
     * m_o_total_price : 0
     * m_o_actual_price : 0
     * m_o_volume : 0.0000
     * m_o_weight : 0.0000
     * m_b_count : 6
     * m_b_volume : 0
     * m_b_weight : 0
     * m_b_tr_trans_f_total : 1861
     * company_id : 1
     * has_child : 1
     * parentId :
     * isExpand :
     * level : 0
     * pathList : [{}]
     * children : []
     * order_num_per : 100.0%
     */


    @SerializedName("id")
    String id;
    @SerializedName("name")
    String name;
    @SerializedName("order_num")
    String orderNum;
    @SerializedName("o_n")
    String oN;
    @SerializedName("o_total_price")
    String oTotalPrice;
    @SerializedName("o_actual_price")
    String oActualPrice;
    /**
     * Every figure is a String. A JSON number stored here keeps its text, so "13.3590" keeps its
     * four decimals, and callers parse it when they need arithmetic. Sample keys with no matching
     * field, such as o_count, are dropped on parsing.
     */
    @SerializedName("o_volume")
    String oVolume;
    @SerializedName("o_weight")
    String oWeight;
    @SerializedName("b_count")
    String bCount;
    @SerializedName("b_n")
    String bN;
    @SerializedName("b_volume")
    String bVolume;
    @SerializedName("b_weight")
    String bWeight;
    @SerializedName("b_tr_trans_f_total")
    String bTrTransFTotal;
    /**
     * The m_-prefixed keys map field for field to m-prefixed fields; for example, m_b_count goes
     * to mBCount.
     */
    @SerializedName("m_order_num")
    String mOrderNum;
    @SerializedName("m_b_n")
    String mBN;
    @SerializedName("m_o_n")
    String mON;
    @SerializedName("m_o_total_price")
    String mOTotalPrice;
    @SerializedName("m_o_actual_price")
    String mOActualPrice;
    @SerializedName("m_o_volume")
    String mOVolume;
    @SerializedName("m_o_weight")
    String mOWeight;
    @SerializedName("m_b_count")
    String mBCount;
    @SerializedName("m_b_volume")
    String mBVolume;
    @SerializedName("m_b_weight")
    String mBWeight;
    @SerializedName("m_b_tr_trans_f_total")
    String mBTrTransFTotal;
    @SerializedName("company_id")
    String companyId;
    /**
     * has_child is kept as sent and is independent of childrenList. Setting one does not update
     * the other.
     */
    @SerializedName("has_child")
    String hasChild;
    /**
     * Starts as an empty list, so a node whose JSON has no children key still iterates safely. A
     * children array replaces it with the parsed nodes.
     */
    @SerializedName("children")
    ArrayList<BIReportCardBean> childrenList=new ArrayList<>();

    /**
     * pId is not annotated with the sample's parentId key, so it is not filled from that key.
     */
    public String pId;
    /**
     * A freshly built node is collapsed, hidden, not added, unchecked and at depth 0.
     */
    public boolean isExpand=false;
    public boolean isShow=false;
    public boolean isAdd = false;
    /**
     * isChecked is private and is reached only through isChecked() and setChecked().
     */
    private boolean isChecked=false;
    public int level=0;

    /**
     * Getters return the stored text unchanged. These fields have no initial value, so a key
     * missing from the JSON leaves both the field and the getter's result null.
     */
    public String getBCount() {
        return bCount;
    }

    public String getBN() {
        return bN;
    }

    public String getBTrTransFTotal() {
        return bTrTransFTotal;
    }

    public String getBVolume() {
        return bVolume;
    }

    public String getBWeight() {
        return bWeight;
    }

    /**
     * Returns the live list, not a copy, so adding or removing children through it changes this
     * node.
     */
    public ArrayList<BIReportCardBean> getChildrenList() {
        return childrenList;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getHasChild() {
        return hasChild;
    }

    public String getId() {
        return id;
    }

    public String getMBCount() {
        return mBCount;
    }

    public String getMBN() {
        return mBN;
    }

    public String getMBTrTransFTotal() {
        return mBTrTransFTotal;
    }

    public String getMBVolume() {
        return mBVolume;
    }

    public String getMBWeight() {
        return mBWeight;
    }

    public String getMOActualPrice() {
        return mOActualPrice;
    }

    public String getMON() {
        return mON;
    }

    public String getMOTotalPrice() {
        return mOTotalPrice;
    }

    public String getMOVolume() {
        return mOVolume;
    }

    public String getMOWeight() {
        return mOWeight;
    }

    public String getMOrderNum() {
        return mOrderNum;
    }

    public String getName() {
        return name;
    }

    public String getOActualPrice() {
        return oActualPrice;
    }

    public String getON() {
        return oN;
    }

    public String getOTotalPrice() {
        return oTotalPrice;
    }

    public String getOVolume() {
        return oVolume;
    }

    public String getOWeight() {
        return oWeight;
    }

    public String getOrderNum() {
        return orderNum;
    }

    /**
     * Setters overwrite one field with no parsing or validation. Any text, including null, is
     * accepted.
     */
    public void setBCount(String bCount) {
        this.bCount = bCount;
    }

    public void setBN(String bN) {
        this.bN = bN;
    }

    public void setBTrTransFTotal(String bTrTransFTotal) {
        this.bTrTransFTotal = bTrTransFTotal;
    }

    public void setBVolume(String bVolume) {
        this.bVolume = bVolume;
    }

    public void setBWeight(String bWeight) {
        this.bWeight = bWeight;
    }

    /**
     * Replaces the whole list reference. Passing null makes getChildrenList return null
     * afterwards.
     */
    public void setChildrenList(ArrayList<BIReportCardBean> childrenList) {
        this.childrenList = childrenList;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setHasChild(String hasChild) {
        this.hasChild = hasChild;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMBCount(String mBCount) {
        this.mBCount = mBCount;
    }

    public void setMBN(String mBN) {
        this.mBN = mBN;
    }

    public void setMBTrTransFTotal(String mBTrTransFTotal) {
        this.mBTrTransFTotal = mBTrTransFTotal;
    }

    public void setMBVolume(String mBVolume) {
        this.mBVolume = mBVolume;
    }

    public void setMBWeight(String mBWeight) {
        this.mBWeight = mBWeight;
    }

    public void setMOActualPrice(String mOActualPrice) {
        this.mOActualPrice = mOActualPrice;
    }

    public void setMON(String mON) {
        this.mON = mON;
    }

    public void setMOTotalPrice(String mOTotalPrice) {
        this.mOTotalPrice = mOTotalPrice;
    }

    public void setMOVolume(String mOVolume) {
        this.mOVolume = mOVolume;
    }

    public void setMOWeight(String mOWeight) {
        this.mOWeight = mOWeight;
    }

    public void setMOrderNum(String mOrderNum) {
        this.mOrderNum = mOrderNum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOActualPrice(String oActualPrice) {
        this.oActualPrice = oActualPrice;
    }

    public void setON(String oN) {
        this.oN = oN;
    }

    public void setOTotalPrice(String oTotalPrice) {
        this.oTotalPrice = oTotalPrice;
    }

    public void setOVolume(String oVolume) {
        this.oVolume = oVolume;
    }

    public void setOWeight(String oWeight) {
        this.oWeight = oWeight;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Sets only this node. Unlike CompanyBean.setExpand, nothing spreads to the children.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }


}
