/*
 * Checks how CreateOrderSet reads a settings answer: which order types it offers and in what
 * order, which pay mode it chooses, the weight-unit label and the fees that make up the total.
 * Every answer starts from the seeded co_setting_tpl template of the backend Store. It is then
 * altered by set(), and the result is parsed through CreateOrderSet.objectFromData. The tests run
 * under Robolectric.
 */
package com.talritix.assistant.view.activity.order.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import backend.Store;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The create-order settings rules: order types offered, pay mode chosen, weight unit, fees in the total. */
@RunWith(RobolectricTestRunner.class)
public class CreateOrderSetTest {

    /** The seeded settings answer with the given co_setting entries replaced. */
    private static CreateOrderSet set(String coSetting, String psnDefaults) {
        // deepCopy keeps the edits below off the stored template, which later calls load again.
        JsonObject answer = Store.load().object("co_setting_tpl").deepCopy();
        JsonObject data = answer.getAsJsonObject("order_data");
        // The seeded order number, billing date and creator are blanked to empty value objects, so
        // the results do not depend on them.
        for (String key : new String[]{"order_num", "billing_date", "order_creator", "order_creator_name"}) {
            data.add(key, JsonParser.parseString("{\"value\":\"\"}"));
        }
        JsonObject co = answer.getAsJsonObject("co_setting");
        // Each top-level key of coSetting replaces the same key in co_setting; keys not given keep
        // the template's values.
        for (java.util.Map.Entry<String, com.google.gson.JsonElement> e : JsonParser.parseString(coSetting).getAsJsonObject().entrySet()) {
            co.add(e.getKey(), e.getValue());
        }
        // psnDefaults replaces co_def_val whole, so "{}" means there are no personal defaults.
        answer.getAsJsonObject("psn_setting").getAsJsonObject("setting").add("co_def_val", JsonParser.parseString(psnDefaults));
        return CreateOrderSet.objectFromData(answer.toString());
    }

    @Test
    public void orderTypesShownOrDefaultAreOfferedInTheirFixedOrder() {
        // custom_ot_2 has show false but is the radioDef default, so it is still offered;
        // custom_ot_1 is neither shown nor default. The expected list is def_ot, custom_ot_2,
        // custom_ot_3, in a fixed order unlike the JSON's.
        CreateOrderSet set = set("{\"order_tp\":{\"order_def_tp\":{\"radioDef\":\"custom_ot_2\",\"custom_ot_3\":{\"show\":\"true\"},"
                + "\"custom_ot_2\":{\"show\":\"false\"},\"custom_ot_1\":{\"show\":\"false\"},\"def_ot\":{\"show\":\"true\"}}}}", "{}");
        assertEquals("[def_ot, custom_ot_2, custom_ot_3]", keys(set));
        assertEquals("三方开单", set.getCreateOrderTpDef("custom_ot_2").value);
        assertNull(set.getCreateOrderTpDef("custom_ot_1"));
    }

    @Test
    public void personalPayModeBeatsTheCompanysUnlessItIsNoLongerOffered() {
        // An empty delivery_way entry; its presence is what lets the personal payment default
        // count.
        String way = "\"delivery_way\":{\"__meta\":{\"value\":\"\"}},";
        // With the delivery way present, the personal pay_arrival gives 到付; with no personal
        // defaults, the template's setting gives 现付.
        assertEquals("到付", set("{}", "{" + way + "\"payment\":{\"__meta\":{\"value\":\"pay_arrival\"}}}").getPayMode().value);
        assertEquals("现付", set("{}", "{}").getPayMode().value);
        // Personal defaults count only when the delivery way is among them.
        assertEquals("现付", set("{}", "{\"payment\":{\"__meta\":{\"value\":\"pay_arrival\"}}}").getPayMode().value);
        // A personal mode that is not among the offered modes leaves no pay mode at all.
        assertNull(set("{}", "{" + way + "\"payment\":{\"__meta\":{\"value\":\"pay_gone\"}}}").getPayMode());
    }

    @Test
    public void weightUnitAndTotalFees() {
        assertEquals("吨", set("{\"weight_unit\":{\"value\":\"T\"}}", "{}").getWeightUnit());
        CreateOrderSet kg = set("{\"weight_unit\":{\"value\":\"kg\"},\"total_calc\":{\"value\":[\"co_freight_f\",\"co_pkg_f\"]}}", "{}");
        assertEquals("千克", kg.getWeightUnit());
        assertEquals("[co_freight_f, co_pkg_f]", kg.totalCalc.toString());
    }

    /**
     * Joins the offered type keys as "[a, b]", the same form as List.toString, so one string
     * comparison checks both membership and order.
     */
    private static String keys(CreateOrderSet set) {
        StringBuilder out = new StringBuilder();
        for (com.talritix.assistant.model.entity.common.KeyValue kv : set.createOrderTpList) {
            out.append(out.length() == 0 ? "" : ", ").append(kv.key);
        }
        return "[" + out + "]";
    }
}
