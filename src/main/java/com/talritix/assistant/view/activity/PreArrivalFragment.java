/*
 * Order list page whose type key is "pre_arrival".
 */
package com.talritix.assistant.view.activity;

public class PreArrivalFragment extends OrderListBaseFragment {
    @Override
    protected String getOrderType() {
        return "pre_arrival";
    }
}
