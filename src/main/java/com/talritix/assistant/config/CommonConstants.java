/*
 * Groups shared string codes (flags, order codes, party types and pay types) and one int request
 * code as interface fields, which are implicitly public static final compile-time constants.
 */
package com.talritix.assistant.config;

/**
 * 通用常量
 */
public interface CommonConstants {

    int requestCode = 2000;

    interface FlagValue {
        /**
         * Values are strings, so comparisons need equals; "1" also appears as OrderCodes.value1,
         * so a bare value does not show which group it came from.
         */
        String enabledFlag = "1";
        String disabledFlag = "2";
    }

    interface OrderCodes {
        String emptyValue = "";
        String value36 = "36";
        String value37 = "37";
        String value38 = "38";
        String value1 = "1";
        String value2 = "2";
        String value3 = "3";
    }

    // ======================== 当事人类型 ========================

    interface PartyType {
        /** 发货人类型 */
        String consignorType = "consignor";
        /** 收货人类型 */
        String consigneeType = "consignee";
        String companyType = "company";
        String employeeType = "employee";
        String driverType = "driver";
    }

    // ======================== 支付类型 ========================

    interface PayType {
        /**
         * Pay type values are snake_case strings, and cash is the only one without the pay_
         * prefix.
         */
        String payBilling = "pay_billing";
        String payArrival = "pay_arrival";
        String payMonthly = "pay_monthly";
        String payReceipt = "pay_receipt";
        String payOwed = "pay_owed";
        String payCoDelivery = "pay_co_delivery";
        String payCredit = "pay_credit";
        String payFree = "pay_free";
        String cash = "cash";
        String payMulti = "pay_multi";
    }
}
