package com.talritix.assistant.view.activity.order.data;

import java.util.ArrayList;

/** One group of the gross-profit formula: the fee keys summed, times ratio, added or ("minus") subtracted. */
public class FormulaDt {
    public ArrayList<String> itemList;
    public String operator;
    public String ratio;
}
