/*
 * Checks how CreateOrderData decides what an order edit sends, comparing its typed fields with a
 * saved EditOrderData parsed from JSON. Amounts compare as numbers and text fields as text, an
 * edit payload holds only the changed fields plus fields that were never saved, and the full
 * payload carries freight and totals. Each test builds a fresh CreateOrderData, sets its public
 * fields directly and then reads the comparison or the JSON.
 */
package com.talritix.assistant.view.activity.order.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

/** The change-order diff: which freight, fee and total fields an edit sends. */
public class CreateOrderDataTest {

    private static EditOrderData saved(String json) throws Exception {
        return EditOrderData.objectFromData(json);
    }

    @Test
    public void amountsCompareAsNumbersButTextFieldsAsText() throws Exception {
        CreateOrderData data = new CreateOrderData();
        EditOrderData s = saved("{\"total_price\":{\"value\":\"100\",\"editable\":true},"
                + "\"remark\":{\"value\":\"1\",\"editable\":true}}");
        // Saved "100" and typed "100.00" are the same number, so there is no change, while
        // "100.01" differs by one cent.
        assertFalse(data.notEqualsFloat(s.totaPrice, "100.00"));
        assertTrue(data.notEqualsFloat(s.totaPrice, "100.01"));
        // The remark is compared as text, so "1" and "1.0" count as a change even though they are
        // equal as numbers.
        assertTrue(data.notEquals(s.remark, "1.0"));
        // Nothing saved: an empty or zero amount is no change, a typed one is.
        assertFalse(data.notEqualsFloat(null, ""));
        assertFalse(data.notEqualsFloat(null, "0.00"));
        assertTrue(data.notEqualsFloat(null, "5"));
        assertFalse(data.notEquals(null, ""));
    }

    @Test
    public void editSendsOnlyChangedFeesAndTheUnsavedFlags() throws Exception {
        CreateOrderData data = new CreateOrderData();
        data.totaPrice = "250.0";
        data.coFreightF = "230";
        data.payBilling = "250";
        data.taxInc = true;
        data.payBillingPaid = false;
        // Saved total 250.00 equals typed 250.0 numerically, pay_billing matches exactly and saved
        // tax_inc "1" matches taxInc true, so all three stay out; freight went from 200 to 230, so
        // it is sent.
        EditOrderData s = saved("{\"total_price\":{\"value\":\"250.00\"},\"co_freight_f\":{\"value\":\"200\"},"
                + "\"pay_billing\":{\"value\":\"250\"},\"tax_inc\":{\"value\":\"1\"}}");
        JSONObject sent = data.getJsonObjectForEdit(s);
        assertFalse(sent.has("total_price"));
        assertFalse(sent.has("pay_billing"));
        assertFalse(sent.has("tax_inc"));
        assertEquals("230", sent.getString("co_freight_f"));
        // pay_billing_paid was never saved, so it is always sent.
        assertTrue(sent.has("pay_billing_paid"));
    }

    @Test
    public void fullPayloadCarriesTheFreightAndTotals() throws Exception {
        CreateOrderData data = new CreateOrderData();
        data.orderNumber = "7366600001";
        data.coFreightF = "120";
        data.totaPrice = "135";
        // The true argument appears in the payload as is_co_check true.
        JSONObject json = data.getJsonObject(true);
        assertEquals("7366600001", json.getString("order_num"));
        assertEquals("120", json.getString("co_freight_f"));
        assertEquals("135", json.getString("total_price"));
        assertTrue(json.getBoolean("is_co_check"));
    }
}
