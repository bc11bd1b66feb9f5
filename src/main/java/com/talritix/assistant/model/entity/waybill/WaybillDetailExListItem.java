/*
 * Describes one child row of the expandable waybill detail list: a numeric type, a title, a name
 * label, content, an optional click listener and attached images. Fluent setters return the item,
 * so a row can be built in one expression. isContentValid decides whether a payment-goods row
 * should be shown.
 */
package com.talritix.assistant.model.entity.waybill;

import android.text.TextUtils;
import android.view.View;

import com.talritix.assistant.model.entity.common.ImageBean;

import java.util.ArrayList;

public class WaybillDetailExListItem {

    public static final int CHILD_TYPE_COUNT = 5;

    public int type = 0;   // 运单列表Item的类型，2表示货款类型

    public String title = ""; // 控件对应的正常标题

    public String name = ""; // 控件对应的名称标题，如：【联系人】
    public String content = ""; // 控件的内容属性, 例如：电话等。

    public View.OnClickListener onClickListener;

    public ArrayList<ImageBean> imageBeanList = new ArrayList<>();

    /**
     * Leaves title, name and content as "" and starts with an empty image list.
     */
    public WaybillDetailExListItem(int type) {
        this.type = type;
    }

    /**
     * Turns null text arguments into "". The setters below do not do this and store null as given.
     */
    public WaybillDetailExListItem(int type, String title, String name, String content) {
        this.type = type;
        this.title = title == null ? "" : title;
        this.name = name == null ? "" : name;
        this.content = content == null ? "" : content;
    }

    public WaybillDetailExListItem(int type, String title, String name, String content, ArrayList<ImageBean> imageBeanList) {
        this.type = type;
        this.title = title == null ? "" : title;
        this.name = name == null ? "" : name;
        this.content = content == null ? "" : content;
        // Stores the caller's list itself rather than a copy, so later changes to that list show
        // through, and a null argument replaces the default empty list.
        this.imageBeanList = imageBeanList;
    }


    public String getTitle() {
        return title;
    }

    public WaybillDetailExListItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getName() {
        return name;
    }

    public WaybillDetailExListItem setName(String name) {
        this.name = name;
        return this;
    }

    public int getType() {
        return type;
    }

    public WaybillDetailExListItem setType(int type) {
        this.type = type;
        return this;
    }

    public String getContent() {
        return content;
    }

    public ArrayList<ImageBean> getImageBeanList() {
        return imageBeanList;
    }

    public void setImageBeanList(ArrayList<ImageBean> imageBeanList) {
        this.imageBeanList = imageBeanList;
    }

    public WaybillDetailExListItem setContent(String content) {
        this.content = content;
        return this;
    }

    public WaybillDetailExListItem setClickListener(View.OnClickListener clickListener) {
        this.onClickListener = clickListener;
        return this;
    }

    /**
     * 判断内容是否正常（目前只针对付款方式是货款的条目）
     *
     * @return 如果是货款付款方式，且名称或内容为空或者0或0.0返回false，即不可见，否则true
     */
    public boolean isContentValid() {
        // Only type 2 rows are checked, and every other type counts as valid. The zero test
        // compares text: content "0" or "0.0" hides the row, but "0.00" counts as valid.
        if (type == 2) { // 货款
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(content) || TextUtils.equals("0", content) || TextUtils.equals("0.0", content)) {
                return false;
            }
        }
        return true;
    }
}
