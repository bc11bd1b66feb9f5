package com.talritix.assistant.components.abnormal;

/*
 * Staff suggestions typed on the approval screen go to its responsibility staff picker.
 */
class ResponsibilityUserSugView extends ExceptionApprovalListCallback {

    ResponsibilityUserSugView(ExceptionApprovalActivity activity) {
        super(activity);
    }
}
