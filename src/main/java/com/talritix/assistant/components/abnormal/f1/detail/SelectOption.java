/*
 * One selectable option read by Gson, which the FilterOptions getters turn into KeyValue rows.
 */
package com.talritix.assistant.components.abnormal.f1.detail;

import com.talritix.assistant.model.entity.common.BaseSugModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SelectOption extends BaseSugModel implements Serializable {

    public SelectOption() {

    }

    /**
     * 责任对象/付款对象
     */
    @SerializedName("display")
    public String display;

    /**
     * id, name and type have no annotation, so they match JSON keys of the same name.
     */
    public String id;

    public String name;

    public String type;

    @SerializedName("app_type_name")
    public String appTypeName;

    /**
     * Returns name, so any view that renders options through toString shows the name.
     */
    @Override
    public String toString() {
        return name;
    }
}
