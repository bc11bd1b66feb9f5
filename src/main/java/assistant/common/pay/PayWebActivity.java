/*
 * Browser activity for a web payment page. start packs the title, URL and pay request into a
 * bundle under default_bundle_key, and onCreate reads the request back. The page calls closeSelf
 * through the wst interface, which posts a PayResult on RxBus, marked successful only for result
 * 0, and then closes the activity.
 */
package assistant.common.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import assistant.common.internet.WebBrowserBase;

import com.talritix.rxbus.RxBus;

public class PayWebActivity extends WebBrowserBase {

    private PayRequest payRequest;

    @JavascriptInterface
    public void closeSelf(final int result) {
        // Methods called from page scripts do not run on the UI thread, so the result is built and
        // posted, and finish is called, from a Runnable on that thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PayResult payRet = new PayResult();
                payRet.isSuccess = (result == 0);
                if (payRequest != null) {
                    payRet.payType = payRequest.payType;
                    payRet.payExtra = payRequest.payExtra;
                }
                RxBus.getDefault().post(payRet);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payRequest = (PayRequest) getBundle().getSerializable("payReq");
    }

    public static void start(Activity a, String title, String url, PayRequest payReq) {
        Bundle b = new Bundle();
        b.putString("title", title);
        b.putString("url", url);
        b.putSerializable("payReq", payReq);
        b.putInt("flag", Integer.MAX_VALUE);
        Intent i = new Intent(a, PayWebActivity.class);
        i.putExtra("default_bundle_key", b);
        a.startActivity(i);
    }

    @Override
    protected void initWebPlugins(WebView webView) {
        // From API 17 on, only methods annotated with @JavascriptInterface, here closeSelf, are
        // visible to page scripts; below that the interface is not added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.addJavascriptInterface(this, "wst");
        }
    }

}
