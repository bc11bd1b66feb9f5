/*
 * Small file helpers: one makes a directory tree, one copies an asset out to a file.
 */
package lib.base.common.io;

import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    public static boolean createDir(String path) {
        File dir = new File(path);
        // True when the directory already exists or was created; false when path names a file or
        // mkdirs fails.
        return dir.isDirectory() || dir.mkdirs();
    }

    /** Copies an asset to a file; an existing file is kept unless overwrite is set. */
    public static void copyFromAssets(AssetManager assets, String name, String dest, boolean overwrite) throws IOException {
        File out = new File(dest);
        if (out.exists() && !overwrite) {
            return;
        }
        // The asset opens first, so a missing asset throws before dest is created or truncated;
        // dest's parent directory must already exist.
        try (InputStream in = assets.open(name); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
        }
    }
}
