/*
 * Turns a downloaded manifest into a list of files still to fetch. refreshCache parses the
 * manifest into a name-to-path map, compares the last segment of each path with the file names
 * already present in the manifest's own folder, and builds full URLs from AppConfig's base URL for
 * those missing. These are enqueued as an update job on DownLoadIntentService, whose downloads
 * land back in that same folder. The map is a singleton field, filled by parsing and emptied at
 * the end of each refresh.
 */
package assistant.common.internet.h5cache;

import android.util.Log;

import app.config.AppConfig;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

class ManifestManager {
    private static ManifestManager instance;
    /**
     * Created on the first call and reused afterwards.
     */
    public static ManifestManager getInstance() {
        if (instance == null) {
            instance = new ManifestManager();
        }
        return instance;
    }

    /**
     * Lists names of regular files only, without subfolders; returns null when the path is missing
     * or not a folder, which containsFile treats as an empty list so every entry counts as
     * missing.
     */
    private List<String> listFileNames(String dir) {
        File[] files = new File(dir).listFiles();
        if (files == null) return null;
        List<String> results = new ArrayList<>();
        for (File file : files) {
            if (file.isFile()) {
                results.add(file.getName());
            }
        }
        return results;
    }

    /**
     * Keyed by the manifest's left-hand names; a repeated key keeps the value from the later line.
     */
    private final HashMap<String, String> manifest = new HashMap<>();
    /**
     * Reads the manifest line by line rather than as JSON: each line is split on ":" and the text
     * between the first and last quote of the first two parts is kept. For a line "\"app.js\":
     * \"/h5/app.js\"," the key is app.js and the value /h5/app.js. A line whose first two parts do
     * not each hold a pair of quotes, such as one whose value contains ":", is skipped.
     */
    private void parseManifest(String manifestPath) {
        File manifest = new File(manifestPath);
        try {
            InputStream manifestInput = new FileInputStream(manifest);
            BufferedInputStream bis = new BufferedInputStream(manifestInput);
            BufferedReader br = new BufferedReader(new InputStreamReader(bis, Charset.forName("UTF-8")));
            String line = br.readLine();
            while (line != null) {
                String[] items = line.split(":");
                // A line with no ":", such as a lone brace, gives one part and is skipped.
                if (items.length > 1) {
                    int keyStart = items[0].indexOf("\"") + 1;
                    int keyEnd = items[0].lastIndexOf("\"");
                    int valueStart = items[1].indexOf("\"") + 1;
                    int valueEnd = items[1].lastIndexOf("\"");
                    // Without a quote, the start index is -1 + 1 = 0 and the end index -1, so the
                    // check fails and the line is skipped.
                    if (keyEnd >= keyStart && valueEnd >= valueStart) {
                        String key = items[0].substring(keyStart, keyEnd);
                        String value = items[1].substring(valueStart, valueEnd);
                        this.manifest.put(key, value);
                    }
                }
                line = br.readLine();
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshCache(String manifestPath) {
        parseManifest(manifestPath);
        if (manifest.size() > 0) {
            Set<String> resources = manifest.keySet();
            Iterator<String> iterator = resources.iterator();
            // The folder part of the manifest path, so .../download_cache/manifest.json is
            // compared against the files in .../download_cache.
            List<String> fileNames = listFileNames(manifestPath.substring(0, manifestPath.lastIndexOf("/")));
            ArrayList<String> updateFiles = new ArrayList<>();
            String host = AppConfig.getBaseUrl();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String uri = manifest.get(key);
                // Only the presence of a file with the same name is checked, so a changed resource
                // that keeps its name is not downloaded again.
                if (!containsFile(uri.substring(uri.lastIndexOf("/") + 1), fileNames)) {
                    // The leading "/" is dropped before joining: with a base URL "B/" and a path
                    // "/h5/app.js" the result is "B/h5/app.js", the same as for "h5/app.js".
                    if (uri.startsWith("/")) {
                        updateFiles.add(host + uri.substring(1));
                    } else {
                        updateFiles.add(host + uri);
                    }
                }
            }
            // resources is a view of the map's keys, so clearing it empties the map and the next
            // manifest starts from nothing.
            resources.clear();
            if (updateFiles.size() > 0) {
                DownLoadIntentService.startUpdateH5Cache(AppConfig.getContext(), updateFiles);
            } else {
                Log.d("loadmanifest", "没有需要下载的文件！");
            }
        }
    }

    /**
     * Exact, case-sensitive comparison by linear scan; a null list or name gives false.
     */
    private boolean containsFile(String name, List<String> fileNames) {
        if (fileNames != null && name != null) {
            for (int i = 0; i < fileNames.size(); i++) {
                if (fileNames.get(i).equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }
}
