package com.talritix.assistant.view.activity.order.data;

/** Event: the user cancelled printing while the printer link was being made. */
public class RxBusCanclePrintLink {
}
