// Stand-in for the Baidu location SDK (not served by a registry): request options, kept as set.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    private int scanSpan;

    public int getScanSpan() { return scanSpan; }
    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }
    /**
     * Every setter from here on ignores its argument, whereas the Baidu SDK uses each one to shape
     * its requests.
     */
    public void setLocationMode(LocationMode mode) { }
    public void setCoorType(String coorType) { }
    public void setOpenGps(boolean openGps) { }
    public void setIsNeedAddress(boolean need) { }
    public void setIsNeedLocationDescribe(boolean need) { }
    public void setIsNeedLocationPoiList(boolean need) { }
    public void setProdName(String name) { }
    public void setLocationNotify(boolean notify) { }
    public void setIgnoreKillProcess(boolean ignore) { }
    public void SetIgnoreCacheException(boolean ignore) { }
    public void setEnableSimulateGps(boolean enable) { }
    public void setOpenAutoNotifyMode(int minTimeInterval, int minDistance, int sensitivity) { }
}
