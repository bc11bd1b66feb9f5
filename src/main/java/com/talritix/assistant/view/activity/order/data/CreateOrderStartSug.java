/*
 * Holds one start-point suggestion: names, city, street, adcode, and coordinates given both apart
 * and combined.
 */
package com.talritix.assistant.view.activity.order.data;

public class CreateOrderStartSug {
    public String pname;
    public String name;
    public String lng;
    public String cityname;
    public String street;
    public String lnglat;
    public String id;
    public String lat;
    public String adcode;
    public String showpname;
    public String adname;
}
