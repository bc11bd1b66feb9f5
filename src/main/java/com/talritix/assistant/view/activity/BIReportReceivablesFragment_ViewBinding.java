/*
 * Binds the receivables fragment's filter bar and scrolling table from its layout by id, and
 * clears both fields on unbind, which may run only once.
 */
package com.talritix.assistant.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.assistant.view.view.ScrollTableView;
import com.talritix.assistant.view.widget.filter.FilterView;

public class BIReportReceivablesFragment_ViewBinding implements Unbinder {
    private BIReportReceivablesFragment target;

    @UiThread
    public BIReportReceivablesFragment_ViewBinding(BIReportReceivablesFragment target, View source) {
        this.target = target;
        // Both views are required, so a missing id or a wrong type throws with the quoted field
        // name.
        target.fvFilter = Utils.findRequiredViewAsType(source, R.id.fv_filter, "field 'fvFilter'", FilterView.class);
        target.scrollTable = Utils.findRequiredViewAsType(source, R.id.scroll_table, "field 'scrollTable'", ScrollTableView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BIReportReceivablesFragment target = this.target;
        // No click listeners were attached, so nulling the target and the two fields is all unbind
        // needs to do.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.fvFilter = null;
        target.scrollTable = null;
    }
}
