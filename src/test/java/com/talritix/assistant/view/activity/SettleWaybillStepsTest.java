/*
 * Robolectric tests for two settlement screens: the pay-mode split, built with a total and two
 * modes, and the settle number and time form. Each test calls the screen's confirm() directly,
 * then checks whether the screen finished and which result intent it set.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.util.PrinterPrefs;

import com.talritix.assistant.model.entity.reimburse.PayModeBean;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The settlement's pay-mode split and its number/date form: what they refuse and what they return. */
@RunWith(RobolectricTestRunner.class)
public class SettleWaybillStepsTest {

    @Before
    public void setUp() {
        // PrinterPrefs gets the application context before any screen in these tests is created.
        PrinterPrefs.init(RuntimeEnvironment.getApplication());
    }

    private static PayModeBean mode(String name) {
        // Only payMode is set; every other field keeps its default.
        PayModeBean mode = new PayModeBean();
        mode.payMode = name;
        return mode;
    }

    private SettleWaybillSelectPayModeActivity payModes(double total) {
        ArrayList<PayModeBean> modes = new ArrayList<>();
        modes.add(mode("现金"));
        modes.add(mode("银行转账"));
        // The total goes in as a double extra and the modes as a serializable ArrayList.
        Intent intent = new Intent().putExtra("total", total).putExtra("payModes", modes);
        return Robolectric.buildActivity(SettleWaybillSelectPayModeActivity.class, intent).setup().get();
    }

    @Test
    public void splitMustAddUpToTheTotal() {
        SettleWaybillSelectPayModeActivity activity = payModes(120.0);
        // On open, the whole total is filled into the first mode with two decimals.
        assertEquals("120.00", activity.amounts.get(0).getText().toString());
        activity.amounts.get(0).setText("100");
        activity.amounts.get(1).setText("10");
        // 100 + 10 = 110, not 120, so confirm refuses and the screen stays open.
        activity.confirm();
        assertFalse(activity.isFinishing());

        activity.amounts.get(1).setText("20");
        // 100 + 20 = 120 matches the total, so confirm finishes with RESULT_OK.
        activity.confirm();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        @SuppressWarnings("unchecked")
        ArrayList<PayModeBean> chosen = (ArrayList<PayModeBean>) shadow.getResultIntent().getSerializableExtra("payModeList");
        assertEquals(2, chosen.size());
        // Amounts come back as two-decimal strings in mode order.
        assertEquals("100.00", chosen.get(0).amount);
        assertEquals("20.00", chosen.get(1).amount);
    }

    @Test
    public void negativeOrMissingAmountsAreRefused() {
        SettleWaybillSelectPayModeActivity activity = payModes(50.0);
        activity.amounts.get(0).setText("60");
        activity.amounts.get(1).setText("-10");
        // 60 + (-10) = 50 equals the total, yet the negative part alone gets the split refused.
        activity.confirm();
        assertFalse(activity.isFinishing());
        activity.amounts.get(0).setText("");
        activity.amounts.get(1).setText("");
        // Blank amounts are refused as well, and no result intent is ever set.
        activity.confirm();
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getResultIntent());
    }

    @Test
    public void settleNumberAndRealDateAreRequired() {
        Intent intent = new Intent().putExtra("settleNo", "JS001").putExtra("settleTime", "2026-02-30");
        SettleWaybillModifyTimeActivity activity = Robolectric.buildActivity(SettleWaybillModifyTimeActivity.class, intent).setup().get();
        // The time passed in is not a real calendar day, so the first confirm is refused.
        activity.confirm();
        assertFalse(activity.isFinishing());
        activity.etSettleNo.setText(" ");
        activity.etSettleTime.setText("2026-02-28");
        // A number of only whitespace is refused even with a valid date.
        activity.confirm();
        assertFalse(activity.isFinishing());
        activity.etSettleNo.setText("JS002");
        // With both fields valid, the screen finishes and returns the edited number and date.
        activity.confirm();
        assertTrue(activity.isFinishing());
        assertEquals("JS002", shadowOf(activity).getResultIntent().getStringExtra("settleNo"));
        assertEquals("2026-02-28", shadowOf(activity).getResultIntent().getStringExtra("settleTime"));
    }
}
