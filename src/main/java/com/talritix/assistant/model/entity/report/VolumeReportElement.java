/*
 * Holds one row of a volume report flattened into a list, with the data fields of VolumeReportBean
 * but no children. Rows link by number rather than by id: sn is this row's number and parentSn
 * holds the sn of its parent row. Unlike ReceivableReportElement, the data fields start as null,
 * so an unset field reads null rather than "".
 */
package com.talritix.assistant.model.entity.report;

public class VolumeReportElement {

    public static final int TOP_LEVEL = 0;
    public static final String NO_PARENT = "-1";

    private int level;
    private String id;
    /**
     * Starts at -1, and the constructor does not set it, so a row has no number until code assigns
     * sn directly.
     */
    public int sn = -1;
    private int parentSn;

    public String name;
    public String billingMonth;
    public String billingDay;
    public String route;
    public String comId;
    public String goodsCount;
    public String gWeight;
    public String gVolume;
    public String totalPrice;
    public String cashreturn;
    public String discount;
    public String coDelivery;
    public String payCoDelivery;
    public String payCredit;
    public String payOwed;
    public String payMonthly;
    public String payReceipt;
    public String owedMonthlyReceipt;
    public String cashreturnDiscount;

    private boolean hasChildren;
    private boolean isExpanded;

    public int getLevel() {
        return level;
    }

    public String getId() {
        return id;
    }

    public int getParentSn() {
        return parentSn;
    }

    public boolean isHasChildren() {
        return hasChildren;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setParentSn(int parentSn) {
        this.parentSn = parentSn;
    }

    public void setHasChildren(boolean hasChildren) {
        this.hasChildren = hasChildren;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public VolumeReportElement(int level, String id, int parentSn, boolean hasChildren, boolean isExpanded) {
        this.level = level;
        this.id = id;
        this.parentSn = parentSn;
        this.hasChildren = hasChildren;
        this.isExpanded = isExpanded;
    }

    /**
     * Prints parentSn and sn inside quotes although both are ints, and leaves out every data
     * field.
     */
    @Override
    public String toString() {
        return "Element{" +
                ", level=" + level +
                ", id='" + id + '\'' +
                ", parentSn='" + parentSn + '\'' +
                ", sn='" + sn + '\'' +
                ", hasChildren=" + hasChildren +
                ", isExpanded=" + isExpanded +
                '}';
    }
}
