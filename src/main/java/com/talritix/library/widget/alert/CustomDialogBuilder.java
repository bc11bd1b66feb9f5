/*
 * Forwards every chained setter to the wrapped CustomDialog.Builder and returns this; create hands
 * back whatever that builder creates.
 */
package com.talritix.library.widget.alert;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Chained builder of a CustomDialog with a title, a message and up to two buttons.
 */
public class CustomDialogBuilder {

    /**
     * All state lives in this builder; this class holds nothing else.
     */
    private final CustomDialog.Builder builder;

    public CustomDialogBuilder(Activity activity) {
        builder = new CustomDialog.Builder(activity);
    }

    public CustomDialogBuilder title(String title) {
        builder.title(title);
        return this;
    }

    public CustomDialogBuilder message(String message) {
        builder.message(message);
        return this;
    }

    public CustomDialogBuilder positive(String text, DialogInterface.OnClickListener listener) {
        builder.positive(text, listener);
        return this;
    }

    public CustomDialogBuilder negative(String text, DialogInterface.OnClickListener listener) {
        builder.negative(text, listener);
        return this;
    }

    public CustomDialog create() {
        return builder.create();
    }
}
