/*
 * Derives size limits from the device's total RAM, which is read once through ActivityManager and
 * cached in megabytes. The image cache size and the page size each step up at 1000 and 2000 MB.
 */
package com.talritix.assistant.util;

import android.app.ActivityManager;
import android.content.Context;

import app.config.AppConfig;

public class DeviceMemory {

    public static long totalMemoryMb;

    public static long getTotalMemoryMb() {
        if (totalMemoryMb == 0) {
            ActivityManager activityManager = (ActivityManager) AppConfig.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            // Divides by 1,000,000, so 3,900,000,000 bytes gives 3900 MB, which falls in the top
            // tier (cache 500, page 2000). A result of 0 leaves the field at 0, so the next call
            // queries again.
            totalMemoryMb = memoryInfo.totalMem > 0 ? memoryInfo.totalMem / 1000000 : 0;
        }
        return totalMemoryMb;
    }

    public static int getImageCacheSizeMb() {
        if (getTotalMemoryMb() <= 1000) {
            return 50;
        } else if (getTotalMemoryMb() <= 2000) {
            return 300;
        } else {
            return 500;
        }

    }

    /** Rows a scan screen fetches at once: more on devices with more memory. */
    public static int getPageSize() {
        if (getTotalMemoryMb() <= 1000) {
            return 500;
        } else if (getTotalMemoryMb() <= 2000) {
            return 1000;
        } else {
            return 2000;
        }
    }
}
