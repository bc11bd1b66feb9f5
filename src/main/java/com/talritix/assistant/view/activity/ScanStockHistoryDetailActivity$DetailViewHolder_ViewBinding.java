/*
 * Finds the serial-number, scan-time and scan-user text views of a stock-detail row and assigns
 * them to a DetailViewHolder, then clears them again in unbind. The constructor must run first,
 * and unbind works once, because it nulls the target and a second call throws.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class ScanStockHistoryDetailActivity$DetailViewHolder_ViewBinding implements Unbinder {
    private ScanStockHistoryDetailActivity.DetailViewHolder target;

    @UiThread
    public ScanStockHistoryDetailActivity$DetailViewHolder_ViewBinding(ScanStockHistoryDetailActivity.DetailViewHolder target, View source) {
        this.target = target;
        target.mTvSerialNum = Utils.findRequiredViewAsType(source, R.id.tv_serial_num, "field 'mTvSerialNum'", TextView.class);
        target.mTvScanTime = Utils.findRequiredViewAsType(source, R.id.tv_scan_time, "field 'mTvScanTime'", TextView.class);
        target.mTvScanUser = Utils.findRequiredViewAsType(source, R.id.tv_scan_user, "field 'mTvScanUser'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanStockHistoryDetailActivity.DetailViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target before the fields makes the check above reject any repeated call.
        this.target = null;
        target.mTvSerialNum = null;
        target.mTvScanTime = null;
        target.mTvScanUser = null;
    }
}
