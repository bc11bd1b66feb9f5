package com.talritix.library.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.google.android.material.snackbar.Snackbar;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import com.talritix.assistant.R;

/**
 * Fluent wrapper around a Snackbar that forces the message text to white; each method guards
 * against a null snackbar and returns this for chaining.
 */
public class SnackbarWrapper {

    private Snackbar snackbar = null;

    @Retention(RetentionPolicy.SOURCE)
    public @interface SnackbarDuration {
    }


    @Retention(RetentionPolicy.SOURCE)
    public @interface SnackbarType {
    }

    /**
     * Show the Snackbar until it is dismissed or another one is shown.
     */
    public static final int DURATION_INDEFINITE = Snackbar.LENGTH_INDEFINITE;

    /**
     * Show the Snackbar for a short period of time.
     */
    public static final int DURATION_SHORT = Snackbar.LENGTH_SHORT;

    public static final int DURATION_DEFAULT = 0;

    public static final int DURATION_LONG = Snackbar.LENGTH_LONG;


    /**
     * The type argument is accepted but not used when building the snackbar.
     */
    private SnackbarWrapper(@NonNull View view, @NonNull CharSequence resId,
                            int duration, @SnackbarType int type) {

        snackbar = Snackbar.make(view, resId, duration);
        // Looks up the snackbar's text view by id in its root view so its colour can be changed;
        // the lookup assumes that id exists in the snackbar layout.
        TextView tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        tv.setTextColor(view.getContext().getResources().getColor(android.R.color.white));
    }


    /**
     * 生成 snackbar
     *
     * @param view     父布局容器 coordinatorLayout
     * @param resId    提示信息 resId
     * @param duration 时长
     * @return snackbar 信息
     */
    public static SnackbarWrapper makeFromResource(@NonNull View view, @StringRes int resId, int duration) {
        // The string resource is resolved through the view's context before the snackbar is built.
        return new SnackbarWrapper(view, view.getContext().getString(resId), duration, DURATION_LONG);
    }

    /**
     * 是否显示
     */
    public boolean isShown() {
        if (null != snackbar) {
            return snackbar.isShown();
        }
        return false;
    }

    /**
     * 是否显示或者被列入队列显示
     */
    public boolean isShownOrQueued() {
        if (null != snackbar) {
            return snackbar.isShownOrQueued();
        }
        return false;
    }

    /**
     * 显示snackbar
     */
    public SnackbarWrapper show() {
        if (null != snackbar) {
            snackbar.show();
        }
        return this;
    }

    /**
     * 生成 snackbar
     *
     * @param view     父布局容器 coordinatorLayout
     * @param msg      提示信息
     * @param duration 时长
     * @return snackbar 信息
     */
    public static SnackbarWrapper make(@NonNull View view,
                                       @NonNull CharSequence msg,
                                       int duration) {

        return new SnackbarWrapper(view, msg, duration, DURATION_LONG);
    }


    /**
     * 生成 snackbar
     *
     * @param view     父布局容器 coordinatorLayout
     * @param resId    提示信息 resId
     * @param duration 时长
     * @return snackbar 信息
     */
    public static SnackbarWrapper makeFromResourceWithType(@NonNull View view, @StringRes int resId, int duration, @SnackbarType int type) {
        return new SnackbarWrapper(view, view.getContext().getString(resId), duration, type);
    }

    /**
     * 生成 snackbar
     *
     * @param view     父布局容器 coordinatorLayout
     * @param msg      提示信息
     * @param duration 时长
     * @return snackbar 信息
     */
    public static SnackbarWrapper makeWithType(@NonNull View view,
                                               @NonNull CharSequence msg,
                                               int duration, @SnackbarType int type) {

        return new SnackbarWrapper(view, msg, duration, type);
    }

    /**
     * 添加action
     *
     * @param text     文本
     * @param listener 监听器
     */
    public SnackbarWrapper setAction(CharSequence text, View.OnClickListener listener) {

        if (null != snackbar) {
            snackbar.setAction(text, listener);
        }

        return this;
    }

    /**
     * 添加 action
     *
     * @param resId    资源文件
     * @param listener 监听器
     */

    public SnackbarWrapper setActionResource(@StringRes int resId, View.OnClickListener listener) {

        if (null != snackbar) {
            snackbar.setAction(resId, listener);
        }

        return this;
    }

    /**
     * 取消
     */
    public SnackbarWrapper dismiss() {
        if (null != snackbar) {
            snackbar.dismiss();
        }
        return this;
    }
}
