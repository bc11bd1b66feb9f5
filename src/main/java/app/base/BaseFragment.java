/*
 * Fragment base that keeps a per-screen argument Bundle across recreation and shows loading
 * dialogs, toasts and snackbars for subclasses. onCreate takes the Bundle from saved state under
 * BundleHost.BUNDLE_KEY if it is there, otherwise from the fragment arguments, and
 * onSaveInstanceState writes it back under the same key, so both must keep using one key. The
 * showTips overloads funnel into showTips(int, String, int), which picks a toast or a snackbar by
 * type. Permission results go on to the shared PermissionDispatcher, and background work goes to
 * the hosting BaseActivity.
 */
package app.base;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.talritix.library.widget.ConfirmToast;
import com.talritix.library.widget.LoadingDialog;
import com.talritix.library.widget.SnackbarWrapper;

import app.util.permission.PermissionDispatcher;

public class BaseFragment extends Fragment implements BundleHost, TipsHost {

    /**
     * Null until onCreate runs, and still null afterwards if the fragment had no arguments;
     * getBundle covers that case.
     */
    private Bundle bundle = null;

    /**
     * The last toast shown, kept so that a new tip can cancel it first.
     */
    private ConfirmToast tipToast = null;
    /**
     * Created on the first showProgressDialog call and reused by later calls.
     */
    private LoadingDialog progressDialog = null;

    @Override
    public void dismissProgressDialog() {
        // A null dialog means none was ever shown, so nothing happens; exceptions from dismiss are
        // logged instead of thrown.
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @NonNull
    @Override
    public Bundle getBundle() {
        // Hands back a fresh empty Bundle when none is held, so callers get a non-null value, but
        // writes into that temporary Bundle are not stored.
        return bundle == null ? new Bundle() : bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is read before arguments, so values set through setBundle survive
        // recreation.
        if (savedInstanceState != null && savedInstanceState.containsKey(BundleHost.BUNDLE_KEY)) {
            bundle = savedInstanceState.getBundle(BundleHost.BUNDLE_KEY);
        } else {
            bundle = getArguments();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs after the framework handling, so the shared dispatcher sees every result this
        // fragment receives.
        PermissionDispatcher.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            // Written before super so it lands in the same outState; a null bundle is stored as
            // null, and onCreate then reads back null for the key.
            outState.putBundle(BundleHost.BUNDLE_KEY, bundle);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void runOnThread(Runnable runnable) {
        final Activity activity = getActivity();
        // When the fragment is detached or its activity is not a BaseActivity, the runnable is
        // dropped without running.
        if (activity != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).runOnThread(runnable);
        }
    }

    @Override
    public void setBundle(@Nullable Bundle bundle) {
        // A null argument becomes an empty Bundle, so after this call getBundle returns the stored
        // instance.
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    @Override
    public void showProgressDialog(final String msg) {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog();
        }
        Activity activity = getActivity();
        // The dialog object is created even when detached, but it is shown only while the fragment
        // is added and has an activity.
        if (isAdded() && activity != null) {
            try {
                progressDialog.show(getFragmentManager(), msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showTips(String msg) {
        // These convenience overloads default to TYPE_TOAST and a length of -1, which is passed
        // through to ConfirmToast.
        showTips(TipsHost.TYPE_TOAST, msg, -1);
    }

    @Override
    public void showTips(@StringRes int resId) {
        showTips(TipsHost.TYPE_TOAST, getString(resId), -1);
    }

    @Override
    public void showTips(String msg, int length) {
        showTips(TipsHost.TYPE_TOAST, msg, length);
    }

    @Override
    public void showTips(@StringRes int resId, int length) {
        showTips(TipsHost.TYPE_TOAST, getString(resId), length);
    }

    @Override
    public void showTips(int type, @StringRes int resId, int length) {
        showTips(type, getString(resId), length);
    }

    @Override
    public void showTips(int type, String msg, int length) {
        switch (type) {
            case TipsHost.TYPE_TOAST: {
                // The previous toast is cancelled even when the new one ends up not shown because
                // the fragment is hidden or detached.
                if (tipToast != null) {
                    tipToast.cancel();
                }
                final Activity activity = getActivity();
                if (activity != null && isVisible()) {
                    // ConfirmToast gets LENGTH_SHORT and also the caller's length as a separate
                    // argument.
                    tipToast = ConfirmToast.create(activity, msg, android.widget.Toast.LENGTH_SHORT, length);
                    tipToast.show();
                }
                break;
            }
            case TipsHost.TYPE_SNACKBAR: {
                final Activity activity = getActivity();
                if (activity != null && isVisible()) {
                    // The snackbar attaches to the activity's content view with -1 as its length
                    // argument; the length parameter is not used on this path.
                    SnackbarWrapper.make(activity.findViewById(android.R.id.content), msg, -1).show();
                }
                break;
            }
            // TYPE_DIALOG and unknown types reach here and show nothing.
            default:
                break;
        }
    }

    @Override
    public void showTips(String text, String actionName, View.OnClickListener action) {
        final Activity activity = getActivity();
        if (activity != null && isVisible()) {
            // Uses 0 as the length argument; the action is added only when a listener is given, so
            // actionName has no effect without one.
            SnackbarWrapper wrapper = SnackbarWrapper.make(activity.findViewById(android.R.id.content), text, 0);
            if (action != null) {
                wrapper.setAction(actionName, action);
            }
            wrapper.show();
        }
    }
}
