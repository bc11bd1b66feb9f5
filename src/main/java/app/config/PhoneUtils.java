/*
 * Places phone calls from an Activity behind the CALL_PHONE runtime permission. call takes the
 * current activity from AppConfig and goes to callPhone, which requests the permission if it is
 * missing. When the permission is granted, or was already held, callPhone goes to dial; when it is
 * denied, a snackbar offers a jump to system settings. dial validates the number, asks for
 * confirmation, checks the permission once more and starts an ACTION_CALL intent.
 * requestPermissions lets the user pick one of several numbers and then feeds that number into
 * callPhone.
 */
package app.config;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.talritix.library.widget.SnackbarWrapper;
import com.talritix.library.widget.alert.DialogHelper;
import com.talritix.library.widget.picker.ActionSheet;
import app.util.PlateNumberUtils;
import app.util.permission.PermissionCallback;
import app.util.permission.PermissionDispatcher;

import java.util.ArrayList;

public class PhoneUtils {

    private static void showSettingsDialog(@NonNull final Activity activity) {
        // Despite the method name this shows a snackbar, not a dialog; its action button opens the
        // generic system Settings screen so the user can grant the permission there.
        final SnackbarWrapper snackbar = SnackbarWrapper.make(activity.findViewById(android.R.id.content), "请开启电话权限", -1);
        snackbar.setAction("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent("android.settings.SETTINGS"));
            }
        }).show();
    }

    public static void callPhone(@NonNull final Activity activity, final String phoneNumber) {
        // Both branches end in dial, so the confirmation dialog appears whether the permission was
        // already held or was just granted.
        if (!PermissionDispatcher.getInstance().hasPermission(activity, "android.permission.CALL_PHONE")) {
            PermissionDispatcher.getInstance().requestPermissions(activity, new String[]{"android.permission.CALL_PHONE"}, new PermissionCallback() {
                @Override
                public void onDenied(String s) {
                    showSettingsDialog(activity);
                }

                @Override
                public void onGranted() {
                    dial(activity, phoneNumber);
                }
            });
        } else {
            dial(activity, phoneNumber);
        }
    }

    // Shows the distinct numbers in an action sheet and calls the chosen one.
    public static void requestPermissions(@NonNull final Activity activity, String[] phoneNumbers) {
        // Duplicates are dropped while first-seen order is kept, so the sheet index maps straight
        // back to list; ["a","b","a"] becomes ["a","b"], and tapping item 1 calls "b".
        final ArrayList<String> list = new ArrayList<>();
        for (String tmp : phoneNumbers) {
            if (!list.contains(tmp)) list.add(tmp);
        }
        ActionSheet.create(activity, activity.getFragmentManager()).setCancelButtonTitle("")
            .setOtherButtonTitles(list.toArray(new String[0])).setCancelableOnTouchOutside(true)
            .setListener(new ActionSheet.ActionSheetListener() {
                @Override
                public void onItemClick(ActionSheet actionSheet, int i) {
                    callPhone(activity, list.get(i));
                }

                @Override
                public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                }
            }).show();
    }

    // Asks for confirmation, then places the call once the permission is granted.
    private static void dial(@NonNull final Activity activity, final String phoneNumber) {
        // Only a non-empty number that PlateNumberUtils accepts gets the confirmation dialog;
        // anything else shows a snackbar and stops there.
        if (!TextUtils.isEmpty(phoneNumber) && PlateNumberUtils.isPhoneNumber(phoneNumber)) {
            new DialogHelper(activity).setMessage(phoneNumber).setPositiveButton("", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The permission goes through the dispatcher again at tap time; a denial here
                    // only writes a debug log and shows nothing to the user.
                    PermissionDispatcher.getInstance().requestPermissions(activity, new String[]{"android.permission.CALL_PHONE"}, new PermissionCallback() {
                        @Override
                        public void onDenied(String s) {
                            Log.d("TelUtils", "error call: " + phoneNumber);
                        }

                        @Override
                        public void onGranted() {
                            try {
                                // Any Exception from building or starting the call intent is
                                // printed, not rethrown, so a failed launch leaves the activity
                                // running.
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("" + phoneNumber));
                                activity.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }).setNeutralButton("", null).show();
        } else {
            SnackbarWrapper.make(activity.findViewById(android.R.id.content), "", -1).show();
        }
    }

    public static void call(String phoneNumber) {
        // When no current activity is known, the request is silently dropped.
        Activity activity = AppConfig.getCurrentActivity();
        if (activity != null)
            PhoneUtils.callPhone(activity, phoneNumber);
    }
}
