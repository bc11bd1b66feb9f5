/*
 * Models one entry of a filter menu that can hold nested child entries, with flags for enabled,
 * chosen and having children, and can be sent through an Android Parcel. Most setters return the
 * same object so calls can be chained, and setOptions(List) keeps hasChild in step with the child
 * list. The Parcel constructor reads fields in the same order that writeToParcel writes them, and
 * child entries are written and rebuilt recursively through CREATOR.
 */
package com.talritix.library.widget.menu.filter.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MOption implements Parcelable {
    private int id = 0;
    private String name = "";
    private String value = "";
    private boolean hasEnable = true;
    private boolean hasChoose = false;
    private boolean hasChild = false;
    /**
     * Starts as an empty list rather than null, but setOptions replaces it with whatever list is
     * passed, null included.
     */
    private List<MOption> options = new ArrayList<>();
    private ArrayList<String> groupVals = new ArrayList<>();

    public MOption(String name) {
        this.name = name;
    }

    public MOption(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public MOption(int id, String name, String value) {
        this.id = id;
        this.name = name;
        this.value = value;
    }

    /**
     * Returns the held list itself, so changes the caller makes to it show up in this option and
     * in what writeToParcel writes.
     */
    public ArrayList<String> getGroupVals() {
        return groupVals;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<MOption> getOptions() {
        return options;
    }

    public String getValue() {
        return value;
    }

    public boolean isHasChild() {
        return hasChild;
    }

    public boolean isHasChoose() {
        return hasChoose;
    }

    public boolean isHasEnable() {
        return hasEnable;
    }

    /**
     * Unlike the other setters this one returns nothing, so it cannot be chained.
     */
    public void setGroupVals(ArrayList<String> groupVals) {
        this.groupVals = groupVals;
    }

    public MOption setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
        return this;
    }

    public MOption setHasChoose(boolean hasChoose) {
        this.hasChoose = hasChoose;
        return this;
    }

    public MOption setHasEnable(boolean hasEnable) {
        this.hasEnable = hasEnable;
        return this;
    }

    public MOption setId(int id) {
        this.id = id;
        return this;
    }

    public MOption setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * hasChild is recomputed from the new list: null or empty gives false, one or more children
     * gives true. This overrides any earlier setHasChild call.
     */
    public MOption setOptions(List<MOption> options) {
        this.options = options;
        this.hasChild = options != null && options.size() > 0;
        return this;
    }

    public MOption setValue(String value) {
        this.value = value;
        return this;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.value);
        // hasEnable is written, so an option rebuilt from a parcel keeps its enabled state.
        dest.writeByte(this.hasEnable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasChoose ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasChild ? (byte) 1 : (byte) 0);
        // Each child is written through its own writeToParcel, so a whole tree of options goes
        // into the parcel.
        dest.writeTypedList(this.options);
        dest.writeStringList(this.groupVals);
    }

    /**
     * Must read in exactly the order writeToParcel writes: id, name, value, the three flags as
     * bytes, the children, then groupVals. A change to one side without the other would shift
     * every later field.
     */
    protected MOption(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.value = in.readString();
        this.hasEnable = in.readByte() != 0;
        this.hasChoose = in.readByte() != 0;
        this.hasChild = in.readByte() != 0;
        this.options = in.createTypedArrayList(MOption.CREATOR);
        this.groupVals = in.createStringArrayList();
    }

    public static final Creator<MOption> CREATOR = new Creator<MOption>() {
        @Override
        public MOption createFromParcel(Parcel source) {
            return new MOption(source);
        }

        @Override
        public MOption[] newArray(int size) {
            return new MOption[size];
        }
    };

    /**
     * Unlike setOptions(List), this only sets the hasChild flag and leaves the child list as it
     * is.
     */
    public MOption setOptions(Boolean hasChild) {
        this.hasChild = hasChild;
        return this;
    }
}
