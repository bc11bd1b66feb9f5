/*
 * Contract for user feedback: a progress dialog shown with a message and dismissed, and tips given
 * as text or string resource, with an optional type and length or with an action label and click
 * listener.
 */
package app.base;

import android.view.View;

import androidx.annotation.StringRes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

interface TipsHost {

    /**
     * Type codes accepted by the showTips overloads that take a type argument.
     */
    int TYPE_TOAST = 2;
    int TYPE_SNACKBAR = 3;
    int TYPE_DIALOG = 4;

    @Retention(RetentionPolicy.SOURCE)
    @interface TipType {
    }

    void dismissProgressDialog();

    void showProgressDialog(String msg);

    void showTips(String text);

    void showTips(@StringRes int resId);

    void showTips(String text, int length);

    void showTips(@StringRes int resId, int length);

    void showTips(int type, @StringRes int resId, int length);

    void showTips(int type, String text, int length);

    void showTips(String text, String actionName, View.OnClickListener action);
}
