/*
 * Connects a DriverSpecialLineBatchDetailActivity to its layout. Fourteen views, including an
 * MTable and two RecyclerViews, are looked up by id and written into the activity's fields, and
 * the bottom button gets a debounced handler that calls clickAddTrace. unbind must run at most
 * once; it clears every field and detaches the button's listener, after which the activity must
 * not touch those views.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.library.widget.MTable;

public class DriverSpecialLineBatchDetailActivity_ViewBinding implements Unbinder {
    private DriverSpecialLineBatchDetailActivity target;

    /**
     * Holds the bottom button separately so its listener can be removed in unbind after the target
     * reference is dropped.
     */
    private View btnBottomView;

    @UiThread
    public DriverSpecialLineBatchDetailActivity_ViewBinding(DriverSpecialLineBatchDetailActivity target) {
        // Searches from the window's decor view, so setContentView must have run before this
        // constructor.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DriverSpecialLineBatchDetailActivity_ViewBinding(final DriverSpecialLineBatchDetailActivity target, View source) {
        this.target = target;

        // A missing id or a view of the wrong class makes the lookup throw IllegalStateException
        // naming the field in quotes, so the layout and the field types must stay in step.
        target.mTvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'mTvStart'", TextView.class);
        target.mTvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'mTvEnd'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTable = Utils.findRequiredViewAsType(source, R.id.table, "field 'mTable'", MTable.class);
        target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", TextView.class);
        target.mRvView = Utils.findRequiredViewAsType(source, R.id.rv_view, "field 'mRvView'", RecyclerView.class);
        target.mTvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'mTvOrderCount'", TextView.class);
        target.mTvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'mTvWeight'", TextView.class);
        target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
        target.mLlOrderInfo = Utils.findRequiredViewAsType(source, R.id.ll_order_info, "field 'mLlOrderInfo'", LinearLayout.class);
        target.mLlGoodsInfo = Utils.findRequiredViewAsType(source, R.id.ll_goods_info, "field 'mLlGoodsInfo'", LinearLayout.class);
        target.mRvPoint = Utils.findRequiredViewAsType(source, R.id.rv_point, "field 'mRvPoint'", RecyclerView.class);
        target.mLlRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'mLlRemark'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_bottom, "field 'mBtnBottom' and method 'clickAddTrace'");
        // The field is typed as TextView, so the cast succeeds for a Button or any other TextView
        // subclass placed at this id.
        target.mBtnBottom = Utils.castView(view, R.id.btn_bottom, "field 'mBtnBottom'", TextView.class);
        btnBottomView = view;
        // Debounced so a quick double tap on the button runs clickAddTrace once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickAddTrace();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DriverSpecialLineBatchDetailActivity target = this.target;
        // Clearing twice is an error; the target is nulled before its fields, so a repeated call
        // is caught here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvStart = null;
        target.mTvEnd = null;
        target.mTvTime = null;
        target.mTable = null;
        target.mTvAmount = null;
        target.mRvView = null;
        target.mTvOrderCount = null;
        target.mTvWeight = null;
        target.mTvRemark = null;
        target.mLlOrderInfo = null;
        target.mLlGoodsInfo = null;
        target.mRvPoint = null;
        target.mLlRemark = null;
        target.mBtnBottom = null;

        btnBottomView.setOnClickListener(null);
        btnBottomView = null;
    }
}
