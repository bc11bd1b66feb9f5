/*
 * Persists four long timestamps in the private "config" SharedPreferences file: a start and end
 * for the examine filter and a start and end for the log filter. A lazily created singleton holds
 * the preferences and one shared editor. Each setter writes one key and commits at once. Each
 * getter reads its key back and returns 0 when the key is absent. clearFilters writes 0 to all
 * four keys, so a cleared filter reads the same as one that was never set.
 */
package com.talritix.assistant.config;

import android.content.SharedPreferences;
import app.config.AppConfig;

/**
 * 改单筛选条件偏好存储
 */
public class ChangeOrderFilterPrefs {

    private static ChangeOrderFilterPrefs instance = null;

    /**
     * Opened when the single instance is built, so AppConfig.getContext() has to return a Context
     * before the first getInstance call.
     */
    SharedPreferences prefs = AppConfig.getContext().getSharedPreferences("config", android.content.Context.MODE_PRIVATE);
    /**
     * One editor serves every setter; commit() writes synchronously and its boolean result is
     * ignored here.
     */
    SharedPreferences.Editor editor = prefs.edit();

    private ChangeOrderFilterPrefs() {
    }

    public static ChangeOrderFilterPrefs getInstance() {
        if (instance == null) {
            instance = new ChangeOrderFilterPrefs();
        }
        return instance;
    }

    /**
     * 保存审批结束时间
     *
     * @param filterEndTime 结束时间戳
     */
    public void setExamineFilterEndTime(long filterEndTime) {
        // The key strings in the setters and getters must match exactly, spelling included, or a
        // getter falls back to 0.
        editor.putLong("changOrderExamineFilterEndTime", filterEndTime).commit();
    }

    public void setExamineFilterStartTime(long filterStartTime) {
        editor.putLong("changOrderExamineFilterStartTime", filterStartTime).commit();
    }

    public long getExamineFilterStartTime() {
        return prefs.getLong("changOrderExamineFilterStartTime", 0);
    }

    public void setLogFilterStartTime(long filterStartTime) {
        editor.putLong("changOrderLogFilterStartTime", filterStartTime).commit();
    }

    public long getLogFilterStartTime() {
        return prefs.getLong("changOrderLogFilterStartTime", 0);
    }

    /**
     * 清除筛选条件
     */
    public void clearFilters() {
        // Each call commits on its own, so clearing takes four writes; zero is stored rather than
        // the keys being removed.
        setExamineFilterStartTime(0);
        setExamineFilterEndTime(0);
        setLogFilterStartTime(0);
        setLogFilterEndTime(0);
    }

    public long getExamineFilterEndTime() {
        return prefs.getLong("changOrderExamineFilterEndTime", 0);
    }

    public void setLogFilterEndTime(long filterEndTime) {
        editor.putLong("changOrderLogFilterEndTime", filterEndTime).commit();
    }

    public long getLogFilterEndTime() {
        return prefs.getLong("changOrderLogFilterEndTime", 0);
    }
}
