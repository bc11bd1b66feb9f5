/*
 * Queues H5 cache work onto a JobIntentService: one action downloads a manifest file, the other
 * downloads a list of resource files, and both write into the download_cache folder under the
 * app's files directory. The static start methods build an Intent with an action string and one
 * extra, and onHandleWork dispatches on that action to a private download method. Downloads go
 * through H5Downloader, which reports back asynchronously, so a job can end before its files have
 * arrived. Files are written with a .download suffix, and the callbacks here rename them to their
 * final name. A finished manifest is passed to ManifestManager, which may in turn enqueue the
 * file-update action for entries not yet cached.
 */
package assistant.common.internet.h5cache;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import app.config.AppConfig;

import java.io.File;
import java.util.ArrayList;

/**
 * A {@link JobIntentService} that downloads the H5 manifest and the cached
 * H5 files on a background thread.
 */
public class DownLoadIntentService extends JobIntentService {
    /**
     * onHandleWork matches the Intent's action against this and the next constant with equals, so
     * a start method and its handler must use the same string.
     */
    private static final String DOWNLOAD_MANIFEST_ACTION = "com.talritix.assistant.service.action.DOWNLOADMANIFEST";
    private static final String UPDATE_H5CACHE_ACTION = "com.talritix.assistant.service.action.ACTION_UPDATEH5CACHE";
    private static final String EXTRA_DOWNLOAD_URL = "download_url";
    private static final String EXTRA_UPDATE_FILES = "updateh5files";
    /**
     * Every Intent is enqueued under this one ID.
     */
    public static final int JOB_ID = 1;
    public static final String CACHE_DIR = "download_cache";
    /**
     * Evaluated when the class is first loaded, so AppConfig must already hold a context by then;
     * H5Downloader, H5ResourceLoader and clearCache all build paths from it.
     */
    public static final String FILES_DIR = AppConfig.getContext().getFilesDir().getPath();
    private final String logTag = "downloadservice";

    public DownLoadIntentService() {
    }

    /**
     * Starts this service on a queue to perform action with the given
     * parameters. If the service is already performing a task this action will be queued.
     *
     * @see JobIntentService
     */
    public static void startManifestDownload(Context context, String downloadUrl) {
        // The URL travels as a string extra and is read back in onHandleWork under the same key.
        Intent intent = new Intent(context, DownLoadIntentService.class);
        intent.setAction(DOWNLOAD_MANIFEST_ACTION);
        intent.putExtra(EXTRA_DOWNLOAD_URL, downloadUrl);
        enqueueIntent(context, intent);
    }

    /**
     * Removes the whole download_cache folder with everything in it; if the folder does not exist,
     * nothing happens.
     */
    public static void clearCache() {
        File cache = new File(FILES_DIR + "/" + CACHE_DIR);
        if (cache.exists()) {
            deleteRecursively(cache);
        }
    }

    /**
     * Depth-first: children are deleted before their parent because File.delete fails on a
     * non-empty folder. For a plain file, listFiles returns null and only the delete runs.
     */
    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /**
     * Starts this service on a queue to perform action with the given
     * parameters. If the service is already performing a task this action will be queued.
     *
     * @see JobIntentService
     */
    public static void startUpdateH5Cache(Context context, ArrayList<String> updateh5cache) {
        // The list goes into the Intent as a string ArrayList extra, so it is passed by value into
        // the job.
        Intent intent = new Intent(context, DownLoadIntentService.class);
        intent.setAction(UPDATE_H5CACHE_ACTION);
        intent.putStringArrayListExtra(EXTRA_UPDATE_FILES, updateh5cache);
        enqueueIntent(context, intent);
    }

    /**
     * Public so other callers can enqueue their own Intents; onHandleWork only logs actions it
     * does not know.
     */
    public static void enqueueIntent(Context context, Intent work) {
        // Use the same job ID so only one work will run at a time.
        JobIntentService.enqueueWork(context, DownLoadIntentService.class, JOB_ID, work);
    }

    /**
     * Downloads the given files into the cache directory.
     */
    private void downloadFiles(ArrayList<String> files) {
        // A null or empty list only logs a debug message and starts no request.
        if (files != null && files.size() > 0) {
            // One-element arrays let the anonymous callback change the counts, because locals
            // captured by it must be effectively final.
            final int[] success = {0};
            final int[] error = {0};
            // downloadAll starts one asynchronous request per URL and returns at once, so the
            // callbacks below run later on OkHttp threads, once per file, sharing this single
            // callback object.
            H5Downloader.getInstance().downloadAll(null, CACHE_DIR, files, new H5Downloader.DownloadCallback() {
                @Override
                public void onProgress(int i) {

                }

                @Override
                public void onSuccess(String path) {
                    // Strips the temporary suffix so the finished file gets the exact name
                    // ManifestManager and H5ResourceLoader look for, for example
                    // download_cache/app.js.download becomes download_cache/app.js.
                    if (path.endsWith(".download")) {
                        File cacheFile = new File(path);
                        if (cacheFile.exists()) {
                            cacheFile.renameTo(new File(path.replace(".download", "")));
                        }
                    }
                    success[0]++;
                }

                @Override
                public void onError(Exception e) {
                    e.printStackTrace();
                    error[0]++;
                }
            });
        } else {
            Log.d(logTag, "没有需要下载的文件！");
        }
    }

    /**
     * Downloads the manifest and refreshes the cache from it.
     */
    private void downloadManifest(final String url) {
        // A null or empty URL is only logged as a warning.
        if (!TextUtils.isEmpty(url)) {
            // The saved file is named after the text following the URL's last "/", so a URL ending
            // in /h5/manifest.json is stored as manifest.json (written first as
            // manifest.json.download).
            H5Downloader.getInstance().downloadFile(null, url, CACHE_DIR,
                    url.substring(url.lastIndexOf("/") + 1), new H5Downloader.DownloadCallback() {
                        @Override
                        public void onProgress(int i) {

                        }

                        @Override
                        public void onSuccess(String path) {
                            if (path.endsWith(".download")) {
                                File cacheFile = new File(path);
                                if (cacheFile.exists()) {
                                    // The path is updated only when the rename succeeds, so
                                    // refreshCache always receives the location where the file
                                    // actually is.
                                    if (cacheFile.renameTo(new File(path.replace(".download", "")))) {
                                        path = path.replace(".download", "");
                                    }
                                }
                            }
                            // refreshCache lists the folder of this path to decide which resources
                            // are already cached.
                            ManifestManager.getInstance().refreshCache(path);
                        }

                        @Override
                        public void onError(Exception e) {
                            e.printStackTrace();
                        }
                    });
        } else {
            Log.w(logTag, "下载地址为空！");
        }
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        final String action = intent.getAction();
        // Each action reads its own extra; an Intent missing that extra passes null, which the
        // download methods treat as nothing to do.
        if (DOWNLOAD_MANIFEST_ACTION.equals(action)) {
            final String url = intent.getStringExtra(EXTRA_DOWNLOAD_URL);
            downloadManifest(url);
        } else if (UPDATE_H5CACHE_ACTION.equals(action)) {
            ArrayList<String> files = intent.getStringArrayListExtra(EXTRA_UPDATE_FILES);
            downloadFiles(files);
        } else {
            Log.w(logTag, "Not yet implemented");
        }
    }
}
