/*
 * Base activity for the app's screens. It keeps a Bundle that survives recreation, inflates an
 * options menu chosen at runtime, sets up the toolbar title and up button, runs tasks on a lazily
 * started background thread, shows a loading dialog, and shows tips as toasts or snackbars mostly
 * only while resumed. A touch outside the focused EditText hides the keyboard. getResources forces
 * the font scale to a stored ratio, and permission results and focus changes are forwarded to
 * shared dispatchers.
 */
package app.base;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.MenuRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.talritix.assistant.R;

import app.util.PrinterPrefs;
import app.util.WindowFocusDispatcher;
import app.util.permission.PermissionDispatcher;

import com.talritix.library.widget.ConfirmToast;
import com.talritix.library.widget.LoadingDialog;
import com.talritix.library.widget.SnackbarWrapper;
import com.talritix.library.widget.StatusToast;

public class BaseActivity extends AppCompatActivity implements BundleHost, AppBarHost, TipsHost {

    public static final String FONT_SIZE_SETTING_NAMESPACE = "font_size_setting_ns";
    public static final String FONT_SIZE_SETTING_KEY = "font_size_setting_key";
    /**
     * The stored ratio is read only once per activity instance and cached in fontSizeSetRatio.
     */
    private boolean hasInitFontScale = false;
    private float fontSizeSetRatio = 1;
    /**
     * Read on every getResources call; when false, the font scale is reset to 1 instead of the
     * stored ratio.
     */
    public boolean useFontSet = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over the Intent, so a bundle replaced through setBundle
        // survives recreation instead of reverting to the one the activity was started with.
        if (savedInstanceState != null && savedInstanceState.containsKey("default_bundle_key")) {
            this.mBundle = savedInstanceState.getBundle("default_bundle_key");
        } else {
            Intent bundleIntent = getIntent();
            if (bundleIntent != null && bundleIntent.hasExtra("default_bundle_key")) {
                this.mBundle = bundleIntent.getBundleExtra("default_bundle_key");
            }
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // mBundle stays null when neither saved state nor the Intent supplied one and setBundle
        // was never called; nothing is saved then.
        if (mBundle != null) {
            outState.putBundle("default_bundle_key", mBundle);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Checked only on ACTION_DOWN, and the event still goes to super, so hiding the keyboard
        // never consumes the touch.
        if (event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isShouldHideKeyboard(view, event) && view != null) {
                hideKeyboard(view.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * True only when the focused view is an EditText and the touch lies outside its window bounds;
     * the strict comparisons count a touch on its edge as outside. For an EditText at (10,100)
     * sized 200x50, a touch at (300,120) returns true.
     */
    protected boolean isShouldHideKeyboard(View view, MotionEvent event) {
        if ((view != null) && (view instanceof EditText)) {
            int[] l = {0, 0};
            view.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + view.getHeight(),
                    right = left + view.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * A null token is ignored; HIDE_NOT_ALWAYS asks for the keyboard to be hidden unless the user
     * opened it explicitly.
     */
    protected void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (im != null) {
                im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
    protected void showKeyboard(View view) {
        if (view != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (im != null) {
                im.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    /**
     * Bundle
     */
    private Bundle mBundle = null;

    /**
     * When nothing is stored, this returns a new empty Bundle that is not kept, so values put into
     * it are not retained; store one with setBundle first.
     */
    @NonNull
    @Override
    public Bundle getBundle() {
        return mBundle == null ? new Bundle() : mBundle;
    }

    @Override
    public void setBundle(@Nullable final Bundle bundle) {
        // A null argument is replaced with an empty Bundle, so after this call mBundle is never
        // null.
        this.mBundle = bundle == null ? new Bundle() : bundle;
    }

    /**
     * 菜单
     */
    private boolean hasInit = false;
    /**
     * onCreateOptionsMenu inflates nothing until showMenu has set this.
     */
    private Integer mMenuResourceID = null;

    @Override
    public void showMenu(@MenuRes Integer resourceID) {
        this.hasInit = true;
        this.mMenuResourceID = resourceID;
        // Makes the framework call onCreateOptionsMenu again with the new resource.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false when no resource is set means no menu is shown, including after
        // showMenu(null).
        if (this.hasInit && mMenuResourceID != null) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(this.mMenuResourceID, menu);
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean response = super.onOptionsItemSelected(item);
        // The up/home button acts as back no matter what super returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            response = true;
        }
        return response;
    }

    /**
     * AppBar/Toolbar
     */
    @Override
    public void setAppBar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    @Override
    public void initAppBar(@StringRes int titleResID, boolean backPressed) {
        initAppBar(getString(titleResID), backPressed);
    }

    @Override
    public void initAppBar(@StringRes int titleResID, @StringRes int subtitleResID, boolean backPressed) {
        initAppBar(getString(titleResID), getString(subtitleResID), backPressed);
    }

    @Override
    public void initAppBar(String title, boolean backPressed) {
        initAppBar(title, null, backPressed);
    }

    /**
     * If no action bar is installed yet, a toolbar with id toolbar is looked up and installed;
     * without one, nothing changes. An empty subtitle leaves the current subtitle, and backPressed
     * false does not hide an up button already shown.
     */
    @Override
    public void initAppBar(String title, String subtitle, boolean backPressed) {
        if (getSupportActionBar() == null) {
            Toolbar toolbar = findViewById(R.id.toolbar);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
            }
        }
        if (getSupportActionBar() != null) {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setTitle(title);
            if (!TextUtils.isEmpty(subtitle)) {
                actionBar.setSubtitle(subtitle);
            }
            if (backPressed) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    @Override
    public void resetTitle(@StringRes int titleResID) {
        resetTitle(getString(titleResID));
    }

    @Override
    public void resetTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    @Override
    public void resetSubtitle(@StringRes int subtitleResID) {
        resetSubtitle(getString(subtitleResID));
    }

    @Override
    public void resetSubtitle(String subtitle) {
        ActionBar actionBar = getSupportActionBar();
        // An empty subtitle is ignored, so this cannot clear a subtitle.
        if (actionBar != null && !TextUtils.isEmpty(subtitle)) {
            actionBar.setSubtitle(subtitle);
        }
    }

    @Override
    public void setBackPress(boolean display) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(display);
        }
    }

    /**
     * Background Thread
     */
    private HandlerThread mBaseCalHandlerThread = null;
    private Handler mBaseCalHandler = null;

    /**
     * The thread starts on the first call and is reused, so tasks run one at a time in the order
     * they were posted.
     */
    @Override
    public void runOnThread(Runnable r) {
        if (mBaseCalHandlerThread == null) {
            mBaseCalHandlerThread = new HandlerThread("base activity");
            mBaseCalHandlerThread.start();
        }
        if (mBaseCalHandler == null) {
            mBaseCalHandler = new Handler(mBaseCalHandlerThread.getLooper());
        }
        mBaseCalHandler.post(r);
    }

    @Override
    protected void onDestroy() {
        // Quitting the looper drops any tasks still queued, and later posts to the handler are not
        // run.
        if (mBaseCalHandlerThread != null) {
            mBaseCalHandlerThread.getLooper().quit();
        }
        super.onDestroy();
    }

    /**
     * Progress Dialog
     */
    private DialogFragment mProgressFragment = null;

    /**
     * One LoadingDialog is reused and the title is passed as the fragment tag; any exception from
     * show is printed and swallowed, so the dialog may simply not appear.
     */
    @Override
    public void showProgressDialog(String title) {
        if (mProgressFragment == null) {
            mProgressFragment = new LoadingDialog();
        }
        try {
            mProgressFragment.show(getFragmentManager(), title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (mProgressFragment != null) {
            try {
                mProgressFragment.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
    int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs after super so fragments get their results first, then the shared dispatcher
        // receives them.
        PermissionDispatcher.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Passes this activity on every focus change, gained or lost.
        WindowFocusDispatcher.getInstance().dispatch(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("Activity onResume:", getClass().getSimpleName());
        // mResumed gates toasts and the short snackbar so they appear only while this activity is
        // in front.
        mResumed = true;
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause so tips requested during pausing are skipped.
        mResumed = false;
        super.onPause();
    }

    /**
     * Message Tips
     */
    private boolean mResumed = false;
    /**
     * The last toast of each kind is kept so a new one cancels it instead of stacking on top.
     */
    private ConfirmToast mToast = null;
    private StatusToast mCompatToast = null;

    @Override
    public void showTips(String message) {
        // Type 2 with duration -1, which is passed to ConfirmToast.create unchanged.
        showTips(2, message, -1);
    }

    @Override
    public void showTips(@StringRes int resID) {
        showTips(2, getString(resID), -1);
    }

    @Override
    public void showTips(String message, int duration) {
        showTips(2, message, duration);
    }
    public void showCompatTips(String message) {
        // Compat tips use type 4 and a default duration of 1.
        showCompatTips(message, 1);
    }
    public void showCompatTips(String message,int duration) {
        showTips(4, message, duration);
    }

    @Override
    public void showTips(@StringRes int resID, int duration) {
        showTips(2, getString(resID), duration);
    }

    @Override
    public void showTips(int type, @StringRes int resID, int duration) {
        showTips(type, getString(resID), duration);
    }

    // type: 2 普通提示, 3 Snackbar, 4 兼容提示
    @Override
    public void showTips(int type, String message, int duration) {
        // For types 2 and 4 the previous toast is cancelled even when paused, but a new one is
        // created only while resumed, so a call while paused just hides the old one. Type 3
        // ignores the duration argument, and any other type does nothing.
        switch (type) {
            case 3: {
                if (mResumed) {
                    SnackbarWrapper.make(findViewById(android.R.id.content), message, -1).show();
                }
                break;
            }
            case 2: {
                if (mToast != null) {
                    mToast.cancel();
                }
                if (mResumed) {
                    mToast = ConfirmToast.create(this, message, 0, duration);
                    mToast.show();
                }
                break;
            }case 4: {
                if (mCompatToast != null) {
                    mCompatToast.cancel();
                }
                if (mResumed) {
                    mCompatToast = StatusToast.create(this, message, 0, duration);
                    mCompatToast.show();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void showTips(String message, String action, View.OnClickListener listener) {
        // Unlike showTips type 3, this snackbar is shown whether or not the activity is resumed;
        // the action is added only when a listener is given.
        SnackbarWrapper snackbar = SnackbarWrapper.make(findViewById(android.R.id.content), message, 0);
        if (listener != null) {
            snackbar.setAction(action, listener);
        }
        snackbar.show();
    }

    /**
     * Called often by the framework, so the configuration is updated only when its font scale
     * differs from the target. For example, a stored ratio of 1.2 with a system scale of 1.0 sets
     * fontScale to 1.2, and sp-sized text renders 20% larger. A missing preference defaults to 1.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        if (useFontSet) {
            if (!hasInitFontScale){
                hasInitFontScale = true;
                fontSizeSetRatio = PrinterPrefs.getFloat(FONT_SIZE_SETTING_NAMESPACE, FONT_SIZE_SETTING_KEY, 1F);
            }
            if (config.fontScale!=fontSizeSetRatio){
                config.fontScale = fontSizeSetRatio;
                res.updateConfiguration(config, res.getDisplayMetrics());
            }
        } else {
            if (config.fontScale!=1){
                config.fontScale = 1;
                res.updateConfiguration(config, res.getDisplayMetrics());
            }
        }
        return res;
    }
}
