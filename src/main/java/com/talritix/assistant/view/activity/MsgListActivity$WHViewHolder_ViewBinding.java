/*
 * Binds the eight views of a MsgListActivity.WHViewHolder row to its fields, and clears them on
 * unbind. The constructor finds each required id inside the row view passed as source. It fails
 * with an IllegalStateException if an id is missing or its view has another type. It keeps the
 * holder so that unbind, which succeeds only once, can null every field.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class MsgListActivity$WHViewHolder_ViewBinding implements Unbinder {
    private MsgListActivity.WHViewHolder target;

    @UiThread
    public MsgListActivity$WHViewHolder_ViewBinding(MsgListActivity.WHViewHolder target, View source) {
        this.target = target;

        // The ids tv_msg_time and tv_trade_time are also looked up by the VH binding. Each lookup
        // searches only within this row's source view, so the matches do not clash.
        target.mTvMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_msg_time, "field 'mTvMsgTime'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_wh_title, "field 'mTvTitle'", TextView.class);
        target.mIvFlag = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'mIvFlag'", ImageView.class);
        target.mTvTradeNo = Utils.findRequiredViewAsType(source, R.id.tv_trade_no, "field 'mTvTradeNo'", TextView.class);
        target.mTvTradeTime = Utils.findRequiredViewAsType(source, R.id.tv_trade_time, "field 'mTvTradeTime'", TextView.class);
        target.mTvTradeAmount = Utils.findRequiredViewAsType(source, R.id.tv_trade_amount, "field 'mTvTradeAmount'", TextView.class);
        target.mTvTradeType = Utils.findRequiredViewAsType(source, R.id.tv_trade_type, "field 'mTvTradeType'", TextView.class);
        target.rlDetail = Utils.findRequiredViewAsType(source, R.id.rl_detail, "field 'rlDetail'", RelativeLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        MsgListActivity.WHViewHolder target = this.target;
        // Repeated unbind calls fail here, because target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvMsgTime = null;
        target.mTvTitle = null;
        target.mIvFlag = null;
        target.mTvTradeNo = null;
        target.mTvTradeTime = null;
        target.mTvTradeAmount = null;
        target.mTvTradeType = null;
        target.rlDetail = null;
    }
}
