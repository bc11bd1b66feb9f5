/*
 * Looks up the feedback screen's views inside a given root and assigns them to FeedbackActivity
 * fields: content text, photo grid, text counter, phone input and the update-notice row with its
 * text. Each lookup is required, so a missing id or a wrong view type fails while the binding is
 * being constructed. unbind only drops the activity reference and may be called once.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

/**
 * Binds the feedback screen's text, phone, photo grid and update notice (the first commit has no binding for it).
 */
public class FeedbackActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. It is set in the constructor and cleared by unbind.
     */
    private FeedbackActivity target;

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
        this.target = target;
        // The quoted string names the field, so a failed lookup reports which one is missing.
        target.mContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mContent'", EditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_array, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvTextCount = Utils.findRequiredViewAsType(source, R.id.tv_text_count, "field 'mTvTextCount'", TextView.class);
        target.mEtTelephone = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mEtTelephone'", EditText.class);
        target.mLLUpdateNotice = Utils.findRequiredViewAsType(source, R.id.ll_update_notice, "field 'mLLUpdateNotice'", LinearLayout.class);
        target.mTvUpdateNotice = Utils.findRequiredViewAsType(source, R.id.tv_update_notice, "field 'mTvUpdateNotice'", TextView.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws, because the reference is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
    }
}
