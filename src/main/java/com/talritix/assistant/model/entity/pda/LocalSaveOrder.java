/*
 * Keeps an on-device snapshot of scanned orders per batch and scan type in the ActiveAndroid table
 * scan_local_save_order. Every method first reads a uuid from PreferenceStore under one fixed key
 * and scopes its query by it. Rows saved under one stored value are therefore not found after that
 * value changes. saveLocalData updates the matching row or creates one, storing the
 * ScanVehicleData list as Gson JSON. The two clear methods delete rows and, for types "2" and "4",
 * also remove one preference entry each.
 */
package com.talritix.assistant.model.entity.pda;

import android.text.TextUtils;

import assistant.common.utility.gson.GsonUtil;

import app.util.PreferenceStore;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.ArrayList;

@Table(name = "scan_local_save_order")
public class LocalSaveOrder extends Model {

    @Column(name = "uuid")
    public String uuid;
    @Column(name = "batch_id")
    public String batchId;
    @Column(name = "type")
    public String type;
    @Column(name = "count_type")
    public int countType;
    @Column(name = "input_type")
    public int inputType;
    /**
     * Holds the whole ScanVehicleData list serialized by GsonUtil; getLocalData returns it as JSON
     * text, not parsed.
     */
    @Column(name = "orders")
    public String orders;
    @Column(name = "ext")
    public String ext;

    /**
     * Returns the first row matching the stored uuid, batch and type, or null when none exists.
     */
    public static LocalSaveOrder getLocalData(String batchId, String type) {
        Select select = new Select();
        String uuid = PreferenceStore.get("152e071200d0435c", "29119275ce27548b", "", new int[0]);
        return (LocalSaveOrder) select.from(LocalSaveOrder.class).where("uuid = ? and batch_id = ? and type = ?", uuid, batchId, type).executeSingle();
    }

    /**
     * Works as an upsert: looking the row up first keeps one row per uuid, batch and type as long
     * as saves go through here. The key columns are only set on a new row, while count type, input
     * type, orders and ext are overwritten on every call.
     */
    public static void saveLocalData(String batchId, String type, int countType, int inputType, ArrayList<ScanVehicleData> data, String ext) {
        String uuid = PreferenceStore.get("152e071200d0435c", "29119275ce27548b", "", new int[0]);
        LocalSaveOrder localSaveOrder = (LocalSaveOrder) new Select().from(LocalSaveOrder.class).where("uuid = ? and batch_id = ? and type = ?", uuid, batchId, type).executeSingle();
        if (localSaveOrder == null) {
            localSaveOrder = new LocalSaveOrder();
            localSaveOrder.uuid = uuid;
            localSaveOrder.batchId = batchId;
            localSaveOrder.type = type;
        }
        localSaveOrder.countType = countType;
        localSaveOrder.inputType = inputType;
        localSaveOrder.orders = GsonUtil.getGson().toJson(data);
        localSaveOrder.ext = ext;
        localSaveOrder.save();
    }

    /**
     * Removes this batch's rows for the type. For type "2" or "4" it also drops a type-specific
     * preference entry; other types leave preferences untouched.
     */
    public static void clearData(String batchId, String type) {
        String uuid = PreferenceStore.get("152e071200d0435c", "29119275ce27548b", "", new int[0]);
        new Delete().from(LocalSaveOrder.class).where("uuid = ? and batch_id = ? and type = ?", uuid, batchId, type).execute();
        if (TextUtils.equals("2", type)) {
            PreferenceStore.remove("152e071200d0435c", "fb22bfb2c74f6b71", "", new int[0]);
        } else if (TextUtils.equals("4", type)) {
            PreferenceStore.remove("152e071200d0435c", "b8f0756b91afa4c1", "", new int[0]);
        }
    }

    /**
     * Like clearData, but across every batch of the given type for the stored uuid.
     */
    public static void clearAllData(String type) {
        String uuid = PreferenceStore.get("152e071200d0435c", "29119275ce27548b", "", new int[0]);
        new Delete().from(LocalSaveOrder.class).where("uuid = ? and type = ?", uuid, type).execute();
        if (TextUtils.equals("2", type)) {
            PreferenceStore.remove("152e071200d0435c", "fb22bfb2c74f6b71", "", new int[0]);
        } else if (TextUtils.equals("4", type)) {
            PreferenceStore.remove("152e071200d0435c", "b8f0756b91afa4c1", "", new int[0]);
        }
    }

}
