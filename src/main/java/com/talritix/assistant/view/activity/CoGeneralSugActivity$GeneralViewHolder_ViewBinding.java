/*
 * Wires the city and point text views of one general-grid row into its view holder, and releases
 * them again. The constructor looks up both views in the row view by id and fails if either one is
 * missing.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class CoGeneralSugActivity$GeneralViewHolder_ViewBinding implements Unbinder {
    private CoGeneralSugActivity.GeneralViewHolder target;

    @UiThread
    public CoGeneralSugActivity$GeneralViewHolder_ViewBinding(CoGeneralSugActivity.GeneralViewHolder generalViewHolder, View view) {
        this.target = generalViewHolder;
        generalViewHolder.mTvCity = Utils.findRequiredViewAsType(view, R.id.tv_city, "field 'mTvCity'", TextView.class);
        generalViewHolder.mTvPoint = Utils.findRequiredViewAsType(view, R.id.tv_point, "field 'mTvPoint'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Unbind can run once per binding. The first call clears the target and both view fields.
        // A second call finds the target null and throws.
        CoGeneralSugActivity.GeneralViewHolder generalViewHolder = this.target;
        if (generalViewHolder != null) {
            this.target = null;
            generalViewHolder.mTvCity = null;
            generalViewHolder.mTvPoint = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
