/*
 * Carries one route node's company, contact, address, fee amounts, paid flags and route data
 * between screens, either through Java serialization or an Android Parcel. Gson fills the
 * annotated fields from JSON. writeToParcel and the Parcel constructor must handle the same fields
 * in the same order, since a Parcel holds values by position and not by name. The nested
 * NodeAddress follows the same Parcel pattern and can also turn itself back into a JSONObject for
 * requests.
 */
package com.talritix.assistant.model.entity.pda;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import assistant.common.internet.JsonBuilder;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class BscFeeInfoBean implements Serializable, Parcelable {
    /**
     * Writes fields in the exact sequence that the Parcel constructor reads them. Adding, removing
     * or reordering a write without the matching read shifts every later value, so for example
     * bBillingF would come back holding bFuelCardF's text.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.companyId);
        dest.writeString(this.companyName);
        dest.writeString(this.nodeName);
        dest.writeString(this.nodeType);
        dest.writeString(this.addrRemark);
        dest.writeString(this.contractPhone);
        dest.writeString(this.contractor);
        dest.writeString(this.nodeDistance);
        // Parcel has no boolean write here, so the flag goes out as byte 1 or 0 and the
        // constructor turns any non-zero byte back into true.
        dest.writeByte((byte) (this.nodeAddressEdited ? 1 : 0));
        // A null nodeAddress is written as a null marker, and readParcelable then gives null back,
        // so callers must still null-check it after the round trip.
        dest.writeParcelable(this.nodeAddress, flags);
        dest.writeString(this.bBillingF);
        dest.writeString(this.bFuelCardF);
        dest.writeString(this.bReceiptF);
        dest.writeString(this.bArrF);
        dest.writeString(this.bInfoF);
        dest.writeString(this.bInsurF);
        dest.writeString(this.bLocTrF);
        dest.writeString(this.bLocMiscF);
        dest.writeString(this.bRmtUnloadF);
        dest.writeString(this.bRmtMiscF);
        dest.writeString(this.bRmtLandingF);
        dest.writeString(this.planArrT);
        // Pairs with createStringArrayList in the constructor; a null list round-trips as null,
        // and a non-null one comes back as an ArrayList.
        dest.writeStringList(this.disable);
        // The eight paid ints follow the strings in a fixed order, which the constructor's readInt
        // calls repeat one for one.
        dest.writeInt(this.bBillingFPaid);
        dest.writeInt(this.bFuelCardFPaid);
        dest.writeInt(this.bInsurFPaid);
        dest.writeInt(this.bInfoFPaid);
        dest.writeInt(this.bLocTrFPaid);
        dest.writeInt(this.bLocMiscFPaid);
        dest.writeInt(this.bRmtUnloadFPaid);
        dest.writeInt(this.bRmtMiscFPaid);
        dest.writeString(this.routeId);
        // lineNodeArray has no JSON mapping of its own, but it is still written here, so a value
        // set in code survives passing through a Parcel.
        dest.writeString(this.lineNodeArray);
        dest.writeString(this.type);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Address of a node, parsed by Gson into snake_case keys and also Parcelable and Serializable,
     * so a BscFeeInfoBean holding one can go through either path.
     */
    public static class NodeAddress implements Serializable, Parcelable {

        @SerializedName("id")
        public String id;
        @SerializedName("province")
        public String province;
        @SerializedName("city")
        public String city;
        @SerializedName("adcode")
        public String adcode;
        @SerializedName("street")
        public String street;
        @SerializedName("district")
        public String district;
        @SerializedName("geo_poi")
        public String geoPoi;
        @SerializedName("poi")
        public String poi;
        @SerializedName("show_val")
        public String showVal;

        /**
         * Builds a JSONObject holding only the fields that are neither null nor empty, under the
         * same snake_case keys Gson reads. For example, with only city "X" and poi "Y" set, the
         * result has just the keys "city" and "poi"; the other keys are left out rather than sent
         * as empty strings.
         */
        public JSONObject toJsonObject() {
            JsonBuilder jb = new JsonBuilder();

            if (!TextUtils.isEmpty(id)) {
                jb.put("id", id);
            }
            if (!TextUtils.isEmpty(province)) {
                jb.put("province", province);
            }
            if (!TextUtils.isEmpty(city)) {
                jb.put("city", city);
            }
            if (!TextUtils.isEmpty(adcode)) {
                jb.put("adcode", adcode);
            }
            if (!TextUtils.isEmpty(street)) {
                jb.put("street", street);
            }
            if (!TextUtils.isEmpty(district)) {
                jb.put("district", district);
            }
            if (!TextUtils.isEmpty(geoPoi)) {
                jb.put("geo_poi", geoPoi);
            }
            if (!TextUtils.isEmpty(poi)) {
                jb.put("poi", poi);
            }
            if (!TextUtils.isEmpty(showVal)) {
                jb.put("show_val", showVal);
            }

            return jb.getJson();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order of these writes must match the reads in the Parcel constructor below.
            dest.writeString(this.id);
            dest.writeString(this.province);
            dest.writeString(this.city);
            dest.writeString(this.adcode);
            dest.writeString(this.street);
            dest.writeString(this.district);
            dest.writeString(this.geoPoi);
            dest.writeString(this.poi);
            dest.writeString(this.showVal);
        }

        public NodeAddress() {
        }

        protected NodeAddress(Parcel in) {
            this.id = in.readString();
            this.province = in.readString();
            this.city = in.readString();
            this.adcode = in.readString();
            this.street = in.readString();
            this.district = in.readString();
            this.geoPoi = in.readString();
            this.poi = in.readString();
            this.showVal = in.readString();
        }

        /**
         * The Parcel framework looks up this field by name to rebuild NodeAddress objects and
         * arrays; readParcelable in the outer constructor relies on it.
         */
        public static final Creator<NodeAddress> CREATOR = new Creator<NodeAddress>() {
            @Override
            public NodeAddress createFromParcel(Parcel source) {
                return new NodeAddress(source);
            }

            @Override
            public NodeAddress[] newArray(int size) {
                return new NodeAddress[size];
            }
        };
    }

    /**
     * Starts as an empty string, so a JSON response without "company_id" leaves "" here. The
     * Parcel constructor overwrites it with whatever was written, which may be null.
     */
    @SerializedName("company_id")
    public String companyId = "";
    @SerializedName("company_name")
    public String companyName;
    @SerializedName("node_name")
    public String nodeName;
    @SerializedName("node_type")
    public String nodeType;
    @SerializedName("addr_remark")
    public String addrRemark;
    @SerializedName("contract_phone")
    public String contractPhone;
    @SerializedName("contractor")
    public String contractor;
    @SerializedName("node_distance")
    public String nodeDistance;
    @SerializedName("node_address_edited")
    public boolean nodeAddressEdited;
    @SerializedName("node_address")
    public NodeAddress nodeAddress;
    @SerializedName("b_billing_f")
    public String bBillingF;
    @SerializedName("b_fuel_card_f")
    public String bFuelCardF;
    @SerializedName("b_receipt_f")
    public String bReceiptF;
    @SerializedName("b_arr_f")
    public String bArrF;
    @SerializedName("b_info_f")
    public String bInfoF;
    @SerializedName("b_insur_f")
    public String bInsurF;
    @SerializedName("b_loc_tr_f")
    public String bLocTrF;
    @SerializedName("b_loc_misc_f")
    public String bLocMiscF;
    @SerializedName("b_rmt_unload_f")
    public String bRmtUnloadF;
    @SerializedName("b_rmt_misc_f")
    public String bRmtMiscF;
    @SerializedName("b_rmt_landing_f")
    public String bRmtLandingF;
    @SerializedName("plan_arr_t")
    public String planArrT;
    /**
     * Gson builds this list from a JSON string array; it stays null when the key is absent.
     */
    @SerializedName("disable")
    public List<String> disable;
    @SerializedName("b_billing_f_paid")
    public int bBillingFPaid;
    @SerializedName("b_fuel_card_f_paid")
    public int bFuelCardFPaid;
    @SerializedName("b_insur_f_paid")
    public int bInsurFPaid;
    @SerializedName("b_info_f_paid")
    public int bInfoFPaid;
    @SerializedName("b_loc_tr_f_paid")
    public int bLocTrFPaid;
    @SerializedName("b_loc_misc_f_paid")
    public int bLocMiscFPaid;
    @SerializedName("b_rmt_unload_f_paid")
    public int bRmtUnloadFPaid;
    @SerializedName("b_rmt_misc_f_paid")
    public int bRmtMiscFPaid;

    @SerializedName("route_id")
    public String routeId;
    /**
     * Without a SerializedName, Gson matches this field only by the key "lineNodeArray" itself.
     */
    public String lineNodeArray;

    @SerializedName("type")
    public String type;

    public BscFeeInfoBean() {
    }

    /**
     * Reads fields in the same order writeToParcel wrote them; each read takes the next value by
     * position, so this list and the writes must change together.
     */
    protected BscFeeInfoBean(Parcel in) {
        this.companyId = in.readString();
        this.companyName = in.readString();
        this.nodeName = in.readString();
        this.nodeType = in.readString();
        this.addrRemark = in.readString();
        this.contractPhone = in.readString();
        this.contractor = in.readString();
        this.nodeDistance = in.readString();
        this.nodeAddressEdited = in.readByte() != 0;
        // NodeAddress's own class loader is passed so the Parcel can find its CREATOR when it
        // rebuilds the nested object.
        this.nodeAddress = in.readParcelable(NodeAddress.class.getClassLoader());
        this.bBillingF = in.readString();
        this.bFuelCardF = in.readString();
        this.bReceiptF = in.readString();
        this.bArrF = in.readString();
        this.bInfoF = in.readString();
        this.bInsurF = in.readString();
        this.bLocTrF = in.readString();
        this.bLocMiscF = in.readString();
        this.bRmtUnloadF = in.readString();
        this.bRmtMiscF = in.readString();
        this.bRmtLandingF = in.readString();
        this.planArrT = in.readString();
        // Gives an ArrayList, or null when a null list was written.
        this.disable = in.createStringArrayList();
        this.bBillingFPaid = in.readInt();
        this.bFuelCardFPaid = in.readInt();
        this.bInsurFPaid = in.readInt();
        this.bInfoFPaid = in.readInt();
        this.bLocTrFPaid = in.readInt();
        this.bLocMiscFPaid = in.readInt();
        this.bRmtUnloadFPaid = in.readInt();
        this.bRmtMiscFPaid = in.readInt();
        this.routeId = in.readString();
        this.lineNodeArray = in.readString();
        this.type = in.readString();
    }

    /**
     * Required by Parcelable so the framework can rebuild beans, and arrays of them, from a Parcel
     * through the protected constructor.
     */
    public static final Creator<BscFeeInfoBean> CREATOR = new Creator<BscFeeInfoBean>() {
        @Override
        public BscFeeInfoBean createFromParcel(Parcel source) {
            return new BscFeeInfoBean(source);
        }

        @Override
        public BscFeeInfoBean[] newArray(int size) {
            return new BscFeeInfoBean[size];
        }
    };
}
