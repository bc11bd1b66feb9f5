package com.talritix.manager;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;

import assistant.common.internet.ApiResponse;

import com.talritix.assistant.R;
import com.talritix.assistant.h.staff.StaffCheckPresenter;
import com.talritix.assistant.login.CheckAppUpdateContract;
import com.talritix.assistant.model.entity.user.RxBusEventUpdateVersion;
import com.talritix.assistant.util.UserSessionStore;
import com.talritix.manager.prefs.SettingsPrefs;
import com.talritix.manager.thirdparty.CrashHandler;
import com.talritix.manager.thirdparty.ThirdPartyUtils;
import com.talritix.rxbus.RxBus;

import app.router.Router;
import app.util.JsonUtils;
import app.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

import talritix.mprint.MPrinter;
import talritix.update.CheckUpdateCallBack;
import talritix.update.CheckUpdateHelper;
import talritix.update.IUpdateDialog;

/**
 * The application: starts the router, crash handler, printer service and update check, keeps the
 * running activities for the current-activity and foreground questions, and holds the guide and
 * dex-install state in the settings preferences.
 */
public class AppApplication extends Application implements Application.ActivityLifecycleCallbacks, CheckUpdateCallBack {

    private static AppApplication instance;

    private final List<Activity> activities = new ArrayList<>();
    private Activity currentActivity;
    private int startedCount;

    public static AppApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(this);

        Router.init(this);
        // The screens are reached by name, as AppConfig reaches this class: the Application stays
        // independent of them.
        callStatic("com.talritix.assistant.components.common.helper.RouteRegistry", "registerRoutes");
        // Once a process: a second init would make the handler its own previous handler (the host
        // under tests creates an Application per test in one process). Compared by name: each test
        // sandbox of the host loads a CrashHandler class of its own, and two would chain each other.
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        if (installed == null || !installed.getClass().getName().equals(CrashHandler.class.getName())) {
            CrashHandler.getInstance().init(this);
        }
        // Third-party SDKs start only once the user has agreed to the privacy notice.
        if (ThirdPartyUtils.Companion.hasAllowInitSDK()) {
            ThirdPartyUtils.Companion.initSDK();
        }
        MPrinter.getInstance().init(this);
        CheckUpdateHelper.getInstance().init(this, getString(getAppName()), getAppIcon());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            callStatic("com.talritix.assistant.components.common.helper.ShortcutHelper", "createShortcuts", this);
        }
    }

    /**
     * True once the secondary dex files were installed for this version, so the launcher need not
     * wait for them.
     */
    public boolean needWait() {
        return TextUtils.equals(PreferenceStore.getString(SettingsPrefs.PREFERENCE_NAME,
                SettingsPrefs.PrefKeys.KEY_VERSION_CODE, ""), String.valueOf(BuildConfig.VERSION_CODE));
    }

    public void installFinish() {
        PreferenceStore.putString(SettingsPrefs.PREFERENCE_NAME, SettingsPrefs.PrefKeys.KEY_VERSION_CODE,
                String.valueOf(BuildConfig.VERSION_CODE));
    }

    public boolean isSetGuided() {
        return PreferenceStore.getBoolean(SettingsPrefs.PREFERENCE_NAME, SettingsPrefs.PrefKeys.KEY_VIEW_GUIDE, false);
    }

    public void setGuided() {
        PreferenceStore.putBoolean(SettingsPrefs.PREFERENCE_NAME, SettingsPrefs.PrefKeys.KEY_VIEW_GUIDE, true);
    }

    public boolean isLogin() {
        return UserSessionStore.isLoggedIn();
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public boolean isAppOnForeground() {
        return startedCount > 0;
    }

    /**
     * Finishes every open screen and ends the process.
     */
    public void shutdown() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        Process.killProcess(Process.myPid());
    }

    /**
     * Drops the session and opens the login screen in a fresh task.
     */
    public static void reLogin() {
        UserSessionStore.clearSession();
        Intent intent = new Intent().setClassName(instance, "com.talritix.manager.view.LoginActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        instance.startActivity(intent);
    }

    public static Intent getStartIntent() {
        Intent intent = new Intent().setClassName(instance, "com.talritix.manager.view.MagicActivity");
        intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return intent;
    }

    public static PendingIntent getPendingIntent() {
        return PendingIntent.getActivity(instance, 0, getStartIntent(),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public int getAppName() {
        return R.string.app_name;
    }

    public int getAppIcon() {
        return R.drawable.ass_cmm;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
        if (currentActivity == activity) {
            currentActivity = activities.isEmpty() ? null : activities.get(activities.size() - 1);
        }
    }

    /**
     * Asks the server for the newest version; the helper shows the update dialog and the profile
     * tab marks a pending update.
     */
    @Override
    public void request() {
        new StaffCheckPresenter(new CheckAppUpdateContract.CheckAppUpdateListener() {
            @Override
            public void onError(ApiResponse response) {
                CheckUpdateHelper.getInstance().setCanRetry();
                CheckUpdateHelper.getInstance().update(response.getData());
                String type = JsonUtils.parseObject(response.getData()).optString("update_type");
                RxBus.getDefault().post(new RxBusEventUpdateVersion(!TextUtils.equals(type, "N")));
            }

            @Override
            public void onFailure(ApiResponse response) {
                CheckUpdateHelper.getInstance().setCanRetry();
            }
        }).checkAppUpdate();
    }

    @Override
    public void onParseError(String json) {
        CheckUpdateHelper.getInstance().setCanRetry();
    }

    @Override
    public IUpdateDialog getUpdateDialog(Context context, String updateDesc, IUpdateDialog.OnDialogListener onDialogListener) {
        return null;
    }

    private static void callStatic(String className, String method, Context... args) {
        try {
            Class<?>[] types = new Class<?>[args.length];
            java.util.Arrays.fill(types, Context.class);
            Class.forName(className).getMethod(method, types).invoke(null, (Object[]) args);
        } catch (Exception e) {
            android.util.Log.e("AppApplication", className + "." + method, e);
        }
    }
}
