/*
 * Backs a list of Bluetooth devices for one printer slot. Each row shows a category header, the
 * alias, the address and action buttons, which depend on whether the row is the slot's connected
 * printer and on the device's source. A connect click registers listeners on the MPrinter
 * singleton, marks the device as connecting and asks for its printer mode. The mode-info listener
 * then connects directly, opens SettingAdvBtModeActivity, or lets the user pick a mode in a
 * dialog. The status listener keeps connectedAddress in step with the library and refreshes
 * notices and rows; headers assume the list is sorted by category.
 */
package com.talritix.assistant.components.print.devicelist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import talritix.mprint.MPrinter;
import talritix.mprint.PrinterUtils;
import talritix.mprint.model.BtModeInfo;
import talritix.mprint.model.ConnectedDevice;

import com.talritix.assistant.R;
import com.talritix.assistant.components.print.SettingAdvBtModeActivity;
import com.talritix.assistant.components.print.fontsize.FontSizeHelper;
import com.talritix.assistant.util.AppSession;

import java.util.ArrayList;

public class BtDeviceAdapter extends BaseAdapter {

    /**
     * Log tag for the per-row debug line written in getView.
     */
    private final String tag = BtDeviceAdapter.class.getSimpleName();

    /**
     * An Activity rather than a plain Context because dialogs are built from it and it is passed
     * to SettingAdvBtModeActivity.launch.
     */
    private Activity activity;
    /**
     * May be null; every use below checks for null first.
     */
    private BtAdapterCallback callback;
    private PrintNoticeListener noticeListener;

    // 当前已连接DeviceAddress
    private String connectedAddress = "";
    private int printerMode = -1; // 蓝牙打印方式，为1时不显示选择按钮
    /**
     * Printer slot passed to every MPrinter call here; setDevices can switch it.
     */
    private int printerIndex = 0;
    /**
     * Last mode info delivered to the listener set in setupListeners; showChooseDialog reads it,
     * and it stays null until the first delivery.
     */
    private BtModeInfo modeInfo;

    /**
     * Copy of MPrinter's connecting device, taken when mode info arrives; the dialog button
     * lambdas read its name, alias and address.
     */
    private ConnectedDevice connectingDevice;

    /**
     * Owned by the adapter; setDevices copies entries into it rather than keeping the caller's
     * list.
     */
    private ArrayList<ConnectedDevice> devices = new ArrayList<>();

    /**
     * Reads the connected address at once so the first draw can highlight the current printer. No
     * status listener is registered here; that happens only when a row button calls
     * setupListeners.
     */
    public BtDeviceAdapter(Activity activity, PrintNoticeListener noticeListener, BtAdapterCallback callback, int printMode, int printerIndex) {
        this.activity = activity;
        this.callback = callback;
        this.noticeListener = noticeListener;
        this.printerIndex = printerIndex;
        this.printerMode = printMode;
        connectedAddress = MPrinter.getInstance().getPrinterAddressConnected(printerIndex);
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids are not stable across setDevices.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConnectedDevice device = (ConnectedDevice) getItem(position);
        BtViewHolder btViewHolder;
        // Inflate and cache child views only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.mp_list_item_bt_printer_device, parent, false);
            btViewHolder = new BtViewHolder(convertView);
            convertView.setTag(btViewHolder);
        } else {
            btViewHolder = (BtViewHolder) convertView.getTag();
        }

        btViewHolder.title.setText(device.category);
        // A header shows only on the first row of each run of equal categories: categories [A, A,
        // B] show headers on rows 0 and 2.
        btViewHolder.title.setVisibility(isGroupStart(position) ? View.VISIBLE : View.GONE);
        btViewHolder.name.setText(device.alias);
        btViewHolder.name.setVisibility(!TextUtils.isEmpty(device.alias) ? View.VISIBLE : View.GONE);
        btViewHolder.address.setText(device.address);
        // Both action groups are reset to hidden because a recycled row may still show the groups
        // of the device it last displayed.
        btViewHolder.pairedActions.setVisibility(View.GONE);
        btViewHolder.unpairedActions.setVisibility(View.GONE);
        Log.d(tag, String.format("device %s %d %s", device.name, device.deviceType, device.address));

        // The printer icon needs deviceType 1 or 3 and also a positive
        // PrinterUtils.isPrinterDevice check on name and address; any other device gets the
        // generic icon.
        if ((device.deviceType == 1 || device.deviceType == 3)
                && PrinterUtils.isPrinterDevice(device.name, device.address)) {
            btViewHolder.icon.setImageResource(R.drawable.mp_device_printer);
        } else {
            btViewHolder.icon.setImageResource(R.drawable.mp_device_shebei);
        }
        // Button and name styles are reset to the unselected look first, for the same recycled-row
        // reason, and overridden below only for the selected row.
        btViewHolder.choosePrint.setTextColor(activity.getResources().getColor(android.R.color.black));
        btViewHolder.choosePrint.setBackgroundResource(R.drawable.mp_btn_bt);
        btViewHolder.choosePrint.setVisibility(printerMode != 1 ? View.VISIBLE : View.GONE);
        btViewHolder.name.setTextColor(activity.getResources().getColor(R.color.ass_text_primary));
        // 当前Item是选中的
        if (MPrinter.getInstance().checkPrinter(printerIndex) && TextUtils.equals(connectedAddress, device.address)) {
            // Selected row: MPrinter reports a printer on this slot and the cached address matches
            // this device. Here the choose button closes the slot instead of connecting.
            btViewHolder.pairedActions.setVisibility(View.VISIBLE);
            btViewHolder.choosePrint.setTextColor(activity.getResources().getColor(android.R.color.white));
            btViewHolder.choosePrint.setBackgroundResource(R.drawable.mp_btn_bt_select);
            btViewHolder.name.setTextColor(activity.getResources().getColor(R.color.ass_text_primary_stress));

            btViewHolder.rename.setOnClickListener(v -> showRenameDialog(device));

            // setupListeners runs before close so statusListener is registered on MPrinter; this
            // adapter registers it nowhere else. notifyDataSetChanged redraws right after the
            // close call.
            btViewHolder.choosePrint.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onBeforeConnect();
                }
                setupListeners();
                MPrinter.getInstance().close(printerIndex);
                notifyDataSetChanged();
            });
        } else {
            // Source 2 (paired) shows the paired actions and source 1 (scanned) the unpaired
            // action; any other source leaves both action groups hidden.
            if (device.source == 2) {
                btViewHolder.pairedActions.setVisibility(View.VISIBLE);
                btViewHolder.rename.setOnClickListener(v -> showRenameDialog(device));
                btViewHolder.choosePrint.setOnClickListener(v -> {
                    if (callback != null) {
                        callback.onBeforeConnect();
                    }
                    setupListeners();
                    // setConnecting must come before getPrinterMode, because the mode-info
                    // listener reads the device back through getConnecting.
                    MPrinter.getInstance().setConnecting(device);
                    // The return value is ignored; the connection continues in the mode-info
                    // listener registered by setupListeners.
                    MPrinter.getInstance().getPrinterMode(device.name, device.model, device.alias);
                });
            } else if (device.source == 1) {
                btViewHolder.unpairedActions.setVisibility(View.VISIBLE);
                // Scanned devices take the same connect path as paired ones, through the unpaired
                // button.
                btViewHolder.unpaired.setOnClickListener(v -> {
                    if (callback != null) {
                        callback.onBeforeConnect();
                    }
                    setupListeners();
                    MPrinter.getInstance().setConnecting(device);
                    MPrinter.getInstance().getPrinterMode(device.name, device.model, device.alias);
                });
            }
        }

        return convertView;
    }

    /**
     * Registers statusListener and a mode-info listener on the MPrinter singleton. Every row click
     * calls it before close or getPrinterMode, so both listeners are in place.
     */
    public void setupListeners() {
        MPrinter.getInstance().setOnPrinterStatusListener(statusListener);
        MPrinter.getInstance().setOnGetBTPrinterModeInfoSuccessListener(mInfo -> {
            this.modeInfo = mInfo;
            connectingDevice = MPrinter.getInstance().getConnecting();
            // Errno -62 connects with the fixed mode 65536 and a false flag. It then stamps this
            // slot onto the connecting device and opens SettingAdvBtModeActivity.
            if (modeInfo.getErrno() == -62) {
                MPrinter.getInstance().connectPrinter(printerIndex, 1,
                        connectingDevice.name, connectingDevice.alias, connectingDevice.address, 65536, false);
                MPrinter.getInstance().getConnecting().printerIndex = printerIndex;
                SettingAdvBtModeActivity.launch(activity, false);
            } else {
                // Choose 0 means no user choice. The mode is stored on the connecting device, and
                // the last connect argument is true only when bit 0x20000 of ins is set: ins
                // 0x20001 gives true, 0x10000 gives false.
                if (modeInfo.getChoose() == 0) {
                    MPrinter.getInstance().getConnecting().modeIns = modeInfo.getIns();
                    MPrinter.getInstance().connectPrinter(printerIndex, 1,
                            connectingDevice.name, connectingDevice.alias, connectingDevice.address, modeInfo.getIns(), (modeInfo.getIns() & 0x20000) > 0);
                } else {
                    // Otherwise the alert offers the first button as positive and the second as
                    // negative; any further buttons are ignored. With an empty button list no
                    // dialog is shown and no connection is made.
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(modeInfo.getAlert());
                    if (modeInfo.getButtons().size() > 0) {
                        builder.setPositiveButton(((BtModeInfo.ModeButton) modeInfo.getButtons().get(0)).getShow(), (dialog, which) -> {
                            dialog.dismiss();
                            // Same steps as the choose-0 path, with the button's ins in place of
                            // modeInfo.getIns().
                            MPrinter.getInstance().getConnecting().modeIns = ((BtModeInfo.ModeButton) modeInfo.getButtons().get(0)).getIns();
                            MPrinter.getInstance().connectPrinter(printerIndex, 1, connectingDevice.name, connectingDevice.alias,
                                    connectingDevice.address, ((BtModeInfo.ModeButton) modeInfo.getButtons().get(0)).getIns(), (((BtModeInfo.ModeButton) modeInfo.getButtons().get(0)).getIns() & 0x20000) > 0);
                        });
                        if (modeInfo.getButtons().size() > 1) {
                            builder.setNegativeButton(((BtModeInfo.ModeButton) modeInfo.getButtons().get(1)).getShow(), (dialog, which) -> {
                                dialog.dismiss();
                                MPrinter.getInstance().getConnecting().modeIns = ((BtModeInfo.ModeButton) modeInfo.getButtons().get(1)).getIns();
                                MPrinter.getInstance().connectPrinter(printerIndex, 1, connectingDevice.name, connectingDevice.alias,
                                        connectingDevice.address, ((BtModeInfo.ModeButton) modeInfo.getButtons().get(1)).getIns(), (((BtModeInfo.ModeButton) modeInfo.getButtons().get(1)).getIns() & 0x20000) > 0);
                            });
                        }
                        // Cancelling the dialog makes no connection.
                        builder.setCancelable(true);
                        builder.create().show();
                    }
                }
            }
        });
    }

    /**
     * Acts only when choose is 0 and ins is none of the five listed values. Then it shows the
     * alert, whose single button opens SettingAdvBtModeActivity for this slot; the label falls
     * back to an empty string when there are no buttons. It reads modeInfo, so it needs a prior
     * mode-info delivery.
     */
    private void showChooseDialog() {
        if (modeInfo.getChoose() == 0) {
            int type = modeInfo.getIns();
            if (type != 65536 &&
                    type != 131072 &&
                    type != 262144 &&
                    type != 524288 &&
                    type != 1048576) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(modeInfo.getAlert());
                builder.setPositiveButton(modeInfo.getButtons().size() > 0 ? ((BtModeInfo.ModeButton) modeInfo.getButtons().get(0)).getShow() : "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stamps the slot onto the connecting device before launching, as the
                        // errno -62 path does.
                        MPrinter.getInstance().getConnecting().printerIndex = printerIndex;
                        SettingAdvBtModeActivity.launch(activity, false);
                    }
                });
                builder.setCancelable(true);
                builder.create().show();
            }
        }
    }

    /**
     * Passes null to the same setter setupListeners uses for status updates; the mode-info
     * listener is left as it was.
     */
    public void removeStatusListener() {
        MPrinter.getInstance().setOnPrinterStatusListener(null);
    }

    /**
     * Clears, then copies the given entries, treating null as an empty list. It re-reads the
     * slot's connected address before redrawing so highlighting matches the new slot.
     */
    public void setDevices(ArrayList<ConnectedDevice> devices, int printerIndex) {
        this.devices.clear();
        this.printerIndex = printerIndex;
        connectedAddress = MPrinter.getInstance().getPrinterAddressConnected(this.printerIndex);
        if (devices != null) {
            for (ConnectedDevice device : devices) {
                this.devices.add(device);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Position 0 always starts a group; any other row starts one when its category differs from
     * the row above.
     */
    private boolean isGroupStart(int position) {
        // 根据开头判断，需要数据已排序
        return position == 0 || !TextUtils.equals(((ConnectedDevice) getItem(position)).category,
                ((ConnectedDevice) getItem(position - 1)).category);
    }

    /**
     * Caches the row's child views so each is looked up once per inflated row.
     */
    private static class BtViewHolder {
        ImageView icon;
        TextView title;
        TextView name;
        TextView address;
        TextView rename;
        TextView choosePrint;
        LinearLayout pairedActions;
        TextView unpaired;
        LinearLayout unpairedActions;

        BtViewHolder(View itemView) {
            icon = (ImageView) itemView.findViewById(R.id.img);
            title = (TextView) itemView.findViewById(R.id.title);
            name = (TextView) itemView.findViewById(R.id.name);
            address = (TextView) itemView.findViewById(R.id.address);
            rename = (TextView) itemView.findViewById(R.id.rename);
            choosePrint = (TextView) itemView.findViewById(R.id.choose_print);
            pairedActions = (LinearLayout) itemView.findViewById(R.id.paired_actions);
            unpaired = (TextView) itemView.findViewById(R.id.unpaired);
            unpairedActions = (LinearLayout) itemView.findViewById(R.id.unpaired_actions);
        }
    }

    /**
     * 重命名
     * @param device 设备
     */
    private void showRenameDialog(ConnectedDevice device) {
        // The dialog is prefilled with the current alias. On confirm all spaces are removed, so
        // "My Printer 1" becomes "MyPrinter1". The alias is saved by address in MPrinter, written
        // to the row object, reported through onDevicesChanged and redrawn.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View alertView = LayoutInflater.from(activity).inflate(R.layout.mp_layout_bt_device_rename, null);
        EditText aliasEdit = alertView.findViewById(R.id.alias_input);
        aliasEdit.setText(device.alias);

        aliasEdit.setMaxLines(3);
        builder.setView(alertView);
        builder.setPositiveButton(R.string.mp_sure, (dialog, which) -> {
            String alias = aliasEdit.getText().toString().replace(" ", "");
            String errInfo = PrinterUtils.checkAlias(alias);
            // A non-empty message from checkAlias opens a second dialog where the user can save
            // anyway or drop the change.
            if (!TextUtils.isEmpty(errInfo)) {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
                builder1.setMessage(errInfo);
                builder1.setPositiveButton(R.string.mp_save_config, (dialog1, which1) -> {
                    MPrinter.getInstance().setAlias(alias, device.address);
                    device.alias = alias;
                    if (null != callback) {
                        callback.onDevicesChanged();
                    }
                    notifyDataSetChanged();
                });
                builder1.setNegativeButton(R.string.mp_cancel_save, (dialog1, which1) -> {
                });
                builder1.create().show();
            } else {
                MPrinter.getInstance().setAlias(alias, device.address);
                device.alias = alias;
                if (null != callback) {
                    callback.onDevicesChanged();
                }
                notifyDataSetChanged();
            }
        });
        builder.setNegativeButton(R.string.mp_cancel, null);
        builder.create().show();
    }

    /**
     * Re-reads the connected address on every status, before the switch, so any redraw highlights
     * the right row; it reads this adapter's printerIndex, not the printer argument. Status -3
     * only shows a notice. Status -4 also notifies the callback, redraws and warns about font
     * sizes using the session print settings. Status -1 picks its notice from disconnectedByUser;
     * other statuses only refresh the address.
     */
    private final MPrinter.PrinterStatusListener statusListener = new MPrinter.PrinterStatusListener() {
        @Override
        public void onStatusChanged(int printer, int status, boolean disconnectedByUser) {
            connectedAddress = MPrinter.getInstance().getPrinterAddressConnected(printerIndex);
            switch (status) {
                case -3:
                    if (noticeListener != null) {
                        noticeListener.showNotice(activity.getString(R.string.mp_printer_connecting), null);
                    }
                    break;
                case -4:
                    if (noticeListener != null) {
                        noticeListener.showNotice(activity.getString(R.string.mp_printer_has_connected), null);
                    }
                    if (callback != null) {
                        callback.onDevicesChanged();
                    }
                    notifyDataSetChanged();
                    FontSizeHelper.warnUnsupportedSizes(printerIndex, AppSession.getInstance().getPrintSettings());
                    break;
                case -1:
                    if (disconnectedByUser) {
                        if (noticeListener != null) {
                            noticeListener.showNotice(activity.getString(R.string.mp_printer_has_disconnected), null);
                        }
                    } else {
                        if (noticeListener != null) {
                            noticeListener.showNotice(activity.getString(R.string.mp_printer_connect_info), null);
                        }
                    }
                    notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * onBeforeConnect fires before every connect or close click. onDevicesChanged fires after a
     * rename is saved and on status -4.
     */
    public interface BtAdapterCallback {
        void onBeforeConnect();

        void onDevicesChanged();
    }

    interface ToggleListener {
        void onToggle(boolean on);
    }
}
