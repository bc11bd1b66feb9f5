/*
 * Full-screen guide dialog that ignores taps outside its content and closes when tvKnow is
 * clicked. Only the single-argument constructor inflates the layout and binds the button.
 */
package com.talritix.assistant.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;

public class AccountManagerGuideDialog extends Dialog{
    private Context context;

    @BindView(5382)
    TextView tvKnow;

    public AccountManagerGuideDialog(Context context) {
        super(context, R.style.pay_password_dialog);
        this.context = context;
        this.setContentView(R.layout.ass_dialog_account_guide);
        ButterKnife.bind(this);

        this.setCanceledOnTouchOutside(false);
        // Both dimensions match the parent, so the content covers the whole window.
        WindowManager.LayoutParams wp = this.getWindow().getAttributes();
        wp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wp.height = ViewGroup.LayoutParams.MATCH_PARENT;

        tvKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Stores the context only. No layout is inflated and nothing is bound, so tvKnow stays null.
     */
    public AccountManagerGuideDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    protected AccountManagerGuideDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }
}
