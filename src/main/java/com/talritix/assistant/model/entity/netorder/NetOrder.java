/*
 * Parses a reservation-edit JSON payload into a flat order record and formats its goods into one
 * summary line. The record holds the cor_ and cee_ contact and address groups, fees, payment and
 * transport modes, status and the goods lists. fromReservationEdit fills each field from
 * reservation_data, where every field is an object whose value entry holds the data. It then
 * resolves the payment and transport codes to display names through root's enum lists.
 * getGoodsInfo joins the four parallel goods lists that the parser rebuilds on each call. Two
 * static helpers return fixed lists of status codes as strings.
 */
package com.talritix.assistant.model.entity.netorder;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetOrder implements Serializable {

    public String reservation_status;
    public String reservation_status_zh;    //自己添加的
    public String reservation_num;

    public String cor_name;//名称 公司名称 或姓名
    public String cor_mobile;//电话
    public String cor_addr_info;//地址
    public String cor_addr_info_city;//地址首位省市
    public String cor_addr_remark;//详细地址
    public String cee_name;
    public String cee_mobile;
    public String cee_addr_info;
    public String cee_addr_info_city;
    public String cee_addr_remark;
    public String assign;//	是否指派
    public String assign_zh;

    public String receipt_n;//	回单数
    public String co_delivery;//	代取货费
    public String declared_value;//	货物声明价值
    public String co_freight_f;//代收运费
    public String trsp_mode;//	运输方式
    public String trsp_mode_zh;//	自己加的
    public String pay_mode;//	运费支付方式
    public String pay_mode_zh;//自己加的
    public String remark;//	备注
    public String create_time;
    public String order_num; //运单号

    public String truck_history_trace_url;

    public List<String> g_name = new ArrayList<>();
    public List<String> g_num = new ArrayList<>();//这两个ArrayList 表示有多个
    public List<String> g_volume = new ArrayList<>();//	体积、尺寸
    public List<String> g_weight = new ArrayList<>();//	重量


    /**
     * Builds a new list on each call, so callers may change it freely; it holds the five codes 0,
     * 5, 10, 25 and 30 as strings.
     */
    public static ArrayList<String> listAllDeliveryStatus(){
        ArrayList<String> statusList = new ArrayList<>();
        statusList.add("0");
        statusList.add("5");
        statusList.add("10");
        statusList.add("25");
        statusList.add("30");
        return statusList;
    }
    /**
     * Returns a fresh list of the twenty codes from "0" to "19" in ascending order, as strings.
     */
    public static ArrayList<String> listAllStatus(){
        ArrayList<String> statusList = new ArrayList<>();
        statusList.add("0");
        statusList.add("1");
        statusList.add("2");
        statusList.add("3");
        statusList.add("4");
        statusList.add("5");
        statusList.add("6");
        statusList.add("7");
        statusList.add("8");
        statusList.add("9");
        statusList.add("10");
        statusList.add("11");
        statusList.add("12");
        statusList.add("13");
        statusList.add("14");
        statusList.add("15");
        statusList.add("16");
        statusList.add("17");
        statusList.add("18");
        statusList.add("19");
        return statusList;
    }

    // 解析预约单编辑数据，字段值位于 reservation_data 中各字段的 value
    public NetOrder fromReservationEdit(String cont){
        try {
            // Only this constructor can throw JSONException, and only on malformed text; the opt*
            // lookups below return null or a fallback instead of throwing.
            JSONObject root = new JSONObject(cont);
            JSONObject dataJson = root.optJSONObject("reservation_data");

            // optString gives "" when the key is absent, so the URL is never left null by this
            // line.
            truck_history_trace_url = root.optString("truck_history_trace_url");

            // Each scalar field is expected in reservation_data as an object; its value entry is
            // read as text, and "" is used when that entry is absent.
            cor_name = dataJson.optJSONObject("cor_name").optString("value","");
            cor_mobile = dataJson.optJSONObject("cor_mobile").optString("value","");
            cor_addr_info_city = dataJson.optJSONObject("cor_addr_info_city").optString("value","");
            // Address fields sit one level deeper: value is itself an object, and only its
            // show_val text is kept.
            cor_addr_info = dataJson.optJSONObject("cor_addr_info").optJSONObject("value").optString("show_val","");
            cor_addr_remark = dataJson.optJSONObject("cor_addr_remark").optString("value","");
            cee_name = dataJson.optJSONObject("cee_name").optString("value","");
            cee_mobile = dataJson.optJSONObject("cee_mobile").optString("value","");
            cee_addr_info_city = dataJson.optJSONObject("cee_addr_info_city").optString("value","");
            cee_addr_info = dataJson.optJSONObject("cee_addr_info").optJSONObject("value").optString("show_val","");
            cee_addr_remark = dataJson.optJSONObject("cee_addr_remark").optString("value","");
            receipt_n = dataJson.optJSONObject("receipt_n").optString("value","");
            co_delivery = dataJson.optJSONObject("co_delivery").optString("value","");
            declared_value = dataJson.optJSONObject("declared_value").optString("value","");
            co_freight_f = dataJson.optJSONObject("co_freight_f").optString("value","");
            remark = dataJson.optJSONObject("remark").optString("value","");

            pay_mode = dataJson.optJSONObject("pay_mode").optString("value","");
            // Reset before the enum lookup, so a label from an earlier parse does not survive when
            // no enum entry matches the new code.
            pay_mode_zh = "";

            trsp_mode = dataJson.optJSONObject("trsp_mode").optString("value","");
            trsp_mode_zh = "";

            create_time = dataJson.optJSONObject("create_time").optString("value","");

            reservation_num = dataJson.optJSONObject("reservation_num").optString("value","");
            reservation_status = dataJson.optJSONObject("reservation_status").optString("value","");


            assign = dataJson.optJSONObject("assign").optString("value","");

            order_num = dataJson.optJSONObject("order_num").optString("value","");
            // A JSON null in value comes back from optString as the four-letter text "null". For
            // order_num that text is mapped to "", so no literal "null" is shown as a number.
            if(TextUtils.equals(order_num,"null")){
                order_num = "";
            }

            // Cleared first so a second call on the same instance replaces the goods rather than
            // appending to them.
            g_name.clear();
            if(dataJson.has("g_name")){
                // value must be a JSON array; any other type leaves g_name empty.
                JSONArray gname_json = dataJson.optJSONObject("g_name").optJSONArray("value");
                if(gname_json != null){
                    for(int i = 0 ; i< gname_json.length() ; i++){
                        // optString(i) turns non-string elements into text, so a number 3 is
                        // stored as "3".
                        String g_name_tmp = gname_json.optString(i);
                        g_name.add(g_name_tmp);
                    }

                }
            }


            // Same rebuild pattern as g_name, applied to the piece counts.
            g_num.clear();
            if(dataJson.has("g_num")){
                JSONArray g_num_json = dataJson.optJSONObject("g_num").optJSONArray("value");
                if(g_num_json != null){
                    for(int i = 0 ; i< g_num_json.length() ; i++){
                        String g_num_tmp = g_num_json.optString(i);
                        g_num.add(g_num_tmp);
                    }

                }
            }

            //g_volume
            g_volume.clear();
            if(dataJson.has("g_volume")){
                JSONArray gvolume_json = dataJson.optJSONObject("g_volume").optJSONArray("value");
                if(gvolume_json != null){
                    for(int i = 0 ; i< gvolume_json.length() ; i++){
                        String g_volume_tmp = gvolume_json.optString(i);
                        g_volume.add(g_volume_tmp);
                    }

                }
            }

            //g_weight
            g_weight.clear();
            if(dataJson.has("g_weight")){
                JSONArray weight_json = dataJson.optJSONObject("g_weight").optJSONArray("value");
                if(weight_json != null){
                    for(int i = 0 ; i< weight_json.length() ; i++){
                        String g_weight_tmp = weight_json.optString(i);
                        g_weight.add(g_weight_tmp);
                    }

                }
            }

            // The presence check and the lookup both use root's "enum"
            // object.
            if(root.has("enum")){
                // Scans the trsp_mode entries in order and takes the name of the first one whose
                // key equals trsp_mode. For example, with trsp_mode "2", an entry with key "2"
                // supplies trsp_mode_zh. With no match, the "" set earlier stays.
                JSONArray arr1 = root.optJSONObject("enum").optJSONArray("trsp_mode");
                if(arr1 != null){
                    for(int i = 0; i< arr1.length() ; i++){
                        JSONObject tmp1 = arr1.optJSONObject(i);
                        String key = tmp1.optString("key");
                        if(TextUtils.equals(key,trsp_mode)){
                            trsp_mode_zh = tmp1.optString("name");
                            break;
                        }
                    }
                }
            }

            if(root.has("enum")){
                // Same first-match lookup as for trsp_mode, resolving pay_mode to pay_mode_zh.
                JSONArray arr2 = root.optJSONObject("enum").optJSONArray("pay_mode");
                if(arr2 != null){
                    for(int i = 0; i< arr2.length() ; i++){
                        JSONObject arr2_json = arr2.optJSONObject(i);
                        String key = arr2_json.optString("key");
                        if(TextUtils.equals(key,pay_mode)){
                            pay_mode_zh = arr2_json.optString("name");
                            break;
                        }
                    }
                }
            }



        } catch (JSONException e) {
            // Reached only when the root text is not valid JSON, which happens before any field is
            // assigned, so the object keeps its previous values.
            e.printStackTrace();
        }
        // Returns this for chaining, e.g. new NetOrder().fromReservationEdit(json).getGoodsInfo().
        return this;
    }

    // 拼接货物名称、件数、重量、体积
    public String getGoodsInfo(){
        // Joins each list with commas, then appends the unit suffix, and joins the four parts with
        // commas. For example, g_name ["Box","Bag"], g_num ["2","3"], g_weight ["10"] and an empty
        // g_volume give "Box,Bag,2,3件,10公斤,方". An empty list still adds its bare suffix.
        ArrayList<String> infoList = new ArrayList<>();

        if(g_name != null){
            String name = TextUtils.join(",",g_name);
            infoList.add(name);
        }
        if(g_num != null){
            String num = TextUtils.join(",",g_num);
            infoList.add(num + "件");
        }
        if(g_weight != null){
            String weight = TextUtils.join(",",g_weight);
            infoList.add(weight + "公斤");
        }
        if(g_volume != null){
            String volume = TextUtils.join(",",g_volume);
            infoList.add(volume + "方");
        }
        return TextUtils.join(",",infoList);
    }

    public String getStatus(){
        // Returns reservation_status_zh, which fromReservationEdit does not touch; it is null
        // unless assigned elsewhere.
        return reservation_status_zh;
    }



}
