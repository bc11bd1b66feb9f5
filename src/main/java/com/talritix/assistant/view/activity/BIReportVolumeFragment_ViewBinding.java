/*
 * Binds the volume fragment's scrolling table and filter bar from its layout by id; unbind clears
 * both fields and throws if it is called a second time.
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

public class BIReportVolumeFragment_ViewBinding implements Unbinder {
    private BIReportVolumeFragment target;

    @UiThread
    public BIReportVolumeFragment_ViewBinding(BIReportVolumeFragment target, View source) {
        this.target = target;
        // Each lookup throws, naming the quoted field, if the layout lacks the id or the view has
        // another type.
        target.scrollTable = Utils.findRequiredViewAsType(source, R.id.scroll_table, "field 'scrollTable'", ScrollTableView.class);
        target.fvFilter = Utils.findRequiredViewAsType(source, R.id.fv_filter, "field 'fvFilter'", FilterView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BIReportVolumeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target before the fields makes the check above fail on any repeat call.
        this.target = null;
        target.scrollTable = null;
        target.fvFilter = null;
    }
}
