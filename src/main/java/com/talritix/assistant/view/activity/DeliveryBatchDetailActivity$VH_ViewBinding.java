/*
 * Binds the views of one delivery-batch waybill row to the fields of
 * DeliveryBatchDetailActivity.VH and sends taps on the row's content area to the holder's
 * onitemClick. VH's constructor calls ButterKnife.bind(this, itemView), which in the usual
 * ButterKnife setup lands here, so each recycled row owns one binder. unbind nulls every field and
 * detaches the click listener.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class DeliveryBatchDetailActivity$VH_ViewBinding implements Unbinder {
    private DeliveryBatchDetailActivity.VH target;

    private View clickView;

    /**
     * Only the explicit-root constructor exists, because a view holder has no window to fall back
     * on; source is the inflated row view.
     */
    @UiThread
    public DeliveryBatchDetailActivity$VH_ViewBinding(DeliveryBatchDetailActivity.VH target, View source) {
        this.target = target;

        // Each lookup is required, so the row layout must contain all thirteen ids with these
        // exact types, or binding throws.
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
        target.chooseCheckBox = Utils.findRequiredViewAsType(source, R.id.choose_check_box, "field 'chooseCheckBox'", LinearLayout.class);
        target.waybill = Utils.findRequiredViewAsType(source, R.id.waybill, "field 'waybill'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.fromCity = Utils.findRequiredViewAsType(source, R.id.from_city, "field 'fromCity'", TextView.class);
        target.toCity = Utils.findRequiredViewAsType(source, R.id.to_city, "field 'toCity'", TextView.class);
        target.freightInfo = Utils.findRequiredViewAsType(source, R.id.freight_info, "field 'freightInfo'", TextView.class);
        target.freight = Utils.findRequiredViewAsType(source, R.id.freight, "field 'freight'", TextView.class);
        target.freightType = Utils.findRequiredViewAsType(source, R.id.freight_type, "field 'freightType'", TextView.class);
        target.consignor = Utils.findRequiredViewAsType(source, R.id.consignor, "field 'consignor'", TextView.class);
        target.consignee = Utils.findRequiredViewAsType(source, R.id.consignee, "field 'consignee'", TextView.class);
        target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
        target.llActionBar = Utils.findRequiredViewAsType(source, R.id.ll_action_bar, "field 'llActionBar'", LinearLayout.class);
        View view;
        // waybill_content has no field of its own; the binder keeps it in clickView just to
        // unregister the listener.
        view = Utils.findRequiredView(source, R.id.waybill_content, "method 'onitemClick'");
        clickView = view;
        // Debounced so rapid double taps on a row do not open the order detail twice.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onitemClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DeliveryBatchDetailActivity.VH target = this.target;
        // Throws on a second unbind, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.checkbox = null;
        target.chooseCheckBox = null;
        target.waybill = null;
        target.time = null;
        target.fromCity = null;
        target.toCity = null;
        target.freightInfo = null;
        target.freight = null;
        target.freightType = null;
        target.consignor = null;
        target.consignee = null;
        target.info = null;
        target.llActionBar = null;

        // Removing the listener releases the anonymous class that captures the holder.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
