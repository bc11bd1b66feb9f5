/*
 * Downloads URLs into a folder under the app's files directory through one shared OkHttpClient
 * held by a lazily created singleton. Each download is an asynchronous OkHttp call whose body is
 * streamed into a file named after the given name plus .download; progress, success or failure is
 * reported through DownloadCallback on OkHttp's callback thread. downloadAll only loops
 * downloadFile over a list, so its requests run at the same time and one callback receives the
 * events of every file.
 */
package assistant.common.internet.h5cache;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

class H5Downloader {

    private Context context;
    /**
     * A single client for all calls, so they share its connection pool and dispatcher.
     */
    private final OkHttpClient httpClient = new OkHttpClient();

    private H5Downloader() {
    }

    /**
     * mkdirs returns false when the folder already exists, and createNewFile then leaves an
     * existing folder as it is; the absolute path is returned either way.
     */
    private String ensureDirectory(String dirName) throws IOException {
        File dir = new File(DownLoadIntentService.FILES_DIR + "/", dirName);
        if (!dir.mkdirs()) {
            dir.createNewFile();
        }
        return dir.getAbsolutePath();
    }

    private static H5Downloader instance;

    /**
     * Created on the first call and reused afterwards.
     */
    public static H5Downloader getInstance() {
        if (instance == null) {
            instance = new H5Downloader();
        }
        return instance;
    }

    public void downloadAll(Context context, String destination, ArrayList<String> files, H5Downloader.DownloadCallback callback) {
        if (files != null && files.size() > 0) {
            for (int i = 0; i < files.size(); i++) {
                String url = files.get(i);
                // Each file is named after the text following its URL's last "/", the same rule
                // H5ResourceLoader uses to find it again.
                downloadFile(context, url, destination, url.substring(url.lastIndexOf("/") + 1), callback);
            }
        }
    }

    /**
     * Returns as soon as the call is queued; the result arrives only through the callback.
     */
    public void downloadFile(Context context, String url, String destination, String fileName, final DownloadCallback callback) {
        this.context = context;
        Request request = new Request.Builder()
                .url(url)
                .build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buffer = new byte[2048];
                int len;
                FileOutputStream fos = null;
                String filePath = ensureDirectory(destination);
                try {
                    // A non-2xx status closes the response and becomes an IOException carrying the
                    // code, which the catch below passes to onError.
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException("HTTP " + response.code());
                    }
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    // The .download suffix keeps an unfinished file from matching the exact names
                    // checked by ManifestManager and H5ResourceLoader; renaming it is left to the
                    // callback.
                    File file = new File(filePath, getFileName(fileName) + ".download");
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                        sum += len;
                        // Percentage of bytes written, truncated: with total 10000 and sum 2048
                        // this is 20.48, reported as 20.
                        int progress = (int) (sum * 1.0f / total * 100);
                        callback.onProgress(progress);
                    }
                    fos.flush();
                    // Reports the temporary .download path, not a final name.
                    callback.onSuccess(file.getPath());
                } catch (Exception e) {
                    callback.onError(e);
                } finally {
                    // Each stream is closed separately so a failure closing one still lets the
                    // other close; close errors are ignored.
                    try {
                        if (is != null) is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null) fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    @NonNull
    public String getFileName(String fileName) {
        return fileName;
    }

    public interface DownloadCallback {
        void onProgress(int progress);

        void onSuccess(String successPath);

        void onError(Exception e);
    }

}
