/*
 * Serializable payment order, so it can travel in a Bundle between threads; its strings default to
 * empty, but payExtra defaults to null.
 */
package assistant.common.pay;

import java.io.Serializable;

public class PayRequest implements Serializable {
    public int payType = 0;
    public String appId = "";
    public String partnerId = "";
    public String prePayId = "";
    public String nonceStr = "";
    public String timestamp = "";
    public String packageX = "";
    public String signString = "";
    public String signType = "";
    public String sign = "";
    public String title = "";
    public String url = "";
    public String payExtra = null;
}
