/*
 * Connects a DeliveryBatchActivity.VH row holder to the views of one list item, then detaches them
 * again. The constructor looks up each view by id inside the row's root view and stores it in the
 * holder's fields. It also attaches click listeners that call the holder's modify, cancel, finish,
 * scanContinue, scanLoad and item methods. Views that get listeners are kept in this object's own
 * fields too, because unbind must reach them to remove those listeners after the holder's fields
 * are cleared. unbind may run only once per instance.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.library.widget.StampView;

public class DeliveryBatchActivity$VH_ViewBinding implements Unbinder {

    /**
     * Holder being bound. unbind sets it to null, which is how a second unbind call is detected.
     */
    private DeliveryBatchActivity.VH target;

    /**
     * Click target kept only so unbind can remove its listener; the same holds for the other View
     * fields below.
     */
    private View modifyView;

    private View cancelView;

    private View finishView;

    private View scanContinueView;

    private View scanLoadView;

    private View itemView;

    /**
     * Runs when VH calls ButterKnife.bind(this, itemView). Each required lookup fails, with the
     * quoted description in its message, if the id is absent from the row layout. A layout edit
     * that drops or renames one of these ids therefore fails when the row is created, not later in
     * bind.
     */
    @UiThread
    public DeliveryBatchActivity$VH_ViewBinding(final DeliveryBatchActivity.VH target, View source) {
        this.target = target;

        View view;
        target.tvBatchNum = Utils.findRequiredViewAsType(source, R.id.tv_batch_num, "field 'tvBatchNum'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", StampView.class);
        target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tvDriverName'", TextView.class);
        target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
        target.tvDriverPhone = Utils.findRequiredViewAsType(source, R.id.tv_driver_phone, "field 'tvDriverPhone'", TextView.class);
        target.tvGoodsInfo = Utils.findRequiredViewAsType(source, R.id.tv_goods_info, "field 'tvGoodsInfo'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        // For clickable fields the view is found once untyped and then cast for the field, so the
        // same instance carries both the field and the listener.
        view = Utils.findRequiredView(source, R.id.tv_tag1, "field 'tvModify' and method 'modify'");
        target.tvModify = Utils.castView(view, R.id.tv_tag1, "field 'tvModify'", TextView.class);
        modifyView = view;
        // DebouncingOnClickListener ignores a click that arrives too soon after another, so a
        // rapid double tap calls the holder method once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.modify();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tag2, "field 'tvCancel' and method 'cancel'");
        target.tvCancel = Utils.castView(view, R.id.tv_tag2, "field 'tvCancel'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tag3, "field 'tvFinish' and method 'finish'");
        target.tvFinish = Utils.castView(view, R.id.tv_tag3, "field 'tvFinish'", TextView.class);
        finishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finish();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tag4, "field 'tvScanContinue' and method 'scanContinue'");
        target.tvScanContinue = Utils.castView(view, R.id.tv_tag4, "field 'tvScanContinue'", TextView.class);
        scanContinueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.scanContinue();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tag5, "field 'tvScanLoad' and method 'scanLoad'");
        target.tvScanLoad = Utils.castView(view, R.id.tv_tag5, "field 'tvScanLoad'", TextView.class);
        scanLoadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.scanLoad();
            }
        });
        target.llActionBar = Utils.findRequiredViewAsType(source, R.id.ll_action_bar, "field 'llActionBar'", LinearLayout.class);
        // The row root gets a click handler only; the holder has no field for it.
        view = Utils.findRequiredView(source, R.id.ll_item, "method 'item'");
        itemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.item();
            }
        });
    }

    /**
     * Clears the holder's fields and the stored click targets, in that order, using the local copy
     * of target.
     */
    @Override
    @CallSuper
    public void unbind() {
        DeliveryBatchActivity.VH target = this.target;
        // A second call finds target already null and throws instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBatchNum = null;
        target.tvStatus = null;
        target.tvDriverName = null;
        target.tvCarNumber = null;
        target.tvDriverPhone = null;
        target.tvGoodsInfo = null;
        target.tvTime = null;
        target.tvModify = null;
        target.tvCancel = null;
        target.tvFinish = null;
        target.tvScanContinue = null;
        target.tvScanLoad = null;
        target.llActionBar = null;

        // Listeners are removed so the row views stop referencing the anonymous listeners, which
        // still hold the cleared holder.
        modifyView.setOnClickListener(null);
        modifyView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        finishView.setOnClickListener(null);
        finishView = null;
        scanContinueView.setOnClickListener(null);
        scanContinueView = null;
        scanLoadView.setOnClickListener(null);
        scanLoadView = null;
        itemView.setOnClickListener(null);
        itemView = null;
    }
}
