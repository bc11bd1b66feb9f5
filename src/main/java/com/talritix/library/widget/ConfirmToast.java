/*
 * Builds a toast whose content is an inflated layout showing an icon and a message, then shows or
 * cancels it on request. The static create method runs the private constructor, which builds the
 * toast only when the context is non-null. The shown flag records whether that happened, so show
 * and cancel quietly do nothing when the context was null.
 */
package com.talritix.library.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talritix.assistant.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ConfirmToast {
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConfirmIconType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ConfirmDuration {
    }

    public static final int ICON_SURE = 1;
    public static final int ICON_BECARE = 0;
    public static final int DURATION_SHORT = 0;
    public static final int DURATION_LONG = 1;

    /**
     * True once the toast and its custom view exist; show and cancel check it instead of testing
     * the toast for null.
     */
    private boolean shown = false;
    private CompatToast toast = null;

    private ConfirmToast(Context context, String msg, int duration, @ConfirmIconType int type) {
        if (context != null) {
            // The text is left empty because the message is shown through the custom view attached
            // below.
            toast = CompatToast.makeText(context, "", duration);
            View v = LayoutInflater.from(context).inflate(R.layout.lib_layout_mtoast, null);
            // Only type 0 (ICON_BECARE) gets the becare drawable; ICON_SURE and every other value,
            // such as 5, get the sure drawable.
            int icon = (type == 0) ? R.drawable.lib_mtoast_becare : R.drawable.lib_mtoast_sure;
            ImageView img = (ImageView) v.findViewById(R.id.mtoast_image);
            img.setImageResource(icon);
            TextView txv = (TextView) v.findViewById(R.id.mtoast_text);
            txv.setText(msg);
            toast.setView(v);
            shown = true;
        }
    }

    public static ConfirmToast create(Context context, String msg, int duration, @ConfirmIconType int type) {
        return new ConfirmToast(context, msg, duration, type);
    }

    public void show() {
        if (shown) {
            toast.show();
        }
    }

    public void cancel() {
        if (shown) {
            toast.cancel();
        }
    }
}
