// Stand-in for Huawei's scan kit (HMS, not served by any registry): one decoded code.
package com.huawei.hms.ml.scan;

public class HmsScan extends HmsScanBase {
    public String getOriginalValue() {
        return "";
    }
}
