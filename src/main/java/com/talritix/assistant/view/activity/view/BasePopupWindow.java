/*
 * Supplies the common frame for full-screen filter popups: both constructors route to initView,
 * which inflates the subclass layout from getLayoutId(), binds its annotated views with
 * ButterKnife, applies a dimmed background plus focus and soft-input settings, and then calls
 * setup(). Because setup() runs inside the superclass constructor, a subclass's constructor body
 * and field initializers have not run yet at that point. Anything they set is only available after
 * setup() returns. Selections go back to the caller through OnSelectListener, and showAsDropDown
 * adjusts the height on one Android release.
 */
package com.talritix.assistant.view.activity.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.talritix.assistant.R;

public abstract class BasePopupWindow extends PopupWindow {

    public Context context;
    public OnSelectListener callback;
    /**
     * Only the three-argument constructor assigns activity; the two-argument one leaves it null.
     */
    public Activity activity;

    protected abstract int getLayoutId();

    public void onShown() {
    }

    protected abstract void setup();

    public interface OnSelectListener {
        void onSelected(Object obj);
    }

    public BasePopupWindow(Context context, OnSelectListener callback, Activity mActivity) {
        super();
        this.activity = mActivity;
        initView(context, callback);
    }

    public BasePopupWindow(Context context, OnSelectListener callback) {
        super(context);
        initView(context, callback);
    }

    private void initView(Context context, OnSelectListener callback) {
        this.context = context;
        this.callback = callback;

        final View view = LayoutInflater.from(context).inflate(getLayoutId(), null);

        // Binding comes before setup() so the subclass's bound view fields are already non-null
        // when setup() runs.
        ButterKnife.bind(this, view);

        final Drawable bg = context.getResources().getDrawable(R.drawable.shape_rect_s88000000_r0);
        setBackgroundDrawable(bg);
        setOutsideTouchable(false);
        setFocusable(true);
        setContentView(view);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        setup();
    }

    @Override
    public void showAsDropDown(View landView) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            // Android 7.0 上将高度限制为锚点下方的剩余空间
            Rect rect = new Rect();
            landView.getGlobalVisibleRect(rect);
            // With heightPixels 1920 and an anchor whose visible bottom is at 400 in screen
            // coordinates, h is 1520. The height stays set for later shows until setHeight is
            // called again.
            int h = landView.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(landView);
    }
}
