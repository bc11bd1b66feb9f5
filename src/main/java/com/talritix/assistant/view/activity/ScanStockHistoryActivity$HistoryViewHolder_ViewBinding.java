/*
 * Looks up the four views of a stock-history list row by resource id and assigns them to the
 * matching HistoryViewHolder fields, then clears them again in unbind. The constructor fills the
 * fields, and unbind works only once, because a second call finds the target already null and
 * throws.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class ScanStockHistoryActivity$HistoryViewHolder_ViewBinding implements Unbinder {
    private ScanStockHistoryActivity.HistoryViewHolder target;

    @UiThread
    public ScanStockHistoryActivity$HistoryViewHolder_ViewBinding(ScanStockHistoryActivity.HistoryViewHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType fails when the view is missing or of another type, and the quoted
        // field name is what its error message names.
        target.mTvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'mTvOrderNum'", TextView.class);
        target.mTvCreateCount = Utils.findRequiredViewAsType(source, R.id.tv_create_count, "field 'mTvCreateCount'", TextView.class);
        target.mTvStockCount = Utils.findRequiredViewAsType(source, R.id.tv_stock_count, "field 'mTvStockCount'", TextView.class);
        target.mIvError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'mIvError'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanStockHistoryActivity.HistoryViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is nulled before the fields so that any repeated unbind call is rejected by
        // the check above.
        this.target = null;
        target.mTvOrderNum = null;
        target.mTvCreateCount = null;
        target.mTvStockCount = null;
        target.mIvError = null;
    }
}
