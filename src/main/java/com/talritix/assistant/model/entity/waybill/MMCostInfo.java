/*
 * Turns two JSON price payloads into flat lists of labelled cost rows. innerPriceFromJson reads
 * the std_cost and cost_info amount maps and takes each row's title from the matching entry under
 * price_ex. It fills three inner lists and a running total of cost rows. outPriceFromJson reads
 * the first element of the price and price_ex arrays, grouped by price type, into
 * mOutPriceCostBeans, and getType supplies each group's label. Each parser clears only its own
 * lists first, so the two can run in either order and be repeated without mixing results.
 */
package com.talritix.assistant.model.entity.waybill;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import app.util.NumberParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Serializable, which is why MMCostBean does too: Java serialization of this object
 * writes every element of the four lists.
 */
public class MMCostInfo implements Serializable {

    /**
     * Reset at the start of each innerPriceFromJson call, then added to.
     */
    public double totalCount = 0;

    /**
     * Like mInnerCostInfo, cleared at the start of innerPriceFromJson, so repeated parses replace
     * earlier rows.
     */
    public List<MMCostBean> mInnerStdCost = new ArrayList<>();
    /**
     * Cost rows from cost_info that have a title and an amount above 0.0001; zero, negative and
     * empty amounts stay out.
     */
    public List<MMCostBean> mInnerCostInfo = new ArrayList<>();
    /**
     * Every titled row from both sections, std_cost rows first, with no amount filter, so it holds
     * everything in mInnerStdCost and mInnerCostInfo and more.
     */
    public List<MMCostBean> mInnerPriceCostBeans = new ArrayList<>();
    /**
     * Filled and cleared only by outPriceFromJson; innerPriceFromJson leaves it as it was.
     */
    public List<MMCostBean> mOutPriceCostBeans = new ArrayList<>();

    /**
     * One display row: typeName is the group label set by the parser, key is the JSON key and
     * count is the raw amount string. The Gson names on count and isPriceField apply only when a
     * bean is read through Gson. The parsers here set fields directly and never touch isPriceField
     * or display, so their rows keep true.
     */
    public static class MMCostBean implements Serializable {
        public String typeName = "";
        public String title;
        public String key;
        @SerializedName("amount")
        public String count;
        @SerializedName("is_price_field")
        public boolean isPriceField = true;
        public boolean display = true;//是否显示
    }

    /**
     * Maps a price type code to its display label using exact, case-sensitive matches; an unknown
     * code or null gives an empty string, since TextUtils.equals accepts null.
     */
    public String getType(String type) {
        String stype = "";
        if (TextUtils.equals(type, "cor_pt")) {
            stype = "发货客户价格";
        } else if (TextUtils.equals(type, "ext_trans_pt")) {
            stype = "外部中转价格";
        } else if (TextUtils.equals(type, "delivery_pt")) {
            stype = "送货价格";
        } else if (TextUtils.equals(type, "pickup_pt")) {
            stype = "提货价格";
        } else if (TextUtils.equals(type, "b_pickup_pt")) {
            stype = "批次提货价格";
        } else if (TextUtils.equals(type, "point_trans_pt")) {
            stype = "网点中转价格";
        }
        return stype;
    }

    /**
     * Fills mInnerPriceCostBeans with every titled row, plus the two filtered lists for positive
     * amounts only. A missing std_cost, cost_info or price_ex section, or a key without a title,
     * contributes no rows.
     */
    public void innerPriceFromJson(String jsonStr) {
        try {
            // All inner lists and totalCount are reset before parsing.
            mInnerPriceCostBeans.clear();
            mInnerStdCost.clear();
            mInnerCostInfo.clear();
            totalCount = 0;

            // A malformed string throws here, before any row is added, so the catch leaves the
            // cleared lists empty and totalCount at zero.
            JSONObject jsonObject = new JSONObject(jsonStr);
            JSONObject std_cost = jsonObject.optJSONObject("std_cost");
            JSONObject cost_info = jsonObject.optJSONObject("cost_info");
            JSONObject price_ex = jsonObject.optJSONObject("price_ex");

            // 标准价格
            Iterator<String> tar = std_cost != null ? std_cost.keys() : new ArrayList<String>().iterator();
            while (tar.hasNext()) {
                String str = tar.next();
                String count = std_cost.optString(str);
                // The title is looked up at price_ex.std_cost.<key>.title; a break anywhere along
                // that path leaves title null.
                JSONObject title = price_ex == null || price_ex.optJSONObject("std_cost") == null ? null : price_ex.optJSONObject("std_cost").optJSONObject(str);

                MMCostBean costOBean = new MMCostBean();
                costOBean.typeName = "标准费用";
                // optString returns an empty string when title is absent, so the isEmpty test
                // below drops both missing and empty titles.
                costOBean.title = title == null ? null : title.optString("title");
                costOBean.key = str;
                costOBean.count = count;
                if (!TextUtils.isEmpty(costOBean.title)) {
                    mInnerPriceCostBeans.add(costOBean);

                    // Threshold check: "12.5" passes, while "0" and "-3" do not; such rows still
                    // appear in mInnerPriceCostBeans.
                    if (!TextUtils.isEmpty(costOBean.count) && NumberParser.parseDouble(costOBean.count) > 0.0001) {
                        mInnerStdCost.add(costOBean);
                    }
                }

            }

            // 成本价格
            Iterator<String> str = cost_info != null ? cost_info.keys() : new ArrayList<String>().iterator();
            while (str.hasNext()) {
                String string = str.next();
                String count = cost_info.optString(string);
                JSONObject title = price_ex == null || price_ex.optJSONObject("cost_info") == null ? null : price_ex.optJSONObject("cost_info").optJSONObject(string);

                MMCostBean costBean = new MMCostBean();
                costBean.typeName = "成本费用";
                costBean.title = title == null ? null : title.optString("title");
                costBean.key = string;
                costBean.count = count;
                if (!TextUtils.isEmpty(costBean.title)) {
                    mInnerPriceCostBeans.add(costBean);

                    // Added before the amount threshold, so every titled cost row counts,
                    // including zero and negative ones, while std_cost rows never add to the
                    // total. Example: titled amounts "5" and "-2", read by NumberParser as 5 and
                    // -2, give totalCount 3, while mInnerCostInfo holds only the first row.
                    totalCount += NumberParser.parseDouble(costBean.count);
                    if (!TextUtils.isEmpty(costBean.count) && NumberParser.parseDouble(costBean.count) > 0.0001) {
                        mInnerCostInfo.add(costBean);
                    }
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void outPriceFromJson(String jsonStr) {
        try {
            mOutPriceCostBeans.clear();

            JSONObject totalObject = new JSONObject(jsonStr);
            JSONArray price_arr = totalObject.optJSONArray("price");
            JSONArray price_ex_arr = totalObject.optJSONArray("price_ex");

            // Both arrays must exist and be non-empty; otherwise the list stays empty after the
            // clear above.
            if (price_arr != null && price_arr.length() > 0 && price_ex_arr != null && price_ex_arr.length() > 0) {

                // Only the first element of each array is read; later elements are ignored.
                JSONObject priceObject = price_arr.optJSONObject(0);
                JSONObject priceExObject = price_ex_arr.optJSONObject(0);

                // Each key here is a price type such as cor_pt, and it maps to an object of fee
                // keys and amounts.
                Iterator<String> str = priceObject.keys();

                while (str.hasNext()) {
                    String string = str.next();
                    JSONObject on_obj = priceObject.optJSONObject(string);
                    // A price type present in price but absent from price_ex gives null here, so
                    // its rows get no title and are dropped.
                    JSONObject on_ex_obj = priceExObject.optJSONObject(string);

                    Iterator<String> iterator = on_obj.keys();

                    while (iterator.hasNext()) {
                        String obj_str = iterator.next();
                        String count = on_obj.optString(obj_str);
                        // The title is looked up at price_ex[0].<type>.<fee key>.title. Example:
                        // price [{"cor_pt":{"f":"10"}}] with price_ex
                        // [{"cor_pt":{"f":{"title":"Freight"}}}] yields one row with key f, count
                        // "10", title Freight and the cor_pt label.
                        JSONObject title = on_ex_obj == null ? null : on_ex_obj.optJSONObject(obj_str);


                        MMCostBean costBean = new MMCostBean();
                        // Unknown types get an empty typeName, but their rows are still kept if
                        // titled.
                        costBean.typeName = getType(string);
                        costBean.title = title == null ? null : title.optString("title");
                        costBean.key = obj_str;
                        costBean.count = count;
                        // No amount filter here, unlike the inner lists: a titled row with amount
                        // "0" or "" is kept.
                        if (!TextUtils.isEmpty(costBean.title)) {
                            mOutPriceCostBeans.add(costBean);
                        }
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
