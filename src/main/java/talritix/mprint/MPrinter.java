/*
 * Manages up to four printer slots, each keyed by a printer flag and described by a PrinterConfig
 * that is kept in memory and saved as JSON through PrinterPrefs. init must run first. It binds
 * MPService, registers the status receiver, restores the saved configs and schedules reconnects on
 * mHandler. Status broadcasts then update the shared slot table through actionConnect. A print job
 * builds a template, turns it into JSON, and hands it to the native MPrintLib through JNA. The
 * library parses the job into byte batches, which are sent to the service as Base64 chunks. LAN
 * slots skip the native path and run the job as script inside a hidden WebView page held by a
 * LanPrinter.
 */
package talritix.mprint;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import talritix.mprint.device.BitmapEncoder;
import talritix.mprint.model.BtModeInfo;
import talritix.mprint.model.ConnectedDevice;
import talritix.mprint.model.LanDevice;
import talritix.mprint.template.PrintInterceptor;
import talritix.mprint.template.receipt.ConsignmentNoteTemplate;
import talritix.mprint.template.receipt.DemoTemplate;
import talritix.mprint.template.receipt.DestinationSlipTemplate;
import talritix.mprint.template.receipt.DetailedWaybillTemplate;
import talritix.mprint.template.receipt.GoodsLabelTemplate;
import talritix.mprint.template.receipt.ItemTableTemplate;
import talritix.mprint.template.receipt.ModeSwitchTemplate;
import talritix.mprint.template.receipt.ParcelLabelTemplate;
import talritix.mprint.template.receipt.PrintTemplate;
import talritix.mprint.template.receipt.ReceiptNoticeTemplate;
import talritix.mprint.template.receipt.SettlementReceipt;
import talritix.mprint.template.receipt.ShipmentSlipTemplate;
import talritix.mprint.template.receipt.ShippingLabelTemplate;
import talritix.mprint.template.receipt.ShippingSlipTemplate;
import talritix.mprint.template.receipt.VehicleManifestTemplate;
import talritix.mprint.template.receipt.WaybillReceipt;
import talritix.mprint.template.receipt.WaybillTemplate;
import talritix.mprint.template.receipt.LandscapeWaybillTemplate;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

import app.util.PrinterPrefs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton facade. Every public call reads or writes the same static slot table, so a change made
 * by one method, such as a connect, is seen by every later call for that flag.
 */
public class MPrinter implements MPCnst {
    private final String TAG = MPrinter.class.getSimpleName();
    /**
     * Value of Message.what for the delayed auto-reconnect messages that init posts and mHandler
     * handles; no other message code is handled.
     */
    private static final int EVENT_RECONNECT = 1001;
    /**
     * Maximum bytes per service call when streaming a batch. For example, a 40000-byte batch goes
     * out as chunks of 16384, 16384 and 7232 bytes.
     */
    private final int BUFFER_SIZE = 16 * 1024;

    /**
     * Slot table shared by all instances and threads, filled once in the static block with exactly
     * four entries. Methods that call get(flag) and use the result without a null check expect the
     * flag to be one of these four keys.
     */
    private static SparseArray<PrinterConfig> mPrinterCacheKey;
    private static MPrinter instance = null;
    /**
     * Held weakly, so the caller must keep its own strong reference to the listener. Otherwise it
     * can be collected and status changes are then dropped silently.
     */
    private static WeakReference<PrinterStatusListener> mWeakStatusListener;

    static {
        // Each slot starts with default PrinterConfig values. init later overwrites them from
        // PrinterPrefs. SparseArray keeps keys in ascending order, which fixes the order used by
        // init's reconnect loop.
        mPrinterCacheKey = new SparseArray<>();
        mPrinterCacheKey.put(PRINTER_LABEL, new PrinterConfig());
        mPrinterCacheKey.put(PRINTER_WAYBILL, new PrinterConfig());
        mPrinterCacheKey.put(PRINTER_DELIVERY, new PrinterConfig());
        mPrinterCacheKey.put(PRINTER_LOAD, new PrinterConfig());
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that first builds the singleton.
     * Reconnect messages and LAN print runnables therefore run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // arg1 carries the slot flag and obj carries the config to reconnect. For WiFi slots
            // that config is one child entry of wiFiPrinters, not the slot itself.
            if (msg.what == EVENT_RECONNECT) {
                int flag = msg.arg1;
                PrinterConfig conf = (PrinterConfig) msg.obj;
                // A config with no saved address was never connected, so there is nothing to
                // restore.
                if (TextUtils.isEmpty(conf.address)) {
                    return;
                }
                // Only Bluetooth and WiFi are restored. Configs of any other I/O type, including
                // LAN, fall through and are not reconnected. The Bluetooth path uses the
                // six-argument overload, so its instruction set is worked out again from name and
                // alias.
                switch (conf.ioType) {
                    case DEVICE_BT:
                        connectPrinter(flag, conf.ioType, conf.name, conf.alias, conf.address, conf.isBarPrinter);
                        break;
                    case DEVICE_WIFI:
                        connectPrinter(flag, conf.ioType, conf.name, conf.address, conf.tcpPort, conf.printerBranch);
                        break;
                }
            }
        }
    };

    /**
     * Text of the locationLan.html asset, read lazily by the LAN connectPrinter on first use and
     * reused for every later LanPrinter.
     */
    private String mLanHtmlContent = "";
    /**
     * Bitmaps supplied by setBitmapCache, keyed by image URI. print reads them right after calling
     * onLoadBitmap and clears the map at the end of every job.
     */
    private Map<String, Bitmap> mCache = new HashMap<>();

    private BitmapLoadListener onLoadBitmapListener = null;
    private LanScanListener mOnLANScanListener = null;
    private PrinterModeListener mOnGetSetPrinterModeListener = null;
    private OnBtModeInfoListener mOnSetGetBTPrinterModeInfoSuccessListener = null;

    /**
     * WiFi address chosen per flag through attachWiFiAddress. print uses it only when a slot holds
     * more than one WiFi printer.
     */
    private SparseArray<String> mSelectWiFiAddress = new SparseArray<>();
    private Context mContext = null;
    private IMPrinterService mPrintService;
    private androidx.localbroadcastmanager.content.LocalBroadcastManager mManager = null;
    private ConnectedDevice connecting = null;

    private MPrinter() {

    }

    /**
     * 单例
     * @return MPrinter实例
     */
    public static MPrinter getInstance() {
        // Double-checked locking. The lock is taken only while no instance exists, and the second
        // check stops two racing threads from each building one.
        if (instance == null) {
            synchronized (MPrinter.class) {
                if (instance == null) {
                    // 外部无法通过 new 调用
                    instance = new MPrinter();
                }
            }
        }
        return instance;
    }

    /**
     * 设置状态监听器
     * @param listener 监听器实例
     */
    public void setOnPrinterStatusListener(PrinterStatusListener listener) {
        // Passing null removes the listener. Anything else is wrapped weakly, replacing any
        // previous listener.
        if (listener == null) {
            mWeakStatusListener = null;
        } else {
            mWeakStatusListener = new WeakReference<>(listener);
        }
    }

    /**
     * 设置图片加载监听器
     * @param l 监听器实例
     */
    public void setOnLoadBitmapListener(BitmapLoadListener l) {
        onLoadBitmapListener = l;
    }

    /**
     * 状态接收器，接收打印机状态和地址变更回调
     */
    private class StatusReceiver extends  android.content.BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing extras default to flag 0 and status -1. actionConnect then drops any flag
            // that is not one of the four slot keys.
            if (PRINTER_STATUS_ACTION.equals(intent.getAction())) {
                int flag = intent.getIntExtra(PRINTER_ID, 0);
                int status = intent.getIntExtra(PRINTER_STATUS, -1);
                String address = intent.getStringExtra(PRINTER_ADDRESS); // 连接的设备mac
                actionConnect(flag, status, address);
            }
        }
    }

    /**
     * IPrintServiceStub连接回调
     */
    private class PrintServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // mPrintService stays null until binding completes. Until then, every method that
            // checks it skips the service call and returns its fallback value.
            mPrintService = IMPrinterService.IPrintServiceStub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mPrintService = null;
        }
    }

    /**
     * 处理蓝牙回调状态
     * @param printer 打印机flag
     * @param status 状态码
     * @param address 蓝牙地址
     */
    private void actionConnect(int printer, int status, String address) {
        Log.d(TAG, String.format("address %s -> printer %d | status %d", address, printer, status));
        // Ignores broadcasts for flags outside the four slots, so the unchecked get(printer) calls
        // below never see a missing key.
        if (printer != PRINTER_WAYBILL && printer != PRINTER_LABEL && printer != PRINTER_LOAD && printer != PRINTER_DELIVERY) {
            return;
        }
        // On AVAILABLE the connected address is recorded here. connectPrinter does not store the
        // address itself, so this broadcast is what fills config.address. On NONE, only the first
        // WiFi child whose address matches is dropped.
        if (status == PRINTER_STATUS_AVAILABLE) {
            // 连接
            mPrinterCacheKey.get(printer).address = address;
        } else if (status == PRINTER_STATUS_NONE) {
            // 断开
            if (mPrinterCacheKey.get(printer).wiFiPrinters != null) {
                Iterator<PrinterConfig> iterator = mPrinterCacheKey.get(printer).wiFiPrinters.iterator();
                while (iterator.hasNext()) {
                    if (TextUtils.equals(iterator.next().address, address)) {
                        iterator.remove();
                        break;
                    }
                }
            }
        }
        // Listeners receive the manual flag before the AVAILABLE branch below resets it. A
        // disconnect that follows close() therefore reports manual = true.
        if (mWeakStatusListener != null) {
            PrinterStatusListener listener = mWeakStatusListener.get();
            if (listener != null) {
                listener.onStatusChanged(printer, status, mPrinterCacheKey.get(printer).manual);
            }
        }
        // On every successful connect the slot is written to PrinterPrefs under
        // "mp_printer_info_prefix_<flag>". This is the record init reads back on the next start.
        if (status == PRINTER_STATUS_AVAILABLE) {
            String key = String.format(Locale.getDefault(), "%s_%d", "mp_printer_info_prefix", printer);
            String value = mPrinterCacheKey.get(printer).toJSON();
            Log.d(TAG, "save conf " + value);
            PrinterPrefs.putString("mp_printer_namespace", key, value);
            mPrinterCacheKey.get(printer).manual = false;
            mPrinterCacheKey.get(printer).setConnected(true);
        } else if (status == PRINTER_STATUS_NONE) {
            mPrinterCacheKey.get(printer).setConnected(false);
        }
    }

    /**
     * 初始化
     * @param context 上下文环境
     */
    public void init(Context context) {
        if (context == null) {
            return;
        }
        // The service binding and the receiver use the application context so they are not tied to
        // an Activity. The given context is still kept in mContext for assets and WebView
        // creation.
        Context applicationContext = context.getApplicationContext();
        PrinterPrefs.init(context);
        mContext = context;
        mManager = androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context);

        // 初始化打印服务
        PrintServiceConnection connection = new PrintServiceConnection();
        Intent intent = new Intent(applicationContext, MPService.class);
        // BIND_AUTO_CREATE starts MPService if it is not running. The connection callback arrives
        // asynchronously, so mPrintService is still null when init returns.
        applicationContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);

        // 初始化广播
        StatusReceiver statusReceiver = new StatusReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(PRINTER_STATUS_ACTION);
        // From API 33 a runtime receiver must state whether it is exported. Here it only takes
        // broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            applicationContext.registerReceiver(statusReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            applicationContext.registerReceiver(statusReceiver, filter);
        }

        // 自动连接
        for (int i = 0; i < mPrinterCacheKey.size(); i++) {
            // The key matches the one written in actionConnect and close, for example
            // "mp_printer_info_prefix_2" for flag 2 under the default locale's digits.
            int flag = mPrinterCacheKey.keyAt(i);
            String key = String.format(Locale.getDefault(), "%s_%d", "mp_printer_info_prefix", flag);
            String value = PrinterPrefs.getString("mp_printer_namespace", key);
            Log.d(TAG, "read conf "+ value);
            // An empty or missing record is parsed as "{}", which resets the slot to defaults with
            // an empty address. The Handler later skips such a slot.
            mPrinterCacheKey.valueAt(i).fromJSON(value);
            PrinterConfig conf = mPrinterCacheKey.valueAt(i);
            // Slots that are not WiFi post the slot config itself. WiFi slots post one message per
            // saved child printer instead, because each child has its own address and port.
            if (conf.ioType != DEVICE_WIFI) {
                Message msg = new Message();
                msg.what = EVENT_RECONNECT;
                msg.arg1 = flag;
                msg.obj = conf;
                // The delay staggers slots by key order. The first slot fires after 1600 ms, then
                // 2200, 2800 and 3400 ms. All WiFi children of one slot share that slot's delay.
                mHandler.sendMessageDelayed(msg, (i + 1) * 600 + 1000);
            } else {
                if (conf.wiFiPrinters != null) {
                    for (PrinterConfig c : conf.wiFiPrinters) {
                        Message msg = new Message();
                        msg.what = EVENT_RECONNECT;
                        msg.arg1 = flag;
                        msg.obj = c;
                        mHandler.sendMessageDelayed(msg, (i + 1) * 600 + 1000);
                    }
                }
            }

        }
    }

    /**
     * 预览
     * @param tableType 类型
     * @param data 数据
     * @return 绘图对象
     */
    public PrintDrawable preview(int tableType, Object data, PrintInterceptor interceptor) {
        // Returns null when the type has no template. Otherwise it renders the template's JSON
        // through the string overload of preview.
        PrintTemplate table = createTask(tableType, interceptor);
        if (table != null) {
            JSONObject result = table.toJson(data);
            return preview(result.toString());
        }
        return null;
    }

    /**
     * 打印
     * @param printerFlag 打印机flag
     * @param tableType 类型
     * @param data 数据
     * @param interceptor 拦截器
     * @return 打印状态码
     */
    public int print(int printerFlag, int tableType, Object data, PrintInterceptor interceptor) {
        // -2 marks an unknown template type. Any other value comes from the JSON print overload.
        int status = -2;

        PrintTemplate table = createTask(tableType, interceptor);
        if (table != null) {
            JSONObject result = table.toJson(data);
            Log.d(TAG, "print: " + result.toString());
            status = print(printerFlag, result.toString());
        }

        return status;
    }

    /**
     * 根据类型创建任务
     * @param tableType 类型
     * @param interceptor 拦截器
     * @return 打印模板实例
     */
    private PrintTemplate createTask(int tableType, PrintInterceptor interceptor) {
        // Maps each template constant to a new template wrapping the interceptor. Any value not
        // listed leaves table null, which the callers treat as "nothing to do".
        PrintTemplate table = null;
        switch (tableType) {
            case TPL_ASS_DELIVERY_W80:
                table = new DemoTemplate(interceptor);
                break;
            case TPL_ASS_WAYBILL_W58:
                table = new SettlementReceipt(interceptor);
                break;
            case TPL_ASS_LABEL_H50:
                table = new ReceiptNoticeTemplate(interceptor);
                break;
            case TPL_ASS_LABEL_ON_PIECE_H50_WAYBILL:
                table = new DestinationSlipTemplate(interceptor);
                break;
            case TPL_ASS_WAYBILL_W80:
                table = new WaybillTemplate(interceptor);
                break;
            case TPL_ASS_WAYBILL_W80_HORIZONTAL_TABLE:
                table = new LandscapeWaybillTemplate(interceptor);
                break;
            case TPL_ASS_LABEL_ON_PIECE_H50_LABEL:
                table = new ShipmentSlipTemplate(interceptor);
                break;
            case TPL_ASS_LABEL_EXPRESS_H50_LABEL:
                table = new ShippingLabelTemplate(interceptor);
                break;
            case TPL_ASS_LABEL_EXPRESS_H50_WAYBILL:
                table = new GoodsLabelTemplate(interceptor);
                break;
            case TPL_ASS_LABEL_H60:
                table = new ParcelLabelTemplate(interceptor);
                break;
            case TPL_ASS_DOT_MATRIX_LOAD_LIST:
                table = new ConsignmentNoteTemplate(interceptor);
                break;
            case TPL_ASS_DOT_MATRIX_WAYBILL:
                table = new VehicleManifestTemplate(interceptor);
                break;
            case TPL_ASS_PRE_CO_W80:
                table = new ShippingSlipTemplate(interceptor);
                break;
            case TPL_ASS_NOTE_W80:
                table = new DetailedWaybillTemplate(interceptor);
                break;
            case TPL_ASS_COLLECTION_ON_DELIVERY_NOTE:
                table = new WaybillReceipt(interceptor);
                break;
            case TPL_SELF_TEST:
                table = new ItemTableTemplate(interceptor);
                break;
            case TPL_TEST_ESC_DEFAULT:
                // The four test cases share one template class and differ only in the mode number
                // passed to setMode.
                table = new ModeSwitchTemplate(interceptor).setMode(1);
                break;
            case TPL_TEST_ESC_WITH_QR:
                table = new ModeSwitchTemplate(interceptor).setMode(2);
                break;
            case TPL_TEST_TSC:
                table = new ModeSwitchTemplate(interceptor).setMode(3);
                break;
            case TPL_TEST_CPCL:
                table = new ModeSwitchTemplate(interceptor).setMode(4);
                break;
        }
        return table;
    }

    /**
     * 图形预览
     * @param json JSON描述
     * @return 绘图对象
     */
    public PrintDrawable preview(String json) {
        // A new drawable is built on every call, and its result is whatever loadTemplate returns
        // for this JSON.
        PrintDrawable drawable = new PrintDrawable();
        return drawable.loadTemplate(json);
    }

    /**
     * 打印JSON
     * @param printerFlag 打印机
     * @param jsonString json
     * @return 状态码
     */
    public int print(int printerFlag, String jsonString) {
        final String json = jsonString;
        // Unchecked get: the flag must be one of the four slot keys.
        PrinterConfig conf = mPrinterCacheKey.get(printerFlag);
        // A LAN job is run as script in every LAN page of the slot, posted to mHandler's thread.
        // The method returns 0 at once without waiting for the pages, and returns 0 even when no
        // pages exist.
        if (conf.ioType == DEVICE_LAN) {
            if (conf.lanPrinters != null) {
                final PrinterConfig config = conf;
                mHandler.post(() -> {
                    for (Map.Entry<String, LanPrinter> entry : config.lanPrinters.entrySet()) {
                        entry.getValue().runLodopScript(json);
                    }
                });
            }
            return 0;
        }

        MPrintX.MPPrinter mpPrinter = new MPrintX.MPPrinter();
        // -1 is returned for a WiFi slot that has no child printers.
        int status = -1;
        String address = "";
        PrinterConfig printer = conf;
        // Defaults to an empty string when attachWiFiAddress was never called for this flag.
        address = mSelectWiFiAddress.get(printerFlag, "");
        if (conf.ioType == DEVICE_WIFI) {
            if (conf.wiFiPrinters == null) {
                return status;
            }
            if (conf.wiFiPrinters.size() > 0) {
                // With exactly one WiFi child that child is used whatever was selected. With two
                // or more, the child whose address matches the selection is used. If none matches,
                // printer stays the slot config itself.
                if (conf.wiFiPrinters.size() != 1) {
                    for (PrinterConfig printerConfig : conf.wiFiPrinters) {
                        if (TextUtils.equals(printerConfig.address, address)) {
                            printer = printerConfig;
                            break;
                        }
                    }
                } else {
                    printer = conf.wiFiPrinters.get(0);
                }
            } else {
                return status;
            }
        }

        // The native library receives density, instruction set, I/O type and size type from the
        // chosen config. For WiFi these are the child entry's values, which is where its
        // 3-versus-8 dpi takes effect.
        mpPrinter.dpi = printer.dpi;
        mpPrinter.instruct_type = printer.printerBranch;
        mpPrinter.io = printer.ioType;
        mpPrinter.size_type = printer.sizeType;

        try {
            // The JSON is passed through a UTF-8 encode and decode before reaching mp_init. If the
            // call throws, status is set to 0, so the parser step below still runs.
            status = MPrintX.MPrintLib.INSTANCE.mp_init(new String(json.getBytes("utf8"), "utf8"), mpPrinter);
        } catch (Exception e) {
            e.printStackTrace();
            status = 0;
        }

        // Filled by the callback with image URIs and their label and offsets. It is read only
        // after mp_run_parser returns.
        final Map<String, PrintOffset> uris = new HashMap<>();
        // 注册图片回调
        MPrintX.MPrintLib.INSTANCE.mp_register_uri_callback((type, uri, label, offset_x, offset_y, flag) -> {
            Log.e("MPrint", uri + " -> " + label);
            // Entries reported with type 3 together with flag 0x0b are not recorded. Every other
            // combination is kept, and a repeated URI keeps only its last offset.
            if (type != 3 || flag != 0x0b) {
                PrintOffset offset = new PrintOffset();
                offset.label = label;
                offset.offsetX = offset_x;
                offset.offsetY = offset_y;
                uris.put(uri, offset);
            }
        });

        if (status == 0) {
            try {
                // The parser's status replaces mp_init's. The image handling below runs even when
                // it is non-zero, but sending runs only when it is 0.
                status = MPrintX.MPrintLib.INSTANCE.mp_run_parser();
                if (!uris.isEmpty()) {
                    // Images are resolved only when a listener is set. Otherwise the reported URIs
                    // are ignored and the job prints without them.
                    if (onLoadBitmapListener != null) {
                        for (Map.Entry<String, PrintOffset> entry : uris.entrySet()) {
                            // The listener must put the bitmap into the cache through
                            // setBitmapCache before it returns, because the cache is read on the
                            // very next line. Its boolean result is ignored.
                            onLoadBitmapListener.onLoadBitmap(entry.getKey(), entry.getValue().label, entry.getValue().offsetX, entry.getValue().offsetY);
                            Bitmap bitmap = mCache.get(entry.getKey());
                            if (bitmap != null) {
                                // The instruction set is tested as a bit mask with CPCL first. If
                                // both the CPCL and TSC bits are set, the CPCL encoding is used.
                                // Other instruction sets get no image data.
                                if((mpPrinter.instruct_type & INSTRUCT_CPCL) > 0) {
                                    BitmapData bitmapData = new BitmapData();
                                    BitmapEncoder encoder = new BitmapEncoder();
                                    encoder.ditherMode = 0;
                                    encoder.reserved = 0;
                                    byte[] data = encoder.convertBitmap(bitmap);
                                    bitmapData.data = data;
                                    // The row width is rounded up to whole bytes. A 96-pixel-wide
                                    // bitmap gives 12 bytes, while a 100-pixel one gives 100/8 =
                                    // 12 plus 1 = 13 bytes.
                                    if (bitmap.getWidth() % 8 == 0) {
                                        bitmapData.widthBytes = bitmap.getWidth() / 8;
                                    } else {
                                        bitmapData.widthBytes = bitmap.getWidth() / 8 + 1;
                                    }
                                    bitmapData.height = bitmap.getHeight();
                                    MPrintX.MPrintLib.INSTANCE.mp_set_uri_image(entry.getKey(), bitmapData.data, bitmapData.widthBytes, bitmapData.height);
                                } else if ((mpPrinter.instruct_type & INSTRUCT_TSC) > 0) {
                                    BitmapEncoder encoder = new BitmapEncoder();
                                    byte[] data = encoder.packRows(bitmap);
                                    MPrintX.MPrintLib.INSTANCE.mp_set_uri_image_ins(entry.getKey(), data, data.length, bitmap.getWidth(), bitmap.getHeight());
                                }
                            }
                        }
                    }
                }
                if (status == 0) {
                    int batch = 0;
                    // One reference is reused for every batch. mp_pre_print_p stores the native
                    // buffer address in it and returns the buffer length.
                    PointerByReference reference = new PointerByReference(Pointer.NULL);
                    while (MPrintX.MPrintLib.INSTANCE.mp_has_data()) {
                        int onSize = MPrintX.MPrintLib.INSTANCE.mp_pre_print_p(reference);
                        // On -6 the job is drawn with the Java renderer at the printer's dpi, and
                        // the bytes are handed to the library as a virtual image. The batch is
                        // then requested once more, and a second failure is not retried.
                        if (onSize == -6) {
                            PrintDrawable drawable = new PrintDrawable();
                            byte[] bytes = drawable.loadTemplate(json, mpPrinter.dpi).renderToBytes();
                            MPrintX.MPrintLib.INSTANCE.mp_set_virtual_image(bytes, bytes.length);
                            Log.d(TAG, "error -6");
                            onSize = MPrintX.MPrintLib.INSTANCE.mp_pre_print_p(reference);
                        }
                        // From here on, status is -5 until a chunk is sent. Without a bound
                        // service the job reports -5 for that batch.
                        if (onSize > 0 && reference.getValue() != Pointer.NULL) {
                            status = -5;
                            if (mPrintService != null) {
                                try {
                                    byte[] bytes = reference.getValue().getByteArray(0, onSize);
                                    // The native buffer is copied into Java memory once and then
                                    // cut into chunks of at most BUFFER_SIZE bytes, each
                                    // Base64-encoded. status keeps only the result of the last
                                    // chunk sent, and an exception stops the remaining chunks of
                                    // this batch.
                                    for (int i = 0, chunkSize; i < bytes.length; i += chunkSize) {
                                        chunkSize = Math.min(BUFFER_SIZE, bytes.length - i);
                                        byte[] chunks = new byte[chunkSize];
                                        int copySize = Math.min(bytes.length - i, chunks.length);
                                        System.arraycopy(bytes, i, chunks, 0, copySize);
                                        String base64 = Base64.encodeToString(chunks, Base64.DEFAULT);
                                        // The chunk goes to the chosen config's address, which for
                                        // WiFi is the selected child rather than the slot.
                                        status = mPrintService.printData(printerFlag, printer.address, base64);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Advances the library to its next batch whether or not this batch was
                        // sent.
                        MPrintX.MPrintLib.INSTANCE.mp_next();
                        batch ++;

                        // The pause after each batch grows with the job. Batches 1 to 20 wait 400
                        // ms, 21 to 50 wait 700 ms, and 51 onward wait 1200 ms. A 30-batch job
                        // therefore sleeps 20×400 + 10×700 = 15000 ms on the calling thread.
                        if (batch > 50) {
                            Thread.sleep(1200);
                        } else if (batch > 20) {
                            Thread.sleep(700);
                        } else {
                            Thread.sleep(400);
                        }
                    }
                    // Releases the library's job state after all batches. This step is reached
                    // only when parsing succeeded.
                    MPrintX.MPrintLib.INSTANCE.mp_clear();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Cached bitmaps are dropped on every path, so images must be supplied again for each job.
        mCache.clear();
        return status;
    }

    /**
     * 重连打印机
     * @param flag 打印机
     * @param address 蓝牙地址
     * @return 未发起重连时为true
     */
    public boolean reconnectPrinter(int flag, String address) {
        // false means a reconnect was attempted, or nothing could be done because the service is
        // unbound or a call failed. true means no reconnect was needed.
        boolean ret = false;
        if (mPrintService != null) {
            try {
                PrinterConfig config = mPrinterCacheKey.get(flag);
                // A flag with no slot, or an address that is not the slot's current address, is
                // treated as "not ours" and answered with true.
                if (config == null || !TextUtils.equals(address, config.address)) {
                    return true;
                }
                // Reconnects with the slot's saved instruction set. That set is resolved again
                // only if it equals INSTRUCT_ESC_BASE.
                if (!checkPrinter(flag)) {
                    connectPrinter(flag, 1, config.name, config.alias, config.address, config.printerBranch, config.isBarPrinter);
                } else {
                    return true;
                }
                return ret;
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }
        return ret;
    }

    /**
     * 判断打印机是否支持切刀
     * @param printerFlag 打印机
     * @return 是否支持
     */
    public boolean checkCutPaper(int printerFlag) {
        PrinterConfig config = mPrinterCacheKey.get(printerFlag);
        // An unknown flag is reported as supporting the cutter. Otherwise the decision rests on
        // the slot's connection details.
        if (config == null) {
            return true;
        }
        return PrinterUtils.supportsCutPaper(config.ioType, config.name, config.alias, config.address, config.isBarPrinter);
    }

    public boolean checkPrinter(int printerFlag) {
        int status = PRINTER_STATUS_NONE;
        PrinterConfig config = mPrinterCacheKey.get(printerFlag);
        // A LAN slot counts as connected when it holds at least one LAN page, without asking the
        // service.
        if (config != null && config.ioType == DEVICE_LAN) {
            return config.lanPrinters != null && config.lanPrinters.size() > 0;
        }
        if (mPrintService != null) {
            try {
                // An unknown flag asks the service with an empty address. With no bound service,
                // status stays NONE.
                status = mPrintService.getPrinterStatus(printerFlag, config != null ? config.address : "");
            } catch (RemoteException e) {
                status = PRINTER_STATUS_NONE;
                Log.e(TAG, e.toString());
            }
        }
        // A WiFi slot counts as connected whenever it has child printers, even when the service
        // does not report AVAILABLE.
        if (status != PRINTER_STATUS_AVAILABLE && config != null && config.ioType == DEVICE_WIFI) {
            return config.wiFiPrinters != null && config.wiFiPrinters.size() > 0;
        }
        return status == PRINTER_STATUS_AVAILABLE;
    }

    /**
     * 检查打印机
     * @param printerFlag 打印机flag
     * @param additional 地址
     * @return 是否已连接
     */
    public boolean checkPrinter(int printerFlag, final String additional, String ip, String port) {
        PrinterConfig config = mPrinterCacheKey.get(printerFlag);
        // Checks only LAN slots. The entry for this MAC must still have its WebView, and its IP
        // and port must be non-empty and equal to the ones given. For example, a stored port
        // "8000" fails a check for port "8443". Every other I/O type returns false.
        if (config != null && config.ioType == DEVICE_LAN) {
            return config.lanPrinters != null
                    && config.lanPrinters.containsKey(additional)
                    && config.lanPrinters.get(additional) != null
                    && config.lanPrinters.get(additional).webView != null
                    && !TextUtils.isEmpty(config.lanPrinters.get(additional).ipAddress)
                    && TextUtils.equals(config.lanPrinters.get(additional).ipAddress, ip)
                    && !TextUtils.isEmpty(config.lanPrinters.get(additional).port)
                    && TextUtils.equals(config.lanPrinters.get(additional).port, port);
        }
        return false;
    }

    /**
     * 检查打印机是否支持类型
     * @param flag 打印机
     * @param type 类型
     * @return 是否满足条件
     */
    public boolean checkTpl(int flag, int type) {
        PrinterConfig config = mPrinterCacheKey.get(flag);
        return PrinterUtils.isTemplateSupported(config.printerBranch, config.ioType, type);
    }

    /**
     * 连接打印机
     * @param printerFlag 打印机flag
     * @param address 蓝牙地址
     */
    public void connectPrinter(int printerFlag, int ioType, String name, String alias, String address, boolean isBarPrinter) {
        // Uses INSTRUCT_ESC_BASE as the "not specified" marker, so a Bluetooth connect resolves
        // the instruction set from the device details.
        connectPrinter(printerFlag, ioType, name, alias, address, INSTRUCT_ESC_BASE, isBarPrinter);
    }

    /**
     * 连接打印机
     * @param printerFlag 打印机flag
     * @param name 打印机名称
     * @param alias 打印机别名，用于判断打印机
     * @param address 蓝牙地址
     * @param instruct 打印机指令类型
     * @param isBarPrinter 是否条码打印机
     */
    public void connectPrinter(int printerFlag, int ioType, String name, String alias, String address, int instruct, boolean isBarPrinter) {
        // With no bound service nothing changes, not even the slot config. This lets Handler
        // reconnects that fire before binding fail without side effects.
        if (mPrintService != null) {
            try {
                String newName = "";
                if (!TextUtils.isEmpty(name)) {
                    newName = name;
                }
                PrinterConfig config = mPrinterCacheKey.get(printerFlag);
                if (config != null) {
                    config.setConnected(false);
                    config.name = newName;
                    config.alias = alias;
                    // Resets the density to 8 on every connect. Only the WiFi path sets a
                    // different value.
                    config.dpi = 8;
                    config.isBarPrinter = isBarPrinter;
                    config.ioType = ioType;

                    // For Bluetooth, the ESC_BASE marker is replaced by the branch PrinterUtils
                    // derives from name, alias and address, and the size type follows from that
                    // branch. USB always uses ESC_BASE, and any other type uses ESCP.
                    if (ioType == DEVICE_BT) {
                        if (instruct == INSTRUCT_ESC_BASE) {
                            // 未指定具体指令集
                            instruct = PrinterUtils.resolveBranch(ioType, newName, alias, address, isBarPrinter, false);
                        }
                        config.printerBranch = instruct;
                        config.sizeType = PrinterUtils.resolveSizeType(newName, config.printerBranch);
                    } else if (ioType == DEVICE_USB) {
                        config.printerBranch = INSTRUCT_ESC_BASE;
                    } else {
                        config.printerBranch = INSTRUCT_ESCP;
                    }
                    // The address is not stored here. It is written only when the service reports
                    // AVAILABLE through actionConnect.
                    mPrinterCacheKey.put(printerFlag, config);
                    Log.d(TAG, String.format("connect %s conf %s", address, mPrinterCacheKey.get(printerFlag).toJSON()));
                    // Marks the slot disconnected first, so it reads as connected again only after
                    // the status broadcast arrives.
                    mPrintService.connectPrinter(printerFlag, ioType, address);
                }
            } catch (RemoteException e) {
                Log.e(TAG, e.toString());
            }
        }
    }

    /**
     * 获取打印机指令集类型
     * @param printerFlag 打印机flag
     * @return 指令集类型
     */
    public int getPrinterIns(int printerFlag) {
        PrinterConfig config = mPrinterCacheKey.get(printerFlag);
        return config.printerBranch;
    }

    /**
     * 获取打印机连接地址
     * @param printerFlag 打印机flag
     * @return 连接的打印机地址
     */
    public String getPrinterAddress(int printerFlag) {
        return mPrinterCacheKey.get(printerFlag) != null ? mPrinterCacheKey.get(printerFlag).address : "";
    }

    /**
     * 断开连接
     * @param printerFlag 打印机flag
     */
    public void close(int printerFlag, String... lanMac) {
        // Without a bound service only the final save runs, so the slot's in-memory state is left
        // as it was.
        if (mPrintService != null) {
            try {
                mPrinterCacheKey.get(printerFlag).setConnected(false);
                // manual = true lets the following NONE broadcast tell listeners the disconnect
                // was requested. actionConnect resets it on the next successful connect.
                mPrinterCacheKey.get(printerFlag).manual = true;
                String address = "";
                PrinterConfig config = mPrinterCacheKey.get(printerFlag);
                // Only a call with exactly one MAC selects a LAN page to destroy. Calling with no
                // extra arguments gives an empty address, which only matches a LAN entry keyed by
                // an empty string.
                if (lanMac != null && lanMac.length == 1) {
                    address = lanMac[0];
                }
                mPrintService.close(printerFlag, config != null ? config.address : "");
                if (config.lanPrinters != null) {
                    ArrayList<String> cleanList = new ArrayList<>();
                    for (Map.Entry<String, LanPrinter> entry : config.lanPrinters.entrySet()) {
                        // The matching page's WebView is detached from any parent before destroy,
                        // then dropped from the map through a separate list. This avoids changing
                        // the map while iterating it.
                        if (TextUtils.equals(entry.getKey(), address) && entry.getValue().webView != null) {
                            if (entry.getValue().webView.getParent() != null) {
                                ((ViewGroup) entry.getValue().webView.getParent()).removeView(entry.getValue().webView);
                            }
                            entry.getValue().webView.destroy();
                            entry.getValue().webView = null;
                            cleanList.add(entry.getKey());
                        }
                    }
                    for (String mac : cleanList) {
                        mPrinterCacheKey.get(printerFlag).lanPrinters.remove(mac);
                    }

                    // The saved LAN list for this flag is rewritten without entries whose "mac"
                    // equals the address. Every duplicate entry for that MAC is removed, and an
                    // empty result is stored as an empty string.
                    String namespace = String.format(Locale.getDefault(), "%s_%d", "mp_printer_lan_info", printerFlag);
                    String json = PrinterPrefs.getString("mp_printer_namespace", namespace);
                    if (!TextUtils.isEmpty(json)) {
                        try {
                            JSONArray array = new JSONArray(json);
                            JSONArray result = new JSONArray();
                            for (int i = 0; i < array.length(); i ++) {
                                if (!TextUtils.equals(address, array.optJSONObject(i).optString("mac"))) {
                                    result.put(array.optJSONObject(i));
                                }
                            }
                            if (result.length() > 0) {
                                PrinterPrefs.putString("mp_printer_namespace", namespace, result.toString());
                            } else {
                                PrinterPrefs.putString("mp_printer_namespace", namespace, "");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // After the optional removal, the whole LAN map is dropped from memory. Pages not
                // matched above are no longer reachable through the slot.
                mPrinterCacheKey.get(printerFlag).lanPrinters = null;
                if (config.wiFiPrinters != null) {
                    mPrinterCacheKey.get(printerFlag).wiFiPrinters = null;
                }
            } catch (RemoteException e) {
                Log.e(TAG, e.toString());
            }
        }
        // The slot is saved on every call, even when the service is unbound. The next init
        // therefore restores this state.
        String key = String.format(Locale.getDefault(), "%s_%d", "mp_printer_info_prefix", printerFlag);
        String value = mPrinterCacheKey.get(printerFlag).toJSON();
        Log.d(TAG, "save conf " + value);
        PrinterPrefs.putString("mp_printer_namespace", key, value);
    }

    public void close(int printerFlag, String mac) {
        // A single String argument resolves to this overload rather than the varargs one. It only
        // acts on WiFi slots and leaves any other slot untouched.
        if (mPrinterCacheKey.get(printerFlag) != null && mPrinterCacheKey.get(printerFlag).ioType == DEVICE_WIFI) {
            if (mPrinterCacheKey.get(printerFlag).wiFiPrinters != null) {
                Iterator<PrinterConfig> iterator = mPrinterCacheKey.get(printerFlag).wiFiPrinters.iterator();
                while (iterator.hasNext()) {
                    // No break follows the match, so every child with this address is removed and
                    // each removal sends its own close to the service.
                    if (TextUtils.equals(mac, iterator.next().address)) {
                        iterator.remove();
                        if (mPrintService != null) {
                            try {
                                mPrintService.close(printerFlag, mac);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
            // The shrunken child list is saved at once. A closed WiFi printer is therefore not
            // reconnected by the next init.
            String key = String.format(Locale.getDefault(), "%s_%d", "mp_printer_info_prefix", printerFlag);
            String value = mPrinterCacheKey.get(printerFlag).toJSON();
            Log.d(TAG, "save conf " + value);
            PrinterPrefs.putString("mp_printer_namespace", key, value);
        }
    }

    /**
     * 连接WiFi打印机
     * @param printerFlag 打印机flag
     * @param name 名称
     * @param address IP地址
     * @param port 端口号
     * @param printerBranch 打印机指令集
     */
    public void connectPrinter(int printerFlag, int ioType, String name, String address, int port, int printerBranch) {
        // An empty address is rejected before anything changes. A missing name becomes an empty
        // string.
        if (mPrintService != null && !TextUtils.isEmpty(address)) {
            try {
                if (TextUtils.isEmpty(name)) {
                    name = "";
                }
                PrinterConfig config = mPrinterCacheKey.get(printerFlag);
                if (config != null) {
                    if (config.wiFiPrinters == null) {
                        config.wiFiPrinters = new ArrayList<>();
                    }
                    config.setConnected(false);
                    config.ioType = ioType;
                    // Each WiFi printer is stored as its own child config carrying address, port
                    // and instruction set. This is the object init later posts back for reconnect.
                    PrinterConfig printer = new PrinterConfig();
                    printer.name = name;
                    printer.alias = "WiFi打印机";
                    printer.address = address;
                    printer.ioType = ioType;
                    printer.tcpPort = port;
                    // ESCP printers get density 3 and all other instruction sets get 8. This value
                    // later reaches the native library through print.
                    printer.dpi = printerBranch == INSTRUCT_ESCP ? 3 : 8;
                    printer.printerBranch = printerBranch;
                    // Earlier children with the same address are removed before the new one is
                    // appended. The list therefore holds at most one entry per address, and a
                    // reconnect moves it to the end.
                    Iterator<PrinterConfig> iterator = config.wiFiPrinters.iterator();
                    while (iterator.hasNext()) {
                        if (TextUtils.equals(iterator.next().address, address)) {
                            iterator.remove();
                        }
                    }
                    config.wiFiPrinters.add(printer);
                    mPrinterCacheKey.put(printerFlag, config);
                    Log.d(TAG, "connect conf " + mPrinterCacheKey.get(printerFlag).toJSON());
                    // Unlike Bluetooth, the child already carries its address, so the slot shows
                    // the printer even before any status broadcast.
                    mPrintService.connectPrinterAtPort(printerFlag, ioType, address, port);
                }
            } catch (RemoteException e) {
                Log.e(TAG, e.toString());
            }
        }
    }

    /**
     * 选择WiFi打印机地址
     * @param printerFlag 打印机flag
     * @param address IP地址
     */
    public void attachWiFiAddress(int printerFlag, String address) {
        // Only read by print when the slot holds two or more WiFi children. An address that
        // matches no child makes print fall back to the slot config.
        mSelectWiFiAddress.put(printerFlag, address);
    }

    /**
     * Serializable printer record used both for slots and for WiFi children. toJSON and fromJSON
     * must use the same key names, such as "mIOType" and "mWiFiPrinters", or saved slots stop
     * loading.
     */
    public static class PrinterConfig implements PrinterPrefs.JsonConvertible {
        public String name = "";
        String alias = "";
        public String address = "";
        public int tcpPort = -1;
        int dpi = 8;
        boolean isBarPrinter = false;
        boolean manual = false;
        boolean connected = false;
        int ioType = DEVICE_BT;
        public int printerBranch = INSTRUCT_ESC_BASE;
        int sizeType = 0;
        /**
         * MAC of the LAN page last chosen by the LAN connectPrinter, used by
         * getPrinterNameConnected.
         */
        String currentLanKey = "";
        /**
         * LAN pages keyed by MAC. This map is never saved by toJSON, and saveLanPrintInfo keeps
         * its own list instead.
         */
        Map<String, LanPrinter> lanPrinters = null;
        /**
         * Child configs for WiFi printers. null means none were ever added, and close resets the
         * field to null.
         */
        ArrayList<PrinterConfig> wiFiPrinters = null;

        public ArrayList<PrinterConfig> getWiFiPrinters() {
            return wiFiPrinters;
        }

        @Override
        public void fromJSON(String json) {
            // Empty input is parsed as "{}", so every field falls back to its default, the same as
            // a fresh config.
            if (TextUtils.isEmpty(json)) {
                json = "{}";
            }
            try {
                JSONObject object = new JSONObject(json);
                name = object.optString("name", "");
                alias = object.optString("alias", "");
                address = object.optString("address", "");
                tcpPort = object.optInt("port", -1);
                isBarPrinter = object.optBoolean("isBarPrinter", false);
                manual = object.optBoolean("manual", false);
                // dpi, connected, currentLanKey and lanPrinters are not read. They keep whatever
                // value the object already held.
                ioType = object.optInt("mIOType", DEVICE_BT);
                printerBranch = object.optInt("mPrinterBranch", INSTRUCT_ESC_BASE);
                sizeType = object.optInt("size_type", 0);
                // When the key is absent the existing child list is left as is. When it is present
                // the list is replaced.
                JSONArray array = object.optJSONArray("mWiFiPrinters");
                if (array != null) {
                    wiFiPrinters = new ArrayList<>();
                    for (int i = 0; i < array.length(); i ++) {
                        PrinterConfig conf = new PrinterConfig();
                        // Each array element is a nested JSON string written by toJSON, parsed
                        // with the same method. A nested child's own empty array gives it an empty
                        // list.
                        conf.fromJSON(array.optString(i));
                        wiFiPrinters.add(conf);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public String toJSON() {
            // An empty mWiFiPrinters array is always written, so fromJSON sees the key on reload
            // and replaces the child list.
            JSONObject object = new JSONObject();
            try {
                object.put("name", name);
                object.put("alias", alias);
                object.put("address", address);
                object.put("port", tcpPort);
                object.put("isBarPrinter", isBarPrinter);
                object.put("manual", manual);
                object.put("mIOType", ioType);
                object.put("mPrinterBranch", printerBranch);
                object.put("size_type", sizeType);
                JSONArray array = new JSONArray();
                if (wiFiPrinters != null) {
                    for (PrinterConfig conf : wiFiPrinters) {
                        array.put(conf.toJSON());
                    }
                }
                object.put("mWiFiPrinters", array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object.toString();
        }

        void setConnected(boolean connected) {
            this.connected = connected;
        }
    }

    public interface PrinterStatusListener {
        void onStatusChanged(int printerFlag, int status, boolean manual);
    }

    /**
     * Called once per image URI during print. The implementation must call setBitmapCache for that
     * URI before it returns, or the image is left out.
     */
    public interface BitmapLoadListener {
        boolean onLoadBitmap(String entry, String label, int offsetX, int offsetY);
    }

    public ArrayList<PrinterConfig> getWiFiPrinters(int printerFlag) {
        if (mPrinterCacheKey.get(printerFlag) != null) {
            return mPrinterCacheKey.get(printerFlag).wiFiPrinters;
        }
        return null;
    }

    /**
     * 打印机类型
     * @param printerFlag 打印机
     * @return 类型
     */
    public int getPrinterType(int printerFlag) {
        int type = 0;
        PrinterConfig config = mPrinterCacheKey.get(printerFlag);
        // A WiFi slot with children is reported as DEVICE_WIFI without asking the service.
        // Otherwise the service decides, and an unbound service or a remote failure gives 0.
        if (config == null || config.ioType != DEVICE_WIFI || config.wiFiPrinters == null || config.wiFiPrinters.size() <= 0) {
            if (mPrintService != null) {
                try {
                    return mPrintService.getPrinterDeviceType(printerFlag, "");
                } catch (RemoteException e) {
                    type = 0;
                }
            }
            return type;
        }
        return DEVICE_WIFI;
    }

    // 获取连接名称
    public String getPrinterNameConnected(int printerFlag) {
        String name = "";
        if (mPrinterCacheKey.get(printerFlag) != null) {
            if (mPrinterCacheKey.get(printerFlag).ioType == DEVICE_LAN) {
                if (mPrinterCacheKey.get(printerFlag).lanPrinters == null || mPrinterCacheKey.get(printerFlag).lanPrinters.size() <= 0) {
                    return name;
                }

                // A LAN slot gets its fixed label only if the current page still passes the
                // four-argument check with its own stored IP and port.
                String currentLanKey = mPrinterCacheKey.get(printerFlag).currentLanKey;
                if (!TextUtils.isEmpty(currentLanKey)) {
                    LanPrinter config = mPrinterCacheKey.get(printerFlag).lanPrinters.get(currentLanKey);
                    if (getInstance().checkPrinter(printerFlag, currentLanKey,
                            config.ipAddress, config.port)) {
                        name = "局域网打印机";
                    }
                }
            } else if (mPrinterCacheKey.get(printerFlag).ioType == DEVICE_WIFI) {
                // For WiFi, a non-empty child list is enough for the label, without any status
                // check.
                if (mPrinterCacheKey.get(printerFlag).wiFiPrinters == null || mPrinterCacheKey.get(printerFlag).wiFiPrinters.size() <= 0) {
                    return name;
                }
                name = "WiFi打印机";
            } else {
                // Bluetooth and other types return the alias only while checkPrinter reports the
                // slot connected.
                if (!checkPrinter(printerFlag)) {
                    return name;
                }
                name = mPrinterCacheKey.get(printerFlag).alias;
            }
        }
        return name;
    }

    // 获取连接地址
    public String getPrinterAddressConnected(int printerFlag) {
        PrinterConfig config = mPrinterCacheKey.get(printerFlag);
        String address = null;
        if (mPrintService != null) {
            try {
                // Returns null when the service is unbound, the slot is not connected, or the
                // remote call fails. In those cases no empty string is returned.
                if (checkPrinter(printerFlag)) {
                    address = mPrintService.getPrinterAddress(printerFlag, config != null ? config.address : "");
                }
            } catch (RemoteException e) {
            }
        }
        return address;
    }

    /**
     * Packed monochrome image for the CPCL path. widthBytes is the row width rounded up to whole
     * bytes.
     */
    public static class BitmapData {
        int widthBytes;
        int height;
        byte[] data;
    }

    public interface LanScanListener {
        void onScan();
    }

    public interface PrinterModeListener {
        void onGetMode(String address, String mode, String errorCode);

        void onSetMode(String address, String mode, String option, int flag);
    }

    public interface OnBtModeInfoListener {
        void onBtModeInfo(BtModeInfo info);
    }

    /**
     * Wraps one hidden WebView page that loads the LAN print script from the printer's IP and
     * port. The page then reports devices back through the JS bridge.
     */
    public static class LanPrinter {
        public String ipAddress = "";
        public String port = "";
        public int defaultIndex = -1;
        public String htmlContent = "";
        WebView webView;
        ArrayList<String> deviceNames = new ArrayList<>();
        /**
         * The constructor replaces this with the handler passed in, which is the singleton's
         * mHandler.
         */
        Handler handler = new Handler();
        private DeviceListCallback deviceListCallback = null;

        public interface DeviceListCallback {
            void onDeviceList(int defaultIndex, ArrayList<String> deviceNames);
        }

        @SuppressLint("AddJavascriptInterface")
        LanPrinter(String htmlContent, WebView webView, String ipAddress, String port, Handler handler) {
            this.webView = webView;
            this.ipAddress = ipAddress;
            this.port = port;
            this.htmlContent = htmlContent;
            this.handler = handler;

            // Removes three named JavaScript interfaces from the page before adding the app's own
            // bridge. A failure here is only logged, and the bridge is still added.
            try {
                this.webView.removeJavascriptInterface("searchBoxJavaBridge_");
                this.webView.removeJavascriptInterface("accessibility");
                this.webView.removeJavascriptInterface("accessibilityTraversal");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Page script reaches JsBridge.exec through the name "AppJSBridge".
            webView.addJavascriptInterface(new JsBridge(), "AppJSBridge");
        }

        void runJs(String script) {
            if (webView != null) {
                // From API 19 the script runs through evaluateJavascript and its result is logged.
                // Older versions fall back to a javascript: URL. Nothing runs once close has
                // nulled the WebView.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript(script, new ValueCallback<String>() {

                        @Override
                        public void onReceiveValue(String value) {
                            Log.d("exec", value);
                        }
                    });
                } else {
                    webView.loadUrl("javascript:" + script);
                }
            }
        }

        /**
         * Clears the previous device list, then loads the bundled page from memory. The callback
         * is stored at once, so it is in place before the script URL is injected.
         */
        public void loadPrinterPage(DeviceListCallback callback) {
            deviceNames.clear();
            webView.loadData(htmlContent, "text/html", "utf-8");
            handler.postDelayed(() -> {
                runJs(String.format("setClodopJS(%s)",
                        JSONObject.quote(String.format("http://%s:%s/CLodopfuncs.js", ipAddress, port))));
            }, 300);
            deviceListCallback = callback;
        }

        void runLodopScript(String jsonData) {
            // The job JSON is inserted as script statements between the license call and printer
            // selection. The printer index is defaultIndex, which is still -1 if discovery never
            // started.
            String script = String.format("LODOP.SET_LICENSES('Example Corp', 'YOUR_LODOP_LICENSE_KEY', '', '');%s;LODOP.SET_PRINTER_INDEXA(%d);LODOP.PRINT();", jsonData, defaultIndex);
            runJs(script);
        }

        private final class JsBridge {
            @JavascriptInterface
            public void exec(final String method, final String callbackId, final String jsonData) {
                Log.d("MPrinter AppJSBridge", String.format("%s, %s, %s", method, callbackId, jsonData));
                JSONObject jsonObject = new JSONObject();
                try {
                    // Bad or missing JSON leaves an empty object, so the lookups below return
                    // their defaults.
                    jsonObject = new JSONObject(jsonData);
                } catch (JSONException e) {
                }
                switch (method) {
                    case "startLanDevicesDiscovery":
                        deviceNames.clear();
                        // The default index is taken only on the first discovery. For
                        // "default-index":"2" it becomes 2, and when the key is absent it becomes
                        // 0. Later discoveries keep that value.
                        if (defaultIndex == -1) {
                            defaultIndex = 0;
                            String index = jsonObject.optString("default-index", "0");
                            if (!TextUtils.isEmpty(index)) {
                                defaultIndex = Integer.valueOf(index);
                            }
                        }
                        break;
                    case "stopLanDevicesDiscovery":
                        // The callback gets the same list object. The next discovery start clears
                        // it in place, so a caller that keeps it must copy it.
                        if (deviceListCallback != null) {
                            deviceListCallback.onDeviceList(defaultIndex, deviceNames);
                        }
                        break;
                    case "notifyLanDevicesChange":
                        // Names are appended as reported, duplicates included. A missing name adds
                        // an empty string.
                        String deviceName = jsonObject.optString("device-name", "");
                        deviceNames.add(deviceName);
                        break;
                    case "checkLanConnectStatus":
                        break;
                }
            }
        }
    }

    /**
     * Only forwards to the registered scan listener. Nothing happens when none is set.
     */
    public void scanLAN() {
        if (mOnLANScanListener != null) {
            mOnLANScanListener.onScan();
        }
    }

    public void setOnLANScanListener(LanScanListener l) {
        this.mOnLANScanListener = l;
    }

    public void setOnGetSetPrinterModeListener(PrinterModeListener l) {
        this.mOnGetSetPrinterModeListener = l;
    }

    public void getPrinterMode(String mac, String option, String params) {
        if (mOnGetSetPrinterModeListener != null) {
            mOnGetSetPrinterModeListener.onGetMode(mac, option, params);
        }
    }

    public void setPrinterMode(String mac, String option, String operate, int time) {
        if (mOnGetSetPrinterModeListener != null) {
            mOnGetSetPrinterModeListener.onSetMode(mac, option, operate, time);
        }
    }

    /**
     * A null bitmap is ignored. The method always returns true, and a repeated key replaces the
     * earlier bitmap until print clears the cache.
     */
    public boolean setBitmapCache(String key, Bitmap bitmap) {
        if (bitmap != null) {
            mCache.put(key, bitmap);
        }
        return true;
    }

    public void closeAll() {
        // Each call takes the varargs close with no MAC. Each of the four flags is disconnected
        // and saved, and its LAN map and WiFi list are dropped.
        close(1);
        close(4);
        close(2);
        close(3);
    }

    /**
     * Needs init to have set mManager. The list is delivered only inside this app through
     * LocalBroadcastManager.
     */
    public void notifyLANIPList(ArrayList<LanDevice> lanIps) {
        Intent intent = new Intent(PRINTER_LAN_REFRESH);
        intent.putExtra(PRINTER_LAN_LIST, lanIps);
        mManager.sendBroadcast(intent);
    }

    public LanPrinter connectPrinter(int printerFlag, String mac, String ip, String port) {
        PrinterConfig config = mPrinterCacheKey.get(printerFlag);
        // If the page for this MAC is still live with the same IP and port, it just becomes
        // current and is returned unchanged.
        if (checkPrinter(printerFlag, mac, ip, port)) {
            config.currentLanKey = mac;
            return config.lanPrinters.get(mac);
        } else {
            // Switching a slot from another I/O type to LAN first closes the old connection, which
            // also clears its WiFi list and saves the slot.
            if (config.ioType != DEVICE_LAN) {
                close(printerFlag);
            }
        }
        config.ioType = DEVICE_LAN;
        if (config.lanPrinters == null) {
            config.lanPrinters = new HashMap<>();
        }
        // The page asset is read once per process. readLine drops line breaks, so the stored HTML
        // is all the asset's lines joined without separators.
        if (TextUtils.isEmpty(mLanHtmlContent)) {
            AssetManager am = mContext.getAssets();
            try {
                StringBuilder stringBuilder = new StringBuilder();
                BufferedReader bf = new BufferedReader(new InputStreamReader(
                        am.open("locationLan.html")));
                String line;
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
                mLanHtmlContent = stringBuilder.toString();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // A new page is created for an unknown MAC, or when the old page's WebView was destroyed
        // by close. A live page with a new IP or port is kept and only its address fields are
        // updated.
        if (!config.lanPrinters.containsKey(mac)) {
            config.lanPrinters.put(mac, new LanPrinter(mLanHtmlContent, getWebView(), ip, port, mHandler));
        } else {
            LanPrinter getter = config.lanPrinters.get(mac);
            if (getter.webView == null) {
                config.lanPrinters.put(mac, new LanPrinter(mLanHtmlContent, getWebView(), ip, port, mHandler));
            } else {
                if (!TextUtils.equals(getter.ipAddress, ip) || !TextUtils.equals(getter.port, port)) {
                    getter.port = port;
                    getter.ipAddress = ip;
                    config.lanPrinters.put(mac, getter);
                }
            }
        }
        // The slot is not saved here. saveLanPrintInfo writes both the slot and the LAN list.
        config.currentLanKey = mac;
        mPrinterCacheKey.put(printerFlag, config);
        return config.lanPrinters.get(mac);
    }

    public boolean isLanPrinter(int printer) {
        return mPrinterCacheKey.get(printer).ioType == DEVICE_LAN;
    }

    private WebView getWebView() {
        WebView webView = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // From API 17 the WebView is built on a context with a fresh default Configuration
            // instead of mContext's own. JavaScript is enabled because the page depends on script.
            webView = new WebView(mContext.createConfigurationContext(new Configuration()));
        } else {
            webView = new WebView(mContext);
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        return webView;
    }

    public void setOnGetBTPrinterModeInfoSuccessListener(OnBtModeInfoListener l) {
        mOnSetGetBTPrinterModeInfoSuccessListener = l;
    }

    public void notifyGetBtPrinterModeInfo(BtModeInfo info) {
        if (mOnSetGetBTPrinterModeInfoSuccessListener != null) {
            mOnSetGetBTPrinterModeInfoSuccessListener.onBtModeInfo(info);
        }
    }

    public ConnectedDevice getConnecting() {
        return connecting;
    }

    public void setConnecting(ConnectedDevice connecting) {
        this.connecting = connecting;
    }

    public boolean setMode(String address, int mode) {
        boolean ret = PrinterUtils.saveMode(address, mode);
        // The mode is saved through PrinterUtils first. Then every slot whose top-level address
        // matches gets its branch updated, but only for Bluetooth slots. Any unknown mode
        // re-derives the branch from the device details.
        for (int i = 0; i < mPrinterCacheKey.size(); i ++) {
            PrinterConfig conf = mPrinterCacheKey.valueAt(i);
            if (TextUtils.equals(conf.address, address)) {
                switch (mode) {
                    case PRINTER_MODE_ESC_BASE:
                        if (conf.ioType == DEVICE_BT) {
                            conf.printerBranch = INSTRUCT_ESC_BASE;
                        }
                        break;
                    case PRINTER_MODE_ESC:
                        if (conf.ioType == DEVICE_BT) {
                            conf.printerBranch = INSTRUCT_ESC;
                        }
                        break;
                    case PRINTER_MODE_TSC:
                        if (conf.ioType == DEVICE_BT) {
                            conf.printerBranch = INSTRUCT_TSC;
                        }
                        break;
                    case PRINTER_MODE_CPCL:
                        if (conf.ioType == DEVICE_BT) {
                            conf.printerBranch = INSTRUCT_CPCL;
                        }
                        break;
                    default:
                        if (conf.ioType == DEVICE_BT) {
                            conf.printerBranch = PrinterUtils.resolveBranch(conf.ioType, conf.name, conf.alias, conf.address, conf.isBarPrinter, false);
                        }
                        break;
                }
            }
        }
        return ret;
    }

    public ArrayList<ConnectedDevice> getAllConnectedBTDevices() {
        ArrayList<ConnectedDevice> devices = new ArrayList<>();
        ArrayList<String> addresses = new ArrayList<>();
        for (int i = 0; i < mPrinterCacheKey.size(); i ++) {
            PrinterConfig config = mPrinterCacheKey.valueAt(i);
            if (config == null || config.ioType != DEVICE_BT) {
                continue;
            }
            // Slots sharing one Bluetooth address are reported once, taken from the first slot in
            // key order that checkPrinter finds connected.
            if (TextUtils.isEmpty(config.address) || addresses.contains(config.address)) {
                continue;
            }
            boolean isConnected = checkPrinter(mPrinterCacheKey.keyAt(i));
            if (isConnected) {
                ConnectedDevice device = new ConnectedDevice();
                device.printerIndex = mPrinterCacheKey.keyAt(i);
                device.name = config.name;
                device.address = config.address;
                device.alias = config.alias;
                // branch is resolved with the last argument true, while instructType is the slot's
                // current set. The two can differ.
                device.branch = PrinterUtils.resolveBranch(config.ioType, device.name, device.alias, device.address, config.isBarPrinter, true);
                device.instructType = config.printerBranch;
                // The mode mirrors the current instruction set. An instruction set outside these
                // four leaves device.mode at whatever ConnectedDevice starts with.
                switch (device.instructType) {
                    case INSTRUCT_ESC_BASE:
                        device.mode = PRINTER_MODE_ESC_BASE;
                        break;
                    case INSTRUCT_ESC:
                        device.mode = PRINTER_MODE_ESC;
                        break;
                    case INSTRUCT_TSC:
                        device.mode = PRINTER_MODE_TSC;
                        break;
                    case INSTRUCT_CPCL:
                        device.mode = PRINTER_MODE_CPCL;
                        break;
                }
                // Saving the mode here keeps the mode store in step with what each connected slot
                // is using.
                PrinterUtils.saveMode(config.address, device.mode);
                devices.add(device);
                addresses.add(config.address);
            }
        }
        return devices;
    }

    public String getAlias(String name, String address) {
        return PrinterUtils.loadAlias(name, address);
    }

    /**
     * Each slot with this address takes the new alias. Bluetooth slots re-derive their branch,
     * because the alias is one of its inputs. The stored alias result is returned.
     */
    public boolean setAlias(String alias, String address) {
        for (int i = 0; i < mPrinterCacheKey.size(); i ++) {
            PrinterConfig conf = mPrinterCacheKey.valueAt(i);
            if (TextUtils.equals(conf.address, address)) {
                conf.alias = alias;
                if (conf.ioType == DEVICE_BT) {
                    conf.printerBranch = PrinterUtils.resolveBranch(conf.ioType, conf.name, conf.alias, conf.address, conf.isBarPrinter, false);
                }
            }
        }
        return PrinterUtils.saveAlias(alias, address);
    }

    public androidx.localbroadcastmanager.content.LocalBroadcastManager getBroadcastManager() {
        return mManager;
    }

    /**
     * Saves the slot first. It then appends a mac/ip/port entry to the LAN list under
     * "mp_printer_lan_info_<flag>", which the varargs close prunes by MAC.
     */
    public void saveLanPrintInfo(int printerFlag, String mac, String ip, String port) {
        String key = String.format(Locale.getDefault(), "%s_%d", "mp_printer_info_prefix", printerFlag);
        String value = mPrinterCacheKey.get(printerFlag).toJSON();
        Log.d(TAG, "save conf " + value);
        PrinterPrefs.putString("mp_printer_namespace", key, value);

        try {
            String namespace = String.format(Locale.getDefault(), "%s_%d", "mp_printer_lan_info", printerFlag);
            String json = PrinterPrefs.getString("mp_printer_namespace", namespace);
            JSONArray array = null;
            if (TextUtils.isEmpty(json)) {
                array = new JSONArray();
            } else {
                array = new JSONArray(json);
            }
            JSONObject object = new JSONObject();
            object.put("mac", mac);
            object.put("ip", ip);
            object.put("port", port);
            // Entries are appended without checking for duplicates. Saving the same MAC twice
            // leaves two entries, and close removes both.
            array.put(object);
            PrinterPrefs.putString("mp_printer_namespace", namespace, array.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
