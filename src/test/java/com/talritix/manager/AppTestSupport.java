package com.talritix.manager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ApiResponse;

import backend.BackendServer;

import com.talritix.assistant.h.staff.StaffLoginPresenter;
import com.talritix.assistant.login.LoginContract;
import com.talritix.manager.prefs.SettingsPrefs;

import app.util.CryptoUtils;
import app.util.PreferenceStore;
import app.util.PrinterPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Shared test steps: the backend stand-in in-process, the app's stored host setting pointed at
 * it, a login through the app's own presenter, and waiting for answers on the main looper.
 */
public final class AppTestSupport {

    /** Seeded company (企业ID) and logins of stubs/server/seed.json. */
    public static final String COMPANY = "73666";
    public static final String ADMIN = "admin";
    public static final String PASSWORD = "123456";

    private AppTestSupport() {
    }

    /** Starts a fresh stand-in on a free port and points the app's host setting (stored through the test application) and client at it. */
    public static BackendServer startBackend() {
        earlierAnswersDropped();
        PrinterPrefs.init(RuntimeEnvironment.getApplication());
        BackendServer server = BackendServer.start(0);
        PreferenceStore.put("152e071200d0435c", "576dcb7fb3090d58", server.url(), new int[0]);
        ApiClient.getInstance().initRetrofit();
        clickDebounceReset();
        globalInfoReset();
        routerReset();
        fileProviderReset();
        rxBusReset();
        return server;
    }

    /**
     * A request of an earlier test may answer after that test ended (its stand-in stopped), and its main-thread step
     * would then run in this test. A main-thread worker keeps the hook registered when it was made: each test
     * registers its own, and what a worker of an earlier test hands on runs only while that test's hook is the one.
     * The hook is taken off when the test ends (TestAppApplication.onTerminate), before the host sets up the next.
     */
    private static void earlierAnswersDropped() {
        rx.android.plugins.RxAndroidPlugins.getInstance().reset();
        rx.android.plugins.RxAndroidPlugins.getInstance().registerSchedulersHook(new rx.android.plugins.RxAndroidSchedulersHook() {
            @Override
            public rx.functions.Action0 onSchedule(rx.functions.Action0 action) {
                rx.android.plugins.RxAndroidSchedulersHook own = this;
                return () -> {
                    if (rx.android.plugins.RxAndroidPlugins.getInstance().getSchedulersHook() == own) {
                        action.call();
                    }
                };
            }
        });
    }

    /**
     * The event bus keeps its listeners in a static (one process on a device, one a test here): the screens of an
     * earlier test, never destroyed, would still take this test's events (a jump, a sign) and answer them.
     */
    private static void rxBusReset() {
        try {
            for (String name : new String[] {"registrations", "paused", "stickyEvents"}) {
                java.lang.reflect.Field field = com.talritix.rxbus.RxBus.class.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(com.talritix.rxbus.RxBus.getDefault());
                if (value instanceof java.util.Map) {
                    ((java.util.Map<?, ?>) value).clear();
                } else {
                    ((java.util.Collection<?>) value).clear();
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** FileProvider keeps the storage roots it first read (one storage a device, one a test here). */
    static void fileProviderReset() {
        try {
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The router keeps the first Application it is given (one a process on a device, one a test here). */
    private static void routerReset() {
        try {
            java.lang.reflect.Field initialized = app.router.Router.class.getDeclaredField("initialized");
            initialized.setAccessible(true);
            initialized.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        app.router.Router.init(RuntimeEnvironment.getApplication());
    }

    /** The app's session singleton outlives a test; a test starts like a fresh process, with no global info (permissions) in memory. */
    private static void globalInfoReset() {
        try {
            java.lang.reflect.Field info = com.talritix.assistant.util.AppSession.class.getDeclaredField("globalInfo");
            info.setAccessible(true);
            info.set(com.talritix.assistant.util.AppSession.getInstance(), new com.talritix.assistant.model.entity.common.GlobalInfo());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * ButterKnife's click debounce is a static flag re-armed by a post on the main looper; a click at
     * the end of an earlier test leaves it off once that looper is reset, so it is re-armed here.
     */
    private static void clickDebounceReset() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Marks the guide as seen (where AppApplication keeps it), so the launcher goes on to login or the main screen. */
    public static void skipGuide() {
        PreferenceStore.putBoolean(SettingsPrefs.PREFERENCE_NAME, SettingsPrefs.PrefKeys.KEY_VIEW_GUIDE, true);
    }

    /** Logs in as the seeded admin through the app's login presenter; the session is then saved. */
    public static void login() {
        login(COMPANY, ADMIN, PASSWORD);
    }

    public static void login(String company, String user, String password) {
        final ApiResponse[] error = new ApiResponse[1];
        final boolean[] done = new boolean[1];
        new StaffLoginPresenter(RuntimeEnvironment.getApplication(), new LoginContract.LoginListener() {
            @Override
            public void onSuccessLogin() {
                done[0] = true;
            }

            @Override
            public void onErrorLogin(ApiResponse response) {
                error[0] = response;
                done[0] = true;
            }
        }).onSuccess(company, user, CryptoUtils.md5Hex(password));
        waitFor(() -> done[0]);
        if (error[0] != null) {
            throw new AssertionError("login failed: " + error[0].getErrmsg());
        }
        // The login type the login screen stores on success (account login); the launcher reads it.
        PreferenceStore.put("152e071200d0435c", "3be3d5e69e257d7a", "9f019342404564ed", new int[0]);
        skipGuide();
    }

    private static okhttp3.OkHttpClient appClient;

    /** From now on keeps each request the app's client sends, as it went out (method, address with its query), once answered. */
    public static List<okhttp3.Request> sentRequests() {
        List<okhttp3.Request> sent = new java.util.concurrent.CopyOnWriteArrayList<>();
        try {
            java.lang.reflect.Field client = ApiClient.class.getDeclaredField("httpClient");
            client.setAccessible(true);
            if (appClient == null) {
                appClient = (okhttp3.OkHttpClient) client.get(ApiClient.getInstance());
            }
            client.set(ApiClient.getInstance(), appClient.newBuilder().addNetworkInterceptor(chain -> {
                okhttp3.Response response = chain.proceed(chain.request());
                sent.add(chain.request());
                return response;
            }).build());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        ApiClient.getInstance().initRetrofit();
        return sent;
    }

    /** Whether requests to the path were sent, each as a form POST with no "req" in its address. */
    public static boolean reqInBody(List<okhttp3.Request> sent, String path) {
        List<okhttp3.Request> to = sent.stream().filter(r -> r.url().encodedPath().equals(path)).collect(java.util.stream.Collectors.toList());
        return !to.isEmpty() && to.stream().allMatch(r -> "POST".equals(r.method()) && r.url().queryParameter("req") == null
                && r.body() != null && String.valueOf(r.body().contentType()).startsWith("application/x-www-form-urlencoded"));
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Runs the main looper for a while, for screens that load without a visible end. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Opens the activity that the given one started last, as the system would. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The system's permission request (no component) is not a screen of the app.
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (intent == null) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the main screen and taps the home-grid cell with the given label, as a user would; returns the screen it opens. */
    public static Activity openFromHome(String label) {
        Activity main = Robolectric.buildActivity(com.talritix.assistant.view.activity.MainActivity.class).setup().get();
        androidx.recyclerview.widget.RecyclerView grid = main.findViewById(com.talritix.assistant.R.id.glrv_main);
        // The grid shows the functions an earlier start cached, then the server's answer: the cell is looked for until it shows.
        View[] cell = new View[1];
        try {
            waitFor(() -> (cell[0] = homeCell(grid, label)) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no home cell " + label);
        }
        cell[0].findViewById(com.talritix.assistant.R.id.rl_item).performClick();
        settle(300);
        return next(main);
    }

    private static View homeCell(androidx.recyclerview.widget.RecyclerView grid, String label) {
        for (int i = 0; grid.getAdapter() != null && grid.getAdapter().getItemCount() > 1 && i < grid.getAdapter().getItemCount(); i++) {
            grid.scrollToPosition(i);
            settle(50);
            androidx.recyclerview.widget.RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(i);
            if (holder != null && texts(holder.itemView).contains(label)) {
                return holder.itemView;
            }
        }
        return null;
    }

    /** The launcher activity that the manifest names, started and followed while it hands on. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity;
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            activity = Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        for (int i = 0; i < 5 && handsOn(activity); i++) {
            Activity following = next(activity);
            if (following == null) {
                break;
            }
            activity = following;
        }
        return activity;
    }

    /** Waits a little for a screen that starts the next one from a background step (the launcher installs first). */
    private static boolean handsOn(Activity activity) {
        long end = System.currentTimeMillis() + 3000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            settle(50);
        }
        return activity.isFinishing();
    }

    /** The texts of every shown TextView (and EditText hint) under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            } else if (hint != null && hint.length() > 0) {
                out.add(hint.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into a PNG file (needs native graphics). */
    public static File screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Opens the main screen, taps its "我的" tab and then the row with the given id there; returns the screen that row opens. */
    public static Activity openFromMe(int rowId) {
        Activity main = Robolectric.buildActivity(com.talritix.assistant.view.activity.MainActivity.class).setup().get();
        tapText(main.getWindow().getDecorView(), "我的");
        settle(300);
        main.findViewById(rowId).performClick();
        settle(300);
        return next(main);
    }

    private static boolean tapText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Binds the app's print service as the system would (Robolectric binds none itself), with the print engine stand-in. */
    public static talritix.mprint.MPService bindPrintService() throws Exception {
        mprintx.MPrintXBridge.install();
        Application app = RuntimeEnvironment.getApplication();
        talritix.mprint.MPService service = Robolectric.buildService(talritix.mprint.MPService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app, talritix.mprint.MPService.class), service.onBind(null));
        talritix.mprint.MPrinter.getInstance().init(app);
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }
}
