package talritix.mprint.model;

/** A printer seen over Bluetooth, USB or the LAN, or held by a printer slot. */
public class ConnectedDevice {
    /** 1 Bluetooth, 2 USB; 0 when not set. */
    public int kind;
    public int printerIndex;
    public String name;
    public String address;
    public String alias;
    public String category;
    public String productName;
    public String serialNumber;
    public String connectType;
    public String model;
    /** The BluetoothDevice or UsbDevice found. */
    public Object device;
    /** BluetoothDevice type (classic 1, LE 2, dual 3). */
    public int deviceType;
    /** Found by a scan or taken from the paired list. */
    public int source;
    public int branch;
    public int instructType;
    public int mode;
    public int modeIns;
    public int recommendedMode;
    public int currentMode;

    public ConnectedDevice() {
    }

    public ConnectedDevice(int kind) {
        this.kind = kind;
    }
}
