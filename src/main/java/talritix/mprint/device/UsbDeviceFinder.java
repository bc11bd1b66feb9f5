/*
 * Lists the USB devices currently attached as ConnectedDevice entries tagged "USB", each built
 * with the constructor value 2. Each entry gets the device's system name as its address, the
 * UsbDevice itself, and a product name read by reflection when that works. An empty list, never
 * null, comes back when nothing is attached.
 */
package talritix.mprint.device;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.util.Log;

import talritix.mprint.model.ConnectedDevice;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class UsbDeviceFinder {

    public static ArrayList<ConnectedDevice> findDevices(Context context) {
        // 获取USB设备
        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> deviceList = manager.getDeviceList();
        Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
        int size = deviceList.size();
        ArrayList<ConnectedDevice> usbData = new ArrayList<>();
        if (size > 0) {
            while (deviceIterator.hasNext()) {
                UsbDevice usbDevice = deviceIterator.next();
                ConnectedDevice data = new ConnectedDevice(2);
                try {
                    Class clz = usbDevice.getClass();
                    // getProductName is looked up by reflection. If the lookup or the call fails,
                    // the exception is only logged, productName keeps its default, and the device
                    // is still added.
                    Method method_getProductName = clz.getDeclaredMethod("getProductName");
                    data.productName = (String) method_getProductName.invoke(usbDevice);

                } catch (Exception e) {
                    Log.d("USBUtils", e.toString());
                }
                // The device name is the key UsbManager uses in getDeviceList, and it serves here
                // as the address.
                data.address = usbDevice.getDeviceName();
                data.device = usbDevice;
                data.connectType = "USB";
                usbData.add(data);
            }
        }

        return usbData;
    }
}
