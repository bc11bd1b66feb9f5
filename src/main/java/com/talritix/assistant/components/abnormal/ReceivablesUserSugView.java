package com.talritix.assistant.components.abnormal;

/*
 * Staff suggestions typed on the approval screen go to its receivables staff picker.
 */
class ReceivablesUserSugView extends ExceptionApprovalSecondCallback {

    ReceivablesUserSugView(ExceptionApprovalActivity activity) {
        super(activity);
    }
}
