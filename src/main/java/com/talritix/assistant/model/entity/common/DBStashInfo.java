/*
 * Stores key-value strings in the ActiveAndroid table db_stash_info, with every row scoped to the
 * uuid that PreferenceStore returns at the start of each call. Callers pass one of the KEY_
 * constants, then save, read or clear that row. All three methods use the same uuid-and-key
 * filter, so rows saved under one stored uuid become invisible once it changes.
 */
package com.talritix.assistant.model.entity.common;

import app.util.PreferenceStore;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

@Table(name = "db_stash_info")
public class DBStashInfo extends Model {
    public static final String KEY_CREATE_ORDER = "key_create_order";
    public static final String KEY_IN_STORAGE = "key_in_storage";
    public static final String KEY_KEEP_WH_ORDER = "key_keep_wh_order";
    public static final String KEY_SCAN_SIGN = "key_scan_sign";
    public static final String KEY_SUBORDER = "key_sub_order";
    public static final String KEY_UNLOAD = "key_unload";
    @Column(name = "key")
    public String key;
    @Column(name = "uuid")
    public String uuid;
    @Column(name = "value")
    public String value;

    /**
     * Deletes every row that matches the current uuid and key, not just the first.
     */
    public static void clearData(String key) {
        new Delete().from(DBStashInfo.class).where("uuid = ? and key = ?", PreferenceStore.getString("152e071200d0435c", "29119275ce27548b", "", new int[0]), key).execute();
    }

    /**
     * Returns null when no row matches; executeSingle gives at most one row.
     */
    public static DBStashInfo getLocalData(String key) {
        return (DBStashInfo) new Select().from(DBStashInfo.class).where("uuid = ? and key = ?", PreferenceStore.getString("152e071200d0435c", "29119275ce27548b", "", new int[0]), key).executeSingle();
    }

    /**
     * Overwrites the value of the first matching row if one exists, and otherwise creates the row,
     * so repeated saves under one key keep a single row.
     */
    public static void saveLocalData(String key, String value) {
        String uuid = PreferenceStore.getString("152e071200d0435c", "29119275ce27548b", "", new int[0]);
        DBStashInfo info = (DBStashInfo) new Select().from(DBStashInfo.class).where("uuid = ? and key = ?", uuid, key).executeSingle();
        if (info == null) {
            info = new DBStashInfo();
            info.uuid = uuid;
            info.key = key;
        }
        info.value = value;
        info.save();
    }
}
