/*
 * One row of a contact detail list, made of a title and content text; a row can be marked as a
 * section heading or as a phone number.
 */
package com.talritix.assistant.model.entity.contact;

public class ContactDetailContentItem {
    public String title;
    public String content;
    public boolean isTitle = false; // 是否是分类
    public boolean isPhone = false; // 是否是电话号码

    public ContactDetailContentItem(String title, String content) {
        this.title = title;
        this.content = content;
    }

    /**
     * Returns this so it can be chained right after the constructor, as in new
     * ContactDetailContentItem(title, tel).setIsPhone(true).
     */
    public ContactDetailContentItem setIsPhone(boolean isPhone) {
        this.isPhone = isPhone;
        return this;
    }

    /**
     * Used for section headings. isPhone stays false unless setIsPhone is called.
     */
    public ContactDetailContentItem(String title, String content, boolean isTitle) {
        this.title = title;
        this.content = content;
        this.isTitle = isTitle;
    }
}
