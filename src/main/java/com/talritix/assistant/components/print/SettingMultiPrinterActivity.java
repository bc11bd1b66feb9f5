/*
 * Manages printer setup for four print roles (1 waybill, 2 label, 3 load list, 4 delivery) on two
 * steps in one screen. The main step lists the printer connected for each role. The choose step
 * shows a radio group of connection methods, and each one swaps a matching fragment into
 * device_connect_content. The state shared across steps is printerType (the role), currentStep and
 * returnToMainPage. The launch bundle's "type" picks the first step, and "returnMainPage" decides
 * whether Back returns to the main step or leaves the screen. selectRadioForType maps connection
 * codes 1, 8, 2 and 4 to the bluetooth, LAN, usb and wifi radios.
 */
package com.talritix.assistant.components.print;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.base.BaseActivity;
import app.util.permission.PermissionCallback;
import app.util.permission.PermissionDispatcher;

import talritix.mprint.MPrinter;

import com.talritix.assistant.R;
import com.talritix.assistant.util.AppSession;

/*
 * 打印机管理
 */
public class SettingMultiPrinterActivity extends BaseActivity {

    /*************************** 常量 ***************************/
    private final int STEP_MAIN = 0; // 打印机设置页面
    /**
     * Any step other than STEP_MAIN counts as the choose page in onBackPressed.
     */
    private final int STEP_PRINTER = 1; // 添加打印机页面
    /**
     * start() passes this as "type", and init shows the main step when the type equals it.
     */
    private static final int NOT_PRINTER = 0;    //未指定哪种打印
    /*************************** 变量 ***************************/
    private int currentStep = STEP_MAIN; // 当前显示哪个Step
    /**
     * startWithType sets this false, which hides the advanced menu and makes Back finish the
     * screen from the choose step.
     */
    private boolean returnToMainPage = true; // 返回是否跳转到主页面
    /**
     * Requested first when bluetooth is picked; the location permission is checked only after this
     * group has been handled.
     */
    private String[] bluetoothPermissions = {
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN
    };
    /**
     * Requested after the bluetooth group; the bluetooth fragment is shown whether this is granted
     * or denied.
     */
    private String[] locationPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Holds the current role 1 to 4. It is passed to each connection fragment as it is created, so
     * the role must be set before a radio is checked.
     */
    private int printerType = NOT_PRINTER;

    /**
     * Posts the delayed step changes, so visibility switches and refreshes run after the current
     * click handling finishes.
     */
    private Handler mainHandler = new Handler();
    /*************************** ui ***************************/
    // 打印机设置布局
    private LinearLayout printerSettingLayout = null;

    // 运单打印机名称
    private TextView waybillPrinterNameText = null;

    // 标签打印机布局
    private LinearLayout labelPrintLayout = null;

    // 标签打印机名称
    private TextView labelPrinterNameText = null;

    // 装货清单打印机布局
    private LinearLayout loadListPrintLayout = null;

    // 装货清单打印机名称
    private TextView loadListPrinterNameText = null;

    //小票打印机布局
    private LinearLayout deliveryPrintLayout = null;

    //小票打印机名称
    private TextView deliveryPrinterNameText = null;

    // rename蓝牙打印机布局
    private LinearLayout renameBtPrinterLayout = null;

    // 选择连接打印机布局
    private LinearLayout printerChooseLayout = null;

    // 打印机类型选择
    private RadioGroup printerTypeGroup = null;

    // 蓝牙打印选择
    private RadioButton bluetoothRadio = null;

    // 局域网打印选择
    private RadioButton lanRadio = null;

    // wifi打印选择
    private RadioButton wifiRadio = null;

    // usb打印选择
    private RadioButton usbRadio = null;

    // 蓝牙打印机选择界面
    private BluetoothPrinterFragment btFragment = null;

    // 局域网打印机选择界面
    private PrinterLanFragment lanFragment = null;

    // Usb打印机选择界面
    private PrinterUsbFragment usbFragment = null;

    // Wifi打印机选择界面
    private WifiPrinterFragment wifiFragment = null;


    /*************************** 初始化 init ***************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mp_activity_setting_multi_printer);
        init();
        // Runs after init, so the views and the entry step already exist when print settings are
        // refreshed.
        AppSession.getInstance().refreshPrintSettings();
    }

    /*
     * 初始化事件
     */
    private void init() {
        // 标题栏
        initAppBar(getString(R.string.mp_printer_setting), true);

        // 打印机设置布局
        printerSettingLayout = findViewById(R.id.mp_printer_setting);

        // 断开所有连接的打印机
        findViewById(R.id.mp_disconnect_all_printer).setOnClickListener(view ->
                showTips(
                        getString(R.string.mp_re_disconnect_all_printer), getString(R.string.mp_sure),
                        view1 -> {
                            // After closing every connection, the main step is redrawn 50 ms later
                            // so the four name labels show the new state.
                            MPrinter.getInstance().closeAll();
                            mainHandler.postDelayed(() -> showStep(STEP_MAIN), 50);
                        }
                ));

        // 运单打印
        LinearLayout waybillPrintLayout = findViewById(R.id.mp_waybill_print);
        waybillPrinterNameText = findViewById(R.id.mp_waybill_printer_name);
        // showStep first runs setPrintType with the old printerType, then this call overrides it.
        // Example from start(): setPrintType(0) matches no case and only shows three radios, then
        // setPrintType(1) sets the waybill title and checks a radio.
        waybillPrintLayout.setOnClickListener(v -> {
            showStep(STEP_PRINTER);
            setPrintType(1);
        });

        // 标签打印
        labelPrintLayout = findViewById(R.id.mp_label_print);
        labelPrinterNameText = findViewById(R.id.mp_label_printer_name);
        labelPrintLayout.setOnClickListener(v -> {
            showStep(STEP_PRINTER);
            setPrintType(2);
        });

        // 装货清单打印
        loadListPrintLayout = findViewById(R.id.mp_load_list_print);
        loadListPrinterNameText = findViewById(R.id.mp_load_list_printer_name);
        loadListPrintLayout.setOnClickListener(v -> {
            showStep(STEP_PRINTER);
            setPrintType(3);
        });

        // 交货单小票打印
        deliveryPrintLayout = findViewById(R.id.mp_delivery_print);
        deliveryPrinterNameText = findViewById(R.id.mp_delivery_printer_name);
        deliveryPrintLayout.setOnClickListener(v -> {
            showStep(STEP_PRINTER);
            setPrintType(4);
        });

        // rename蓝牙打印机
        renameBtPrinterLayout = findViewById(R.id.mp_rename_bt_printer);
        // Opens a separate screen for renaming a bluetooth printer; this screen's step is not
        // changed.
        renameBtPrinterLayout.setOnClickListener(v -> SettingBTRenameActivity.Companion.start(this));

        // 选择打印机布局
        printerChooseLayout = findViewById(R.id.mp_printer_choose);

        // 打印机选择
        printerTypeGroup = findViewById(R.id.choose_box);
        bluetoothRadio = findViewById(R.id.checkbox_bt);
        lanRadio = findViewById(R.id.checkbox_lan);
        wifiRadio = findViewById(R.id.checkbox_wifi);
        usbRadio = findViewById(R.id.checkbox_usb);
        // A checked radio builds a new fragment for the current printerType. A clearCheck arrives
        // here with checkedId -1, which matches no branch, so it leaves the shown fragment in
        // place.
        printerTypeGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == bluetoothRadio.getId()) {
                // Bluetooth goes through the permission chain, and its fragment appears only from
                // that flow's callbacks.
                requestPermissionsAndShowBluetooth();
            } else if (checkedId == lanRadio.getId()) {
                // 显示局域网打印机选择
                lanFragment = new PrinterLanFragment()
                        .withPrinter(printerType);
                // commitAllowingStateLoss does not throw if the activity state was already saved,
                // but this replace may then be lost on restore.
                getFragmentManager().beginTransaction()
                        .replace(R.id.device_connect_content, lanFragment)
                        .commitAllowingStateLoss();
            } else if (checkedId == wifiRadio.getId()) {
                // 显示wifi打印机选择
                wifiFragment = new WifiPrinterFragment()
                        .withPrinter(printerType);
                getFragmentManager().beginTransaction()
                        .replace(R.id.device_connect_content, wifiFragment)
                        .commitAllowingStateLoss();
            } else if (checkedId == usbRadio.getId()) {
                // 显示usb打印机选择
                usbFragment = new PrinterUsbFragment()
                        .withPrinter(printerType);
                getFragmentManager().beginTransaction()
                        .replace(R.id.device_connect_content, usbFragment)
                        .commitAllowingStateLoss();
            }
        });

        // 进入该页面时显示哪个页面
        printerType = getBundle().getInt("type");
        // A missing flag counts as true, so the screen behaves as if opened from start().
        returnToMainPage = getBundle().getBoolean("returnMainPage", true);
        // Example: startWithType with type 3 opens straight on the load-list choose step, while
        // type 0 shows the main list.
        showStep(printerType == NOT_PRINTER ? STEP_MAIN : STEP_PRINTER);
    }


    /*************************** UI相关 ***************************/

    /*
     * 显示指定页面
     */
    private void showStep(int step) {
        // Stored so onBackPressed can tell which step is on screen.
        currentStep = step;
        switch (currentStep) {
            case STEP_MAIN:
                // 显示设置主页面
                initAppBar(getString(R.string.mp_printer_setting), true);
                printerSettingLayout.setVisibility(View.VISIBLE);
                printerChooseLayout.setVisibility(View.GONE);
                // 可返回主页面时显示高级菜单
                if (returnToMainPage) {
                    // The advanced menu appears only when Back can return here, so screens opened
                    // through startWithType get no menu.
                    showMenu(R.menu.mp_menu_advanced_setting);
                } else {
                    showMenu(null);
                }
                // 刷新打印机
                waybillPrinterNameText.setText(MPrinter.getInstance().getPrinterNameConnected(1));
                labelPrinterNameText.setText(MPrinter.getInstance().getPrinterNameConnected(2));
                loadListPrinterNameText.setText(MPrinter.getInstance().getPrinterNameConnected(3));
                deliveryPrinterNameText.setText(MPrinter.getInstance().getPrinterNameConnected(4));
                break;
            case STEP_PRINTER:
                // 显示打印机选择页面
                setPrintType(printerType);
                // The layouts are swapped 50 ms later instead of at once, after the role and radio
                // updates above have been queued.
                mainHandler.postDelayed(() -> {
                    printerSettingLayout.setVisibility(View.GONE);
                    printerChooseLayout.setVisibility(View.VISIBLE);
                }, 50);
                break;
        }
    }

    /*
     * 设置选择的打印类型，并更新小票布局显示
     */
    private void setPrintType(int printType) {
        // 设置小票类型
        printerType = printType;
        // 显示连接方式选项
        bluetoothRadio.setVisibility(View.VISIBLE);
        // These three methods are always offered, and only the usb radio depends on the role.
        lanRadio.setVisibility(View.VISIBLE);
        wifiRadio.setVisibility(View.VISIBLE);
        // A value outside 1 to 4, such as 0, only shows the three radios; the title, usb radio and
        // checked radio stay as they were.
        switch (printerType) {
            case 1:
                // 运单
                initAppBar(getString(R.string.mp_print_waybill), true);
                usbRadio.setVisibility(View.VISIBLE);
                // Waybill keeps usb visible and falls back to code 1 (bluetooth) when no printer
                // is connected for the role.
                selectRadioForType(printType, 1);
                break;
            case 2:
                // 标签
                initAppBar(getString(R.string.mp_print_label), true);
                // Label printers hide usb, and the fallback is still bluetooth.
                usbRadio.setVisibility(View.GONE);
                selectRadioForType(printType, 1);
                break;
            case 3:
                // 装货清单
                initAppBar(getString(R.string.mp_print_load_list), true);
                usbRadio.setVisibility(View.GONE);
                // Load list falls back to code 4, which selectRadioForType maps to the wifi radio.
                selectRadioForType(printType, 4);
                break;
            case 4:
                // 交货单
                initAppBar(getString(R.string.mp_print_delivery), true);
                // Delivery receipts allow usb, as waybills do, with a bluetooth fallback.
                usbRadio.setVisibility(View.VISIBLE);
                selectRadioForType(printType, 1);
                break;
        }
    }

    /*
     * 显示蓝牙打印机选择界面
     */
    private void showBluetoothFragment() {
        // 显示蓝牙打印机选择
        btFragment = new BluetoothPrinterFragment()
                .withArguments(printerType, 2);
        // Uses the same container as the other connection fragments, so it replaces whichever
        // method was shown before.
        getFragmentManager().beginTransaction()
                .replace(R.id.device_connect_content, btFragment)
                .commitAllowingStateLoss();
    }

    /*
     * 请求所有权限完成后显示蓝牙打印机选择界面
     */
    private void requestPermissionsAndShowBluetooth() {
        // 检查并申请蓝牙相关权限
        if (!PermissionDispatcher.getInstance().hasPermissions(this, bluetoothPermissions)) {
            // The location check is nested inside the bluetooth callback, so the two requests run
            // one after the other, never together.
            PermissionDispatcher.getInstance().requestPermissions(this, bluetoothPermissions,
                    new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            // 检查并申请定位权限
                            if (!PermissionDispatcher.getInstance().hasPermissions(SettingMultiPrinterActivity.this, locationPermissions)) {
                                PermissionDispatcher.getInstance().requestPermissions(SettingMultiPrinterActivity.this, locationPermissions,
                                        new PermissionCallback() {
                                            @Override
                                            public void onGranted() {
                                                // 显示蓝牙打印机选择
                                                showBluetoothFragment();
                                            }

                                            // A denied location permission still opens the
                                            // bluetooth chooser, so the screen never stays empty
                                            // after the radio is checked.
                                            @Override
                                            public void onDenied(String permission) {
                                                // 显示蓝牙打印机选择
                                                showBluetoothFragment();
                                            }
                                        });
                            } else {
                                // 显示蓝牙打印机选择
                                showBluetoothFragment();
                            }
                        }

                        // Denying the bluetooth group skips the location request and shows the
                        // fragment at once.
                        @Override
                        public void onDenied(String permission) {
                            // 显示蓝牙打印机选择
                            showBluetoothFragment();
                        }
                    });
        } else if (!PermissionDispatcher.getInstance().hasPermissions(this, locationPermissions)) {
            // 检查并申请定位权限
            PermissionDispatcher.getInstance().requestPermissions(this, locationPermissions,
                    new PermissionCallback() {
                        // Reached when the bluetooth group was already held and only location had
                        // to be asked for.
                        @Override
                        public void onGranted() {
                            // 显示蓝牙打印机选择
                            showBluetoothFragment();
                        }

                        @Override
                        public void onDenied(String permission) {
                            // 显示蓝牙打印机选择
                            showBluetoothFragment();
                        }
                    });
        } else {
            // 显示蓝牙打印机选择
            showBluetoothFragment();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only to the wifi fragment, and only after wifi has been picked at
        // least once.
        if (wifiFragment != null) {
            wifiFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // From the choose step, Back returns to the main list only when returnToMainPage is true.
        // Otherwise, or on the main step, the default behaviour runs.
        if (currentStep != STEP_MAIN) {
            if (returnToMainPage) {
                showStep(STEP_MAIN);
                return;
            }
        }
        super.onBackPressed();
    }


    /*************************** listener ***************************/

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the advanced screen, then still lets the base class handle the item, such as the
        // home button.
        if (item.getItemId() == R.id.item_advance) {
            //高级设置
            SettingAdvancedActivity.launch(this);
        }
        return super.onOptionsItemSelected(item);
    }

    /*
     * static start
     */
    public static void start(Activity activity) {
        // 创建并打包参数
        Bundle bundle = new Bundle();
        // Opens on the main list with Back returning to it and the advanced menu shown.
        bundle.putBoolean("returnMainPage", true);
        bundle.putInt("type", NOT_PRINTER);

        // 开始Activity
        Intent intent = new Intent(activity, SettingMultiPrinterActivity.class);
        // The arguments travel as one bundle under this extra key rather than as separate extras.
        intent.putExtra("default_bundle_key", bundle);
        activity.startActivity(intent);
    }

    /*
     * 根据打印机类型设置选中项
     */
    private void selectRadioForType(int printType, int defaultRadioType) {
        // Starts at 0 (unknown) and reads the stored connection code only when the role has a
        // non-empty connected printer name.
        int type = 0;
        if (!TextUtils.isEmpty(MPrinter.getInstance().getPrinterNameConnected(printType)))
            type = MPrinter.getInstance().getPrinterType(printType);

        // Example: for a label role with no connected printer, type stays 0 and becomes the
        // default 1, so the bluetooth radio gets checked.
        if (type == 0) {
            type = defaultRadioType;
        }
        // Clearing first makes the later check fire the listener even when the same radio was
        // already checked, so a fresh fragment is built for the new role.
        printerTypeGroup.clearCheck();
        // Codes other than 1, 2, 4 and 8 check no radio, so no connection fragment is shown.
        if (type == 1) {
            // 蓝牙
            printerTypeGroup.check(bluetoothRadio.getId());
        } else if (type == 8) {
            // 局域网
            printerTypeGroup.check(lanRadio.getId());
        } else if (type == 2) {
            // usb
            printerTypeGroup.check(usbRadio.getId());
        } else if (type == 4) {
            // wifi
            printerTypeGroup.check(wifiRadio.getId());
        }
    }
    /*
     * static startWithType 包含四种打印机
     */
    public static void startWithType(Activity activity, int requestCode, int type) {
        // 创建并打包参数
        Bundle bundle = new Bundle();
        // The role opens the choose step directly, and returnMainPage false makes Back leave the
        // screen.
        bundle.putInt("type", type);
        bundle.putBoolean("returnMainPage", false);
        bundle.putInt("requestCode", requestCode);

        // 开始Activity
        Intent intent = new Intent(activity, SettingMultiPrinterActivity.class);
        // Uses the same extra key as start(), so init reads both launches the same way.
        intent.putExtra("default_bundle_key", bundle);
        activity.startActivity(intent);
    }
}
