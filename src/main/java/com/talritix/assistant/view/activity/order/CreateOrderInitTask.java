/*
 * This Runnable runs after the create-order settings have been loaded into activity.orderSet. It
 * closes the progress dialog, copies the default price pattern and pushes the settings into each
 * form block in turn, then scrolls to the top once everything is filled.
 */
package com.talritix.assistant.view.activity.order;

/** Applies freshly loaded create-order settings to the form, in the order the screen needs. */
class CreateOrderInitTask implements Runnable {

    private final CreateOrderActivity activity;

    CreateOrderInitTask(CreateOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissProgressDialog();
        // pricePattern is set before the block fills, so any of them that reads it sees the loaded
        // default.
        activity.pricePattern = activity.orderSet.defaultPricePattern;
        activity.applyOrderSet();
        activity.mCovdgiDeliverGoodsInfo.applyCorDefaults();
        activity.mCovdgiReceiptGoodsInfo.fillDefaultsFromSet();
        activity.mCovdgiGoodsInfo.fillFromNetOrder();
        activity.bindSugInputs();
        activity.onOrderSetLoaded();
        activity.scrollToTop();
    }
}
