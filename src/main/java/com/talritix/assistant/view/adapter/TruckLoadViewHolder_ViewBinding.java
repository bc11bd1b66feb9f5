/*
 * Binds the sixteen views of a truck-load list row to the matching fields of a
 * TruckLoadViewHolder, and clears those fields again on unbind. The constructor resolves every
 * field from the row view by resource id. Unbind may run once per binding, and a second call
 * throws.
 */
package com.talritix.assistant.view.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class TruckLoadViewHolder_ViewBinding implements Unbinder {
    private TruckLoadViewHolder target;

    @UiThread
    public TruckLoadViewHolder_ViewBinding(TruckLoadViewHolder target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field when the id is missing from the row
        // or the view is not of the given type, so a layout change that drops or retypes one of
        // these views surfaces here rather than as a later null.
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
        target.waybillContent = Utils.findRequiredViewAsType(source, R.id.waybill_content, "field 'waybillContent'", LinearLayout.class);
        // tagSplit is a plain View, so it is looked up without a type check.
        target.tagSplit = Utils.findRequiredView(source, R.id.split, "field 'tagSplit'");
        target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", LinearLayout.class);
        target.tagFragment = Utils.findRequiredViewAsType(source, R.id.tag_fragment, "field 'tagFragment'", HorizontalScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TruckLoadViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so any later unbind call hits the check above
        // and throws.
        this.target = null;

        // Dropping the view references lets the row views be collected while the holder object
        // itself is still held.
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
        target.waybillContent = null;
        target.tagSplit = null;
        target.tag = null;
        target.tagFragment = null;
    }
}
