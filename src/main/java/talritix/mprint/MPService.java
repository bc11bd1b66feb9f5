/*
 * Runs an Android bound service that lets clients connect to printers by Bluetooth, USB or Wi-Fi
 * address, query them, send print data and close them, with each call tagged by an integer client
 * key. Two maps hold the state: deviceAddresses maps each key to the sorted set of addresses it
 * opened, and printersByAddress keeps one PrinterConnection per address so that several keys can
 * share it. Clients learn of status changes through broadcasts, which come from binder calls, from
 * messages to statusHandler (which every PrinterConnection is given), and from Bluetooth and USB
 * disconnect events. A background thread retries Bluetooth addresses that dropped. onCreate starts
 * that thread and registers the receiver, so it must run before any events arrive.
 */
package talritix.mprint;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.Nullable;

import talritix.mprint.k.PrinterConnection;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * mprint 服务发送
 **/

public class MPService extends Service {
    private final String logTag = "MPService";
    /**
     * Each value is a TreeSet, so iteration is sorted and the single member of a one-element set
     * is what queries fall back to.
     */
    private Map<Integer, Set<String>> deviceAddresses = new HashMap<>();
    /**
     * One connection per address, shared by every key that connected to it. close removes an entry
     * only when the last key using it lets go.
     */
    private HashMap<String, PrinterConnection> printersByAddress = new HashMap<>();
    /**
     * Binder methods read and write both maps while holding the service lock; the reconnect
     * thread reads printersByAddress under the same lock.
     */
    IMPrinterService.IPrintServiceStub binder = new IMPrinterService.IPrintServiceStub() {


        @Override
        public int connectPrinter(int key, int deviceType, String address) throws RemoteException {
            // A port of -1 stands for "none given" and is forwarded unchanged to
            // PrinterConnection.connect.
            return connectPrinterAtPort(key, deviceType, address, -1);
        }

        @Override
        public int getPrinterDeviceType(int key, String address) throws RemoteException {
            synchronized (MPService.this) {
            // Resolves the target address from the key's set. A missing or empty set resolves to
            // none. A one-address set accepts an empty or matching argument and yields that
            // address: for set {A}, "" becomes A and B becomes none. A larger set needs the
            // argument to be an exact member. close, getPrinterStatus and printData repeat this
            // rule.
            Set<String> stringSet = deviceAddresses.get(key);
            if (stringSet == null || stringSet.size() <= 0) {
                address = "";
            } else if (stringSet.size() == 1) {
                String first = stringSet.iterator().next();
                if (TextUtils.isEmpty(address) || TextUtils.equals(address, first)) {
                    address = first;
                } else {
                    address = "";
                }
            } else if (!stringSet.contains(address)) {
                address = "";
            }
            if (TextUtils.isEmpty(address)) {
                return MPCnst.DEVICE_NONE;
            }
            PrinterConnection connection = printersByAddress.get(address);
            if (connection != null) {
                return connection.getDeviceType();
            }
            return MPCnst.DEVICE_NONE;
            }
        }

        @Override
        public String getPrinterAddress(int key, String address) throws RemoteException {
            synchronized (MPService.this) {
            // Same resolution as the other queries, but the address itself is returned, empty when
            // the key has none or the argument does not match.
            Set<String> stringSet = deviceAddresses.get(key);
            if (stringSet == null || stringSet.size() <= 0) {
                address = "";
            } else {
                Iterator<String> iterator = stringSet.iterator();
                if (stringSet.size() == 1) {
                    String add = iterator.next();
                    if (TextUtils.isEmpty(address)) {
                        address = add;
                    } else if (TextUtils.equals(address, add)) {
                        address = add;
                    }else {
                        address ="";
                    }
                } else if (!stringSet.contains(address)) {
                    address = "";
                }
            }
            return address;
            }
        }

        @Override
        public void close(int key, String address) throws RemoteException {
            synchronized (MPService.this) {
            // Clears the whole pending reconnect set, not just this address, whichever key is
            // being closed.
            if (reconnectThread != null) {
                reconnectThread.clearAddresses();
            }
            Set<String> stringSet = deviceAddresses.get(key);

            if (stringSet == null || stringSet.size() <= 0) {
                address = "";
            } else if (stringSet.size() == 1) {
                String first = stringSet.iterator().next();
                if (TextUtils.isEmpty(address) || TextUtils.equals(address, first)) {
                    address = first;
                } else {
                    address = "";
                }
            } else if (!stringSet.contains(address)) {
                address = "";
            }
            if (TextUtils.isEmpty(address)) {
                // Even when nothing resolves, clients still get a NONE broadcast carrying the
                // empty address.
                broadcastStatus(key, address, MPCnst.PRINTER_STATUS_NONE);
                return;
            }
            // Counts how many keys list this address, including the key being closed, so a count
            // of 1 means no other key shares it. Example: keys 1 and 2 both opened A. Closing key
            // 1 counts 2, so A stays connected and only key 1's entry is dropped.
            int linkedCount = 0;
            for (Map.Entry<Integer, Set<String>> entry : deviceAddresses.entrySet()) {
                for (String add : entry.getValue()) {
                    if (TextUtils.equals(add, address)) {
                        ++linkedCount;
                    }
                }
            }
            // only release the connection when no other key still uses this address
            if (linkedCount == 1) {
                PrinterConnection connection = printersByAddress.get(address);
                if (connection != null) {
                    connection.disconnect();
                }
                printersByAddress.remove(address);
            }
           if(stringSet!=null){
               // This can leave an empty set under the key, and later resolution treats an empty
               // set like a missing one.
               stringSet.remove(address);
               deviceAddresses.put(key, stringSet);
           }
            broadcastStatus(key, address, MPCnst.PRINTER_STATUS_NONE);
            }
        }

        @Override
        public int connectPrinterAtPort(int key, int deviceType, String address, int port) throws RemoteException {
            // An empty or null address skips all bookkeeping and falls through to the ERROR
            // broadcast at the end.
            if(!TextUtils.isEmpty(address)){
                PrinterConnection connection;
                synchronized (MPService.this) {
                // Only the map updates take the lock. The status check and connect below run after
                // it is released, so other binder calls are not held while connecting.
                connection = printersByAddress.get(address);
                if (connection == null) {
                    connection = new PrinterConnection(MPService.this, MPService.this.statusHandler);
                    printersByAddress.put(address, connection);
                }
                Set<String> stringSet = deviceAddresses.get(key);
                if (stringSet == null) {
                    stringSet = new TreeSet<>();
                }
                // The key is recorded before any connect attempt, so the address stays registered
                // even if the connect fails or the device type is rejected.
                stringSet.add(address);
                deviceAddresses.put(key, stringSet);
                }
                // A connection that is already connecting or available is left alone; its current
                // status is broadcast and returned.
                if (connection.getStatus() == MPCnst.PRINTER_STATUS_CONNECTING || connection.getStatus() == MPCnst.PRINTER_STATUS_AVAILABLE) {
                    broadcastStatus(key, address, connection.getStatus());
                    return connection.getStatus();
                } else {
                    // Only BT, USB and Wi-Fi are dispatched. DEVICE_LAN, DEVICE_NONE or any other
                    // value yields ERROR.
                    switch (deviceType) {
                        case MPCnst.DEVICE_BT:
                        case MPCnst.DEVICE_USB:
                        case MPCnst.DEVICE_WIFI:
                            return connection.connect(key, deviceType, address, port);
                        default:
                            broadcastStatus(key, address, MPCnst.PRINTER_STATUS_ERROR);
                            return MPCnst.PRINTER_STATUS_ERROR;
                    }
                }
            }
            broadcastStatus(key, address, MPCnst.PRINTER_STATUS_ERROR);
            return  MPCnst.PRINTER_STATUS_ERROR;
        }


        @Override
        public int getPrinterStatus(int key, String address) throws RemoteException {
            synchronized (MPService.this) {
            Set<String> stringSet = deviceAddresses.get(key);

            if (stringSet == null || stringSet.size() <= 0) {
                address = "";
            } else if (stringSet.size() == 1) {
                String first = stringSet.iterator().next();
                if (TextUtils.isEmpty(address) || TextUtils.equals(address, first)) {
                    address = first;
                } else {
                    address = "";
                }
            } else if (!stringSet.contains(address)) {
                address = "";
            }
            if (TextUtils.isEmpty(address)) {
                return MPCnst.PRINTER_STATUS_NONE;
            }
            PrinterConnection connection = printersByAddress.get(address);
            if (connection != null) {
                return connection.getStatus();
            }
            return MPCnst.PRINTER_STATUS_NONE;
            }
        }

        @Override
        public int printData(int key, String address, String cnt) throws RemoteException {
            PrinterConnection connection;
            synchronized (MPService.this) {
            Set<String> stringSet = deviceAddresses.get(key);
            if (stringSet == null || stringSet.size() <= 0) {
                address = "";
            } else if (stringSet.size() == 1) {
                String first = stringSet.iterator().next();
                if (TextUtils.isEmpty(address) || TextUtils.equals(address, first)) {
                    address = first;
                } else {
                    address = "";
                }
            } else if (!stringSet.contains(address)) {
                address = "";
            }
            if (TextUtils.isEmpty(address)) {
                return -1;
            }
            // The connection is looked up under the lock, but printing runs after the lock is
            // released.
            connection = printersByAddress.get(address);
            }

            if (connection != null) {
                // cnt must be Base64 text, which is decoded with DEFAULT flags; malformed input
                // makes decode throw IllegalArgumentException. The connection's print result is
                // returned as is. -1 means no address resolved or no connection exists.
                return connection.print(Base64.decode(cnt, Base64.DEFAULT));
            }
            return -1;
        }
    };
    @SuppressLint("HandlerLeak")
    private final Handler statusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            synchronized (MPService.this) {
            Set<String> stringSet = deviceAddresses.get(msg.what);
            if (stringSet != null && stringSet.size() > 0) {
                Bundle data = msg.getData();
                int status = data.getInt(MPCnst.PRINTER_STATUS, -1);
                String address = data.getString(MPCnst.PRINTER_ADDRESS, "");
                broadcastStatus(msg.what, address, status);
            }
            }
        }
    };

    /**
     * Every status this service reports, from any path, is sent through this broadcast.
     */
    private void broadcastStatus(int key, String address, int status) {
        Intent intent = new Intent(MPCnst.PRINTER_STATUS_ACTION);
        intent.putExtra(MPCnst.PRINTER_ID, key);
        intent.putExtra(MPCnst.PRINTER_ADDRESS, address);
        intent.putExtra(MPCnst.PRINTER_STATUS, status);
        sendBroadcast(intent);
    }

    /**
     * Tells the shared connection that its device of this type went away, then broadcasts NONE
     * once for each key whose set holds the address. Both maps are left intact, so the keys stay
     * registered and can connect again.
     */
    private void handleDisconnect(String address, int deviceType) {
        synchronized (MPService.this) {
        PrinterConnection connection = printersByAddress.get(address);
        if (connection != null) {
            connection.disconnect(deviceType);
        }
        for (Map.Entry<Integer, Set<String>> entry : deviceAddresses.entrySet()) {
            int key = entry.getKey();
            for (String add : entry.getValue()) {
                if (TextUtils.equals(add, address)) {
                    broadcastStatus(key, address, MPCnst.PRINTER_STATUS_NONE);
                }
            }
        }
        }
    }

    /**
     * A Bluetooth ACL connect removes the address from the reconnect queue. An ACL disconnect
     * queues the address and marks it down. A USB detach marks the device down but queues nothing.
     * The other registered actions reach the switch and are ignored.
     */
    private final BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && !TextUtils.isEmpty(action)) {
                //noinspection SwitchStatementWithoutDefaultBranch
                switch (action) {
                    case BluetoothDevice.ACTION_ACL_CONNECTED:
                        BluetoothDevice des = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        if (des != null) {
                            Log.d(logTag, String.format("%s, bluetooth connected from listener!", des.getAddress()));
                            if (reconnectThread != null) {
                                reconnectThread.removeAddress(des.getAddress());
                            }
                        }
                        break;
                    case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        if (device != null) {
                            Log.d(logTag, String.format("%s, bluetooth disconnected from listener!", device.getAddress()));
                            if (reconnectThread != null) {
                                reconnectThread.addAddress(device.getAddress());
                            }
                            handleDisconnect(device.getAddress(), MPCnst.DEVICE_BT);
                        }
                        break;
                    case UsbManager.ACTION_USB_DEVICE_DETACHED:
                        UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                        if (usbDevice != null) {
                            Log.d(logTag, String.format("%s, usb disconnected from listener!", usbDevice.getDeviceName()));
                            // The lookup uses the USB device name, so it matches only when the
                            // printer was connected with that name as its address.
                            handleDisconnect(usbDevice.getDeviceName(), MPCnst.DEVICE_USB);
                        }
                        break;
                }
            }
        }
    };

    public MPService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (reconnectThread == null) {
            reconnectThread = new ReconnectThread();
        }
        // The thread is started before the receiver is registered, so reconnectThread already
        // exists when the first connection event arrives.
        reconnectThread.start();
        // A registration failure is only printed, and the service then runs without disconnect
        // tracking.
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
            filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
            filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
            filter.addAction(UsbManager.ACTION_USB_ACCESSORY_ATTACHED);
            filter.addAction(UsbManager.ACTION_USB_ACCESSORY_DETACHED);
            filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
            filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
            registerReceiver(connectionReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Disconnects every connection and forgets all keys under the lock before unregistering.
        // stopThread only clears a flag, which run checks between 10 ms sleeps, so the thread ends
        // after its current sleep or reconnect pass.
        synchronized (MPService.this) {
        deviceAddresses.clear();
        for (Map.Entry<String, PrinterConnection> entry : printersByAddress.entrySet()) {
            entry.getValue().disconnect();
        }
        printersByAddress.clear();
        }
        try {
            unregisterReceiver(connectionReceiver);
        } catch (Exception e) {
            Log.e(logTag, e.toString());
        }
        reconnectThread.clearAddresses();
        reconnectThread.stopThread();
        super.onDestroy();
    }

    private ReconnectThread reconnectThread = null;

    /**
     * Loops: it sleeps, tries each queued address that still has a connection through
     * MPrinter.reconnectPrinter, drops those that succeed, then sleeps again. Addresses with no
     * connection stay queued until cleared or removed by an ACL connect event.
     */
    private class ReconnectThread extends Thread {
        private boolean running = false;
        /**
         * A concurrent set lets the receiver add and remove while run iterates. Its iterator is
         * weakly consistent and never throws ConcurrentModificationException.
         */
        private final ConcurrentSkipListSet<String> pendingAddresses = new ConcurrentSkipListSet<>();

        ReconnectThread() {
            running = true;
        }

        void addAddress(String address) {
            pendingAddresses.add(address);
        }

        void removeAddress(String address) {
            pendingAddresses.remove(address);
        }

        @SuppressWarnings("BusyWait")
        @Override
        public void run() {
            while (running) {
                try {
                    // i runs from 0 to 1498 in steps of 2, giving 750 sleeps of 10 ms, about 7.5
                    // s. Together with the loop after the pass, that makes roughly 15 s per cycle,
                    // while stopThread is still noticed within 10 ms.
                    for (int i = 0; i < 1500; i += 2) {
                        if (!running) {
                            return;
                        }
                        Thread.sleep(10);
                    }
                    Log.d(logTag, "check connectThread " + pendingAddresses.size());
                    //noinspection ForLoopReplaceableByForEach
                    Iterator<String> iterator = pendingAddresses.iterator();
                    while (iterator.hasNext()) {
                        String address = iterator.next();
                        PrinterConnection connection;
                        // Only the map lookup holds the service lock; the reconnect call runs
                        // without it.
                        synchronized (MPService.this) {
                            connection = printersByAddress.get(address);
                        }
                        if (connection != null) {
                            // printerKey supplies the key the connection was made for. A false
                            // result leaves the address queued for the next pass.
                            boolean rs = MPrinter.getInstance().reconnectPrinter(connection.printerKey, address);
                            Log.d(logTag, "try connect " + address + (rs ? " true" : " false"));
                            if (rs) {
                                iterator.remove();
                            }
                        }
                    }
                    for (int i = 0; i < 1500; i += 2) {
                        if (!running) {
                            return;
                        }
                        Thread.sleep(10);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        public void clearAddresses() {
            pendingAddresses.clear();
        }

        void stopThread() {
            running = false;
        }
    }
}
