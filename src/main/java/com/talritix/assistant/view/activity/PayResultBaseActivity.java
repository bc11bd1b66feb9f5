/*
 * Pay screen base that leaves the amount and result callbacks empty for subclasses to override. It
 * also maps pay-type integers to code strings.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.NonNull;

import assistant.common.pay.PayBase;
import assistant.common.pay.PayResult;

public abstract class PayResultBaseActivity extends PayBase {
    @Override
    protected void onPayAmount(int i, double amount) {
    }

    @Override
    protected void onPayResult(int i, @NonNull PayResult payResult) {
    }

    // Type code for the given pay type; empty for unknown types
    protected String getPayTypeCode(int i) {
        if (i == 1) {
            return "37";
        }
        if (i == 2) {
            return "38";
        }
        if (i == 3) {
            return "36";
        }
        if (i == 4) {
            return "1";
        }
        // Example: i=5 gives "2" and i=8 gives "3". Any value not tested above, such as 0 or 6,
        // gives "".
        if (i != 5) {
            if (i != 8) {
                return "";
            }
            return "3";
        }
        return "2";
    }
}
