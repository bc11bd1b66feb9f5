/*
 * Appends timestamped log lines to a single file on external storage, but only while a stored
 * preference flag is on. append formats the entry on the calling thread and hands it to a new
 * background thread. writeToFile creates the directory and file as needed and discards the file
 * when it grows too large. All callers share one instance through getInstance.
 */
package app.util.log;

import android.os.Environment;

import app.util.PreferenceStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileLogger {

    private Date timestamp;
    String separator = "   ";
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss   ");

    private final String logDir = Environment.getExternalStorageDirectory().getAbsoluteFile().getAbsolutePath() + "";
    private final String fileName = "manager.log";

    private FileLogger() {

    }

    /**
     * The holder class is initialised by the JVM only on the first getInstance call, so the logger
     * is created lazily and only once.
     */
    private static class InstanceHolder {
        private static final FileLogger INSTANCE = new FileLogger();
    }

    public static FileLogger getInstance() {
        return FileLogger.InstanceHolder.INSTANCE;
    }

    public void log(String tag, String message) {
        append(tag, message, "");
    }

    public void append(String tag, String message, String timestampFormat) {

        // 如果没有打开日志则返回
        if (!PreferenceStore.getBoolean("", "", false, new int[]{})) {
            return;
        }

        // A line has the shape "date time", then tag, message and the extra field, each separated
        // by three spaces and ended by a newline.
        timestamp = new Date(System.currentTimeMillis());
        final String entry = dateFormat.format(timestamp) + separator +
                tag + separator + message + separator + timestampFormat + "\n";
        // Each entry starts its own thread, so the caller never waits on file I/O; the
        // synchronized writer stops writes from interleaving, but lines from separate calls may
        // land out of order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                writeToFile(entry);
            }
        }).start();
    }

    private synchronized void writeToFile(String entry) {
        try {
            File directory = new File(logDir);
            if (!directory.exists()) {
                directory.mkdirs();
            }

            File logFile = new File(directory, fileName);

            if (!logFile.exists()) {
                try {
                    logFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                //10M
                long logFileSize = 1024 * 1024 * 10;
                // 1024*1024*10 is 10,485,760 bytes; once the file is larger, it is deleted and
                // recreated empty before this entry is appended, so earlier entries are dropped
                // rather than rotated.
                if (logFile.length() > logFileSize) {
                    try {
                        logFile.delete();
                        logFile.createNewFile();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            String info = "" + entry;
            FileOutputStream stream = new FileOutputStream(logFile, true);
            stream.write(info.getBytes());
            stream.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
