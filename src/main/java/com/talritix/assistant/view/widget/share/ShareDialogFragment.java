/*
 * Hosts ShareDialog in a DialogFragment. The title, cancel text and QR flag travel through the
 * arguments, while the callback and share content travel through plain fields. showDialog clears
 * two private DialogFragment flags by reflection so one instance can be shown again, then adds
 * itself under a time-based tag with a commit that tolerates state loss.
 */
package com.talritix.assistant.view.widget.share;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import java.lang.reflect.Field;

public class ShareDialogFragment extends DialogFragment {

  private ShareCallback listener;
  /**
   * Neither this nor listener is saved in the arguments, so a re-created fragment builds its
   * dialog with both null.
   */
  private String shareContent = null;

  public static ShareDialogFragment newInstance(String title, String cancel, boolean showQr) {
    ShareDialogFragment mdf = new ShareDialogFragment();

    Bundle bundle = new Bundle();
    bundle.putString("title", title);
    bundle.putString("cancel", cancel);
    bundle.putBoolean("showQr", showQr);
    mdf.setArguments(bundle);
    return mdf;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Bundle bundle = getArguments();
    String title = bundle.getString("title");
    String cancel = bundle.getString("cancel");
    boolean showQr = bundle.getBoolean("showQr");
    return new ShareDialog(getActivity(), title, cancel, showQr, listener, shareContent);
  }

  public void show(String shareContent, FragmentManager fm, ShareCallback listener) {
    this.shareContent = shareContent;
    showDialog(fm, listener);
  }

  public void showDialog(FragmentManager fm, ShareCallback listener) {
    // 利用反射，获得DialogFragment对象的“成员变量”
    try {
      // Resetting mDismissed and mShownByMe lets this same instance be added again; if a field is
      // not found, the error is printed and the show goes ahead.
      Field field = DialogFragment.class.getDeclaredField("mDismissed");
      // 允许访问私有属性
      field.setAccessible(true);
      // 对其重新赋值
      field.set(this, false);
      field = DialogFragment.class.getDeclaredField("mShownByMe");
      field.setAccessible(true);
      field.set(this, false);

    } catch (Exception e) {
      e.printStackTrace();
    }
    FragmentTransaction transaction = fm.beginTransaction();
    // A millisecond timestamp gives each show its own tag.
    transaction.add(this, String.valueOf(System.currentTimeMillis()));
    transaction.commitAllowingStateLoss();

    // Assigned after commit; the transaction is scheduled rather than run at once, so
    // onCreateDialog still sees this listener.
    this.listener = listener;
  }
}
