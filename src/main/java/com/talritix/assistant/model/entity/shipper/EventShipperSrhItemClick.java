/*
 * Pairs a search text with a type; the constructor's type argument, even null, replaces the ""
 * default.
 */
package com.talritix.assistant.model.entity.shipper;

public class EventShipperSrhItemClick {
    public String searchText;
    public String type = "";
    public EventShipperSrhItemClick(String type, String searchText){
        this.type = type;
        this.searchText = searchText;
    }
}
