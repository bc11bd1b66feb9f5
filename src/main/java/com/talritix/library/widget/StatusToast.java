/*
 * Builds a centred toast whose inflated layout shows a status icon and a message, then shows or
 * cancels it on request. The static create method calls the private constructor, which builds
 * everything only for a non-null context. The shown flag records whether that happened, so show
 * and cancel do nothing when the context was null.
 */
package com.talritix.library.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talritix.assistant.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class StatusToast {

    @Retention(RetentionPolicy.SOURCE)
    public @interface IconType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ToastDuration {
    }

    /**
     * 对号
     */
    public static final int TYPE_SUCCESS = 0;
    /**
     * 感叹号
     */
    public static final int TYPE_WARNING = 1;
    /**
     * 叉号
     */
    public static final int TYPE_ERROR = 2;
    /**
     * 失败
     */
    public static final int TYPE_FAILED = 3;


    /**
     * Passed straight to CompatToast.makeText as its duration.
     */
    public static final int DURATION_SHORT = 0;
    public static final int DURATION_LONG = 1;

    /**
     * True once the toast and its view exist; show and cancel rely on it to skip the null toast
     * left by a null context.
     */
    private boolean shown = false;
    private CompatToast toast = null;

    private StatusToast(Context context, String msg, int duration, @IconType int type) {
        if (context != null) {
            toast = CompatToast.makeText(context, "", duration);
            View v = LayoutInflater.from(context).inflate(R.layout.lib_layout_compat_mtoast, null);

            // any type other than the known ones shows the warning icon
            int icon = R.drawable.lib_compattoast_success;
            // Starts from the success icon, so TYPE_SUCCESS (0) keeps it; for example, type 2
            // picks error, type 3 picks failed, and types 1 or 7 pick warning.
            if (type == TYPE_ERROR) {
                icon = R.drawable.lib_compattoast_error;
            } else if (type == TYPE_FAILED) {
                icon = R.drawable.lib_compattoast_failed;
            } else if (type != TYPE_SUCCESS) {
                icon = R.drawable.lib_compattoast_warning;
            }
            ImageView img = (ImageView) v.findViewById(R.id.mtoast_image);
            img.setImageResource(icon);
            TextView txv = (TextView) v.findViewById(R.id.mtoast_text);
            txv.setText(msg);

            // Puts the toast in the middle of the screen with no x or y offset.
            toast.setGravity(Gravity.CENTER, 0, 0);

            toast.setView(v);
            // Set last, after every step above has succeeded without throwing.
            shown = true;
        }
    }

    public static StatusToast create(Context context, String msg, int duration, @IconType int type) {
        return new StatusToast(context, msg, duration, type);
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
