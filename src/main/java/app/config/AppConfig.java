/*
 * Gives static access to build settings, app state and device details for code that can't
 * reference the host application directly. Build fields are read by reflection from the host
 * BuildConfig class, whose instance is cached in buildConfig once creation succeeds. App state
 * such as login, the current activity, foreground status, intents and icons comes from reflective
 * calls on the host application class. Reflection failures are printed and become null, false, ""
 * or the caller's default. Flavor checks feed the release and custom-flavor switches, and the
 * device id, user agent, base params and log id are built from these values.
 */
package app.config;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import assistant.common.internet.JsonBuilder;

import app.util.PreferenceStore;
import app.util.log.FileLogger;

import app.util.CryptoUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

public class AppConfig {

    /**
     * Instance of the host BuildConfig class, created lazily. It stays null while creation fails,
     * so each later call tries again.
     */
    private static volatile Object buildConfig;
    private static final String BASE_URL = "https://api.example/";

    public static boolean isReleaseBuild() {
        // All three conditions must hold: the debug flag is off, the build type is "release" and
        // the flavor is "online". Because isDebug runs first, a debug build returns before the
        // other fields are read.
        return !isDebug()
                && TextUtils.equals((String) getBuildConfigField("BUILD_TYPE"), "release")
                && TextUtils.equals((String) getBuildConfigField("FLAVOR"), "online");
    }

    public static boolean isRelease() {
        return isReleaseBuild();
    }

    /**
     * Sends an analytics event through AnalyticsUtils.logError; a failure is logged and otherwise
     * ignored.
     */
    public static void reportEvent(String eventId, String content) {
        // The static logError is invoked with a null receiver. The context passed in is null when
        // the application instance can't be reached.
        try {
            Class.forName("app.config.AnalyticsUtils")
                    .getMethod("logError", Context.class, String.class, String.class)
                    .invoke(null, getAppContext(), eventId, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isBenmaFlavor() {
        return TextUtils.equals(getFlavor(), "benma");
    }

    public static boolean isTestSwitch() {
        return ((boolean) getBuildConfigField("IS_TEST_SWITCH"));
    }

    /**
     * Custom means any flavor other than the three standard ones. If the FLAVOR field can't be
     * read, getFlavor yields the text "null", so such a build counts as custom.
     */
    public static boolean isCustomFlavor() {
        return !TextUtils.equals(getFlavor(), "online")
                && !TextUtils.equals(getFlavor(), "cmm")
                && !TextUtils.equals(getFlavor(), "offline");
    }

    public static void reLogin() {
        try {
            Class c = Class.forName("com.talritix.manager.AppApplication");
            Method m1 = c.getMethod("reLogin");
            // A null receiver and null arguments mean reLogin must be a static, parameterless
            // method; otherwise invoke throws and the exception is printed.
            m1.invoke(null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void killApp() {
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    /**
     * Returns the named public field of the host BuildConfig, or null when the class, the instance
     * or the field can't be reached. Callers that unbox the result to a primitive, such as isDebug
     * or isTestSwitch, expect the field to exist.
     */
    public static Object getBuildConfigField(String key) {
        // Creation is retried on every call until it succeeds once; after that only the field
        // lookup runs.
        if (buildConfig == null) {
            try {
                buildConfig = Class.forName("com.talritix.manager.BuildConfig").newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (buildConfig != null) {
            try {
                return Class.forName("com.talritix.manager.BuildConfig").getField(key).get(buildConfig);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String getBaiDuAppId() {
        return (String) getBuildConfigField("BAI_DU_APP_ID");
    }

    public static String getBaiDuSecretKey() {
        return (String) getBuildConfigField("BAI_DU_SECRET_KEY");
    }

    /**
     * Reads ASS_GID from a second BuildConfig class, not the one cached above, and creates a fresh
     * instance on each call. Returns "" when it can't be read.
     */
    public static String getAssistantGid() {
        String gid = "";
        try {
            Object result = Class.forName("com.talritix.assistant.BuildConfig").newInstance();
            gid = (String) Class.forName("com.talritix.assistant.BuildConfig").getField("ASS_GID").get(result);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return gid;
    }

    public static String getAssistantHost() {
        // Stored host override, or "" when none has been saved.
        String host = PreferenceStore.get("152e071200d0435c", "577f56c469e87f2c", "", new int[0]);
        // Release builds always use BASE_URL and ignore the override. Other builds use the
        // override, falling back to ASS_HOST_OFFLINE when the override is empty, and to "" when
        // that field can't be read.
        if (isReleaseBuild()) {
            host = BASE_URL;
        } else if (TextUtils.isEmpty(host)) {
            try {
                Object result = Class.forName("com.talritix.assistant.BuildConfig").newInstance();
                host = (String) Class.forName("com.talritix.assistant.BuildConfig").getField("ASS_HOST_OFFLINE").get(result);
            } catch (Exception e) {
                e.printStackTrace();
                host = "";
            }
        }
        return host;
    }

    /**
     * String.valueOf turns a missing field into the text "null" instead of null, so the TextUtils
     * comparisons on the flavor never see a null.
     */
    public static String getFlavor() {
        return String.valueOf(getBuildConfigField("FLAVOR"));
    }

    public static String getVersionCode() {
        return String.valueOf(getBuildConfigField("VERSION_CODE"));
    }

    public static String getVersionName() {
        return String.valueOf(getBuildConfigField("VERSION_NAME"));
    }

    /**
     * Calls the host class's static getInstance. Returns null if the class or method is absent or
     * the call throws.
     */
    public static Application getApplication() {
        Application application = null;
        try {
            Class c = Class.forName("com.talritix.manager.AppApplication");
            Method m1 = c.getMethod("getInstance");
            application = (Application) m1.invoke(null, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return application;
    }

    public static Context getAppContext() {
        Application application = getApplication();
        return application == null ? null : application.getApplicationContext();
    }

    public static Context getContext() {
        return getAppContext();
    }

    public static String getBuildType() {
        return String.valueOf(getBuildConfigField("BUILD_TYPE"));
    }

    public static Activity getCurrentActivity() {
        Activity activity = null;
        try {
            Class c = Class.forName("com.talritix.manager.AppApplication");
            Method m1 = c.getMethod("getCurrentActivity");
            // The method is invoked on the application instance. If getApplication returned null
            // and the method is not static, invoke throws and null is returned.
            activity = (Activity) m1.invoke(getApplication(), null);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return activity;
    }

    /**
     * The id is generated only when nothing usable is stored. It hashes the SDK level, version
     * code, brand, model and a time value, then saves the result, so later calls return the same
     * id. Example input: "26_5_Brand_Model_<ms plus 0..999>".
     */
    public static String getDeviceId() {
        String deviceId = PreferenceStore.get("5a9a7db3ada23d03", "df88d786d8d60716", new int[0]);
        if (TextUtils.isEmpty(deviceId)) {
            // Adding up to 999 ms of random offset makes two devices of the same model that first
            // run at the same moment produce different inputs.
            Random random = new Random();
            String info = String.format(Locale.getDefault(), "%d_%s_%s_%s_%d",
                    Build.VERSION.SDK_INT, AppConfig.getVersionCode(), Build.BRAND, Build.MODEL,
                    System.currentTimeMillis() + random.nextInt(1000));
            deviceId = CryptoUtils.md5Hex(info);
            // Persisting the value is what keeps the id stable across calls and restarts until the
            // preference is cleared.
            PreferenceStore.put("5a9a7db3ada23d03", "df88d786d8d60716", deviceId, new int[0]);
        }
        return deviceId;
    }

    public static String getDingDingApi() {
        return (String) getBuildConfigField("DING_DING_API");
    }

    public static String getDrTransportEnterCode() {
        return (String) getBuildConfigField("DR_TRANSPORT_SDK_ENTERCODE");
    }

    public static String getDrTransportEnvironment() {
        return (String) getBuildConfigField("DR_TRANSPORT_SDK_ENVIRONMENT");
    }

    public static String getDrTransportSecurity() {
        return (String) getBuildConfigField("DR_TRANSPORT_SDK_SECURITY");
    }

    /** The MQTT client id: this device's id. */
    public static String getClientId() {
        return getDeviceId();
    }

    /** Appended to a web view's own user agent, so pages see the app's one. */
    public static String getUserAgentSuffix() {
        return getUserAgent();
    }

    /** An error shown to nobody: sent as an analytics event named by its tag. */
    public static void reportError(String tag, String message) {
        reportEvent(tag, message);
    }

    public static void recordError(String tag, String message) {
        reportEvent(tag, message);
    }

    public static Intent getLaunchIntent() {
        return getStartIntent();
    }

    public static int resolveIcon(int defaultResId) {
        return getAppIconRes(defaultResId);
    }

    /** The app runs and a user is logged in. */
    public static boolean isActive() {
        // If getApplication returns null, the result is false without calling isLogin.
        return getApplication() != null && isLogin();
    }

    /** Location is reported only for a logged-in user. */
    public static boolean isLocationServiceEnabled() {
        return isLogin();
    }

    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static PendingIntent getPendingIntent() {
        PendingIntent intent = null;
        try {
            Class c = Class.forName("com.talritix.manager.AppApplication");
            Method m1 = c.getMethod("getPendingIntent");
            intent = (PendingIntent) m1.invoke(null, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return intent;
    }

    public static Intent getStartIntent() {
        Intent intent = null;
        try {
            Class c = Class.forName("com.talritix.manager.AppApplication");
            Method m1 = c.getMethod("getStartIntent");
            intent = (Intent) m1.invoke(null, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return intent;
    }

    /**
     * Example: a standard flavor with version name "2.1.0" on SDK 30 gives "SampleClient/2.1.0
     * (Brand Model; Android; OS 30; assistant; gid=0)". A custom flavor "x" reports "assistant_x"
     * and its ASS_GID, or gid=0 when that is empty.
     */
    public static String getUserAgent() {
        String appNameAndFlavor;
        String gid;
        if (isCustomFlavor()) {
            appNameAndFlavor = "assistant_" + AppConfig.getFlavor();
            gid = getAssistantGid();
            if (TextUtils.isEmpty(gid)) {
                gid = "0";
            }
        } else {
            appNameAndFlavor = "assistant";
            gid = "0";
        }
        return String.format("SampleClient/%s (%s %s; Android; OS %s; %s; gid=%s)",
                AppConfig.getVersionName(), //AppVersionName
                Build.BRAND, // PhoneBrand
                Build.MODEL, // PhoneModel
                Build.VERSION.SDK_INT, // OSVersion
                appNameAndFlavor, // AppName
                gid); // GId
    }

    public static String getWxApi() {
        return (String) getBuildConfigField("WX_API");
    }

    public static boolean isAppOnForeground() {
        boolean onForeground = false;
        try {
            Class c = Class.forName("com.talritix.manager.AppApplication");
            Method m1 = c.getMethod("isAppOnForeground");
            // The result is unboxed to a primitive boolean. A null return throws inside the try
            // and yields false.
            onForeground = (boolean) m1.invoke(getApplication(), null);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return onForeground;
    }

    public static boolean isDebug() {
        return (boolean) getBuildConfigField("DEBUG");
    }

    public static boolean isLogin() {
        boolean login = false;
        try {
            Class c = Class.forName("com.talritix.manager.AppApplication");
            Method m1 = c.getMethod("isLogin");
            login = (boolean) m1.invoke(getApplication(), null);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return login;
    }

    /**
     * Returns false when there is no context or no connectivity service. Below API 21, only the
     * Wi-Fi and mobile network types are checked. From API 21, any network from getAllNetworks
     * that reports connected counts.
     */
    public static boolean isNetworkAvailable() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (AppConfig.getAppContext() == null)
                return false;

            ConnectivityManager connectivity = (ConnectivityManager) AppConfig.getAppContext().getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            if (connectivity == null)
                return false;
            //noinspection deprecation
            Boolean w = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null
                    && connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
            //noinspection deprecation
            Boolean g = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null
                    && connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected();

            // Either network type being connected is enough.
            if (w || g)
                return true;
            else
                return false;
        } else {
            if (AppConfig.getAppContext() == null)
                return false;

            ConnectivityManager connectivity = (ConnectivityManager) AppConfig.getAppContext().getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            if (connectivity == null)
                return false;
            Network[] mNetworks = connectivity.getAllNetworks();
            for (Network network : mNetworks) {
                if (connectivity.getNetworkInfo(network).isConnected()) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Resource id returned by the host's getAppName, or defaultResId when that call can't be made
     * or fails.
     */
    public static int getAppNameRes(int defaultResId) {
        int resId = defaultResId;
        try {
            Class c = Class.forName("com.talritix.manager.AppApplication");
            Method m1 = c.getMethod("getAppName");
            resId = (int) m1.invoke(getApplication(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resId;
    }

    public static boolean isPackageInstalled(String packageName) {

        // An empty or null name returns false before PackageManager is touched.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        try {
            // GET_UNINSTALLED_PACKAGES also matches packages that were uninstalled with their data
            // kept. Only NameNotFoundException is turned into false.
            getApplication().getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getBaiDuApiKey() {
        return (String) getBuildConfigField("BAI_DU_API_KEY");
    }

    public static int getAppIconRes(int defaultResId) {
        int resId = defaultResId;
        try {
            Class c = Class.forName("com.talritix.manager.AppApplication");
            Method m1 = c.getMethod("getAppIcon");
            resId = (int) m1.invoke(getApplication(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resId;
    }

    /**
     * Only the first vararg is used. A missing, null or empty name falls back to "assistant".
     */
    public static HashMap<String, String> buildBaseParams(String... appName) {
        HashMap<String, String> params = new HashMap<>();
        String name = "";
        if (appName != null && appName.length > 0) {
            name = appName[0];
        }

        if (TextUtils.isEmpty(name)) {
            name = "assistant";
        }

        JsonBuilder builder = new JsonBuilder();
        builder.put("from", "mobile")
                .put("app_version_name", AppConfig.getVersionName())
                .put("app_version_code", AppConfig.getVersionCode())
                .put("os_version", String.valueOf(Build.VERSION.SDK_INT))
                .put("os_type", "android")
                .put("app_name", name)
                .put("phone_model", Build.MODEL)
                .put("phone_brand", Build.BRAND)
                .put("app_type", AppConfig.getFlavor())
                .put("build_type", AppConfig.getBuildType())
                .put("device_id", AppConfig.getDeviceId());
        // All details are packed into one JSON string under "app_info", so the returned map always
        // has exactly one entry.
        params.put("app_info", builder.toJsonString());
        return params;
    }

    public static void logError(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    /**
     * Obtains an instance through the class's static getInstance and calls its uploadDebugInfo
     * with both strings. Any failure in the lookup or the calls is printed and the upload is
     * skipped.
     */
    public static void uploadDebugInfo(String filePath, String log) {
        try {
            Class c = Class.forName("com.talritix.manager.h.a");
            Method m1 = c.getMethod("uploadDebugInfo", String.class, String.class);
            Method getInstance = Class.forName("com.talritix.manager.h.a").getMethod("getInstance");
            Object instance = getInstance.invoke(null, null);
            m1.invoke(instance, filePath, log);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getBaseUrl() {
        // Same value as getAssistantHost, so release builds always get BASE_URL here.
        return getAssistantHost();
    }

    /**
     * Only a test-switch build may mark the guide done without showing it.
     */
    public static boolean isGuideSkippable() {
        return isTestSwitch();
    }

    /**
     * Standard flavors show the guide pages; custom ones show the privacy notice on them.
     */
    public static boolean isShowGuide() {
        return !isCustomFlavor();
    }

    /**
     * The build asks for agreement to the privacy policy on the guide (BuildConfig IS_AGREED_POLICY),
     * whatever its flavor.
     */
    public static boolean isAgreedPolicy() {
        return (boolean) getBuildConfigField("IS_AGREED_POLICY");
    }

    public static boolean isHideSwitcher() {
        return isCustomFlavor();
    }

    /** Any host but the production one counts as a test server. */
    public static boolean isTestServer() { return !TextUtils.equals(getAssistantHost(), BASE_URL); }

    /** Custom flavors are a company's own build: they report "assistant_<flavor>". */
    public static boolean isCompanyAccount() { return isCustomFlavor(); }
    public static boolean hasAppNameSuffix() { return isCustomFlavor(); }
    public static String getProductSuffix() { return getFlavor(); }
    public static String getAppNameSuffix() { return getFlavor(); }
    /** Every build but the platform's own (cmm) is the logistics companies' app. */
    public static boolean isLogisticsApp() { return !TextUtils.equals(getFlavor(), "cmm"); }
    public static boolean isLogisticsBrand() { return isBenmaFlavor(); }
    public static boolean isShowAbout() { return !isCustomFlavor(); }
    public static boolean isRestrictedRoleMode() { return isCustomFlavor(); }

    /** A driver logged in by phone: the login type that ApiClient marks with the "from: driver" header. */
    public static boolean isDriverMode() {
        // Compares a stored login-type value with a fixed token. A missing value reads as "" and
        // so never counts as driver mode.
        return TextUtils.equals("87baec39f6b7633e", PreferenceStore.getString("152e071200d0435c", "3b3577da598850f1", ""));
    }

    /** Bit of this client in the server's per-client flags: 1 phone, 2 pad (smallest width 600dp or more). */
    public static int getClientType() {
        Context context = getContext();
        // A null context counts as a phone (1). Example: a smallest width of 720dp gives 2, and
        // 411dp gives 1.
        return context != null && context.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? 2 : 1;
    }

    /** Request number sent as logid: the time in milliseconds and four random digits. */
    public static String getLogId() {
        // Example: 1234 ms plus a random 42 gives "12340042". %04d pads to exactly four digits,
        // and Locale.US keeps those digits ASCII.
        return System.currentTimeMillis() + String.format(Locale.US, "%04d", new Random().nextInt(10000));
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /** Hosts of the app's own pages: a scanned link on one of them is the app's. */
    public static java.util.List<String> getHosts() {
        java.util.List<String> hosts = new java.util.ArrayList<>();
        // Takes the host only, without scheme or path. A base URL without a host, such as "",
        // leaves the list empty.
        String host = android.net.Uri.parse(getBaseUrl()).getHost();
        if (host != null) {
            hosts.add(host);
        }
        return hosts;
    }

    public static void log(String tag, String msg) {
        FileLogger.getInstance().log(tag, msg);
    }

    /**
     * A build switch by name; false when the build does not set it.
     */
    public static Object getConfig(String key) {
        Object value = getBuildConfigField(key);
        // Returning Boolean.FALSE instead of null lets callers like isExtraPrintEnabled cast and
        // unbox without a null check.
        return value == null ? Boolean.FALSE : value;
    }

    public static boolean isExtraPrintEnabled() {
        return (Boolean) getConfig("EXTRA_PRINT");
    }


    public static void writeLog(String tag, String msg) { log(tag, msg); }
}
