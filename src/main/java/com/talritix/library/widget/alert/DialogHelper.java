/*
 * Builds CustomDialog instances in two styles. An instance keeps one CustomDialog.Builder for its
 * whole life, and its chained setters forward to that builder. Each static createDialog overload
 * makes its own builder, fills in a title or bold title, a message or custom view and buttons,
 * then returns the dialog without showing it. In the static overloads, each button handler that
 * takes a caller listener calls it before dismissing the dialog, so the listener runs while the
 * dialog is still showing. Button labels come either from the caller or from the library_sure and
 * library_cancel strings.
 */
package com.talritix.library.widget.alert;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.talritix.assistant.R;

public class DialogHelper {

    /**
     * Kept only to be handed back by getContext; the constructor takes an Activity, so the value
     * held under the Context type is always an Activity.
     */
    private Context context;

    /**
     * Shared by every setter and by getDialog, so settings pile up on this one builder across
     * calls on the same helper.
     */
    private CustomDialog.Builder builder;

    /**
     * The stored context and the builder both use the same activity.
     */
    public DialogHelper(Activity context) {
        this.context = context;
        builder = new CustomDialog.Builder(context);
    }

    public DialogHelper setMessage(String message) {
        builder.message(message);
        return this;
    }
    public DialogHelper setTitle(String title){
        builder.title(title);
        return this;
    }

    public DialogHelper setSubtitle(String subtitle) {
        builder.titleSecond(subtitle);
        return this;
    }

    public DialogHelper setMessage(SpannableStringBuilder message) {
        builder.message(message);
        return this;
    }

    public DialogHelper setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.neutral(text, listener);
        return this;
    }

    public DialogHelper setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        builder.positive(text, listener);
        return this;
    }

    public DialogHelper setView(View view) {
        builder.customView(view);
        return this;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Builds through getDialog and shows the result without keeping it, so this helper has no
     * handle to dismiss that dialog later; a caller that needs one can call getDialog and show it
     * itself.
     */
    public void show() {
        getDialog().show();
    }

    public DialogHelper setNeutralButton(String text, DialogInterface.OnClickListener listener) {
        builder.negative(text, listener);
        return this;
    }

    public DialogHelper setCancelable(boolean flag) {
        builder.dismissOnClick(flag);
        return this;
    }

    /**
     * Calls builder.create() each time it is called and keeps no reference to the result here;
     * show() also goes through this method.
     */
    public CustomDialog getDialog() {
        CustomDialog dialog = builder.create();
        return dialog;
    }

    /**
     * 创建加载提示Dialog
     */
    @Deprecated
    public static ProgressDialog createProgressDialog(Context act, String msg) {
        ProgressDialog mProgressDialog = new ProgressDialog(act);
        mProgressDialog.setMessage(msg);
        // With setCancelable(false) the back key does not close the dialog either, so the caller
        // must dismiss it in code; the dialog is returned unshown.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);// 用户点击Dialog之外区域，Dialog不消失

        return mProgressDialog;
    }

    /**
     * 创建和显示Dialog
     *
     * @param act                activity
     * @param title              标题
     * @param message            提示消息
     * @param hideNegativeButton 是否隐藏简单取消按钮
     * @param listener           敲定按钮点击事件监听器
     * @param positiveButton     确定按钮上的文字
     */
    public static CustomDialog createDialog(Activity act, String title, String message, boolean hideNegativeButton,
                                        final DialogInterface.OnClickListener listener, String positiveButton) {
        // A fresh builder per call means dialogs from this factory share no settings with each
        // other or with any DialogHelper instance.
        CustomDialog.Builder builder = new CustomDialog.Builder(act);
        builder.title(title);
        builder.message(message);
        // The caller's listener runs before dismiss, so it can still read the dialog; it is called
        // without a null check, so this overload needs a non-null listener.
        builder.positive(positiveButton, (dialogInterface, i) -> {
            listener.onClick(dialogInterface, i);

            dialogInterface.dismiss();
        });
        // When hideNegativeButton is true only the positive button is set; otherwise a cancel
        // button with the library_cancel label is added, which only dismisses and reports nothing
        // to the caller.
        if (!hideNegativeButton) {
            builder.negative(act.getString(R.string.library_cancel), (dialogInterface, i) -> dialogInterface.dismiss());
        }

        CustomDialog dialog = builder.create();
        return dialog;
    }

    public static CustomDialog createDialog(Activity act, String title, boolean boolTitle, String message, boolean hideNegativeButton,
                                                final DialogInterface.OnClickListener listener, String positiveButton) {
        CustomDialog.Builder builder = new CustomDialog.Builder(act);
        // Same as the overload above, except that the title goes through titleBold with the
        // boolTitle flag.
        builder.titleBold(title, boolTitle);
        builder.message(message);
        builder.positive(positiveButton, (dialogInterface, i) -> {
            listener.onClick(dialogInterface, i);

            dialogInterface.dismiss();
        });
        if (!hideNegativeButton) {
            builder.negative(act.getString(R.string.library_cancel), (dialogInterface, i) -> dialogInterface.dismiss());
        }

        CustomDialog dialog = builder.create();
        return dialog;
    }

    /**
     * 创建纯提示dialog
     *
     * @param act     activity
     * @param message 提示消息
     */
    public static CustomDialog createDialog(Activity act, String message) {
        // Single-button notice: the library_sure button just dismisses, and there is no caller
        // callback.
        CustomDialog.Builder builder = new CustomDialog.Builder(act);

        CustomDialog dialog = builder.message(message)
                .positive(act.getString(R.string.library_sure), (dialogInterface, i) -> dialogInterface.dismiss()).create();

        return dialog;
    }

    /**
     * Like the message-only notice above, but the caller chooses the button label.
     */
    public static CustomDialog createDialog(Activity act, String message, String positiveButton) {
        CustomDialog.Builder builder = new CustomDialog.Builder(act);

        CustomDialog dialog = builder.message(message)
                .positive(positiveButton, (dialogInterface, i) -> dialogInterface.dismiss()).create();

        return dialog;
    }

    /**
     * 创建简单按钮dialog
     *
     * @param act                  activity
     * @param title                标题
     * @param message              消息
     * @param positiveClickListener 敲定按钮点击事件监听器
     */
    public static CustomDialog createDialog(Activity act, String title, String message,
                                        final DialogInterface.OnClickListener positiveClickListener) {
        // positiveClickListener is invoked inside the handler without a null check, so pass a
        // non-null one; this dialog has no cancel button.
        CustomDialog.Builder builder = new CustomDialog.Builder(act);

        CustomDialog dialog = builder.title(title).message(message)
                .positive(act.getString(R.string.library_sure), (dialogInterface, i) -> {
                    positiveClickListener.onClick(dialogInterface, i);

                    dialogInterface.dismiss();
                }).create();

        return dialog;
    }

    /**
     * 创建简单按钮dialog
     *
     * @param act                  activity
     * @param title                标题
     * @param message              消息
     * @param positiveClickListener 敲定按钮点击事件监听器
     */
    public static CustomDialog createDialog(Activity act, String title, boolean boldTitle, String message,
                                        final DialogInterface.OnClickListener positiveClickListener) {
        // Bold-title variant of the overload above, with the same non-null listener requirement.
        CustomDialog.Builder builder = new CustomDialog.Builder(act);

        CustomDialog dialog = builder.titleBold(title, boldTitle).message(message)
                .positive(act.getString(R.string.library_sure), (dialogInterface, i) -> {
                    positiveClickListener.onClick(dialogInterface, i);

                    dialogInterface.dismiss();
                }).create();

        return dialog;
    }

    /**
     * 创建双按钮dialog
     */
    public static CustomDialog createDialog(Activity act, String title, String message,
                                        DialogInterface.OnClickListener positiveClickListener,
                                        DialogInterface.OnClickListener negativeClickListener, String positive, String negative) {
        // Both listeners may be null, since each handler checks before calling; either way the
        // button dismisses the dialog afterward. The caller supplies both labels.
        CustomDialog.Builder builder = new CustomDialog.Builder(act);
        builder.title(title);
        builder.message(message);
        builder.positive(positive, (dialog, which) -> {
            if (positiveClickListener != null) {
                positiveClickListener.onClick(dialog, which);
            }

            dialog.dismiss();
        });
        builder.negative(negative, (dialog, which) -> {
            if (negativeClickListener != null) {
                negativeClickListener.onClick(dialog, which);
            }

            dialog.dismiss();
        });
        return builder.create();
    }

    /**
     * 创建双按钮dialog
     */
    public static CustomDialog createDialog(Activity act, String title, boolean boldTitle, String message,
                                                DialogInterface.OnClickListener positiveClickListener,
                                                DialogInterface.OnClickListener negativeClickListener, String positive, String negative) {
        // Bold-title version of the two-button overload above.
        CustomDialog.Builder builder = new CustomDialog.Builder(act);
        builder.titleBold(title, boldTitle);
        builder.message(message);
        builder.positive(positive, (dialog, which) -> {
            if (positiveClickListener != null) {
                positiveClickListener.onClick(dialog, which);
            }

            dialog.dismiss();
        });
        builder.negative(negative, (dialog, which) -> {
            if (negativeClickListener != null) {
                negativeClickListener.onClick(dialog, which);
            }

            dialog.dismiss();
        });
        return builder.create();
    }

    /**
     * 创建带自定义view的简单dialog
     */
    public static CustomDialog createDialog(Activity act, String title, View customView,
                                        final DialogInterface.OnClickListener positiveButtnListener) {
        // The custom view takes the place of a message; the library_sure button calls the optional
        // listener and then dismisses. A bare null as the third argument is ambiguous between this
        // overload and the (Activity, String, String, OnClickListener) one, so such a call needs a
        // cast.
        CustomDialog.Builder builder = new CustomDialog.Builder(act);
        CustomDialog customDialog = builder
                .title(title)
                .customView(customView)
                .positive(act.getString(R.string.library_sure), (dialog, which) -> {
                    if (positiveButtnListener != null) {
                        positiveButtnListener.onClick(dialog, which);
                    }

                    dialog.dismiss();
                })
                .create();
        return customDialog;
    }

    public static CustomDialog createDialog(Activity act, String title, boolean boldTitle, View customView,
                                                final DialogInterface.OnClickListener positiveButtnListener) {
        // Bold-title version of the custom-view overload above.
        CustomDialog.Builder builder = new CustomDialog.Builder(act);
        CustomDialog customDialog = builder
                .titleBold(title, boldTitle)
                .customView(customView)
                .positive(act.getString(R.string.library_sure), (dialog, which) -> {
                    if (positiveButtnListener != null) {
                        positiveButtnListener.onClick(dialog, which);
                    }

                    dialog.dismiss();
                })
                .create();
        return customDialog;
    }

    /**
     * Message plus a library_sure button that runs the optional listener before dismissing. A bare
     * null as the listener is ambiguous with the (Activity, String, String) overload, so cast it
     * to DialogInterface.OnClickListener.
     */
    public static CustomDialog createDialog(Activity act, String message, final DialogInterface.OnClickListener positiveButtnListener) {
        CustomDialog.Builder builder = new CustomDialog.Builder(act);
        CustomDialog customDialog = builder
                .message(message)
                .positive(act.getString(R.string.library_sure), (dialog, which) -> {
                    if (positiveButtnListener != null) {
                        positiveButtnListener.onClick(dialog, which);
                    }

                    dialog.dismiss();
                })
                .create();

        return customDialog;
    }

    /**
     * Confirm and cancel buttons use the library_sure and library_cancel labels; each listener is
     * optional, and each button dismisses after its listener runs.
     */
    public static CustomDialog createDialog(Activity act, String message,
                                                final DialogInterface.OnClickListener positiveButtnListener,
                                                final DialogInterface.OnClickListener negativeButtonListener) {
        CustomDialog.Builder builder = new CustomDialog.Builder(act);
        CustomDialog customDialog = builder
                .message(message)
                .positive(act.getString(R.string.library_sure), (dialog, which) -> {
                    if (positiveButtnListener != null) {
                        positiveButtnListener.onClick(dialog, which);
                    }

                    dialog.dismiss();
                })
                .negative(act.getString(R.string.library_cancel), (dialog, which) -> {
                    if (negativeButtonListener != null) {
                        negativeButtonListener.onClick(dialog, which);
                    }

                    dialog.dismiss();
                })
                .create();

        return customDialog;
    }
    /**
     * Same as the overload above, but the caller passes both button labels.
     */
    public static CustomDialog createDialog(Activity act, String message,
                                            final DialogInterface.OnClickListener positiveButtnListener,
                                            final DialogInterface.OnClickListener negativeButtonListener,
                                            String positive, String negative) {
        CustomDialog.Builder builder = new CustomDialog.Builder(act);
        CustomDialog customDialog = builder
                .message(message)
                .positive(positive, (dialog, which) -> {
                    if (positiveButtnListener != null) {
                        positiveButtnListener.onClick(dialog, which);
                    }

                    dialog.dismiss();
                })
                .negative(negative, (dialog, which) -> {
                    if (negativeButtonListener != null) {
                        negativeButtonListener.onClick(dialog, which);
                    }

                    dialog.dismiss();
                })
                .create();

        return customDialog;
    }

    /**
     * Custom-view dialog whose single button label comes from the caller; the argument order is
     * title, button, customView.
     */
    public static CustomDialog createDialog(Activity act,
                                                String title,
                                                String button,
                                                View customView,
                                                final DialogInterface.OnClickListener positiveButtnListener){
        CustomDialog.Builder builder = new CustomDialog.Builder(act);
        CustomDialog customDialog = builder
                .title(title)
                .customView(customView)
                .positive(button, (dialog, which) -> {
                    if (positiveButtnListener != null) {
                        positiveButtnListener.onClick(dialog, which);
                    }

                    dialog.dismiss();
                })
                .create();
        return customDialog;
    }

    /**
     * Bold-title version of the overload above.
     */
    public static CustomDialog createDialog(Activity act,
                                            String title,
                                            boolean boldTitle,
                                            String button,
                                            View customView,
                                            final DialogInterface.OnClickListener positiveButtnListener){
        CustomDialog.Builder builder = new CustomDialog.Builder(act);
        CustomDialog customDialog = builder
                .titleBold(title, boldTitle)
                .customView(customView)
                .positive(button, (dialog, which) -> {
                    if (positiveButtnListener != null) {
                        positiveButtnListener.onClick(dialog, which);
                    }

                    dialog.dismiss();
                })
                .create();
        return customDialog;
    }

}
