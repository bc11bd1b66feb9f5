package com.talritix.assistant.components.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import assistant.common.internet.BrowserActivity;

/**
 * The app's H5 page: the code's own browser with every feature flag on (the router opens it for
 * http(s) links, putting the link under "url").
 */
public class AssBrowserActivity extends BrowserActivity {

    public static void start(Context context, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putInt("flag", FLAG_ALL);
        Intent intent = new Intent(context, AssBrowserActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
