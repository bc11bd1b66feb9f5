/*
 * Shows a dialog whose content, theme, size, gravity, offsets and outside-touch behaviour are
 * configured through chained setters before show is called. onCreateDialog reads the theme and
 * content view. In full-screen mode it wraps the content in a translucent container sized to the
 * screen height minus the y offset. onResume then applies the gravity, a matching window
 * animation, the size and the offsets to the window. anchorTo turns an anchor view's position on
 * screen into offsets, and onDismiss detaches the content so the same view can be shown again,
 * then forwards the event to the registered listener.
 */
package com.talritix.library.widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.talritix.assistant.R;

import app.util.WindowFocusDispatcher;

import java.lang.ref.WeakReference;

/**
 * Position 可修饰的 Dialog，定位方式支持 {@code Gravity.XXX} 以及指定控件 View。
 * 在此基础上，还支持自定义偏移量(即以对应定位方式主导的)。
 * 同时支持样式切换。
 */
public class PositionedDialog extends DialogFragment {

    /**
     * Mirrors the WindowManager size constants so callers can pass them to setSize; the
     * full-screen path is taken only when the width equals MATCH_PARENT.
     */
    public static final int MATCH_PARENT = WindowManager.LayoutParams.MATCH_PARENT;

    public static final int WRAP_CONTENT = WindowManager.LayoutParams.WRAP_CONTENT;

    public static final int GRAVITY_TOP = Gravity.TOP;
    public static final int GRAVITY_BOTTOM = Gravity.BOTTOM;
    public static final int GRAVITY_START = Gravity.START;
    public static final int GRAVITY_END = Gravity.END;
    public static final int GRAVITY_CENTER = Gravity.CENTER;

    /**
     * Wrapped in a weak reference; {@link #dismissListenerHolder} keeps the listener reachable so
     * the callback still runs on dismissal.
     */
    private WeakReference<DialogInterface.OnDismissListener> dismissListener;

    private DialogInterface.OnDismissListener dismissListenerHolder;

    private String TAG = PositionedDialog.class.getName();

    /**
     * Defaults to CENTER. anchorTo changes it to START|TOP and setGravity overwrites it, so
     * whichever call comes last decides the gravity.
     */
    private int gravity = GRAVITY_CENTER;

    /**
     * Reused buffer that getLocationOnScreen fills with the anchor's x and then its y.
     */
    private final int[] location = new int[2];
    /**
     * Copied straight into the window's params.x and params.y in onResume, where they are read
     * relative to the current gravity.
     */
    private int offsetX = 0;
    private int offsetY = 0;
    private int width = WRAP_CONTENT;
    private int height = WRAP_CONTENT;

    /**
     * -1 means no theme was set, and onCreateDialog then uses Theme_DeviceDefault_Dialog.
     */
    private int themeResId = -1;

    private View contentView = null;

    /**
     * 弹框 在全屏下设置位置，其余动画与正常动作相同
     */
    private boolean fullScreen = false;

    /**
     * Created only in the full-screen path; onResume gives it a click listener that dismisses the
     * dialog when a click reaches the dimmed area.
     */
    private LinearLayout container = null;

    /**
     * Set by anchorTo and never cleared on this instance, so every later show also subtracts the
     * status bar height.
     */
    private boolean anchored = false;

    private Dialog dialog = null;

    private boolean cancelOnTouchOutside = true;


    /**
     * 设置弹出的总尺寸。
     *
     * @param width  宽度。
     * @param height 高度。
     */
    public PositionedDialog setSize(int width, int height) {
        this.width = width;
        this.height = height;

        return this;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Dialog settings below are read from fields at creation time, so setters called after
        // show take effect only the next time the dialog is created.
        dialog = new Dialog(getActivity(), themeResId == -1 ? android.R.style.Theme_DeviceDefault_Dialog : themeResId);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);

        if (contentView != null) {
            // All three conditions are needed (the full-screen flag, a MATCH_PARENT width and an
            // attached activity); otherwise the content view is set unchanged.
            if (fullScreen && width == MATCH_PARENT && getActivity() != null) {
                container = new LinearLayout(getActivity());
                container.setOrientation(LinearLayout.VERTICAL);

                DisplayMetrics outMetrics = getResources().getDisplayMetrics();

                // The content height is the screen height minus offsetY; for example, a 2340 px
                // screen with offsetY 300 gives 2040 px, so the content fills from the offset down
                // to the bottom.
                LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(width,
                        outMetrics.heightPixels - offsetY);

                contentView.setLayoutParams(lparams);
                container.addView(contentView);
                // An alpha of 0x4D is 77 out of 255, which gives the area around the content
                // roughly 30 percent black.
                container.setBackgroundColor(Color.argb(0x4D, 0, 0, 0));
                dialog.setContentView(container);

            } else {
                dialog.setContentView(contentView);
            }
        }


        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Detaches the content view from its parent so the same view can be added again the next
        // time the dialog is shown; skipped when it has no parent any more.
        if (contentView != null && contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeAllViews();
        }

        // The weakly held listener may already be gone; in that case no callback runs. When
        // present, the callback runs before the framework's own dismissal handling.
        if (dismissListener != null) {
            DialogInterface.OnDismissListener dismissListener = this.dismissListener.get();
            if (dismissListener != null) dismissListener.onDismiss(dialog);
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dialog field was set in onCreateDialog, which runs before onResume.
        Window window = dialog.getWindow();
        if (window != null) {
            WindowFocusDispatcher.getInstance().apply(window.getDecorView());
            // A transparent window background means only the content view's own background is
            // drawn.
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            window.setGravity(gravity);

            WindowManager.LayoutParams params = window.getAttributes();


            params.alpha = 1.0f;
            // dimAmount 0.2 sets how dark the area behind the dialog gets when the window dims
            // what is behind it.
            params.dimAmount = 0.2f;

            // Only the five single gravity constants select an animation; a combined value such as
            // the START|TOP set by anchorTo matches no case and leaves the window animation
            // unchanged.
            switch (gravity) {

                case GRAVITY_BOTTOM:
                    window.setWindowAnimations(R.style.AnimDialogAlignBottom);
                    break;

                case GRAVITY_TOP:
                    window.setWindowAnimations(R.style.AnimDialogAlignTop);
                    break;

                case GRAVITY_START:
                    window.setWindowAnimations(R.style.AnimDialogAlignLeft);
                    break;

                case GRAVITY_END:
                    window.setWindowAnimations(R.style.AnimDialogAlignRight);
                    break;

                case GRAVITY_CENTER:
                    window.setWindowAnimations(R.style.AnimDialogAlignCenter);
                    break;
            }


            // The offsets are measured from the edge that the gravity set above points to.
            params.x = offsetX;
            params.width = width;
            params.y = offsetY;
            params.height = height;

            // Subtracts the status bar height from the screen-based y that anchorTo computed; for
            // example, a y of 620 with a 72 px bar becomes 548.
            if (anchored) {
                params.y -= getStatusBarHeight(getResources());
            }

            // Uses the same condition as the full-screen path in onCreateDialog, but the container
            // is non-null only if that path actually ran.
            if (fullScreen && width == MATCH_PARENT) {
                if (container != null) {
                    container.setOnClickListener(view -> dismiss());
                }
            }


            // None of the parameter changes above reach the window until this call.
            window.setAttributes(params);
        }

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // An instance that is already added is removed first so super.show can add it again; the
        // removal is only committed here, not run at once.
        if (isAdded()) {
            manager.beginTransaction().remove(this).commit();
        }
        // A null or empty tag is replaced with the current time in milliseconds as a decimal
        // string.
        if (TextUtils.isEmpty(tag)) {
            super.show(manager, String.format("%d", System.currentTimeMillis()));
        } else {
            super.show(manager, tag);
        }
    }


    /**
     * Looks up the platform status_bar_height dimension by name; getIdentifier returns 0 when it
     * is not found, and the height is then taken as 0.
     */
    private int getStatusBarHeight(Resources resources) {
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public PositionedDialog setContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    public PositionedDialog setOffset(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        return this;
    }

    public PositionedDialog setThemeResId(int themeResId) {
        this.themeResId = themeResId;
        return this;
    }


    /**
     * 锚点，默认会将offsetX，offsetY 累加到 View的起点位置
     *
     * @param anchorView The view as anchor
     * @param offset     offset x,y,
     *                   if this params is null, the x,y will add location x,y;
     */
    public PositionedDialog anchorTo(View anchorView, int... offset) {

        // The offsets are reset first, so values from an earlier setOffset call are discarded.
        anchored = true;
        offsetX = offsetY = 0;

        // The varargs array may be empty, which keeps 0,0, or null when null is passed explicitly;
        // only the first two values are read.
        if (offset != null) {
            offsetX = offset.length > 0 ? offset[0] : offsetX;
            offsetY = offset.length > 1 ? offset[1] : offsetY;
        }

        // With a null view, only the anchored flag and the offsets change, and the gravity stays
        // as it was.
        if (anchorView != null) {
            gravity = Gravity.START | Gravity.TOP;
            int viewHeight = anchorView.getHeight();
            anchorView.getLocationOnScreen(location);
            offsetX += location[0];
            // Places the dialog's top-left corner at the anchor's bottom-left corner plus the
            // offset; for example, an anchor at (40, 500) with height 120 and offset (10, 0) gives
            // x 50 and y 620. The anchor must already be laid out, otherwise its height and
            // location read as 0.
            offsetY += location[1] + viewHeight;

        }


        return this;
    }


    /**
     * 重设外部给定的重力位置。
     *
     * @param gravity 重力位置。
     */
    public PositionedDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public PositionedDialog setFullScreenContent(View contentView, boolean isFullScreen) {
        this.contentView = contentView;
        // With the flag on and a MATCH_PARENT width, onCreateDialog wraps this view in the
        // full-screen container.
        this.fullScreen = isFullScreen;
        return this;
    }

    public PositionedDialog setCancelOnTouchOutside(boolean isCancel) {
        this.cancelOnTouchOutside = isCancel;
        return this;
    }

    public PositionedDialog setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        // A strong copy is kept next to the weak reference so the listener stays reachable while
        // this dialog holds it.
        this.dismissListener = new WeakReference<>(dismissListener);
        this.dismissListenerHolder = dismissListener;
        return this;
    }
}
