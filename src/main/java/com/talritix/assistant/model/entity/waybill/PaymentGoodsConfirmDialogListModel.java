/*
 * Plain row holder with a key, fee text, a numeric money value and a selection flag.
 */
package com.talritix.assistant.model.entity.waybill;

public class PaymentGoodsConfirmDialogListModel {

    public String key;
    public	String fee;
    public double money;

    public boolean isSelect;

}
