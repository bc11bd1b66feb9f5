/*
 * Stores the latest scan for a batch and type in the ActiveAndroid table scan_local_save_log,
 * scoped by a uuid read from PreferenceStore under a fixed key. saveLocalData deletes any existing
 * rows for the same uuid, batch link id and type before inserting, so one row per key remains
 * after a save. getLocalData reads the rows back and clearData removes them.
 */
package com.talritix.assistant.model.entity.pda;

import app.util.PreferenceStore;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "scan_local_save_log")
public class LocalSaveScanLog extends Model {

    @Column(name = "uuid")
    public String uuid;
    /**
     * The column is named b_lindk_id, and the where clauses below spell it the same way; the two
     * must match for queries to find rows.
     */
    @Column(name = "b_lindk_id")
    public String bLinkId;
    @Column(name = "type")
    public String type;
    @Column(name = "op")
    public String op;
    @Column(name = "scan_type")
    public int scanType;
    @Column(name = "scan_content")
    public String scanContent;
    @Column(name = "scan_time")
    public String scanTime;

    /**
     * Returns every row for the key as a list; right after a saveLocalData that list holds a
     * single entry.
     */
    public static List<LocalSaveScanLog> getLocalData(String bLinkId, String type) {
        Select select = new Select();
        String uuid = PreferenceStore.get("152e071200d0435c", "29119275ce27548b", "", new int[0]);
        return select.from(LocalSaveScanLog.class).where("uuid = ? and b_lindk_id = ? and type = ?", uuid, bLinkId, type).execute();
    }

    /**
     * clearData runs before the insert, so a new scan replaces the previous one for this batch and
     * type instead of adding to it.
     */
    public static void saveLocalData(String bLinkId, String type, int scanType, String scanContent, String scanTime, String op) {
        String uuid = PreferenceStore.get("152e071200d0435c", "29119275ce27548b", "", new int[0]);
        clearData(bLinkId, type);
        LocalSaveScanLog localSaveScanLog = new LocalSaveScanLog();
        localSaveScanLog.uuid = uuid;
        localSaveScanLog.bLinkId = bLinkId;
        localSaveScanLog.type = type;
        localSaveScanLog.op = op;
        localSaveScanLog.scanType = scanType;
        localSaveScanLog.scanContent = scanContent;
        localSaveScanLog.scanTime = scanTime;
        localSaveScanLog.save();
    }

    public static void clearData(String bLinkId, String type) {
        String uuid = PreferenceStore.get("152e071200d0435c", "29119275ce27548b", "", new int[0]);
        new Delete().from(LocalSaveScanLog.class).where("uuid = ? and b_lindk_id = ? and type = ?", uuid, bLinkId, type).execute();
    }

}
