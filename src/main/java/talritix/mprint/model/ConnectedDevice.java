package talritix.mprint.model;

import android.os.Parcelable;

/**
 * 已发现或已连接的打印设备
 */
public class ConnectedDevice {
    public int kind;
    public int printerIndex;
    public String name = "";
    public String alias = "";
    public String address = "";
    public String productName = "";
    public String serialNumber = "";
    public String connectType = "";
    public String category = "";
    public String model = "";
    public Parcelable device;
    public int deviceType;
    public int source;
    public int status;
    public int branch;
    public int instructType;
    public int mode;
    public int modeIns;

    public ConnectedDevice() {
    }

    public ConnectedDevice(int kind) {
        this.kind = kind;
    }
}
