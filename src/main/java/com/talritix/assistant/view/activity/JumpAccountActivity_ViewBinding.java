/*
 * Connects JumpAccountActivity's fields to the views in its layout and routes clicks on five of
 * those views to the activity's handler methods. Each view is looked up by id under the given
 * root, cast to the field's type and stored. Clicks go through DebouncingOnClickListener, which
 * drops a click that arrives while an earlier one is still pending. unbind reverses all of this
 * and may be called only once.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.library.widget.EditCancelText;

public class JumpAccountActivity_ViewBinding implements Unbinder {
    private JumpAccountActivity target;

    /**
     * Kept apart from the activity's fields so that unbind can still detach the click listeners
     * after those fields are nulled.
     */
    private View viewTvJump;
    private View viewTvJumpTo;
    private View viewTvJumpBack;
    private View viewIvDelAccount;
    private View viewLlAccount;

    @UiThread
    public JumpAccountActivity_ViewBinding(JumpAccountActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set when this
        // runs, as onCreate does by calling setContentView before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JumpAccountActivity_ViewBinding(final JumpAccountActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout; the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.tv_jump, "field 'mTvJump' and method 'onMTvJumpClicked'");
        target.mTvJump = Utils.castView(view, R.id.tv_jump, "field 'mTvJump'", TextView.class);
        viewTvJump = view;
        // Each click handler calls straight into the activity's matching @OnClick method;
        // debouncing means a quick double tap reaches it only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMTvJumpClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_jump_to, "field 'mTvJumpTo' and method 'onMTvJumpToClicked'");
        target.mTvJumpTo = Utils.castView(view, R.id.tv_jump_to, "field 'mTvJumpTo'", TextView.class);
        viewTvJumpTo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMTvJumpToClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_jump_back, "field 'mTvJumpBack' and method 'onMTvJumpBackClicked'");
        target.mTvJumpBack = Utils.castView(view, R.id.tv_jump_back, "field 'mTvJumpBack'", TextView.class);
        viewTvJumpBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMTvJumpBackClicked();
            }
        });
        // Views without click handlers are found and cast in one call.
        target.mLlBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'mLlBtn'", LinearLayout.class);
        target.mIvId = Utils.findRequiredViewAsType(source, R.id.iv_id, "field 'mIvId'", ImageView.class);
        target.mEtId = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'mEtId'", EditCancelText.class);
        target.mIvAccount = Utils.findRequiredViewAsType(source, R.id.iv_account, "field 'mIvAccount'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_del_account, "field 'mIvDelAccount' and method 'onViewClicked'");
        target.mIvDelAccount = Utils.castView(view, R.id.iv_del_account, "field 'mIvDelAccount'", ImageView.class);
        viewIvDelAccount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_account, "field 'mLlAccount' and method 'onMLlAccountClicked'");
        target.mLlAccount = Utils.castView(view, R.id.ll_account, "field 'mLlAccount'", LinearLayout.class);
        viewLlAccount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMLlAccountClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        JumpAccountActivity target = this.target;
        // A second unbind fails here, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvJump = null;
        target.mTvJumpTo = null;
        target.mTvJumpBack = null;
        target.mLlBtn = null;
        target.mIvId = null;
        target.mEtId = null;
        target.mIvAccount = null;
        target.mIvDelAccount = null;
        target.mTvAccount = null;
        target.mLlAccount = null;

        // Removing the listeners drops the views' references to the activity through the click
        // callbacks.
        viewTvJump.setOnClickListener(null);
        viewTvJump = null;
        viewTvJumpTo.setOnClickListener(null);
        viewTvJumpTo = null;
        viewTvJumpBack.setOnClickListener(null);
        viewTvJumpBack = null;
        viewIvDelAccount.setOnClickListener(null);
        viewIvDelAccount = null;
        viewLlAccount.setOnClickListener(null);
        viewLlAccount = null;
    }
}
