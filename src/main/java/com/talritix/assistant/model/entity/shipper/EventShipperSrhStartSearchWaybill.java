/*
 * Holds a search text and a type string, set through either constructor.
 */
package com.talritix.assistant.model.entity.shipper;

public class EventShipperSrhStartSearchWaybill {

    public String searchText;

    public String type = "";

    public EventShipperSrhStartSearchWaybill(String searchText){
        // Delegates with an empty type, so this path never leaves type null.
        this("", searchText);
    }
    public EventShipperSrhStartSearchWaybill(String type, String searchText){
        this.type = type;
        this.searchText = searchText;
    }
}
