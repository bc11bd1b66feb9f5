/*
 * Base activity for scan screens, which take codes either from a PDA (the content frame) or from
 * the camera through the zxing capture classes (the camera frame). A camera decode flows through
 * handleDecode, handleDecodeInternally and handleScanResult to the abstract onScanCode, and the
 * preview then restarts after 2000 ms. findVehicle and filterVehicles match a code against
 * vehicleDataMap using scanMatchMode, and store the resolved code in lastScanText and on the
 * matched vehicle. For Sign and Unload with the stored setting at 1, handleScanItem and
 * updateScanDetail show and refresh per-waybill curtain dialogs that report back through a
 * ScanItemListener. The surfaceInited flag decides whether initCamera runs right away or waits for
 * surfaceCreated.
 */
package com.talritix.assistant.view.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import assistant.common.internet.ApiResponse;
import assistant.common.utility.gson.GsonUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.components.common.tts.MessagePopup;
import com.talritix.assistant.model.entity.pda.ScanOrderDetailShowInfo;
import com.talritix.assistant.model.entity.pda.ScanOrderInfo;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.model.entity.suborder.SubOrderItem;
import com.talritix.assistant.presenter.scan.SummaryPresenter;
import com.talritix.assistant.util.OrderNumberParser;
import com.talritix.library.app.refresh.BaseRefreshActivity;
import com.talritix.library.widget.CurtainDialog;
import com.talritix.library.widget.alert.CustomDialog;
import com.talritix.library.widget.alert.DialogHelper;
import com.talritix.library.widget.picker.ActionSheet;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.CaptureInterface;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.client.android.AmbientLightManager;
import com.google.zxing.client.android.BeepManager;
import com.google.zxing.client.android.CaptureActivityHandler;
import com.google.zxing.client.android.FinishListener;
import com.google.zxing.client.android.InactivityTimer;
import com.google.zxing.client.android.ViewfinderView;
import com.google.zxing.client.android.camera.CameraManager;

import app.util.DensityUtils;
import app.util.NumberParser;
import app.util.PlateNumberUtils;
import app.util.permission.PermissionCallback;
import app.util.permission.PermissionDispatcher;
import app.router.Router;
import app.util.PreferenceStore;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base activity with the camera capture logic shared by the scan operation screens.
 */
public abstract class ScanOpBaseActivity extends BaseRefreshActivity implements SurfaceHolder.Callback, CaptureInterface, com.talritix.assistant.receipt.contract.ScanOrderInfo.Listener {
    public static String UNLOAD_TYPE = "unload";
    public static String UNWH_TYPE = "unwh";
    private static final String LOG_TAG = ScanOpBaseActivity.class.getSimpleName();
    protected static final int MAX_ITEMS = 30;
    /**
     * ScanHandler acts only on this message code, and it expects the message object to be the
     * decoded String.
     */
    protected static final int DECODE_SUCCEEDED_WHAT = 1000;
    /** Result group tags: whole-vehicle rows (loaded and waybill counts) or plain waybill rows. */
    public static final String TAG_LOADING = "loading";
    public static final String TAG_WAYBILL = "waybill";
    /**
     * For Sign and Unload this chooses the settings menu, the preference key and the Chinese
     * wording. Normal leaves scanSettingKey empty, so showScanSettings does nothing.
     */
    protected ScanMode opType = ScanMode.Normal;
    /**
     * The camera is touched by onPause, onDestroy, onResume and onBackPressed only while inputMode
     * is MODE_CAMERA. inputMode starts at MODE_PDA.
     */
    public final int MODE_PDA = 0;
    public final int MODE_CAMERA = 1;
    protected int inputMode = MODE_PDA;
    /**
     * Read from preferences in initScanComponents, and -1 when nothing is stored.
     */
    protected int scanSetIndex = -1;
    /**
     * Match strategy used by filterVehicles. Values 0 and 1 compare whole numbers and also turn on
     * the repeat check in findVehicle. Value 3 matches substrings. Any other value collects every
     * order number that contains the code.
     */
    protected int scanMatchMode = 0;
    protected ScanHandler messageHandler = new ScanHandler(this);
    /**
     * Sent as "index" to the abnormal/create route by onWarning, which then resets it to -1.
     */
    protected int abnormalIndex = -1;
    protected boolean loadingFlag = false;
    protected List<SubOrderItem> subOrderItems = new ArrayList<>();
    protected int currentPage = 0;
    /**
     * Set together with lastUnmatchedCode when an unassigned lookup finds nothing. Picking online
     * scanning in the settings sheet clears both.
     */
    protected boolean unmatchedFlag = false;
    protected String scanKeyword = "";
    protected String scanSettingKey = "";
    /**
     * Holds 0 or 1 from preferences under scanSettingKey. The sheet stores 0 for offline and 1 for
     * online scanning, and the per-item curtains open only at 1.
     */
    protected int scanSettingValue = 0;
    /**
     * Written by findVehicle on every lookup, and read back by findVehicleFromLastText.
     */
    protected String lastScanText = "";
    protected String lastUnmatchedCode = "";
    /**
     * In modes 0 and 1, a vehicle whose sn equals this also matches. An unassigned lookup clears
     * it only after filtering, so it still counts for that lookup.
     */
    protected String manualSn = "";
    protected com.talritix.assistant.receipt.contract.ScanOrderInfo.Callback2 presenter;
    /**
     * A TreeMap, so filterVehicles walks the values in key order, and in modes 0, 1 and 3 the
     * match with the smallest key wins.
     */
    protected Map<String, ScanVehicleData> vehicleDataMap = new TreeMap<>();
    /**
     * findVehicle searches this list by order number to report a repeated scan.
     */
    protected ArrayList<ScanVehicleData> scannedVehicles = new ArrayList<>();
    protected ArrayList<ScanVehicleData> vehicleDataList = new ArrayList<>();
    protected boolean enableAutoScan = true;
    protected boolean isSnMode = false;
    protected boolean isOffline = false;
    protected boolean ignoreRepeat = false;
    protected boolean isSignMode = false;
    protected boolean isUnloadMode = false;
    protected String lastInput = "";
    protected final String SIGN_KEY = "scan_sign";
    protected final String UNLOAD_KEY = "scan_unload";
    /**
     * True between surfaceCreated and surfaceDestroyed. startScanning uses it to choose between
     * initCamera now and waiting for the callback.
     */
    private boolean surfaceInited;
    /**
     * Non-null only while a camera preview runs. getHandler returns it as is, so callers may
     * receive null.
     */
    private CaptureActivityHandler captureHandler;
    /**
     * A decode result held by decodeOrStoreSavedBitmap until a capture handler exists to receive
     * it.
     */
    private Result lastResult;
    private Result lastDecodedResult;
    private Collection<BarcodeFormat> decodeFormats;
    private Map<DecodeHintType, ?> decodeHints;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;
    private AmbientLightManager ambientLightManager;
    private CameraManager cameraManager;
    private ImageView flashLightView;
    private TextView flashLightText;
    private FrameLayout cameraFrame;
    private FrameLayout contentFrame;
    private ViewfinderView viewfinderView;
    private View resultView;
    private SurfaceView surfaceView;
    private boolean torchOn = false;

    /**
     * The curtains and their holders are built on first use in handleScanItem and then reused.
     * updateScanDetail does nothing until they exist.
     */
    CurtainDialog orderDetailCurtain;
    CurtainViewHolder orderCurtainHolder;
    ScanDetailAdapter orderDetailAdapter;
    /**
     * The listener from the latest handleScanItem call. The curtain buttons and detail rows read
     * it when clicked, not when they were set up.
     */
    private ScanItemListener itemListener;

    CurtainDialog noSnCurtain;
    NoSnCurtainViewHolder noSnCurtainHolder;

    protected enum ScanMode {
        Normal,
        Unload,
        Sign,
    }

    /**
     * pos is the position handed to handleScanItem. sn is "" for the count-only buttons of the
     * no-sn curtain and a piece serial for a detail row.
     */
    interface ScanItemListener {
        void onConfirm(int pos, ScanVehicleData vehicle);

        void onRemove(int pos, ScanVehicleData vehicle, String sn);

        void onAdd(int pos, ScanVehicleData vehicle, String sn);

    }

    /**
     * Row callbacks of a scan list; keyword is "" for a count-only row.
     */
    interface OnScanItemListener {
        void onDelete(int position, ScanVehicleData data, String keyword);

        void onItemClick(int position, ScanVehicleData data, String keyword);

        void onAbnormal(int position, ScanVehicleData data);
    }

    /**
     * Holds the activity through a WeakReference, so a queued message does not keep a destroyed
     * activity reachable. Messages that arrive after the activity is collected are dropped.
     */
    protected static class ScanHandler extends Handler {
        private WeakReference<ScanOpBaseActivity> activityRef;

        ScanHandler(ScanOpBaseActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            ScanOpBaseActivity activity = activityRef.get();
            if (activity != null) {
                if (message.what == DECODE_SUCCEEDED_WHAT) {
                    activity.onDecodedText((String) message.obj);
                }
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content view is added, so these window calls
        // come before super.onCreate and setContentLayout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setRefreshEnable(false);
        // Calls super explicitly because this class overrides setContentLayout to inflate into
        // contentFrame. After onCreate, a subclass calling setContentLayout or addView lands
        // inside the PDA content area. Calling either before contentFrame is found below would
        // fail.
        super.setContentLayout(R.layout.ass_activity_scan_op_base);
        showContent();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The presenter reports back through onError and onWarning.
        presenter = new SummaryPresenter(this);

        cameraFrame = (FrameLayout) this.findViewById(R.id.camera_frame);
        contentFrame = (FrameLayout) this.findViewById(R.id.content_frame);

        // This sets up the camera objects and asks for the camera permission, but does not open
        // the camera. That waits until the user switches to camera mode.
        initScanComponents();
        showMenu(R.menu.ass_scan_camera);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_open_camera) {
            // 1 is MODE_CAMERA and 0 is MODE_PDA.
            switchScanMode(1);
        } else if (item.getItemId() == R.id.menu_open_pda) {
            switchScanMode(0);
        } else if (item.getItemId() == R.id.scan_set) {
            showScanSettings();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * When a subclass returns false, showScanSettings refuses to switch scan method at value 0 and
     * only offers list field settings at value 1.
     */
    protected boolean supportsSettings() {
        return true;
    }

    /**
     * Hides the progress dialog and shows the server message. The 3 is passed straight to
     * showCompatTips.
     */
    @Override
    public void onError(ApiResponse err) {
        dismissProgressDialog();
        showCompatTips(err.getErrmsg(), 3);
    }

    /**
     * An unassigned lookup: manualSn is cleared, and a miss marks the code as unmatched and
     * reloads data instead of announcing an error.
     */
    protected ScanVehicleData findVehicleByCode(String code) {
        return findVehicle(code, false);
    }


    /**
     * Parses the warning payload as JSON. A non-empty "data" array opens abnormal creation for the
     * first order's number. Otherwise the first "failed_detail" entry's msg is shown in an OK
     * dialog, both when "data" is missing and when it is empty. A JSONException is only printed.
     * abnormalIndex returns to -1 on every path that finishes here.
     */
    @Override
    public void onWarning(ApiResponse apiResponse) {
        dismissProgressDialog();
        try {
            JSONObject detail = new JSONObject(apiResponse.getData());
            if (detail.has("data")) {
                JSONArray orderData = detail.optJSONArray("data");

                if (orderData != null && orderData.length() > 0) {

                    // The order array is parsed back to text and then deserialized with Gson, so
                    // ScanOrderInfo fields follow the Gson mapping.
                    ArrayList<ScanOrderInfo> orders = GsonUtil.getGson().fromJson(orderData.toString(), new TypeToken<ArrayList<ScanOrderInfo>>() {
                    }.getType());

                    if (orders != null && orders.size() > 0) {
                        Router.getInstance().build("abnormal/create").put("orderNumber", orders.get(0).orderNum)
                                .put("index", abnormalIndex).put("option_type", 0).navigate();
                    }


                } else if (detail.has("failed_detail")) {
                    JSONArray errorData = detail.optJSONArray("failed_detail");
                    if (errorData.length() > 0) {
                        JSONObject err = errorData.optJSONObject(0);
                        if (err.has("msg")) {
                            new DialogHelper(this).setMessage(err.optString("msg")).setPositiveButton("确定", null).show();
                        }
                    }

                }
            } else if (detail.has("failed_detail")) {
                JSONArray errorData = detail.optJSONArray("failed_detail");
                if (errorData.length() > 0) {
                    JSONObject err = errorData.optJSONObject(0);
                    if (err.has("msg")) {
                        new DialogHelper(this).setMessage(err.optString("msg")).setPositiveButton("确定", null).show();
                    }
                }
            }

        } catch (JSONException e) {

            e.printStackTrace();
        }
        abnormalIndex = -1;
    }

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public Handler getHandler() {
        return captureHandler;
    }

    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    @Override
    public void addView(@NonNull View view) {
        contentFrame.addView(view);
    }

    @Override
    public void setContentLayout(@LayoutRes int layoutId) {
        contentFrame.addView(LayoutInflater.from(this).inflate(layoutId, null));
    }

    @Override
    public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        // Every decode counts as activity for the inactivity timer. The beep and vibration play
        // only for a live frame, which is when barcode is non-null.
        inactivityTimer.onActivity();
        lastDecodedResult = rawResult;

        boolean fromLiveScan = barcode != null;
        if (fromLiveScan) {
            beepManager.playBeepSoundAndVibrate();
        }

        handleDecodeInternally(rawResult, barcode);
    }

    /**
     * Drops null, text shorter than 3 chars and any text containing "com.talritix". URL codes are
     * reduced with parseScanCode before trimming. The preview restarts after 2000 ms once
     * onScanCode returns.
     */
    protected void handleScanResult(String resultString, Result rawResult, Bitmap barcode) {
        // Length is checked before trimming, so " ab " (4 chars) passes here and reaches
        // onScanCode as "ab".
        if (resultString == null || resultString.contains("com.talritix") || resultString.length() < 3) {
            return;
        } else {
            String text = resultString;

            if (PlateNumberUtils.isUrl(text)) {
                // A URL code is reduced first, and the reduced text is then trimmed.
                text = PlateNumberUtils.parseScanCode(text);
            }

            onScanCode(text.trim());

            // The restart is skipped for rejected text, so the result view shown by
            // handleDecodeInternally stays until the next reset.
            restartPreviewAfterDelay(2000);
        }
    }

    /**
     * Repeats an assigned lookup on the last resolved code, with the same content and length rules
     * as handleScanResult. With the initial "", the length check returns null. findVehicle
     * overwrites lastScanText again.
     */
    protected ScanVehicleData findVehicleFromLastText() {
        String text = lastScanText;

        if (text.contains("com.talritix") || text.length() < 3) {
            return null;
        } else {
            return findVehicle(text.trim(), true);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Only Sign and Unload load a key and value. Normal keeps whatever key and value were set
     * before.
     */
    protected void applyScanTypeSetting() {
        switch (opType) {
            case Sign: {
                scanSettingKey = "3ffd5d02c86f661e";
                scanSettingValue = PreferenceStore.getInt("152e071200d0435c", scanSettingKey, 0);
            }
            break;
            case Unload: {
                scanSettingKey = "340a2ec83f1c8b5c";
                scanSettingValue = PreferenceStore.getInt("152e071200d0435c", scanSettingKey, 0);
            }
            break;
        }
    }

    @Override
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    // 扫描预览界面
    private void initCamera(SurfaceHolder surfaceHolder) {
        // Without the camera permission the method returns quietly, and no preview starts.
        if (PermissionDispatcher.getInstance().hasPermission(ScanOpBaseActivity.this, Manifest.permission.CAMERA)) {
            if (surfaceHolder == null) {
                throw new IllegalStateException("No SurfaceHolder provided");
            }
            // Returns early when the driver is already open, so a repeated surface callback does
            // not open the camera twice.
            if (cameraManager.isOpen()) {
                return;
            }
            try {
                cameraManager.openDriver(surfaceHolder);
                // Creating the handler starts the preview, which can also throw a
                // RuntimeException.
                if (captureHandler == null) {
                    // The handler is created only once per startScanning, which nulls it first. It
                    // decodes with the current formats, hints and character set.
                    captureHandler = new CaptureActivityHandler(ScanOpBaseActivity.this, decodeFormats, decodeHints, characterSet, cameraManager);
                }

                // Forwards any result stored before the handler existed. With null arguments it
                // sends nothing new.
                decodeOrStoreSavedBitmap(null, null);
            } catch (IOException ioe) {
                // An IOException from openDriver leads to a dialog whose OK or cancel finishes the
                // activity.
                displayFrameworkBugMessageAndExit();
            } catch (RuntimeException e) {
                // A camera that fails to open is ignored here.
            }
        }
    }

    /**
     * Camera mode shows the PDA menu, so the user can switch back, and starts scanning. PDA mode
     * restores the menu for opType, reloads the setting and frees the camera. Both paths then let
     * the subclass refresh its view.
     */
    private void switchScanMode(int mode) {
        if (mode == MODE_CAMERA) {
            showMenu(R.menu.ass_scan_pda);
            inputMode = MODE_CAMERA;
            cameraFrame.setVisibility(View.VISIBLE);
            contentFrame.setVisibility(View.GONE);
            startScanning();
        } else {

            refreshMenuForMode();
            inputMode = MODE_PDA;
            cameraFrame.setVisibility(View.GONE);
            contentFrame.setVisibility(View.VISIBLE);
            releaseCamera();
        }
        refreshScanView();
    }

    @Override
    public void onBackPressed() {
        // In camera mode, back only returns to PDA input. It leaves the screen only from PDA mode.
        if (inputMode == MODE_CAMERA) {
            switchScanMode(MODE_PDA);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        // The camera is freed on pause only in camera mode, and onResume starts it again under the
        // same condition.
        if (inputMode == MODE_CAMERA) {
            releaseCamera();
        }

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The inactivity timer is shut down only when leaving in camera mode.
        if (inputMode == MODE_CAMERA) {
            shutdownTimers();
        }

        super.onDestroy();
    }

    /**
     * Without a handler, the given result is stored; a null argument here clears any stored one.
     * With a handler, a new result replaces the stored one, and whatever is stored is sent as a
     * decode-succeeded message and then cleared.
     */
    private void decodeOrStoreSavedBitmap(Bitmap bitmap, Result result) {
        // Bitmap isn't used yet
        if (captureHandler == null) {
            lastResult = result;
        } else {
            if (result != null) {
                lastResult = result;
            }
            if (lastResult != null) {
                Message message = Message.obtain(captureHandler, R.id.library_scan_decode_succeeded, lastResult);
                captureHandler.sendMessage(message);
            }
            lastResult = null;
        }
    }

    private void displayFrameworkBugMessageAndExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.library_scan_camera_framework_error));
        // FinishListener handles both the OK button and a cancel, so dismissing the dialog in
        // either way finishes the screen.
        builder.setPositiveButton(R.string.library_sure, new FinishListener(this));
        builder.setOnCancelListener(new FinishListener(this));
        builder.show();
    }

    /**
     * Shows the viewfinder again and forgets the last decode. restartPreviewAfterDelay calls this
     * whether or not a handler exists.
     */
    private void resetStatusView() {
        viewfinderView.setVisibility(View.VISIBLE);
        resultView.setVisibility(View.GONE);
        lastDecodedResult = null;
    }

    /// Functions to support the capture & decoding process.
    private void handleDecodeInternally(Result rawResult, Bitmap barcode) {
        CharSequence displayContents = rawResult.getText();
        // Swaps the viewfinder for the result view before passing the text on.
        viewfinderView.setVisibility(View.GONE);
        resultView.setVisibility(View.VISIBLE);
        handleScanResult(displayContents.toString(), rawResult, barcode);
    }

    private void initScanComponents() {
        // The surface is treated as not ready until surfaceCreated reports it.
        surfaceInited = false;

        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);
        ambientLightManager = new AmbientLightManager(this);

        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        resultView = findViewById(R.id.result_view);
        flashLightView = (ImageView) findViewById(R.id.flash_light);
        flashLightText = (TextView) findViewById(R.id.flash_light_text);

        cameraManager = new CameraManager(getApplication());
        viewfinderView.setCameraManager(cameraManager);

        // The preference file and key are fixed strings, and -1 is the value when nothing is
        // stored.
        scanSetIndex = PreferenceStore.getInt("152e071200d0435c", "a642a0a2d0995863", -1);
        // Permission is asked for only when it is missing. A grant does nothing further here,
        // because the camera starts only in startScanning.
        if (!PermissionDispatcher.getInstance().hasPermission(ScanOpBaseActivity.this, Manifest.permission.CAMERA)) {
            PermissionDispatcher.getInstance().requestPermissions(ScanOpBaseActivity.this, new String[]{Manifest.permission.CAMERA}, new PermissionCallback() {


                @Override
                public void onDenied(String s) {
                    new DialogHelper(ScanOpBaseActivity.this)
                            .setMessage("请授权调用摄像头的权限!")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Opens this app's system details page so the user can grant
                                    // the camera permission by hand.
                                    Uri packageURI = Uri.parse("package:" + getApplicationContext().getPackageName());
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                    startActivity(intent);//注意这个是startActivity方法，不是startActivityForResult
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // This runs onBackPressed, which leaves the screen in PDA mode
                                    // and returns to PDA input in camera mode.
                                    onBackPressed();
                                }
                            })
                            .show();
                }

                @Override
                public void onGranted() {

                }
            });
        }

    }

    private void startScanning() {
        // The torch button is wired only when the camera permission is held. It flips torchOn and
        // swaps the icon and label to match.
        if (PermissionDispatcher.getInstance().hasPermission(ScanOpBaseActivity.this, Manifest.permission.CAMERA)) {
            findViewById(R.id.ll_flash).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 闪光灯
                    if (torchOn) {
                        cameraManager.setTorch(false);
                        torchOn = false;
                        flashLightView.setImageResource(R.drawable.common_icon_scan_flashlight_off);
                        flashLightText.setText(R.string.library_flash_on);
                    } else {
                        cameraManager.setTorch(true);
                        torchOn = true;
                        flashLightView.setImageResource(R.drawable.common_icon_scan_flashlight_on);
                        flashLightText.setText(R.string.library_flash_off);
                    }
                }
            });
        }
        // Resets the capture state so that initCamera builds a fresh handler with default formats
        // and character set.
        captureHandler = null;
        lastDecodedResult = null;
        decodeFormats = null;
        characterSet = null;

        beepManager.updatePrefs();
        ambientLightManager.start(cameraManager);
        inactivityTimer.onResume();

        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // If the surface already exists, surfaceCreated will not fire again, so the camera must be
        // opened here.
        if (surfaceInited) {
            // The surface still exists, so surfaceCreated() won't be called; init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            surfaceHolder.addCallback(this);
        }

        resetStatusView();
    }

    @Override
    protected void onResume() {

        // Camera scanning resumes only in camera mode. refreshScanView runs on every resume, and
        // both happen before super.onResume.
        if (inputMode == MODE_CAMERA) {
            startScanning();
        }

        refreshScanView();

        super.onResume();
    }

    /**
     * Picks the settings menu for Sign and Unload and the camera menu otherwise. It then loads the
     * same key and value as applyScanTypeSetting.
     */
    protected void refreshMenuForMode() {
        switch (opType) {
            case Sign:
            case Unload:
                showMenu(R.menu.ass_scan_settings);
                break;
            default:
                showMenu(R.menu.ass_scan_camera);
                break;
        }


        switch (opType) {
            case Sign: {
                scanSettingKey = "3ffd5d02c86f661e";
                scanSettingValue = PreferenceStore.getInt("152e071200d0435c", scanSettingKey, 0);
            }
            break;
            case Unload: {
                scanSettingKey = "340a2ec83f1c8b5c";
                scanSettingValue = PreferenceStore.getInt("152e071200d0435c", scanSettingKey, 0);
            }
            break;
        }
    }

    /**
     * Signals the decoding thread to continue scanning after the given delay.
     */
    @Override
    public void restartPreviewAfterDelay(long delayMS) {
        // With no handler, no restart message is sent, but the status view is still reset.
        if (captureHandler != null) {
            captureHandler.sendEmptyMessageDelayed(R.id.library_scan_restart_preview, delayMS);
        }
        resetStatusView();
    }

    /**
     * Called on every input mode switch and on every resume.
     */
    protected abstract void refreshScanView();

    public void shutdownTimers() {
        inactivityTimer.shutdown();
    }

    public void releaseCamera() {
        // The decode handler is stopped before the camera driver closes. Removing the surface
        // callback stops a later surfaceCreated from reopening the camera while in PDA mode.
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        inactivityTimer.onPause();
        ambientLightManager.stop();
        beepManager.close();
        cameraManager.closeDriver();

        surfaceView.getHolder().removeCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        // A null holder is only logged here. initCamera then throws IllegalStateException if the
        // permission is held.
        if (holder == null) {
            Log.e(LOG_TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        if (!surfaceInited) {
            surfaceInited = true;
            // The camera opens only on the first creation since the last surfaceDestroyed.
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

        // Clearing the flag makes the next startScanning wait for surfaceCreated instead of
        // opening the camera directly.
        surfaceInited = false;
        holder.removeCallback(this);
    }

    public abstract void onScanCode(String code);

    public abstract void onDecodedText(String text);


    /**
     * assigned is true for a scanned code that must match, and false for a lookup that may trigger
     * a data reload. For a URL, only its "qr" query parameter is matched, or "" when it is absent.
     * The code is rewritten to the vehicle's sn only when exactly one vehicle matches. The first
     * match gets that code as scanContent.
     */
    private ScanVehicleData findVehicle(String sn, boolean assigned) {


        if (PlateNumberUtils.isUrl(sn)) {
            Uri parsed = Uri.parse(sn);
            sn = parsed.getQueryParameter("qr");

            if (sn == null) {
                sn = "";
            }
        }
        // 匹配运单
        ArrayList<ScanVehicleData> filtered = filterVehicles(scanMatchMode, sn);
        String scanCode = resolveScanCode(sn, filtered);
        // Stored even on a miss, so findVehicleFromLastText can retry the same code.
        lastScanText = scanCode;

        if (!assigned) {
            manualSn = "";
        }

        if (filtered != null && !filtered.isEmpty()) {

            ScanVehicleData vehicleData = filtered.get(0);

            vehicleData.scanContent = scanCode;

            return vehicleData;
        } else {

            if (assigned) {

                // 单号重复
                if (scanMatchMode == 0 || scanMatchMode == 1) {
                    // In modes 0 and 1, an assigned miss whose code equals the order number of an
                    // already scanned vehicle announces "scan repeated" and returns before the
                    // "waybill does not exist" tip.
                    for (int i = 0, size = scannedVehicles.size(); i < size; i++) {
                        ScanVehicleData vehicleData = scannedVehicles.get(i);

                        if (TextUtils.equals(vehicleData.getOrderNum(), scanCode)) {
                            MessagePopup.getInstance().speak("扫码重复了", R.raw.error_msg);
                            return null;
                        }

                    }
                }


                showTips("运单不存在");
                MessagePopup.getInstance().speak("运单不存在", R.raw.error_msg);

            } else {
                unmatchedFlag = true;
                // The stripped code is kept for the reload that refreshData starts.
                lastUnmatchedCode = OrderNumberParser.getInstance().stripSuffix(scanCode);
                refreshData();
            }

            return null;
        }


    }

    private String resolveScanCode(String sn, ArrayList<ScanVehicleData> filtered) {
        // Example: code "W1-2" matching one vehicle with order number "W1" and sn "S9" resolves to
        // "S9". If two vehicles match, "W1-2" stays as it is.
        return (filtered != null && filtered.size() == 1) ? resolveSn(sn, filtered.get(0)) : sn;
    }

    /**
     * Returns the matching vehicles and marks each with tmpScanType: 0 for a number match, 1 for a
     * goods serial match, and 2 for a match in the part after the underscore. Only vehicles the
     * loop reaches are reset to -1 first.
     */
    protected ArrayList<ScanVehicleData> filterVehicles(int mode, String sn) {
        String orderNum;
        ArrayList<ScanVehicleData> filtered = new ArrayList<>();
        ArrayList<ScanVehicleData> vehicles = new ArrayList<>(vehicleDataMap.values());

        for (int i = 0, size = vehicles.size(); i < size; i++) {
            ScanVehicleData vehicleData = vehicles.get(i);

            vehicleData.tmpScanType = -1;

            switch (mode) {
                case 3: {

                    // In mode 3 the stripped code is searched inside each vehicle sn. The raw code
                    // is what is searched among goodSn.
                    orderNum = OrderNumberParser.getInstance().stripSuffix(sn);

                    if (vehicleData.getSn().contains(orderNum)) {
                        filtered.add(vehicleData);
                        vehicleData.tmpScanType = 0;
                    } else if (TextUtils.equals(vehicleData.getOrderNum(), orderNum) || sn.startsWith(String.format("%s-", vehicleData.getOrderNum()))) {
                        filtered.add(vehicleData);
                        vehicleData.tmpScanType = 0;
                    } else if (vehicleData.goodSn != null && vehicleData.goodSn.contains(sn)) {
                        filtered.add(vehicleData);
                        vehicleData.tmpScanType = 1;
                    } else if (orderNum.contains("_") || !vehicleData.getSn().contains("_")) {
                        continue;
                    } else {
                        String[] snSplit = vehicleData.getSn().split("_");
                        if (snSplit[1].contains(orderNum)) {
                            filtered.add(vehicleData);
                            vehicleData.tmpScanType = 2;
                        } else {
                            continue;
                        }
                    }

                }
                break;
                case 0:
                case 1: {

                    orderNum = OrderNumberParser.getInstance().stripSuffix(sn);
                    if (TextUtils.equals(vehicleData.getSn(), orderNum)) {
                        filtered.add(vehicleData);
                        vehicleData.tmpScanType = 0;
                    } else if (TextUtils.equals(vehicleData.getSnOld(), orderNum)) {
                        filtered.add(vehicleData);
                        vehicleData.tmpScanType = 0;
                    } else if (vehicleData.goodSn != null && vehicleData.goodSn.contains(sn)) {
                        filtered.add(vehicleData);
                        vehicleData.tmpScanType = 1;
                    } else if (!TextUtils.isEmpty(manualSn) && TextUtils.equals(manualSn, vehicleData.getSn())) {
                        filtered.add(vehicleData);
                        vehicleData.tmpScanType = 0;
                    } else if (TextUtils.equals(vehicleData.getOrderNum(), sn) || sn.startsWith(String.format("%s-", vehicleData.getOrderNum()))) {
                        filtered.add(vehicleData);
                        vehicleData.tmpScanType = 0;
                    } else {
                        continue;
                    }

                }
                break;
                default: {
                    // Other modes collect every order whose number matches.
                    if (vehicleData.getOrderNum().contains(sn) || sn.startsWith(String.format("%s-", vehicleData.getOrderNum()))) {
                        filtered.add(vehicleData);
                    }
                }
                continue;
            }
            // Modes 0, 1 and 3 stop at the first match.
            break;
        }

        return filtered;
    }

    protected String resolveSn(String sn, ScanVehicleData vehicleData) {
        // Returns the vehicle's sn when the code is its order number or starts with that number
        // plus "-". Otherwise it returns the code unchanged, which also covers a null vehicle.
        if (vehicleData != null && (TextUtils.equals(sn, vehicleData.getOrderNum()) || sn.startsWith(String.format("%s-", vehicleData.getOrderNum())))) {
            return vehicleData.getSn();
        }
        return sn;
    }

    /**
     * Actions are chosen by item text: switch scanning method, list field settings, offline
     * scanning and online scanning. cancelable and selected go straight to the ActionSheet.
     */
    private void showScanOptionDialog(final String[] items, final String key, boolean cancelable, int selected) {
        ActionSheet.create(ScanOpBaseActivity.this, getFragmentManager())
                .setCancelButtonTitle("取消")
                .setSelected(cancelable, selected)
                .setItems(items)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onItemClick(ActionSheet actionSheet, int position) {
                        int valueType = -1;
                        switch (items[position]) {
                            case "切换扫描方式":
                                valueType = 0;
                                break;
                            case "列表字段设置":
                                valueType = 1;
                                break;
                            case "离线扫描":
                                valueType = 2;
                                break;
                            case "在线扫描":
                                valueType = 3;
                                break;
                        }

                        switch (valueType) {
                            case 0: {
                                // Opens a second sheet with the offline and online choices,
                                // preselecting the stored value. When nothing is stored, 1 is
                                // preselected if the current sheet has more than one item and 0
                                // otherwise.
                                showScanOptionDialog(new String[]{
                                        "离线扫描", "在线扫描"
                                }, key, true, PreferenceStore.getInt("152e071200d0435c", key, (items.length > 1)?1:0));
                            }
                            break;
                            case 1: {
                                // Normal passes an empty type to the field settings route.
                                String type = "";
                                switch (opType) {
                                    case Unload:
                                        type = "unload_scan";
                                        break;
                                    case Sign:
                                        type = "sign_scan";
                                        break;
                                }

                                Router.getInstance()
                                        .build("setting/scan_fields_settings")
                                        .withBundleKey("default_bundle_key")
                                        .put("type", type)
                                        .navigate();
                            }
                            break;
                            case 2: {
                                // Offline stores 0, reloads the key and value, and refreshes the
                                // data.
                                PreferenceStore.putInt("152e071200d0435c", key, 0);
                                applyScanTypeSetting();
                                startRefresh();
                            }
                            break;
                            case 3: {
                                // Online also forgets the unmatched code before storing 1.
                                lastUnmatchedCode = "";
                                unmatchedFlag = false;
                                PreferenceStore.putInt("152e071200d0435c", key, 1);
                                applyScanTypeSetting();
                                startRefresh();
                            }
                            break;

                            default:
                                break;
                        }

                    }

                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean b) {

                    }
                })
                .show();
    }

    private void showScanSettings() {
        // Needs the key that only Sign and Unload set. At 0, only the scan method can be switched.
        // At 1, list fields can also be set. Other stored values show nothing.
        if (!TextUtils.isEmpty(scanSettingKey)) {
            if (supportsSettings()) {
                if (scanSettingValue == 0) {
                    showScanOptionDialog(new String[]{"切换扫描方式"}, scanSettingKey, false, -1);
                } else if (scanSettingValue == 1) {
                    showScanOptionDialog(new String[]{"切换扫描方式", "列表字段设置"}, scanSettingKey, false, -1);
                }
            } else {
                if (scanSettingValue == 0) {
                    // When settings are not supported at value 0, the user is told to clear the
                    // scanned list first.
                    showCompatTips("已存在扫描数据，请先清空列表数据！", 3);
                } else if (scanSettingValue == 1) {
                    showScanOptionDialog(new String[]{"列表字段设置"}, scanSettingKey, false, -1);
                }
            }
        }
    }

    protected void handleScanItem(final int pos, final ScanVehicleData vehicle, boolean success, final ScanItemListener listener) {
        // Only Sign or Unload with online setting 1 show anything. On success, the no-sn curtain
        // opens when scanContent is not a per-piece serial of the vehicle and is not in goodSn;
        // otherwise the per-piece detail curtain opens. On failure, a dialog states the waybill
        // was handled by whole-waybill scanning.
        if (scanSettingValue == 1 && (opType == ScanMode.Sign || opType == ScanMode.Unload)) {
            itemListener = listener;
            if (success) {

                // Example: sn "S9" with scanContent "S9-2" skips this branch and opens the detail
                // curtain. scanContent "S9" enters it, and unless goodSn holds "S9" the no-sn
                // curtain opens.
                if (TextUtils.isEmpty(vehicle.getSn())
                        || TextUtils.equals(vehicle.getSn(), vehicle.scanContent)
                        || !vehicle.scanContent.startsWith(vehicle.getSn())
                        ) {

                    if (vehicle.goodSn == null
                            || vehicle.goodSn.size() <= 0
                            || !vehicle.goodSn.contains(vehicle.scanContent)
                            ) {

                        if (noSnCurtain == null) {
                            View contentView = LayoutInflater.from(this).inflate(R.layout.ass_view_scan_op_base_detail_no_sn, null);
                            noSnCurtainHolder = new NoSnCurtainViewHolder(contentView);

                            noSnCurtain = CurtainDialog.builder(this, getFragmentManager())
                                    .setCancelable(true)
                                    .setContentView(contentView)
                                    .create();
                        }

                        // The listeners are set again on every call so they act on this call's pos
                        // and vehicle, even though the curtain is reused.
                        noSnCurtainHolder.mIvAdd.setOnClickListener(view -> {
                            if (itemListener != null) {
                                int totalCount = 0;
                                if (opType == ScanMode.Sign) {
                                    totalCount = vehicle.leftCount;
                                }else if (opType == ScanMode.Unload) {
                                    totalCount = NumberParser.parseInteger(vehicle.num);
                                }

                                // Example: Unload with num "5" and 5 scanned ignores the tap. Sign
                                // compares against leftCount instead.
                                if (vehicle.getScanCount() < totalCount) {
                                    itemListener.onAdd(pos, vehicle, "");
                                }
                            }
                        });
                        noSnCurtainHolder.mIvMinus.setOnClickListener(view -> {
                            if (itemListener != null) {
                                // Removal stops at zero, so the count never goes negative through
                                // this button.
                                if (vehicle.getScanCount() > 0) {
                                    itemListener.onRemove(pos, vehicle, "");
                                }
                            }
                        });
                        noSnCurtainHolder.mBtnConfirm.setOnClickListener(view -> {
                            if (itemListener != null) {
                                itemListener.onConfirm(pos, vehicle);
                            }
                        });

                        // Fills the curtain texts before showing it. The holder was just created
                        // or reused, so it is non-null here.
                        updateScanDetail(pos, vehicle, true);

                        noSnCurtain.show();

                        return;
                    }

                }

                if (orderDetailCurtain == null) {
                    View contentView = LayoutInflater.from(this).inflate(R.layout.ass_view_scan_op_base_order_detail, null);
                    orderCurtainHolder = new CurtainViewHolder(contentView);
                    orderCurtainHolder.mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                    orderDetailAdapter = new ScanDetailAdapter(this);
                    orderCurtainHolder.mRecyclerView.setAdapter(orderDetailAdapter);

                    orderDetailCurtain = CurtainDialog.builder(this, getFragmentManager())
                            .setCancelable(true)
                            .setContentView(contentView)
                            .create();

                }

                // Back only dismisses the curtain. Confirm passes control to the listener and
                // leaves dismissal to it.
                orderCurtainHolder.mTvBtnBack.setOnClickListener(view -> {
                    orderDetailCurtain.dismiss();
                });
                orderCurtainHolder.mBtnConfirm.setOnClickListener(view -> {
                    if (itemListener != null) {
                        itemListener.onConfirm(pos, vehicle);
                    }
                });

                updateScanDetail(pos, vehicle, true);

                orderDetailCurtain.show();
            } else {
                String opt = "操作";

                switch (opType) {
                    case Sign:
                        opt = "签收";
                        break;
                    case Unload:
                        opt = "卸载";
                        break;
                }

                // The title carries the order number, and the message names the operation.
                new CustomDialog.Builder(this)
                        .title(String.format("运单%s明细", vehicle.getOrderNum()))
                        .titleIconRes(R.drawable.ass_ic_success_tick)
                        .message("本运单已按单扫码方式" + opt)
                        .positive("我知道了", null)
                        .create().show();
            }
        }

    }

    protected void updateScanDetail(int pos, ScanVehicleData vehicle, boolean success) {
        // Uses the same curtain choice as handleScanItem, so the matching curtain is refreshed. A
        // false success changes nothing.
        if (scanSettingValue == 1 && (opType == ScanMode.Sign || opType == ScanMode.Unload)) {
            if (success) {

                if (TextUtils.isEmpty(vehicle.getSn())
                        || TextUtils.equals(vehicle.getSn(), vehicle.scanContent)
                        || !vehicle.scanContent.startsWith(vehicle.getSn())
                        ) {

                    if (vehicle.goodSn == null
                            || vehicle.goodSn.size() <= 0
                            || !vehicle.goodSn.contains(vehicle.scanContent)
                            ) {

                        // The holder is null until handleScanItem first builds the curtain, and
                        // this skips the refresh until then.
                        if (noSnCurtainHolder != null) {

                            noSnCurtainHolder.mTvTitle.setText(String.format("运单%s明细", vehicle.getOrderNum()));

                            noSnCurtainHolder.mTvTotal.setText(new StringBuilder()
                                    .append("本运单已按件扫描方式")
                                    .append(opType == ScanMode.Sign ? "签收" : "卸载")
                                    .append(vehicle.getScanCount())
                                    .append("件")
                            );

                            int totalCount = 0;
                            StringBuilder prefix = new StringBuilder();
                            if (opType == ScanMode.Sign) {
                                totalCount = vehicle.leftCount;
                                prefix.append("未签收");
                            }else if (opType == ScanMode.Unload) {
                                totalCount = NumberParser.parseInteger(vehicle.num);
                                prefix.append("未卸载");
                            }

                            // Example: Unload with num "5" and 2 scanned shows the not-unloaded
                            // prefix followed by 3.
                            noSnCurtainHolder.mTvTodo.setText(prefix.append(totalCount - vehicle.getScanCount()));
                        }

                        return;
                    }
                }

                if (orderCurtainHolder != null
                        && orderDetailAdapter != null
                        ) {

                    orderCurtainHolder.mTvTitle.setText(String.format("运单%s明细", vehicle.getOrderNum()));
                    orderDetailAdapter.bindVehicle(pos, vehicle);

                    // Caps the list at 40% of screen height with 40 dp rows. Example: a 2000 px
                    // screen gives 800 px, and 7 rows of 120 px need 840 px, so the height is
                    // fixed at 800. With 6 rows it wraps the content.
                    int maxHeight = (int) (DensityUtils.getScreenHeight(this) * 0.4f);
                    int itemHeight = DensityUtils.dp2px(this, 40.0f);
                    if (vehicle.getCanScanCount() * itemHeight > maxHeight) {
                        orderCurtainHolder.mRecyclerView.getLayoutParams().height = maxHeight;
                    } else {
                        orderCurtainHolder.mRecyclerView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                }

            }

        }
    }

    /**
     * Lists one row per piece of the bound vehicle. Each row shows whether the piece is scanned,
     * already recorded for this operation, or missing.
     */
    private class ScanDetailAdapter extends RecyclerView.Adapter {

        /**
         * Pieces scanned in this session, without duplicates. Each row's state and icon come from
         * this list.
         */
        private ArrayList<String> scannedSnList = new ArrayList<>();
        /**
         * Pieces already recorded for the current operation, from signScanSn or unloadScanSn.
         * Their rows get no action icon.
         */
        private ArrayList<String> boundSnList = new ArrayList<>();
        private ArrayList<ScanOrderDetailShowInfo> detailItems = new ArrayList<>();
        private Activity context;
        /**
         * The waybill position from bindVehicle. Row clicks report this, not the row index.
         */
        private int position;
        private ScanVehicleData vehicle;

        public ScanDetailAdapter(Activity context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return detailItems.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            TextView tvNum = (TextView) holder.itemView.findViewById(R.id.tv_num);
            TextView tvState = (TextView) holder.itemView.findViewById(R.id.tv_state);
            ImageView ivOperator = (ImageView) holder.itemView.findViewById(R.id.iv_op);

            ScanOrderDetailShowInfo detailShowInfo = detailItems.get(position);
            String subSn = detailShowInfo.sn;

            tvNum.setText(detailShowInfo.customGoodSn);
            tvState.setTextColor(0xFF333333);

            // A recorded piece may be stored either as its own sn or as vehicle sn, "-" and sn.
            // Example: vehicle "S9" and row "2" count as done if "S9-2" is recorded.
            boolean success = scannedSnList.contains(subSn) || boundSnList.contains(subSn) || boundSnList.contains(vehicle.getSn() + "-" + subSn);

            String opToken = "操作";
            switch (opType) {
                case Sign: {
                    opToken = "签收";
                }
                break;
                case Unload: {
                    opToken = "卸载";
                }
                break;
            }

            tvState.setText(success ? "已" + opToken : "缺失");

            if (boundSnList.contains(subSn) || boundSnList.contains(vehicle.getSn() + "-" + subSn)) {
                ivOperator.setVisibility(View.INVISIBLE);
            } else {
                ivOperator.setVisibility(View.VISIBLE);
                ivOperator.setImageResource(success ? R.drawable.ass_scan_clear : R.drawable.ass_scan_add_searial);
            }

            // Remove on a scanned row and add on a missing one. The redraw reads lists that change
            // only in bindVehicle.
            ivOperator.setOnClickListener(view -> {
                if (itemListener != null) {
                    if (success) {
                        itemListener.onRemove(ScanDetailAdapter.this.position, vehicle, subSn);
                    } else {
                        itemListener.onAdd(ScanDetailAdapter.this.position, vehicle, subSn);
                    }

                    notifyDataSetChanged();
                }
            });

        }

        @org.jetbrains.annotations.NotNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@org.jetbrains.annotations.NotNull ViewGroup viewGroup, int viewType) {
            // RecyclerView.ViewHolder is abstract, hence the empty subclass. Views are found again
            // on every bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.ass_list_item_scan_order_detail, viewGroup, false)) {
            };
        }

        /**
         * Rebuilds every list for the given vehicle. Normal binds no recorded list, so every row's
         * state comes from the scanned list.
         */
        public void bindVehicle(int position, ScanVehicleData vehicle) {
            this.position = position;
            this.vehicle = vehicle;
            detailItems.clear();
            scannedSnList.clear();
            boundSnList.clear();
            ArrayList<String> orderSnList = new ArrayList<>();


            switch (opType) {
                case Sign:
                    orderSnList = this.vehicle.signScanSn;
                    break;
                case Unload:
                    orderSnList = this.vehicle.unloadScanSn;
                    break;
            }

            if (orderSnList != null) {
                boundSnList.addAll(orderSnList);
            }
            if (vehicle.goodSn != null && vehicle.goodSn.size() > 0) {
                for (String sn : vehicle.goodSn) {
                    ScanOrderDetailShowInfo detailShowInfo = new ScanOrderDetailShowInfo(sn);
                    detailShowInfo.customGoodSn = sn;
                    detailItems.add(detailShowInfo);
                }
            } else {
                // Without goodSn, rows are numbered 1 to num. Example: num "3" with two
                // customGoodSn labels shows those labels on rows 1 and 2 and no label on row 3.
                for (int i = 1; i <= NumberParser.parseInteger(this.vehicle.num); i++) {
                    ScanOrderDetailShowInfo detailShowInfo = new ScanOrderDetailShowInfo(String.valueOf(i));

                    if (i > 0 && i <= vehicle.customGoodSn.size()) {
                        detailShowInfo.customGoodSn = vehicle.customGoodSn.get(i - 1);
                    }

                    detailItems.add(detailShowInfo);
                }
            }


            // scanSubList is used when non-empty; otherwise scanSnList is used.
            if (this.vehicle.scanSubList != null && this.vehicle.scanSubList.size() > 0) {
                for (String subSn : this.vehicle.scanSubList) {

                    if (!scannedSnList.contains(subSn)) {
                        scannedSnList.add(subSn);
                    }

                }

            } else {
                for (String subSn : this.vehicle.scanSnList) {

                    if (!scannedSnList.contains(subSn)) {
                        scannedSnList.add(subSn);
                    }

                }
            }

            notifyDataSetChanged();

        }
    }

    /**
     * Views of the order detail curtain, filled in the constructor by ButterKnife.bind through its
     * ViewBinding class.
     */
    static class CurtainViewHolder {
        @BindView(2762)
        Button mBtnConfirm;
        @BindView(4579)
        RecyclerView mRecyclerView;
        @BindView(5753)
        TextView mTvTitle;
        @BindView(5076)
        TextView mTvBtnBack;

        CurtainViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Views of the count-only curtain, filled by ButterKnife.bind in the constructor.
     */
    static class NoSnCurtainViewHolder {
        @BindView(5772)
        TextView mTvTodo;
        @BindView(2762)
        Button mBtnConfirm;
        @BindView(5779)
        TextView mTvTotal;
        @BindView(5753)
        TextView mTvTitle;
        @BindView(3627)
        ImageView mIvAdd;
        @BindView(3687)
        ImageView mIvMinus;

        NoSnCurtainViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    /** 1: the screen closes without offering to stash what was scanned. */
    protected int pageMode;
    private boolean stashLoaded;

    /** Loads what the screen stashed last time, once. */
    protected void initData() {
        // Runs loadStashedData only while the flag is false. setStashLoaded(true) turns it off.
        if (!stashLoaded) {
            loadStashedData();
        }
    }

    public void setStashLoaded(boolean loaded) {
        stashLoaded = loaded;
    }

    /** A code typed into the field and confirmed. */
    public void onOrderEntered(String code) {
    }

    /** A code the scanner (the field's burst) or the camera read. */
    public void onOrderScanned(String code) {
    }

    /** Puts the focus back on the code field. */
    protected void focusOrderInput() {
    }
}
