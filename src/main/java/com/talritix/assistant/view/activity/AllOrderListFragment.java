/*
 * Supplies the order-type key "od_all" to the shared order-list base fragment.
 */
package com.talritix.assistant.view.activity;

public class AllOrderListFragment extends OrderListBaseFragment {

    @Override
    protected String getOrderType() {
        return "od_all";
    }
}
