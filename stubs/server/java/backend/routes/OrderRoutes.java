// Stand-in for the app's backend: orders and waybills — the create-order settings, saving a
// waybill (one, a batch uploaded after offline entry, or a pre-entry), sub-waybills, the waybill
// list, search and detail (and the detail's delete and desert), change-order search, apply and audit, the
// price query and the form's product line (线路), transactions ("move"), net orders and the
// shipper's query, with the suggestion lists these screens ask for.
package backend.routes;

import backend.ApiError;
import backend.Req;
import backend.Routes;
import backend.Store;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.Store.array;
import static backend.Store.of;
import static backend.Store.str;

public final class OrderRoutes implements Routes {

    /** The change form's fields that a saved waybill may lack (fees, pay modes, route, receipt); answered empty. */
    private static final String FORM_FIELDS = "cashreturn_name cashreturn_phone co_delivery co_delivery_adv co_delivery_f co_delivery_fee"
            + " co_delivery_freight co_delivery_release_days co_handling_f co_in_wh_f co_install_f co_insurance co_make_f co_misc_f"
            + " co_pay_adv co_pickup_f co_pkg_f co_receipt_f co_storag_f co_trans_f co_upstairs_f declared_value discount_name"
            + " discount_phone expected_release_time inner_remark pay_arrival pay_billing pay_co_delivery pay_credit pay_mode"
            + " pay_monthly pay_owed pay_receipt product_type rebate_name rebate_phone receipt_cat receipt_n receipt_num"
            + " receipt_require route_id route_nick trsp_mode";

    /** The order fields a waybill needs before it is saved. */
    private static final String[][] REQUIRED = {{"cor_name", "发货人"}, {"cee_name", "收货人"}};

    @Override
    public void register(Map<String, Api> api) {
        api.put("/api/Order/Order/co", this::coSetting);
        api.put("/api/Order/Order/coHandle", this::coHandle);
        api.put("/api/Order/Order/coHandleByBatch", this::coHandleByBatch);
        api.put("/api/Order/Order/coPreHandle", this::coPreHandle);
        api.put("/api/Order/OrderModify/modifyPre", this::modifyPre);
        api.put("/api/Order/Order/getGoodsNum", this::goodsNum);
        api.put("/api/Order/Order/checkOrderExisted", this::checkOrderExisted);
        api.put("/api/Order/Order/checkEnableOfflineCo", req -> of("enable_offline_co", "1"));
        api.put("/api/Order/OrderSub/coSubHandle", this::coSubHandle);
        api.put("/api/Table/Search/orderList", this::orderList);
        api.put("/api/Order/Order/oinfo", this::orderInfo);
        api.put("/api/Order/Order/orderDelete", this::delete);
        api.put("/api/Order/Order/orderDesertedOp", this::desert);
        api.put("/api/Table/Search/getOdLogInfo", this::orderLog);
        api.put("/api/Order/OrderModify/orderModifySearch", this::modifySearch);
        api.put("/api/Order/OrderModify/orderModify", this::modify);
        api.put("/api/Table/Search/orderModifyList", this::modifyList);
        api.put("/api/Order/OrderModify/viewOm", this::viewModify);
        api.put("/api/Order/OrderModify/auditPass", req -> audit(req, true));
        api.put("/api/Order/OrderModify/auditRefuse", req -> audit(req, false));
        api.put("/api/Basic/PriceSystemV2/getOrderPrice", this::price);
        api.put("/api/Basic/PriceSystemV2/getOrderOuterPrice", this::outerPrice);
        api.put("/api/Order/Order/getProductLine", this::productLine);
        api.put("/api/Order/Move/onMoveBuild", this::moveBuild);
        api.put("/api/order/move/addMove", this::addMove);
        api.put("/api/Order/Move/moveOrderList", this::moveOrders);
        api.put("/api/Table/Search/reservationList", this::reservationList);
        api.put("/api/Shipper/Reservation/queryOrder", this::shipperQuery);
        api.put("/api/Shipper/Reservation/orderDetial", this::shipperDetail);
        api.put("/api/Table/Suggest/consignor", req -> people(req, "cor"));
        api.put("/api/Table/Suggest/consignee", req -> people(req, "cee"));
        api.put("/api/Basic/Nsug/corSug", req -> people(req, "cor"));
        api.put("/api/Basic/Nsug/ceeSug", req -> people(req, "cee"));
        api.put("/api/Order/Order/getPayMode", this::payMode);
        api.put("/api/Basic/Nsug/sug", this::stations);
        api.put("/api/Basic/Org/orgSug", this::orgSug);
        api.put("/api/Table/Suggest/memberSug", this::members);
    }

    private static JsonObject company(Req req) {
        return req.store().find("companies", "id", str(req.staff(), "company_id"));
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /** The next free waybill number of the caller's company: its group id and a running count. */
    private static String nextOrderNum(Req req) {
        String prefix = str(company(req), "group_id");
        int n = req.store().where("orders", "company_id", str(req.staff(), "company_id")).size() + 1;
        String num;
        do {
            num = prefix + String.format(Locale.US, "%05d", n++);
        } while (findOrder(req.store(), num) != null || findPre(req.store(), num) != null);
        return num;
    }

    private static JsonObject findOrder(Store store, String key) {
        if (key.isEmpty()) {
            return null;
        }
        JsonObject o = store.find("orders", "order_num", key);
        return o != null ? o : store.find("orders", "od_link_id", key);
    }

    /**
     * The create-order settings of the seed ("co_setting_tpl") with this order's defaults: the next
     * number, today's date and the creator. For a net order's reservation number, order_data carries its consignor, consignee, goods and remark.
     */
    private Object coSetting(Req req) {
        JsonObject setting = req.store().object("co_setting_tpl").deepCopy();
        JsonObject data = setting.getAsJsonObject("order_data");
        data.add("order_num", of("value", nextOrderNum(req)));
        data.add("billing_date", of("value", today()));
        data.add("order_creator", of("value", str(req.staff(), "id")));
        data.add("order_creator_name", of("value", str(req.staff(), "name")));
        setting.addProperty("company_id", str(req.staff(), "company_id"));
        setting.getAsJsonObject("psn_setting").getAsJsonObject("setting").add("co_def_val", AccountRoutes.psnDefaults(req));
        String reservation = req.param("reservation_num");
        if (!reservation.isEmpty()) {
            JsonObject net = req.store().find("net_orders", "reservation_num", reservation);
            if (net == null) {
                throw new ApiError(2101, "网络订单不存在");
            }
            for (String key : new String[]{"cor_name", "cor_mobile", "cee_name", "cee_mobile", "remark"}) {
                data.add(key, of("value", str(net, key)));
            }
            JsonArray goods = new JsonArray();
            goods.add(of("name", of("value", str(net, "g_name")), "num", of("value", str(net, "g_num")), "weight", of("value", str(net, "g_weight"))));
            data.add("goods", goods);
        }
        return setting;
    }

    /** Saves one waybill; a number already used is refused, the answer carries the next defaults. A net order's waybill is linked to its booking, billed once. */
    private Object coHandle(Req req) {
        JsonObject order = req.json();
        JsonObject net = req.store().find("net_orders", "reservation_num", str(order, "reservation_num"));
        if (net != null && !str(net, "order_num").isEmpty()) {
            throw new ApiError(2102, "网络订单已开单：" + str(net, "order_num"));
        }
        saveOrder(req, order, "online");
        if (net != null) {
            net.addProperty("order_num", str(order, "order_num"));
            net.addProperty("reservation_status", "已开单");
        }
        return of("order_data", of("next_order_num", nextOrderNum(req), "next_billing_date", today(),
                "next_goods_num", "", "next_goods_num_seq", "", "od_link_id", str(order, "od_link_id")));
    }

    private static void saveOrder(Req req, JsonObject order, String source) {
        for (String[] f : REQUIRED) {
            if (str(order, f[0]).isEmpty()) {
                throw new ApiError(2001, "请填写" + f[1]);
            }
        }
        String num = str(order, "order_num");
        if (num.isEmpty()) {
            num = nextOrderNum(req);
            order.addProperty("order_num", num);
        } else if (findOrder(req.store(), num) != null) {
            throw new ApiError(2002, "运单号" + num + "已存在");
        }
        if (str(order, "billing_date").isEmpty()) {
            order.addProperty("billing_date", today());
        }
        order.addProperty("company_id", str(req.staff(), "company_id"));
        order.addProperty("creator_id", str(req.staff(), "id"));
        order.addProperty("source", source);
        order.addProperty("order_st", "10");
        order.addProperty("order_st_disp", "已开单");
        req.store().insert("orders", order);
        order.addProperty("od_link_id", str(order, "id"));
        order.addProperty("od_basic_id", str(order, "id"));
    }

    /**
     * Waybills entered offline (a list) or decoded by scan-create ({"app_scan_co", "imp_infos": list}),
     * uploaded together: each gets its own result ("成功" or "失败").
     */
    private Object coHandleByBatch(Req req) {
        JsonArray results = new JsonArray();
        JsonElement all = JsonParser.parseString(req.param("req").isEmpty() ? "[]" : req.param("req"));
        if (all.isJsonObject()) {
            all = array(all.getAsJsonObject(), "imp_infos");
        }
        for (JsonElement e : all.isJsonArray() ? all.getAsJsonArray() : new JsonArray()) {
            JsonObject order = e.getAsJsonObject();
            try {
                saveOrder(req, order, "offline");
                results.add(of("result", "成功", "msg", "", "order_num", str(order, "order_num")));
            } catch (ApiError err) {
                results.add(of("result", "失败", "msg", err.getMessage(), "order_num", str(order, "order_num")));
            }
        }
        return results;
    }

    /** A pre-entered waybill (label printed first): kept apart until it becomes a real one; answers succ/fail lists. */
    private Object coPreHandle(Req req) {
        JsonObject pre = req.json();
        if (str(pre, "cee_name").isEmpty() && str(pre, "cee_mobile").isEmpty()) {
            throw new ApiError(2011, "请填写收货人");
        }
        if (str(pre, "order_num").isEmpty()) {
            pre.addProperty("order_num", nextOrderNum(req));
        } else if (findOrder(req.store(), str(pre, "order_num")) != null || findPre(req.store(), str(pre, "order_num")) != null) {
            throw new ApiError(2012, "运单号" + str(pre, "order_num") + "已存在");
        }
        pre.addProperty("company_id", str(req.staff(), "company_id"));
        pre.addProperty("billing_date", SignRoutes.now());
        pre.addProperty("order_st", "11");
        pre.addProperty("order_st_disp", "预开单");
        req.store().insert("pre_orders", pre);
        pre.addProperty("od_link_id", "P" + str(pre, "id"));
        JsonArray succ = new JsonArray();
        succ.add(of("od_link_id", str(pre, "od_link_id"), "order_num", str(pre, "order_num"), "cee_name", str(pre, "cee_name"),
                "cee_mobile", str(pre, "cee_mobile"), "billing_date", str(pre, "billing_date")));
        return of("succ", succ, "fail", new JsonArray(), "next_order_num", nextOrderNum(req));
    }

    /** The goods number (货号) the forms fill in: the waybill's number and its pieces. */
    private Object goodsNum(Req req) {
        String pieces = req.str("num");
        return of("goods_num", req.str("order_num") + (pieces.isEmpty() ? "" : "-" + pieces));
    }

    /** A pre-entry by its link id ("P" and its row) or its number. */
    private static JsonObject findPre(Store store, String key) {
        JsonObject pre = key.isEmpty() ? null : store.find("pre_orders", "od_link_id", key);
        return pre != null || key.isEmpty() ? pre : store.find("pre_orders", "order_num", key);
    }

    /** Changes a pre-entry: "order_data" holds its fields as the form sends them (sys_order_num its number before). */
    private Object modifyPre(Req req) {
        JsonObject pre = findPre(req.store(), req.str("od_link_id"));
        if (pre == null) {
            throw new ApiError(2013, "预开单不存在");
        }
        JsonElement changes = req.json().get("order_data");
        if (changes == null || !changes.isJsonObject()) {
            throw new ApiError(2014, "运单未修改");
        }
        changes.getAsJsonObject().remove("sys_order_num");
        String num = str(changes.getAsJsonObject(), "order_num");
        if (!num.isEmpty() && !num.equals(str(pre, "order_num"))
                && (findOrder(req.store(), num) != null || findPre(req.store(), num) != null)) {
            throw new ApiError(2012, "运单号" + num + "已存在");
        }
        for (Map.Entry<String, JsonElement> e : changes.getAsJsonObject().entrySet()) {
            if ("goods".equals(e.getKey()) && e.getValue().isJsonArray()) {
                // The form sends each goods line with the fields it changed: they go over the kept line's, field by field.
                JsonArray goods = array(pre, "goods");
                for (int i = 0; i < e.getValue().getAsJsonArray().size(); i++) {
                    JsonObject line = e.getValue().getAsJsonArray().get(i).getAsJsonObject();
                    if (i >= goods.size()) {
                        goods.add(new JsonObject());
                    }
                    for (Map.Entry<String, JsonElement> f : line.entrySet()) {
                        goods.get(i).getAsJsonObject().add(f.getKey(), f.getValue());
                    }
                }
                pre.add("goods", goods);
            } else {
                pre.add(e.getKey(), e.getValue());
            }
        }
        return of("od_link_id", str(pre, "od_link_id"));
    }

    private Object checkOrderExisted(Req req) {
        JsonObject order = findOrder(req.store(), req.str("order_num"));
        if (order != null) {
            throw new ApiError(2003, "运单号已存在");
        }
        return of("order_data", of("next_order_num", req.str("order_num")));
    }

    /**
     * Sub-waybill labels scanned ("data"): each must start with a saved waybill's number and be new;
     * they are recorded under that waybill. Labels already recorded refuse the whole submit, named
     * in data.failed, so the screen's 继续提交 sends the others again without them.
     */
    private Object coSubHandle(Req req) {
        JsonArray added = new JsonArray();
        JsonArray failed = new JsonArray();
        JsonArray rows = new JsonArray();
        for (JsonElement e : array(req.json(), "data")) {
            String sub = e.getAsString();
            JsonObject order = null;
            for (JsonObject o : req.store().rows("orders")) {
                if (!str(o, "order_num").isEmpty() && sub.startsWith(str(o, "order_num"))) {
                    order = o;
                }
            }
            if (order == null) {
                throw new ApiError(2021, sub + "：运单不存在");
            }
            if (req.store().find("sub_orders", "sub_num", sub) != null) {
                failed.add(sub);
                continue;
            }
            rows.add(of("sub_num", sub, "order_num", str(order, "order_num")));
            added.add(sub);
        }
        if (failed.size() > 0) {
            throw new ApiError(2022, "子单号" + failed.get(0).getAsString() + "已存在", of("failed", failed));
        }
        for (JsonElement row : rows) {
            req.store().insert("sub_orders", row.getAsJsonObject());
        }
        return of("succ", added);
    }

    /**
     * The waybill list (the table rows and total_info the list screens read): the company's
     * waybills, or its pre-entries for tab "co_pre", newest first; "query" fields must match
     * (order_num, names and stations by part, the rest exactly). Tab "co" (开单记录) holds the
     * caller's own waybills, a billing_date filter its [">=" | "<=", time] bounds; the rows are the
     * page_num-th page of page_size, the totals (pieces, weight, volume, freight, actual freight,
     * pay on arrival, collection) those of the whole list.
     */
    private Object orderList(Req req) {
        JsonObject q = req.json().has("query") && req.json().get("query").isJsonObject()
                ? req.json().getAsJsonObject("query") : new JsonObject();
        String table = "co_pre".equals(req.str("tab")) ? "pre_orders" : "orders";
        JsonArray bounds = req.json().has("filter") && req.json().get("filter").isJsonObject()
                ? array(req.json().getAsJsonObject("filter"), "billing_date") : new JsonArray();
        String creator = "co".equals(req.str("tab")) ? str(req.staff(), "id") : "";
        int size = (int) number(req.str("page_size"));
        int first = size * Math.max((int) number(req.str("page_num")) - 1, 0);
        // 预到运单 (pre_arrival) and 到货运单 (od_goods_arr): the waybills bound for the caller's point, on their way there or arrived.
        String arriving = req.str("tab").matches("pre_arrival|od_goods_arr") ? req.str("tab") : "";
        JsonArray rows = new JsonArray();
        int count = 0;
        int goods = 0;
        double[] sums = new double[6];
        List<JsonObject> all = arriving.isEmpty() ? req.store().where(table, "company_id", str(req.staff(), "company_id"))
                : req.store().where("orders", "arr_point", str(req.staff(), "company_id"));
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject o = all.get(i);
            if (!matches(o, q) || !inBounds(str(o, "billing_date"), bounds)
                    || !creator.isEmpty() && !creator.equals(str(o, "creator_id"))
                    || !arriving.isEmpty() && !arriving.equals(arrival(req.store(), o))) {
                continue;
            }
            if (size == 0 || count >= first && count < first + size) {
                rows.add(listRow(o));
            }
            count++;
            goods += (int) number(goodsTotal(o, "num"));
            // A pre-entry has no total yet: its freight is what it was entered with.
            String price = str(o, "total_price").isEmpty() ? str(o, "co_freight_f") : str(o, "total_price");
            String[] amounts = {goodsTotal(o, "weight"), goodsTotal(o, "volume"), price,
                    str(o, "actual_price").isEmpty() ? price : str(o, "actual_price"), str(o, "pay_arrival"), str(o, "co_delivery")};
            for (int k = 0; k < sums.length; k++) {
                sums[k] += number(amounts[k]);
            }
        }
        JsonArray states = new JsonArray();
        states.add(of("key", "10", "display", "已开单"));
        JsonObject total = of("count", count, "g_n", goods);
        String[] keys = {"g_weight", "g_volume", "total_price", "actual_price", "pay_arrival", "co_delivery"};
        for (int k = 0; k < keys.length; k++) {
            total.addProperty(keys[k], String.format(Locale.US, "%.2f", sums[k]));
        }
        return of("page_size", count, "data", rows, "enum", of("order_st", states), "total_info", total);
    }

    /** Where a waybill stands towards its arrival point: "pre_arrival" while its vehicle is on its way, "od_goods_arr" once the vehicle arrived or it was unloaded. */
    private static String arrival(Store store, JsonObject o) {
        JsonObject batch = str(o, "b_link_id").isEmpty() ? null : store.find("batches", "b_link_id", str(o, "b_link_id"));
        String flag = str(batch, "blk_flag");
        return "60".equals(flag) || "65".equals(flag) || !str(o, "unload_t").isEmpty() ? "od_goods_arr" : "30".equals(flag) ? "pre_arrival" : "";
    }

    /** Whether a billing date (a day, or a day and time) passes each [op, time] bound. */
    private static boolean inBounds(String date, JsonArray bounds) {
        String time = date.length() == 10 ? date + " 00:00:00" : date;
        for (JsonElement b : bounds) {
            if (!b.isJsonArray() || b.getAsJsonArray().size() < 2) {
                continue;
            }
            String op = b.getAsJsonArray().get(0).getAsString();
            int c = time.compareTo(b.getAsJsonArray().get(1).getAsString());
            if (">=".equals(op) && c < 0 || "<=".equals(op) && c > 0) {
                return false;
            }
        }
        return true;
    }

    private static boolean matches(JsonObject order, JsonObject query) {
        for (Map.Entry<String, JsonElement> e : query.entrySet()) {
            if (!e.getValue().isJsonPrimitive() || e.getKey().startsWith("_")) {
                continue;
            }
            String want = e.getValue().getAsString();
            // A waybill's com_id (its billing point) is the company that made it.
            String have = "start".equals(e.getKey()) || "arr".equals(e.getKey())
                    ? city(order, e.getKey() + "_info") + str(order, e.getKey())
                    : str(order, "com_id".equals(e.getKey()) ? "company_id" : e.getKey());
            boolean partial = e.getKey().equals("order_num") || e.getKey().endsWith("_name") || e.getKey().equals("start")
                    || e.getKey().equals("arr") || e.getKey().endsWith("_com");
            if (!want.isEmpty() && !(partial ? have.contains(want) : have.equals(want))) {
                return false;
            }
        }
        return true;
    }

    static JsonObject listRow(JsonObject o) {
        JsonObject row = o.deepCopy();
        row.remove("goods");
        row.remove("route");
        for (String[] k : new String[][]{{"g_n", "num"}, {"g_weight", "weight"}, {"g_name", "name"}, {"g_volume", "volume"}}) {
            JsonArray each = new JsonArray();
            for (JsonElement g : array(o, "goods")) {
                each.add(str(g.getAsJsonObject(), k[1]));
            }
            row.add(k[0], each);
        }
        row.addProperty("start", city(o, "start_info"));
        row.addProperty("arr", city(o, "arr_info"));
        return row;
    }

    static String goodsTotal(JsonObject o, String key) {
        double sum = 0;
        for (JsonElement g : array(o, "goods")) {
            sum += number(str(g.getAsJsonObject(), key));
        }
        return sum == Math.rint(sum) ? String.valueOf((long) sum) : String.format(Locale.US, "%.2f", sum);
    }

    private static double number(String s) {
        try {
            return s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A waybill's detail (WaybillBillingInfo): order_data as saved (typed addresses as address objects, the state its latest step's, at that step's point), ext with its ids, state code and rights; its delivery mode, 控货 and receipt type in words; order_flags its deserted mark, a receipt asked for, 等通知放货, an abnormal event filed, a change applied and its receipt steps; its ticked marks as "1". */
    private Object orderInfo(Req req) {
        JsonObject order = findOrder(req.store(), req.str("od_link_id", "order_num", "query_num"));
        if (order == null) {
            order = findPre(req.store(), req.str("od_link_id", "order_num", "query_num"));
        }
        if (order == null) {
            throw new ApiError(2031, "运单不存在");
        }
        JsonObject data = order.deepCopy();
        for (String key : new String[]{"cor_addr_info", "cee_addr_info", "start_info", "arr_info"}) {
            if (data.has(key) && data.get(key).isJsonPrimitive()) {
                data.add(key, of("show_val", str(order, key)));
            }
        }
        for (String[] step : steps(req.store(), order)) {
            if (!step[1].isEmpty()) {
                data.addProperty("order_st", step[1]);
                data.addProperty("order_st_point", step[2]);
            }
        }
        data.addProperty("start_point", pointName(req.store(), str(order, "start_point")));
        data.addProperty("arr_point", pointName(req.store(), str(order, "arr_point")));
        data.addProperty("pay_mode", payModeName(req.store(), str(order, "pay_mode")));
        data.addProperty("delivery_mode_disp", WarehouseRoutes.deliveryModeName(req.store(), str(order, "delivery_mode")));
        boolean notice = "true".equals(str(order, "notice_delivery")) || "1".equals(str(order, "notice_delivery"));
        if (order.has("notice_delivery")) {
            data.addProperty("notice_delivery", notice ? "是" : "否");
        }
        // The create form sends these marks as true/false; the detail counts only "1" as ticked.
        for (String key : new String[]{"tax_inc", "rebate_paid", "cashreturn_paid", "co_pay_adv_paid", "pay_billing_paid"}) {
            if (order.has(key)) {
                data.addProperty(key, "true".equals(str(order, key)) || "1".equals(str(order, key)) ? "1" : "0");
            }
        }
        String cat = str(req.store().object("receipt_cats"), str(order, "receipt_cat"));
        data.addProperty("receipt_cat", cat.isEmpty() ? str(order, "receipt_cat") : cat);
        String link = str(order, "od_link_id");
        // receipt_st is the latest receipt step done (rcp_receipt 回收 first, rcp_grant 发放 last).
        String rcp = str(order, "receipt_st");
        int receiptOp = (number(str(order, "receipt_n")) > 0 ? 1 : 0) + (rcp.isEmpty() ? 0 : 2) + ("rcp_grant".equals(rcp) ? 16 : 0);
        boolean modified = req.store().where("order_modifies", "od_link_id", link).stream().anyMatch(m -> "2".equals(str(m, "state")));
        return of("order_data", data, "ext", of("od_link_id", str(order, "od_link_id"),
                "od_basic_id", str(order, "od_basic_id"), "order_st", str(order, "order_st"),
                "modify_enable", "1", "delete_enable", "1", "desert_enable", "1", "perm_hide", new JsonObject()),
                "sign_info", rows(signRows(order)), "delivery_info", rows(deliveryRows(req.store(), order)),
                "order_flags", of("deserted_flag", str(order, "deserted_flag"), "back_flag", number(str(order, "receipt_n")) > 0 ? "1" : "0",
                        "notice_delivery_flag", notice ? "1" : "0", "abnormal_flag", req.store().find("abnormals", "od_link_id", link) != null ? "1" : "0",
                        "modify_flag", modified ? "1" : "0", "receipt_op_flag", String.valueOf(receiptOp)));
    }

    /** 删除 on the detail: the waybills of od_basic_id_list leave the store. */
    private Object delete(Req req) {
        for (JsonElement id : array(req.json(), "od_basic_id_list")) {
            JsonObject order = req.store().find("orders", "od_basic_id", id.getAsString());
            if (order == null) {
                throw new ApiError(2032, "运单不存在");
            }
            req.store().root().getAsJsonArray("orders").remove(order);
        }
        return new JsonObject();
    }

    /** 作废 (type do_deserted, with its reason) or 取消作废 (cancel_deserted) of the waybills of od_link_ids: kept as their deserted_flag. */
    private Object desert(Req req) {
        for (JsonElement id : array(req.json(), "od_link_ids")) {
            JsonObject order = findOrder(req.store(), id.getAsString());
            if (order == null) {
                throw new ApiError(2033, "运单不存在");
            }
            order.addProperty("deserted_flag", "do_deserted".equals(req.str("type")) ? "1" : "0");
            order.addProperty("deserted_reason", req.str("reason"));
        }
        return new JsonObject();
    }

    /** A point's name (a company of the store, else an arrival point) by its id; the id when neither has it. */
    static String pointName(Store store, String id) {
        JsonObject point = id.isEmpty() ? null : store.find("companies", "id", id);
        point = point != null || id.isEmpty() ? point : store.find("points", "id", id);
        return point == null ? id : str(point, "short_name");
    }

    /** The detail's key/name lists (one record, a list of its rows). */
    private static JsonArray rows(String[][] pairs) {
        JsonArray record = new JsonArray();
        for (String[] p : pairs) {
            if (!p[1].isEmpty()) {
                record.add(of("key", p[0], "name", p[1]));
            }
        }
        JsonArray out = new JsonArray();
        out.add(record);
        return out;
    }

    /** A signed waybill's sign record: signer, time, id number, state and its photos as a list (none while unsigned). */
    private static String[][] signRows(JsonObject o) {
        if (!SignRoutes.signed(o)) {
            return new String[0][];
        }
        JsonArray photos = array(o, "sign_imgs");
        return new String[][]{{"签收状态", str(o, "sign_st")}, {"签收人", str(o, "sign_name")},
                {"签收时间", str(o, "sign_t")}, {"身份证号", str(o, "sign_id_num")}, {"签收照片", photos.size() == 0 ? "" : photos.toString()}};
    }

    /** The delivery batch the waybill went out on: its number, vehicle, driver, times, state and the waybill's share of its fee. */
    private static String[][] deliveryRows(Store store, JsonObject o) {
        JsonObject b = str(o, "b_delivery_batch_id").isEmpty() ? null : store.find("batches", "id", str(o, "b_delivery_batch_id"));
        if (b == null) {
            return new String[0][];
        }
        return new String[][]{{"送货批次", str(b, "car_batch")}, {"送货状态", "30".equals(str(o, "delivery_st")) ? "已完成" : "送货中"},
                {"车牌号", str(b, "b_tr_num")}, {"司机", str(b, "b_dr_name")}, {"司机电话", str(b, "b_dr_phone")},
                {"送货时间", str(b, "delivery_truck_t")}, {"完成时间", str(b, "delivery_arr_t")}, {"送货费", str(o, "b_delivery_f")}};
    }

    /** The order as the change-order form reads it: every field (but the plain product line and type) a value the user may change, and the form's other fields empty. */
    private Object modifySearch(Req req) {
        JsonObject order = findOrder(req.store(), req.str("od_link_id", "order_num"));
        if (order == null) {
            throw new ApiError(2041, "运单不存在");
        }
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : order.entrySet()) {
            if (e.getKey().endsWith("_info") && e.getValue().isJsonObject()) {
                JsonObject addr = e.getValue().getAsJsonObject().deepCopy();
                addr.addProperty("editable", true);
                out.add(e.getKey(), addr);
            } else if (e.getKey().equals("product_line") && e.getValue().isJsonArray()) {
                // The form holds the waybill's 线路 by the name of its first line.
                JsonArray lines = e.getValue().getAsJsonArray();
                out.addProperty(e.getKey(), lines.size() > 0 ? str(lines.get(0).getAsJsonObject(), "name") : "");
            } else if (e.getKey().equals("product_line") || e.getKey().equals("order_tp_id")) {
                out.add(e.getKey(), e.getValue());
            } else if (e.getValue().isJsonPrimitive()) {
                // Ticks (现付已收, 等通知放货 ...) as the form reads them: "1" or "0".
                String value = e.getValue().getAsJsonPrimitive().isBoolean() ? (e.getValue().getAsBoolean() ? "1" : "0") : e.getValue().getAsString();
                out.add(e.getKey(), of("value", value, "editable", true));
            }
        }
        out.add("arr_point", of("id", str(order, "arr_point"), "short_name", pointName(req.store(), str(order, "arr_point"))));
        JsonObject mgr = req.store().find("staff", "id", str(order, "mgr_id"));
        if (mgr != null) {
            out.add("mgr_id_info", of("id", str(mgr, "id"), "display", str(mgr, "name")));
        }
        JsonArray goods = new JsonArray();
        for (JsonElement g : array(order, "goods")) {
            JsonObject item = new JsonObject();
            for (Map.Entry<String, JsonElement> e : g.getAsJsonObject().entrySet()) {
                item.add(e.getKey(), of("value", e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : "", "editable", true));
            }
            goods.add(item);
        }
        out.add("goods", goods);
        for (String key : FORM_FIELDS.split(" ")) {
            if (!out.has(key)) {
                out.add(key, of("value", "", "editable", true));
            }
        }
        out.add("route_nodes", new JsonArray());
        out.addProperty("od_link_id", str(order, "od_link_id"));
        out.add("perm_hide", new JsonObject());
        return out;
    }

    /**
     * A waybill's (or a pre-entry's) log: for the track tab ("app_track") its steps, newest first;
     * for the handling-records tab its changes.
     */
    private Object orderLog(Req req) {
        JsonObject order = findOrder(req.store(), req.str("od_link_id", "query_num"));
        order = order != null ? order : findPre(req.store(), req.str("od_link_id", "query_num"));
        if (order == null) {
            throw new ApiError(2051, "运单不存在");
        }
        if (!"app_track".equals(req.str("type"))) {
            // The handling records (ProcessRecord): the waybill's changes, their state named as the change lists name it.
            String[] states = {"", "待审核", "已通过", "已拒绝", "已取消"};
            JsonArray changes = new JsonArray();
            for (JsonObject m : req.store().where("order_modifies", "od_link_id", str(order, "od_link_id"))) {
                changes.add(of("order_num", str(m, "order_num"), "modify_state", states[(int) number(str(m, "state")) % states.length],
                        "modify_reason", str(m, "reason"), "create_time", str(m, "create_time"),
                        "op_com_name", str(company(req), "short_name"), "op_user_name", str(m, "operator")));
            }
            return of("log_info", of("modify_order", of("body", changes)));
        }
        JsonArray track = new JsonArray();
        List<String[]> steps = steps(req.store(), order);
        for (int i = steps.size() - 1; i >= 0; i--) {
            track.add(of("time", steps.get(i)[0], "content", steps.get(i)[3]));
        }
        return of("track", track);
    }

    /**
     * A waybill's steps as the app stored them, oldest first, each {time, state, point, text}: its billing, each
     * change (no state), its entry into a warehouse, each vehicle batch it went on (loaded and departed at the
     * batch's point, arrived and unloaded at its route's end), its delivery batch (out, delivered) and its signing
     * (where the step before left it).
     */
    private static List<String[]> steps(Store store, JsonObject o) {
        String link = str(o, "od_link_id").isEmpty() ? str(o, "id") : str(o, "od_link_id");
        String billed = "11".equals(str(o, "order_st")) ? "预开单" : "已开单";
        List<String[]> steps = new java.util.ArrayList<>();
        steps.add(new String[]{str(o, "billing_date"), billed, pointName(store, str(o, "company_id")),
                billed + " " + city(o, "start_info") + " → " + city(o, "arr_info")});
        for (JsonObject m : store.where("order_modifies", "od_link_id", link)) {
            if ("2".equals(str(m, "state"))) { // in force: applied at once or passed by 审核改单
                steps.add(new String[]{str(m, "audit_time"), "", "", str(m, "operator") + " 改单：" + str(m, "reason")});
            }
        }
        step(steps, str(o, "inwh_t"), "已入库", pointName(store, str(o, "wh_company_id")), "入库", "");
        for (JsonObject b : store.rows("batches")) {
            boolean off = array(b, "unloaded_ids").contains(new com.google.gson.JsonPrimitive(link));
            if (!off && !array(b, "od_link_ids").contains(new com.google.gson.JsonPrimitive(link))) {
                continue;
            }
            String from = pointName(store, str(b, "company_id"));
            String batch = ("批次" + str(b, "car_batch") + " " + str(b, "b_tr_num") + " " + str(b, "b_dr_name")).trim();
            if ("delivery".equals(str(b, "type"))) {
                step(steps, str(b, "delivery_truck_t"), "送货中", from, "送货", batch);
                step(steps, "30".equals(str(o, "delivery_st")) ? str(b, "delivery_arr_t") : "", "已送货", from, "送货完成", batch);
            } else if (str(b, "type").isEmpty()) {
                JsonArray route = array(b, "b_route");
                JsonElement end = route.size() == 0 ? null : route.get(route.size() - 1);
                String to = end != null && end.isJsonObject() && !str(end.getAsJsonObject(), "company_id").matches("0?")
                        ? pointName(store, str(end.getAsJsonObject(), "company_id")) : from;
                step(steps, str(o, "load_t"), "已装车", from, "装车", batch);
                step(steps, str(b, "truck_t"), "在途", from, "发车", batch);
                step(steps, str(b, "end_arr_t"), "已到达", to, "到达", batch);
                step(steps, off ? str(o, "unload_t") : "", "已卸车", to, "卸车", batch);
            }
        }
        steps.sort(java.util.Comparator.comparing(s -> s[0]));
        String signed = SignRoutes.signed(o) ? str(o, "sign_t") : "";
        String at = "";
        for (String[] s : steps) {
            at = s[0].compareTo(signed) <= 0 && !s[2].isEmpty() ? s[2] : at;
        }
        step(steps, signed, SignRoutes.SIGNED, at, "签收", "签收人 " + str(o, "sign_name"));
        steps.sort(java.util.Comparator.comparing(s -> s[0]));
        return steps;
    }

    /** Adds a step that took place (has a time): its state at the point, its text the action, the point and what it went with. */
    private static void step(List<String[]> steps, String time, String state, String point, String action, String with) {
        if (!time.isEmpty()) {
            steps.add(new String[]{time, state, point, (action + " " + point + " " + with).trim()});
        }
    }

    /**
     * Takes a change: "order_data" holds the changed fields; the change is logged with the old values and its reason.
     * One saved from the waybill's detail (modify_from "list") applies at once; one asked for through 申请改单 (the
     * form's FROM_AUDIT, modify_from "") waits for 审核改单 (state 1) and leaves the waybill as it is.
     */
    private Object modify(Req req) {
        JsonObject order = findOrder(req.store(), req.str("od_link_id", "order_num"));
        if (order == null) {
            throw new ApiError(2051, "运单不存在");
        }
        JsonElement changes = req.json().get("order_data");
        if (changes == null || !changes.isJsonObject() || changes.getAsJsonObject().size() == 0) {
            throw new ApiError(2052, "运单未修改");
        }
        JsonObject old = new JsonObject();
        changes.getAsJsonObject().remove("sys_order_num");
        boolean review = !"list".equals(req.str("modify_from"));
        for (Map.Entry<String, JsonElement> e : changes.getAsJsonObject().entrySet()) {
            old.add(e.getKey(), order.has(e.getKey()) ? order.get(e.getKey()) : JsonParser.parseString("\"\""));
            if (!review) {
                order.add(e.getKey(), e.getValue());
            }
        }
        String now = SignRoutes.now();
        req.store().insert("order_modifies", of("od_link_id", str(order, "od_link_id"), "order_num", str(order, "order_num"),
                "old", old, "new", changes, "reason", req.str("modify_reason"), "operator", str(req.staff(), "name"),
                "state", review ? "1" : "2", "create_time", now, "audit_time", review ? "" : now,
                "req_com_id", str(req.staff(), "company_id"), "req_mgr_id", str(req.staff(), "id")));
        return of("od_link_id", str(order, "od_link_id"));
    }

    /**
     * The company's change records (tab app_to_audit_list: those awaiting audit), newest first, one page;
     * query order_num by part, req_com_id, req_mgr_id and audit_st as lists; enumerations name the point and its staff.
     */
    private Object modifyList(Req req) {
        JsonObject q = req.json().has("query") && req.json().get("query").isJsonObject()
                ? req.json().getAsJsonObject("query") : new JsonObject();
        int size = Math.max(1, (int) number(req.str("page_size")));
        int from = (Math.max(1, (int) number(req.str("page_num"))) - 1) * size;
        String com = str(req.staff(), "company_id");
        JsonArray rows = new JsonArray();
        int count = 0;
        List<JsonObject> all = req.store().where("order_modifies", "req_com_id", com);
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject m = all.get(i);
            if ("app_to_audit_list".equals(req.str("tab")) && !"1".equals(str(m, "state"))
                    || !str(m, "order_num").contains(str(q, "order_num")) || !picked(q, "req_com_id", com)
                    || !picked(q, "req_mgr_id", str(m, "req_mgr_id")) || !picked(q, "audit_st", str(m, "state"))) {
                continue;
            }
            if (count++ >= from && rows.size() < size) {
                rows.add(of("id", str(m, "id"), "order_num", str(m, "order_num"), "od_link_id", str(m, "od_link_id"),
                        "modify_reason", str(m, "reason"), "req_time", str(m, "create_time"), "audit_st", str(m, "state"),
                        "req_com_id", com, "req_mgr_id", str(m, "req_mgr_id")));
            }
        }
        JsonArray coms = new JsonArray();
        coms.add(of("key", com, "name", str(company(req), "short_name")));
        JsonArray mgrs = new JsonArray();
        for (JsonObject staff : req.store().where("staff", "company_id", com)) {
            mgrs.add(of("key", str(staff, "id"), "name", str(staff, "name")));
        }
        return of("data", rows, "total", of("count", count), "enumerations", of("req_com_id", coms, "req_mgr_id", mgrs));
    }

    /** The names of the fields a change may carry, as the change detail lists them. */
    private static final String CHANGE_LABELS = "order_num:运单号 billing_date:开单日期 arr_point:目的网点 start_info:发站 arr_info:到站"
            + " cor_name:发货人 cor_mobile:发货人手机 cor_phone:发货人电话 cor_com:发货单位 cor_addr_info:发货地址"
            + " cee_name:收货人 cee_mobile:收货人手机 cee_phone:收货人电话 cee_com:收货单位 cee_addr_info:收货地址 goods:货物"
            + " goods_num:货号 total_price:合计运费 co_freight_f:运费 co_delivery_f:送货费 co_pickup_f:提货费 co_handling_f:装卸费"
            + " co_upstairs_f:上楼费 co_insurance:保价费 declared_value:声明价值 co_trans_f:中转费 co_pkg_f:包装费 co_misc_f:其他费"
            + " co_make_f:制单费 co_pay_adv:垫付费 pay_mode:付款方式 pay_billing:现付 pay_billing_paid:现付已收 pay_arrival:到付"
            + " pay_monthly:月结 pay_receipt:回单付 pay_owed:欠付 co_delivery:代收货款 co_delivery_fee:手续费 cashreturn:现返"
            + " discount:欠返 rebate:回扣 mgr_id:经办人 remark:备注 receipt_n:回单数量 delivery_mode:送货方式";

    /** One change record (om_id) of the caller's company as 查看改单 reads it: who asked when and why, its state, and each changed field's old and new value. */
    private Object viewModify(Req req) {
        JsonObject m = req.store().find("order_modifies", "id", req.str("om_id"));
        if (m == null || !str(m, "req_com_id").equals(str(req.staff(), "company_id"))) {
            throw new ApiError(2053, "改单记录不存在");
        }
        Map<String, String> labels = new java.util.LinkedHashMap<>();
        for (String pair : CHANGE_LABELS.split(" ")) {
            labels.put(pair.substring(0, pair.indexOf(':')), pair.substring(pair.indexOf(':') + 1));
        }
        JsonArray diff = new JsonArray();
        for (Map.Entry<String, JsonElement> e : m.getAsJsonObject("new").entrySet()) {
            String before = changeText(req.store(), e.getKey(), m.getAsJsonObject("old").get(e.getKey()));
            String after = changeText(req.store(), e.getKey(), e.getValue());
            if (!before.equals(after)) {
                diff.add(of("text", labels.getOrDefault(e.getKey(), e.getKey()), "old", before, "new", after));
            }
        }
        String[] states = {"", "待审核", "已通过", "已拒绝", "已取消"};
        String state = states[(int) number(str(m, "state")) % states.length];
        boolean audited = "已通过".equals(state) || "已拒绝".equals(state);
        JsonObject com = req.store().find("companies", "id", str(m, "req_com_id"));
        return of("base", of("order_num", str(m, "order_num"), "req_com_name", str(com, "company_name"), "req_time", str(m, "create_time"),
                "req_mgr_name", str(m, "operator"), "audit_st", state, "modify_reason", str(m, "reason"),
                "audit_point_name", audited ? str(com, "short_name") : "", "audit_time", str(m, "audit_time"),
                "auditor_name", str(m, "auditor"), "audit_opinion", str(m, "audit_opinion")), "diff_data", diff);
    }

    /**
     * 审核改单's 通过 (pass) or 拒绝 (refuse) of the changes "ids" of the caller's company that await audit: each takes
     * the reviewer, the opinion and the time; a passed one's new values go onto its waybill, a refused one leaves it.
     */
    private Object audit(Req req, boolean pass) {
        List<JsonObject> changes = new java.util.ArrayList<>();
        for (String id : req.str("ids").split(",")) {
            JsonObject m = req.store().find("order_modifies", "id", id);
            if (m == null || !str(m, "req_com_id").equals(str(req.staff(), "company_id"))) {
                throw new ApiError(2053, "改单记录不存在");
            }
            if (!"1".equals(str(m, "state"))) {
                throw new ApiError(2054, "改单" + str(m, "order_num") + "已审核");
            }
            if (pass && findOrder(req.store(), str(m, "od_link_id")) == null) {
                throw new ApiError(2051, "运单不存在");
            }
            changes.add(m);
        }
        for (JsonObject m : changes) {
            if (pass) {
                JsonObject order = findOrder(req.store(), str(m, "od_link_id"));
                for (Map.Entry<String, JsonElement> e : m.getAsJsonObject("new").entrySet()) {
                    order.add(e.getKey(), e.getValue());
                }
            }
            m.addProperty("state", pass ? "2" : "3");
            m.addProperty("auditor", str(req.staff(), "name"));
            m.addProperty("audit_opinion", req.str("audit_opinion"));
            m.addProperty("audit_time", SignRoutes.now());
        }
        return of("ids", req.str("ids"));
    }

    /** A changed field's value as text: a place by its name, goods as name, pieces and weight, a tick as 是/否, staff and pay modes by name. */
    private static String changeText(Store store, String key, JsonElement v) {
        if (v == null || v.isJsonNull()) {
            return "";
        }
        if (v.isJsonObject()) {
            return str(v.getAsJsonObject(), "show_val");
        }
        if (v.isJsonArray()) {
            List<String> goods = new java.util.ArrayList<>();
            for (JsonElement g : v.getAsJsonArray()) {
                JsonObject line = g.isJsonObject() ? g.getAsJsonObject() : new JsonObject();
                goods.add((str(line, "name") + " " + (str(line, "num").isEmpty() ? "" : str(line, "num") + "件 ")
                        + (str(line, "weight").isEmpty() ? "" : str(line, "weight") + "kg")).trim());
            }
            return String.join("，", goods);
        }
        String text = v.getAsString();
        if (v.getAsJsonPrimitive().isBoolean()) {
            return v.getAsBoolean() ? "是" : "否";
        }
        if ("mgr_id".equals(key) && store.find("staff", "id", text) != null) {
            return str(store.find("staff", "id", text), "name");
        }
        if ("pay_mode".equals(key)) {
            return payModeName(store, text);
        }
        return "arr_point".equals(key) ? pointName(store, text) : text;
    }

    /** A pay mode's name (pay_billing → its word in the create form's settings); the code when it has none. */
    static String payModeName(Store store, String code) {
        JsonObject modes = store.object("co_setting_tpl").getAsJsonObject("order_data").getAsJsonObject("pay_mode_set");
        return str(modes, code).isEmpty() ? code : str(modes, code);
    }

    /** Whether the query leaves the value in: no list under the key, or the list holds it. */
    private static boolean picked(JsonObject q, String key, String value) {
        return !q.has(key) || !q.get(key).isJsonArray() || q.getAsJsonArray(key).contains(new com.google.gson.JsonPrimitive(value));
    }

    /**
     * Freight from the seed's price lines (start and arrival city): the greater of weight × per-kg
     * rate and volume × per-m³ rate, at least the line's minimum; a route with no line is refused.
     */
    private Object price(Req req) {
        JsonObject q = req.json();
        String start = city(q, "start_info");
        String arr = city(q, "arr_info");
        JsonObject line = null;
        for (JsonObject p : req.store().rows("prices")) {
            if (start.contains(str(p, "start")) && arr.contains(str(p, "arr"))) {
                line = p;
            }
        }
        if (line == null) {
            throw new ApiError(2061, "未找到价格");
        }
        double weight = number(goodsTotal(q, "weight"));
        if (weight == 0) {
            weight = number(req.str("weight"));
        }
        double volume = number(goodsTotal(q, "volume"));
        if (volume == 0) {
            volume = number(req.str("volume"));
        }
        double freight = Math.max(Math.max(weight * number(str(line, "per_kg")), volume * number(str(line, "per_m3"))), number(str(line, "min")));
        String amount = String.format(Locale.US, "%.2f", freight);
        return of("std_cost", of("co_freight_f", amount), "cost_info", of("b_tr_cost", String.format(Locale.US, "%.2f", freight * 0.6)),
                "price_ex", of("std_cost", of("co_freight_f", of("title", "运费")), "cost_info", of("b_tr_cost", of("title", "干线成本"))));
    }

    /** The form's product lines (线路): the price lines from its start to its arrival (cities or points as it sends them), each {key, name}. */
    private Object productLine(Req req) {
        String start = req.str("start_ext") + req.str("start");
        String arr = req.str("arr_ext") + req.str("arr");
        JsonArray lines = new JsonArray();
        for (JsonObject p : req.store().rows("prices")) {
            if (start.contains(str(p, "start")) && arr.contains(str(p, "arr"))) {
                String name = str(p, "start") + "-" + str(p, "arr");
                lines.add(of("key", name, "name", name));
            }
        }
        return of("product_line", lines);
    }

    /** The same freight as the price query, in the outer-price shape: amounts and titles per price type. */
    private Object outerPrice(Req req) {
        String freight = str(((JsonObject) price(req)).getAsJsonObject("std_cost"), "co_freight_f");
        JsonArray price = new JsonArray();
        price.add(of("cor_pt", of("co_freight_f", freight)));
        JsonArray titles = new JsonArray();
        titles.add(of("cor_pt", of("co_freight_f", of("title", "运费"))));
        return of("price", price, "price_ex", titles);
    }

    static String city(JsonObject q, String key) {
        JsonElement e = q.get(key);
        if (e != null && e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            return str(o, "city").isEmpty() ? str(o, "show_val") : str(o, "city");
        }
        return e == null ? "" : str(q, key);
    }

    /** A transaction ("move") of a waybill: the waybill it starts from and its audit point (the waybill's company), as the add form fills them. */
    private Object moveBuild(Req req) {
        JsonArray ids = array(req.json(), "od_link_id");
        JsonObject order = findOrder(req.store(), ids.size() == 0 ? req.str("od_link_id") : ids.get(0).getAsString());
        if (order == null) {
            throw new ApiError(2071, "运单不存在");
        }
        String point = str(order, "company_id");
        JsonObject points = of(point, of("crease_settle_comid", point, "com_name", str(company(req), "short_name")));
        return of("order_info", listRow(order), "move_info", new JsonObject(), "enum", of("crease_settle_comid", points),
                "regeister_info", of("crease_settle_comid", point));
    }

    /** Waybills whose number contains the typed text, for the transaction's waybill picker. */
    private Object moveOrders(Req req) {
        String q = req.str("order_num");
        JsonArray out = new JsonArray();
        for (JsonObject o : req.store().where("orders", "company_id", str(req.staff(), "company_id"))) {
            if (str(o, "order_num").contains(q)) {
                out.add(of("od_link_id", str(o, "od_link_id"), "od_basic_id", str(o, "od_basic_id"),
                        "order_num", str(o, "order_num"), "mgr_name", str(req.staff(), "name")));
            }
        }
        return out;
    }

    /** Saves a transaction; its waybill must exist. */
    private Object addMove(Req req) {
        JsonObject move = req.json().deepCopy();
        if (findOrder(req.store(), req.str("od_link_id", "order_num")) == null) {
            throw new ApiError(2072, "运单不存在");
        }
        move.addProperty("operator", str(req.staff(), "name"));
        move.addProperty("create_time", today());
        req.store().insert("moves", move);
        return of("id", str(move, "id"));
    }

    /** Net orders (customers' online bookings) of the company, newest first; query fields (booking number, consignor phone) match as on the waybill list. */
    private Object reservationList(Req req) {
        JsonArray rows = new JsonArray();
        List<JsonObject> all = req.store().where("net_orders", "company_id", str(req.staff(), "company_id"));
        JsonObject q = req.json().has("query") && req.json().get("query").isJsonObject()
                ? req.json().getAsJsonObject("query") : new JsonObject();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (matches(all.get(i), q)) {
                rows.add(all.get(i));
            }
        }
        return of("data", rows, "total", of("count", rows.size()));
    }

    /** A shipper looks up waybills by number or by phone. */
    private Object shipperQuery(Req req) {
        String key = req.str("order_num", "query", "keyword");
        if (key.isEmpty()) {
            throw new ApiError(2081, "请输入运单号或手机号");
        }
        JsonArray rows = new JsonArray();
        for (JsonObject o : req.store().rows("orders")) {
            if (key.equals(str(o, "order_num")) || key.equals(str(o, "cor_mobile")) || key.equals(str(o, "cee_mobile"))) {
                rows.add(listRow(o));
            }
        }
        return of("data", rows, "total_info", of("count", rows.size()));
    }

    /** The shipper's detail of a waybill the query found (od_link_id): its parties and addresses, goods totals, fees, state and company as saved. */
    private Object shipperDetail(Req req) {
        JsonObject o = findOrder(req.store(), req.param("od_link_id"));
        if (o == null) {
            throw new ApiError(2082, "运单不存在");
        }
        JsonObject row = o.deepCopy();
        row.remove("goods");
        List<String> names = new java.util.ArrayList<>();
        for (JsonElement g : array(o, "goods")) {
            names.add(str(g.getAsJsonObject(), "name"));
        }
        row.addProperty("g_name", String.join("，", names));
        for (String[] k : new String[][]{{"g_n", "num"}, {"g_weight", "weight"}, {"g_volume", "volume"}}) {
            String total = goodsTotal(o, k[1]);
            row.addProperty(k[0], "0".equals(total) ? "" : total);
        }
        for (String side : new String[]{"cor", "cee"}) {
            JsonElement addr = o.get(side + "_addr_info");
            row.addProperty(side + "_addr", (addr != null && addr.isJsonObject() ? str(addr.getAsJsonObject(), "show_val") : "")
                    + str(o, side + "_addr_remark"));
        }
        row.addProperty("com_name", str(req.store().find("companies", "id", str(o, "company_id")), "short_name"));
        row.addProperty("order_st", str(o, "order_st_disp"));
        row.addProperty("billing_day", str(o, "billing_date"));
        JsonArray data = new JsonArray();
        data.add(row);
        return of("data", data, "total_info", of("count", 1));
    }

    /** Consignors (cor) or consignees (cee) seen on saved waybills plus the seeded customers. */
    private Object people(Req req, String side) {
        // The create forms send the typed text inside "query" ({"start"/"cor_id", "search", "type"}).
        JsonElement query = req.json().get("query");
        String q = query instanceof JsonObject w ? str(w, "search").trim() : req.str("search", "query", "keyword", "name");
        // The phone form's party panel sends its fields inside "co_cor_sug" / "co_cee_sug": the typed name, else phone.
        if (req.json().get("co_" + side + "_sug") instanceof JsonObject f) {
            q = (str(f, side + "_name").isEmpty() ? str(f, side + "_mobile") : str(f, side + "_name")).trim();
        }
        JsonArray out = new JsonArray();
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (JsonObject c : req.store().rows("customers")) {
            add(out, seen, q, str(c, "id"), str(c, "name"), str(c, "telephone"), str(c, "phone"), str(c, "address"));
        }
        for (JsonObject o : req.store().rows("orders")) {
            // a waybill's party has no customer id: numbered after the customers', unique in the answer
            add(out, seen, q, String.valueOf(100000 + out.size()), str(o, side + "_name"), str(o, side + "_mobile"),
                    str(o, side + "_phone"), o.get(side + "_addr_info") instanceof JsonObject a ? str(a, "show_val") : str(o, side + "_addr_info"));
        }
        return out;
    }

    /** A suggestion as the create form reads it (ConsignorBean): its id (a pick is matched by it), phones and address. */
    private static void add(JsonArray out, java.util.Set<String> seen, String q, String id, String name, String mobile, String phone, String addr) {
        if (name.isEmpty() || !seen.add(name + mobile) || !(q.isEmpty() || name.contains(q) || mobile.contains(q))) {
            return;
        }
        out.add(of("id", Integer.parseInt(id), "name", name, "telephone", mobile, "mobile", mobile, "phone", phone,
                "address", of("show_val", addr)));
    }

    /** The pay modes the phone form offers a picked consignor ({"name", "mobile"}): the form's set, 月结 by default for a monthly customer. */
    private Object payMode(Req req) {
        JsonObject data = req.store().object("co_setting_tpl").getAsJsonObject("order_data");
        JsonObject customer = req.store().find("customers", "name", req.str("name"));
        String key = customer != null && "1".equals(str(customer, "is_month")) ? "pay_monthly" : str(data.getAsJsonObject("pay_mode"), "key");
        return of("pay_mode", data.getAsJsonObject("pay_mode_set"), "default_value", of("key", key, "name", payModeName(req.store(), key)));
    }

    /** Customers with a member code (ConsignorBean), matching "query" by code, name or phone. */
    private Object members(Req req) {
        String q = req.str("query");
        JsonArray out = new JsonArray();
        for (JsonObject c : req.store().rows("customers")) {
            if (!str(c, "member_code").isEmpty() && (q.isEmpty() || str(c, "member_code").contains(q)
                    || str(c, "name").contains(q) || str(c, "telephone").contains(q))) {
                out.add(of("id", str(c, "id"), "name", str(c, "name"), "telephone", str(c, "telephone"),
                        "member_code", str(c, "member_code")));
            }
        }
        return out;
    }

    /** The points (orgSug): as table rows when is_table_sug asks, else under org_info (NetPointBean). */
    private Object orgSug(Req req) {
        return req.str("is_table_sug").isEmpty() ? of("org_info", stations(req)) : stations(req);
    }

    /** Arrival stations and points (SugBean): the seed's points whose name contains the query. */
    private Object stations(Req req) {
        String q = req.str("search", "query", "keyword");
        JsonArray out = new JsonArray();
        for (JsonObject p : req.store().rows("points")) {
            if (q.isEmpty() || str(p, "show_val").contains(q) || str(p, "short_name").contains(q)) {
                out.add(p);
            }
        }
        return out;
    }
}
