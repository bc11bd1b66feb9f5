/*
 * Serves cached images to a WebView: loadResource returns a WebResourceResponse backed by a file
 * in the download_cache folder, or null when it does not handle the URL. Only URLs whose final
 * extension is an image type and whose host is one fixed domain or a subdomain of it are handled.
 * On a cache miss the image is fetched with HttpURLConnection and, when the caller asks, saved
 * under the URL's last path segment so later requests read it from disk.
 */
package assistant.common.internet.h5cache;

import android.net.Uri;
import android.webkit.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

public class H5ResourceLoader {
    /**
     * Lower-case and matched exactly, so an extension written in capitals is not handled.
     */
    private static final Set<String> IMAGE_EXTENSIONS = new HashSet<String>() {
        {
            add("ico");
            add("png");
            add("jpg");
            add("jpeg");
            add("gif");
        }
    };

    /**
     * Decided by URL suffix only; callers reach it only for URLs that passed isCacheableUrl, and
     * anything unmatched falls back to text/html.
     */
    private String mimeTypeOf(String url) {
        if (url.endsWith(".png")) {
            return "image/png";
        } else if (url.endsWith(".gif")) {
            return "image/gif";
        } else if (url.endsWith("jpg") || url.endsWith("jpeg")) {
            return "image/jpeg";
        } else if (url.endsWith(".ico")) {
            return "application/octet-stream";
        }
        return "text/html";
    }

    public boolean isCacheableUrl(String url) {
        // The extension is everything after the last ".", so a query string stays attached:
        // a.png?v=2 yields "png?v=2", which is not in the set.
        String extension = url.substring(url.lastIndexOf(".") + 1);
        String host = Uri.parse(url).getHost();
        // The host must equal the domain or end with a dot followed by it, so a host that only
        // ends in the same letters is refused.
        return IMAGE_EXTENSIONS.contains(extension) && host != null
                && (host.equals("talritix.com") || host.endsWith(".talritix.com"));
    }

    /**
     * When using is false, a missing image is fetched and discarded, so null is returned and
     * nothing is stored.
     */
    public WebResourceResponse loadResource(String url, boolean using) {
        if (!isCacheableUrl(url)) {
            return null;
        }

        String mimeType = mimeTypeOf(url);
        // Keyed by the URL's last path segment only, the same rule H5Downloader uses, so files
        // fetched through the manifest are found here; two URLs with the same file name share one
        // entry.
        String target = DownLoadIntentService.FILES_DIR + "/" +
                DownLoadIntentService.CACHE_DIR + "/" + url.substring(url.lastIndexOf("/") + 1);
        File cache = new File(target);
        try {
            if (!cache.exists()) {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try {
                    InputStream inputStream = connection.getInputStream();
                    try {
                        if (using) {
                            //自定义缓存位置
                            File cacheDir = new File(DownLoadIntentService.FILES_DIR + "/" + DownLoadIntentService.CACHE_DIR);
                            if (!cacheDir.mkdirs()) {
                                cacheDir.createNewFile();
                            }
                            FileOutputStream fos = new FileOutputStream(cache);
                            // Stays false if reading or writing throws, and the finally block then
                            // deletes the partial file so a truncated image is never served later.
                            boolean complete = false;
                            try {
                                byte[] bytes = new byte[2048];
                                int thisTime;
                                while ((thisTime = inputStream.read(bytes)) != -1) {
                                    fos.write(bytes, 0, thisTime);
                                }
                                fos.flush();
                                complete = true;
                            } finally {
                                fos.close();
                                if (!complete) {
                                    cache.delete();
                                }
                            }
                        }
                    } finally {
                        inputStream.close();
                    }
                } finally {
                    connection.disconnect();
                }
            }
            WebResourceResponse response = null;
            if (cache.exists()) {
                // The open file stream is handed to the response and not closed here.
                InputStream fileResource = new FileInputStream(cache);
                response = new WebResourceResponse(mimeType, "utf-8", fileResource);
            }
            return response;
        } catch (Exception e) {
            // Any failure yields null, the same result as a URL that is not handled.
            e.printStackTrace();
            return null;
        }
    }


}
