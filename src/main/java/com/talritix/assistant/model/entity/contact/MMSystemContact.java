/*
 * Holds one phone-log entry: name, number, date, duration and a numeric call type. setType keeps a
 * text label in step with the type code, so typeDesc changes only through setType. setName turns
 * null or empty input into "", while the other setters store what they are given.
 */
package com.talritix.assistant.model.entity.contact;

import android.text.TextUtils;

public class MMSystemContact {
    private String name = "";                   // 显示的姓名
    private String phone = "";                  // 手机号
    private String displaySortLetters = "";     // 显示的联系人首字母(拼音)
    private String date = "";
    private String duration = "";
    private int type = 0;
    private String typeDesc = "";

    public String getDate() {
        return date;
    }

    public String getDisplaySortLetters() {
        return displaySortLetters;
    }

    public String getDuration() {
        return duration;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public int getType() {
        return type;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDisplaySortLetters(String displaySortLetters) {
        this.displaySortLetters = displaySortLetters;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setName(String name) {
        // TextUtils.isEmpty is true for both null and "", so name is never null after this call.
        this.name = TextUtils.isEmpty(name) ? "" : name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Codes 1, 2 and 3 map to the incoming, outgoing and missed labels; any other code still gets
     * stored but with an empty label.
     */
    public void setType(int type) {
        this.type = type;
        switch (type) {
            case 1:
                typeDesc = "来电";
                break;
            case 2:
                typeDesc = "去电";
                break;
            case 3:
                typeDesc = "未接";
                break;
            default:
                typeDesc = "";
                break;
        }
    }

    /**
     * Reads only its argument, not the stored type, so callers can test a code before passing it
     * to setType; only 1, 2 and 3 pass.
     */
    public boolean typeIsValid(int type) {
        switch (type) {
            case 1:
                return true;
            case 2:
                return true;
            case 3:
                return true;
            default:
                return false;
        }
    }
}
