/*
 * Models one organisation node for the profit reports. Gson fills the Order|-prefixed figures, and
 * treeParent and childrens link the nodes so a tree list can expand and collapse. Expanding
 * affects only the node itself, while collapsing spreads down to every descendant.
 */
package com.talritix.assistant.model.entity.report;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CompanyBean{


    /**
     * 主营业务收入
     */
    @SerializedName("Order|main_bus_income")
    public String main_bus_income;
    /**
     * 利润
     */
    @SerializedName("Order|profit")
    public String profit;
    /**
     * id
     */
    public String id;
    /**
     * 名称
     */
    public String name;

    public String tr_num;
    /**
     * 代收共计
     */
    @SerializedName("Order|actual_price")
    public String actual_price;
    /**
     * 当前组织结构树图标
     */
    public int icon;
    /**
     * 级别
     */
    public int level;
    /**
     * 是否展开,false 关闭 true 展开
     */
    public boolean isExpand;
    /**
     * 父节点
     */
    public CompanyBean treeParent;
    /**
     * 子节点集合
     */
    public ArrayList<CompanyBean> childrens;

    {
        isExpand = false;

        // childrens starts empty, so isLeaf is true until children are added.
        childrens = new ArrayList<>();
    }

    public static CompanyBean objectFromData(String str) {
        return GsonUtil.getGson().fromJson(str, CompanyBean.class);
    }
    public boolean isLeaf(){
        //判断是否为叶子节点
        return childrens.isEmpty();
    }
    /**
     * A root has no parent and counts as not expanded, so this returns false for it.
     */
    public boolean isParentExpand(){
        //判断父节点是否展开
        //判断根节点父节点为null
        if(treeParent==null)
            return false;
        return treeParent.isExpand;
    }

    /**
     * Example: if A, its child B and grandchild C are all open, collapsing A sets all three to
     * false. Expanding A again sets only A, so B and C stay closed.
     */
    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
        if(!isExpand){
            //当前节点关闭了，则包含在当前节点下面的子节点都关闭
            for(CompanyBean itemBean:childrens){
                itemBean.setExpand(isExpand);
            }
        }
    }

    public boolean isRoot(){
        //判断根节点父节点为null
        return treeParent==null;
    }
}
