// Stand-in for the app's backend: the money calls — reimbursement requests and their approval,
// employee account handover, collection on delivery, waybill settlement, paying freight to
// vehicles, the wallet (balance, bank cards, withdraw, transfer, recharge, collection code),
// e-bills and the scan-pay page. They work on what the app stored (its waybills, departures, requests and bills) and the
// seed's accounts and settings. Amounts are checked here the way the jobs need: above zero, within
// the balance, and nothing settled or paid twice. Recharges and scan-pay never complete: no payment gateway is reachable.
package backend.routes;

import backend.ApiError;
import backend.Req;
import backend.Routes;
import backend.Store;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static backend.Store.of;
import static backend.Store.str;

public final class MoneyRoutes implements Routes {

    private static final String RE = "/api/Finance/ReceiptExpense/";

    /** The request form's fields: each line's expense type (required), what it belongs to (as its type offers) and the remark. */
    private static final List<JsonObject> FIELDS = List.of(of("key", "expense", "label", "费用类别", "show", true, "required", true),
            of("key", "belong", "label", "费用归属", "show", true, "required", false),
            of("key", "remark", "label", "备注", "show", true, "required", false));

    @Override
    public void register(Map<String, Api> api) {
        api.put(RE + "createRecExp", req -> createReimburse(req, req.json()));
        api.put(RE + "saveCheck", req -> of("failed_detail", new JsonArray(), "amount", money(lines(form(req)))));
        api.put(RE + "modifyRecExp", this::modifyReimburse);
        api.put(RE + "onReceiptExpense", this::reimburseDetail);
        api.put(RE + "checkReview", req -> decide(req, "1", "已通过"));
        api.put(RE + "checkReject", req -> decide(req, "3", "已拒绝"));
        api.put(RE + "cancelCheckRecExp", req -> decide(req, "2", "待审核"));
        api.put(RE + "settleRecExp", this::settleReimburse);
        api.put(RE + "deleteRecExp", this::deleteReimburse);
        api.put("/api/Table/Search/SettleList", req -> "EmployeeAcBill".equals(req.str("category")) ? handoverBills(req) : reimburseList(req));
        api.put("/api/Table/Search/employeeACListApp", req -> table(todo(req)));
        api.put("/api/Table/Search/employeeACDetailApp", req -> handoverWaybills(req, todo(req)));
        api.put("/api/Table/Search/employeeAcBillDetail", req -> handoverWaybills(req, List.of(handoverBill(req))));
        api.put("/api/Finance/EmployeeAccount/employeeAccountTotal", this::handOver);
        api.put("/api/Finance/EmployeeAccount/employeeAccount", this::handOver);
        api.put("/api/Table/Search/employeeAcBill", req -> of("bill", handoverBill(req),
                "permission", of("is_can_review", "1", "is_can_reject", "1", "is_can_settle", "1")));
        api.put("/api/Finance/BillOperate/accountBillReview", req -> billStep(req, "2", "1", "已审核"));
        api.put("/api/Finance/BillOperate/accountBillReject", this::rejectHandover);
        api.put("/api/Finance/BillOperate/accountBillSettle", req -> billStep(req, "1", "4", "已结算"));
        api.put("/api/Finance/EmployeeAccount/getBillPayInfo", this::billPayInfo);
        api.put("/api/Table/Search/scanCoDelivery", this::scanCoDelivery);
        api.put("/api/Finance/CoDelivery/coDeliverySettle", this::coDeliverySettle);
        api.put("/api/Finance/Settle/scanCoDeliveryBillBuilding", this::coDeliveryBill);
        api.put("/api/Finance/CoDelivery/addCoDyTicket", this::exchangeTickets);
        api.put("/api/Basic/ShortMessage/showTemplate", this::templates);
        api.put("/api/Table/Search/coDyTicketList", req -> table(req.store().rows("co_dy_tickets")));
        api.put("/api/Finance/Settle/getExpenseInfo", this::expenseInfo);
        api.put("/api/Finance/Settle/createBill", this::createBill);
        api.put("/api/Finance/Settle/onBillBuilding", this::billBuilding);
        api.put("/api/Table/Search/settleList", req -> table(req.store().rows("settle_bills")));
        api.put("/api/Finance/Settle/settleDetail", this::settleDetail);
        api.put("/api/Table/Search/payFareBatchList", this::batchList);
        api.put("/api/Trade/Trade/payFare", this::payFare);
        api.put("/api/Trade/Trade/payFareBy3Party", this::payFareOnline);
        api.put("/api/Trade/Trade/getReceiverList", req -> of("list", req.store().rows("payees")));
        api.put("/api/Table/Search/virAccMgtList", this::virtualAccounts);
        api.put("/api/Trade/Account/virAccount", this::platformAccount);
        api.put("/api/Trade/Account/cmmBalance4App", this::balance);
        api.put("/api/Trade/Account/cmmAccount4App", this::balance);
        api.put("/api/Trade/Account/permission4App", this::walletPermission);
        api.put("/api/Trade/BankCard/bankCardList", req -> wallet(req).get("bank_cards"));
        api.put("/api/Trade/BankCard/addBankCard", this::addBankCard);
        api.put("/api/Trade/BankCard/getBankList", req -> of("bank_list", req.store().root().get("banks")));
        api.put("/api/Trade/Trade/getTradeRecord", this::tradeDetail);
        api.put("/api/Trade/Withdraw/cmmCalculFee", this::withdrawFee);
        api.put("/api/Trade/Withdraw/virWithdrawInfo", this::withdrawInfo);
        api.put("/api/Trade/Withdraw/cmmWithdrawInfo", this::withdrawInfo);
        api.put("/api/Trade/Withdraw/virWithdraw", this::withdraw);
        api.put("/api/Trade/Withdraw/cmmWithdraw", this::withdraw);
        api.put("/api/Trade/Account/securityInfo", req -> of("set_pay_pwd", str(wallet(req), "pay_password").isEmpty() ? 0 : 1,
                "isAdmin", 1, "auth_status", 20));
        api.put("/api/Trade/Account/setPayPwd", req -> {
            wallet(req).addProperty("pay_password", req.str("pay_pwd"));
            return of("set_pay_pwd", 1);
        });
        api.put("/api/Trade/Account/securityAuth", req -> of("auth", req.str("old_password").equals(str(wallet(req), "pay_password")) ? 1 : 0));
        api.put("/api/Trade/Transfer/virTransfer", this::transfer);
        api.put("/api/Trade/Transfer/virTransferInfo", req -> of("balance", str(wallet(req), "balance"), "is_dist", "0", "open_line_settle", "0"));
        api.put("/api/Trade/Transfer/virTransferInfoSug", this::transferPayees);
        api.put("/api/Trade/Recharge/cmmRechargeApp", this::recharge);
        api.put("/api/Trade/Recharge/getPayMode", req -> of("pay_mode", req.store().root().get("recharge_pay_modes")));
        api.put("/api/Accounts/Account/sugAssistList", this::belongings);
        api.put("/h5/scan_pay.html", this::scanPayPage);
        api.put("/api/Table/Search/virSettleRecordList", this::settleRecords);
        api.put("/api/Table/Search/tradeRecordList", req -> req.str("tab").startsWith("report_") ? tradeReport(req) : tradeList(req));
        api.put("/api/Trade/OnlinePay/moneyCode", this::moneyCode);
        api.put("/api/Trade/OnlinePay/moneyCode.png", this::moneyCodeImage);
        api.put("/api/Trade/Bill/getTopCustomer", this::topCustomers);
        api.put("/api/Trade/Bill/queryBill", this::queryBill);
    }

    // ---- reimbursement

    /** A request filed through the approval flow (Approval/apply, operation create_expense): its form is apply_data. */
    static Object requestReimburse(Req req) {
        return createReimburse(req, form(req));
    }

    /** The expense types a reimbursement line takes (the fee suggestion for fee_direct "out"), matching the typed text. */
    static Object expenseTypes(Req req) {
        List<JsonObject> types = new ArrayList<>();
        for (JsonObject t : req.store().rows("expense_types")) {
            if (str(t, "fee_name").contains(req.str("search"))) {
                types.add(t);
            }
        }
        return types;
    }

    /**
     * What an expense may belong to, of the asked type (1 consignor, 2 consignee, 3 carrier, 4 line, 5 department, 6 staff,
     * 7 point, 8 subject), matching the typed input: the consignors and consignees of the company's waybills (their name is
     * their id), its carriers, route lines, departments, staff, points and assist subjects.
     */
    private Object belongings(Req req) {
        String company = req.str("company_id").isEmpty() ? str(req.staff(), "company_id") : req.str("company_id");
        Map<String, JsonObject> found = new LinkedHashMap<>();
        String[] source = Map.of("1", new String[]{"orders", "cor_name", "cor_name"}, "2", new String[]{"orders", "cee_name", "cee_name"},
                "3", new String[]{"carriers", "id", "carrier_name"}, "4", new String[]{"lines", "id", "line_name"},
                "5", new String[]{"departments", "id", "name"}, "6", new String[]{"staff", "id", "name"},
                "7", new String[]{"net_points", "id", "name"}, "8", new String[]{"subjects", "id", "name"})
                .getOrDefault(req.str("type"), new String[]{"", "", ""});
        for (JsonObject row : req.store().rows(source[0])) {
            String name = str(row, source[2]);
            if (company.equals(str(row, "company_id")) && !name.isEmpty() && name.contains(req.str("input"))) {
                found.putIfAbsent(str(row, source[1]), of("id", str(row, source[1]), "name", name));
            }
        }
        return new ArrayList<>(found.values());
    }

    /** The request form: apply_data when it goes through the approval flow, else the body itself. */
    private static JsonObject form(Req req) {
        return req.json().has("apply_data") ? req.json().getAsJsonObject("apply_data") : req.json();
    }

    /** The sum of the form's lines (re_info); each needs an expense type and an amount above zero. */
    private static BigDecimal lines(JsonObject form) {
        JsonArray lines = Store.array(form, "re_info");
        if (lines.size() == 0) {
            throw new ApiError(2001, "请添加报销费用");
        }
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement line : lines) {
            if (str(line.getAsJsonObject(), "expense").isEmpty()) {
                throw new ApiError(2001, "请选择费用类型");
            }
            sum = sum.add(amount(str(line.getAsJsonObject(), "amount")));
        }
        return sum;
    }

    /** Files a request: its lines, their sum, the point it happened at and its handler (the form's, else the user's). */
    private static Object createReimburse(Req req, JsonObject form) {
        BigDecimal amount = lines(form);
        JsonObject user = req.staff();
        JsonObject staff = req.store().find("staff", "id", str(form, "operator"));
        staff = staff == null ? user : staff;
        String company = str(form, "com_id").isEmpty() ? str(staff, "company_id") : str(form, "com_id");
        JsonObject row = of("company_id", company, "company_id_disp", str(req.store().find("companies", "id", company), "short_name"),
                "operator", str(staff, "id"), "operator_disp", str(staff, "name"), "create_by", str(user, "id"), "amount", money(amount),
                "re_info", Store.array(form, "re_info"), "pay_mode", Store.array(form, "pay_mode"), "remark", str(form, "remark"),
                "build_time", str(form, "build_time"), "audit_status", "2", "audit_status_disp", "2", "create_time", now());
        req.store().insert("reimburse", row);
        row.addProperty("bill_id", str(row, "id"));
        row.addProperty("balance_no", "BX" + String.format("%06d", Long.parseLong(str(row, "id"))));
        return row;
    }

    private Object modifyReimburse(Req req) {
        JsonObject row = reimburse(req);
        if (!"2".equals(str(row, "audit_status"))) {
            throw new ApiError(2003, "只有待审核的报销单可以修改");
        }
        row.addProperty("amount", money(amount(req)));
        row.addProperty("remark", req.str("remark"));
        return row;
    }

    /** A bill's detail, or for action "add" the new form: its number, the user and point, the pay modes. */
    private Object reimburseDetail(Req req) {
        if (!"add".equals(req.str("action"))) {
            return view(req, reimburse(req));
        }
        JsonObject staff = req.staff();
        JsonObject com = req.store().find("companies", "id", str(staff, "company_id"));
        return of("load_info", of("com_id", str(staff, "company_id"), "company_name", com == null ? "" : str(com, "short_name"),
                "operator", str(staff, "id"), "operater_name", str(staff, "name"), "create_by", str(staff, "id"),
                "bill_no", String.format("BX%06d", req.store().rows("reimburse").size() + 1), "build_time", now()),
                "pay_mode_editable", true, "appoint", false, "expense_required", true,
                "set_fields", FIELDS, "enum", of("pay_mode_info", req.store().root().get("pay_modes")));
    }

    /** A bill as the detail and approval screens read it: its lines, and the step its status allows. */
    private Object view(Req req, JsonObject row) {
        JsonObject info = row.deepCopy();
        JsonObject com = req.store().find("companies", "id", str(row, "company_id"));
        info.addProperty("bill_id", str(row, "id"));
        info.addProperty("bill_no", str(row, "balance_no"));
        info.addProperty("operater_name", str(row, "operator_disp"));
        info.addProperty("company_name", com == null ? "" : str(com, "short_name"));
        if (!row.has("re_info")) {
            info.add("re_info", Store.GSON.toJsonTree(List.of(of("expense", str(row, "expense"), "amount", str(row, "amount")))));
        }
        String status = str(row, "audit_status");
        info.add("operation", Store.GSON.toJsonTree(List.of(of("key", "2".equals(status) ? "check_balance" : "settle_balance",
                "text", "2".equals(status) ? "审核" : "结算", "check", "2".equals(status) || "1".equals(status)))));
        return of("load_info", info, "appoint", false, "set_fields", FIELDS);
    }

    /** A decision; an approval may carry the approver's edited lines (apply_data.re_info), whose sum becomes the amount. */
    private Object decide(Req req, String status, String disp) {
        JsonObject row = reimburse(req);
        if ("5".equals(str(row, "audit_status"))) {
            throw new ApiError(2004, "报销单已结算");
        }
        JsonArray lines = Store.array(req.json().has("apply_data") ? req.json().getAsJsonObject("apply_data") : null, "re_info");
        if (lines.size() > 0) {
            BigDecimal sum = BigDecimal.ZERO;
            for (JsonElement line : lines) {
                sum = sum.add(new BigDecimal(str(line.getAsJsonObject(), "amount")));
            }
            row.add("re_info", lines);
            row.addProperty("amount", money(sum));
        }
        row.addProperty("audit_status", status);
        row.addProperty("audit_status_disp", status);
        row.addProperty("audit_remark", req.str("remark", "reason"));
        return row;
    }

    private Object settleReimburse(Req req) {
        JsonObject row = reimburse(req);
        if (!"1".equals(str(row, "audit_status"))) {
            throw new ApiError(2005, "报销单未审核通过，不能结算");
        }
        JsonObject wallet = wallet(req);
        debit(req, wallet, new BigDecimal(str(row, "amount")), "报销结算 " + str(row, "balance_no"));
        row.addProperty("audit_status", "5");
        row.addProperty("audit_status_disp", "5");
        return row;
    }

    private Object deleteReimburse(Req req) {
        JsonObject row = reimburse(req);
        if ("1".equals(str(row, "audit_status")) || "5".equals(str(row, "audit_status"))) {
            throw new ApiError(2006, "已通过的报销单不能删除");
        }
        JsonArray rows = req.store().root().getAsJsonArray("reimburse");
        rows.remove(row);
        return of("bill_id", str(row, "id"));
    }

    /** Tab "app_balance" lists the requests the query asks for (its creator, its statuses: 我提报的, 待结算, 全部); "app_check_balance" those awaiting review. The app reads the status code in audit_status_disp. */
    private Object reimburseList(Req req) {
        JsonObject staff = req.staff();
        boolean review = "app_check_balance".equals(req.str("tab"));
        JsonObject query = req.json().has("query") ? req.json().getAsJsonObject("query") : new JsonObject();
        JsonArray statuses = Store.array(query, "audit_status_disp");
        List<JsonObject> rows = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject r : req.store().where("reimburse", "company_id", str(staff, "company_id"))) {
            boolean asked = (!query.has("create_by") || str(query, "create_by").equals(str(r, "create_by")))
                    && (statuses.size() == 0 || statuses.contains(r.get("audit_status_disp")));
            if (review ? "2".equals(str(r, "audit_status")) : asked) {
                JsonObject row = r.deepCopy();
                row.addProperty("bill_id", str(r, "id"));
                rows.add(row);
                total = total.add(new BigDecimal(str(r, "amount")));
            }
        }
        return of("data", rows, "total_info", of("count", rows.size(), "amount", money(total),
                "create_permission", true, "approval_permission", true, "create_text", "新建报销"));
    }

    private JsonObject reimburse(Req req) {
        JsonArray ids = Store.array(req.json(), "bill_id");
        String id = ids.size() > 0 ? ids.get(0).getAsString() : req.str("bill_id", "id", "expense_id");
        JsonObject row = req.store().find("reimburse", "id", id);
        if (row == null) {
            throw new ApiError(2002, "报销单不存在");
        }
        return row;
    }

    // ---- employee account handover

    /** The amounts of a waybill its handler takes in and hands over, as listed in a handover, and their names; cash returned is listed as taken off. */
    private static final String[][] LISTED = {{"co_delivery", "代收货款"}, {"pay_billing", "现付"}, {"pay_arrival", "到付"}, {"cashreturn", "现返"}};

    /**
     * Amounts not handed over yet, one row per handler (the waybill's mgr_id, else its creator) of the
     * company's waybills, or only the row of mgr_id (bill_info's opposite_id when chosen rows are handed over,
     * then of the amounts chosen only, each a waybill's id and expense; none when none is chosen): each kind
     * summed, cash returned at billing taken off; items names the amounts; account_status is 未交账 (none of them
     * is marked handed over).
     */
    private List<JsonObject> todo(Req req) {
        String mgr = mgr(req);
        String company = str(req.staff(), "company_id");
        JsonArray chosen = new JsonArray();
        for (JsonElement row : Store.array(req.json(), "operate_data")) {
            chosen.add(of("id", str(row.getAsJsonObject(), "id"), "expense", str(row.getAsJsonObject(), "expense")));
        }
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject o : req.store().where("orders", "company_id", company)) {
            String handler = str(o, "mgr_id").isEmpty() ? str(o, "creator_id") : str(o, "mgr_id");
            for (String[] k : LISTED) {
                BigDecimal am = number(str(o, k[0]));
                JsonObject item = of("id", str(o, "od_link_id"), "expense", k[0]);
                if (handler.isEmpty() || am.signum() == 0 || o.has("em_ac_" + k[0]) || !(mgr.isEmpty() || mgr.equals(handler))
                        || req.json().has("operate_data") && !chosen.contains(item)) {
                    continue;
                }
                JsonObject row = rows.computeIfAbsent(handler, h -> of("company_id", company, "company_id_disp",
                        str(req.store().find("companies", "id", company), "short_name"), "mgr_id", h, "account_status", "未交账",
                        "mgr_id_disp", str(req.store().find("staff", "id", h), "name"), "od_link_ids", new JsonArray(), "items", new JsonArray()));
                row.addProperty(k[0] + "_todo_g", money(number(str(row, k[0] + "_todo_g")).add(am)));
                row.addProperty("account_ac_todo", money(number(str(row, "account_ac_todo")).add("cashreturn".equals(k[0]) ? am.negate() : am)));
                row.getAsJsonArray("items").add(item);
                if (!row.getAsJsonArray("od_link_ids").contains(item.get("id"))) {
                    row.getAsJsonArray("od_link_ids").add(item.get("id"));
                }
            }
        }
        return new ArrayList<>(rows.values());
    }

    /** The handler handed over: mgr_id of the whole handover, opposite_id of a handover of chosen rows. */
    private static String mgr(Req req) {
        return req.str("mgr_id").isEmpty() ? str(req.json().getAsJsonObject("bill_info"), "opposite_id") : req.str("mgr_id");
    }

    /**
     * Hands over everything the manager took in, or the amounts of the rows chosen: one bill for the sum
     * (each amount marked on its waybill), to be reviewed, then settled.
     */
    private Object handOver(Req req) {
        List<JsonObject> rows = todo(req);
        if (mgr(req).isEmpty() || rows.isEmpty()) {
            throw new ApiError(2101, "没有可交账的款项");
        }
        JsonObject bill = rows.get(0);
        bill.addProperty("audit_status", "2");
        bill.addProperty("audit_status_disp", "2");
        bill.addProperty("audit_status_disp_disp", "待审核");
        bill.addProperty("create_time", now());
        req.store().insert("employee_bills", bill);
        for (JsonElement item : bill.getAsJsonArray("items")) {
            req.store().find("orders", "od_link_id", str(item.getAsJsonObject(), "id")).addProperty("em_ac_" + str(item.getAsJsonObject(), "expense"), str(bill, "id"));
        }
        bill.addProperty("bill_id", str(bill, "id"));
        bill.addProperty("em_ac_no", "JZ" + String.format("%06d", Long.parseLong(str(bill, "id"))));
        return bill;
    }

    private Object handoverBills(Req req) {
        String status = req.str("audit_status");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : req.store().where("employee_bills", "company_id", str(req.staff(), "company_id"))) {
            if (status.isEmpty() || status.equals(str(b, "audit_status"))) {
                rows.add(b);
            }
        }
        return table(rows);
    }

    /**
     * The waybills (od_link_ids) of handover rows or bills whose number, consignor or consignee has the
     * keyword, a page of them: one row per amount handed over (items), with the amounts' names in expense.
     */
    private Object handoverWaybills(Req req, List<JsonObject> bills) {
        List<JsonObject> rows = new ArrayList<>();
        JsonObject names = new JsonObject();
        for (JsonObject bill : bills) {
            for (JsonElement id : bill.getAsJsonArray("od_link_ids")) {
                JsonObject o = req.store().find("orders", "od_link_id", id.getAsString());
                if (!(str(o, "order_num") + str(o, "cor_name") + str(o, "cee_name")).contains(req.str("keyword"))) {
                    continue;
                }
                JsonObject listed = OrderRoutes.listRow(o);
                for (String[] k : LISTED) {
                    BigDecimal am = number(str(o, k[0]));
                    if (bill.getAsJsonArray("items").contains(of("id", id.getAsString(), "expense", k[0]))) {
                        names.addProperty(k[0], k[1]);
                        rows.add(of("od_link_id", str(o, "od_link_id"), "order_num", str(o, "order_num"), "billing_date", str(o, "billing_date"),
                                "start", str(listed, "start"), "arr", str(listed, "arr"), "cor_name", str(o, "cor_name"), "cee_name", str(o, "cee_name"),
                                "g_name", listed.get("g_name"), "mgr_id", str(bill, "mgr_id"), "expense", k[0], "expense_text", k[1],
                                "account_todo", money("cashreturn".equals(k[0]) ? am.negate() : am)));
                    }
                }
            }
        }
        return of("data", page(req, rows), "expense", names, "total_info", of("count", rows.size()));
    }

    /** How a handover bill is paid: its amount in the company's default pay mode (the bill itself names none). */
    private Object billPayInfo(Req req) {
        JsonObject bill = handoverBill(req);
        String mode = "";
        for (JsonElement m : req.store().root().getAsJsonArray("pay_modes")) {
            mode = mode.isEmpty() || "true".equals(str(m.getAsJsonObject(), "default")) ? str(m.getAsJsonObject(), "pay_mode") : mode;
        }
        return of("pay_mode", mode, "amount", str(bill, "account_ac_todo"));
    }

    private JsonObject handoverBill(Req req) {
        JsonObject bill = req.store().find("employee_bills", "bill_id", req.str("bill_id", "id"));
        if (bill == null) {
            throw new ApiError(2102, "交账单不存在");
        }
        return bill;
    }

    /** Moves a bill from one status to the next (review: 2 to 1, settle: 1 to 4), refusing any other order; who reviews is its auditor. */
    private JsonObject billStep(Req req, String from, String to, String disp) {
        JsonObject bill = handoverBill(req);
        if (!from.equals(str(bill, "audit_status"))) {
            throw new ApiError(2103, "交账单当前为" + str(bill, "audit_status_disp_disp") + "，不能" + disp.substring(1));
        }
        bill.addProperty("audit_status", to);
        bill.addProperty("audit_status_disp", to);
        bill.addProperty("audit_status_disp_disp", disp);
        if ("2".equals(from)) {
            bill.addProperty("em_auditor", str(req.staff(), "name"));
        }
        return bill;
    }

    /** A rejected bill goes back: its amounts are to be handed over again. */
    private Object rejectHandover(Req req) {
        JsonObject bill = billStep(req, "2", "3", "已拒绝");
        for (JsonElement item : bill.getAsJsonArray("items")) {
            req.store().find("orders", "od_link_id", str(item.getAsJsonObject(), "id")).remove("em_ac_" + str(item.getAsJsonObject(), "expense"));
        }
        return bill;
    }

    // ---- collection on delivery

    /** A waybill of the company (by number or link id); null when there is none. */
    private static JsonObject companyWaybill(Req req, String key) {
        for (JsonObject o : req.store().where("orders", "company_id", str(req.staff(), "company_id"))) {
            if (key.equals(str(o, "order_num")) || key.equals(str(o, "od_link_id"))) {
                return o;
            }
        }
        return null;
    }

    /** A waybill of the company (by number or link id) with an amount to collect on delivery; null when there is none. */
    private static JsonObject collected(Req req, String key) {
        JsonObject o = companyWaybill(req, key);
        return o != null && number(str(o, "co_delivery")).signum() > 0 ? o : null;
    }

    /** A scanned number's collection step (req "type"): found and not yet done, or why not. */
    private Object scanCoDelivery(Req req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement num : Store.array(req.json(), "scan_num")) {
            JsonObject row = collected(req, num.getAsString());
            String failed = row == null ? (companyWaybill(req, num.getAsString()) == null ? "运单不存在" : "该运单没有代收货款")
                    : "1".equals(str(row, req.str("type"))) ? "该运单已操作过" : "";
            out.add(of("query_num", num.getAsString(), "link_id", row == null ? "" : str(row, "od_link_id"),
                    "can_op", failed.isEmpty(), "failed_reason", failed));
        }
        return out;
    }

    /**
     * Settles the step for the waybills in operate_data; the paid amount must equal their collected
     * amounts. With is_check "1" nothing is done while any waybill fails (failed_detail, success_id).
     */
    private Object coDeliverySettle(Req req) {
        String type = req.str("type");
        JsonArray failed = new JsonArray();
        JsonArray ok = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : Store.array(req.json(), "operate_data")) {
            String id = str(e.getAsJsonObject(), "id");
            JsonObject row = collected(req, id);
            if (row == null || "1".equals(str(row, type))) {
                failed.add(of("number", row == null ? id : str(row, "order_num"), "msg", row == null ? "运单不存在" : "已操作过"));
            } else {
                ok.add(id);
                rows.add(row);
                total = total.add(new BigDecimal(str(row, "co_delivery")));
            }
        }
        if (rows.isEmpty() || "1".equals(req.str("is_check")) && failed.size() > 0) {
            return of("failed_detail", failed, "success_id", ok);
        }
        JsonObject pay = Store.array(req.json().getAsJsonObject("bill_info"), "pay_info").get(0).getAsJsonObject();
        if (new BigDecimal(str(pay, "amount")).compareTo(total) != 0) {
            throw new ApiError(2205, "结算金额与代收货款不符");
        }
        for (JsonObject row : rows) {
            row.addProperty(type, "1");
        }
        req.store().insert("co_delivery_bills", of("type", type, "amount", money(total), "count", rows.size(),
                "pay_mode", str(pay, "pay_mode"), "create_time", now()));
        return of("failed_detail", new JsonArray(), "success_id", ok);
    }

    /** The collected amounts of the scanned waybills (link_ids), as the fee items to settle. */
    private Object coDeliveryBill(Req req) {
        List<JsonObject> data = new ArrayList<>();
        for (JsonElement id : Store.array(req.json(), "link_ids")) {
            JsonObject row = collected(req, id.getAsString());
            if (row != null) {
                data.add(of("id", id.getAsString(), "co_delivery", new BigDecimal(str(row, "co_delivery"))));
            }
        }
        return of("info", of("operate_data", data, "has_cert_auth", "0",
                "expense", List.of(of("key", "co_delivery", "text", "代收货款", "direction", true)),
                "pay_mode_info", req.store().root().get("pay_modes")));
    }

    private List<JsonObject> coDeliveryRows(Req req, String doneFlag) {
        JsonArray ids = Store.array(req.json(), "od_link_ids");
        if (ids.size() == 0) {
            throw new ApiError(2201, "请选择运单");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement id : ids) {
            JsonObject row = collected(req, id.getAsString());
            if (row == null) {
                throw new ApiError(2202, "运单不存在: " + id.getAsString());
            }
            if ("1".equals(str(row, doneFlag))) {
                throw new ApiError(2203, "运单" + str(row, "order_num") + ("ticket".equals(doneFlag) ? "已换票" : "的代收货款已结算"));
            }
            rows.add(row);
        }
        return rows;
    }

    /** The company's message templates of the asked types (typeList), e.g. the one telling a consignor the collection is paid. */
    private Object templates(Req req) {
        JsonArray types = Store.array(req.json(), "typeList");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : req.store().rows("sms_templates")) {
            if (types.contains(new JsonPrimitive(str(t, "type")))) {
                list.add(t);
            }
        }
        return of("data", of("templateList", list));
    }

    /** A ticket exchange: the chosen waybills' collected amounts go to one payee as a batch. */
    private Object exchangeTickets(Req req) {
        if (req.str("payee").isEmpty()) {
            throw new ApiError(2204, "请填写领款人");
        }
        BigDecimal total = BigDecimal.ZERO;
        List<JsonObject> rows = coDeliveryRows(req, "ticket");
        for (JsonObject row : rows) {
            total = total.add(new BigDecimal(str(row, "co_delivery")));
            row.addProperty("ticket", "1");
        }
        JsonObject batch = req.store().insert("co_dy_tickets", of("payee", req.str("payee"), "all_co_dy_paid_sat", money(total),
                "order_count", rows.size(), "create_time", now()));
        batch.addProperty("batch_num", "HP" + String.format("%06d", Long.parseLong(str(batch, "id"))));
        return of("print_info", batch);
    }

    // ---- waybill settlement

    /** The waybill fees a settlement takes: key, name and direction (0 taken in, 1 paid out). */
    static final String[][] FEES = {{"pay_billing", "现付运费", "0"}, {"pay_arrival", "到付运费", "0"},
            {"pay_monthly", "月结运费", "0"}, {"pay_receipt", "回单付运费", "0"}, {"pay_owed", "欠付运费", "0"},
            {"cashreturn", "现返", "1"}, {"discount", "欠返", "1"}};

    /** A waybill's fees (FEES) above zero and not settled yet, as the settle screens count them. */
    private static JsonArray finance(JsonObject waybill) {
        JsonArray finance = new JsonArray();
        for (String[] fee : FEES) {
            BigDecimal am = number(str(waybill, fee[0]));
            if (am.signum() > 0 && !Store.array(waybill, "settled").contains(new JsonPrimitive(fee[0]))) {
                finance.add(of("key", fee[0], "text", fee[1], "direction", Integer.parseInt(fee[2]), "settleAmT", am.doubleValue()));
            }
        }
        return finance;
    }

    private Object expenseInfo(Req req) {
        JsonObject waybill = waybill(req, req.str("od_link_id", "order_num", "id"));
        JsonArray finance = finance(waybill);
        return of("od_link_id", str(waybill, "od_link_id"), "order_num", str(waybill, "order_num"),
                "com_id", str(req.staff(), "company_id"), "finance", finance);
    }

    private Object billBuilding(Req req) {
        return of("com_id", req.str("com_id"), "info", of("time", now(), "type", "settle", "has_cert_auth", false,
                "bill_no", String.format("JS%06d", req.store().rows("settle_bills").size() + 1),
                "pay_mode_info", req.store().root().get("pay_modes")));
    }

    /** Settles the chosen finance items (operate_data); an item settled before is refused, and the pay split must add up. */
    private Object createBill(Req req) {
        JsonArray chosen = Store.array(req.json(), "operate_data");
        if (chosen.size() == 0) {
            throw new ApiError(2301, "请选择结算费用");
        }
        BigDecimal total = BigDecimal.ZERO;
        List<JsonObject> waybills = new ArrayList<>();
        Map<String, JsonObject> lines = new LinkedHashMap<>();
        for (JsonElement e : chosen) {
            JsonObject pick = e.getAsJsonObject();
            JsonObject waybill = waybill(req, str(pick, "id"));
            JsonObject item = null;
            for (JsonElement f : finance(waybill)) {
                item = str(f.getAsJsonObject(), "key").equals(str(pick, "expense")) ? f.getAsJsonObject() : item;
            }
            if (item == null) {
                throw new ApiError(2302, "运单" + str(waybill, "order_num") + "的费用已结算");
            }
            waybills.add(waybill);
            BigDecimal am = new BigDecimal(str(item, "settleAmT"));
            am = "1".equals(str(item, "direction")) ? am.negate() : am;
            total = total.add(am);
            JsonObject line = lines.computeIfAbsent(str(waybill, "od_link_id"), id -> of("od_link_id", id,
                    "order_num", str(waybill, "order_num"), "total", "0", "expense", new JsonArray()));
            line.addProperty("total", money(new BigDecimal(str(line, "total")).add(am)));
            line.getAsJsonArray("expense").add(of("title", str(item, "text"), "amount", money(am), "key", str(item, "key")));
        }
        JsonObject billInfo = req.json().getAsJsonObject("bill_info");
        BigDecimal paid = BigDecimal.ZERO;
        for (JsonElement p : Store.array(billInfo, "pay_info")) {
            paid = paid.add(new BigDecimal(str(p.getAsJsonObject(), "amount")));
        }
        if (paid.compareTo(total) != 0) {
            throw new ApiError(2305, "支付金额合计与结算金额不符");
        }
        for (int i = 0; i < waybills.size(); i++) {
            JsonArray settled = Store.array(waybills.get(i), "settled");
            settled.add(str(chosen.get(i).getAsJsonObject(), "expense"));
            waybills.get(i).add("settled", settled);
        }
        // 结算人: the one typed on the confirm screen, else the operator.
        String person = str(billInfo, "opposite_name").isEmpty() ? str(req.staff(), "name") : str(billInfo, "opposite_name");
        JsonObject bill = of("settle_no", str(billInfo, "bill_no"), "settle_time", str(billInfo, "time"), "amount", money(total),
                "count", lines.size(), "op_name", person, "remark", str(billInfo, "remark"),
                "pay_info", Store.array(billInfo, "pay_info"), "orders", lines.values());
        req.store().insert("settle_bills", bill);
        bill.addProperty("wb_batch_id", str(bill, "id"));
        return of("bill_result", "结算成功，金额" + money(total) + "元");
    }

    /** A bill as the detail screen reads it: its head (category 1: settled), how it was paid, the waybills it settled. */
    private Object settleDetail(Req req) {
        JsonObject bill = req.store().find("settle_bills", "id", req.str("wb_batch_id", "id"));
        if (bill == null) {
            throw new ApiError(2303, "结算单不存在");
        }
        return of("settle_info", of("bill_no", str(bill, "settle_no"), "settle_time", str(bill, "settle_time"), "op_name", str(bill, "op_name"),
                        "remark", str(bill, "remark"), "category", "1", "amount", str(bill, "amount")),
                "pay_info", Store.array(bill, "pay_info"),
                "order_info", of("total", of("count", Store.array(bill, "orders").size()), "data", Store.array(bill, "orders")));
    }

    private JsonObject waybill(Req req, String id) {
        JsonObject w = companyWaybill(req, id);
        if (w == null) {
            throw new ApiError(2304, "运单不存在: " + id);
        }
        return w;
    }

    // ---- paying freight to vehicles

    /** The company's departed vehicle batches (on the way, arrived or unloaded) whose freight is not paid yet. */
    private Object batchList(Req req) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : req.store().where("batches", "company_id", str(req.staff(), "company_id"))) {
            if (List.of("30", "60", "65").contains(str(b, "blk_flag")) && !"delivery".equals(str(b, "type"))
                    && !"1".equals(str(b, "fare_paid")) && fare(req, b).signum() > 0) {
                JsonObject row = b.deepCopy();
                row.remove("od_link_ids");
                row.addProperty("b_billing_f", money(fare(req, b)));
                row.addProperty("app_settle_status", "20");
                rows.add(row);
            }
        }
        return of("data", rows, "total", of("count", rows.size()),
                "ext_data", of("car_num_check", 0, "end_arr_t_check", 0, "amount_check", 0, "is_glpfin", false));
    }

    /** The unpaid batches the app names in b_link_id; their freight must equal the amount it sends. */
    private List<JsonObject> fareBatches(Req req) {
        JsonArray ids = Store.array(req.json(), "b_link_id");
        if (ids.size() == 0) {
            throw new ApiError(2401, "请选择要支付的批次");
        }
        BigDecimal total = BigDecimal.ZERO;
        List<JsonObject> batches = new ArrayList<>();
        for (JsonElement id : ids) {
            JsonObject b = req.store().find("batches", "b_link_id", id.getAsString());
            if (b == null) {
                throw new ApiError(2402, "批次不存在");
            }
            if ("1".equals(str(b, "fare_paid"))) {
                throw new ApiError(2403, "批次" + str(b, "car_batch") + "的车费已支付");
            }
            batches.add(b);
            total = total.add(fare(req, b));
        }
        if (total.compareTo(amount(req)) != 0) {
            throw new ApiError(2404, "支付金额与批次车费不符，应付" + money(total));
        }
        return batches;
    }

    /** A departure's freight: the freight of the waybills it carries (the app's load form sends the vehicle fees as zero). */
    static BigDecimal fare(Req req, JsonObject batch) {
        BigDecimal fare = BigDecimal.ZERO;
        for (JsonElement id : Store.array(batch, "od_link_ids")) {
            fare = fare.add(number(str(req.store().find("orders", "od_link_id", id.getAsString()), "co_freight_f")));
        }
        return fare;
    }

    /** Pays from the wallet balance (pay mode "1"): all batches or none. */
    private Object payFare(Req req) {
        if (!"1".equals(req.str("pay_mode"))) {
            throw new ApiError(2405, "不支持的支付方式");
        }
        List<JsonObject> batches = fareBatches(req);
        BigDecimal total = amount(req);
        debit(req, wallet(req), total, "支付车费");
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject b : batches) {
            b.addProperty("fare_paid", "1");
            result.add(of("code", "0", "msg", "支付成功", "amount", money(fare(req, b)), "car_batch", str(b, "car_batch")));
        }
        JsonObject trade = req.store().insert("fare_trades", of("amount", money(total), "status", "paid"));
        return of("trade_id", str(trade, "id"), "batch", result);
    }

    /** WeChat or Alipay: a pay order is made, but nothing counts as paid until the gateway says so, which never happens here. */
    private Object payFareOnline(Req req) {
        fareBatches(req);
        JsonObject trade = req.store().insert("fare_trades", of("amount", money(amount(req)), "status", "unpaid",
                "pay_mode", req.str("pay_mode")));
        return of("trade_id", str(trade, "id"), "pay_id", str(trade, "id"),
                "pay_data", of("appid", "wx-standin", "partnerid", "standin", "prepayid", "standin-" + str(trade, "id"),
                        "noncestr", "standin", "timestamp", "0", "package", "Sign=WXPay", "sign", "standin",
                        "sign_string", "trade_no=\"" + str(trade, "id") + "\"", "sign_type", "RSA", "url", ""));
    }

    // ---- wallet

    /** Virtual accounts of the chosen points (all when none is chosen) in the chosen statuses. */
    private Object virtualAccounts(Req req) {
        JsonObject query = req.json().has("query") ? req.json().getAsJsonObject("query") : new JsonObject();
        JsonArray ids = Store.array(query, "id");
        JsonArray statuses = Store.array(query, "account_status");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : req.store().rows("virtual_accounts")) {
            if ((ids.size() == 0 || ids.contains(a.get("com_id")))
                    && (statuses.size() == 0 || statuses.contains(a.get("account_status")) || statuses.toString().contains("_NULL_"))) {
                rows.add(a);
            }
        }
        return of("data", rows, "total_info", of("count", rows.size()), "enum", of("account_status", List.of(
                of("display", "不限", "app_type_name", "_NULL_"), of("display", "正常", "app_type_name", "1"),
                of("display", "冻结", "app_type_name", "2"))));
    }

    /** What the user may do in the wallet: all of it, as the company's verified admin; set_pay_pwd says whether a pay password is set. */
    private Object walletPermission(Req req) {
        JsonObject granted = new JsonObject();
        for (String key : new String[]{"balance", "money_code", "income_statement", "set_pay_pwd", "withdraw", "add_bank_card", "trade_rec", "wallet"}) {
            granted.add(key, of("permission", "1", "alert", ""));
        }
        // Recharging the platform account goes through a bank's page, which can't be reached here.
        for (String key : new String[]{"bank_recharge_com", "bank_recharge_emp"}) {
            granted.add(key, of("permission", "0", "alert", "", "desc", ""));
        }
        return of("name", str(req.staff(), "name"), "isAdmin", 1, "auth_status", 20,
                "set_pay_pwd", str(req.store().find("wallets", "staff_id", str(req.staff(), "id")), "pay_password").isEmpty() ? 0 : 1,
                "cmm_permission", granted, "vr_permission", granted);
    }

    /** The platform account: the wallet's balance, its 应收 and 应付 the sums of the company's settled fee items taken in and paid out (virSettleRecordList's rows). */
    private Object platformAccount(Req req) {
        BigDecimal in = BigDecimal.ZERO, out = BigDecimal.ZERO;
        for (JsonObject bill : req.store().rows("settle_bills")) {
            for (JsonElement line : Store.array(bill, "orders")) {
                JsonObject o = req.store().find("orders", "od_link_id", str(line.getAsJsonObject(), "od_link_id"));
                for (JsonElement e : Store.array(line.getAsJsonObject(), "expense")) {
                    boolean ours = str(o, "company_id").equals(str(req.staff(), "company_id"));
                    BigDecimal fee = ours ? number(str(e.getAsJsonObject(), "amount")) : BigDecimal.ZERO;
                    in = fee.signum() > 0 ? in.add(fee) : in;
                    out = fee.signum() < 0 ? out.subtract(fee) : out;
                }
            }
        }
        JsonObject account = (JsonObject) balance(req);
        account.addProperty("amount_receivable", money(in));
        account.addProperty("amount_payable", money(out));
        return account;
    }

    private Object balance(Req req) {
        JsonObject w = wallet(req);
        return of("balance", str(w, "balance"), "amount", str(w, "balance"), "withdraw_limit", str(w, "balance"), "company_id", str(req.staff(), "company_id"),
                "balance_normal", of("amount", str(w, "balance"), "desc", "可用余额"), "balance_ins", of("amount", "0.00", "desc", "保险金"),
                "recharge_info", List.of(of("account_type", "normal", "desc", "余额充值", "enable", 1)));
    }

    private Object addBankCard(Req req) {
        String number = req.str("card_num", "bank_card_num", "account");
        if (!number.matches("\\d{12,19}")) {
            throw new ApiError(2501, "银行卡号不正确");
        }
        JsonObject card = of("id", String.valueOf(wallet(req).getAsJsonArray("bank_cards").size() + 1),
                "card_num", number, "bank_name", req.str("bank_name", "bank"), "name", req.str("name", "holder"));
        wallet(req).getAsJsonArray("bank_cards").add(card);
        return card;
    }

    private Object withdrawInfo(Req req) {
        return of("user_name", str(req.staff(), "name"), "card_list", wallet(req).get("bank_cards"), "line_list", new JsonArray(),
                "open_line_settle", "0", "accounts_list", List.of(of("balance", str(wallet(req), "balance"))));
    }

    private Object withdrawFee(Req req) {
        BigDecimal amount = amount(req);
        return of("fee", money(fee(req, amount)), "fee_desc", "手续费" + money(fee(req, amount)) + "元",
                "pay_date_desc", "预计1个工作日到账");
    }

    private Object withdraw(Req req) {
        JsonObject w = wallet(req);
        if (!req.str("pay_password").equals(str(w, "pay_password"))) {
            throw new ApiError(2502, "支付密码错误");
        }
        BigDecimal amount = amount(req);
        BigDecimal fee = fee(req, amount);
        debit(req, w, amount.add(fee), "提现");
        return of("amount", money(amount), "fee", money(fee), "balance", str(w, "balance"));
    }

    private Object transfer(Req req) {
        JsonObject w = wallet(req);
        BigDecimal amount = amount(req);
        JsonObject to = req.store().find("virtual_accounts", "id", req.str("account_id"));
        debit(req, w, amount, "转账 " + (to == null ? req.str("account", "to") : str(to, "com_acc_no")));
        if (to != null) {
            // The payee's account is credited, and its trade records (account_id) list the credit.
            to.addProperty("balance", money(number(str(to, "balance")).add(amount)));
            req.store().insert("trades", of("account_id", str(to, "id"), "amount", money(amount), "desc", "转账 " + str(req.staff(), "name"),
                    "create_time", now()));
        }
        return of("amount", money(amount), "balance", str(w, "balance"));
    }

    /** A recharge order is placed but never paid here: the pay page answers unpaid. */
    private Object recharge(Req req) {
        BigDecimal amount = amount(req);
        JsonObject order = of("amount", money(amount), "pay_mode", req.str("pay_mode"), "status", "unpaid", "create_time", now());
        req.store().insert("recharges", order);
        return of("pay_mode", req.str("pay_mode"), "url", "", "appid", "", "partnerid", "", "prepayid",
                "", "noncestr", "", "timestamp", "", "package", "", "sign", "", "order_id", str(order, "id"));
    }

    /** The cashier's collection code: the collection link (webUrl) and its QR code as an image on this server (moneyUrl). */
    private Object moneyCode(Req req) {
        JsonObject staff = req.staff();
        JsonObject com = req.store().find("companies", "id", str(staff, "company_id"));
        return of("companyName", str(com, "company_name"), "staffName", str(staff, "name"),
                "moneyUrl", req.host() + "api/Trade/OnlinePay/moneyCode.png?staff_id=" + str(staff, "id"), "webUrl", collectLink(req, staff),
                "withdraw_desc", "收款到账后可在钱包中提现");
    }

    private static String collectLink(Req req, JsonObject staff) {
        return req.host() + "pay/collect?company_id=" + str(staff, "company_id") + "&staff_id=" + str(staff, "id");
    }

    /** The QR code of a cashier's (staff_id) collection link, as PNG bytes (the image loader sends no session). */
    private Object moneyCodeImage(Req req) throws Exception {
        JsonObject staff = req.store().find("staff", "id", req.param("staff_id"));
        if (staff == null) {
            throw new ApiError(2506, "收银员不存在");
        }
        BitMatrix code = new QRCodeWriter().encode(collectLink(req, staff), BarcodeFormat.QR_CODE, 320, 320);
        BufferedImage image = new BufferedImage(code.getWidth(), code.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < code.getWidth(); x++) {
            for (int y = 0; y < code.getHeight(); y++) {
                image.setRGB(x, y, code.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private Object tradeDetail(Req req) {
        JsonObject trade = req.store().find("trades", "id", req.str("record_id", "trade_id", "id"));
        if (trade == null) {
            throw new ApiError(2505, "交易不存在");
        }
        return of("basic_info", List.of(of("title", "金额", "content", str(trade, "amount")),
                of("title", "说明", "content", str(trade, "desc")), of("title", "时间", "content", str(trade, "create_time"))));
    }

    private List<JsonObject> trades(Req req) {
        return req.store().where("trades", "staff_id", str(req.staff(), "id"));
    }

    /** The caller's trades, newest first, of the asked kind and time, as the trade lists read them: kind (op_type_disp), direction, balance after each (a_amount); the kinds to filter by. */
    private Object tradeList(Req req) {
        JsonObject query = req.json().has("query") ? req.json().getAsJsonObject("query") : new JsonObject();
        JsonArray time = req.json().has("filter") ? Store.array(req.json().getAsJsonObject("filter"), "create_time") : new JsonArray();
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> kinds = new ArrayList<>(List.of(of("display", "全部", "app_type_name", "_NULL_")));
        // 账户管理's account (vir_com_tr without a company) is the caller's company's virtual account; else the caller's wallet.
        JsonObject account = "vir_com_tr".equals(req.str("tab")) && !query.has("conn_info.com_id")
                ? req.store().find("virtual_accounts", "com_id", str(req.staff(), "company_id")) : null;
        BigDecimal after = number(str(account != null ? account : wallet(req), "balance"));
        List<JsonObject> trades = account != null ? req.store().where("trades", "account_id", str(account, "id")) : trades(req);
        for (int i = trades.size() - 1; i >= 0; i--) {
            JsonObject row = trades.get(i).deepCopy();
            BigDecimal amount = number(str(row, "amount"));
            row.add("trade_id", row.get("id"));
            row.addProperty("op_type_disp", str(row, "desc"));
            row.addProperty("income_expense_disp", amount.signum() < 0 ? "支出" : "收入");
            row.addProperty("a_amount", money(after));
            after = after.subtract(amount);
            JsonObject kind = of("display", str(row, "desc"), "app_type_name", str(row, "desc"));
            if (!kinds.contains(kind)) {
                kinds.add(kind);
            }
            String type = str(query, "op_type");
            String at = str(row, "create_time");
            String from = time.size() < 2 ? "" : time.get(0).getAsJsonArray().get(1).getAsString();
            String until = time.size() < 2 ? "" : time.get(1).getAsJsonArray().get(1).getAsString();
            boolean inTime = at.compareTo(from) >= 0 && (until.isEmpty() || at.compareTo(until) <= 0);
            if ((type.isEmpty() || type.equals("_NULL_") || type.equals(str(row, "desc"))) && inTime) {
                rows.add(row);
            }
        }
        JsonObject answer = (JsonObject) table(rows);
        answer.add("enum", of("op_type", kinds));
        return answer;
    }

    /**
     * A platform account's settle records (tab vir_sr): the fee items of the waybill settlements made in the app, newest
     * first, each of its waybill's point and number, the point the waybill goes to (connected_company_id), its kind
     * (expense_type) and type (20 应收: taken in, 30 应付: paid out), as the query and the time filter ask; the kinds to filter by.
     */
    private Object settleRecords(Req req) {
        JsonObject query = req.json().has("query") ? req.json().getAsJsonObject("query") : new JsonObject();
        JsonArray time = req.json().has("filter") ? Store.array(req.json().getAsJsonObject("filter"), "create_time") : new JsonArray();
        List<JsonObject> kinds = new ArrayList<>(List.of(of("display", "全部", "app_type_name", "_NULL_")));
        for (String[] fee : FEES) {
            kinds.add(of("display", fee[1], "app_type_name", fee[0]));
        }
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> bills = req.store().rows("settle_bills");
        for (int i = bills.size() - 1; i >= 0; i--) {
            JsonObject bill = bills.get(i);
            String at = str(bill, "settle_time");
            if (time.size() == 2 && (at.compareTo(time.get(0).getAsJsonArray().get(1).getAsString()) < 0
                    || at.compareTo(time.get(1).getAsJsonArray().get(1).getAsString()) > 0)) {
                continue;
            }
            for (JsonElement line : Store.array(bill, "orders")) {
                JsonObject o = req.store().find("orders", "od_link_id", str(line.getAsJsonObject(), "od_link_id"));
                for (JsonElement e : Store.array(line.getAsJsonObject(), "expense")) {
                    JsonObject fee = e.getAsJsonObject();
                    String type = str(fee, "amount").startsWith("-") ? "30" : "20";
                    JsonObject row = of("id", str(bill, "id") + "-" + rows.size(), "order_num", str(o, "order_num"), "amount", str(fee, "amount"),
                            "type", type, "type_disp", "20".equals(type) ? "应收" : "应付", "expense_type", str(fee, "key"), "expense_type_disp", str(fee, "title"),
                            "company_id", str(o, "company_id"), "company_id_disp", OrderRoutes.pointName(req.store(), str(o, "company_id")),
                            "connected_company_id", str(o, "arr_point"), "connected_company_id_disp", OrderRoutes.pointName(req.store(), str(o, "arr_point")),
                            "trade_no", str(bill, "settle_no"), "billing_date", str(o, "billing_date"), "remark", str(bill, "remark"), "create_time", at);
                    boolean asked = str(o, "order_num").contains(str(query, "order_num"));
                    for (String key : new String[]{"company_id", "type", "connected_company_id", "expense_type"}) {
                        JsonArray values = Store.array(query, key);
                        asked &= values.size() == 0 || values.contains(new JsonPrimitive("_NULL_")) || values.contains(row.get(key));
                    }
                    if (asked) {
                        rows.add(row);
                    }
                }
            }
        }
        return of("data", page(req, rows), "total_info", of("count", rows.size()), "enum", of("settle_expense_type", kinds));
    }

    /** Transfer payees: the virtual accounts whose name or number holds the typed input. */
    private Object transferPayees(Req req) {
        List<JsonObject> accounts = new ArrayList<>();
        for (JsonObject a : req.store().rows("virtual_accounts")) {
            if ((str(a, "com_name") + str(a, "com_acc_no")).contains(req.str("input"))) {
                accounts.add(of("id", str(a, "id"), "account_no", str(a, "com_acc_no"), "account_name", str(a, "com_name"), "user_type", "1", "is_dist", "0"));
            }
        }
        return of("account_list", accounts);
    }

    /** The wallet report (tab report_income, else expenses): the caller's trades of that direction summed by kind, with the total. */
    private Object tradeReport(Req req) {
        boolean income = req.str("tab").equals("report_income");
        Map<String, List<BigDecimal>> kinds = new LinkedHashMap<>();
        for (JsonObject trade : trades(req)) {
            BigDecimal amount = number(str(trade, "amount"));
            if (amount.signum() != 0 && (amount.signum() > 0) == income) {
                kinds.computeIfAbsent(str(trade, "desc"), k -> new ArrayList<>()).add(amount.abs());
            }
        }
        BigDecimal total = kinds.values().stream().flatMap(List::stream).reduce(BigDecimal.ZERO, BigDecimal::add);
        List<JsonObject> rows = new ArrayList<>();
        kinds.forEach((kind, amounts) -> {
            BigDecimal sum = amounts.stream().reduce(BigDecimal.ZERO, BigDecimal::add);
            rows.add(of("op_type", kind, "op_type_disp", kind, "count", String.valueOf(amounts.size()), "amount", money(sum),
                    "percent", sum.multiply(new BigDecimal(100)).divide(total, 0, RoundingMode.HALF_UP).toPlainString()));
        });
        int count = kinds.values().stream().mapToInt(List::size).sum();
        return of("data", rows, "total_info", of("count", String.valueOf(count), "amount", money(total)));
    }

    private JsonObject wallet(Req req) {
        JsonObject staff = req.staff();
        JsonObject w = req.store().find("wallets", "staff_id", str(staff, "id"));
        if (w == null) {
            throw new ApiError(2503, "未开通钱包");
        }
        return w;
    }

    private void debit(Req req, JsonObject wallet, BigDecimal amount, String what) {
        BigDecimal balance = new BigDecimal(str(wallet, "balance"));
        if (amount.compareTo(balance) > 0) {
            throw new ApiError(2504, "余额不足");
        }
        wallet.addProperty("balance", money(balance.subtract(amount)));
        req.store().insert("trades", of("staff_id", str(wallet, "staff_id"), "amount", "-" + money(amount),
                "desc", what, "create_time", now()));
    }

    /** Withdraw fee: rate of the amount, not below the minimum. */
    private static BigDecimal fee(Req req, BigDecimal amount) {
        JsonObject rule = req.store().object("withdraw_fee");
        BigDecimal fee = amount.multiply(new BigDecimal(str(rule, "rate"))).setScale(2, RoundingMode.HALF_UP);
        BigDecimal min = new BigDecimal(str(rule, "min"));
        return fee.compareTo(min) < 0 ? min : fee;
    }

    /**
     * The scan-pay page (global info h5_uri_set.scan_pay) the app opens for the waybills it hands over (order_ids, link ids
     * each followed by a comma): each with what is to be collected on it (to pay on arrival and collection on delivery), and
     * the payment's state, which stays unpaid: no payment gateway is reachable.
     */
    private Object scanPayPage(Req req) {
        StringBuilder rows = new StringBuilder();
        BigDecimal total = BigDecimal.ZERO;
        for (String id : req.param("order_ids").split(",")) {
            JsonObject o = id.isEmpty() ? null : req.store().find("orders", "od_link_id", id);
            if (o != null) {
                BigDecimal due = number(str(o, "pay_arrival")).add(number(str(o, "co_delivery")));
                total = total.add(due);
                rows.append("<tr><td>").append(str(o, "order_num")).append("</td><td>")
                        .append(str(o, "cee_name").replace("&", "&amp;").replace("<", "&lt;")).append("</td><td>").append(money(due)).append("</td></tr>");
            }
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>扫码收款</title></head><body><h3>扫码收款</h3>"
                + "<table><tr><th>运单号</th><th>收货人</th><th>应收金额</th></tr>" + rows + "</table><p>合计：" + money(total)
                + "元</p><p>支付状态：未支付</p></body></html>";
    }

    // ---- e-bills

    /** The consignors of the company's waybills, the one with the most waybills first; a consignor's id is its name. */
    private Object topCustomers(Req req) {
        Map<String, JsonObject> customers = new LinkedHashMap<>();
        for (JsonObject o : req.store().where("orders", "company_id", str(req.staff(), "company_id"))) {
            if (!str(o, "cor_name").isEmpty()) {
                JsonObject c = customers.computeIfAbsent(str(o, "cor_name"), name -> of("id", name, "name", name, "telephone", str(o, "cor_mobile"), "count", 0));
                c.addProperty("count", c.get("count").getAsInt() + 1);
            }
        }
        List<JsonObject> list = new ArrayList<>(customers.values());
        list.sort((a, b) -> b.get("count").getAsInt() - a.get("count").getAsInt());
        return of("list", list);
    }

    /**
     * A customer's bill (type cor: as consignor, cee: as consignee; id its name): its waybills billed in
     * the period, a page of them, with what it owes (the pay modes paid later, not settled yet) and the
     * collection on delivery.
     */
    private Object queryBill(Req req) {
        boolean cee = "cee".equals(req.str("type"));
        String from = req.str("start_date");
        String to = req.str("end_date");
        List<JsonObject> rows = new ArrayList<>();
        BigDecimal owed = BigDecimal.ZERO;
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal collect = BigDecimal.ZERO;
        for (JsonObject o : req.store().where("orders", "company_id", str(req.staff(), "company_id"))) {
            String date = str(o, "billing_date");
            // The period is in days; 开单 sends the billing time with the day.
            String day = date.length() > 10 ? date.substring(0, 10) : date;
            if (!str(o, cee ? "cee_name" : "cor_name").equals(req.str("id")) || day.compareTo(from) < 0 || !to.isEmpty() && day.compareTo(to) > 0) {
                continue;
            }
            // Owed: the pay modes paid later (a consignee's 到付; a consignor's 月结, 回单付, 欠付) not settled yet.
            BigDecimal due = BigDecimal.ZERO;
            for (String mode : cee ? new String[]{"pay_arrival"} : new String[]{"pay_monthly", "pay_receipt", "pay_owed"}) {
                due = Store.array(o, "settled").contains(new JsonPrimitive(mode)) ? due : due.add(number(str(o, mode)));
            }
            JsonObject listed = OrderRoutes.listRow(o);
            JsonObject row = of("order_num", str(o, "order_num"), "billing_date", date, "pay_mode_disp", OrderRoutes.payModeName(req.store(), str(o, "pay_mode")),
                    "start", str(listed, "start"), "arr", str(listed, "arr"), "cor_name", str(o, "cor_name"), "cee_name", str(o, "cee_name"),
                    "total_price", number(str(o, "total_price")), "co_delivery", number(str(o, "co_delivery")),
                    "co_delivery_fee", number(str(o, "co_delivery_fee")), "g_name", listed.get("g_name"),
                    cee ? "consignee_total_todo" : "consignor_total_todo", due,
                    "finance_disp", of("co_delivery_paid", of("settle_am_t", number(str(o, "co_delivery")))));
            for (String k : new String[]{"g_n", "g_volume", "g_weight"}) {
                JsonArray amounts = new JsonArray();
                for (JsonElement v : listed.getAsJsonArray(k)) {
                    amounts.add(number(v.getAsString()));
                }
                row.add(k, amounts);
            }
            rows.add(row);
            owed = owed.add(due);
            total = total.add(number(str(o, "total_price")));
            collect = collect.add(number(str(o, "co_delivery")));
        }
        String todo = cee ? "consignee_total_todo" : "consignor_total_todo";
        String paid = cee ? "finance_disp.co_delivery_receipt.settle_am_t" : "finance_disp.co_delivery_paid.settle_am_t";
        return of("basic", of("company_name", str(req.store().find("companies", "id", str(req.staff(), "company_id")), "company_name"),
                        "title", req.str("id") + (cee ? "收货人账单" : "发货人账单"), todo, owed, paid, collect),
                "total_info", of("total_price", total, todo, owed, paid, collect),
                "graph", new JsonObject(),
                "order_list", page(req, rows));
    }

    // ---- helpers

    private static BigDecimal amount(Req req) {
        return amount(req.str("amount", "money", "total_amount"));
    }

    private static BigDecimal amount(String text) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(text);
        } catch (NumberFormatException e) {
            throw new ApiError(2000, "请输入正确的金额");
        }
        if (amount.signum() <= 0) {
            throw new ApiError(2000, "金额必须大于0");
        }
        return amount;
    }

    /** The asked page (page_num, page_size; 100 rows when no size is sent) of the rows. */
    private static List<JsonObject> page(Req req, List<JsonObject> rows) {
        int size = Math.max(1, Integer.parseInt(req.str("page_size").isEmpty() ? "100" : req.str("page_size")));
        int page = Math.max(1, Integer.parseInt(req.str("page_num").isEmpty() ? "1" : req.str("page_num")));
        return rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size));
    }

    private static Object table(List<JsonObject> rows) {
        return of("data", rows, "total_info", of("count", rows.size()), "total", of("count", rows.size()));
    }

    /** An amount as a waybill holds it: "" counts as zero. */
    private static BigDecimal number(String text) {
        return text.isEmpty() ? BigDecimal.ZERO : new BigDecimal(text);
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
