/*
 * Holds one search text, set by the constructor and kept in a public field that can be changed
 * later.
 */
package com.talritix.assistant.model.entity.shipper;

public class EventShipperSrhHistoryItemClick {
    public String searchText;
    public EventShipperSrhHistoryItemClick(String searchText){
        this.searchText = searchText;
    }
}
