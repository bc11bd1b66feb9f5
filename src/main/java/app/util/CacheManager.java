package app.util;

import android.content.Context;

import java.io.File;

/**
 * Folders of the app's caches by type: 4 web page files (the folder the H5 downloader fills),
 * 6 downloaded images, 8 data that web pages store.
 */
public class CacheManager {

    public static final int TYPE_H5 = 4;
    public static final int TYPE_IMAGE = 6;
    public static final int TYPE_WEB_STORAGE = 8;

    private static CacheManager instance;
    private final Context context;

    private CacheManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheManager(context);
        }
        return instance;
    }

    /** The folder for a cache type, created when missing. */
    public File getDir(int type) {
        File dir;
        if (type == TYPE_H5) {
            dir = new File(context.getFilesDir(), "download_cache");
        } else if (type == TYPE_IMAGE) {
            dir = new File(context.getCacheDir(), "images");
        } else if (type == TYPE_WEB_STORAGE) {
            dir = new File(context.getFilesDir(), "web_storage");
        } else {
            dir = new File(context.getCacheDir(), "cache_" + type);
        }
        dir.mkdirs();
        return dir;
    }

    public File getCacheDir(int type) {
        return getDir(type);
    }

    /** Bytes held in the folder of a cache type. */
    public long getCacheSize(int type) {
        return size(getDir(type));
    }

    public void clearH5Cache() {
        clear(getDir(TYPE_H5));
    }

    public void clearImageCache() {
        clear(getDir(TYPE_IMAGE));
    }

    private static long size(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long total = 0;
        for (File child : children) {
            total += size(child);
        }
        return total;
    }

    private static void clear(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            clear(child);
            child.delete();
        }
    }
}
