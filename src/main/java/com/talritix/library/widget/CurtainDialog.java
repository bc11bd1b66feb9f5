/*
 * Shows a caller-supplied view inside a full-width panel dialog hosted through a FragmentManager.
 * Builder collects the content view, the cancel-on-touch-outside flag and the manager. create
 * passes them to createDialog, which inflates the panel, adds the content view to its content
 * container and wraps the panel in a PositionedDialog. show and dismiss then act on that one
 * dialog, and the panel's cancel area dismisses it too.
 */
package com.talritix.library.widget;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talritix.assistant.R;

public class CurtainDialog {

    private PositionedDialog dialog     = null;
    private FragmentManager fragmentManager = null;

    public static class Builder {

        private Context         context;
        private FragmentManager fragmentManager;

        private boolean cancelable;
        private View    contentView;

        public Builder(Activity activity, FragmentManager fragmentManager) {

            this.context            = activity;
            this.fragmentManager    = fragmentManager;
        }

        public Builder(Context context, FragmentManager fragmentManager) {

            this.context            = context;
            this.fragmentManager    = fragmentManager;
        }

        public Builder setContentView(View view) {

            this.contentView = view;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {

            this.cancelable = cancelable;
            return this;
        }

        public CurtainDialog create() {

            // Each call builds a new CurtainDialog from the values set so far, so setters called
            // afterwards do not affect it.
            return new CurtainDialog().createDialog(this.context, this.contentView, this.cancelable, this.fragmentManager);
        }
    }

    public static Builder builder(Context context, FragmentManager fragmentManager) {

        return new Builder(context, fragmentManager);
    }

    private CurtainDialog createDialog(Context context, View view, boolean cancelable, FragmentManager fragmentManager) {

        this.fragmentManager = fragmentManager;

        View panelView = LayoutInflater.from(context).inflate(R.layout.library_dialog_curtain_panel, null);

        LinearLayout contentContainer = panelView.findViewById(R.id.content);

        // The content view becomes a child here, so it must not already have a parent.
        contentContainer.addView(view);

        // The cancel area goes through dismiss, so it gets the same isAdded check as a caller's
        // dismiss.
        panelView.findViewById(R.id.cancel_area).setOnClickListener(v -> dismiss());

        this.dialog = new PositionedDialog()
                .setContentView(panelView)
                .setCancelOnTouchOutside(cancelable)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        return this;
    }

    public void show() {
        if (this.dialog != null) {
            try {
                // Any exception from showing is printed and dropped, so show does not throw.
                dialog.show(this.fragmentManager, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void dismiss() {

        // isAdded skips a dialog that was never shown or is already removed.
        if (this.dialog != null && this.dialog.isAdded()) {
            this.dialog.dismiss();
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {

        // dialog is only set by createDialog, so this needs an instance obtained from create.
        dialog.setOnDismissListener(onDismissListener);
    }
}
