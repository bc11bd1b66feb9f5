/*
 * Binds the create-order screen's views into CreateOrderActivity's fields and routes clicks on the
 * title bar, the save text, the background mask and the gross-profit text to title(), save(), bg()
 * and gross(). Lookups start from a source view, which is the window's decor view by default. Each
 * lookup must succeed, or construction throws. The four clicked views are kept here so that
 * unbind() can later detach their listeners. unbind() nulls every field and may run only once per
 * binding.
 */
package com.talritix.assistant.view.activity.order;

import android.view.View;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextEdit;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewCollection;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewDeliverGoodsInfo;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewFreightInfo;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewGoodsInfo;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewPayInfo;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewReceiptGoodsInfo;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewRouteInfo;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewTransport;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

/**
 * Binds a CreateOrderActivity's fields to its child views and its buttons to their click handlers.
 */
public class CreateOrderActivity_ViewBinding implements Unbinder {

    /**
     * The activity being filled. The constructor sets it and unbind() nulls it, so null means the
     * bindings are already cleared.
     */
    private CreateOrderActivity target;

    /**
     * These views received a click listener and are kept only so unbind() can remove it. The
     * tv_gross_profit view is kept here although the activity has no field for it.
     */
    private View view_tv_save;
    private View view_ll_title;
    private View view_vbg;
    private View view_tv_gross_profit;

    @UiThread
    public CreateOrderActivity_ViewBinding(CreateOrderActivity target) {
        // The window's decor view is the search root, so any id in the activity's whole view tree
        // can be found. The content view must already be set, or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreateOrderActivity_ViewBinding(final CreateOrderActivity target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws IllegalStateException naming the field and method when the id is
        // absent under source, and castView throws if the view is not a LinearLayout. The one
        // found view serves as field, click target and kept reference.
        view = Utils.findRequiredView(source, R.id.ll_title, "field 'mLlTitle' and method 'title'");
        target.mLlTitle = Utils.castView(view, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
        view_ll_title = view;
        // The debouncing listener drops a click that arrives before its reset runs, so a quick
        // double tap calls title() only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.title();
            }
        });
        // findRequiredViewAsType does the lookup and the cast in one step and fails with the field
        // name in its message.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mIvTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'mIvTitle'", ImageView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mCbScanPay = Utils.findRequiredViewAsType(source, R.id.cb_scan_pay, "field 'mCbScanPay'", CheckBox.class);
        target.mCbOrder = Utils.findRequiredViewAsType(source, R.id.cb_order, "field 'mCbOrder'", CheckBox.class);
        target.mCbLabel = Utils.findRequiredViewAsType(source, R.id.cb_label, "field 'mCbLabel'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'save'");
        target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
        view_tv_save = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.save();
            }
        });
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
        // This field holds the view with id order_tool_panel.
        target.mCoteSug = Utils.findRequiredViewAsType(source, R.id.order_tool_panel, "field 'mCoteSug'", CreateOrderTextEdit.class);
        view = Utils.findRequiredView(source, R.id.vbg, "field 'mVbg' and method 'bg'");
        target.mVbg = Utils.castView(view, R.id.vbg, "field 'mVbg'", View.class);
        view_vbg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bg();
            }
        });
        target.mCovdgiRouteInfo = Utils.findRequiredViewAsType(source, R.id.order_route_info, "field 'mCovdgiRouteInfo'", CreateOrderViewRouteInfo.class);
        target.mCovdgiDeliverGoodsInfo = Utils.findRequiredViewAsType(source, R.id.order_deliver_goods_info, "field 'mCovdgiDeliverGoodsInfo'", CreateOrderViewDeliverGoodsInfo.class);
        target.mCovdgiReceiptGoodsInfo = Utils.findRequiredViewAsType(source, R.id.order_receipt_goods_info, "field 'mCovdgiReceiptGoodsInfo'", CreateOrderViewReceiptGoodsInfo.class);
        target.mCovdgiGoodsInfo = Utils.findRequiredViewAsType(source, R.id.order_goods_info, "field 'mCovdgiGoodsInfo'", CreateOrderViewGoodsInfo.class);
        target.mCovdgiFreightInfo = Utils.findRequiredViewAsType(source, R.id.order_freight_info, "field 'mCovdgiFreightInfo'", CreateOrderViewFreightInfo.class);
        target.mCovdgiPayInfo = Utils.findRequiredViewAsType(source, R.id.order_pay_info, "field 'mCovdgiPayInfo'", CreateOrderViewPayInfo.class);
        target.mCovdgiTransportInfo = Utils.findRequiredViewAsType(source, R.id.order_transport_info, "field 'mCovdgiTransportInfo'", CreateOrderViewTransport.class);
        target.mCovdgiCollectionInfo = Utils.findRequiredViewAsType(source, R.id.order_collection_info, "field 'mCovdgiCollectionInfo'", CreateOrderViewCollection.class);
        target.mRlGrossProfit = Utils.findRequiredViewAsType(source, R.id.rl_gross_profit, "field 'mRlGrossProfit'", RelativeLayout.class);
        // @OnClick(5304): the library id numbering puts 5304 between tv_general (5295) and tv_history (5311).
        view = Utils.findRequiredView(source, R.id.tv_gross_profit, "method 'gross'");
        // This is a click-only binding: the view is looked up just to attach gross(), and no
        // activity field refers to it.
        view_tv_gross_profit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gross();
            }
        });
        target.mSCollectionInfoLine = Utils.findRequiredViewAsType(source, R.id.s_collection_info_line, "field 'mSCollectionInfoLine'", Space.class);
        target.mNestScrollView = Utils.findRequiredViewAsType(source, R.id.nest_scroll_view, "field 'mNestScrollView'", NestedScrollView.class);
        target.mFlCreateSave = Utils.findRequiredViewAsType(source, R.id.fl_create_save, "field 'mFlCreateSave'", FrameLayout.class);
        target.mFlEditSave = Utils.findRequiredViewAsType(source, R.id.fl_edit_save, "field 'mFlEditSave'", FrameLayout.class);
        target.mTvEditSave = Utils.findRequiredViewAsType(source, R.id.tv_edit_save, "field 'mTvEditSave'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateOrderActivity target = this.target;
        // A second call finds target null and throws instead of clearing the bindings twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the guard above already holds if a later step
        // fails.
        this.target = null;

        // Every bound field is nulled so the activity keeps no references to its views after
        // unbind.
        target.mLlTitle = null;
        target.mTvTitle = null;
        target.mIvTitle = null;
        target.mToolbar = null;
        target.mCbScanPay = null;
        target.mCbOrder = null;
        target.mCbLabel = null;
        target.mTvSave = null;
        target.mLlContent = null;
        target.mCoteSug = null;
        target.mVbg = null;
        target.mCovdgiRouteInfo = null;
        target.mCovdgiDeliverGoodsInfo = null;
        target.mCovdgiReceiptGoodsInfo = null;
        target.mCovdgiGoodsInfo = null;
        target.mCovdgiFreightInfo = null;
        target.mCovdgiPayInfo = null;
        target.mCovdgiTransportInfo = null;
        target.mCovdgiCollectionInfo = null;
        target.mRlGrossProfit = null;
        target.mSCollectionInfoLine = null;
        target.mNestScrollView = null;
        target.mFlCreateSave = null;
        target.mFlEditSave = null;
        target.mTvEditSave = null;

        // Removing each listener also drops the anonymous listener's reference to the activity.
        // The removal order differs from the binding order, which does not matter because the
        // views are independent.
        view_tv_save.setOnClickListener(null);
        view_tv_save = null;
        view_ll_title.setOnClickListener(null);
        view_ll_title = null;
        view_vbg.setOnClickListener(null);
        view_vbg = null;
        view_tv_gross_profit.setOnClickListener(null);
        view_tv_gross_profit = null;
    }
}
