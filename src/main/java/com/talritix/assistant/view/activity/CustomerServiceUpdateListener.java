/*
 * Reacts to update-dialog buttons from the customer service screen: feedback opens the feedback
 * screen, while retry and skip do nothing, and the start-time argument is never read.
 */
package com.talritix.assistant.view.activity;

import talritix.update.IUpdateDialogListener;

class CustomerServiceUpdateListener implements IUpdateDialogListener {

    final CustomerServiceActivity activity;

    CustomerServiceUpdateListener(CustomerServiceActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onFeedback(int maintenanceStartTime) {
        FeedbackActivity.Companion.start(activity);
    }

    @Override
    public void onRetry(int maintenanceStartTime) {

    }

    @Override
    public void onSkip(int maintenanceStartTime) {

    }
}
