/*
 * Carries one success flag, which the constructor sets and which stays public and mutable.
 */
package com.talritix.assistant.model.entity.waybill;

public class EventOfflineCreateOrderPrint {

    public boolean isSuccess;

    public EventOfflineCreateOrderPrint(boolean success) {

        isSuccess = success;
    }

}
