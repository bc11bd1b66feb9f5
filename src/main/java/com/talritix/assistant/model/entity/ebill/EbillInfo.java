/*
 * Models an electronic bill parsed from JSON: objectFromData fills a basic header, a totals block,
 * a list of orders and a graph block of settled amounts. Many amount fields use SerializedName
 * values containing dots. Gson treats such a name as one literal key, so these fields fill only
 * when the JSON object carries flattened keys spelled that way, and otherwise stay 0.
 * GraphBean.getCorData turns the graph amounts into label and value pairs, keeping only positive
 * ones. All classes are Serializable, so the bill can travel through Java serialization.
 */
package com.talritix.assistant.model.entity.ebill;

import android.util.Pair;

import androidx.annotation.NonNull;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EbillInfo implements Serializable {

    @SerializedName("graph")
    public GraphBean graph;

    @SerializedName("basic")
    public BasicBean basic;

    @SerializedName("total_info")
    public TotalInfoBean totalInfo;

    /**
     * Parses the full bill with the shared Gson instance; each nested bean has its own
     * objectFromData for parsing a fragment by itself.
     */
    public static EbillInfo objectFromData(String str) {

        return GsonUtil.getGson().fromJson(str, EbillInfo.class);
    }

    /**
     * Declared after the parser but bound the same way; field position has no effect on Gson
     * binding.
     */
    @SerializedName("order_list")
    public ArrayList<OrderListBean> orderList;



    /**
     * Header of the bill: title, company, share text and link, and the outstanding totals for each
     * side.
     */
    public static class BasicBean implements Serializable {
        /**
         * No SerializedName, so it reads the key alert.
         */
        public String alert;
        @SerializedName("company_name")
        public String companyName;
        @SerializedName("title")
        public String title;
        /**
         * Outstanding amounts for consignor and consignee; as floats they read 0 when absent.
         */
        @SerializedName("consignor_total_todo")
        public float consignorTotalTodo;
        @SerializedName("consignee_total_todo")
        public float consigneeTotalTodo;
        /**
         * Literal key lookup: a real nested finance_disp object with co_delivery_receipt inside
         * would not fill this field, which then keeps 0.
         */
        @SerializedName("finance_disp.co_delivery_receipt.settle_am_t")
        public float ceeCoDeliveryPay;
        @SerializedName("finance_disp.co_delivery_paid.settle_am_t")
        public float corCoDeliveryPay;

        @SerializedName("share_desc")
        public String shareDesc;
        @SerializedName("desc")
        public String desc;
        @SerializedName("type")
        public String type;
        @SerializedName("share_url")
        public String shareUrl;
        @SerializedName("create_date")
        public String createDate;
        @SerializedName("share_title")
        public String shareTitle;

        public static BasicBean objectFromData(String str) {

            return GsonUtil.getGson().fromJson(str, BasicBean.class);
        }
    }

    /**
     * Aggregate figures for the whole bill, held as floats that default to 0 when their keys are
     * absent.
     */
    public static class TotalInfoBean implements Serializable {
        @SerializedName("total_price")
        public float totalPrice;
        @SerializedName("g_weight")
        public float gWeight;
        @SerializedName("g_n")
        public float gN;

        @SerializedName("consignee_total_todo")
        public float consigneeTotalTodo;
        @SerializedName("consignor_total_todo")
        public float consignorTotalTodo;

        @SerializedName("finance_disp.co_delivery_receipt.settle_am_t")
        public float ceeCoDeliveryPay;
        @SerializedName("finance_disp.co_delivery_paid.settle_am_t")
        public float corCoDeliveryPay;

        public static TotalInfoBean objectFromData(String str) {

            return GsonUtil.getGson().fromJson(str, TotalInfoBean.class);
        }
    }

    /**
     * One order row. Its goods fields come as arrays, one list element per array element, and
     * start as empty lists.
     */
    public static class OrderListBean implements Serializable {
        @SerializedName("pay_mode_disp")
        public String payModeDisp;
        @SerializedName("order_num")
        public String orderNum;
        @SerializedName("arr")
        public String arr;
        @SerializedName("start")
        public String start;
        /**
         * Amounts here are floats, so a missing key leaves 0 rather than an empty string.
         */
        @SerializedName("total_price")
        public float totalPrice;
        @SerializedName("cee_name")
        public String ceeName;
        @SerializedName("cor_name")
        public String corName;
        @SerializedName("billing_date")
        public String billingDate;

        @SerializedName("consignee_total_todo")
        public float consigneeTotalTodo;
        @SerializedName("consignor_total_todo")
        public float consignorTotalTodo;

        /**
         * Start empty; when the key is present, Gson replaces the list with one built from the
         * JSON array.
         */
        @SerializedName("g_volume")
        public List<Float> gVolume = new ArrayList<>();
        @SerializedName("g_weight")
        public List<Float> gWeight = new ArrayList<>();
        @SerializedName("g_n")
        public List<Float> gN = new ArrayList<>();
        @SerializedName("g_name")
        public List<String> gName = new ArrayList<>();

        /**
         * co_delivery and co_delivery_fee sit directly on the order as floats, apart from the
         * finance_disp breakdown.
         */
        @SerializedName("co_delivery")
        public float coDelivery;
        @SerializedName("co_delivery_fee")
        public float coDeliveryFee;

        /**
         * Nested finance_disp object; unlike the flattened keys in the other beans, this one is
         * read as real nesting.
         */
        @SerializedName("finance_disp")
        public FinanceDispBean financeDisp;

        public static OrderListBean objectFromData(String str) {

            return GsonUtil.getGson().fromJson(str, OrderListBean.class);
        }

        public static class FinanceDispBean implements Serializable {
            /**
             * Binds whichever of co_delivery_paid or co_delivery_receipt is present; if both
             * appear, the one read later in the JSON wins.
             */
            @SerializedName(value = "co_delivery_paid", alternate = "co_delivery_receipt")
            public CoDeliveryPaidBean coDeliveryPaid;

            public static FinanceDispBean objectFromData(String str) {

                return GsonUtil.getGson().fromJson(str, FinanceDispBean.class);
            }

            public static class CoDeliveryPaidBean implements Serializable {
                @SerializedName("settle_am_t")
                public float settleAmT;

                public static CoDeliveryPaidBean objectFromData(String str) {

                    return GsonUtil.getGson().fromJson(str, CoDeliveryPaidBean.class);
                }
            }
        }

        /**
         * String form is the bare order number.
         */
        @NonNull
        @Override
        public String toString() {
            return orderNum;
        }
    }

    /**
     * Settled amounts by payment and adjustment kind, each from a flattened finance_disp key, plus
     * a plain other amount.
     */
    public static class GraphBean implements Serializable {
        @SerializedName("finance_disp.pay_billing.settle_am_t")
        public float payBilling;
        @SerializedName("finance_disp.pay_receipt.settle_am_t")
        public float payReceipt;
        @SerializedName("finance_disp.pay_monthly.settle_am_t")
        public float payMonthly;
        @SerializedName("finance_disp.pay_credit.settle_am_t")
        public float payCredit;
        @SerializedName("finance_disp.pay_owed.settle_am_t")
        public float payOwed;
        @SerializedName("finance_disp.rebate.settle_am_t")
        public float rebate;
        @SerializedName("finance_disp.cashreturn.settle_am_t")
        public float cashReturn;
        @SerializedName("finance_disp.discount.settle_am_t")
        public float discount;
        @SerializedName("finance_disp.co_delivery_fee.settle_am_t")
        public float coDeliveryFee;
        @SerializedName("finance_disp.co_delivery_paid.settle_am_t")
        public float coDeliveryPaid;
        @SerializedName("finance_disp.co_agency_paid.settle_am_t")
        public float coAgencyPaid;
        @SerializedName("finance_disp.co_delivery_receipt.settle_am_t")
        public float coDeliveryReceipt;
        @SerializedName("finance_disp.co_pay_paid.settle_am_t")
        public float coPayPaid;
        @SerializedName("finance_disp.co_pay_receipt.settle_am_t")
        public float coPayReceipt;
        @SerializedName("finance_disp.co_agency_receipt.settle_am_t")
        public float coAgencyReceipt;
        @SerializedName("finance_disp.move_discount.settle_am_t")
        public float moveDiscount;
        @SerializedName("finance_disp.move_pay_co_delivery.settle_am_t")
        public float movePayCoDelivery;
        @SerializedName("finance_disp.move_pay_billing.settle_am_t")
        public float movePayBilling;
        @SerializedName("finance_disp.move_pay_receipt.settle_am_t")
        public float movePayReceipt;
        @SerializedName("finance_disp.move_pay_arrival.settle_am_t")
        public float movePayArrival;
        @SerializedName("finance_disp.move_pay_monthly.settle_am_t")
        public float movePayMothly;
        @SerializedName("finance_disp.move_pay_credit.settle_am_t")
        public float movePayCredit;
        @SerializedName("finance_disp.move_pay_owed.settle_am_t")
        public float movePayOwed;
        @SerializedName("finance_disp.move_rebate.settle_am_t")
        public float moveRebate;
        @SerializedName("finance_disp.move_cashreturn.settle_am_t")
        public float moveCashReturn;
        /**
         * Plain key other, not a finance_disp path.
         */
        @SerializedName("other")
        public float other;

        public static GraphBean objectFromData(String str) {

            return GsonUtil.getGson().fromJson(str, GraphBean.class);
        }

        /**
         * Builds the list in a fixed order, adding a pair only when its amount is above 0; zero,
         * negative or missing amounts leave no entry.
         */
        public ArrayList<Pair<String, Float>> getCorData() {
            // Example: payBilling 120, payReceipt 0, discount -3 and other 5 give two pairs, first
            // payBilling's label with 120, then other's label with 5. With every amount 0, the
            // list is empty.
            ArrayList<Pair<String, Float>> data = new ArrayList<>();

            if (payBilling > 0) {
                data.add(new Pair<>("现付", payBilling));
            }
            if (payReceipt > 0) {
                data.add(new Pair<>("回付", payReceipt));
            }
            if (payCredit > 0) {
                data.add(new Pair<>("货到打卡", payCredit));
            }
            if (payMonthly > 0) {
                data.add(new Pair<>("月结", payMonthly));
            }
            // payCodelivery is declared after this method; Java allows the forward use, and Gson
            // binds it like any other field.
            if (payCodelivery > 0) {
                data.add(new Pair<>("货款扣", payCodelivery));
            }
            if (payOwed > 0) {
                data.add(new Pair<>("欠付", payOwed));
            }
            if (cashReturn > 0) {
                data.add(new Pair<>("现返", cashReturn));
            }
            if (discount > 0) {
                data.add(new Pair<>("欠返", discount));
            }
            if (rebate > 0) {
                data.add(new Pair<>("回扣", rebate));
            }
            if (coAgencyPaid > 0) {
                data.add(new Pair<>("代收运费", coAgencyPaid));
            }
            if (coDeliveryPaid > 0) {
                data.add(new Pair<>("代收货款", coDeliveryPaid));
            }
            if (coPayPaid > 0) {
                data.add(new Pair<>("垫付费", coPayPaid));
            }
            if (coDeliveryFee > 0) {
                data.add(new Pair<>("货款手续费", coDeliveryFee));
            }
            // The move entries come after all base entries, so each adjustment follows the
            // ordinary amounts in the list.
            if (movePayBilling > 0) {
                data.add(new Pair<>("现付异动", movePayBilling));
            }
            if (movePayOwed > 0) {
                data.add(new Pair<>("欠付异动", movePayOwed));
            }
            if (movePayMothly > 0) {
                data.add(new Pair<>("月结异动", movePayMothly));
            }

            if (movePayReceipt > 0) {
                data.add(new Pair<>("movePayReceipt", movePayReceipt));
            }

            if (movePayCoDelivery > 0) {
                data.add(new Pair<>("货款扣异动", movePayCoDelivery));
            }
            if (movePayCredit > 0) {
                data.add(new Pair<>("货到打卡异动", movePayCredit));
            }
            if (moveCashReturn > 0) {
                data.add(new Pair<>("现返异动", moveCashReturn));
            }

            if (moveDiscount > 0) {
                data.add(new Pair<>("欠返异动", moveDiscount));
            }
            if (moveRebate > 0) {
                data.add(new Pair<>("回扣异动", moveRebate));
            }
            // other is always the last candidate, after all adjustment pairs.
            if (other > 0) {
                data.add(new Pair<>("其他", other));
            }
            return data;
        }

        @SerializedName("finance_disp.pay_co_delivery.settle_am_t")
        public float payCodelivery;
    }

}
