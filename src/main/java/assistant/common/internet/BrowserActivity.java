/*
 * Concrete browser screen. Its static helpers pack the title, URL, flags and request type into a
 * bundle under "default_bundle_key" and start this activity. The base class reads these values
 * back with the same keys.
 */
package assistant.common.internet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class BrowserActivity extends WebBrowserBase {

    public static void open(Context ctx, String url) {
        open(ctx, "", url, DEFAULT_FLAG);
    }

    public static void open(Context ctx, String title, String url) {
        open(ctx, title, url, DEFAULT_FLAG);
    }

    /**
     * The caller's flags replace DEFAULT_FLAG entirely rather than adding to it, so leaving out
     * FLAG_JS_ENABLED here also leaves out the plugin engine.
     */
    public static void open(Context ctx, String title, String url, int flags) {
        Bundle b = new Bundle();
        b.putString("title", title);
        b.putString("url", url);
        b.putInt("flag", flags);
        b.putInt("type", WebBrowserBase.TYPE_NORMAL);
        Intent intent = new Intent(ctx, BrowserActivity.class);
        intent.putExtra("default_bundle_key", b);
        ctx.startActivity(intent);
    }

    /**
     * TYPE_POST makes the base class send the URL's query string as the POST body instead of
     * appending it.
     */
    public static void openPost(Context ctx, String title, String url) {
        Bundle b = new Bundle();
        b.putString("title", title);
        b.putString("url", url);
        b.putInt("flag", DEFAULT_FLAG);
        b.putInt("type", WebBrowserBase.TYPE_POST);
        Intent intent = new Intent(ctx, BrowserActivity.class);
        intent.putExtra("default_bundle_key", b);
        ctx.startActivity(intent);
    }
}
