/*
 * Lets the list adapters show a status message, optionally with a click action.
 */
package com.talritix.assistant.components.print.devicelist;

import android.view.View;

public interface PrintNoticeListener {
    void showNotice(String message, View.OnClickListener listener);
}
