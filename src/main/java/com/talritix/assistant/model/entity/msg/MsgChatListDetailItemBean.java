/*
 * Holds one entry of a message list as parsed from JSON and turns its free-form payload into typed
 * views. The outer bean carries envelope fields such as the numeric message type, id, time and
 * alert text, plus a content string that stays raw after parsing. A caller reads getMessageType,
 * compares it with the MSG_TYPE constants, and then calls the matching typed getter, which parses
 * content again with the shared Gson into one of the nested payload classes. Nothing here ties a
 * type code to a getter, so that pairing lives with the callers, and every typed getter reads
 * whatever content holds at the moment of the call, including text set through setContent.
 */
package com.talritix.assistant.model.entity.msg;

import android.text.TextUtils;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Envelope fields map from snake_case JSON keys through SerializedName, while content and
 * compayName carry no annotation; the nested classes below are payload views that the typed
 * getters build from content on demand.
 */
public class MsgChatListDetailItemBean implements Serializable {

    @SerializedName("push_flag")
    private String pushFlag;
    @SerializedName("client_id")
    private String clientId;
    @SerializedName("message_time")
    private String messageTime;
    /**
     * Parsed as an int, so a missing message_type key leaves 0, which matches none of the
     * constants below, and a non-numeric value makes the whole objectFromData parse throw.
     */
    @SerializedName("message_type")
    private int messageType;
    @SerializedName("message_id")
    private String messageId;
    @SerializedName("message_alert")
    private String messageAlert;
    @SerializedName("url")
    private String url;

    /**
     * Raw payload text that each typed getter parses on every call. It is a String, so if Gson
     * fills it from the envelope the JSON value must itself be a string (for example an escaped
     * JSON object); an object value there fails the parse. setContent can replace it later, and
     * the next typed getter then reads the new text.
     */
    private String content;
    /**
     * Public and starting as an empty string, so toString shows '' rather than null when nothing
     * assigns it; none of the methods shown here write it.
     */
    public String compayName = "";

    /**
     * Type codes for comparing with messageType. The values are all distinct but neither
     * contiguous nor sorted, so a range test such as 1 to 7 does not pick out one group; each code
     * must be matched on its own, and no method in this class reads them.
     */
    public static final int MSG_TYPE_WAYBILL_MODIFY = 1; // 运单修改申请
    public static final int MSG_TYPE_DAILY = 2; // 运营日报
    public static final int MSG_TYPE_ALERT_STOCK_OVERRUN = 3; // 库存超期预警
    public static final int MSG_TYPE_ALERT_TRANS_OVERRUN = 4; // 在途超期预警
    public static final int MSG_TYPE_ALERT_LOAD_RATE = 5; //满载率预警
    public static final int MSG_TYPE_ALERT_PROFIT_RATE = 6; //毛利预警
    public static final int MSG_TYPE_WAYBILL_DELETE = 7; // 运单作废提醒

    /**
     * Codes 50 to 52 form their own run, while 372 and 10030 below carry the same note yet are
     * separate values, so a check for one does not match the other.
     */
    public static final int MSG_TYPE_ORDER_MODIFY_AUDIT_REFUSE = 50;//拒绝修改申请
    public static final int MSG_TYPE_ORDER_MODIFY_AUDIT_ACEEPT = 51;//同意修改申请
    public static final int MSG_TYPE_ORDER_MODIFY_AUDIT = 52; //审核通过
    public static final int MSG_TYPE_ORDER_AUDIT_REJECT = 372; //审核拒绝

    // 财务
    public static final int MSG_TYPE_CAR_ORDER_AUDIT_REJECT = 10030; //审核拒绝

    /**
     * Reminder codes 401 to 409 give one code per document kind; the driver block 10041 to 10049
     * carries the same nine notes in the same order, each value being its twin plus 9640, e.g. 403
     * + 9640 = 10043. No method here converts between the two blocks.
     */
    public static final int MSG_TYPE_REMIND_HTDQTX = 401; //合同到期
    public static final int MSG_TYPE_REMIND_BXDQTX = 402; //保险到期
    public static final int MSG_TYPE_REMIND_BYDQTX = 403; //保养到期
    public static final int MSG_TYPE_REMIND_XSZDQTX = 404; //行驶证到期
    public static final int MSG_TYPE_REMIND_YYZDQTX = 405; //营运证到期
    public static final int MSG_TYPE_REMIND_JSZDQTX = 406; //驾驶证到期
    public static final int MSG_TYPE_REMIND_CYZGZDQTX = 407; //从业资格证到期
    public static final int MSG_TYPE_IDCARD_REMIND = 408; //身份证到期提醒
    public static final int MSG_TYPE_TRANS_REMIND = 409; //在途提醒

    /**
     * 12 is declared apart from 13 to 15, and those three appear as 15, 13, 14; declaration order
     * carries no meaning, only the values do.
     */
    public static final int MSG_TYPE_ALERT_BACK_ORDER = 12;  //返单预警

    // 待处理
    public static final int MSG_TYPE_ALERT_BALANCE = 15; // 账户余额预警
    public static final int MSG_TYPE_ALERT_GOODS_MONEY = 13; //货款预警
    public static final int MSG_TYPE_ALERT_RECEIVABLES_OVERRUN = 14; // 应收账款超期预警


    /**
     * 18 and 19 have no note; here they only serve as values to compare against messageType.
     */
    public static final int MSG_TYPE_WITHDRAW_MONEY = 18;
    public static final int MSG_TYPE_PAY_MONEY = 19;


    public static final int MSG_TYPE_ABNORMAL_ADD = 20;//异常申请
    public static final int MSG_TYPE_ABNORMAL_DEAL = 21;//已处理的异常
    public static final int MSG_TYPE_ABNORMAL_AUDIT_PASS = 22;//异常审核通过
    public static final int MSG_TYPE_ABNORMAL_AUDIT_REJECT = 23;//异常审核拒绝
    public static final int MSG_TYPE_ABNORMAL_SETTLE = 24;//结算


    public static final int MSG_TYPE_REIMBURE_AUDITING = 41; //发起报销申请(带审批)


    /**
     * 82 is a separate code from 20 even though both notes concern abnormal cases, so a handler
     * for one does not catch the other.
     */
    public static final int MSG_TYPE_NET_ORDER = 110; //有货源
    public static final int MSG_TYPE_NOTICE = 60; //公告
    public static final int MSG_TYPE_REIMBURSEMENT_APPROVAL = 80;//报销审批提醒
    public static final int MSG_TYPE_RECEIPT_APPROVAL = 81;//回单审批提醒
    public static final int MSG_TYPE_ADD_ABNORMAL = 82;//有异常

    public static final int MSG_TYPE_CHANGE_ORDER = 115; //更改运单
    public static final int MSG_TYPE_TO_WAYBILL_ERR = 116; //返回运单失败

    public static final int MSG_TYPE_PUBLISH_CARRIER_SOURCE = 902; //承运商找货源
    public static final int MSG_TYPE_PUBLISH_CARRIER_ENQUIRY = 903; //承运商比价


    // 合同管理
    public static final int MSG_TYPE_CONTRACT_ADD = 501; //合同新增
    // 工资管理
    public static final int MSG_TYPE_WAGE_AUDIT = 502; //工资审核提醒
    /* 待计算 */
    public static final int MSG_TYPE_WAGE_CALCULATE = 504; //工资单计算提醒
    /* 待审核 */
    public static final int MSG_TYPE_WAGE_SHEET = 505; //工资单审核提醒
    /* 审核不通过 */
    public static final int MSG_TYPE_WAGE_EMPLOYEE_SHEET = 506; //工资单审核提醒

    /**
     * 900 and 901 sit next to the 10050 and 10051 publish codes, while 902 and 903 are declared
     * further up; grouping in the source does not reflect numeric order.
     */
    public static final int MSG_TYPE_WAYBILL_MOVE = 900;//运单移交
    public static final int MSG_TYPE_WAYBILL_MOVE_CANCEL = 901;//取消运单移动
    public static final int MSG_TYPE_PUBLISH_DRIVER_SOURCE = 10050; //僚机发货
    public static final int MSG_TYPE_PUBLISH_DRIVER_ENQUIRY = 10051; //僚机比价

    // 司机端推送
    public static final int MSG_TYPE_DRIVER_REMIND_HTDQTX = 10041; //合同到期
    public static final int MSG_TYPE_DRIVER_REMIND_BXDQTX = 10042; //保险到期
    public static final int MSG_TYPE_DRIVER_REMIND_BYDQTX = 10043; //保养到期
    public static final int MSG_TYPE_DRIVER_REMIND_XSZDQTX = 10044; //行驶证到期
    public static final int MSG_TYPE_DRIVER_REMIND_YYZDQTX = 10045; //营运证到期
    public static final int MSG_TYPE_DRIVER_REMIND_JSZDQTX = 10046; //驾驶证到期
    public static final int MSG_TYPE_DRIVER_REMIND_CYZGZDQTX = 10047; //从业资格证到期
    public static final int MSG_TYPE_DRIVER_IDCARD_REMIND = 10048; //身份证到期提醒
    public static final int MSG_TYPE_DRIVER_TRANS_REMIND = 10049; //在途提醒

    /**
     * The driver news codes are out of order, with 10009 declared after 10011, and no constant
     * here uses 10008.
     */
    public static final int MSG_TYPE_DRIVER_NEWS_DISPATCH = 10004;//司机新消息派车
    public static final int MSG_TYPE_DRIVER_NEWS_TRANSPORT = 10005;//司机新消息在途
    public static final int MSG_TYPE_DRIVER_NEWS_DELIVER_GOODS = 10006;//司机新消息已送货
    public static final int MSG_TYPE_DRIVER_NEWS_PICK_UP_GOODS = 10007;//司机新消息已提货
    public static final int MSG_TYPE_DRIVER_NEWS_DELIVER = 10010;//送货单司机新消息
    public static final int MSG_TYPE_DRIVER_NEWS_DISPATCH1 = 10011;//派车单司机新消息
    public static final int MSG_TYPE_DRIVER_NEWS_PICK_UP = 10009;//提货单司机新消息

    /**
     * Parses a whole envelope with the shared Gson. With a Gson parser, null or empty input yields
     * null rather than an object, and malformed JSON throws instead of giving a partial bean, so
     * callers must handle both outcomes.
     */
    public static MsgChatListDetailItemBean objectFromData(String str) {
        return GsonUtil.getGson().fromJson(str, MsgChatListDetailItemBean.class);
    }

    public String getPushFlag() {
        return pushFlag;
    }

    /**
     * Returns the unparsed payload text; use one of the typed getters to read its fields.
     */
    public String getContent() {
        return content;
    }

    public String getClientId() {
        return clientId;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMessageAlert() {
        return messageAlert;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Replaces the text the typed getters read; objects returned by earlier getter calls were
     * parsed separately and keep their old values.
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Every typed getter follows this pattern: it parses content afresh with no caching, so two
     * calls give two distinct objects and edits to one never reach content. Null or empty content
     * gives null, and text that is not a JSON object throws.
     */
    public WarningMsgStock getWarningMsgStock() {
        return GsonUtil.getGson().fromJson(content, WarningMsgStock.class);
    }

    public WarningMsgReport getWarningMsgReport() {
        return GsonUtil.getGson().fromJson(content, WarningMsgReport.class);
    }

    /**
     * No typed getter checks messageType, so calling one for an unrelated code still parses and
     * leaves each field whose key is absent from content at its Java default or initial value.
     */
    public WaybillMsgModify getWaybillMsgModify() {
        return GsonUtil.getGson().fromJson(content, WaybillMsgModify.class);
    }

    public WaybillMsgPrintRepeat getWaybillMsgPrintRepeat() {
        return GsonUtil.getGson().fromJson(content, WaybillMsgPrintRepeat.class);
    }

    public WarningMsgOnTheWay getWarningMsgOnTheWay() {
        return GsonUtil.getGson().fromJson(content, WarningMsgOnTheWay.class);
    }

    public WarningMsgLoad getWarningMsgLoad() {
        return GsonUtil.getGson().fromJson(content, WarningMsgLoad.class);
    }

    public WarningMsgGrossProfit getWarningMsgGrossProfit() {
        return GsonUtil.getGson().fromJson(content, WarningMsgGrossProfit.class);
    }
    public WarningMsgBackOrder getWarningMsgBackOrder() {
        return GsonUtil.getGson().fromJson(content, WarningMsgBackOrder.class);
    }

    public WarningMsgGoodsMoney getWarningMsgGoodsMoney() {
        return GsonUtil.getGson().fromJson(content, WarningMsgGoodsMoney.class);
    }

    public WarningMsgBalance getWarningMsgBalance() {
        return GsonUtil.getGson().fromJson(content, WarningMsgBalance.class);
    }

    public AccountMsg getAccountMsg() {
        return GsonUtil.getGson().fromJson(content, AccountMsg.class);
    }

    /**
     * The nested Content object is parsed in the same pass, so content.getStatus works right after
     * this returns; when the payload has no content key that field is null and must be checked
     * first.
     */
    public ChangeOrderApply getChangeOrderApply() {
        return GsonUtil.getGson().fromJson(content, ChangeOrderApply.class);
    }

    public WaybillMsgDelete getWaybillMsgDelete() {
        return GsonUtil.getGson().fromJson(content, WaybillMsgDelete.class);
    }

    public ReceiptRejectMsg getReceiptRejectMsg() {
        return GsonUtil.getGson().fromJson(content, ReceiptRejectMsg.class);
    }

    public ReimburseMsg getReimburseMsg() {
        return GsonUtil.getGson().fromJson(content, ReimburseMsg.class);
    }

    public NetOrderMsg getNetOrderMsg() {
        return GsonUtil.getGson().fromJson(content, NetOrderMsg.class);
    }

    public RemindOverTimeMsg getRemindOverTimeMsg() {
        return GsonUtil.getGson().fromJson(content, RemindOverTimeMsg.class);
    }

    /**
     * DriverPickOrDeliver and DriverNewsMsg read the same content text with different key sets, so
     * only the caller's type check decides which view ends up holding values.
     */
    public DriverPickOrDeliver getDriverPickOrDeliver() {
        return GsonUtil.getGson().fromJson(content, DriverPickOrDeliver.class);
    }

    public DriverNewsMsg getDriverNewsMsg() {
        return GsonUtil.getGson().fromJson(content, DriverNewsMsg.class);
    }

    public WageAuditMsg getWageAuditMsg() {
        return GsonUtil.getGson().fromJson(content, WageAuditMsg.class);
    }

    public AbnormalMsg getAbnormallMsg() {
        return GsonUtil.getGson().fromJson(content, AbnormalMsg.class);
    }

    public ContactMsg getContactMsg() {
        return GsonUtil.getGson().fromJson(content, ContactMsg.class);
    }

    public LoanBillAlarmMsg getLoanBillAlarmMsg() {
        return GsonUtil.getGson().fromJson(content, LoanBillAlarmMsg.class);
    }

    public LoanPassMsg getLoanPassMsg() {
        return GsonUtil.getGson().fromJson(content, LoanPassMsg.class);
    }

    public LoanPressMsg getLoanPressMsg() {
        return GsonUtil.getGson().fromJson(content, LoanPressMsg.class);
    }

    public LoanRefuseMsg getLoanRefuseMsg() {
        return GsonUtil.getGson().fromJson(content, LoanRefuseMsg.class);
    }

    public LoanRepaymentJournalMsg getLoanRepaymentJournalMsg() {
        return GsonUtil.getGson().fromJson(content, LoanRepaymentJournalMsg.class);
    }

    public NoticeMsg getNoticeMsg() {
        return GsonUtil.getGson().fromJson(content, NoticeMsg.class);
    }

    public OperationMsg getOperationMsg() {
        return GsonUtil.getGson().fromJson(content, OperationMsg.class);
    }

    public PublishMsg getPublishMsg() {
        return GsonUtil.getGson().fromJson(content, PublishMsg.class);
    }

    public WHMsg getWHMsg() {
        return GsonUtil.getGson().fromJson(content, WHMsg.class);
    }

    /**
     * Builds the transfer view; like the others it does not compare messageType first.
     */
    public WaybillMove getWaybillMove() {
        return GsonUtil.getGson().fromJson(content, WaybillMove.class);
    }

    /**
     * Prints pushFlag, clientId, messageTime, messageType, messageId, the raw content and
     * compayName, but leaves out messageAlert and url; because content is printed whole, output
     * can be long.
     */
    @Override
    public String toString() {
        return "MsgChatListDetailItemBean{pushFlag='" + pushFlag + "', clientId='" + clientId + "', messageTime='"
                + messageTime + "', messageType=" + messageType + ", messageId='" + messageId + "', content='" + content
                + "', compayName='" + compayName + "'}";
    }

    /**
     * Payload view with an alert text, a time, a count and a from/to count pair, all kept as
     * strings, so no numeric check happens while parsing.
     */
    public class WarningMsgStock implements Serializable {
        @SerializedName("alert")
        private String alert;
        @SerializedName("message_time")
        private String messageTime;
        /**
         * Public with no getter, unlike the private fields around it, so callers read this one
         * directly and the others through getters.
         */
        @SerializedName("overrun_cnt")
        public String overrunCnt;
        @SerializedName("from_overrun_cnt")
        private String fromOverrunCnt;
        @SerializedName("to_overrun_cnt")
        private String toOverrunCnt;

        public String getAlert() {
            return alert;
        }

        public String getMessageTime() {
            return messageTime;
        }

        public String getFromOverrunCnt() {
            return fromOverrunCnt;
        }

        public String getToOverrunCnt() {
            return toOverrunCnt;
        }
    }

    /**
     * Smallest view, holding only alert text and time; Gson skips any other keys in content.
     */
    public class WarningMsgReport implements Serializable {
        @SerializedName("alert")
        private String alert;
        @SerializedName("message_time")
        private String messageTime;

        public String getAlert() {
            return alert;
        }

        public String getMessageTime() {
            return messageTime;
        }
    }

    /**
     * start_date and latest_arrive_date stay plain strings; no date parsing happens here, so
     * format handling falls to the caller.
     */
    public class WarningMsgOnTheWay implements Serializable {
        @SerializedName("alert")
        private String alert;
        @SerializedName("message_time")
        private String messageTime;
        @SerializedName("start_date")
        private String startDate;
        @SerializedName("carrecord_id")
        private String carrecordId;
        @SerializedName("from_city")
        private String fromCity;
        @SerializedName("to_city")
        private String toCity;
        @SerializedName("driver")
        private String driver;
        @SerializedName("latest_arrive_date")
        private String latestArriveDate;

        public String getAlert() {
            return alert;
        }

        public String getMessageTime() {
            return messageTime;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getCarrecordId() {
            return carrecordId;
        }

        public String getFromCity() {
            return fromCity;
        }

        public String getToCity() {
            return toCity;
        }

        public String getDriver() {
            return driver;
        }

        public String getLatestArriveDate() {
            return latestArriveDate;
        }
    }

    /**
     * load_rate and warn_load_rate arrive as strings, so comparing them as text misorders values,
     * e.g. '9' sorts after '10'; parse both to numbers before comparing.
     */
    public class WarningMsgLoad implements Serializable {
        @SerializedName("alert")
        private String alert;
        @SerializedName("message_time")
        private String messageTime;
        @SerializedName("carrecord_id")
        private String carrecordId;
        @SerializedName("from_city")
        private String fromCity;
        @SerializedName("to_city")
        private String toCity;
        @SerializedName("driver")
        private String driver;
        @SerializedName("load_rate")
        private String loadRate;
        @SerializedName("warn_load_rate")
        private String warnLoadRate;

        public String getAlert() {
            return alert;
        }

        public String getMessageTime() {
            return messageTime;
        }

        public String getCarrecordId() {
            return carrecordId;
        }

        public String getFromCity() {
            return fromCity;
        }

        public String getToCity() {
            return toCity;
        }

        public String getDriver() {
            return driver;
        }

        public String getLoadRate() {
            return loadRate;
        }

        public String getWarnLoadRate() {
            return warnLoadRate;
        }
    }

    /**
     * Same shape as WarningMsgLoad with profit_rate and warn_profit_rate in place of the load
     * keys; the same string comparison caveat applies.
     */
    public class WarningMsgGrossProfit implements Serializable {
        @SerializedName("alert")
        private String alert;
        @SerializedName("message_time")
        private String messageTime;
        @SerializedName("carrecord_id")
        private String carrecordId;
        @SerializedName("from_city")
        private String fromCity;
        @SerializedName("to_city")
        private String toCity;
        @SerializedName("driver")
        private String driver;
        @SerializedName("profit_rate")
        private String profitRate;
        @SerializedName("warn_profit_rate")
        private String warnProfitRate;

        public String getAlert() {
            return alert;
        }

        public String getMessageTime() {
            return messageTime;
        }

        public String getCarrecordId() {
            return carrecordId;
        }

        public String getFromCity() {
            return fromCity;
        }

        public String getToCity() {
            return toCity;
        }

        public String getDriver() {
            return driver;
        }

        public String getProfitRate() {
            return profitRate;
        }

        public String getWarnProfitRate() {
            return warnProfitRate;
        }
    }


    /**
     * This view, WarningMsgGoodsMoney and WarningMsgBalance share alert, pid and message_time as
     * public fields with no getters; only the balance view adds a balance string.
     */
    public class WarningMsgBackOrder implements Serializable {
        @SerializedName("alert")
        public String alert;
        @SerializedName("pid")
        public String pid;
        @SerializedName("message_time")
        public String messageTime;
    }

    public class WarningMsgGoodsMoney implements Serializable {
        @SerializedName("alert")
        public String alert;
        @SerializedName("pid")
        public String pid;
        @SerializedName("message_time")
        public String messageTime;
    }

    public class WarningMsgBalance implements Serializable {
        @SerializedName("alert")
        public String alert;
        @SerializedName("pid")
        public String pid;
        @SerializedName("balance")
        public String balance;
        @SerializedName("message_time")
        public String messageTime;
    }

    /**
     * The key orderId is camelCase here while sibling views use order_id, so a payload that sends
     * order_id leaves orderId null.
     */
    public class WaybillMsgPrintRepeat implements Serializable {

        @SerializedName("last_fact_user")
        private String lastFactUser;
        @SerializedName("orderId")
        private String orderId;
        @SerializedName("print_count")
        private String printCount;
        @SerializedName("last_print_time")
        private String lastPrintTime;
        @SerializedName("print_time")
        private String printTime;
        @SerializedName("order_num")
        private String orderNum;
        @SerializedName("fact_user")
        private String factUser;

        public String getLastFactUser() {
            return lastFactUser;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getPrintCount() {
            return printCount;
        }

        public String getLastPrintTime() {
            return lastPrintTime;
        }

        public String getPrintTime() {
            return printTime;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public String getFactUser() {
            return factUser;
        }
    }

    /**
     * applicant and content have no SerializedName and bind by field name; this nested content is
     * an object with the modify detail, separate from the outer content string.
     */
    public class WaybillMsgModify implements Serializable {
        @SerializedName("fact_user")
        private String factUser;
        private String applicant;
        @SerializedName("operate_time")
        private String operateTime;
        @SerializedName("order_id")
        private String orderId;
        @SerializedName("order_status")
        private String orderStatus;
        @SerializedName("operate_user")
        private String operateUser;
        private ContentEntity content;
        @SerializedName("order_num")
        private String orderNum;

        /**
         * TextUtils.isEmpty is true for null or zero length, so the guarded getters return ''
         * instead of null; getOrderStatus and getContent are not guarded and can return null.
         */
        public String getFactUser() {
            return TextUtils.isEmpty(factUser) ? "" : factUser;
        }

        public String getApplicant() {
            return TextUtils.isEmpty(applicant) ? "" : applicant;
        }

        public String getOperateTime() {
            return TextUtils.isEmpty(operateTime) ? "" : operateTime;
        }

        public String getOrderId() {
            return TextUtils.isEmpty(orderId) ? "" : orderId;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getOperateUser() {
            return TextUtils.isEmpty(operateUser) ? "" : operateUser;
        }

        public ContentEntity getContent() {
            return content;
        }

        public String getOrderNum() {
            return TextUtils.isEmpty(orderNum) ? "" : orderNum;
        }

        /**
         * Holds the reason and the list of changed items; diffItem is null when its key is missing
         * rather than an empty list, so check it before iterating.
         */
        public class ContentEntity implements Serializable {

            @SerializedName("modify_reason")
            private String modifyReason;
            @SerializedName("diff_item")
            private List<DiffItem> diffItem;

            public String getModifyReason() {
                return modifyReason;
            }

            public List<DiffItem> getDiffItem() {
                return diffItem;
            }

        }

        /**
         * Declared beside ContentEntity and used as the element type of its diffItem list; each
         * entry carries item and text strings plus the old and new values.
         */
        public class DiffItem implements Serializable {


            private String item;
            private String text;
            private String old;
            /**
             * new is a Java keyword, so the annotation binds the JSON key new to newText.
             */
            @SerializedName("new")
            private String newText;

            public String getItem() {
                return item;
            }

            public String getText() {
                return text;
            }

            public String getOld() {
                return old;
            }

            public String getNewText() {
                return newText;
            }

        }
    }


    public class ChangeOrderApply implements Serializable {
        @SerializedName("alert")
        public String alert;
        @SerializedName("om_id")
        public String omId;
        @SerializedName("order_id")
        public String orderId;
        @SerializedName("order_num")
        public String orderNum;
        @SerializedName("route")
        public String route;
        /**
         * Typed as the nested Content class, so the payload must send an object under this key; a
         * string there fails the parse.
         */
        @SerializedName("content")
        public ChangeOrderApply.Content content;

        public class Content implements Serializable {
            @SerializedName("audit_st")
            public String auditSt;

            /**
             * Maps audit_st codes '1' to '4' to four status labels; e.g. '2' returns the second
             * label, while '5' or '' falls to default and returns ''. A switch on a null String
             * throws NullPointerException, so a payload without audit_st fails here rather than
             * returning ''.
             */
            public String getStatus() {
                switch (auditSt) {
                    case "1":
                        return "待审核";
                    case "2":
                        return "已通过";
                    case "3":
                        return "已拒绝";
                    case "4":
                        return "已取消";
                    default:
                        return "";
                }
            }
        }

    }

    /**
     * Four fields accept two key names each through alternate, so one view serves both payload
     * shapes, e.g. bill_id or apply_id both fill id; if a payload holds both names, Gson keeps
     * whichever it reads last.
     */
    public class ReimburseMsg implements Serializable {
        @SerializedName(value = "bill_id", alternate = {"apply_id"})
        public String id;
        @SerializedName(value = "amount", alternate = {"apply_amount"})
        public String amount;
        @SerializedName("apply_title")
        public String title;
        @SerializedName(value = "create_time", alternate = {"apply_time"})
        public String time;
        @SerializedName(value = "create_by", alternate = {"apply_user_name"})
        public String userName;
        @SerializedName("alert")
        public String alert;
    }

    /**
     * Field names repeat the JSON keys in snake_case, unlike the camelCase fields of the other
     * views.
     */
    public class WaybillMove implements Serializable {
        @SerializedName("op_user_name")
        public String op_user_name = "";
        @SerializedName("op_to_com_name")
        public String op_to_com_name = "";
        @SerializedName("op_time")
        public String op_time = "";
        @SerializedName("op_from_com_name")
        public String op_from_com_name = "";
        @SerializedName("order_id")
        public String order_id = "";
        @SerializedName("order_num")
        public String order_num = "";
        @SerializedName("op_point_id")
        public String op_point_id = "";

    }

    /**
     * amount and create_time stay strings, so sums or date handling need parsing by the caller.
     */
    public class AccountMsg implements Serializable {
        @SerializedName("trade_id")
        public String tradeId;
        @SerializedName("trade_no")
        public String tradeNo;
        @SerializedName("op_type")
        public String opType;
        @SerializedName("op_desc")
        public String opDesc;
        @SerializedName("amount")
        public String amount;
        @SerializedName("create_time")
        public String createTime;
        @SerializedName("remark")
        public String remark;
        @SerializedName("alert")
        public String alert;
    }

    /**
     * Only getFactUser swaps null for ''; every other getter here passes null through when its key
     * is missing.
     */
    public class WaybillMsgDelete implements Serializable {

        @SerializedName("fact_user")
        private String factUser;
        @SerializedName("manage_user")
        private String manageUser;
        @SerializedName("operate_time")
        private String operateTime;
        @SerializedName("operate_user")
        private String operateUser;
        @SerializedName("order_id")
        private String orderId;
        @SerializedName("order_num")
        private String orderNum;
        @SerializedName("order_status")
        private String orderStatus;
        @SerializedName("alert")
        private String alert;

        public String getAlert() {
            return alert;
        }

        public String getFactUser() {
            return TextUtils.isEmpty(factUser) ? "" : factUser;
        }

        public String getManageUser() {
            return manageUser;
        }

        public String getOperateTime() {
            return operateTime;
        }

        public String getOperateUser() {
            return operateUser;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public String getOrderStatus() {
            return orderStatus;
        }
    }

    /**
     * totalPrice is a double, so a missing key leaves 0.0 and a non-numeric value makes
     * getOperationMsg throw, while the count and weight fields are strings that take any text;
     * message_time binds to dateTime.
     */
    public class OperationMsg implements Serializable {
        @SerializedName("order_count")
        public String orderCount;
        @SerializedName("truck_count")
        public String truckCount;
        @SerializedName("total_price")
        public double totalPrice;
        @SerializedName("weight")
        public String weight;
        @SerializedName("company_name")
        public String companyName;
        @SerializedName("alert")
        public String alert;
        @SerializedName("pid")
        public String pid;
        @SerializedName("message_time")
        public String dateTime;
    }

    /**
     * b_basic_id and b_link_id parse as int here but as String in DriverNewsMsg, so for this view
     * those keys must hold numbers or the parse fails, and a missing key leaves 0.
     */
    public static class ReceiptRejectMsg implements Serializable {

        @SerializedName("alert")
        public String alert;
        @SerializedName("batch_num")
        public String batchNum;
        @SerializedName("batch_type")
        public String batchType;
        @SerializedName("b_basic_id")
        public int bBasicId;
        @SerializedName("b_link_id")
        public int bLinkId;
        @SerializedName("op_point_name")
        public String opPointName;
        @SerializedName("h5_url")
        public String h5Url;
        @SerializedName("bsc_flag_text")
        public String bscFlagText;
        /**
         * Starts as '', so a payload without jump_url reads as '' here, while an explicit JSON
         * null still sets it to null.
         */
        @SerializedName("jump_url")
        public String jumpUrl = "";

        @SerializedName("company_id")
        public String companyId;

        /**
         * Returns 1 when bscFlagText contains the substring anywhere, so text with extra words
         * around it still gives 1, and 0 otherwise. A null bscFlagText throws
         * NullPointerException, so payloads lacking bsc_flag_text must not reach this call.
         */
        public int getBscFlag() {
            if (bscFlagText.contains("卸车")) {
                return 1;
            }
            return 0;
        }

    }

    /**
     * Every field starts as '', so a missing key reads as '' instead of null; a key sent as JSON
     * null still overwrites it with null.
     */
    public static class NetOrderMsg implements Serializable {
        @SerializedName("reservation_id")
        public String reservationId = "";
        @SerializedName("start_point_name")
        public String startPointName = "";
        @SerializedName("reservation_num")
        public String reservationNum = "";
        @SerializedName("cor_name")
        public String corName = "";
        @SerializedName("cee_name")
        public String ceeName = "";
        @SerializedName("create_time")
        public String createTime = "";
        @SerializedName("alert")
        public String alert = "";
        @SerializedName("h5_url")
        public String h5Url = "";
    }

    /**
     * The three counts are ints, so missing keys read as 0 and a non-numeric value makes
     * getRemindOverTimeMsg throw.
     */
    public static class RemindOverTimeMsg implements Serializable {
        @SerializedName("alert")
        public String alert;
        @SerializedName("message_time")
        public String messageTime;
        @SerializedName("jqx_count")
        public int jqxCount;
        @SerializedName("hyx_count")
        public int hyxCount;
        @SerializedName("syx_count")
        public int syxCount;
    }

    /**
     * Its url field comes from the payload and is separate from the envelope url returned by
     * getUrl.
     */
    public static class DriverPickOrDeliver implements Serializable {
        @SerializedName("dd_company")
        public String ddCompany;
        @SerializedName("g_info")
        public String gInfo;
        @SerializedName("dd_addr_info")
        public String ddAddrInfo;
        @SerializedName("g_name")
        public String gName;
        @SerializedName("dd_time")
        public String ddTime;
        @SerializedName("pd_addr")
        public String pdAddr;
        @SerializedName("url")
        public String url;
        @SerializedName("reservation_num")
        public String reservationNum;
        @SerializedName("cor_name")
        public String corName;
        @SerializedName("pd_time")
        public String pdTime;
    }

    /**
     * The JSON key order_num binds to orderNum_driver, and the id keys stay strings here, unlike
     * the int fields in ReceiptRejectMsg.
     */
    public static class DriverNewsMsg implements Serializable {
        @SerializedName("b_basic_id")
        public String bBasicId;
        @SerializedName("trans_arrival_time")
        public String transArrivalTime;
        @SerializedName("order_num")
        public String orderNum_driver;
        @SerializedName("arr")
        public String arr;
        @SerializedName("point_name")
        public String pointName;
        @SerializedName("dispatch_time")
        public String dispatchTime;
        @SerializedName("b_truck_t")
        public String bTruckT;
        @SerializedName("b_link_id")
        public String bLinkId;
        @SerializedName("batch_num")
        public String batchNum;
        @SerializedName("create_time")
        public String createTime;
        @SerializedName("dispatch_f")
        public String dispatchF;
        @SerializedName("b_tr_num")
        public String bTrNum;
        @SerializedName("delivery_truck_t")
        public String deliveryTruckT;
        @SerializedName("dispatch_reserved_t")
        public String dispatchReservedT;
        @SerializedName("dispatch_remark")
        public String dispatchRemark;
        @SerializedName("pickup_truck_t")
        public String pickupTruckT;

    }

    /**
     * alert and h5Url start as '' while the other fields start null, so only those two give ''
     * when their keys are missing.
     */
    public static class WageAuditMsg implements Serializable {
        @SerializedName("alert")
        public String alert = "";
        @SerializedName("message_time")
        public String messageTime;
        @SerializedName("op_point_name")
        public String opPointName;
        @SerializedName("h5_url")
        public String h5Url = "";
        @SerializedName("op_point_id")
        public String opPointId;
        @SerializedName("batch_num")
        public String batchNum;

    }

    /**
     * Only reservationNum starts as ''; alert, supplyDueTime and url stay null when absent.
     */
    public static class PublishMsg implements Serializable {
        @SerializedName("alert")
        public String alert;
        @SerializedName("supply_due_time")
        public String supplyDueTime;
        @SerializedName("reservation_num")
        public String reservationNum = "";
        @SerializedName("url")
        public String url;
    }

    /**
     * tradeType and createTime start as ''; amount and income_expense remain strings with no
     * numeric check.
     */
    public static class WHMsg implements Serializable {
        @SerializedName("trade_no")
        public String tradeNo;
        @SerializedName("trade_type")
        public String tradeType = "";
        @SerializedName("amount")
        public String amount;
        @SerializedName("record_id")
        public String recordId;
        @SerializedName("income_expense")
        public String incomeExpense;
        @SerializedName("create_time")
        public String createTime = "";
    }

    /**
     * issue_time and issue_user_name bind to time and author; this content field is text inside
     * the payload, separate from the outer content string.
     */
    public static class NoticeMsg implements Serializable {
        @SerializedName("alert")
        public String alert;
        @SerializedName("read_num")
        public String readNum;
        @SerializedName("must_read")
        public String mustRead;
        @SerializedName("issue_time")
        public String time;
        @SerializedName("star_num")
        public String starNum;
        @SerializedName("read_flag")
        public String readFlag;
        @SerializedName("content")
        public String content;
        @SerializedName("issue_user_name")
        public String author;
    }

    /**
     * desc has no annotation and binds by its field name, next to the annotated audit_time.
     */
    public static class LoanPassMsg implements Serializable {
        @SerializedName("audit_time")
        public String auditTime;
        public String desc;
    }

    /**
     * reason and desc bind by field name; only audit_time uses an annotation.
     */
    public static class LoanRefuseMsg implements Serializable {
        @SerializedName("audit_time")
        public String auditTime;
        public String reason;
        public String desc;
    }

    /**
     * alert has no annotation here, unlike most views, and binds by field name; the money and date
     * keys all stay strings.
     */
    public static class LoanBillAlarmMsg implements Serializable {
        public String alert;
        @SerializedName("bill_id")
        public String billId;
        @SerializedName("amount_left")
        public String amountLeft;
        @SerializedName("bill_zone")
        public String billZone;
        @SerializedName("fine_date")
        public String fineDate;
        @SerializedName("per_fine")
        public String perFine;
        @SerializedName("repay_state")
        public String repayState;
    }

    /**
     * amount and alert bind by field name, and the rest through annotations; the field set matches
     * LoanRepaymentJournalMsg except that one adds repay_day.
     */
    public static class LoanPressMsg implements Serializable {
        @SerializedName("bill_id")
        public String billId;
        @SerializedName("bill_name")
        public String billName;
        @SerializedName("fine_date")
        public String fineDate;
        @SerializedName("per_fine")
        public String perFine;
        public String amount;
        @SerializedName("bill_zone")
        public String billZone;
        @SerializedName("repay_state")
        public String repayState;
        public String alert;
    }

    /**
     * Same keys as LoanPressMsg plus repay_day, so one payload can fill either view.
     */
    public static class LoanRepaymentJournalMsg implements Serializable {
        @SerializedName("bill_id")
        public String billId;
        @SerializedName("fine_date")
        public String fineDate;
        @SerializedName("per_fine")
        public String perFine;
        public String amount;
        @SerializedName("bill_zone")
        public String billZone;
        @SerializedName("bill_name")
        public String billName;
        @SerializedName("repay_state")
        public String repayState;
        @SerializedName("repay_day")
        public String repayDay;
        public String alert;
    }

    /**
     * Minimal view with alert bound by field name and apply_title through its annotation.
     */
    public static class AbnormalMsg implements Serializable {
        public String alert;
        @SerializedName("apply_title")
        public String applyTitle;
    }

    /**
     * Adds applicant and operator time fields to the apply_title and alert pair that AbnormalMsg
     * also reads.
     */
    public static class ContactMsg implements Serializable {
        @SerializedName("alert")
        public String alert;
        @SerializedName("apply_title")
        public String applyTitle;
        @SerializedName("apply_time")
        public String applyTime;
        @SerializedName("operate_user")
        public String operateUser;
        @SerializedName("operate_time")
        public String operateTime;
    }


}
