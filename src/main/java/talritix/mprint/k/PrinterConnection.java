/*
 * Opens and holds one printer link and reports each status change made through setStatus to the
 * Handler given at construction. connect handles USB on the caller's thread and Bluetooth or TCP
 * on a new thread. For those two the returned status is only a snapshot, and the outcome arrives
 * as a message. print writes to whichever link is open and is synchronized, so jobs from several
 * threads do not interleave.
 */
package talritix.mprint.k;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import talritix.mprint.MPCnst;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.UUID;

/**
 * 一台打印机的连接：蓝牙 SPP、USB 批量端点或 WiFi 的 TCP 端口
 */
public class PrinterConnection {
    private static final String TAG = "PrinterConnection";
    /**
     * The standard Bluetooth Serial Port Profile UUID, used to open the RFCOMM socket.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Used when connect is given a port of zero or less.
     */
    private static final int WIFI_DEFAULT_PORT = 9100;

    public int printerKey;
    private final Context context;
    private final Handler statusHandler;
    private int deviceType = MPCnst.DEVICE_NONE;
    /**
     * volatile because the connect thread writes it while callers read it through getStatus and
     * print.
     */
    private volatile int status = MPCnst.PRINTER_STATUS_NONE;
    private String address = "";
    BluetoothSocket btSocket;
    Socket tcpSocket;
    UsbDeviceConnection usbConnection;
    private UsbEndpoint usbOut;
    private OutputStream out;

    public PrinterConnection(Context context, Handler statusHandler) {
        this.context = context;
        this.statusHandler = statusHandler;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getStatus() {
        return status;
    }

    /**
     * key tags every status message; it is set before setStatus so even the first CONNECTING
     * message carries it.
     */
    public int connect(int key, int type, String address, int port) {
        printerKey = key;
        deviceType = type;
        this.address = address;
        setStatus(MPCnst.PRINTER_STATUS_CONNECTING);
        if (type == MPCnst.DEVICE_USB) {
            return connectUsb();
        }
        new Thread(() -> {
            try {
                if (type == MPCnst.DEVICE_BT) {
                    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                    // Discovery is cancelled because a running scan slows or disrupts the RFCOMM
                    // connect.
                    adapter.cancelDiscovery();
                    btSocket = adapter.getRemoteDevice(address).createRfcommSocketToServiceRecord(SPP_UUID);
                    btSocket.connect();
                    out = btSocket.getOutputStream();
                } else {
                    tcpSocket = new Socket();
                    // Waits up to 5000 ms for the TCP connect.
                    tcpSocket.connect(new InetSocketAddress(address, port > 0 ? port : WIFI_DEFAULT_PORT), 5000);
                    out = tcpSocket.getOutputStream();
                }
                setStatus(MPCnst.PRINTER_STATUS_AVAILABLE);
            } catch (Exception e) {
                Log.e(TAG, address + " " + e);
                // Closes whatever was half opened before reporting ERROR.
                disconnect();
                setStatus(MPCnst.PRINTER_STATUS_ERROR);
            }
        }).start();
        // Usually still CONNECTING, since the thread has only just started.
        return status;
    }

    private int connectUsb() {
        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        UsbDevice device = manager.getDeviceList().get(address);
        if (device == null) {
            setStatus(MPCnst.PRINTER_STATUS_ERROR);
            return status;
        }
        // Without permission the system is asked to show its prompt and ERROR is reported at once.
        // The user's answer comes back as an ACTION_USB_PERMISSION broadcast, and a later connect
        // call checks again.
        if (!manager.hasPermission(device)) {
            manager.requestPermission(device, PendingIntent.getBroadcast(context, 0,
                    new Intent(MPCnst.ACTION_USB_PERMISSION), PendingIntent.FLAG_IMMUTABLE));
            setStatus(MPCnst.PRINTER_STATUS_ERROR);
            return status;
        }
        // Takes the first bulk OUT endpoint of an interface and claims that interface, forcing any
        // kernel driver off it. If opening or claiming fails, the inner break falls through to the
        // next interface because usbOut is still null.
        for (int i = 0; i < device.getInterfaceCount() && usbOut == null; i++) {
            UsbInterface usbInterface = device.getInterface(i);
            for (int j = 0; j < usbInterface.getEndpointCount(); j++) {
                UsbEndpoint endpoint = usbInterface.getEndpoint(j);
                if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK
                        && endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                    usbConnection = manager.openDevice(device);
                    if (usbConnection != null && usbConnection.claimInterface(usbInterface, true)) {
                        usbOut = endpoint;
                    }
                    break;
                }
            }
        }
        setStatus(usbOut != null ? MPCnst.PRINTER_STATUS_AVAILABLE : MPCnst.PRINTER_STATUS_ERROR);
        return status;
    }

    public synchronized int print(byte[] data) {
        if (status != MPCnst.PRINTER_STATUS_AVAILABLE) {
            return -1;
        }
        try {
            if (usbOut != null) {
                // Counts as success only when the whole buffer went out within 5000 ms; a short or
                // failed transfer returns -1 without closing the link.
                return usbConnection.bulkTransfer(usbOut, data, data.length, 5000) == data.length
                        ? MPCnst.PRINT_RESULT_SUCCESS : -1;
            }
            out.write(data);
            out.flush();
            return MPCnst.PRINT_RESULT_SUCCESS;
        } catch (IOException e) {
            Log.e(TAG, address + " " + e);
            // A write error drops the link and reports NONE, so a new connect is needed before
            // printing again.
            disconnect();
            setStatus(MPCnst.PRINTER_STATUS_NONE);
            return -1;
        }
    }

    /**
     * Closes only when type matches this connection's device type, so a caller can close all links
     * of one kind.
     */
    public void disconnect(int type) {
        if (type == deviceType) {
            disconnect();
        }
    }

    /**
     * Sets status to NONE directly, sending no message to the handler; connect and print follow it
     * with setStatus so listeners are told.
     */
    public void disconnect() {
        try {
            if (btSocket != null) {
                btSocket.close();
            }
            if (tcpSocket != null) {
                tcpSocket.close();
            }
            if (usbConnection != null) {
                usbConnection.close();
            }
        } catch (IOException e) {
            Log.e(TAG, e.toString());
        }
        btSocket = null;
        tcpSocket = null;
        usbConnection = null;
        usbOut = null;
        out = null;
        status = MPCnst.PRINTER_STATUS_NONE;
    }

    private void setStatus(int newStatus) {
        status = newStatus;
        // what is printerKey, so one handler can tell several connections apart.
        Message msg = Message.obtain(statusHandler, printerKey);
        Bundle data = new Bundle();
        data.putInt(MPCnst.PRINTER_STATUS, newStatus);
        data.putString(MPCnst.PRINTER_ADDRESS, address);
        msg.setData(data);
        statusHandler.sendMessage(msg);
    }
}
