/*
 * Pairs a display string with a boolean status and a key, all set once through the constructor.
 */
package com.talritix.assistant.model.entity.reimburse;

public class StatusItem {

    public String content;
    public boolean status;

    public String key;

    public StatusItem(String content, boolean status, String key) {
        this.content = content;
        this.status = status;
        this.key = key;
    }

    /**
     * Prints content and status only; key is left out.
     */
    @Override
    public String toString() {
        return "StatusItem{" +
                "content='" + content + '\'' +
                ", status=" + status +
                '}';
    }
}
