/*
 * Binds one row holder of the trade-detail list to its inflated row view. The constructor finds
 * fifteen views by id under source and stores each in the matching holder field. unbind nulls
 * those fields again and may run only once. Unlike the activity binding there is no click wiring,
 * so no view is kept on this object.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class PayVehicleTradeDetailActivity$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being bound. unbind sets it to null, which is how a repeat call is detected.
     */
    private PayVehicleTradeDetailActivity.ViewHolder target;

    /**
     * Called with the row's root view, which every lookup below searches.
     */
    @UiThread
    public PayVehicleTradeDetailActivity$ViewHolder_ViewBinding(PayVehicleTradeDetailActivity.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the requested class, and
        // the quoted text names the field in that error message.
        target.mTvNeedPay = Utils.findRequiredViewAsType(source, R.id.tv_need_pay, "field 'mTvNeedPay'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvItem0Title = Utils.findRequiredViewAsType(source, R.id.tv_item0_title, "field 'mTvItem0Title'", TextView.class);
        target.mTvItem0Info = Utils.findRequiredViewAsType(source, R.id.tv_item0_info, "field 'mTvItem0Info'", TextView.class);
        target.mTvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'mTvCarNum'", TextView.class);
        target.mLlItem0 = Utils.findRequiredViewAsType(source, R.id.ll_item0, "field 'mLlItem0'", LinearLayout.class);
        target.mTvItem1Title = Utils.findRequiredViewAsType(source, R.id.tv_item1_title, "field 'mTvItem1Title'", TextView.class);
        target.mTvItem1Info = Utils.findRequiredViewAsType(source, R.id.tv_item1_info, "field 'mTvItem1Info'", TextView.class);
        target.mLlItem1 = Utils.findRequiredViewAsType(source, R.id.ll_item1, "field 'mLlItem1'", LinearLayout.class);
        target.mTvItem2Title = Utils.findRequiredViewAsType(source, R.id.tv_item2_title, "field 'mTvItem2Title'", TextView.class);
        target.mTvItem2Info = Utils.findRequiredViewAsType(source, R.id.tv_item2_info, "field 'mTvItem2Info'", TextView.class);
        target.mLlItem2 = Utils.findRequiredViewAsType(source, R.id.ll_item2, "field 'mLlItem2'", LinearLayout.class);
        target.mTvItem3Title = Utils.findRequiredViewAsType(source, R.id.tv_item3_title, "field 'mTvItem3Title'", TextView.class);
        target.mTvItem3Info = Utils.findRequiredViewAsType(source, R.id.tv_item3_info, "field 'mTvItem3Info'", TextView.class);
        // Each of the four item groups, 0 to 3, gets a title, an info text and its enclosing
        // LinearLayout.
        target.mLlItem3 = Utils.findRequiredViewAsType(source, R.id.ll_item3, "field 'mLlItem3'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PayVehicleTradeDetailActivity.ViewHolder target = this.target;
        // Throws on a second call, after target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the holder's references to the row views once the binding is
        // released.
        target.mTvNeedPay = null;
        target.mTvTime = null;
        target.mTvItem0Title = null;
        target.mTvItem0Info = null;
        target.mTvCarNum = null;
        target.mLlItem0 = null;
        target.mTvItem1Title = null;
        target.mTvItem1Info = null;
        target.mLlItem1 = null;
        target.mTvItem2Title = null;
        target.mTvItem2Info = null;
        target.mLlItem2 = null;
        target.mTvItem3Title = null;
        target.mTvItem3Info = null;
        target.mLlItem3 = null;
    }
}
