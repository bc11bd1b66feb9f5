/*
 * Backs a list of USB printers for one printer slot, showing category headers and each device's
 * address, and highlighting the row that matches the slot's connected address. The row button
 * toggles: it closes the slot when that row is the cached connected one, and otherwise connects to
 * the device, passing 2 where the Bluetooth adapter passes 1. The status listener is registered on
 * the MPrinter singleton as soon as the adapter is built. It refreshes the cached address, shows
 * notices and redraws rows; headers assume the list is sorted by category.
 */
package com.talritix.assistant.components.print.devicelist;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import talritix.mprint.MPrinter;
import talritix.mprint.model.ConnectedDevice;

import com.talritix.assistant.R;
import com.talritix.assistant.components.print.fontsize.FontSizeHelper;
import com.talritix.assistant.util.AppSession;

import java.util.ArrayList;

public class UsbDeviceAdapter extends BaseAdapter {

    private final String tag = UsbDeviceAdapter.class.getSimpleName();
    private Context context;
    private int printerIndex = 0;

    private PrintNoticeListener noticeListener;

    private ArrayList<ConnectedDevice> devices = new ArrayList<>();

    /**
     * Compared with each device address in getView and in clicks. It is refreshed in the
     * constructor, in setDevices and on every status callback.
     */
    private String connectedAddress = "";

    public UsbDeviceAdapter(Context context, PrintNoticeListener noticeListener, int printerIndex) {
        this.context = context;
        this.noticeListener = noticeListener;
        this.printerIndex = printerIndex;
        connectedAddress = MPrinter.getInstance().getPrinterAddressConnected(printerIndex);

        // Registered at construction, so status changes reach this adapter before any row is
        // clicked.
        MPrinter.getInstance().setOnPrinterStatusListener(statusListener);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UsbViewHolder usbViewHolder;
        final ConnectedDevice device = (ConnectedDevice) getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mp_list_item_usb_printer_device, null);
            usbViewHolder = new UsbViewHolder(convertView);
            convertView.setTag(usbViewHolder);
        } else {
            usbViewHolder = (UsbViewHolder) convertView.getTag();
        }

        usbViewHolder.title.setText(device.category);
        usbViewHolder.title.setVisibility(isGroupStart(position) ? View.VISIBLE : View.GONE);
        usbViewHolder.name.setText(device.address); // usb则为address

        // Both branches set all three styles, so a recycled row never keeps an earlier highlight.
        if (MPrinter.getInstance().checkPrinter(printerIndex) && TextUtils.equals(connectedAddress, device.address)) {
            usbViewHolder.choosePrint.setTextColor(context.getResources().getColor(android.R.color.white));
            usbViewHolder.choosePrint.setBackgroundResource(R.drawable.mp_btn_bt_select);
            usbViewHolder.name.setTextColor(context.getResources().getColor(R.color.ass_text_primary_stress));
        } else {
            usbViewHolder.choosePrint.setTextColor(context.getResources().getColor(android.R.color.black));
            usbViewHolder.choosePrint.setBackgroundResource(R.drawable.mp_btn_bt);
            usbViewHolder.name.setTextColor(context.getResources().getColor(R.color.ass_text_primary));
        }

        usbViewHolder.choosePrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decides from the cached address, not from checkPrinter. An empty cache always
                // leads to connect: cache "" and device address X give isEmpty true, so the else
                // branch runs.
                if (!TextUtils.isEmpty(connectedAddress) && TextUtils.equals(connectedAddress, device.address)) {
                    MPrinter.getInstance().close(printerIndex);
                } else  {
                    // Uses the six-argument connectPrinter, with no mode value, unlike the
                    // Bluetooth path.
                    MPrinter.getInstance().connectPrinter(printerIndex, 2, device.name, device.alias, device.address, false);
                }
            }
        });
        return convertView;
    }

    /**
     * Keeps the caller's list object itself instead of copying it, so later changes the caller
     * makes appear on the next redraw. getCount needs it to be non-null.
     */
    public void setDevices(ArrayList<ConnectedDevice> devices, int printerIndex) {
        this.printerIndex = printerIndex;
        this.devices = devices;
        this.connectedAddress = MPrinter.getInstance().getPrinterAddressConnected(this.printerIndex);

        notifyDataSetChanged();
    }

    /**
     * Holds the three views each row updates, found once per inflated row.
     */
    private class UsbViewHolder {
        TextView title;
        TextView name;
        TextView choosePrint;

        UsbViewHolder(View convertView) {
            title = (TextView) convertView.findViewById(R.id.title);
            name = (TextView) convertView.findViewById(R.id.name);
            choosePrint = (TextView) convertView.findViewById(R.id.choose_print);
        }
    }

    /**
     * Row 0 always starts a group; later rows start one when their category differs from the
     * previous row.
     */
    private boolean isGroupStart(int position) {
        // 根据开头判断，需要数据已排序
        return position == 0 || !TextUtils.equals(((ConnectedDevice) getItem(position)).category,
                ((ConnectedDevice) getItem(position - 1)).category);
    }

    /**
     * Re-reads the connected address for this adapter's printerIndex before handling the status.
     * Status -4 redraws and warns about unsupported font sizes with the session print settings.
     * Status -1 chooses its notice by disconnectedByUser and redraws. Status -3 only shows a
     * notice; other statuses only refresh the address.
     */
    private final MPrinter.PrinterStatusListener statusListener = new MPrinter.PrinterStatusListener() {
        @Override
        public void onStatusChanged(int printer, int status, boolean disconnectedByUser) {
            connectedAddress = MPrinter.getInstance().getPrinterAddressConnected(printerIndex);
            switch (status) {
                case -3:
                    if (noticeListener != null) {
                        noticeListener.showNotice(context.getString(R.string.mp_printer_connecting), null);
                    }
                    break;
                case -4:
                    if (noticeListener != null) {
                        noticeListener.showNotice(context.getString(R.string.mp_printer_has_connected), null);
                    }
                    notifyDataSetChanged();
                    FontSizeHelper.warnUnsupportedSizes(printerIndex, AppSession.getInstance().getPrintSettings());
                    break;
                case -1:
                    if (disconnectedByUser) {
                        if (noticeListener != null) {
                            noticeListener.showNotice(context.getString(R.string.mp_printer_has_disconnected), null);
                        }
                    } else {
                        if (noticeListener != null) {
                            noticeListener.showNotice(context.getString(R.string.mp_printer_connect_info), null);
                        }
                    }
                    notifyDataSetChanged();
                    break;
            }
        }
    };
}
