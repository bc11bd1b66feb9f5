/*
 * Binds the four text views of a MsgListActivity.WageViewHolder row, found by id within the row
 * view, and nulls them again on unbind, which throws if called a second time.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class MsgListActivity$WageViewHolder_ViewBinding implements Unbinder {
    private MsgListActivity.WageViewHolder target;

    @UiThread
    public MsgListActivity$WageViewHolder_ViewBinding(MsgListActivity.WageViewHolder target, View source) {
        this.target = target;

        // wage
        target.mTvMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvMsgTime'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        // The view with id show_detail must be a TextView or a subclass for this typed lookup to
        // succeed.
        target.mTvShowDetail = Utils.findRequiredViewAsType(source, R.id.show_detail, "field 'mTvShowDetail'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is nulled before the fields are cleared, so a repeated call fails at the check
        // instead of clearing again.
        MsgListActivity.WageViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // wage
        target.mTvMsgTime = null;
        target.mTvTitle = null;
        target.mTvContent = null;
        target.mTvShowDetail = null;
    }
}
