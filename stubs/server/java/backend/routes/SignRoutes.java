// Stand-in for the app's backend: signing waybills (the sign lists, one or many signed, the photo,
// pick-up print, collection and cancelling) and abnormal events (list, detail, register, audit,
// deal, reply, reset, delete, with the staff and line suggestions their forms ask for).
package backend.routes;

import backend.ApiError;
import backend.Req;
import backend.Routes;
import backend.Store;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.Store.array;
import static backend.Store.of;
import static backend.Store.str;

public final class SignRoutes implements Routes {

    static final String SIGNED = "已签收";
    static final String UNSIGNED = "未签收";

    /** Abnormal states: 1 registered, 2 audited, 3 dealt with; 4 refused in its approval (no filter option). */
    static final String[][] STATES = {{"1", "待审核"}, {"2", "已审核"}, {"3", "已处理"}};

    @Override
    public void register(Map<String, Api> api) {
        // The sign lists share the order list path (its tab names them); other tabs stay with the
        // order routes registered before this class.
        Api orders = api.get("/api/Table/Search/orderList");
        Api list = req -> "sign".equals(req.str("scan_from")) ? scanLookup(req)
                : req.str("tab").matches("app_sign.*|app_already_sign") || orders == null ? signList(req) : orders.call(req);
        if (orders == null) {
            api.put("/api/Table/Search/orderList", list);
        } else {
            api.replace("/api/Table/Search/orderList", list);
        }
        api.put("/api/Order/Sign/settle", req -> mark(req, "settle_st", "1", "已收款"));
        api.put("/api/Order/Sign/printPickOrder", req -> mark(req, "print_pickorder_flag", "1", ""));
        api.put("/api/Order/Sign/cancelSign", this::cancelSign);
        api.put("/api/Trade/QrcodePay/getPayoptions", this::payOptions);
        api.put("/api/Order/Sign/loadSingleInfo", this::singleInfo);
        api.put("/api/Order/Sign/loadBatchInfo", this::batchInfo);
        api.put("/api/Order/Sign/sign", this::sign);
        api.put("/api/Order/Sign/scanSign", this::scanSign);
        api.put("/api/Order/Sign/uploadImg", this::uploadImg);
        api.put("/api/Table/Search/joinList", this::abnormalList);
        api.put("/api/Order/Abnormal/abnormalInfo", this::abnormalInfo);
        api.put("/api/Order/Abnormal/opAbnormal", this::opAbnormal);
        api.put("/api/Order/Abnormal/opAbnormalBatch", this::opAbnormal);
        api.put("/api/Order/Abnormal/opAbnormalAdd", this::opAbnormal);
        api.put("/api/Basic/Approval/apply", req -> "create_expense".equals(req.str("operation")) ? MoneyRoutes.requestReimburse(req) : opAbnormal(req));
        api.put("/api/Order/Abnormal/replyAbnormal", this::reply);
        api.put("/api/Order/Abnormal/cancelAudit", req -> setState(req, "1", "取消审核"));
        api.put("/api/Basic/Approval/resetAudit", req -> setState(req, "1", "重新审核"));
        api.put("/api/Basic/Approval/getAuditType", this::auditType);
        api.put("/api/Basic/Approval/getAuditLog", this::auditLog);
        api.put("/api/Basic/Approval/audit", this::approvalAudit);
        api.put("/api/Order/Abnormal/segmentSug", req -> new JsonArray());
        api.put("/api/Order/Abnormal/checkDealCompany", req -> of("check", true));
        api.put("/api/Order/Abnormal/getAbnormalOrder", this::abnormalOrder);
        api.put("/api/Basic/Fee/feeSug", req -> "out".equals(req.str("fee_direct")) ? MoneyRoutes.expenseTypes(req) : req.store().object("abnormal_cfg").get("fee_types"));
        api.put("/api/Basic/Permission/roleSug", req -> new JsonArray());
        api.put("/api/Table/Suggest/commonSug", this::commonSug);
        api.put("/api/Table/Suggest/scanAbnSug", req -> commonSug(req).get("data"));
        // Staff suggestions of the abnormal forms read each row's "display".
        Api users = api.get("/api/Basic/Org/userSug");
        if (users != null) {
            api.replace("/api/Basic/Org/userSug", req -> {
                Object answer = users.call(req);
                if (answer instanceof JsonArray) {
                    for (JsonElement e : (JsonArray) answer) {
                        JsonObject row = e.getAsJsonObject();
                        row.addProperty("display", str(row, "name"));
                    }
                }
                return answer;
            });
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    static List<JsonObject> companyOrders(Req req) {
        return req.store().where("orders", "company_id", str(req.staff(), "company_id"));
    }

    /** The sign scan's look-up of one typed or scanned number: the unsigned waybill with its pieces left to sign. */
    private Object scanLookup(Req req) {
        JsonObject q = req.json().has("query") && req.json().get("query").isJsonObject()
                ? req.json().getAsJsonObject("query") : new JsonObject();
        JsonArray data = new JsonArray();
        for (JsonObject o : companyOrders(req)) {
            if (!signed(o) && str(o, "order_num").equals(str(q, "query_num"))) {
                data.add(of("id", str(o, "id"), "od_link_id", str(o, "od_link_id"), "order_num", str(o, "order_num"),
                        "query_num", str(o, "order_num"), "num", str(o, "g_n"), "wh_n", str(o, "g_n"), "cee_name", str(o, "cee_name")));
            }
        }
        return of("data", data);
    }

    static JsonObject order(Req req, String key) {
        for (JsonObject o : companyOrders(req)) {
            if (!key.isEmpty() && (key.equals(str(o, "od_link_id")) || key.equals(str(o, "order_num")))) {
                return o;
            }
        }
        return null;
    }

    static List<String> ids(Req req, String key) {
        return ids(req.json(), key);
    }

    static List<String> ids(JsonObject body, String key) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : array(body, key)) {
            ids.add(e.getAsString());
        }
        return ids;
    }

    /** The waybill is kept signed now, by the signer. */
    static void markSigned(JsonObject o, String name) {
        o.addProperty("sign_st", SIGNED);
        o.addProperty("sign_t", now());
        o.addProperty("sign_name", name);
    }

    static boolean signed(JsonObject o) {
        return SIGNED.equals(str(o, "sign_st"));
    }

    static double number(String s) {
        try {
            return s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The waybills of one sign tab, newest first, narrowed by the filter screen's number; sign_st as the rows read it
     * (10 signed, 0 not); the footer's sums of freight, pay on arrival, advances, collections and delivery fees.
     */
    private Object signList(Req req) {
        String tab = req.str("tab");
        JsonObject query = req.json().has("query") && req.json().get("query").isJsonObject()
                ? req.json().getAsJsonObject("query") : new JsonObject();
        String num = str(query, "order_num");
        JsonArray rows = new JsonArray();
        double payArrival = 0;
        double coDelivery = 0;
        double totalPrice = 0;
        double payAdv = 0;
        double deliveryFee = 0;
        List<JsonObject> all = companyOrders(req);
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject o = all.get(i);
            boolean in;
            switch (tab) {
                case "app_sign":
                    in = !signed(o);
                    break;
                case "app_sign_print":
                    in = !signed(o) && !"1".equals(str(o, "print_pickorder_flag"));
                    break;
                case "app_sign_settle":
                    in = !"1".equals(str(o, "settle_st"))
                            && number(str(o, "pay_arrival")) + number(str(o, "co_delivery")) > 0;
                    break;
                case "app_already_sign":
                    in = signed(o);
                    break;
                default:
                    in = true;
            }
            if (!in || !num.isEmpty() && !str(o, "order_num").contains(num)) {
                continue;
            }
            JsonObject row = OrderRoutes.listRow(o);
            row.remove("sign_imgs");
            row.addProperty("sign_st", signed(o) ? "10" : "0");
            rows.add(row);
            payArrival += number(str(o, "pay_arrival"));
            coDelivery += number(str(o, "co_delivery"));
            totalPrice += number(str(o, "total_price"));
            payAdv += number(str(o, "co_pay_adv"));
            deliveryFee += number(str(o, "co_delivery_f"));
        }
        return of("data", rows, "total_info", of("count", rows.size(),
                "pay_arrival", String.format(Locale.US, "%.2f", payArrival),
                "co_delivery", String.format(Locale.US, "%.2f", coDelivery),
                "total_price", String.format(Locale.US, "%.2f", totalPrice),
                "co_pay_adv", String.format(Locale.US, "%.2f", payAdv),
                "co_delivery_f", String.format(Locale.US, "%.2f", deliveryFee)));
    }

    /** Sets a flag on each chosen waybill; an unknown id is refused before anything changes. */
    private Object mark(Req req, String field, String value, String state) {
        List<JsonObject> found = new ArrayList<>();
        for (String id : ids(req, "od_link_ids")) {
            JsonObject o = order(req, id);
            if (o == null) {
                throw new ApiError(3001, "运单不存在");
            }
            found.add(o);
        }
        if (found.isEmpty()) {
            throw new ApiError(3002, "请选择运单");
        }
        for (JsonObject o : found) {
            o.addProperty(field, value);
            if (!state.isEmpty()) {
                o.addProperty("app_sign_em_ac_ss", state);
            }
        }
        return of("success_id", ids(req, "od_link_ids"));
    }

    /** What the chosen waybills (ids) still have to collect: unsettled pay-on-arrival and collection amounts; the rest in failed_detail. */
    private Object payOptions(Req req) {
        JsonArray payable = new JsonArray();
        JsonArray failed = new JsonArray();
        for (String id : ids(req, "ids")) {
            JsonObject o = order(req, id);
            double amount = o == null ? 0 : number(str(o, "pay_arrival")) + number(str(o, "co_delivery"));
            if (o == null || "1".equals(str(o, "settle_st")) || amount == 0) {
                failed.add(of("number", o == null ? id : str(o, "order_num"), "msg", o == null ? "运单不存在" : "无可收款费用"));
            } else {
                payable.add(of("id", id, "pay_arrival", str(o, "pay_arrival"), "amount", String.format(Locale.US, "%.2f", amount)));
            }
        }
        return of("success_id", payable, "failed_detail", failed);
    }

    private Object cancelSign(Req req) {
        JsonArray failed = new JsonArray();
        List<String> done = new ArrayList<>();
        for (String id : ids(req, "od_link_ids")) {
            JsonObject o = order(req, id);
            if (o == null || !signed(o)) {
                failed.add(of("number", o == null ? id : str(o, "order_num"), "msg", "运单未签收"));
                continue;
            }
            o.addProperty("sign_st", UNSIGNED);
            o.remove("sign_t");
            o.remove("sign_name");
            done.add(id);
        }
        if (done.isEmpty()) {
            throw new ApiError(3003, "所选运单未签收，无法取消签收");
        }
        return of("success_id", done, "failed_detail", failed);
    }

    /** What the sign form shows of one waybill (SignInfoModel: sign_st 0 unsigned, 10 signed), with its photos. */
    static JsonObject signInfo(JsonObject o) {
        JsonObject row = OrderRoutes.listRow(o);
        JsonObject info = of("od_link_id", str(o, "od_link_id"), "order_num", str(o, "order_num"),
                "start", str(row, "start"), "arr", str(row, "arr"), "cee_name", str(o, "cee_name"),
                "cee_mobile", str(o, "cee_mobile"), "sign_st", signed(o) ? "10" : "0",
                "sign_t", str(o, "sign_t"), "sign_name", str(o, "sign_name"),
                "pay_arrival", str(o, "pay_arrival"), "co_delivery", str(o, "co_delivery"),
                "pay_arrival_flag", number(str(o, "pay_arrival")) > 0,
                "co_delivery_flag", number(str(o, "co_delivery")) > 0,
                "print_pickorder_flag", "1".equals(str(o, "print_pickorder_flag")) ? "已打印" : "未打印",
                "app_sign_em_ac_ss", "1".equals(str(o, "settle_st")) ? "已收款" : "未收款",
                "mgr_sug", new JsonArray(), "mgr_sug_default", new JsonArray());
        info.add("sign_img", array(o, "sign_imgs"));
        return info;
    }

    static JsonObject setting() {
        JsonObject shown = new JsonObject();
        for (String key : new String[]{"sign_code", "sign_id_num", "sign_mgr_id", "sign_t", "move_pay_arrival",
                "app_e_signature", "sign_remark"}) {
            shown.add(key, of("show", !key.equals("move_pay_arrival") && !key.equals("sign_mgr_id"), "required", false));
        }
        shown.add("sign_name", of("show", true, "required", true));
        return of("sign_show_required", shown);
    }

    private Object singleInfo(Req req) {
        JsonObject o = order(req, req.str("od_link_id"));
        if (o == null) {
            throw new ApiError(3001, "运单不存在");
        }
        return of("info", signInfo(o), "setting", setting(), "property", property(o));
    }

    /** Which collection ticks of the form the user may change: all of them until the waybill is collected. */
    static JsonObject property(JsonObject o) {
        JsonObject property = new JsonObject();
        for (String key : new String[]{"pay_arrival_flag", "co_delivery_flag", "move_pay_arrival", "move_pay_arrival_flag"}) {
            property.add(key, of("display", true, "editable", !"1".equals(str(o, "settle_st"))));
        }
        return property;
    }

    /** The form of a batch: the first waybill's values stand for all of them. */
    private Object batchInfo(Req req) {
        List<String> ids = ids(req, "od_link_ids");
        JsonObject first = ids.isEmpty() ? null : order(req, ids.get(0));
        if (first == null) {
            throw new ApiError(3002, "请选择运单");
        }
        return of("info", signInfo(first), "setting", setting(), "property", property(first));
    }

    /**
     * Signs each waybill of od_link_detail with its signer; waybills already signed or unknown come
     * back in failed_detail. A signer's name is required. A checking request (isCheck true) with
     * failures signs nothing; the app then sends the waybills left with isCheck false.
     */
    private Object sign(Req req) {
        JsonArray failed = new JsonArray();
        List<String> done = new ArrayList<>();
        List<Runnable> signs = new ArrayList<>();
        for (JsonElement e : array(req.json(), "od_link_detail")) {
            JsonObject d = e.getAsJsonObject();
            JsonObject o = order(req, str(d, "od_link_id"));
            String name = str(d, "sign_name").isEmpty() ? str(req.json().getAsJsonObject("sign_info"), "sign_name")
                    : str(d, "sign_name");
            if (o == null) {
                failed.add(of("number", str(d, "od_link_id"), "msg", "运单不存在"));
            } else if (signed(o)) {
                failed.add(of("number", str(o, "order_num"), "msg", "运单已签收"));
            } else if (name.isEmpty()) {
                failed.add(of("number", str(o, "order_num"), "msg", "请填写签收人"));
            } else {
                signs.add(() -> {
                    markSigned(o, name);
                    o.addProperty("sign_id_num", str(d, "sign_id_num"));
                });
                done.add(str(o, "od_link_id"));
            }
        }
        if (done.isEmpty() && failed.size() == 0) {
            throw new ApiError(3002, "请选择运单");
        }
        if (failed.size() == 0 || !"true".equals(req.str("isCheck"))) {
            signs.forEach(Runnable::run);
        }
        return of("success_id", done, "failed_detail", failed);
    }

    /**
     * Checks the scanned numbers (a waybill number, or one piece of it as number-N): the waybills
     * that can be signed come back in data (WaybillInfo) for the sign form, the rest in
     * failed_detail. Nothing is signed here.
     */
    private Object scanSign(Req req) {
        JsonArray data = new JsonArray();
        JsonArray failed = new JsonArray();
        List<String> taken = new ArrayList<>();
        for (JsonElement e : array(req.json(), "scan_num")) {
            String num = e.getAsString();
            JsonObject o = order(req, num);
            if (o == null && num.lastIndexOf('-') > 0) {
                o = order(req, num.substring(0, num.lastIndexOf('-')));
            }
            if (o == null) {
                failed.add(of("number", num, "msg", "运单不存在"));
            } else if (signed(o)) {
                failed.add(of("number", num, "msg", "运单已签收"));
            } else if (!taken.contains(str(o, "od_link_id"))) {
                taken.add(str(o, "od_link_id"));
                JsonObject w = OrderRoutes.listRow(o);
                w.remove("sign_imgs");
                data.add(w);
            }
        }
        if (data.size() == 0 && failed.size() == 0) {
            throw new ApiError(3002, "请选择运单");
        }
        return of("data", data, "failed_detail", failed);
    }

    /** Keeps the photo with the waybill; the answer names it as the sign form lists it. */
    private Object uploadImg(Req req) {
        JsonObject o = order(req, req.str("od_link_id"));
        if (o == null) {
            throw new ApiError(3001, "运单不存在");
        }
        byte[] file = req.files.isEmpty() ? null : req.files.values().iterator().next();
        if (file == null || file.length == 0) {
            throw new ApiError(3005, "请选择图片");
        }
        JsonArray imgs = array(o, "sign_imgs");
        String name = "sign_" + str(o, "od_link_id") + "_" + (imgs.size() + 1) + ".jpg";
        JsonObject img = of("name", name, "path", "sign/" + name, "type", "01", "size", file.length);
        imgs.add(img);
        o.add("sign_imgs", imgs);
        return img;
    }

    // ---- abnormal events ----

    static String stateName(String state) {
        for (String[] s : STATES) {
            if (s[0].equals(state)) {
                return s[1];
            }
        }
        return "4".equals(state) ? "已拒绝" : state;
    }

    private static JsonObject abnormal(Req req, String id) {
        JsonObject a = req.store().find("abnormals", "id", id);
        if (a == null || !str(a, "company_id").equals(str(req.staff(), "company_id"))) {
            throw new ApiError(4001, "异常不存在");
        }
        return a;
    }

    private static void log(Req req, JsonObject a, String operation, String remark) {
        JsonArray logs = array(a, "abn_log");
        logs.add(of("op_user_name", str(req.staff(), "name"), "trace_time", now(), "operation", operation,
                "type_show", remark));
        a.add("abn_log", logs);
    }

    /**
     * One page of the company's records, newest first; filters: state, type, waybill number,
     * registering point and registration time.
     */
    private Object abnormalList(Req req) {
        JsonObject query = req.json().has("query") ? req.json().getAsJsonObject("query") : new JsonObject();
        String state = array(query, "state").size() > 0 ? array(query, "state").get(0).getAsString() : "";
        String type = array(query, "abn_type").size() > 0 ? array(query, "abn_type").get(0).getAsString() : "";
        String num = str(query, "Order|order_num");
        String point = str(query, "add_company_id");
        JsonArray time = req.json().has("filter") ? array(req.json().getAsJsonObject("filter"), "add_time") : new JsonArray();
        String from = time.size() == 2 ? time.get(0).getAsJsonArray().get(1).getAsString() : "";
        String to = time.size() == 2 ? time.get(1).getAsJsonArray().get(1).getAsString() : "";
        List<JsonObject> all = req.store().where("abnormals", "company_id", str(req.staff(), "company_id"));
        JsonArray rows = new JsonArray();
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject a = all.get(i);
            // The filter names a type by its key; the register form keeps its name.
            if (!state.isEmpty() && !state.equals(str(a, "state")) || !type.isEmpty() && !typeName(req, type).equals(typeName(req, str(a, "type")))
                    || !num.isEmpty() && !str(a, "order_num").contains(num)
                    || !point.isEmpty() && !point.equals(str(a, "add_company_id"))
                    || !from.isEmpty() && str(a, "add_time").compareTo(from) < 0
                    || !to.isEmpty() && str(a, "add_time").compareTo(to) > 0) {
                continue;
            }
            rows.add(of("id", str(a, "id"), "number", str(a, "number"), "abn_type", typeName(req, str(a, "type")),
                    "state", stateName(str(a, "state")), "abn_rmk", str(a, "rmk"),
                    "add_company_id", str(a, "add_company_id"), "add_user_id", str(a, "add_user_name"),
                    "add_time", str(a, "add_time"), "Order|order_num", str(a, "order_num")));
        }
        int size = Math.max(1, (int) number(req.str("page_size")));
        int page = Math.max(1, (int) number(req.str("page_num")));
        JsonArray pageRows = new JsonArray();
        for (int i = (page - 1) * size; i < rows.size() && i < page * size; i++) {
            pageRows.add(rows.get(i));
        }
        return of("data", pageRows, "enum", enums(req), "button_group", new JsonObject());
    }

    private static String typeName(Req req, String type) {
        for (JsonElement e : array(req.store().object("abnormal_cfg"), "abn_types")) {
            if (type.equals(str(e.getAsJsonObject(), "key"))) {
                return str(e.getAsJsonObject(), "name");
            }
        }
        return type;
    }

    /** The filter and form options (AbnormalListResult.FilterOptions). */
    private static JsonObject enums(Req req) {
        JsonObject com = req.store().find("companies", "id", str(req.staff(), "company_id"));
        JsonArray points = new JsonArray();
        points.add(of("key", str(com, "id"), "name", str(com, "short_name")));
        JsonArray states = new JsonArray();
        for (String[] s : STATES) {
            states.add(of("key", s[0], "name", s[1]));
        }
        JsonArray staff = new JsonArray();
        for (JsonObject s : req.store().where("staff", "company_id", str(com, "id"))) {
            staff.add(of("key", str(s, "id"), "name", str(s, "name")));
        }
        JsonArray companies = new JsonArray();
        companies.add(of("id", str(com, "id"), "name", str(com, "short_name"), "type", "1"));
        JsonObject cfg = req.store().object("abnormal_cfg");
        return of("abn_types", array(cfg, "abn_types"), "state", states, "add_company_id", points,
                "deal_company_id", points, "add_user_id", staff, "duty_user_id", staff, "payee_user_id", staff,
                "duty_company_id", companies, "payee_company_id", companies, "duty_pay", array(cfg, "duty_pay"),
                "abn_expense", array(cfg, "fee_types"), "assign_permission", new JsonArray(),
                "can_add_abn", array(cfg, "can_add_abn"), "audit_state", states);
    }

    /** The detail (AbnormalDetail) with the buttons that its state allows. */
    private Object abnormalInfo(Req req) {
        if (req.str("abnormal_id", "id").isEmpty()) {
            return of("enum", enums(req), "setting", req.store().object("abnormal_cfg").get("setting"),
                    "is_auditor", true, "bms_check", false, "abnormal_info", of("add_time", now(), "number", ""));
        }
        JsonObject a = abnormal(req, req.str("abnormal_id", "id"));
        String state = str(a, "state");
        boolean bms = a.has("apply");
        JsonObject info = a.deepCopy();
        info.addProperty("category", "1");
        info.add("assign_permission", array(a, "assign_permission"));
        JsonArray buttons = new JsonArray();
        for (String[] b : new String[][]{{"audit_abnormal", "1"}, {"update_abnormal", "1"}, {"delete_abnormal", "1"},
                {"cancel_audit_abnormal", "2"}, {"deal_abnormal", "2"}}) {
            buttons.add(of("key", b[0], "text", b[0], "check", b[1].equals(state)));
        }
        JsonObject o = order(req, str(a, "od_link_id"));
        JsonObject orderInfo = o == null ? new JsonObject() : orderInfo(o);
        return of("abnormal_info", info, "order_info", orderInfo, "enum", enums(req),
                "setting", req.store().object("abnormal_cfg").get("setting"), "is_auditor", true, "bms_check", bms,
                "abn_log", array(a, "abn_log"), "approval_button", bms ? approvalButtons(state) : new JsonArray(), "no_approval_button", buttons,
                "deal_infos", array(a, "deal_infos"), "audit_infos", array(a, "audit_infos"));
    }

    /**
     * Register (add), modify (update), audit, deal with or delete records. A record needs a known
     * waybill and a type; only a registered record can be audited or changed, only an audited one
     * dealt with.
     */
    /** Also the approval filing of a user with the abnormal-approval permission (apply_data): the record waits for its audit. */
    private Object opAbnormal(Req req) {
        JsonObject body = req.json().has("apply_data") ? req.json().getAsJsonObject("apply_data") : req.json();
        String op = str(body, "op_type");
        switch (op) {
            case "add": {
                JsonObject info = body.has("abnormal_info") ? body.getAsJsonObject("abnormal_info") : new JsonObject();
                boolean batch = body.has("b_link_ids");
                List<String> links = ids(body, batch ? "b_link_ids" : "od_link_ids");
                if (links.isEmpty()) {
                    throw new ApiError(4002, batch ? "请选择批次" : "请选择运单");
                }
                if (str(info, "type").isEmpty()) {
                    throw new ApiError(4003, "请选择异常类型");
                }
                JsonArray made = new JsonArray();
                for (String link : links) {
                    JsonObject o = batch ? batch(req, link) : order(req, link);
                    if (o == null) {
                        throw new ApiError(3001, batch ? "批次不存在" : "运单不存在");
                    }
                    JsonObject a = info.deepCopy();
                    a.addProperty("company_id", str(req.staff(), "company_id"));
                    for (String key : batch ? new String[]{"b_link_id", "car_batch"} : new String[]{"od_link_id", "order_num"}) {
                        a.addProperty(key, str(o, key));
                    }
                    a.addProperty("state", "1");
                    a.addProperty("add_company_id", str(req.staff(), "company_id"));
                    a.addProperty("add_user_id", str(req.staff(), "id"));
                    a.addProperty("add_user_name", str(req.staff(), "name"));
                    a.addProperty("add_time", now());
                    if (req.json().has("apply_data")) {
                        a.addProperty("apply", true);
                    }
                    req.store().insert("abnormals", a);
                    a.addProperty("number", "YC" + String.format(Locale.US, "%06d", (int) number(str(a, "id"))));
                    log(req, a, "登记异常", str(a, "rmk"));
                    made.add(of("id", str(a, "id"), "number", str(a, "number")));
                }
                return of("success", made, "id", str(made.get(made.size() - 1).getAsJsonObject(), "id"));
            }
            case "update": {
                JsonObject a = abnormal(req, str(body, "abnormal_id"));
                if (!"1".equals(str(a, "state"))) {
                    throw new ApiError(4004, "异常已审核，不能修改");
                }
                for (Map.Entry<String, JsonElement> e : body.getAsJsonObject("abnormal_info").entrySet()) {
                    a.add(e.getKey(), e.getValue());
                }
                log(req, a, "修改异常", str(a, "rmk"));
                return of("id", str(a, "id"));
            }
            case "audit":
                return move(req, str(body, "abnormal_id"), "1", "2", "审核异常", "audit_infos", "audit_info");
            case "deal":
                return move(req, str(body, "abnormal_id"), "2", "3", "处理异常", "deal_infos", "deal_info");
            case "delete": {
                List<String> gone = ids(req, "abnormal_id");
                for (String id : gone) {
                    if (!"1".equals(str(abnormal(req, id), "state"))) {
                        throw new ApiError(4005, "异常已审核，不能删除");
                    }
                }
                JsonArray rows = req.store().root().getAsJsonArray("abnormals");
                for (int i = rows.size() - 1; i >= 0; i--) {
                    if (gone.contains(str(rows.get(i).getAsJsonObject(), "id"))) {
                        rows.remove(i);
                    }
                }
                return of("success_id", gone);
            }
            default:
                throw new ApiError(4006, "不支持的操作");
        }
    }

    private Object move(Req req, String id, String from, String to, String operation, String listKey, String infoKey) {
        JsonObject a = abnormal(req, id);
        if (!from.equals(str(a, "state"))) {
            throw new ApiError(4007, "异常当前状态为" + stateName(str(a, "state")) + "，不能" + operation);
        }
        JsonObject detail = req.json().has(infoKey) && req.json().get(infoKey).isJsonObject()
                ? req.json().getAsJsonObject(infoKey).deepCopy() : new JsonObject();
        detail.addProperty("user_name", str(req.staff(), "name"));
        detail.addProperty("time", now());
        JsonArray list = array(a, listKey);
        list.add(detail);
        a.add(listKey, list);
        a.addProperty("state", to);
        log(req, a, operation, str(detail, "remark"));
        return of("id", id, "state", to);
    }

    private static JsonArray approvalButtons(String state) {
        JsonArray buttons = new JsonArray();
        buttons.add(of("key", "audit", "check", "1".equals(state)));
        buttons.add(of("key", "abn_reply", "check", true));
        buttons.add(of("key", "reset_audit", "check", !"1".equals(state)));
        return buttons;
    }

    /** Whether each filed event (data[].apply_id) still waits for its audit; "data" names the audit form's mode. */
    private Object auditType(Req req) {
        JsonArray failed = new JsonArray();
        for (JsonElement e : array(req.json(), "data")) {
            JsonObject a = abnormal(req, str(e.getAsJsonObject(), "apply_id"));
            if (!"1".equals(str(a, "state"))) {
                failed.add(of("number", str(a, "number"), "msg", "异常当前状态为" + stateName(str(a, "state")) + "，不能审核"));
            }
        }
        return of("failed_detail", failed, "data", "audit");
    }

    /** The steps of a filed event, one per log entry (ApprovalInfoBean). */
    private Object auditLog(Req req) {
        JsonArray steps = new JsonArray();
        for (JsonElement e : array(abnormal(req, req.str("apply_id")), "abn_log")) {
            JsonObject l = e.getAsJsonObject();
            JsonArray users = new JsonArray();
            users.add(of("user_name", str(l, "op_user_name"), "opinion", str(l, "type_show"), "update_time", str(l, "trace_time")));
            steps.add(of("title", str(l, "operation"), "time", str(l, "trace_time"), "audit_user_list", users));
        }
        return of("app_log", steps, "audit_log", of("audit", new JsonArray()));
    }

    /** Passes (audit 1) or refuses (audit 3) a pending filed event with the auditor's opinion. */
    private Object approvalAudit(Req req) {
        JsonObject a = abnormal(req, req.str("apply_id"));
        JsonArray failed = new JsonArray();
        if (!"1".equals(str(a, "state"))) {
            failed.add(of("number", str(a, "number"), "msg", "异常当前状态为" + stateName(str(a, "state")) + "，不能审核"));
        } else {
            boolean pass = "1".equals(req.str("audit"));
            a.addProperty("state", pass ? "2" : "4");
            log(req, a, pass ? "审核通过" : "审核拒绝", req.str("opinion"));
        }
        return of("failed_detail", failed);
    }

    private Object reply(Req req) {
        String content = req.str("content");
        if (content.isEmpty()) {
            throw new ApiError(4008, "请输入回复内容");
        }
        JsonObject a = abnormal(req, req.str("abnormal_id"));
        log(req, a, "回复", content);
        return of("id", str(a, "id"));
    }

    private Object setState(Req req, String state, String operation) {
        JsonObject a = abnormal(req, req.str("abnormal_id", "id"));
        if ("1".equals(str(a, "state"))) {
            throw new ApiError(4009, "异常尚未审核");
        }
        a.addProperty("state", state);
        log(req, a, operation, req.str("remark"));
        return of("id", str(a, "id"), "state", state);
    }

    /** The waybill picked on the register form: its parties (AbnormalOrderInfo). */
    private Object abnormalOrder(Req req) {
        JsonObject b = batch(req, req.str("b_link_id"));
        if (b != null) {
            return of("b_link_id", str(b, "b_link_id"), "car_batch", str(b, "car_batch"), "b_tr_dr_name", str(b, "b_dr_name"),
                    "b_tr_dr_phone", str(b, "b_dr_phone"), "carrier_info", new JsonArray(), "driver_info", new JsonArray());
        }
        JsonObject o = order(req, req.str("od_link_id", "order_num"));
        if (o == null) {
            throw new ApiError(3001, "运单不存在");
        }
        return orderInfo(o);
    }

    static JsonObject orderInfo(JsonObject o) {
        return of("od_link_id", str(o, "od_link_id"), "order_num", str(o, "order_num"), "cor_name", str(o, "cor_name"),
                "cee_name", str(o, "cee_name"), "billing_date", str(o, "billing_date"), "carrier_info", new JsonArray(),
                "driver_info", new JsonArray());
    }

    /** The company's batch (a vehicle trip) with this link id, or null. */
    private static JsonObject batch(Req req, String id) {
        for (JsonObject b : req.store().where("batches", "company_id", str(req.staff(), "company_id"))) {
            if (!id.isEmpty() && id.equals(str(b, "b_link_id"))) {
                return b;
            }
        }
        return null;
    }

    /** The waybills (or, for category Batch, the batches) whose number contains what the register form's number field holds. */
    private JsonObject commonSug(Req req) {
        String search = req.str("search");
        JsonArray rows = new JsonArray();
        if ("Batch".equals(req.str("category"))) {
            for (JsonObject b : req.store().where("batches", "company_id", str(req.staff(), "company_id"))) {
                if (str(b, "car_batch").contains(search)) {
                    rows.add(of("b_link_id", str(b, "b_link_id"), "car_batch", str(b, "car_batch")));
                }
            }
            return of("data", rows);
        }
        for (JsonObject o : companyOrders(req)) {
            if (str(o, "order_num").contains(search)) {
                rows.add(of("od_link_id", str(o, "od_link_id"), "od_basic_id", str(o, "od_link_id"),
                        "order_num", str(o, "order_num")));
            }
        }
        return of("data", rows);
    }
}
