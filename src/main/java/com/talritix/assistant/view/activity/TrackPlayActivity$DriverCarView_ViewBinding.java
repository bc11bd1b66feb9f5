/*
 * Connects a DriverCarView's six view fields to the child views inflated into it. The constructor
 * looks each id up inside the source view and stores it in the matching target field. unbind()
 * nulls the same fields and may run only once per binding.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import assistant.common.view.CircleImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class TrackPlayActivity$DriverCarView_ViewBinding implements Unbinder {
    private TrackPlayActivity.DriverCarView target;

    @UiThread
    public TrackPlayActivity$DriverCarView_ViewBinding(TrackPlayActivity.DriverCarView target) {
        // The view is its own search root, because DriverCarView inflates its children into
        // itself.
        this(target, target);
    }

    @Override
    @CallSuper
    public void unbind() {
        TrackPlayActivity.DriverCarView target = this.target;
        // A second unbind throws instead of passing quietly, since the target was already dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCivImg = null;
        target.mTvName = null;
        target.mTvTime = null;
        target.mTvSpeed = null;
        target.mTvTemp = null;
        target.mTvHumi = null;
    }

    @UiThread
    public TrackPlayActivity$DriverCarView_ViewBinding(TrackPlayActivity.DriverCarView target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, and the quoted
        // field name goes into that error message.
        target.mCivImg = Utils.findRequiredViewAsType(source, R.id.civ_img, "field 'mCivImg'", CircleImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'mTvSpeed'", TextView.class);
        target.mTvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'mTvTemp'", TextView.class);
        target.mTvHumi = Utils.findRequiredViewAsType(source, R.id.tv_humi, "field 'mTvHumi'", TextView.class);
    }
}
