/*
 * Binds the eight view fields of a CarArrivePointAdapter.ViewHolder to children of an inflated row
 * view and later clears them. The constructor runs on the UI thread once per holder. unbind may be
 * called only once, and after it every bound field of the holder is null.
 */
package com.talritix.assistant.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class CarArrivePointAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CarArrivePointAdapter.ViewHolder target;

    @UiThread
    public CarArrivePointAdapter$ViewHolder_ViewBinding(CarArrivePointAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup fails with an exception if the id is absent from the layout or the view
        // found is not of the requested class. The quoted label names the field in that error, so
        // a layout mismatch surfaces when the holder is created.
        target.mTvPointIcon = Utils.findRequiredViewAsType(source, R.id.tv_point_icon, "field 'mTvPointIcon'", TextView.class);
        target.mVDown = Utils.findRequiredView(source, R.id.v_down, "field 'mVDown'");
        target.mTvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'mTvPoint'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
        target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
        target.mSpace = Utils.findRequiredViewAsType(source, R.id.space_view, "field 'mSpace'", Space.class);
    }

    @Override
    @androidx.annotation.CallSuper
    public void unbind() {
        CarArrivePointAdapter.ViewHolder target = this.target;
        // The target reference marks a live binding, so a second unbind finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvPointIcon = null;
        target.mVDown = null;
        target.mTvPoint = null;
        target.mTvTime = null;
        target.mIvArrow = null;
        target.mLlTitle = null;
        target.mLlContent = null;
        target.mSpace = null;
    }
}
