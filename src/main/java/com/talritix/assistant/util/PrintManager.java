/*
 * Sends print jobs for waybills, labels, delivery notes, loading manifests and customer vouchers
 * to the printer library, MPrinter. Callers fill one shared PrintJob through chained setters and
 * then call startPrint. startPrint may ask the user to pick a WiFi printer, loads print settings
 * and, for labels, asks for serials and copies. It then posts a copy of the job to a single
 * background HandlerThread. There dispatchPrint either sends raw text, prints through numbered
 * built-in templates whose PrintInterceptor callbacks fill a SparseArray of fields, or first loads
 * custom templates or waybill data by order number. The printConfig field holds the last loaded
 * settings and most print routines read it, while the constructor registers the image, LAN scan
 * and printer mode callbacks the library calls back into.
 */
package com.talritix.assistant.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;

import app.config.AnalyticsUtils;
import app.config.AppConfig;
import app.util.PreferenceStore;

import talritix.mprint.MPrinter;
import talritix.mprint.model.BtModeInfo;
import talritix.mprint.template.PrintInterceptor;
import talritix.mprint.template.TableMeta;

import com.talritix.assistant.R;
import com.talritix.assistant.api.order.OrderInfoApi;
import com.talritix.assistant.components.print.SettingMultiPrinterActivity;
import com.talritix.assistant.components.print.api.PrintInfoContract;
import com.talritix.assistant.components.print.api.PrintLogContract;
import com.talritix.assistant.components.print.api.PrintSettingContract;
import com.talritix.assistant.components.print.api.PrintTplContract;
import com.talritix.assistant.components.print.api.PrinterModeReadContract;
import com.talritix.assistant.components.print.api.PrinterModeWriteContract;
import com.talritix.assistant.components.print.dispatch.model.PrintConfig;
import com.talritix.assistant.components.print.dispatch.model.PrintSettings;
import com.talritix.assistant.components.print.impl.LanguagePresenter;
import com.talritix.assistant.components.print.impl.PrintInfoPresenter;
import com.talritix.assistant.components.print.impl.PrintLogPresenter;
import com.talritix.assistant.components.print.impl.PrintSettingPresenter;
import com.talritix.assistant.components.print.impl.PrinterModeReadPresenter;
import com.talritix.assistant.components.print.impl.PrinterModeWritePresenter;
import com.talritix.assistant.components.print.impl.TplPresenter;
import com.talritix.assistant.model.entity.pda.LoadManifestResponse;
import com.talritix.assistant.model.entity.waybill.EventOfflineCreateOrderPrint;
import com.talritix.assistant.model.entity.waybill.WaybillBillingInfo;
import com.talritix.assistant.presenter2.PrintVoucherInfo;
import com.talritix.assistant.presenter.waybill.WaybillBillingPresenter;
import com.talritix.assistant.view.activity.order.data.RxBusCanclePrintLink;
import com.talritix.library.widget.ConfirmToast;
import com.talritix.library.widget.alert.CustomDialog;
import com.talritix.library.widget.alert.DialogHelper;
import com.talritix.library.widget.picker.ActionSheet;
import com.talritix.rxbus.RxBus;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import app.router.Router;
import app.util.AnnotationFieldMapper;
import app.util.DateUtils;
import app.util.NumberParser;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton holding all print state. Every caller of the setters shares and overwrites the same
 * pending job until startPrint takes its snapshot.
 */
public final class PrintManager {

    public static final String PRINT_TYPE_ORDER_6 = "6";
    public static final String TAG_TYPE = "app_tag";
    public static final String TYPE_1 = "1";
    public static final String TYPE_2 = "2";
    public static final String TYPE_3 = "3";
    public static final String TYPE_4 = "4";
    public static final String DELIVERY_TYPE = "app_delivery";
    public static final String DELIVERY_TYPE_1 = "1";
    public static final String LOADING_LIST_TYPE = "app_tr_loading_list";
    public static final String LOADING_TYPE_2 = "2";
    public static final String NONE_TYPE = "app_none";
    /**
     * Printer slot numbers passed to MPrinter. startPrint uses MODE_ONE for orders and other
     * types, MODE_TWO for labels and MODE_FOUR for delivery notes. The loading manifest prints on
     * slot 3 as a literal.
     */
    public static final int MODE_TWO = 2;
    public static final int MODE_ONE = 1;
    public static final int MODE_FOUR = 4;
    public static final int MODE_THREE = 3;
    private static PrintManager instance;
    public static final String ORDER_TYPE = "app_order";
    public static final String STATUS_1 = "1";
    public static final String STATUS_3 = "3";
    public static final String STATUS_5 = "5";
    /**
     * Last toast shown by showToast, kept so the next message can cancel it before a new one is
     * created.
     */
    private ConfirmToast loadingDialog;
    /**
     * Raw text that replaces template printing for the next dispatched order, label or delivery
     * job. dispatchPrint uses it once and then sets it to an empty string.
     */
    private String pendingCopyText;
    /**
     * Set while an order print waits for billing data needed by a pickup copy.
     * fetchBillingAndPrint clears it after scheduling those prints, or when the user cancels its
     * retry dialog.
     */
    private boolean tagPending;
    private HandlerThread handlerThread = null;
    /**
     * Handler on the background thread. Print tasks posted here run one after another, in the
     * order they were posted, so the blocking print calls and pauses below never overlap each
     * other on this thread.
     */
    private Handler printHandler = null;
    /**
     * Spacing between repeated order prints. Copy i is scheduled i * 500 ms after the first, so
     * three copies go out at 0, 500 and 1000 ms.
     */
    private final int delayMillis = 500;
    /**
     * Builder state filled by the public setters. printForType copies it and then resets it, so
     * each print request starts again from the PrintJob defaults.
     */
    private PrintJob printJob = new PrintJob();
    /**
     * Settings from the last successful loadPrintSettingsThen and null before that. The settings
     * callback assigns it and tasks on the print thread read it, including label template choices
     * written into it by printForType.
     */
    private PrintSettings printConfig = null;
    /**
     * Copy count sent with the print log. orderTypeValueUpdate sets it to 1, or for labels to the
     * length of the serial range.
     */
    private int copyIndex = 1;
    // 保存打印记录数据源
    private String orderTypeKey = "";
    /**
     * Template name sent with the print log. A matching template title from the loaded print
     * config replaces the default name.
     */
    private String orderTypeName = "";
    /**
     * Tags set on the two mode chooser views in the label dialog, custom mode taking
     * PRINT_MODE_TWO and label mode PRINT_MODE_ONE.
     */
    private final int PRINT_MODE_ONE = 1;
    private final int PRINT_MODE_TWO = 2;
    /**
     * Sends print records. orderTypeValueUpdate calls it only when the print log setting is turned
     * on.
     */
    private final PrintLogContract.PrintLogger printCallback = new PrintLogPresenter();
    /**
     * Directory under the app's files directory that backs the OkHttp response cache for template
     * images.
     */
    private final File imageCacheDir;
    /**
     * Client used synchronously by the bitmap callback. It retries on connection failure and
     * caches responses in imageCacheDir up to the size set in the constructor.
     */
    private OkHttpClient httpClient;

    /**
     * Starts the print thread first, so printHandler can accept tasks as soon as the instance
     * exists. It then prepares the image cache and registers three callbacks with MPrinter.
     * Because getInstance builds this object once, the callbacks are registered once.
     */
    private PrintManager() {
        handlerThread = new HandlerThread(PrintManager.class.getSimpleName());
        handlerThread.start();
        printHandler = new Handler(handlerThread.getLooper());

        imageCacheDir = new File(AppConfig.getAppContext().getFilesDir() + "/images");
        // Creates the cache directory on first run so the OkHttp Cache has somewhere to store
        // responses.
        if (!imageCacheDir.exists()) {
            imageCacheDir.mkdirs();
        }
        // 10M 网络图片缓存
        long maxSize = 10 * 1024 * 1024;
        httpClient = new OkHttpClient.Builder().retryOnConnectionFailure(true).cache(new Cache(imageCacheDir, maxSize)).build();

        // 设置图片回调
        MPrinter.getInstance().setOnLoadBitmapListener((key, imageUrl, width, height) -> {
            // Called by the printer library with a cache key, an image URL and a target width and
            // height. execute() is OkHttp's blocking call, so the download runs on whatever thread
            // the library uses for this callback.
            Request request = new Request.Builder().url(imageUrl).build();
            Bitmap bitmap;
            try {
                Response response = httpClient.newCall(request).execute();
                // BitmapFactory returns null for data it cannot decode. That case stores a null
                // entry under the key and returns at once.
                Bitmap bm = BitmapFactory.decodeStream(response.body().byteStream());
                if (bm == null) {
                    return MPrinter.getInstance().setBitmapCache(key, null);
                }
                int bWidth = bm.getWidth();
                int bHeight = bm.getHeight();
                //创建和原图同样大小的图片
                Bitmap alphaBitmap = Bitmap.createBitmap(bWidth, bHeight, Bitmap.Config.RGB_565);
                //为创建的图片设置成白色
                Canvas canvas = new Canvas(alphaBitmap);
                // RGB_565 has no alpha channel. Painting the original over a white fill makes
                // transparent areas white instead of black in the printed image.
                Paint alphaPaint = new Paint();
                canvas.drawColor(Color.WHITE);
                //在新创建的图片上绘制原图
                canvas.drawBitmap(bm, 0, 0, alphaPaint);

                //测量原图与指定尺寸
                float sx = Float.valueOf(width) / Float.valueOf(bWidth);
                float sy = Float.valueOf(height) / Float.valueOf(bHeight);
                // The smaller ratio keeps the aspect ratio and fits the whole image inside the
                // target box. A 400x200 image into a 200x200 box gives sx 0.5, sy 1.0 and s 0.5,
                // so the result is 200x100.
                float s = sx < sy ? sx : sy;
                Matrix m = new Matrix();
                //按图片的缩放比例计算缩放
                m.setScale(s, s);
                //按指定比例重新生成每一个像素点
                bitmap = Bitmap.createBitmap(alphaBitmap, 0, 0, bWidth, bHeight, m, true);

            } catch (IOException e) {
                // A network or read failure also caches a null bitmap under the key, the same
                // result as an image that cannot be decoded.
                e.printStackTrace();
                bitmap = null;
            }

            // The listener returns whatever setBitmapCache returns for the stored entry.
            return MPrinter.getInstance().setBitmapCache(key, bitmap);
        });

        // 局域网打印机扫描回调
        MPrinter.getInstance().setOnLANScanListener(() -> {
            // On each LAN scan event a LanguagePresenter is created with a LanIpQueryCallback
            // bound to this manager, and onDone is called on it at once.
            new LanguagePresenter(new LanIpQueryCallback(PrintManager.this)).onDone();
        });

        // Forwards printer mode reads and writes to the server. Each request sends the serial
        // number as name, the MAC as mac and the display name as alias in a JSON string, and
        // writes also carry the mode.
        MPrinter.getInstance().setOnGetSetPrinterModeListener(new MPrinter.PrinterModeListener() {
            @Override
            public void onGetMode(String sn, String mac, String name) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("name", sn);
                jsonObject.addProperty("mac", mac);
                jsonObject.addProperty("alias", name);
                new PrinterModeReadPresenter(new PrinterModeReadContract.PrinterModeReadView() {
                    @Override
                    public void onModeLoaded(ApiResponse apiResponse) {
                        // This callback sends errno -62 to the library and shows the response's
                        // error message. It reads no mode data from the response.
                        BtModeInfo btModeInfo = new BtModeInfo();
                        btModeInfo.setErrno(-62);
                        MPrinter.getInstance().notifyGetBtPrinterModeInfo(btModeInfo);
                        showToast(apiResponse.getErrmsg());
                    }

                    @Override
                    public void onModeLoadFailed(ApiResponse apiResponse) {
                        try {
                            // Parses the response data. choose 0 passes on only an ins value. Any
                            // other choose passes on an alert text and a button list. Without a
                            // choose key, an empty BtModeInfo is still sent to the library.
                            JSONObject jsonObject = new JSONObject(apiResponse.getData());
                            BtModeInfo btModeInfo = new BtModeInfo();
                            if (jsonObject.has("choose")) {
                                btModeInfo.setChoose(jsonObject.optInt("choose"));
                                if (btModeInfo.getChoose() == 0) {
                                    btModeInfo.setIns(jsonObject.optInt("ins"));
                                } else {
                                    btModeInfo.setAlert(jsonObject.optString("alert"));
                                    JSONArray jsonArray = jsonObject.optJSONArray("buttons");
                                    ArrayList<BtModeInfo.ButtonInfo> buttons = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        BtModeInfo.ButtonInfo buttonInfo = new BtModeInfo.ButtonInfo();
                                        JSONObject jsonObject3 = jsonArray.optJSONObject(i);
                                        // At most two buttons are kept. A list of three entries
                                        // yields buttons built from indices 0 and 1 only.
                                        if (i >= 2) {
                                            break;
                                        }
                                        buttonInfo.setShow(jsonObject3.optString("show"));
                                        buttonInfo.setIns(jsonObject3.optInt("ins"));
                                        buttons.add(buttonInfo);
                                    }
                                    btModeInfo.setButtons(buttons);
                                }
                            }
                            MPrinter.getInstance().notifyGetBtPrinterModeInfo(btModeInfo);
                        } catch (JSONException e) {
                            // Data that is not valid JSON is reported like the other callback,
                            // with errno -62.
                            BtModeInfo btModeInfo = new BtModeInfo();
                            btModeInfo.setErrno(-62);
                            MPrinter.getInstance().notifyGetBtPrinterModeInfo(btModeInfo);
                            e.printStackTrace();
                        }
                    }
                }).readMode(jsonObject.toString());
            }

            @Override
            public void onSetMode(String sn, String mac, String name, int mode) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("name", sn);
                jsonObject.addProperty("mac", mac);
                jsonObject.addProperty("alias", name);
                jsonObject.addProperty("mode", mode);
                // Mode writes get no follow-up here. Both result callbacks are empty, so neither
                // outcome reaches the library or the user.
                new PrinterModeWritePresenter(new PrinterModeWriteContract.PrinterModeWriteView() {
                    @Override
                    public void onModeSaved(ApiResponse apiResponse) {
                    }

                    @Override
                    public void onModeSaveFailed(ApiResponse apiResponse) {
                    }
                }).writeMode(jsonObject.toString());
            }
        });
    }

    /**
     * Lazily creates the singleton. It checks, takes the class lock and checks again, so two
     * threads racing on first use run the constructor only once.
     */
    public static PrintManager getInstance() {
        if (instance == null) {
            synchronized (PrintManager.class) {
                if (instance == null) {
                    instance = new PrintManager();
                }
            }
        }

        return instance;
    }

    /**
     * Cancels the previous toast before showing the new one, so quick messages replace each other
     * instead of queueing. The toast is attached to the activity that is current when the method
     * is called.
     */
    private void showToast(String message) {
        ConfirmToast toast = this.loadingDialog;
        if (toast != null) {
            toast.cancel();
        }
        loadingDialog = ConfirmToast.create(AppConfig.getCurrentActivity(), message, 0, 1);
        loadingDialog.show();
    }

    private void openPrintSetting(Activity activity) {
        // Opens the print settings screen through the router path setting/print.
        Router.getInstance().build("setting/print").navigate();
    }

    /**
     * The copy is made before posting, so it reflects the job as it is when this method is
     * called.
     */
    private void postPrintJob(String type, final PrintJob job) {
        final PrintJob copy = new PrintJob(job);
        // Each posted job runs dispatchPrint on the print thread after the tasks already queued
        // there.
        printHandler.post(() -> {
            dispatchPrint(type, copy);
        });
    }

    private int printOrderObject(Object printObject, PrintSettings settings) {
        // Prints the object on slot 1 with a fixed built-in template id and no interceptor. The
        // library's status is returned, and the callers treat 0 as success.
        return MPrinter.getInstance().print(1, 1507360, printObject, null);
    }

    private int printOfflineOrder(Object printObject, PrintSettings settings) {
        // Same as printOrderObject with a different fixed template id, used for orders created
        // offline.
        return MPrinter.getInstance().print(1, 1507359, printObject, null);
    }

    public void printOrderObjectAsync(Object printObject, PrintSettings settings) {
        // Runs on the print thread and reports the outcome with a toast.
        printHandler.post(() -> {
            if (printOrderObject(printObject, settings) == 0) {
                showToast("打印数据已发送");
            } else {
                showToast("打印数据发送失败");
            }
        });
    }

    public void printOfflineOrderAsync(Object printObject, PrintSettings settings) {
        printHandler.post(() -> {
            if (printOfflineOrder(printObject, settings) == 0) {
                // Also posts an EventOfflineCreateOrderPrint on RxBus, carrying true on success
                // and false otherwise, so subscribers learn the outcome.
                RxBus.getDefault().post(new EventOfflineCreateOrderPrint(true));
                showToast("打印数据已发送");
            } else {
                RxBus.getDefault().post(new EventOfflineCreateOrderPrint(false));
                showToast("打印数据发送失败");
            }
        });
    }

    /**
     * Loads label templates for the job's order numbers and prints each order through
     * printTextPages, which posts to the print thread itself. On a LAN label printer, the
     * server-rendered text from printInfoMap is sent unchanged. Otherwise each order's data JSON
     * gets serial_start, serial_end and serial_total added and is then filled into the template.
     */
    private void printTagFromSettings(final PrintJob job) {
        new PrintInfoPresenter(new PrintInfoContract.PrintInfoCallback() {
            @Override
            public void onLoaded(Map<String, Map<String, String>> orderDataMap, final Map<String, Map<String, String>> printInfoMap) {
                if (MPrinter.getInstance().isLanPrinter(2)) { // 局域网打印
                    for (Map.Entry<String, Map<String, String>> infoEntry : printInfoMap.entrySet()) {
                        String printContent = infoEntry.getValue().get(printConfig.labelTemplate.value);
                        Map<Object, Object> otherInfoMap = new HashMap<>();
                        // Each order gets a new, empty field map, because the LAN content is
                        // passed with isflag false and is never filled.
                        printTextPages(otherInfoMap, printConfig.labelTemplate.value, false, printContent, job);
                    }
                } else { // 直连打印
                    for (Map.Entry<String, Map<String, String>> infoEntry : orderDataMap.entrySet()) {
                        String printContent = infoEntry.getValue().get(printConfig.labelTemplate.value);
                        Map<Object, Object> otherInfoMap = new HashMap<>();

                        try {
                            // An order whose data is not valid JSON is skipped after its stack
                            // trace is printed. The other orders in the map still print.
                            JSONObject object = new JSONObject(printContent);
                            object.put("serial_start", job.startSerial);
                            object.put("serial_end", job.endSerial);
                            object.put("serial_total", job.totalSerial);
                            printContent = object.toString();
                            printTextPages(otherInfoMap, printConfig.labelTemplate.value, true, printContent, job);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onError(ApiResponse response) {
                showToast(response.getErrmsg());
            }
        }).loadTemplates(TAG_TYPE, printConfig.labelTemplate.value, job.orderNos.toArray(new String[0]));
    }

    /**
     * Loads order templates for all the job's order numbers, then posts to the print thread, where
     * printCopiesWithTemplate may block and sleep. LAN order printers get each order's
     * server-rendered order and delivery text. Otherwise the raw data is filled into the
     * templates. One field map is shared by all orders in a response, so a value such as
     * multi_copy_name carries over until a later copy overwrites it.
     */
    private void printOrderTemplates(final PrintJob job) {
        new PrintInfoPresenter(new PrintInfoContract.PrintInfoCallback() {
            @Override
            public void onLoaded(final Map<String, Map<String, String>> orderDataMap, final Map<String, Map<String, String>> printInfoMap) {
                printHandler.post(() -> {
                    Map<Object, Object> otherInfoMap = new HashMap<>();

                    if (MPrinter.getInstance().isLanPrinter(1)) { // 局域网打印
                        for (Map.Entry<String, Map<String, String>> infoEntry : printInfoMap.entrySet()) {
                            Map<String, String> contents = infoEntry.getValue();
                            String orderInfo = contents.get(printConfig.orderTemplate.value);
                            String deliveryInfo = contents.get(printConfig.deliveryTemplate.value);
                            printCopiesWithTemplate(otherInfoMap, false, orderInfo, deliveryInfo, job);
                        }
                    } else { // 直连打印
                        for (Map.Entry<String, Map<String, String>> infoEntry : orderDataMap.entrySet()) {
                            Map<String, String> contents = infoEntry.getValue();
                            String orderInfo = contents.get(printConfig.orderTemplate.value);
                            String deliveryInfo = contents.get(printConfig.deliveryTemplate.value);
                            printCopiesWithTemplate(otherInfoMap, true, orderInfo, deliveryInfo, job);
                        }
                    }
                });
            }

            @Override
            public void onError(ApiResponse response) {
                showToast(response.getErrmsg());
            }
        }).loadTemplates(ORDER_TYPE, "", job.orderNos.toArray(new String[0]));
    }

    /**
     * Same flow as printOrderTemplates for delivery notes on slot 4. Each order's delivery content
     * goes to printDeliveryCopies, filled on the direct path and sent unchanged on the LAN path.
     */
    private void printDeliveryTemplates(final PrintJob job) {
        new PrintInfoPresenter(new PrintInfoContract.PrintInfoCallback() {
            @Override
            public void onLoaded(final Map<String, Map<String, String>> orderDataMap, final Map<String, Map<String, String>> printInfoMap) {
                printHandler.post(() -> {
                    Map<Object, Object> otherInfoMap = new HashMap<>();

                    if (MPrinter.getInstance().isLanPrinter(4)) { // 局域网打印
                        for (Map.Entry<String, Map<String, String>> infoEntry : printInfoMap.entrySet()) {
                            String printContent = infoEntry.getValue().get(printConfig.deliveryTemplate.value);
                            printDeliveryCopies(otherInfoMap, false, printContent);
                        }
                    } else { // 直连打印
                        for (Map.Entry<String, Map<String, String>> infoEntry : orderDataMap.entrySet()) {
                            String printContent = infoEntry.getValue().get(printConfig.deliveryTemplate.value);
                            printDeliveryCopies(otherInfoMap, true, printContent);
                        }
                    }

                });
            }

            @Override
            public void onError(ApiResponse response) {
                showToast(response.getErrmsg());
            }
        }).loadTemplates(DELIVERY_TYPE, "", job.orderNos.toArray(new String[0]));
    }

    /**
     * Prints one delivery note per checked pick copy, in list order, and stops at the first
     * non-zero result. With pausing on, it shows a toast and sleeps pauseTime + 2.5 seconds after
     * every copy, the last one included; the default 3 gives 5500 ms. With no copy checked it
     * prints once without a copy name. The final toast reads 0 as sent, -4 as custom printing
     * unsupported, and anything else as failed.
     */
    private void printDeliveryCopies(Map<Object, Object> otherInfoMap, boolean isGatePrinter, String printContent) {
        PrintTplContract.TplManager tplManager = new TplPresenter();
        boolean isPause = PreferenceStore.getBoolean("152e071200d0435c", "e4f54ec1fcbee711", false, new int[0]);  // 打印多个是否暂停
        int pauseTime = PreferenceStore.getInt("152e071200d0435c", "1f625b57766df491", 3, new int[0]); // 打印多个暂停时间
        int index = 0;
        int result = 0;
        for (PrintSettings.PrintItem item : printConfig.pickPrintList) {
            if (TextUtils.equals("1", item.check)) {
                index++;
                if (isGatePrinter) {
                    // Only the fill path receives the copy name. LAN content is printed exactly as
                    // loaded.
                    otherInfoMap.put("multi_copy_name", item.text);
                    result = MPrinter.getInstance().print(4, tplManager.fillTemplate(4, printConfig.deliveryTemplate.value, printContent, otherInfoMap));
                } else {
                    result = MPrinter.getInstance().print(4, printContent);
                }

                if (result != 0) {
                    // 出错
                    break;
                }

                if (isPause) {
                    // 每次打印结束后都等待一段时间
                    try {
                        showToast(String.format("%s已打印，%s秒后打印下一联", item.text, String.valueOf(pauseTime)));
                        Thread.sleep((long) ((pauseTime + 2.5) * 1000.0));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (index == 0) {
            if (isGatePrinter) {
                result = MPrinter.getInstance().print(4, tplManager.fillTemplate(4, printConfig.deliveryTemplate.value, printContent, otherInfoMap));
            } else {
                result = MPrinter.getInstance().print(4, printContent);
            }
        }

        if (result == 0) {
            showToast("打印数据已发送");
        } else if (result == -4) {
            showToast("打印机不支持自定义打印");
        } else {
            showToast("打印数据发送失败");
        }
    }

    /**
     * Prints every job object with the built-in label template chosen by labelTemplate.value, and
     * stops before the next object once a print fails. For each serial from startSerial to
     * endSerial inclusive, it prints copies labels and writes the serial into two fields. Start 2,
     * end 4 and copies 2 print serials 2, 2, 3, 3, 4, 4. result starts at -5, so a run that prints
     * nothing ends with the failure toast.
     */
    private void printTagPages(final PrintJob job) {
        int result = -5;
        for (Object dataObj : job.printObjects) {
            switch (printConfig.labelTemplate.value) {
                case "3":
                    AnalyticsUtils.logEvent(AppConfig.getCurrentActivity(), "print_003");
                    // 打印联单
                    if ((job.printFlags & 2) == 2) {
                        result = MPrinter.getInstance().print(2, 393242, dataObj, new PrintInterceptor() {
                            @Override
                            @androidx.annotation.NonNull
                            public SparseArray<String> intercept(SparseArray<String> array) {
                                return fillCommonFields(array, job);
                            }
                        });
                    }

                    if ((job.printFlags & 1) == 1) {
                        for (int i = job.startSerial; i <= job.endSerial; i++) {
                            for (int j = 0; j < job.copies; j++) {
                                // The serial is copied into a final local because the interceptor
                                // lambda captures it, and Java does not let a lambda capture the
                                // changing loop variable.
                                final int index = i;
                                result = MPrinter.getInstance().print(2, 393241, dataObj, new PrintInterceptor() {
                                    @Override
                                    @androidx.annotation.NonNull
                                    public SparseArray<String> intercept(SparseArray<String> array) {
                                        array.put(101, String.valueOf(index));
                                        array.put(5121, String.valueOf(index));
                                        return fillCommonFields(array, job);
                                    }
                                });

                                // This break leaves only the copies loop. The check on result
                                // after the switch stops any further objects.
                                if (result != 0) {
                                    // 出错
                                    break;
                                }
                            }
                        }
                    }
                    break;
                case "2":
                    AnalyticsUtils.logEvent(AppConfig.getCurrentActivity(), "print_002");
                    if ((job.printFlags & 2) == 2) {
                        // Prints one form per checked order copy. Field 1011 gets the copy text,
                        // and 5201 is "1" when that text contains 提货 and "0" otherwise.
                        for (final PrintSettings.PrintItem item : printConfig.orderPrintList) {
                            if (TextUtils.equals(item.check, "1")) {
                                // 打印联单
                                result = MPrinter.getInstance().print(2, 393240, dataObj, array -> {
                                    array.put(1011, item.text);
                                    array.put(5201, item.text.contains("提货") ? "1" : "0");
                                    return fillCommonFields(array, job);
                                });

                                if (result != 0) {
                                    // 出错
                                    break;
                                }
                            }
                        }
                    }

                    if ((job.printFlags & 1) == 1) {
                        for (int i = job.startSerial; i <= job.endSerial; i++) {
                            for (int j = 0; j < job.copies; j++) {
                                final int index = i;
                                // 打印标签
                                result = MPrinter.getInstance().print(2, 393239, dataObj, array -> {
                                    array.put(101, String.valueOf(index));
                                    array.put(5121, String.valueOf(index));
                                    return fillCommonFields(array, job);
                                });

                                if (result != 0) {
                                    // 出错
                                    break;
                                }
                            }
                        }
                    }
                    break;
                // Template "4" and the default branch ignore printFlags and always print the
                // serial labels.
                case "4":
                    AnalyticsUtils.logEvent(AppConfig.getCurrentActivity(), "print_018");
                    for (int i = job.startSerial; i <= job.endSerial; i++) {
                        for (int j = 0; j < job.copies; j++) {
                            final int index = i;
                            // 打印标签
                            result = MPrinter.getInstance().print(2, 393252, dataObj, array -> {
                                array.put(101, String.valueOf(index));
                                array.put(5121, String.valueOf(index));
                                return fillCommonFields(array, job);
                            });

                            if (result != 0) {
                                // 出错
                                break;
                            }
                        }
                    }
                    break;
                default:
                    AnalyticsUtils.logEvent(AppConfig.getCurrentActivity(), "print_001");
                    for (int i = job.startSerial; i <= job.endSerial; i++) {
                        for (int j = 0; j < job.copies; j++) {
                            final int index = i;
                            // 打印标签
                            result = MPrinter.getInstance().print(2, 393238, dataObj, array -> {
                                array.put(101, String.valueOf(index));
                                array.put(5121, String.valueOf(index));
                                return fillCommonFields(array, job);
                            });

                            if (result != 0) {
                                // 出错
                                break;
                            }
                        }
                    }
                    break;
            }

            if (result != 0) {
                // 出错
                break;
            }
        }

        if (result == 0) {
            showToast("打印数据已发送");
        } else {
            showToast("打印数据发送失败");
        }
    }

    public void printCustomerAsync(final PrintVoucherInfo voucherInfo) {
        // Runs on the print thread. printCustomerAndCopies returns the result of its second copy,
        // and that result picks the toast.
        printHandler.post(() -> {
            if (printCustomerAndCopies(voucherInfo) == 0) {
                showToast("打印数据已发送");
            } else {
                showToast("打印数据发送失败");
            }
        });
    }

    public void printLoadManifestAsync(final LoadManifestResponse response, final PrintSettings setting) {
        // Runs on the print thread. A null settings object makes printLoadManifest return -5,
        // which shows the failure toast.
        printHandler.post(() -> {
            if (printLoadManifest(response, setting) == 0) {
                showToast("打印数据已发送");
            } else {
                showToast("打印数据发送失败");
            }
        });
    }

    public boolean isPrinterConnected(int type) {
        // Asks MPrinter whether the printer assigned to the given slot is connected.
        return MPrinter.getInstance().checkPrinter(type);
    }

    // 普通打印拼装
    private SparseArray<String> fillCommonFields(SparseArray<String> array, final PrintJob job) {
        // Adds the fields shared by all built-in templates. Each interceptor that uses it calls it
        // last, after any visibility filtering, and it overwrites some keys. Field 1201 takes the
        // value of 1042 unless labelOnePieceTpl.arrPoint is "1" or 1042 is empty: with arrPoint
        // "0", 1042 "A" and 1201 "B", 1201 becomes "A". Missing keys read as empty strings through
        // the get default.
        array.put(5231, printConfig.orgUseStartDepartment);
        String end = array.get(1201, "");
        String pick = array.get(1042, "");
        array.put(1201, !TextUtils.equals(printConfig.labelOnePieceTpl.arrPoint, "1") && !TextUtils.isEmpty(pick) ? pick : end);
        array.put(5051, PreferenceStore.read("152e071200d0435c", "92851a07f5670c88", new int[0]));
        // 批量打印总单数
        array.put(102, String.valueOf(job.totalSerial));

        array.put(5221, printConfig.labelExpressTpl.printRemark);
        // 机构名称
        array.put(1001, getCompanyName(printConfig));
        // 提货单模版
        array.put(5141, printConfig.termSheetConfig.termSheet);
        // When pointAddrWithRemark is "1", 5004 and 5024 are appended to 5001 and 5021 with no
        // separator. "X" plus "Y" gives "XY", and a missing value adds nothing.
        if (TextUtils.equals(printConfig.pointAddrWithRemark, "1")) {
            array.put(5001, array.get(5001, "") + array.get(5004, ""));
        }
        if (TextUtils.equals(printConfig.pointAddrWithRemark, "1")) {
            array.put(5021, array.get(5021, "") + array.get(5024, ""));
        }
        // 货物重量格式化并追加单位
        String rawWeight = array.get(2021);
        // The weight is reformatted and its unit stored in 2081 only when 2021 is still present. A
        // weight removed earlier by the field settings stays removed.
        if (rawWeight != null) {
            array.put(2021, WeightUtils.formatCurrentWeight(rawWeight));
            array.put(2081, WeightUtils.currentUnitLabel());
        }

        // 8000 is "1" only when AppConfig reports the custom flavor.
        array.put(8000, AppConfig.isCustomFlavor() ? "1" : "0");
        return array;
    }

    // 程序调用打印入口
    public void startPrint(String type) {
        // Public entry point. It maps the type to a printer slot (labels 2, delivery notes 4,
        // everything else 1) and copies the builder job before any UI appears. When the slot's
        // printer type is 4 and more than one WiFi printer is configured, printing waits for the
        // user to pick one from an action sheet. Dismissing the sheet prints nothing. In every
        // other case it moves straight on to loading settings.
        int mode = MODE_ONE;
        switch (type) {
            case TAG_TYPE:
                mode = MODE_TWO;
                break;
            case DELIVERY_TYPE:
                mode = MODE_FOUR;
                break;
            default:
                break;
        }

        final int finalCheckId = mode;
        final PrintManager.PrintJob tmpJob = new PrintJob(printJob);

        if (MPrinter.getInstance().getPrinterType(finalCheckId) == 4) {

            // The WiFi printer list for the slot is read only when the slot's printer type is 4. A
            // null list, or a list with a single printer, skips the picker.
            final List<MPrinter.PrinterConfig> printers = MPrinter.getInstance().getWiFiPrinters(finalCheckId);

            if (printers != null && printers.size() > 1) {

                ArrayList<String> objects = new ArrayList<>();

                // Each row joins the non-empty name and address with spaces, followed by the port,
                // which is always present. An entry with no name and no address shows just its
                // port.
                for (MPrinter.PrinterConfig config : printers) {
                    List<String> strings = new ArrayList<>();
                    if (!TextUtils.isEmpty(config.name)) {
                        strings.add(config.name);
                    }
                    if (!TextUtils.isEmpty(config.address)) {
                        strings.add(config.address);
                    }
                    strings.add(String.valueOf(config.tcpPort));
                    objects.add(TextUtils.join(" ", strings));
                }
                Activity activity = AppConfig.getCurrentActivity();
                if (activity != null) {
                    ActionSheet.create(activity, activity.getFragmentManager())
                            .setItems(objects.toArray(new String[0]))
                            .setTitle("取消打印")
                            .setListener(new ActionSheet.ActionSheetListener() {
                                @Override
                                public void onItemClick(ActionSheet actionSheet, int position) {

                                    // Binds the slot to the chosen printer's address before the
                                    // settings load, so this print uses that printer.
                                    MPrinter.getInstance().attachWiFiAddress(finalCheckId, printers.get(position).address);

                                    // printJob is replaced by the snapshot, so printForType copies
                                    // the state from before the sheet opened.
                                    printJob = tmpJob;
                                    loadPrintSettingsThen(type);
                                }

                                @Override
                                public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                                }
                            })
                            .build();
                }
            } else {
                printJob = tmpJob;
                loadPrintSettingsThen(type);

            }

        } else {
            printJob = tmpJob;
            loadPrintSettingsThen(type);
        }

    }

    private void loadPrintSettingsThen(final String type) {
        // Fetches print settings through AppSession. On success, printConfig is read from
        // AppSession rather than from the callback argument, and printForType runs. On failure a
        // dialog offers a retry, which calls this method again with no limit on attempts;
        // cancelling ends the print.
        AppSession.getInstance().loadPrintSettings(new AppSession.PrintSettingsCallback() {
            @Override
            public void onSuccess(PrintSettings data) {
                printConfig = AppSession.getInstance().getPrintSettings();
                printForType(type);
            }

            @Override
            public void onFailure() {
                new CustomDialog.Builder(AppConfig.getCurrentActivity())
                        .message("打印设置获取失败，是否重试后打印")
                        .positive("重试", (DialogInterface dialog, int which) -> {
                            loadPrintSettingsThen(type);
                        })
                        .negative("取消", null)
                        .create()
                        .show();
            }
        });
    }

    private void printForType(String type) {
        // Copies the builder job, then resets the builder, so setters called from now on build the
        // next job.
        final PrintManager.PrintJob job = new PrintJob(printJob);
        printJob.reset();
        // A label print with configured templates first asks the user to confirm serials and
        // copies in showLabelCountDialog. When more than one template is configured, the user
        // chooses one from an action sheet first. The chosen value and isCustom are written into
        // printConfig.labelTemplate, which the later print steps read.
        if (TAG_TYPE.equals(type)) {
            if (printConfig != null) {
                if (printConfig.labelTemplate.items.size() > 0) {

                    if (printConfig.labelTemplate.items.size() == 1) {
                        String value = printConfig.labelTemplate.items.get(0).value;
                        String isCustom = printConfig.labelTemplate.items.get(0).isCustom;
                        printConfig.labelTemplate.value = value;
                        printConfig.labelTemplate.isCustom = isCustom;
                        // The mode chooser appears only when fallback is allowed, the template is
                        // built in (isCustom "0") and its value is "2" or "3". Value "3" with
                        // isCustom "0" and allowFallback true shows it.
                        showLabelCountDialog(job.allowFallback && TextUtils.equals(isCustom, "0") && (TextUtils.equals(value, "3") || TextUtils.equals(value, "2")), job, (DialogInterface dialog, int which) -> {
                            postPrintJob(type, job);
                        });

                    } else {
                        if (printConfig.printConfig == null) {
                            showToast("获取标签打印模版配置信息失败，请尝试重新选择并保存打印设置");
                            return;
                        }

                        if (printConfig.printConfig.tplInfo.containsKey(TAG_TYPE)) {
                            // Sheet titles come from the label template list, matched by tplId
                            // against each configured value. An unmatched value gets an empty
                            // title, and if several entries match, the last one wins.
                            ArrayList<PrintConfig.TplInfo.TplItem> tplItems = printConfig.printConfig.tplInfo.get(TAG_TYPE).list;

                            List<String> objects = new ArrayList<>();

                            for (PrintSettings.Template template : printConfig.labelTemplate.items) {
                                String name = "";
                                for (int i = 0; i < tplItems.size(); i++) {
                                    PrintConfig.TplInfo.TplItem item = tplItems.get(i);
                                    if (TextUtils.equals(template.value, item.tplId)) {
                                        name = item.title;
                                    }
                                }
                                objects.add(name);
                            }

                            if (objects.size() > 0) {
                                Activity activity = AppConfig.getCurrentActivity();
                                if (activity != null) {

                                    ActionSheet.create(activity, activity.getFragmentManager())
                                            .setItems(objects.toArray(new String[0]))
                                            .setTitle("取消打印")
                                            .setListener(new ActionSheet.ActionSheetListener() {
                                                @Override
                                                public void onItemClick(ActionSheet actionSheet, int position) {
                                                    // position indexes both the titles and
                                                    // labelTemplate.items, because the titles were built
                                                    // in the same order as the items.
                                                    String value = printConfig.labelTemplate.items.get(position).value;
                                                    String isCustom = printConfig.labelTemplate.items.get(position).isCustom;
                                                    printConfig.labelTemplate.value = value;
                                                    printConfig.labelTemplate.isCustom = isCustom;
                                                    showLabelCountDialog(job.allowFallback && TextUtils.equals(isCustom, "0") && (TextUtils.equals(value, "3") || TextUtils.equals(value, "2")), job, (DialogInterface dialog, int which) -> {
                                                        postPrintJob(type, job);
                                                    });
                                                }

                                                @Override
                                                public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                                                }
                                            })
                                            .build();
                                }
                            } else {
                                showToast("请在打印设置中勾选需要打印的标签模版");
                            }
                        } else {
                            showToast("获取标签打印模版配置信息失败，请尝试重新选择并保存打印设置");
                        }
                    }
                } else {
                    // With no label template items the job is posted as is, and dispatchPrint
                    // reads labelTemplate straight from printConfig.
                    postPrintJob(type, job);
                }
            } else {
                showToast("获取打印配置错误!");
            }
        } else {
            postPrintJob(type, job);
        }
    }

    /**
     * Runs on the print thread for each posted job. It rejects a serial range whose end is below
     * its start, returns quietly when the job has neither data objects nor order numbers, and
     * handles only the order, label and delivery types. Pending raw text skips all template work.
     * Otherwise the template's isCustom flag chooses custom or built-in templates, with data
     * fetched by order number when needed, and then orderTypeValueUpdate logs the job.
     */
    private void dispatchPrint(String type, PrintJob job) {
        // Start 5 with end 3 shows an error toast and prints nothing.
        if (job.endSerial < job.startSerial) {
            showToast("结束流水号不能小于起始流水号");
            return;
        }

        if (job.printObjects.isEmpty() && job.orderNos.isEmpty()) {
            return;
        }

        if (TextUtils.equals(ORDER_TYPE, type) || TextUtils.equals(TAG_TYPE, type) || TextUtils.equals(DELIVERY_TYPE, type)) {
            job.printType = type;
            boolean customTemplate = false;
            switch (job.printType) {
                case ORDER_TYPE:
                    if (!TextUtils.isEmpty(pendingCopyText)) {
                        // The text is captured before the field is cleared, because the delayed
                        // prints read it later. new Handler() binds to this thread's looper, so
                        // copy i prints i * 500 ms later on the print thread: totalSerial 3 gives
                        // 0, 500 and 1000 ms.
                        final String copyText = pendingCopyText;
                        for (int i = 0; i < job.totalSerial; i++) {
                            new Handler().postDelayed(() -> MPrinter.getInstance().print(1, copyText), i * delayMillis);
                        }
                        pendingCopyText = "";
                        return;
                    }
                    customTemplate = TextUtils.equals(printConfig.orderTemplate.isCustom, "1");
                    break;
                case TAG_TYPE:
                    if (!TextUtils.isEmpty(pendingCopyText)) {
                        // Label and delivery raw text is printed once, with no serial or copy
                        // handling.
                        MPrinter.getInstance().print(2, pendingCopyText);
                        pendingCopyText = "";
                        return;
                    }
                    customTemplate = TextUtils.equals(printConfig.labelTemplate.isCustom, "1");
                    break;
                case DELIVERY_TYPE:
                    if (!TextUtils.isEmpty(pendingCopyText)) {
                        MPrinter.getInstance().print(4, pendingCopyText);
                        pendingCopyText = "";
                        return;
                    }
                    customTemplate = TextUtils.equals(printConfig.deliveryTemplate.isCustom, "1");
                    break;
                default:

                    break;
            }

            // 自定义模版
            if (customTemplate) {
                // repeatPrint means the caller already supplied the data objects, so templates are
                // resolved locally and nothing is fetched by order number. Delivery jobs have no
                // branch here and print nothing.
                if (job.repeatPrint) { // 已经获取过一次打印对象，重复打印
                    switch (job.printType) {
                        case TAG_TYPE:
                            printTagSerials(job);
                            break;
                        case ORDER_TYPE:
                            printOrderDataList(job);
                            break;
                        default:
                            break;
                    }
                } else {
                    if (!job.orderNos.isEmpty()) {
                        switch (job.printType) {
                            case TAG_TYPE:
                                printTagFromSettings(job);
                                break;
                            case DELIVERY_TYPE:
                                printDeliveryTemplates(job);
                                break;
                            case ORDER_TYPE:
                                // A checked pickup copy (text containing 提货) with a built-in
                                // delivery template needs a data object for the system print path.
                                // So billing data is fetched first, and printOrderTemplates runs
                                // from fetchBillingAndPrint. The break stops after the first such
                                // copy.
                                for (PrintSettings.PrintItem item : printConfig.orderPrintList) {
                                    if (!TextUtils.equals("1", item.check) ||
                                            !item.text.contains("提货") ||
                                            TextUtils.equals("1", printConfig.deliveryTemplate.isCustom)) {
                                        continue;
                                    }
                                    tagPending = true;
                                    for (String orderNo : job.orderNos) {
                                        job.pendingOrderNos.add(orderNo);
                                    }

                                    fetchBillingAndPrint(type, job.pendingOrderNos.poll(), job);
                                    break;
                                }
                                // Without such a copy, the custom order templates are loaded
                                // directly by order number.
                                if (!tagPending) {
                                    printOrderTemplates(job);
                                }
                                break;
                            default:
                                break;
                        }
                    } else {
                        showToast("未知打印错误!（代码501）");
                    }
                }
            } else {
                // Built-in templates print from the data objects. Without objects, every order
                // number is queued and billing data is fetched one number at a time, each fetched
                // order being printed through startPrint again.
                if (!job.printObjects.isEmpty()) {
                    switch (job.printType) {
                        case TAG_TYPE:
                            printTagPages(job);
                            break;
                        case DELIVERY_TYPE:
                            printDeliveryPages(job);
                            break;
                        case ORDER_TYPE:
                            printOrdersByType(job);
                            break;
                        default:
                            break;
                    }
                } else {
                    if (!job.orderNos.isEmpty()) {
                        for (String orderNo : job.orderNos) {
                            job.pendingOrderNos.add(orderNo);
                        }

                        fetchBillingAndPrint(type, job.pendingOrderNos.poll(), job);
                    } else {
                        showToast("未知打印错误!（代码502）");
                    }
                }
            }

            orderTypeValueUpdate(job);
        }
    }

    private void printOrderDataList(final PrintJob job) {
        // For each supplied object, its SerializedName fields are flattened into a map. start and
        // arr come from show_val of start_info and arr_info, and the first three goods entries
        // appear as goods1_ to goods3_ fields. The order template, plus the delivery template when
        // it is custom, is then resolved and printed on the print thread with the fill path.
        for (Object dataObj : job.printObjects) {
            Map mapFields = new AnnotationFieldMapper(new AnnotationFieldMapper.MappingBuilder<>(SerializedName.class)
                    .addSources(dataObj)
                    .addAliases("start", "start_info", "show_val")
                    .addAliases("arr", "arr_info", "show_val")
                    .addAliases("goods1_name", "goods[0]", "name")
                    .addAliases("goods1_number", "goods[0]", "num")
                    .addAliases("goods1_weight", "goods[0]", "weight")
                    .addAliases("goods1_volume", "goods[0]", "volume")
                    .addAliases("goods1_perunit_unit", "goods[0]", "unit_p")
                    .addAliases("goods1_package", "goods[0]", "pkg")
                    .addAliases("goods2_name", "goods[1]", "name")
                    .addAliases("goods2_number", "goods[1]", "num")
                    .addAliases("goods2_weight", "goods[1]", "weight")
                    .addAliases("goods2_volume", "goods[1]", "volume")
                    .addAliases("goods2_perunit_unit", "goods[1]", "unit_p")
                    .addAliases("goods2_package", "goods[1]", "pkg")
                    .addAliases("goods3_name", "goods[2]", "name")
                    .addAliases("goods3_number", "goods[2]", "num")
                    .addAliases("goods3_weight", "goods[2]", "weight")
                    .addAliases("goods3_volume", "goods[2]", "volume")
                    .addAliases("goods3_perunit_unit", "goods[2]", "unit_p")
                    .addAliases("goods3_package", "goods[2]", "pkg")
            ).flatten();

            // Only OrderDataBean objects carry coPayAdvPaid. Other object types never get the two
            // advance-paid fields.
            if (dataObj instanceof WaybillBillingInfo.OrderDataBean) {
                // 是否勾选：垫付费已付
                String isChecked = ((WaybillBillingInfo.OrderDataBean) dataObj).coPayAdvPaid;
                if (TextUtils.equals("1", isChecked)) {
                    mapFields.put("co_pay_adv_paid_check", "√");
                    mapFields.put("co_pay_adv_paid_text", "垫付费已付");
                }
            }
            List<String> templates = new ArrayList<>();
            templates.add(printConfig.orderTemplate.value);
            if (TextUtils.equals(printConfig.deliveryTemplate.isCustom, "1")) {
                templates.add(printConfig.deliveryTemplate.value);
            }

            new TplPresenter().resolveTemplates(templates.toArray(new String[0]), new PrintTplContract.TplResultCallback() {
                @Override
                public void onResult(final Map<String, String> infoMap) {
                    printHandler.post(() -> {
                        // A template that was not requested, or not found, reads as null from the
                        // result map.
                        String orderContentStr = infoMap.get(printConfig.orderTemplate.value);
                        String deliveryContentStr = infoMap.get(printConfig.deliveryTemplate.value);

                        printCopiesWithTemplate(mapFields, true, orderContentStr, deliveryContentStr, job);
                    });
                }

                @Override
                public void onError(String errorMessage) {
                    showToast(errorMessage);
                }
            });
        }
    }

    // 自定义模版打印
    private void printCopiesWithTemplate(Map<Object, Object> mapFields, boolean isGatePrinter, String orderContentStr, String deliveryContentStr, final PrintJob job) {
        // Prints every checked order copy in list order. Pickup copies use the custom delivery
        // template if there is one, and otherwise the built-in template with the first data
        // object. Every other copy uses the order template. isGatePrinter true fills the templates
        // with mapFields, and false sends the loaded text unchanged. It stops at the first
        // non-zero result and, with pausing on, waits pauseTime + 2.5 s after each copy.
        PrintTplContract.TplManager tplManager = new TplPresenter();
        boolean isPause = PreferenceStore.getBoolean("152e071200d0435c", "e4f54ec1fcbee711", false, new int[0]);  // 打印多个是否暂停
        int pauseTime = PreferenceStore.getInt("152e071200d0435c", "1f625b57766df491", 3, new int[0]); // 打印多个暂停时间
        int index = 0;
        int result = 0;

        for (final PrintSettings.PrintItem item : printConfig.orderPrintList) {

            if (TextUtils.equals("1", item.check)) {
                index++;
                // The copy name is written into the shared map before each print, so every copy's
                // template sees its own name.
                mapFields.put("multi_copy_name", item.text);
                if (item.text.contains("提货")) {
                    // 打印联单
                    if (TextUtils.equals("1", printConfig.deliveryTemplate.isCustom)) {
                        if (isGatePrinter) {
                            String content = tplManager.fillTemplate(1, printConfig.deliveryTemplate.value, deliveryContentStr, mapFields);
                            result = MPrinter.getInstance().print(1, content);
                        } else {
                            result = MPrinter.getInstance().print(1, deliveryContentStr);
                        }
                    } else {
                        // The built-in path needs a data object. Without one this copy is skipped,
                        // and result keeps the value of the previous copy.
                        if (job.printObjects.size() == 0) {
                            continue;
                        }
                        // 走系统路径
                        result = MPrinter.getInstance().print(1, 1507349, job.printObjects.get(0), array -> {
                            array.put(1011, item.text);
                            // Term-sheet and barcode settings are matched to the copy by its text.
                            // A copy with no matching entry leaves 5131, 5081 and 5101 as they
                            // were.
                            for (PrintSettings.PrintItem termItem : printConfig.termSheetConfig.termPrintConfigs) {
                                if (TextUtils.equals(termItem.text, item.text)) {
                                    array.put(5131, termItem.check);
                                    array.put(5141, printConfig.termSheetConfig.termSheet);
                                }
                            }

                            for (PrintSettings.BarcodeConfig barcodeConfig : printConfig.barcodeConfigs) {
                                if (TextUtils.equals(barcodeConfig.text, item.text)) {
                                    array.put(5081, barcodeConfig.qrcode);
                                    array.put(5101, barcodeConfig.barcode);
                                }
                            }

                            return fillCommonFields(array, job);
                        });
                    }
                } else {
                    if (isGatePrinter) {
                        String content = tplManager.fillTemplate(1, printConfig.orderTemplate.value, orderContentStr, mapFields);
                        result = MPrinter.getInstance().print(1, content);
                    } else {
                        result = MPrinter.getInstance().print(1, orderContentStr);
                    }
                }

                if (result != 0) {
                    // 出错
                    break;
                }

                if (isPause) {
                    // 每次打印结束后都等待一段时间
                    try {
                        showToast(String.format("%s已打印，%s秒后打印下一联", item.text, String.valueOf(pauseTime)));
                        Thread.sleep((long) ((pauseTime + 2.5) * 1000.0));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // With no checked copy, the order template is filled and printed once, whatever
        // isGatePrinter is.
        if (index == 0) {
            String content = tplManager.fillTemplate(1, printConfig.orderTemplate.value, orderContentStr, mapFields);
            result = MPrinter.getInstance().print(1, content);
        }

        // Same status mapping as printDeliveryCopies: 0 sent, -4 custom printing unsupported,
        // anything else failed.
        if (result == 0) {
            showToast("打印数据已发送");
        } else if (result == -4) {
            showToast("打印机不支持自定义打印");
        } else {
            showToast("打印数据发送失败");
        }
    }

    private void orderTypeValueUpdate(final PrintJob job) {
        // 归零
        orderTypeName = "";
        copyIndex = 1;
        if (TextUtils.equals(job.printType, ORDER_TYPE)) {
            orderTypeKey = printConfig.orderTemplate.value;
            orderTypeName = "APP运单";
        } else if (TextUtils.equals(job.printType, TAG_TYPE)) {
            orderTypeKey = printConfig.labelTemplate.value;
            orderTypeName = "APP标签";
            copyIndex = job.endSerial - job.startSerial + 1;
        } else if (TextUtils.equals(job.printType, DELIVERY_TYPE)) {
            orderTypeKey = printConfig.deliveryTemplate.value;
            orderTypeName = "APP提货单";
        }
        String setting = AppSession.getInstance().getSetting();
        boolean isShowLog = false;
        try {
            // A setting string that is not valid JSON leaves logging off.
            JSONObject jsonObject = new JSONObject(setting);
            if (jsonObject.has("order_info_show_print_log")) {
                JSONObject jsonObject2 = jsonObject.optJSONObject("order_info_show_print_log");
                if (jsonObject2 != null && jsonObject2.has("checked")) {
                    isShowLog = jsonObject2.optBoolean("checked");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (isShowLog) {
            new PrintSettingPresenter(null).load(new PrintSettingContract.SettingCallback() {
                @Override
                public void onLoaded(PrintConfig printConfig) {
                    // printConfig here is the callback's PrintConfig parameter, which hides the
                    // PrintSettings field of the same name. A job type missing from tplInfo keeps
                    // the default name.
                    ArrayList<PrintConfig.TplInfo.TplItem> tplItems = printConfig.tplInfo.containsKey(job.printType) ? printConfig.tplInfo.get(job.printType).list : null;
                    if (tplItems != null) {
                        for (PrintConfig.TplInfo.TplItem tplItem : tplItems) {
                            if (TextUtils.equals(tplItem.tplId, orderTypeKey)) {
                                orderTypeName = tplItem.title;
                                break;
                            }
                        }
                    }
                    printCallback.logPrint(job.orderNos, orderTypeKey, orderTypeName, String.valueOf(copyIndex), job.printType);
                }

                @Override
                public void onEmpty() {
                    printCallback.logPrint(job.orderNos, orderTypeKey, orderTypeName, String.valueOf(copyIndex), job.printType);
                }
            });
        }
    }

    // 设置打印对象
    public PrintManager setPrintObjects(List<?> printObjects) {
        // Replaces the builder's data objects. The elements are copied into the job's own list, so
        // later changes to the caller's list do not reach the job.
        printJob.printObjects.clear();
        printJob.printObjects.addAll(printObjects);
        return this;
    }

    public PrintManager setAllowFallback(final boolean allow) {
        // Lets showLabelCountDialog show the print mode chooser for built-in label templates "2"
        // and "3".
        printJob.allowFallback = allow;
        return this;
    }

    // 设置打印一个对象
    public PrintManager setPrintObject(Object printObject) {
        // Replaces any earlier objects with this single one.
        printJob.printObjects.clear();
        printJob.printObjects.add(printObject);
        return this;
    }

    // 设置运单号
    public PrintManager setOrderNo(String orderNo) {
        // Replaces any earlier order numbers with this single one.
        printJob.orderNos.clear();
        printJob.orderNos.add(orderNo);
        return this;
    }

    // 设置多个运单号，依次获取打印需要的信息后打印
    public PrintManager setOrderNoList(final List<String> orderNos) {
        // Order numbers are fetched and printed one after another when no data objects are set.
        printJob.orderNos.clear();
        printJob.orderNos.addAll(orderNos);
        return this;
    }

    private void printOrdersByType(final PrintJob job) {
        // Prints data objects with built-in waybill templates, one copy per checked order copy
        // item, or a single copy when none is checked. Template "6" uses only the common fields.
        // "5" and the default hide fields by the order field settings. Pickup copies of "3" and
        // the default use the delivery template id with the delivery field settings. Objects stop
        // at the first failed print.
        int result = -5;
        for (Object dataObj : job.printObjects) {
            int index = 0;
            // Checked copies are counted first, so the pause can be skipped after the last one.
            for (PrintSettings.PrintItem item : printConfig.orderPrintList) {
                if (TextUtils.equals("1", item.check)) {
                    index++;
                }
            }

            if (index > 0) {
                boolean isPause = PreferenceStore.getBoolean("152e071200d0435c", "e4f54ec1fcbee711", false, new int[0]);  // 打印多个是否暂停
                int pauseTime = PreferenceStore.getInt("152e071200d0435c", "1f625b57766df491", 3, new int[0]); // 打印多个暂停时间
                int currentIndex = 0;
                for (final PrintSettings.PrintItem item : printConfig.orderPrintList) {
                    if (TextUtils.equals(item.check, "1")) {
                        // Analytics events are chosen by matching words in the copy text. A copy
                        // with none of these words logs no copy event, only the template event
                        // below.
                        if (item.text.contains("客户发货")) {
                            AnalyticsUtils.logEvent(AppConfig.getCurrentActivity(), "print_008");
                        } else if (item.text.contains("发站存根")) {
                            AnalyticsUtils.logEvent(AppConfig.getCurrentActivity(), "print_009");
                        } else if (item.text.contains("客户提货")) {
                            AnalyticsUtils.logEvent(AppConfig.getCurrentActivity(), "print_010");
                        } else if (item.text.contains("提货存根")) {
                            AnalyticsUtils.logEvent(AppConfig.getCurrentActivity(), "print_011");
                        } else if (item.text.contains("财务联")) {
                            AnalyticsUtils.logEvent(AppConfig.getCurrentActivity(), "print_012");
                        }

                        final String orderType = printConfig.orderTemplate.value;
                        switch (orderType) {
                            case "6":
                                AnalyticsUtils.logEvent(AppConfig.getCurrentActivity(), "print_006");
                                result = MPrinter.getInstance().print(1, 524323, dataObj, new PrintInterceptor() {
                                    @Override
                                    @androidx.annotation.NonNull
                                    public SparseArray<String> intercept(SparseArray<String> array) {
                                        return fillCommonFields(array, job);
                                    }
                                });
                                break;
                            case "5":
                                AnalyticsUtils.logEvent(AppConfig.getCurrentActivity(), "print_004");
                                result = MPrinter.getInstance().print(1, 1507355, dataObj, new PrintInterceptor() {
                                    @Override
                                    @androidx.annotation.NonNull
                                    public SparseArray<String> intercept(SparseArray<String> array) {
                                        array = applyFieldVisibility(array, printConfig);

                                        array.put(1011, item.text);
                                        for (PrintSettings.PrintItem termItem : printConfig.termSheetConfig.termPrintConfigs) {
                                            if (TextUtils.equals(termItem.text, item.text)) {
                                                array.put(5131, termItem.check);
                                                array.put(5141, printConfig.termSheetConfig.termSheet);
                                            }
                                        }

                                        for (PrintSettings.BarcodeConfig barcodeConfig : printConfig.barcodeConfigs) {
                                            if (TextUtils.equals(barcodeConfig.text, item.text)) {
                                                array.put(5081, barcodeConfig.qrcode);
                                                array.put(5101, barcodeConfig.barcode);
                                            }
                                        }

                                        return fillCommonFields(array, job);
                                    }
                                });
                                break;
                            case "3":
                                AnalyticsUtils.logEvent(AppConfig.getCurrentActivity(), "print_007");
                                if (item.text.contains("提货")) {
                                    result = MPrinter.getInstance().print(1, 1507349, dataObj, new PrintInterceptor() {
                                        @Override
                                        @androidx.annotation.NonNull
                                        public SparseArray<String> intercept(SparseArray<String> array) {
                                            array = applyTagFieldFlags(array, printConfig);

                                            array.put(1011, item.text);
                                            for (PrintSettings.PrintItem termItem : printConfig.termSheetConfig.termPrintConfigs) {
                                                if (TextUtils.equals(termItem.text, item.text)) {
                                                    array.put(5131, termItem.check);
                                                    array.put(5141, printConfig.termSheetConfig.termSheet);
                                                }
                                            }

                                            for (PrintSettings.BarcodeConfig barcodeConfig : printConfig.barcodeConfigs) {
                                                if (TextUtils.equals(barcodeConfig.text, item.text)) {
                                                    array.put(5081, barcodeConfig.qrcode);
                                                    array.put(5101, barcodeConfig.barcode);
                                                }
                                            }

                                            return fillCommonFields(array, job);
                                        }
                                    });
                                } else {
                                    result = MPrinter.getInstance().print(1, 1507357, dataObj, new PrintInterceptor() {
                                        @Override
                                        @androidx.annotation.NonNull
                                        public SparseArray<String> intercept(SparseArray<String> array) {
                                            array.put(1011, item.text);
                                            for (PrintSettings.PrintItem termItem : printConfig.termSheetConfig.termPrintConfigs) {
                                                if (TextUtils.equals(termItem.text, item.text)) {
                                                    array.put(5131, termItem.check);
                                                    array.put(5141, printConfig.termSheetConfig.termSheet);
                                                }
                                            }

                                            for (PrintSettings.BarcodeConfig barcodeConfig : printConfig.barcodeConfigs) {
                                                if (TextUtils.equals(barcodeConfig.text, item.text)) {
                                                    array.put(5081, barcodeConfig.qrcode);
                                                    array.put(5101, barcodeConfig.barcode);
                                                }
                                            }

                                            return fillCommonFields(array, job);
                                        }
                                    });
                                }
                                break;
                            default:
                                AnalyticsUtils.logEvent(AppConfig.getCurrentActivity(), "print_005");
                                if (item.text.contains("提货")) {
                                    result = MPrinter.getInstance().print(1, 1507349, dataObj, new PrintInterceptor() {
                                        @Override
                                        @androidx.annotation.NonNull
                                        public SparseArray<String> intercept(SparseArray<String> array) {
                                            array = applyTagFieldFlags(array, printConfig);

                                            array.put(1011, item.text);
                                            for (PrintSettings.PrintItem termItem : printConfig.termSheetConfig.termPrintConfigs) {
                                                if (TextUtils.equals(termItem.text, item.text)) {
                                                    array.put(5131, termItem.check);
                                                    array.put(5141, printConfig.termSheetConfig.termSheet);
                                                }
                                            }

                                            for (PrintSettings.BarcodeConfig barcodeConfig : printConfig.barcodeConfigs) {
                                                if (TextUtils.equals(barcodeConfig.text, item.text)) {
                                                    array.put(5081, barcodeConfig.qrcode);
                                                    array.put(5101, barcodeConfig.barcode);
                                                }
                                            }

                                            return fillCommonFields(array, job);
                                        }
                                    });
                                } else {
                                    result = MPrinter.getInstance().print(1, 1507356, dataObj, new PrintInterceptor() {
                                        @Override
                                        @androidx.annotation.NonNull
                                        public SparseArray<String> intercept(SparseArray<String> array) {
                                            array = applyFieldVisibility(array, printConfig);

                                            array.put(1011, item.text);
                                            for (PrintSettings.PrintItem termItem : printConfig.termSheetConfig.termPrintConfigs) {
                                                if (TextUtils.equals(termItem.text, item.text)) {
                                                    array.put(5131, termItem.check);
                                                    array.put(5141, printConfig.termSheetConfig.termSheet);
                                                }
                                            }

                                            for (PrintSettings.BarcodeConfig barcodeConfig : printConfig.barcodeConfigs) {
                                                if (TextUtils.equals(barcodeConfig.text, item.text)) {
                                                    array.put(5081, barcodeConfig.qrcode);
                                                    array.put(5101, barcodeConfig.barcode);
                                                }
                                            }

                                            return fillCommonFields(array, job);
                                        }
                                    });
                                }
                                break;
                        }

                        currentIndex++;
                        if (result != 0) {
                            // 出错
                            break;
                        }

                        // With three checked copies and pausing on, it sleeps after the first and
                        // second copies only. The default pauseTime of 3 gives 5500 ms each.
                        if (isPause && currentIndex < index) {
                            // 每次打印结束后都等待一段时间，最后一联不等待
                            try {
                                showToast(String.format("%s已打印，%s秒后打印下一联", item.text, String.valueOf(pauseTime)));
                                Thread.sleep((long) ((pauseTime + 2.5) * 1000.0));
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } else {
                // With no checked copy, each object prints once, and every template except "6"
                // gets 5081 and 5101 set to "1".
                final String orderType = printConfig.orderTemplate.value;
                switch (orderType) {
                    case "6":
                        AnalyticsUtils.logEvent(AppConfig.getCurrentActivity(), "print_006");
                        result = MPrinter.getInstance().print(1, 524323, dataObj, new PrintInterceptor() {
                            @Override
                            @androidx.annotation.NonNull
                            public SparseArray<String> intercept(SparseArray<String> array) {
                                return fillCommonFields(array, job);
                            }
                        });
                        break;
                    case "5":
                        AnalyticsUtils.logEvent(AppConfig.getCurrentActivity(), "print_004");
                        result = MPrinter.getInstance().print(1, 1507355, dataObj, new PrintInterceptor() {
                            @Override
                            @androidx.annotation.NonNull
                            public SparseArray<String> intercept(SparseArray<String> array) {
                                array = applyFieldVisibility(array, printConfig);

                                array.put(5081, "1");
                                array.put(5101, "1");
                                return fillCommonFields(array, job);
                            }
                        });
                        break;
                    case "3":
                        AnalyticsUtils.logEvent(AppConfig.getCurrentActivity(), "print_007");
                        result = MPrinter.getInstance().print(1, 1507357, dataObj, new PrintInterceptor() {
                            @Override
                            @androidx.annotation.NonNull
                            public SparseArray<String> intercept(SparseArray<String> array) {
                                array.put(5081, "1");
                                array.put(5101, "1");
                                return fillCommonFields(array, job);
                            }
                        });
                        break;
                    default:
                        AnalyticsUtils.logEvent(AppConfig.getCurrentActivity(), "print_005");
                        result = MPrinter.getInstance().print(1, 1507356, dataObj, new PrintInterceptor() {
                            @Override
                            @androidx.annotation.NonNull
                            public SparseArray<String> intercept(SparseArray<String> array) {
                                array = applyFieldVisibility(array, printConfig);

                                array.put(5081, "1");
                                array.put(5101, "1");
                                return fillCommonFields(array, job);
                            }
                        });
                        break;
                }
            }

            // A failure on any object stops the remaining objects, and the last result picks the
            // toast.
            if (result != 0) {
                // 出错
                break;
            }
        }

        if (result == 0) {
            showToast("打印数据已发送");
        } else {
            showToast("打印数据发送失败");
        }
    }

    private void fetchBillingAndPrint(String type, String orderNo, PrintJob job) {
        // Works through order numbers one request at a time. Each successful response handles one
        // order, then most branches poll the next number from pendingOrderNos and call this method
        // again; a null poll ends the chain. Orders and delivery notes are printed by going back
        // through startPrint once checkPrinterTemplate passes, and labels reuse the job and post
        // it. A failure shows a dialog whose retry repeats the same number and whose cancel clears
        // tagPending.
        if (orderNo != null) {
            new WaybillBillingPresenter(new OrderInfoApi.OrderInfoFailureListener() {
                @Override
                public void onSuccess(WaybillBillingInfo data) {
                    switch (type) {
                        case ORDER_TYPE:
                            // In the pickup case the fetched order object is added for
                            // printCopiesWithTemplate, and printOrderTemplates runs totalSerial
                            // times, 500 ms apart. This branch does not poll the next queued
                            // number.
                            if (tagPending) {
                                job.printObjects.add(data.orderData);
                                for (int i = 0; i < job.totalSerial; i++) {
                                    new Handler().postDelayed(() -> printOrderTemplates(job), i * delayMillis);
                                }
                                tagPending = false;
                            } else {
                                if (PrintManager.getInstance().checkPrinterTemplate(AppConfig.getCurrentActivity(), 1, data.mPrintSettings)) {
                                    // Each copy goes through startPrint again with this order's
                                    // data and number, so settings loading and dispatch run once
                                    // per copy.
                                    for (int i = 0; i < job.totalSerial; i++) {
                                        new Handler().postDelayed(() -> {
                                            PrintManager.getInstance()
                                                    .setPrintObject(data.orderData)
                                                    .setOrderNo(orderNo)
                                                    .startPrint(ORDER_TYPE);
                                        }, i * delayMillis);
                                    }
                                }
                                fetchBillingAndPrint(type, job.pendingOrderNos.poll(), job);
                            }
                            break;
                        case DELIVERY_TYPE:
                            // Here null data also ends the chain, because the next poll sits
                            // inside this check.
                            if (data != null) {
                                if (PrintManager.getInstance().checkPrinterTemplate(AppConfig.getCurrentActivity(), 4, data.mPrintSettings)) {
                                    PrintManager.getInstance()
                                            .setPrintObject(data.orderData)
                                            .setOrderNo(orderNo)
                                            .startPrint(DELIVERY_TYPE);
                                }
                                fetchBillingAndPrint(type, job.pendingOrderNos.poll(), job);
                            }
                            break;
                        case TAG_TYPE:
                            if (PrintManager.getInstance().checkPrinterTemplate(AppConfig.getCurrentActivity(), 2, data.mPrintSettings)) {
                                // An order without data or goods is skipped, but the chain still
                                // moves on to the next number below.
                                if (data.orderData != null && data.orderData.goods != null) {
                                    // Clearing and reusing the same job is allowed because
                                    // postPrintJob copies the job before posting it.
                                    job.printObjects.clear();
                                    job.printObjects.add(data.orderData);
                                    postPrintJob(TAG_TYPE, job);
                                }
                            }
                            fetchBillingAndPrint(type, job.pendingOrderNos.poll(), job);
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onOrderInfoFailed(final ApiResponse response) {
                    new DialogHelper(AppConfig.getCurrentActivity())
                            .setMessage("网络加载失败，请重试")
                            .setPositiveButton(AppConfig.getCurrentActivity().getString(R.string.ass_retry), (DialogInterface dialog, int which) -> fetchBillingAndPrint(type, orderNo, job))
                            .setNeutralButton(AppConfig.getCurrentActivity().getString(R.string.ass_cancel), (DialogInterface dialog, int which) -> tagPending = false).show();
                }
            }).onResult(orderNo, "");
        }
    }

    public PrintManager enableRepeatPrint() {
        // Marks the builder job as carrying complete data objects. With a custom template,
        // dispatchPrint then resolves templates locally instead of fetching by order number.
        printJob.repeatPrint = true;
        return this;
    }

    public PrintManager setCopies(int copies) {
        // Sets both the total and the last serial, so labels run from 1 to copies: setCopies(3)
        // gives serials 1, 2 and 3. Order prints that repeat by totalSerial also go out three
        // times.
        printJob.totalSerial = copies;
        printJob.endSerial = copies;
        return this;
    }

    public PrintManager setPendingCopyText(String text) {
        // The next dispatched order, label or delivery job prints this text raw, with no templates
        // or data, and then clears it.
        pendingCopyText = text;
        return this;
    }

    // 普通打印
    private void printTagSerials(final PrintJob job) {
        // Flattens fields the same way as printOrderDataList, but resolves only the label
        // template. It adds the job's serial start, end and total to the template JSON and hands
        // it to printTextPages, which fills it and prints it copies times. Template text that is
        // not valid JSON is dropped after its stack trace is printed.
        for (Object dataObj : job.printObjects) {
            Map mapFields = new AnnotationFieldMapper(new AnnotationFieldMapper.MappingBuilder<>(SerializedName.class)
                    .addSources(dataObj)
                    .addAliases("start", "start_info", "show_val")
                    .addAliases("arr", "arr_info", "show_val")
                    .addAliases("goods1_name", "goods[0]", "name")
                    .addAliases("goods1_number", "goods[0]", "num")
                    .addAliases("goods1_weight", "goods[0]", "weight")
                    .addAliases("goods1_volume", "goods[0]", "volume")
                    .addAliases("goods1_perunit_unit", "goods[0]", "unit_p")
                    .addAliases("goods1_package", "goods[0]", "pkg")
                    .addAliases("goods2_name", "goods[1]", "name")
                    .addAliases("goods2_number", "goods[1]", "num")
                    .addAliases("goods2_weight", "goods[1]", "weight")
                    .addAliases("goods2_volume", "goods[1]", "volume")
                    .addAliases("goods2_perunit_unit", "goods[1]", "unit_p")
                    .addAliases("goods2_package", "goods[1]", "pkg")
                    .addAliases("goods3_name", "goods[2]", "name")
                    .addAliases("goods3_number", "goods[2]", "num")
                    .addAliases("goods3_weight", "goods[2]", "weight")
                    .addAliases("goods3_volume", "goods[2]", "volume")
                    .addAliases("goods3_perunit_unit", "goods[2]", "unit_p")
                    .addAliases("goods3_package", "goods[2]", "pkg")
            ).flatten();

            if (dataObj instanceof WaybillBillingInfo.OrderDataBean) {
                // 是否勾选：垫付费已付
                String isChecked = ((WaybillBillingInfo.OrderDataBean) dataObj).coPayAdvPaid;
                if (TextUtils.equals("1", isChecked)) {
                    mapFields.put("co_pay_adv_paid_check", "√");
                    mapFields.put("co_pay_adv_paid_text", "垫付费已付");
                }
            }

            // 取出单据
            new TplPresenter().resolveTemplates(new String[]{printConfig.labelTemplate.value}, new PrintTplContract.TplResultCallback() {
                @Override
                public void onResult(final Map<String, String> infoMap) {
                    String labelContentStr = infoMap.get(printConfig.labelTemplate.value);
                    try {
                        JSONObject object = new JSONObject(labelContentStr);
                        object.put("serial_start", job.startSerial);
                        object.put("serial_end", job.endSerial);
                        object.put("serial_total", job.totalSerial);
                        printTextPages(mapFields, printConfig.labelTemplate.value, true, object.toString(), job);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    showToast(errorMessage);
                }
            });
        }
    }

    public void startPrinterSetting(Activity activity) {
        // Opens the multi-printer settings screen from the given activity.
        SettingMultiPrinterActivity.start(activity);
    }

    private void printTextPages(Map<Object, Object> mapFields, final String tplId, boolean isflag, String body, PrintJob job) {
        // Posts to the print thread, fills the template with mapFields when isflag is true, then
        // prints body copies times on slot 2. It shows the success toast only after the last copy
        // and stops with a specific toast at the first failure, -4 meaning custom printing is
        // unsupported. copies of 0 or less prints nothing and shows no toast.
        final PrintTplContract.TplManager tplManager = new TplPresenter();
        printHandler.post(() -> {
            // 对返回数据进行模版组装
            String bodyResult = body;
            if (isflag) {
                bodyResult = tplManager.fillTemplate(1, tplId, bodyResult, mapFields);
            }
            int i = 0;
            while (i < job.copies) {
                // 打印模版
                int result = MPrinter.getInstance().print(2, bodyResult);
                if (result == 0) {
                    if (i == job.copies - 1) {
                        showToast("打印数据已发送");
                    }
                } else {
                    if (result == -4) {
                        showToast("打印机不支持自定义打印");
                    } else {
                        showToast("打印数据发送失败");
                    }
                    break;
                }
                i++;
            }
        });
    }

    private void printDeliveryPages(final PrintJob job) {
        // Prints delivery notes with one built-in template id on slot 4. When pick copies are
        // checked, each checked copy is printed for each object with its term-sheet and barcode
        // settings, with a pause of pauseTime + 3.5 s between copies but not after the last. With
        // none checked, each object prints once with 5131, 5081 and 5101 set to "1". The final
        // toast shows only the most recent print result.
        int result = -5;
        for (Object dataObj : job.printObjects) {
            int index = 0;
            for (PrintSettings.PrintItem item : printConfig.pickPrintList) {
                if (TextUtils.equals("1", item.check)) {
                    index++;
                }
            }

            if (index > 0) {
                AnalyticsUtils.logEvent(AppConfig.getCurrentActivity(), "print_013");
                boolean isPause = PreferenceStore.getBoolean("152e071200d0435c", "e4f54ec1fcbee711", false, new int[0]);  // 打印多个是否暂停
                int pauseTime = PreferenceStore.getInt("152e071200d0435c", "1f625b57766df491", 3, new int[0]); // 打印多个暂停时间
                int currentIndex = 0;
                for (final PrintSettings.PrintItem item : printConfig.pickPrintList) {
                    // Copy analytics events are logged by copy text for every listed copy, checked
                    // or not.
                    if (item.text.contains("客户提货")) {
                        AnalyticsUtils.logEvent(AppConfig.getCurrentActivity(), "print_014");
                    } else if (item.text.contains("提货存根")) {
                        AnalyticsUtils.logEvent(AppConfig.getCurrentActivity(), "print_015");
                    }

                    if (TextUtils.equals(item.check, "1")) {
                        result = MPrinter.getInstance().print(4, 1507349, dataObj, new PrintInterceptor() {
                            @Override
                            @androidx.annotation.NonNull
                            public SparseArray<String> intercept(SparseArray<String> array) {
                                array = applyTagFieldFlags(array, printConfig);

                                array.put(1011, item.text);
                                for (PrintSettings.PrintItem termItem : printConfig.termSheetConfig.termPrintConfigs) {
                                    if (TextUtils.equals(termItem.text, item.text)) {
                                        array.put(5131, termItem.check);
                                        array.put(5141, printConfig.termSheetConfig.termSheet);
                                    }
                                }

                                for (PrintSettings.BarcodeConfig barcodeConfig : printConfig.barcodeConfigs) {
                                    if (TextUtils.equals(barcodeConfig.text, item.text)) {
                                        array.put(5081, barcodeConfig.qrcode);
                                        array.put(5101, barcodeConfig.barcode);
                                    }
                                }

                                return fillCommonFields(array, job);
                            }
                        });

                        currentIndex++;
                        // With the default pauseTime of 3, each pause here lasts 6500 ms.
                        if (isPause && currentIndex < index) {
                            // 每次打印结束后都等待一段时间，最后一联不等待
                            try {
                                showToast(String.format("%s已打印，%s秒后打印下一联", item.text, String.valueOf(pauseTime)));
                                Thread.sleep((long) ((pauseTime + 3.5) * 1000.0));
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }
                // continue skips the single-copy print below for this object.
                continue;
            }

            AnalyticsUtils.logEvent(AppConfig.getCurrentActivity(), "print_013");
            result = MPrinter.getInstance().print(4, 1507349, dataObj, new PrintInterceptor() {
                @Override
                @androidx.annotation.NonNull
                public SparseArray<String> intercept(SparseArray<String> array) {
                    array = applyTagFieldFlags(array, printConfig);

                    array.put(5131, "1");
                    array.put(5081, "1");
                    array.put(5101, "1");
                    return fillCommonFields(array, job);
                }
            });
        }

        if (result == 0) {
            showToast("打印数据已发送");
        } else {
            showToast("打印数据发送失败");
        }
    }

    public boolean checkPrinterTemplate(Activity activity, int type, PrintSettings settings) {
        // Returns whether printing may go ahead on a slot. The printer must be connected and, when
        // the settings name a known template, must support its id; an unknown value gets a generic
        // name but workValue 0, so only the connection is checked, and order value "7" skips
        // checkTpl. A missing connection shows a dialog that opens printer settings or posts
        // RxBusCanclePrintLink. An unsupported template shows a dialog that opens the print
        // settings route.
        String template = "";
        String deviceName;
        int workValue;
        if (settings != null) {
            switch (type) {
                case 1:
                    switch (settings.orderTemplate.value) {
                        case "5":
                            workValue = 1507355;
                            template = "纵向打印模版（58mm）";
                            break;
                        case "1":
                            workValue = 1507356;
                            template = "纵向打印模版（80mm）";
                            break;
                        case "3":
                            workValue = 1507357;
                            template = "横向表格版";
                            break;
                        case "6":
                            workValue = 524323;
                            template = "针式运单模版";
                            break;
                        default:
                            workValue = 0;
                            break;
                    }
                    deviceName = "运单打印机";
                    break;
                case 2:
                    switch (settings.labelTemplate.value) {
                        case "1":
                            workValue = 393238;
                            template = "标准标签模板";
                            break;
                        case "2":
                            workValue = 393232;
                            template = "标签运单一体化模板";
                            break;
                        case "3":
                            workValue = 393240;
                            template = "快递专用标签模板";
                            break;
                        default:
                            workValue = 0;
                            break;
                    }
                    deviceName = "标签打印机";
                    break;
                case 3:
                    workValue = 524322;
                    deviceName = "装车清单打印机";
                    template = "A4尺寸清单模版";
                    break;
                case 4:
                    workValue = 1507349;
                    deviceName = "提货单打印机";
                    template = "纵向打印模版";
                    break;
                default:
                    deviceName = "";
                    workValue = 0;
                    break;
            }

            // When settings exist the template name is never empty after this step, so the
            // checkTpl branch depends on workValue alone.
            if (TextUtils.isEmpty(template)) {
                template = "设置的打印模版";
            }
        } else {
            deviceName = "";
            workValue = 0;
        }

        boolean isPrinted = MPrinter.getInstance().checkPrinter(type);
        if (!isPrinted) {
            // 没有连接打印机
            if (activity != null) {
                new DialogHelper(activity)
                        .setMessage("打印机未连接，请选择" + deviceName)
                        .setPositiveButton("点击连接", (DialogInterface dialog, int which) -> startPrinterSetting(activity))
                        .setNeutralButton("取消打印", (DialogInterface dialog, int which) -> RxBus.getDefault().post(new RxBusCanclePrintLink()))
                        .show();
            }
        } else if (workValue != 0 && !TextUtils.isEmpty(template)) {
            isPrinted = MPrinter.getInstance().checkTpl(type, workValue);
            if (!isPrinted) {
                new DialogHelper(activity)
                        .setMessage(String.format("当前打印机不支持%s，请重新选择模板", template))
                        .setPositiveButton("修改模板", (DialogInterface dialog, int which) -> openPrintSetting(activity))
                        .setNeutralButton("取消打印", (DialogInterface dialog, int which) -> {
                        }).show();
            }
        }

        return isPrinted;
    }

    // 装车清单打印
    private int printLoadManifest(final LoadManifestResponse response, final PrintSettings settings) {
        // Prints the loading manifest on slot 3 from response.bInfo, building a 28-column table
        // with one row per odInfo entry. Null settings returns -5 without printing. Column
        // switches come from applyPaperFields, and a column whose switch is not "1" is removed,
        // for example column 3 reads key 6471.
        int result;
        if (settings != null) {
            AnalyticsUtils.logEvent(AppConfig.getCurrentActivity(), "print_016");
            result = MPrinter.getInstance().print(3, 524322, response.bInfo, new PrintInterceptor() {
                @Override
                @androidx.annotation.NonNull
                public SparseArray<String> intercept(SparseArray<String> array) {
                    array.put(1001, getCompanyName(settings));
                    TableMeta tableMeta = new TableMeta();
                    tableMeta.setHead("序号", "运单号", "发站", "到站", "开单日期", "发货人", "发货人电话",
                            "收货人", "收货人电话", "货物名称", "运单件数", "运单重量", "运单体积",
                            "送提", "实际运费", "代收货款", "现返", "欠返", "现付", "欠月回付", "到付",
                            "货到打卡", "货款扣", "回单数量", "装车件数", "装车重量", "装车体积", "备注");
                    int i = 0;
                    while (i < response.getOdInfo().size()) {
                        LoadManifestResponse.OdInfoModel model = response.getOdInfo().get(i);
                        List<String> payList = new ArrayList<>();
                        if (!TextUtils.isEmpty(model.payOwed)) {
                            payList.add(model.payOwed);
                        }
                        if (!TextUtils.isEmpty(model.payMonthly)) {
                            payList.add(model.payMonthly);
                        }
                        if (!TextUtils.isEmpty(model.payReceipt)) {
                            payList.add(model.payReceipt);
                        }
                        // Owed, monthly and receipt amounts share one cell, joined by "/" with
                        // empty ones left out. "10", "" and "5" give "10/5", and all three empty
                        // give an empty cell.
                        String payText = TextUtils.join("/", payList);
                        String[] cells = new String[28];
                        i++;
                        // i is incremented before use, so row numbers start at 1.
                        cells[0] = String.valueOf(i);
                        cells[1] = model.orderNum;
                        cells[2] = model.start;
                        cells[3] = model.arr;
                        // The billing date is reformatted from date with time to year-month-day.
                        cells[4] = DateUtils.reformatDate(model.billingDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
                        cells[5] = model.corName;
                        cells[6] = model.corPhone;
                        cells[7] = model.ceeName;
                        cells[8] = model.ceeMobile;
                        cells[9] = model.gName;
                        // Goods counts, weights and volumes are lists joined with "/".
                        cells[10] = TextUtils.join("/", model.gNum);
                        cells[11] = TextUtils.join("/", model.gWeight);
                        cells[12] = TextUtils.join("/", model.gVolume);
                        cells[13] = model.deliveryModeCheck;
                        cells[14] = model.actualPrice;
                        cells[15] = model.coDelivery;
                        cells[16] = model.cashReturn;
                        cells[17] = model.discount;
                        cells[18] = model.payBilling;
                        cells[19] = payText;
                        cells[20] = model.payArrival;
                        cells[21] = model.payCredit;
                        cells[22] = model.payCoDelivery;
                        cells[23] = model.receiptNum;
                        cells[24] = String.valueOf(model.loadNum);
                        cells[25] = model.loadWeight;
                        cells[26] = model.loadVolume;
                        cells[27] = model.remark;
                        tableMeta.addLine(cells);
                    }
                    // The header switches are written into the array before the table is
                    // calculated from it.
                    SparseArray<String> fields = applyPaperFields(array, settings);
                    // 列显示开关依次为 6441, 6451, ... 6711
                    for (int column = 0; column < 28; column++) {
                        if (!TextUtils.equals(fields.get(6441 + column * 10, ""), "1")) {
                            tableMeta.remove(column);
                        }
                    }
                    return tableMeta.calRet(fields);
                }
            });
        } else {
            result = -5;
        }
        return result;
    }

    private SparseArray<String> applyFieldVisibility(SparseArray<String> array, PrintSettings printSettings) {
        // Applies the order field settings: each known setting name maps to a value key, a bold
        // flag key and an emphasis flag key. A hidden field loses its value, and a shown one gets
        // "1" or "0" in both flag keys. With isFixedHeight checked, amount fields that are empty
        // or "0" are removed and get no flags, so a freight price of "0" removes 3001 and leaves
        // 3002 and 3003 unset. A null array or null settings returns null.
        if (array == null || printSettings == null) {
            return null;
        }

        PrintSettings.FieldConfig heightConfig = printSettings.orderFieldConfigs.get("isFixedHeight");
        // A missing isFixedHeight entry counts as unchecked.
        boolean isFixHeight = TextUtils.equals(heightConfig != null ? heightConfig.check : "0", "1");
        for (Map.Entry<String, PrintSettings.FieldConfig> entry : printSettings.orderFieldConfigs.entrySet()) {
            // Setting names not listed below keep -1 for all three keys.
            int key = -1;
            int lock = -1;
            int hightLight = -1;
            switch (entry.getKey()) {
                case "isOrderNo":
                    key = 1021;
                    lock = 1022;
                    hightLight = 1023;
                    break;
                case "isCustomNum":
                    key = 1061;
                    lock = 1062;
                    hightLight = 1063;
                    break;
                case "isGoodsSerialNo":
                    key = 1031;
                    lock = 1032;
                    hightLight = 1033;
                    break;
                case "isStartPointNet":
                    key = 1041;
                    lock = 1043;
                    hightLight = 1044;
                    break;
                case "isBillingDate":
                    key = 1051;
                    lock = 1052;
                    hightLight = 1053;
                    break;
                case "isConsignorName":
                    key = 1071;
                    lock = 1072;
                    hightLight = 1073;
                    break;
                case "isConsignorTel":
                    lock = 1082;
                    key = 1081;
                    hightLight = 1083;
                    break;
                case "isConsignorAddress":
                    lock = 1092;
                    key = 1091;
                    hightLight = 1093;
                    break;
                case "isConsignorID":
                    lock = 1085;
                    key = 1084;
                    hightLight = 1086;
                    break;
                case "isConsigneeName":
                    lock = 1102;
                    key = 1101;
                    hightLight = 1103;
                    break;
                case "isConsigneeTel":
                    key = 1111;
                    lock = 1112;
                    hightLight = 1113;
                    break;
                case "isConsigneeAddress":
                    key = 1121;
                    lock = 1122;
                    hightLight = 1123;
                    break;
                case "isRemark":
                    key = 5041;
                    lock = 5042;
                    hightLight = 5043;
                    break;
                case "isGoodsName":
                    key = 2001;
                    lock = 2002;
                    hightLight = 2003;
                    break;
                case "isGoodsNumber":
                    key = 2011;
                    lock = 2012;
                    hightLight = 2013;
                    break;
                case "isGoodsWeight":
                    key = 2021;
                    lock = 2022;
                    hightLight = 2023;
                    break;
                case "isGoodsVolume":
                    key = 2031;
                    lock = 2032;
                    hightLight = 2033;
                    break;
                case "isReceiptNum":
                    key = 2041;
                    lock = 2042;
                    hightLight = 2043;
                    break;
                case "isConsigneeMode":
                    key = 2051;
                    lock = 2052;
                    hightLight = 2053;
                    break;
                case "isPacketMode":
                    key = 2061;
                    lock = 2062;
                    hightLight = 2063;
                    break;
                case "isTransMode":
                    key = 2071;
                    lock = 2072;
                    hightLight = 2073;
                    break;
                case "isFreightPrice":
                    key = 3001;
                    lock = 3002;
                    hightLight = 3003;
                    break;
                case "isGoodsValue":
                    key = 3011;
                    lock = 3012;
                    hightLight = 3013;
                    break;
                case "isDeliveryPrice":
                    key = 3021;
                    lock = 3022;
                    hightLight = 3023;
                    break;
                case "isPayAdvance":
                    key = 3031;
                    lock = 3032;
                    hightLight = 3033;
                    break;
                case "isCoDeliveryAdvance":
                    key = 3041;
                    lock = 3042;
                    hightLight = 3043;
                    break;
                case "isInsurancePrice":
                    key = 3051;
                    lock = 3052;
                    hightLight = 3053;
                    break;
                case "isBudgetPickGoodsPrice":
                    key = 3061;
                    lock = 3062;
                    hightLight = 3063;
                    break;
                case "isBudgetHandlingPrice":
                    key = 3071;
                    lock = 3072;
                    hightLight = 3073;
                    break;
                case "isBudgetUpstairsPrice":
                    key = 3081;
                    lock = 3082;
                    hightLight = 3083;
                    break;
                case "isBudgetTransPrice":
                    key = 3091;
                    lock = 3092;
                    hightLight = 3093;
                    break;
                case "isBudgetInstallPrice":
                    key = 3101;
                    lock = 3102;
                    hightLight = 3103;
                    break;
                case "isBudgetPackagePrice":
                    key = 3111;
                    lock = 3112;
                    hightLight = 3113;
                    break;
                case "isBudgetCustodianPrice":
                    key = 3121;
                    lock = 3122;
                    hightLight = 3123;
                    break;
                case "isBudgetWarehousingPrice":
                    key = 3131;
                    lock = 3132;
                    hightLight = 3133;
                    break;
                case "isBudgetTax":
                    key = 3141;
                    lock = 3142;
                    hightLight = 3143;
                    break;
                case "isCoMakeF":
                    key = 3145;
                    lock = 3146;
                    hightLight = 3147;
                    break;
                case "isBudgetMiscPrice":
                    key = 3151;
                    lock = 3152;
                    hightLight = 3153;
                    break;
                case "isTotalPrice":
                    key = 3161;
                    lock = 3162;
                    hightLight = 3163;
                    break;
                case "isCoDelivery":
                    key = 3171;
                    lock = 3172;
                    hightLight = 3173;
                    break;
                case "isCoDeliveryFee":
                    key = 3181;
                    lock = 3182;
                    hightLight = 3183;
                    break;
                case "isPayBilling":
                    key = 4001;
                    lock = 4002;
                    hightLight = 4003;
                    break;
                case "isPayArrival":
                    key = 4011;
                    lock = 4012;
                    hightLight = 4013;
                    break;
                case "isPayOwed":
                    key = 4021;
                    lock = 4022;
                    hightLight = 4023;
                    break;
                case "isPayBack":
                    key = 4031;
                    lock = 4032;
                    hightLight = 4033;
                    break;
                case "isPayMonth":
                    key = 4041;
                    lock = 4042;
                    hightLight = 4043;
                    break;
                case "isArrivalPayByCredit":
                    key = 4051;
                    lock = 4052;
                    hightLight = 4053;
                    break;
                case "isPayCoDelivery":
                    key = 4061;
                    lock = 4062;
                    hightLight = 4063;
                    break;
                case "isSrcAddress":
                    key = 5001;
                    lock = 5002;
                    hightLight = 5003;
                    break;
                case "isSrcPhone":
                    key = 5011;
                    lock = 5012;
                    hightLight = 5013;
                    break;
                case "isDstAddress":
                    key = 5021;
                    lock = 5022;
                    hightLight = 5023;
                    break;
                case "isDstPhone":
                    key = 5031;
                    lock = 5032;
                    hightLight = 5033;
                    break;
                case "isPrintOperator":
                    key = 5051;
                    lock = 5052;
                    hightLight = 5053;
                    break;
                case "isOperatorSign":
                    key = 5071;
                    // isOperatorSign keeps a different key pattern: value 5071 with flags 5061 and
                    // 5062.
                    lock = 5061;
                    hightLight = 5062;
                    break;
                case "isCashReturn":
                    key = 3201;
                    lock = 3202;
                    hightLight = 3203;
                    break;
                case "isDiscount":
                    key = 3211;
                    lock = 3212;
                    hightLight = 3213;
                    break;
            }

            // Only "1" counts as visible, bold or emphasised. Any other value, including null,
            // counts as off.
            boolean isVisible = TextUtils.equals(entry.getValue().check, "1");
            boolean isBold = TextUtils.equals(entry.getValue().isBold, "1");
            boolean isBottom = TextUtils.equals(entry.getValue().isEmphatic, "1");
            if (!isVisible) {
                // 删除该值
                array.delete(key);
            } else {
                // 开启固定高度时，金额为空或为0的费用项不展示
                if (isFixHeight && isAmountField(key)) {
                    String value = array.get(key);
                    if (TextUtils.isEmpty(value) || TextUtils.equals("0", array.get(key))) {
                        // 删除
                        array.delete(key);
                        continue;
                    }
                }

                // 拼入数据
                array.put(lock, isBold ? "1" : "0");
                array.put(hightLight, isBottom ? "1" : "0");
            }

        }
        return array;
    }

    private void showLabelCountDialog(boolean isGlobal, final PrintJob job, DialogInterface.OnClickListener listener) {
        // Shows the label print dialog and runs listener on confirm. Without a current activity
        // nothing is shown and listener never runs. The start serial and copies reset to 1, and
        // the count field shows totalSerial. Each edit writes into the job and refreshes the
        // notice, which shows (end - start + 1) * copies when that is positive: end 5, start 2 and
        // copies 3 give 12.
        Activity activity = AppConfig.getCurrentActivity();

        job.startSerial = 1;
        job.copies = 1;
        if (activity != null) {
            View root = View.inflate(activity, R.layout.ass_dialog_label_print, null);
            final EditText countEdit = root.findViewById(R.id.print_count);
            final EditText startNoEdit = root.findViewById(R.id.start_no);
            final EditText labelCountEdit = root.findViewById(R.id.et_label_print_count);

            TextView chooseCustomType = root.findViewById(R.id.type_choose_custom);
            chooseCustomType.setTag(PRINT_MODE_TWO);
            TextView chooseLabelType = root.findViewById(R.id.type_choose_label);
            chooseLabelType.setTag(PRINT_MODE_ONE);
            LinearLayout chooseFrame = root.findViewById(R.id.type_choose_frame);
            // The mode chooser row appears only when isGlobal is true.
            chooseFrame.setVisibility(isGlobal ? View.VISIBLE : View.GONE);
            LinearLayout sumNoLayout = root.findViewById(R.id.sum_no_ly);
            LinearLayout startNoLayout = root.findViewById(R.id.start_no_ly);
            LinearLayout countLayout = root.findViewById(R.id.ll_print_count);
            final TextView noticeText = root.findViewById(R.id.notice);
            countEdit.setText(String.valueOf(job.totalSerial));
            startNoEdit.setText(String.valueOf(job.startSerial));
            labelCountEdit.setText(String.valueOf(job.copies));
            startNoEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String text = s.toString();
                    // Empty text counts as 0. A start above the value in the count field, or below
                    // 0, clears the field.
                    int startNo = NumberParser.toInt(text.length() > 0 ? text : "0");
                    if (startNo > NumberParser.toInt(countEdit.getText().toString()) || startNo < 0) {
                        s.clear();
                    }

                    job.startSerial = startNo;
                    int totalCount = (job.endSerial - job.startSerial + 1) * job.copies;
                    noticeText.setVisibility(totalCount > 0 ? View.VISIBLE : View.GONE);
                    noticeText.setText(String.format("提示：共打印%d份", totalCount));
                }
            });

            countEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String text = s.toString();
                    // The count field sets endSerial, so serials run from the start value up to
                    // this count.
                    int endNo = NumberParser.toInt(text.length() > 0 ? text : "0");
                    if (endNo < 0) {
                        s.clear();
                    }

                    job.endSerial = endNo;
                    int totalCount = (job.endSerial - job.startSerial + 1) * job.copies;
                    noticeText.setVisibility(totalCount > 0 ? View.VISIBLE : View.GONE);
                    noticeText.setText(String.format("提示：共打印%d份", totalCount));
                }
            });

            labelCountEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String text = s.toString();
                    int labelCount = NumberParser.toInt(text.length() > 0 ? text : "0");
                    if (labelCount < 0) {
                        s.clear();
                    }

                    job.copies = labelCount;
                    int totalCount = (job.endSerial - job.startSerial + 1) * job.copies;
                    noticeText.setVisibility(totalCount > 0 ? View.VISIBLE : View.GONE);
                    noticeText.setText(String.format("提示：共打印%d份", totalCount));
                }
            });

            int totalCount = (job.endSerial - job.startSerial + 1) * job.copies;
            noticeText.setVisibility(totalCount > 0 ? View.VISIBLE : View.GONE);
            noticeText.setText(String.format("提示：共打印%d份", totalCount));

            // Bit 0x02 marks the form choice and bit 0x01 the label choice. The start and count
            // rows show only while the label bit is set.
            chooseCustomType.setBackgroundResource((job.printFlags & 0x02) == 0x02 ? R.drawable.ass_label_choose : R.drawable.ass_label_unchoose);
            chooseLabelType.setBackgroundResource((job.printFlags & 0x01) == 0x01 ? R.drawable.ass_label_choose : R.drawable.ass_label_unchoose);
            startNoLayout.setVisibility((job.printFlags & 0x01) == 0x01 ? View.VISIBLE : View.GONE);
            sumNoLayout.setVisibility((job.printFlags & 0x01) == 0x01 ? View.VISIBLE : View.GONE);

            // One LabelChoiceListener is set on both choice views and receives the job along with
            // the rows and views it works with.
            LabelChoiceListener listener2 = new LabelChoiceListener(this, job, chooseCustomType, chooseLabelType, startNoLayout, sumNoLayout, countLayout);
            chooseCustomType.setOnClickListener(listener2);
            chooseLabelType.setOnClickListener(listener2);

            new CustomDialog.Builder(activity)
                    .customView(root)
                    .positive("确定", listener)
                    .negative("取消", null)
                    .create().show();
        }
    }

    private String getCompanyName(PrintSettings printSettings) {
        // Uses the settings' company name, passed through NumberParser.format with 12. Falls back
        // to a stored preference string when the name is empty or the settings are null.
        if (printSettings != null && !TextUtils.isEmpty(printSettings.companyName)) {
            return NumberParser.format(printSettings.companyName, 12);
        }
        return PreferenceStore.getString("152e071200d0435c", "f9f64a2ee2d4ba99", "", new int[0]);
    }

    private boolean isAmountField(int key) {
        // Value keys treated as amounts by the fixed-height rule: 3001 to 3151 in steps of 10,
        // plus 3145, 3171 and 3181. 3161, 3201 and 3211 are not included.
        switch (key) {
            case 3001:
            case 3011:
            case 3021:
            case 3031:
            case 3041:
            case 3051:
            case 3061:
            case 3071:
            case 3081:
            case 3091:
            case 3101:
            case 3111:
            case 3121:
            case 3131:
            case 3141:
            case 3145:
            case 3151:
            case 3171:
            case 3181:
                return true;
            default:
                return false;
        }
    }

    private SparseArray<String> applyTagFieldFlags(SparseArray<String> array, PrintSettings printSettings) {
        // Same hide and flag rules as applyFieldVisibility, driven by deliveryFieldConfigs and a
        // smaller set of names, with no fixed-height rule for amounts.
        if (array == null || printSettings == null) {
            return null;
        }

        for (Map.Entry<String, PrintSettings.FieldConfig> entry : printSettings.deliveryFieldConfigs.entrySet()) {
            int key = -1;
            int lock = -1;
            int hightLight = -1;
            switch (entry.getKey()) {
                case "isOrderNo":
                    key = 1021;
                    lock = 1022;
                    hightLight = 1023;
                    break;
                case "isStartPointNet":
                    key = 1041;
                    lock = 1043;
                    hightLight = 1044;
                    break;
                case "isBillingDate":
                    key = 1051;
                    lock = 1052;
                    hightLight = 1053;
                    break;
                case "isConsignorName":
                    key = 1071;
                    lock = 1072;
                    hightLight = 1073;
                    break;
                case "isConsignorTel":
                    lock = 1082;
                    key = 1081;
                    hightLight = 1083;
                    break;
                case "isConsigneeName":
                    lock = 1102;
                    key = 1101;
                    hightLight = 1103;
                    break;
                case "isConsigneeTel":
                    key = 1111;
                    lock = 1112;
                    hightLight = 1113;
                    break;
                case "isGoodsInfo":
                    key = 2001;
                    lock = 2002;
                    hightLight = 2003;
                    break;
                case "isPayBilling":
                    key = 4001;
                    lock = 4002;
                    hightLight = 4003;
                    break;
                case "isPayArrival":
                    key = 4011;
                    lock = 4012;
                    hightLight = 4013;
                    break;
                case "isDeliveryPrice":
                    key = 3021;
                    lock = 3022;
                    hightLight = 3023;
                    break;
                case "isCoDelivery":
                    key = 3171;
                    lock = 3172;
                    hightLight = 3173;
                    break;
                case "isAccountsReceivable":
                    key = 5171;
                    lock = 5172;
                    hightLight = 5173;
                    break;
                case "isRemark":
                    key = 5041;
                    lock = 5042;
                    hightLight = 5043;
                    break;
            }

            boolean isVisible = TextUtils.equals(entry.getValue().check, "1");
            boolean isBold = TextUtils.equals(entry.getValue().isBold, "1");
            boolean isBottom = TextUtils.equals(entry.getValue().isEmphatic, "1");
            if (!isVisible) {
                // 删除该值
                array.delete(key);
            } else {
                // 拼入数据
                array.put(lock, isBold ? "1" : "0");
                array.put(hightLight, isBottom ? "1" : "0");
            }

        }

        return array;
    }

    private SparseArray<String> applyPaperFields(SparseArray<String> array, PrintSettings printSettings) {
        // Copies each loading manifest setting's check value into its key without interpreting it.
        // The keys from orderIndex (6441) to remark (6711) are the 28 column switches
        // printLoadManifest reads at 6441 + column * 10. A null array or null settings returns
        // null.
        if (array == null || printSettings == null) {
            return null;
        }

        for (Map.Entry<String, PrintSettings.CheckConfig> entry : printSettings.loadingManifestFieldConfigs.entrySet()) {
            int key = -1;
            switch (entry.getKey()) {
                case "bRouteText":
                    key = 6251;
                    break;
                case "bCarBatch":
                    key = 6261;
                    break;
                case "bTruckTime":
                    key = 6271;
                    break;
                case "bSrcCity":
                    key = 6281;
                    break;
                case "bTruckNum":
                    key = 6291;
                    break;
                case "bDriverName":
                    key = 6301;
                    break;
                case "bDriverPhone":
                    key = 6311;
                    break;
                case "bOrderCount":
                    key = 6321;
                    break;
                case "bTotalNum":
                    key = 6331;
                    break;
                case "bBillingF":
                    key = 6341;
                    break;
                case "bArrivalF":
                    key = 6351;
                    break;
                case "bReceiptF":
                    key = 6361;
                    break;
                case "bFuelCardF":
                    key = 6371;
                    break;
                case "bTransF":
                    key = 6381;
                    break;
                case "bCoDelivery":
                    key = 6391;
                    break;
                case "bPayCoDelivery":
                    key = 6401;
                    break;
                case "bPayArrival":
                    key = 6411;
                    break;
                case "bPayBilling":
                    key = 6421;
                    break;
                case "bPayMonthly":
                    key = 6431;
                    break;
                case "orderIndex":
                    key = 6441;
                    break;
                case "orderNum":
                    key = 6451;
                    break;
                case "start":
                    key = 6461;
                    break;
                case "arr":
                    key = 6471;
                    break;
                case "billingDate":
                    key = 6481;
                    break;
                case "corName":
                    key = 6491;
                    break;
                case "corPhone":
                    key = 6501;
                    break;
                case "ceeName":
                    key = 6511;
                    break;
                case "ceePhone":
                    key = 6521;
                    break;
                case "gName":
                    key = 6531;
                    break;
                case "gNum":
                    key = 6541;
                    break;
                case "gWeight":
                    key = 6551;
                    break;
                case "gVolume":
                    key = 6561;
                    break;
                case "deliveryModeCheck":
                    key = 6571;
                    break;
                case "actualPrice":
                    key = 6581;
                    break;
                case "coDelivery":
                    key = 6591;
                    break;
                case "cashReturn":
                    key = 6601;
                    break;
                case "discount":
                    key = 6611;
                    break;
                case "payBilling":
                    key = 6621;
                    break;
                case "payOwed":
                    key = 6631;
                    break;
                case "payArrival":
                    key = 6641;
                    break;
                case "payCredit":
                    key = 6651;
                    break;
                case "payCoDelivery":
                    key = 6661;
                    break;
                case "receiptNum":
                    key = 6671;
                    break;
                case "loadNum":
                    key = 6681;
                    break;
                case "loadWeight":
                    key = 6691;
                    break;
                case "loadVolume":
                    key = 6701;
                    break;
                case "remark":
                    key = 6711;
                    break;
                case "batchRemark":
                    key = 6721;
                    break;
                case "driverSign":
                    key = 6731;
                    break;
                case "documentSign":
                    key = 6741;
                    break;
                case "loadMgrSign":
                    key = 6751;
                    break;
                case "printerSign":
                    key = 6761;
                    break;
            }

            // 拼入数据
            array.put(key, entry.getValue().check);

        }

        return array;
    }

    private int printCustomerAndCopies(PrintVoucherInfo voucherInfo) {
        // Prints the same voucher twice on slot 1 with one template id: first with copy text 客户,
        // then with 留存. Each copy gets the voucher fields and a four-column item table. Only the
        // second print's result is returned.
        AnalyticsUtils.logEvent(AppConfig.getCurrentActivity(), "print_017");
        MPrinter.getInstance().print(1, 1507361, voucherInfo, array -> {
            array.put(1011, "客户");
            array.put(1001, voucherInfo.companyName);
            array.put(7001, voucherInfo.text7001);
            array.put(7011, voucherInfo.text7011);
            array.put(7021, voucherInfo.text7021);
            array.put(7031, voucherInfo.text7031);
            array.put(7041, voucherInfo.text7041);
            array.put(7051, voucherInfo.text7051);
            array.put(7061, voucherInfo.text7061);
            array.put(7071, voucherInfo.text7071);
            array.put(7081, voucherInfo.text7081);
            array.put(7091, voucherInfo.text7091);
            array.put(7101, voucherInfo.text7101);
            array.put(7111, voucherInfo.text7111);
            TableMeta tableMeta = new TableMeta();
            tableMeta.setHead("货号", "收货人", "应收", "实收");
            // A null item list gives a table with only the header row.
            if (voucherInfo.items != null) {
                for (int i = 0; i < voucherInfo.items.size(); i++) {
                    PrintVoucherInfo.PrintOrderItem item = voucherInfo.items.get(i);
                    tableMeta.addLine(item.goodsNo, item.consignee, item.receivable, item.received);
                }
            }
            return tableMeta.calRet(array);
        });

        return MPrinter.getInstance().print(1, 1507361, voucherInfo, array -> {
            array.put(1011, "留存");
            array.put(1001, voucherInfo.companyName);
            array.put(7001, voucherInfo.text7001);
            array.put(7011, voucherInfo.text7011);
            array.put(7021, voucherInfo.text7021);
            array.put(7031, voucherInfo.text7031);
            array.put(7041, voucherInfo.text7041);
            array.put(7051, voucherInfo.text7051);
            array.put(7061, voucherInfo.text7061);
            array.put(7071, voucherInfo.text7071);
            array.put(7081, voucherInfo.text7081);
            array.put(7091, voucherInfo.text7091);
            array.put(7101, voucherInfo.text7101);
            array.put(7111, voucherInfo.text7111);
            TableMeta tableMeta = new TableMeta();
            tableMeta.setHead("货号", "收货人", "应收", "实收");
            if (voucherInfo.items != null) {
                for (int i = 0; i < voucherInfo.items.size(); i++) {
                    PrintVoucherInfo.PrintOrderItem item = voucherInfo.items.get(i);
                    tableMeta.addLine(item.goodsNo, item.consignee, item.receivable, item.received);
                }
            }
            return tableMeta.calRet(array);
        });
    }

    /**
     * Snapshot of one print request. The copy constructor gives the copy its own lists and queue
     * holding the same elements, so clearing or refilling one job's lists leaves other jobs
     * unchanged.
     */
    class PrintJob {
        /**
         * Inclusive serial range. dispatchPrint rejects an end below the start.
         */
        private int startSerial = 1;
        private int endSerial = 1;
        /**
         * Total count. It is written to field 102 and used as the repeat count for order prints.
         */
        private int totalSerial = 1;
        /**
         * Number of labels printed for each serial.
         */
        private int copies = 1;
        private List<Object> printObjects = new ArrayList<>();
        private List<String> orderNos = new ArrayList<>();

        /**
         * When true, showLabelCountDialog may offer the print mode chooser.
         */
        private boolean allowFallback = false;

        private String printType = NONE_TYPE;

        /**
         * Bit 0x01 prints serial labels and bit 0x02 prints the form for label templates "2" and
         * "3". The default 0x03 prints both.
         */
        int printFlags = 0x03;

        /**
         * Set by enableRepeatPrint so that custom templates use the supplied objects.
         */
        private boolean repeatPrint = false;

        /**
         * Order numbers still waiting in fetchBillingAndPrint. poll returns null when the queue is
         * empty, which ends the chain.
         */
        private Queue<String> pendingOrderNos = new LinkedBlockingQueue<>();

        public PrintJob() {
        }

        /**
         * Restores the defaults and assigns new collections rather than clearing the existing
         * ones.
         */
        public void reset() {
            startSerial = 1;
            endSerial = 1;
            totalSerial = 1;
            copies = 1;
            printObjects = new ArrayList<>();
            orderNos = new ArrayList<>();
            allowFallback = false;
            printType = NONE_TYPE;
            printFlags = 0x03;
            repeatPrint = false;
            pendingOrderNos = new LinkedBlockingQueue<>();
        }

        /**
         * Copies every field, copies and the pending queue included, into the new job's own
         * collections.
         */
        public PrintJob(PrintJob job) {
            startSerial = job.startSerial;
            endSerial = job.endSerial;
            totalSerial = job.totalSerial;
            printObjects.addAll(job.printObjects);
            orderNos.addAll(job.orderNos);
            allowFallback = job.allowFallback;
            printType = job.printType;
            printFlags = job.printFlags;
            repeatPrint = job.repeatPrint;
            pendingOrderNos.addAll(job.pendingOrderNos);
            copies = job.copies;
        }
    }
}
