/*
 * Overrides three PositionedDialog setters only to narrow their return type, so chained calls stay
 * typed as PopupDialog; each just delegates and returns this.
 */
package com.talritix.library.widget;

import android.view.Gravity;
import android.view.View;

/**
 * PositionedDialog whose setters chain as PopupDialog.
 */
public class PopupDialog extends PositionedDialog {

    /**
     * The same value as Gravity.BOTTOM, for passing to setGravity.
     */
    public static final int BOTTOM = Gravity.BOTTOM;

    @Override
    public PopupDialog setContentView(View contentView) {
        super.setContentView(contentView);
        return this;
    }

    @Override
    public PopupDialog setSize(int width, int height) {
        super.setSize(width, height);
        return this;
    }

    @Override
    public PopupDialog setGravity(int gravity) {
        super.setGravity(gravity);
        return this;
    }
}
