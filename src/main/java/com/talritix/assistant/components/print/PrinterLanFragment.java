/*
 * Shows the LAN print-service devices reported by MPrinter in a list and lets the user bind or
 * unbind one of them to the printer slot passed in as printerId. onCreateView reads the slot,
 * registers LanReceiver on MPrinter's broadcast manager and starts scanLAN. The receiver turns
 * each device's time string into a timestamp and hands the list to refreshDevices, which pings the
 * devices through PingScanner and adds each answered one to the shared devices list on the UI
 * thread. DeviceAdapter draws that list, connects or closes a device on a row click, and fills a
 * bound row's spinner from its printer page. onDestroy stops pinging and unregisters the receiver.
 */
package com.talritix.assistant.components.print;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;

import talritix.mprint.MPrinter;
import talritix.mprint.device.PingScanner;
import talritix.mprint.model.LanDevice;

import com.talritix.assistant.R;
import com.talritix.assistant.components.print.devicelist.PrintNoticeListener;
import com.talritix.library.widget.CurtainDialog;

import app.base.BaseFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class PrinterLanFragment extends BaseFragment implements PrintNoticeListener {

    private String tag = PrinterLanFragment.class.getSimpleName();

    /**
     * 用于记录选择绑定到哪台打印机
     */
    private int printerId = 0;

    /**
     * Shown only while the fragment is attached and visible, so a notice raised by background work
     * after the user has left the page is dropped.
     */
    @Override
    public void showNotice(String notice, View.OnClickListener onClickListener) {
        if (getActivity() != null && isVisible()) {
            showTips(notice, getString(R.string.mp_sure), onClickListener);
        }
    }

    /**
     * Caches one row's views; getView builds it once per inflated row and keeps it as the view's
     * tag. Each holder owns its own spinner adapter, which starts empty and is filled only when
     * the row's device is bound.
     */
    class DeviceViewHolder {

        ImageView icon;

        TextView nameText;

        TextView statusText;

        TextView addressText;

        TextView timeText;

        Button checkbox;

        LinearLayout buttonFrame;

        LinearLayout optionsLayout;

        Spinner selector;

        View split;

        ArrayAdapter<String> selectorAdapter;

        DeviceViewHolder(View view) {
            icon = (ImageView) view.findViewById(R.id.img);
            nameText = (TextView) view.findViewById(R.id.name);
            statusText = (TextView) view.findViewById(R.id.status);
            addressText = (TextView) view.findViewById(R.id.address);
            timeText = (TextView) view.findViewById(R.id.time);
            checkbox = (Button) view.findViewById(R.id.checkbox);
            buttonFrame = (LinearLayout) view.findViewById(R.id.btn_frame);
            optionsLayout = (LinearLayout) view.findViewById(R.id.options);
            selector = (Spinner) view.findViewById(R.id.selector);
            split = view.findViewById(R.id.split);
            // Needs a live activity as context, which holds because holders are created only
            // inside getView while the list is showing.
            selectorAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, new ArrayList<>());
            selectorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            selector.setAdapter(selectorAdapter);
        }
    }

    /**
     * Reads the fragment's devices list directly, so any change to that list must be followed by
     * notifyDataSetChanged; the row position doubles as the item id.
     */
    class DeviceAdapter extends BaseAdapter {

        /**
         * Exposes the outer fragment so PrinterSpinnerListener, which receives this adapter, can
         * call showTips.
         */
        final PrinterLanFragment fragment = PrinterLanFragment.this;

        @Override
        public int getCount() {
            return devices.size();
        }

        @Override
        public Object getItem(int position) {
            return devices.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LanDevice lanDevice = (LanDevice) getItem(position);
            DeviceViewHolder holder ;
            // A null convertView means a fresh row; otherwise a recycled row is reused with the
            // holder stored in its tag, so every field below must be reset for the new device.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.mp_list_item_lan_printer_device, parent, false);
                holder = new DeviceViewHolder(convertView);
                convertView.setTag(holder);
            }
            else {
                holder = (DeviceViewHolder) convertView.getTag();
            }
            holder.icon.setImageResource(R.drawable.mp_device_printer);
            holder.nameText.setText(lanDevice.getName());

            // 0 -- 离线
            // 1 -- 在线
            holder.statusText.setText(lanDevice.getOnline() == 1 ? "在线" : "离线");
            // Online devices get the warn colour and offline ones the hint colour, matching the
            // 1/0 status text.
            holder.statusText.setTextColor(getResources().getColor(lanDevice.getOnline() == 1 ? R.color.ass_status_warn : R.color.ass_text_hint));
            holder.addressText.setText(String.format("IP: %s", lanDevice.getIp()));
            holder.timeText.setText(String.format("最近操作时间: %s", lanDevice.getTime()));
            // "选中" 状态的按钮
            holder.checkbox.setVisibility(lanDevice.getOnline() == 1 ? View.VISIBLE : View.INVISIBLE);

            // A device counts as bound when checkPrinter matches this slot with its mac, ip and
            // port; a bound row shows the options panel and divider and loads its printer page, an
            // unbound row hides both.
            if (MPrinter.getInstance().checkPrinter(printerId, lanDevice.getMac(), lanDevice.getIp(), lanDevice.getPort())) {
                holder.checkbox.setBackgroundResource(R.drawable.mp_checkbox_selected);
                holder.optionsLayout.setVisibility(View.VISIBLE);
                // The returned LanPrinter is used both to load the page and by the spinner
                // listener to store the chosen index.
                MPrinter.LanPrinter lanPrinter = MPrinter.getInstance().connectPrinter(printerId, lanDevice.getMac(), lanDevice.getIp(), lanDevice.getPort());
                // 已连接的设备：加载打印机列表供选择
                DeviceViewHolder currentHolder = holder;
                // The callback may run off the main thread, so UI work is posted back.
                // If the fragment is detached before the page loads, the result is dropped.
                lanPrinter.loadPrinterPage((defaultIndex, modeList) -> {
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(() -> {
                    // Inside these lambdas this still refers to DeviceAdapter, which is what
                    // PrinterSpinnerListener expects. The listener is set before setSelection, so
                    // the default selection is reported to it as well.
                    currentHolder.selector.setOnItemSelectedListener(new PrinterSpinnerListener(this, lanPrinter, currentHolder));
                    // Clearing before addAll replaces any entries left from another device when
                    // the row was recycled.
                    currentHolder.selectorAdapter.clear();
                    currentHolder.selectorAdapter.addAll(modeList);
                    currentHolder.selector.setSelection(defaultIndex);
                    });
                });
                holder.split.setVisibility(View.VISIBLE);
            }
            else {
                // Both branches set the checkbox, options and divider, so a recycled row never
                // keeps the state of its earlier device.
                holder.checkbox.setBackgroundResource(R.drawable.mp_checkbox_unselected);
                holder.optionsLayout.setVisibility(View.GONE);
                holder.split.setVisibility(View.GONE);
            }

            // 直接在设备列表中对当前设备进行绑定
            holder.buttonFrame.setOnClickListener((clickedView) -> {
                if (lanDevice.getOnline() != 1) {
                    showTips("当前设备离线或不在局域网中，无法连接");
                    return;
                }
                if (!MPrinter.getInstance().checkPrinter(printerId, lanDevice.getMac(), lanDevice.getIp(), lanDevice.getPort())) {
                    showTips("连接中...");
                    MPrinter.getInstance().connectPrinter(
                            printerId,
                            lanDevice.getMac(),
                            lanDevice.getIp(),
                            lanDevice.getPort()
                    );

                    MPrinter.getInstance().saveLanPrintInfo(
                            printerId,
                            lanDevice.getMac(),
                            lanDevice.getIp(),
                            lanDevice.getPort()
                    );
                }
                else {
                    showTips("已断开");
                    MPrinter.getInstance().close(printerId, lanDevice.getMac());
                }
                // Redraws every row, which runs checkPrinter again, so the checkbox and options
                // panel follow the new binding.
                notifyDataSetChanged();
            });
            return convertView;
        }


        @Override
        public long getItemId(int position) {
            // Positions serve as ids, so ids change whenever the list is re-sorted.
            return position;
        }
    }

    /**
     * Stores the slot under "printer" in the arguments and returns this for chaining; onCreateView
     * reads it back.
     */
    public PrinterLanFragment withPrinter(int printerId) {
        Bundle bundle = new Bundle();
        bundle.putInt("printer", printerId);
        setArguments(bundle);
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mp_fragment_printer_lan, container, false);
        // Opens a help popup with troubleshooting steps for LAN printing in a CurtainDialog.
        view.findViewById(R.id.lan_notice).setOnClickListener((clickedView) -> {
            View popView = LayoutInflater.from(getActivity()).inflate(R.layout.mp_layout_lan_notice, null);
            StringBuilder sb = new StringBuilder();
            sb.append("局域网共享打印 提供了APP操作电脑打印的服务，如果遇到问题，请进行如下检查：\r\n\r\n")
                .append("· 局域网打印列表无数据：\r\n")
                .append("\t· 请重新登录TMS（PC已安装打印服务），然后在APP中刷新即可；\r\n")
                .append("· 打印机列表均为离线：\r\n")
                .append("\t· 重新点击右上角\"刷新\"按钮；\r\n")
                .append("\t· 重新在TMS中登录账号，并在APP点击刷新；\r\n")
                .append("\t· 确认电脑已开启；\r\n")
                .append("\t· 确认电脑可以正常打印；\r\n")
                .append("\t· 确认手机和电脑处于同一个局域网中；\r\n")
                .append("· 连接后打印无反应：\r\n")
                .append("\t· 请尝试重启打印服务或电脑，然后重新在APP中连接；\r\n")
                .append("· 本连接方式仅支持APP自定义模板。\r\n");
            ((TextView) popView.findViewById(R.id.notice)).setText(sb);
            CurtainDialog.builder(getActivity(), getFragmentManager())
                    .setContentView(popView)
                    .setCancelable(true)
                    .create()
                    .show();
        });
        deviceList = (ListView) view.findViewById(R.id.list_view_devices);
        reloadLayout = (LinearLayout) view.findViewById(R.id.reload_device);
        deviceAdapter = new DeviceAdapter();
        deviceList.setAdapter(deviceAdapter);
        // Both the top refresh button and the reload area start a new scan.
        view.findViewById(R.id.reload).setOnClickListener((clickedView) -> scanDevices());
        reloadLayout.setOnClickListener((clickedView) -> {
            scanDevices();
        });
        // The adapter starts with an empty list, so rows are drawn only after this id is set.
        printerId = getArguments().getInt("printer");

        // The receiver is registered before scanDevices so it is in place when the scan's list
        // broadcast arrives.
        registerReceiver();
        scanDevices();

        return view;
    }

    /**
     * Listens only for "mprint.printer.lan.refresh", whose "mprint.printer.lan.list" extra
     * LanReceiver reads.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("mprint.printer.lan.refresh");
        MPrinter.getInstance().getBroadcastManager().registerReceiver(lanReceiver, filter);
    }

    /**
     * Only asks MPrinter to scan; results arrive later through LanReceiver and refreshDevices.
     */
    private void scanDevices() {
        deviceList.setVisibility(View.VISIBLE);
        reloadLayout.setVisibility(View.GONE);
        showTips("扫描局域网打印机中...");
        MPrinter.getInstance().scanLAN();
    }

    @Override
    public void onDestroy() {
        // Stops any running ping pass before unregistering, matching the setup done in
        // onCreateView.
        PingScanner.getInstance().stop();
        MPrinter.getInstance().getBroadcastManager().unregisterReceiver(lanReceiver);
        super.onDestroy();
    }

    /**
     * Shared with DeviceAdapter; refreshDevices fills it as ping results come in and keeps it
     * sorted.
     */
    private ArrayList<LanDevice> devices = new ArrayList<>();
    private ListView deviceList = null;
    private LinearLayout reloadLayout = null;
    private DeviceAdapter deviceAdapter = null;

    /**
     * Empties the list at once, then stops any earlier ping pass so its late results are not mixed
     * into the new list. Devices reappear one by one as their ping results arrive; a device
     * reported with skip never appears.
     */
    private void refreshDevices(ArrayList<LanDevice> list) {
        devices.clear();
        deviceAdapter.notifyDataSetChanged();
        PingScanner
                .getInstance()
                .stop();
        PingScanner
                .getInstance()
                .scan(
                        list,
                        (lanDevice, available, skip) -> {

                            if (skip) {
                                return;
                            }

                            // The ping result replaces whatever online flag the broadcast carried.
                            lanDevice.setOnline(available ? 1 : 0);

                            // A null activity means the fragment is detached, so the result is
                            // discarded.
                            Activity activity = getActivity();
                            if (activity != null) {
                                activity.runOnUiThread(() -> {
                                    devices.add(lanDevice);
                                    // Online devices come first, then newer timestamps within the
                                    // same status. For A online and B offline the comparator gives
                                    // 0 - 1 = -1, so A sorts first; for two online devices with
                                    // timestamps 200 and 100, Long.compare(100, 200) = -1 puts the
                                    // 200 one first.
                                    Collections.sort(
                                            devices,
                                            (device, device2) -> device.getOnline() == device2.getOnline() ? Long.compare(device2.getTimestamp(), device.getTimestamp()) : device2.getOnline() - device.getOnline()
                                    );
                                    deviceAdapter.notifyDataSetChanged();
                                });
                            }
                        }
                );
    }

    /**
     * Receives the device list, converts each device's time text into a timestamp for sorting,
     * then starts refreshDevices.
     */
    class LanReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ArrayList<LanDevice> list = (ArrayList<LanDevice>) intent.getSerializableExtra("mprint.printer.lan.list");
            for (LanDevice device : list) {
                try {
                    // A text that fails to parse leaves that device's timestamp unchanged and the
                    // loop goes on to the next device.
                    Date date = timeFormat.parse(device.getTime());
                    device.setTimestamp(date.getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            refreshDevices(list);
        }
    }

    private LanReceiver lanReceiver = new LanReceiver();

    /**
     * Pattern for the device time strings; the parsed epoch milliseconds feed the sort in
     * refreshDevices.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

}
