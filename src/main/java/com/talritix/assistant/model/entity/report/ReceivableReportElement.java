/*
 * Holds one row of a receivable report laid out as a flat list, with the same amount fields as
 * ReceivableReportBean but no child list. The row's place in the tree is held by level, id and
 * parendId, and its expand state by hasChildren and isExpanded. TOP_LEVEL is the level of a root
 * row and NO_PARENT is the parent id value for such rows. Amount fields start as empty strings and
 * are assigned directly, while the tree fields are set through the constructor and accessors.
 */
package com.talritix.assistant.model.entity.report;

public class ReceivableReportElement {
    public static final int TOP_LEVEL = 0;

    public static final String NO_PARENT = "-1";

    private int level;

    private String id;

    private String parendId;

    public String name = "";

    public String route = "";

    public String comId = "";

    public String payBilling = "";

    public String payArrival = "";

    public String payCredit = "";

    public String payCoDelivery = "";

    public String payOwed = "";

    public String payMonthly = "";

    public String payReceipt = "";

    public String payBillingReBill = "";

    public String payArrivalReBill = "";

    public String payCreditReBill = "";

    public String payCoDeliveryReBill = "";

    public String payOwedReBill = "";

    public String payMonthlyReBill = "";

    public String payReceiptReBill = "";

    public String owedMonthlyReceipt = "";

    public String totalReceivable = "";

    private boolean hasChildren;

    private boolean isExpanded;

    /**
     * Stores the arguments unchecked, so level, id and parent id need not agree with each other or
     * with TOP_LEVEL and NO_PARENT.
     */
    public ReceivableReportElement(int level, String id, String parendId, boolean hasChildren, boolean isExpanded) {
        this.level = level;
        this.id = id;
        this.parendId = parendId;
        this.hasChildren = hasChildren;
        this.isExpanded = isExpanded;
    }

    public String getId() {
        return this.id;
    }

    public int getLevel() {
        return this.level;
    }

    public String getParendId() {
        return this.parendId;
    }

    public boolean isExpanded() {
        return this.isExpanded;
    }

    public boolean isHasChildren() {
        return this.hasChildren;
    }

    public void setExpanded(boolean isExpanded) {
        this.isExpanded = isExpanded;
    }

    public void setHasChildren(boolean hasChildren) {
        this.hasChildren = hasChildren;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setParendId(String parendId) {
        this.parendId = parendId;
    }

    /**
     * Prints only the tree and expand fields and leaves out name and every amount.
     */
    @Override
    public String toString() {
        return "Element{, level=" + this.level + ", id='" + this.id + "', parendId='" + this.parendId + "', hasChildren=" + this.hasChildren + ", isExpanded=" + this.isExpanded + '}';
    }
}
