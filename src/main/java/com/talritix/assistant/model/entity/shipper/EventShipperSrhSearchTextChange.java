/*
 * Holds a single search text, set through the constructor and kept in a public, mutable field.
 */
package com.talritix.assistant.model.entity.shipper;

public class EventShipperSrhSearchTextChange {
    public String searchText;
    public EventShipperSrhSearchTextChange(String searchText){
        this.searchText = searchText;
    }
}
