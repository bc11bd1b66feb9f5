/*
 * Gives a web page a small key/value store kept in one file per page host. The file is named by
 * the MD5 hex of host plus ".data" under a cache directory, and setHost fills in host from the
 * page URL. handleAction parses params, reads the whole file into a JSONObject, then for
 * "setItem", "getItem" or "removeItem" changes or queries it; the two changing actions rewrite the
 * file with the full object. Any other action, empty params or a missing activity fall through to
 * the base class.
 */
package com.talritix.assistant.components.web.jsbridge;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.util.CacheManager;
import app.util.CryptoUtils;

import assistant.common.internet.webplugin.engine.BasePlugin;
import assistant.common.internet.webplugin.engine.BridgeCallback;
import assistant.common.internet.webplugin.engine.WebPluginHost;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class StoragePlugin extends BasePlugin {
    /**
     * Host part of the page URL; its hash picks the data file, so pages on different hosts get
     * separate stores and pages on one host share one.
     */
    private String host = "";

    public StoragePlugin(WebPluginHost webHost) {
        super(webHost);
        setPluginName("Storage");
    }

    private void writeData(String jsonStr) {
        // Opening a FileOutputStream truncates the file, so each write replaces the whole store
        // with jsonStr.
        File file = new File(CacheManager.getInstance(pluginHost.getActivity()).getDir(8), CryptoUtils.md5Hex(host) + ".data");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try {
            OutputStreamWriter write = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8);
            write.write(jsonStr, 0, jsonStr.length());
            write.flush();
            write.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean handleAction(String action, String params, BridgeCallback callback) {
        Activity activity = pluginHost.getActivity();
        try {
            JSONObject json = new JSONObject(params);
            // Empty params "{}" skip every action and go to the base class; a null activity does
            // the same, since the cache directory is found through it.
            if (activity != null && json.length() > 0) {
                JSONObject all = new JSONObject();
                try {
                    // An empty or unreadable file makes the constructor throw, leaving all as the
                    // empty object above, so the first setItem starts a new store.
                    all = new JSONObject(readData());
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                Log.d("StoragePlugin", all.toString());
                if (TextUtils.equals(action, "setItem")) {
                    try {
                        // optString turns a missing name or value into an empty string and a
                        // number into its text; e.g. {"name":"n","value":5} stores "5".
                        all.put(json.optString("name", ""), json.optString("value", ""));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        JSONObject out = new JSONObject();
                        out.put("result", "1");
                        // writeData catches its own exceptions, so this branch replies "1" and
                        // returns true whatever the write does.
                        callback.onSuccess(out.toString());
                        writeData(all.toString());
                        return true;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (TextUtils.equals(action, "getItem")) {
                    try {
                        // An absent name gives an empty value; the reply echoes the requested
                        // name, e.g. {"name":"n","value":"5"}.
                        String value = all.optString(json.optString("name", ""), "");

                        JSONObject out = new JSONObject();
                        out.put("name", json.optString("name", ""));
                        out.put("value", value);
                        callback.onSuccess(out.toString());
                        return true;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (TextUtils.equals(action, "removeItem")) {
                    // Removing an absent name leaves the object unchanged, yet the file is still
                    // rewritten and "1" returned.
                    all.remove(json.optString("name", ""));

                    try {
                        JSONObject out = new JSONObject();
                        out.put("result", "1");
                        callback.onSuccess(out.toString());
                        writeData(all.toString());
                        return true;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.handleAction(action, params, callback);
    }

    public void setHost(String host) {
        Uri uri = Uri.parse(host);
        String urlHost = uri.getHost();
        this.host = urlHost;
    }

    private String readData() {
        // Same path rule as writeData, so reads and writes meet in one file; a missing file is
        // first created empty.
        File file = new File(CacheManager.getInstance(pluginHost.getActivity()).getDir(8), CryptoUtils.md5Hex(host) + ".data");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        StringBuilder builder = new StringBuilder();

        try {
            InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8);
            BufferedReader reader = new BufferedReader(inputStreamReader);
            String line;
            // readLine drops line breaks, so lines are joined with none; writeData stores the
            // compact one-line output of JSONObject.toString, so nothing is lost.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String jsonStr = builder.toString();

        return jsonStr;
    }

}
