/*
 * Plain customer record of four strings, bound by field name.
 */
package com.talritix.assistant.model.entity.ebill;

public class EbillCustomerInfo {

    public String telephone;
    public String name;
    public String id;
    public String phone;

}
