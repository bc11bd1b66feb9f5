package com.talritix.assistant.presenter.waybill;

import com.talritix.assistant.api.order.SettingRawApi.SettingRawFailureListener;

/** Loads a raw settings block for the settings lists. */
public class OrderPresenter2 extends SettingRawPresenter {

    public OrderPresenter2(SettingRawFailureListener view) {
        super(view);
    }
}
