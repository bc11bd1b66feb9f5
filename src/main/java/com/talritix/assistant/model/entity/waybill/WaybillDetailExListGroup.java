/*
 * Holds the title and an optional icon resource for one group header. The title can be replaced
 * after construction, while the icon goes through the chaining setIconRes.
 */
package com.talritix.assistant.model.entity.waybill;

/**
 * 运单详情、可展开ListView Group数据实体
 */

public class WaybillDetailExListGroup {

    public int mResId = 0; // 控件对应的group标题图标
    private CharSequence groupName; // 控件对应的group标题

    public WaybillDetailExListGroup(CharSequence groupName) {
        this.groupName = groupName;
    }

    public CharSequence getGroupName() {
        return groupName;
    }

    public void setGroupName(CharSequence groupName) {
        this.groupName = groupName;
    }

    /**
     * Clamps non-positive ids to 0, so setIconRes(-3) stores 0, the same as never setting an icon,
     * and returns this for chaining. Assigning mResId directly skips the clamp.
     */
    public WaybillDetailExListGroup setIconRes(int resId) {
        mResId = (resId <= 0) ? 0 : resId;
        return this;
    }
}
