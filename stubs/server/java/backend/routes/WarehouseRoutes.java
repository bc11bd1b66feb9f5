// Stand-in for the app's backend: warehouse and vehicle calls — scan into the warehouse, keep in
// the warehouse, receipt steps, load and unload a vehicle batch, depart, arrive, the vehicle list
// and its changes, the track replay, delivery dispatch and transfer, with the batch and truck lists.
package backend.routes;

import backend.ApiError;
import backend.Req;
import backend.Routes;
import backend.Store;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.Store.array;
import static backend.Store.of;
import static backend.Store.str;

public final class WarehouseRoutes implements Routes {

    static final String IN_WH = "1";
    static final String KEPT = "2";

    @Override
    public void register(Map<String, Api> api) {
        api.put("/api/Table/Search/batchList", this::batchList);
        api.put("/api/Table/Search/truckList", this::truckList);
        api.put("/api/Order/Scan/batchInwh", this::batchInwh);
        api.put("/api/Truck/Truck/onScanKeepWh", this::keepWh);
        api.put("/api/Order/Receipt/receiptOp", this::receiptOp);
        api.put("/api/Truck/TruckPre/toLoading", this::toLoading);
        api.put("/api/Truck/Truck/onScanUnload", this::unload);
        api.put("/api/Truck/Truck/onUnload", this::unloadFromList);
        api.put("/api/Truck/Truck/onCancelUnload", this::cancelUnload);
        api.put("/api/Truck/Truck/onDepart", this::depart);
        api.put("/api/Truck/Truck/onArrival", this::arrival);
        api.put("/api/Basic/Truck/opTruck", this::opTruck);
        api.put("/api/Basic/Truck/truckInfo", this::truckInfo);
        api.put("/api/Basic/TransMonitor/replay", this::replay);
        api.put("/api/Truck/Delivery/startDispatch", this::startDispatch);
        api.put("/api/Order/Trans/trans", this::trans);
        api.put("/api/Basic/ShortMessage/sendCertainType", this::sendMessage);
        api.put("/api/Table/Search/appScanOrderList", this::loadableOrders);
        api.put("/api/Truck/Truck/onScanComplete", this::scanComplete);
        api.put("/api/Truck/Truck/getScanUnloadData", this::unloadData);
        api.put("/api/Truck/Truck/onScanDirectUnload", this::directUnload);
        api.put("/api/Truck/Truck/onScanOp", this::scanLog);
        api.put("/api/Table/Search/trLoadingList", this::manifest);
        api.put("/api/Order/Scan/scanOrderInfo", this::scanOrderInfo);
        api.put("/api/Table/Search/trBatchDetail", this::batchDetail);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** A scanned code is an order number, optionally followed by "-" and a piece serial. */
    static JsonObject order(Store store, String code) {
        JsonObject order = store.find("orders", "order_num", code);
        int dash = code.lastIndexOf('-');
        if (order == null && dash > 0 && code.substring(dash + 1).matches("\\d+")) {
            order = store.find("orders", "order_num", code.substring(0, dash));
        }
        return order;
    }

    /** An order by its link id (od_link_id, or the row id of seeded rows). */
    static JsonObject byLink(Store store, String id) {
        JsonObject order = store.find("orders", "od_link_id", id);
        return order != null ? order : store.find("orders", "id", id);
    }

    static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : array(o, key)) {
            out.add(e.isJsonPrimitive() ? e.getAsString() : e.toString());
        }
        return out;
    }

    /** In the warehouse and on no vehicle batch: what can be delivered or transferred. */
    static boolean inStock(JsonObject order) {
        return IN_WH.equals(str(order, "wh_st")) && str(order, "b_link_id").isEmpty();
    }

    /** A delivery mode's name (送货 for pure_delivery ...), as the rows show it. */
    static String deliveryModeName(Store store, String key) {
        String name = str(store.object("delivery_modes"), key);
        return name.isEmpty() ? key : name;
    }

    /** A waybill's start or arrival city (start, arr): its place's city as the lists give it, else its own field. */
    static String city(JsonObject order, String key) {
        String city = OrderRoutes.city(order, key + "_info");
        return city.isEmpty() ? str(order, key) : city;
    }

    private static String linkOf(JsonObject order) {
        String link = str(order, "od_link_id");
        return link.isEmpty() ? str(order, "id") : link;
    }

    private static JsonObject batch(Store store, String linkId) {
        JsonObject batch = store.find("batches", "b_link_id", linkId);
        if (batch == null) {
            throw new ApiError(2101, "批次不存在");
        }
        return batch;
    }

    private static void setFlag(JsonObject batch, String flag, String text) {
        batch.addProperty("blk_flag", flag);
        batch.addProperty("blk_flag_text", text);
    }

    /** tr_up_mobile: batches still at the station (10 loading); tr_down_mobile: on the way or arrived; delivery_batch_mobile: StockRoutes. */
    private Object batchList(Req req) {
        if ("delivery_batch_mobile".equals(req.str("tab"))) {
            return StockRoutes.deliveryBatches(req);
        }
        String company = str(req.staff(), "company_id");
        JsonElement q = req.json().get("query");
        // The app sends the query as an array of "or" groups; the first group names the key.
        JsonObject query = q == null ? new JsonObject() : q.isJsonObject() ? q.getAsJsonObject()
                : q.isJsonArray() && q.getAsJsonArray().size() > 0 ? q.getAsJsonArray().get(0).getAsJsonObject() : new JsonObject();
        List<String> flags = new ArrayList<>();
        JsonObject filter = req.json().has("filter") && req.json().get("filter").isJsonObject()
                ? req.json().getAsJsonObject("filter") : new JsonObject();
        for (JsonElement e : array(filter, "blk_flag")) {
            flags.add(e.getAsString());
        }
        String tab = req.str("tab");
        if (flags.isEmpty()) {
            if (tab.startsWith("tr_up")) {
                flags.add("10");
            } else if (tab.startsWith("tr_down")) {
                flags.add("30");
                flags.add("60");
            }
        }
        String key = str(query, "car_batch") + str(query, "b_tr_num");
        JsonArray data = new JsonArray();
        for (JsonObject b : req.store().where("batches", "company_id", company)) {
            boolean delivery = "delivery".equals(str(b, "type"));
            if (tab.startsWith("delivery") != delivery
                    || (!flags.isEmpty() && !flags.contains(str(b, "blk_flag")))
                    || (!key.isEmpty() && !(str(b, "car_batch") + str(b, "b_tr_num")).contains(key))) {
                continue;
            }
            JsonObject row = b.deepCopy();
            row.addProperty("b_tr_order_count", array(b, "od_link_ids").size());
            // The weight and volume of its waybills, and its first and last points (b_route).
            double[] sum = new double[2];
            for (String id : strings(b, "od_link_ids")) {
                JsonObject o = byLink(req.store(), id);
                sum[0] += o == null ? 0 : Double.parseDouble(goods(o, "weight"));
                sum[1] += o == null ? 0 : Double.parseDouble(goods(o, "volume"));
            }
            row.addProperty("b_tr_load_w_s", String.format(Locale.US, "%.2f", sum[0]));
            row.addProperty("b_tr_load_v_s", String.format(Locale.US, "%.2f", sum[1]));
            JsonArray route = array(b, "b_route");
            if (route.size() > 0) {
                row.addProperty("src_city", str(route.get(0).getAsJsonObject(), "company_name"));
                row.addProperty("dst_city", str(route.get(route.size() - 1).getAsJsonObject(), "company_name"));
            }
            // The list's action buttons, by state: loading departs, on the way arrives, arrived unloads.
            String flag = str(b, "blk_flag");
            String button = "10".equals(flag) ? "depart" : "30".equals(flag) ? "arrival" : "60".equals(flag) ? "unload" : "";
            row.addProperty("batch_st", flag);
            row.addProperty("batch_st_disp", str(b, "blk_flag_text"));
            if (!button.isEmpty()) {
                row.add("buttons", of(button, of("title", "depart".equals(button) ? "发车" : "arrival".equals(button) ? "到达" : "卸车")));
            }
            data.add(row);
        }
        return of("total", of("count", data.size()), "data", data);
    }

    private Object truckList(Req req) {
        String company = str(req.staff(), "company_id");
        JsonElement q = req.json().get("query");
        // The app sends the query as an array of "or" groups; the first group names the key.
        JsonObject query = q == null ? new JsonObject() : q.isJsonObject() ? q.getAsJsonObject()
                : q.isJsonArray() && q.getAsJsonArray().size() > 0 ? q.getAsJsonArray().get(0).getAsJsonObject() : new JsonObject();
        String key = str(query, "tr_num");
        JsonArray data = new JsonArray();
        for (JsonObject v : req.store().where("vehicles", "company_id", company)) {
            if ("deleted".equals(str(v, "status")) || (!key.isEmpty() && !(str(v, "tr_num") + str(v, "dr_name")
                    + str(v, "dr_phone")).contains(key))) {
                continue;
            }
            data.add(of("id", str(v, "id"), "tr_num", str(v, "tr_num"), "length", str(v, "length"),
                    "tr_type_disp", str(v, "tr_type"), "dr_name", str(v, "dr_name"), "dr_tel", str(v, "dr_phone")));
        }
        return of("total_info", of("count", data.size()), "data", data);
    }

    /** Scan in: each code found puts its order into this warehouse (st 1), unknown codes fail (st 0). */
    private Object batchInwh(Req req) {
        JsonObject staff = req.staff();
        boolean byOrder = req.str("scan_type").matches("[02]");
        JsonArray od = new JsonArray();
        for (String code : strings(req.json(), "scan_num")) {
            JsonObject order = order(req.store(), code);
            if (order == null) {
                od.add(of("num", code, "n", "0", "st", 0, "msg", "运单不存在"));
                continue;
            }
            String n = byOrder ? str(order, "num") : "1";
            if (IN_WH.equals(str(order, "wh_st")) && byOrder) {
                od.add(of("num", code, "n", n, "st", 0, "msg", "运单已入库"));
                continue;
            }
            order.addProperty("wh_st", IN_WH);
            order.addProperty("wh_company_id", str(staff, "company_id"));
            order.addProperty("inwh_t", now());
            od.add(of("num", code, "n", n, "st", 1, "msg", "入库成功"));
        }
        if (od.size() == 0) {
            throw new ApiError(2001, "请先扫描/输入货物流水号！");
        }
        return of("od", od);
    }

    /** Keep in warehouse: orders in the warehouse are held there (not to be loaded). */
    private Object keepWh(Req req) {
        return mark(req, KEPT, "留库成功");
    }

    private Object mark(Req req, String state, String okText) {
        JsonArray success = new JsonArray();
        JsonArray failed = new JsonArray();
        List<String> codes = strings(req.json(), "od_link_ids");
        codes.addAll(strings(req.json(), "order_nums"));
        codes.addAll(strings(req.json(), "scan_num"));
        for (String code : codes) {
            JsonObject order = byLink(req.store(), code);
            order = order != null ? order : order(req.store(), code);
            if (order == null || (KEPT.equals(state) && !IN_WH.equals(str(order, "wh_st")))) {
                // The screen lists the messages alone: each names its waybill.
                failed.add(of("num", code, "msg", code + "：" + (order == null ? "运单不存在" : "运单未入库")));
                continue;
            }
            order.addProperty("wh_st", state);
            success.add(linkOf(order));
        }
        if (success.size() == 0) {
            throw new ApiError(2002, failed.size() == 0 ? "没有可操作的运单" : "运单未入库或不存在");
        }
        JsonObject out = of("success_id", success, "msg", okText);
        if (failed.size() > 0) {
            out.add("failed_detail", failed);
        }
        return out;
    }

    /** Receipt steps rcp_receipt, rcp_send, rcp_receive, rcp_grant: each once per scanned waybill, in that order. */
    private Object receiptOp(Req req) {
        List<String> steps = java.util.Arrays.asList("rcp_receipt", "rcp_send", "rcp_receive", "rcp_grant");
        int step = steps.indexOf(req.str("rcp_type"));
        if (step < 0) {
            throw new ApiError(2003, "未知的回单操作");
        }
        JsonArray out = new JsonArray();
        for (String code : strings(req.json(), "scan_num")) {
            JsonObject order = order(req.store(), code);
            int done = order == null ? -1 : steps.indexOf(str(order, "receipt_st"));
            String msg = order == null ? "运单不存在" : done >= step ? "已操作过该回单步骤"
                    : done < step - 1 ? "回单上一步未完成" : "";
            if (msg.isEmpty()) {
                order.addProperty("receipt_st", steps.get(step));
            }
            out.add(of("num", code, "st", msg.isEmpty() ? "1" : "0", "msg", msg.isEmpty() ? "成功" : msg));
        }
        if (out.size() == 0) {
            throw new ApiError(2004, "请先扫描/输入运单号！");
        }
        return of("scan_num", out);
    }

    /** Load (isCheck 1) puts the orders on the batch; 0 takes them off again. */
    private Object toLoading(Req req) {
        JsonObject batch = batch(req.store(), req.str("b_link_id"));
        if (!"10".equals(str(batch, "blk_flag"))) {
            throw new ApiError(2102, "批次已发车，不能装车");
        }
        boolean load = "1".equals(req.str("isCheck"));
        JsonArray ids = array(batch, "od_link_ids");
        batch.add("od_link_ids", ids);
        JsonArray success = new JsonArray();
        for (JsonElement e : array(req.json(), "load_od_link_detail")) {
            String id = str(e.getAsJsonObject(), "od_link_id");
            JsonObject order = byLink(req.store(), id);
            if (order == null) {
                continue;
            }
            if (load && KEPT.equals(str(order, "wh_st"))) {
                throw new ApiError(2103, "运单" + str(order, "order_num") + "已留库，不能装车");
            }
            ids.remove(new JsonPrimitive(linkOf(order)));
            if (load) {
                ids.add(linkOf(order));
                order.addProperty("b_link_id", str(batch, "b_link_id"));
                order.addProperty("load_t", now());
            } else {
                order.remove("b_link_id");
            }
            success.add(id);
        }
        return of("b_link_id", str(batch, "b_link_id"), "b_basic_id", str(batch, "b_basic_id"),
                "car_batch", str(batch, "car_batch"), "success_id", success, "failed_detail", new JsonArray());
    }

    /**
     * The orders a scan screen matches codes against: for a load, those in the warehouse and on no
     * batch; for an unload (scan_from unload), those on a batch that has left or
     * arrived; for a sign scan (scan_from sign), the unsigned ones.
     */
    private Object loadableOrders(Req req) {
        boolean unload = "unload".equals(req.str("scan_from"));
        boolean sign = "sign".equals(req.str("scan_from"));
        JsonArray data = new JsonArray();
        for (JsonObject o : req.store().where("orders", "company_id", str(req.staff(), "company_id"))) {
            if (sign) {
                if (!SignRoutes.signed(o)) {
                    data.add(of("id", str(o, "id"), "od_link_id", linkOf(o), "order_num", str(o, "order_num"),
                            "query_num", str(o, "order_num"), "num", str(o, "num"), "cee_name", str(o, "cee_name")));
                }
                continue;
            }
            JsonObject b = str(o, "b_link_id").isEmpty() ? null : req.store().find("batches", "b_link_id", str(o, "b_link_id"));
            boolean onTheWay = b != null && ("30".equals(str(b, "blk_flag")) || "60".equals(str(b, "blk_flag")));
            if (unload ? onTheWay : IN_WH.equals(str(o, "wh_st")) && b == null) {
                data.add(of("id", str(o, "id"), "od_link_id", linkOf(o), "order_num", str(o, "order_num"),
                        "query_num", str(o, "order_num"), "num", goods(o, "num"), "wh_n", goods(o, "num"),
                        "delivery_mode", str(o, "delivery_mode"), "delivery_mode_disp", deliveryModeName(req.store(), str(o, "delivery_mode")),
                        "delivery_st", str(o, "delivery_st"), "inner_trans_st", "0"));
            }
        }
        return of("data", data);
    }

    /**
     * Sorts unload scans: orders on a departed or arrived batch go to that batch's unload group,
     * orders on no batch and not in stock go straight into the warehouse (not_load), the rest are refused.
     */
    private Object unloadData(Req req) {
        Map<String, JsonObject> groups = new java.util.LinkedHashMap<>();
        JsonArray notLoad = new JsonArray();
        JsonArray notOd = new JsonArray();
        JsonArray notUnload = new JsonArray();
        for (String code : strings(req.json(), "scan_num")) {
            JsonObject o = order(req.store(), code);
            if (o == null) {
                notOd.add(of("num", code, "msg", "运单不存在"));
                continue;
            }
            JsonObject od = of("num", code, "od_num", str(o, "order_num"), "id", linkOf(o), "n", str(o, "num"),
                    "on", str(o, "num"), "ln", str(o, "num"));
            JsonObject b = str(o, "b_link_id").isEmpty() ? null : req.store().find("batches", "b_link_id", str(o, "b_link_id"));
            if (b != null && ("30".equals(str(b, "blk_flag")) || "60".equals(str(b, "blk_flag")))) {
                JsonObject g = groups.computeIfAbsent(str(b, "b_link_id"), k -> of("car_batch", str(b, "car_batch"),
                        "b_link_id", k, "od_list", new JsonArray()));
                g.getAsJsonArray("od_list").add(od);
            } else if (b == null && !IN_WH.equals(str(o, "wh_st"))) {
                notLoad.add(od);
            } else {
                od.addProperty("msg", b != null ? "运单在未发车批次上" : "运单已在库");
                notUnload.add(od);
            }
        }
        JsonArray unload = new JsonArray();
        groups.values().forEach(unload::add);
        return of("unload", unload, "not_load", notLoad, "not_od", notOd, "not_unload", notUnload);
    }

    /** Orders on no batch go into the warehouse directly. */
    private Object directUnload(Req req) {
        JsonArray success = new JsonArray();
        for (JsonElement e : array(req.json(), "unload_data")) {
            JsonObject row = e.getAsJsonObject();
            JsonObject o = byLink(req.store(), str(row, "od_link_id").isEmpty() ? str(row, "id") : str(row, "od_link_id"));
            if (o != null && str(o, "b_link_id").isEmpty()) {
                o.addProperty("wh_st", IN_WH);
                success.add(linkOf(o));
            }
        }
        return of("success_id", success);
    }

    /** A load scan's submit puts its orders on the batch (its isCheck is the time check, not the direction). */
    private Object scanComplete(Req req) {
        req.json().addProperty("isCheck", "1");
        String link = req.str("b_link_id");
        if (link.isEmpty() || "0".equals(link)) {
            req.json().addProperty("b_link_id", newBatch(req));
        }
        return toLoading(req);
    }

    /** A new load (its truck form's bsc_info) opens a loading batch numbered by the day. */
    private static String newBatch(Req req) {
        JsonObject bsc = req.json().has("bsc_info") ? req.json().getAsJsonObject("bsc_info") : new JsonObject();
        int n = req.store().where("batches", "company_id", str(req.staff(), "company_id")).size() + 1;
        String id = String.valueOf(7000 + n);
        while (req.store().find("batches", "b_link_id", id) != null) {
            id = String.valueOf(Integer.parseInt(id) + 1);
        }
        JsonObject batch = of("b_link_id", id, "b_basic_id", id, "company_id", str(req.staff(), "company_id"),
                "car_batch", "HZ" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + "-" + id,
                "b_tr_num", str(bsc, "tr_num"), "b_dr_name", str(bsc, "dr_name"), "b_dr_phone", str(bsc, "dr_phone"),
                "route_id", req.str("route_id"), "b_route", array(req.json(), "route"), "od_link_ids", new JsonArray());
        setFlag(batch, "10", "装车中");
        req.store().insert("batches", batch);
        return id;
    }

    /**
     * A batch and its waybills (the unload screen's manifest, the vehicle screen's lists): those on
     * it and those unloaded from it (b_tr_state 40), in one order that an unload keeps (the screen
     * keeps its ticks by row), each with its places, parties and goods; the batch
     * with the weight and volume they add up to (b_tr_load_w_s, b_tr_load_v_s). The arrival side
     * (app_tr_down_list) of a batch that has left offers unload while waybills are on it and
     * cancel unload once some are off (button_group).
     */
    private Object manifest(Req req) {
        JsonObject batch = batch(req.store(), req.str("b_link_id"));
        JsonArray od = new JsonArray();
        double[] sum = new double[2];
        List<String> unloaded = strings(batch, "unloaded_ids");
        List<String> all = strings(batch, "od_link_ids");
        all.addAll(unloaded);
        for (JsonObject o : req.store().rows("orders")) {
            String id = linkOf(o);
            if (all.contains(id)) {
                int n = (int) Double.parseDouble(goods(o, "num"));
                boolean off = unloaded.contains(id);
                String w = goods(o, "weight");
                String v = goods(o, "volume");
                sum[0] += Double.parseDouble(w);
                sum[1] += Double.parseDouble(v);
                List<String> names = new ArrayList<>();
                for (JsonElement g : array(o, "goods")) {
                    names.add(str(g.getAsJsonObject(), "name"));
                }
                od.add(of("od_link_id", id, "order_num", str(o, "order_num"), "query_num", str(o, "order_num"),
                        "start", city(o, "start"), "arr", city(o, "arr"),
                        "num", String.valueOf(n), "b_tr_load_n", n, "b_tr_unload_n", off ? n : 0, "b_tr_state", off ? "40" : "30",
                        "weight", w, "volume", v, "b_tr_load_w", w, "b_tr_load_v", v, "cor_name", str(o, "cor_name"),
                        "cee_name", str(o, "cee_name"), "cee_mobile", str(o, "cee_mobile"), "delivery_mode_disp", deliveryModeName(req.store(), str(o, "delivery_mode")),
                        "g_join_name", names.isEmpty() ? str(o, "g_name") : String.join(",", names)));
            }
        }
        JsonObject info = batch.deepCopy();
        info.remove("od_link_ids");
        info.remove("unloaded_ids");
        info.addProperty("b_tr_load_w_s", String.format(Locale.US, "%.2f", sum[0]));
        info.addProperty("b_tr_load_v_s", String.format(Locale.US, "%.2f", sum[1]));
        JsonObject buttons = new JsonObject();
        if ("app_tr_down_list".equals(req.str("tab")) && !"10".equals(str(batch, "blk_flag"))) {
            if (array(batch, "od_link_ids").size() > 0) {
                buttons.add("tr_down_unload", of("title", "卸车"));
            }
            if (!unloaded.isEmpty()) {
                buttons.add("cancel_unload", of("title", "取消卸车"));
            }
        }
        return of("b_info", info, "od_info", od, "button_group", buttons,
                "ext", of("weight_unit", AccountRoutes.settingValue(req.store(), str(batch, "company_id"), "weight_unit")));
    }

    /** A waybill's pieces, weight or volume: its goods lines added up, else its own field. */
    static String goods(JsonObject o, String key) {
        if (array(o, "goods").size() > 0) {
            return OrderRoutes.goodsTotal(o, key);
        }
        double v = ReportRoutes.num(o, key);
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    /**
     * The vehicle screen's 批次详情 (query.b_link_id): the batch with what its waybills add up to
     * (count, pieces, weight, volume, prices, collection), their freight (as MoneyRoutes pays it) as
     * its transport fee and profit, its points (b_route) with its depart and arrival times.
     */
    private Object batchDetail(Req req) {
        JsonElement q = req.json().get("query");
        JsonObject batch = batch(req.store(), str(q != null && q.isJsonObject() ? q.getAsJsonObject() : null, "b_link_id"));
        JsonObject info = batch.deepCopy();
        info.remove("od_link_ids");
        String[] goods = {"num", "weight", "volume"};
        double[] sum = new double[6];
        for (JsonElement id : array(batch, "od_link_ids")) {
            JsonObject o = byLink(req.store(), id.getAsString());
            for (int i = 0; i < goods.length; i++) {
                sum[i] += array(o, "goods").size() > 0 ? Double.parseDouble(OrderRoutes.goodsTotal(o, goods[i])) : ReportRoutes.num(o, goods[i]);
            }
            sum[3] += ReportRoutes.num(o, "total_price");
            sum[4] += ReportRoutes.num(o, "actual_price", "total_price");
            sum[5] += ReportRoutes.num(o, "co_delivery");
        }
        double fare = MoneyRoutes.fare(req, batch).doubleValue();
        String[] keys = {"b_tr_load_w_s", "b_tr_load_v_s", "b_tr_total_price_s", "b_tr_actual_price_s", "b_tr_co_delivery_s"};
        for (int i = 0; i < keys.length; i++) {
            info.addProperty(keys[i], String.format(Locale.US, "%.2f", sum[i + 1]));
        }
        info.addProperty("b_tr_load_n_s", String.valueOf((long) sum[0]));
        info.addProperty("b_tr_order_count", String.valueOf(array(batch, "od_link_ids").size()));
        info.addProperty("b_tr_trans_f", String.format(Locale.US, "%.2f", fare));
        info.addProperty("b_profit", String.format(Locale.US, "%.2f", sum[3] - fare));
        info.addProperty("bsc_company_id", str(batch, "company_id"));
        info.addProperty("bsc_flag_text", str(batch, "blk_flag_text"));
        JsonArray points = new JsonArray();
        JsonArray route = array(batch, "b_route");
        for (int i = 0; i < route.size(); i++) {
            points.add(of("company_name", str(route.get(i).getAsJsonObject(), "company_name"),
                    "truck_t", i == 0 ? str(batch, "truck_t") : "", "arr_t", i == 0 ? "" : str(batch, "end_arr_t")));
        }
        info.add("route_detail", points);
        return of("b_info", info, "ext_info", of("g_n_unit", "件", "g_w_unit", "KG", "g_v_unit", "方"),
                "buttons", "10".equals(str(batch, "blk_flag")) ? of("depart", of("title", "发车")) : new JsonObject());
    }

    /** The scan log a load or unload screen sends with its result. */
    private Object scanLog(Req req) {
        req.store().insert("scan_logs", req.json().deepCopy());
        return new JsonObject();
    }

    /**
     * Unloads the given waybills of a batch that has left or arrived into the warehouse; the batch
     * keeps them as unloaded (unloaded_ids) for its arrival list. Waybills not on it fail; a first
     * request from the arrival list (is_check 1) with failures unloads nothing and names the ones
     * that can go.
     */
    private Object unload(Req req) {
        JsonObject batch = batch(req.store(), req.str("b_link_id"));
        if (!"30".equals(str(batch, "blk_flag")) && !"60".equals(str(batch, "blk_flag"))) {
            throw new ApiError(2104, "批次未发车，不能卸车");
        }
        JsonArray ids = array(batch, "od_link_ids");
        JsonArray unloaded = array(batch, "unloaded_ids");
        JsonArray success = new JsonArray();
        JsonArray failed = new JsonArray();
        List<String> codes = strings(req.json(), "od_link_ids");
        for (JsonElement e : array(req.json(), "unload_od_link_detail")) {
            codes.add(str(e.getAsJsonObject(), "od_link_id"));
        }
        for (String code : new java.util.LinkedHashSet<>(codes)) {
            JsonObject order = byLink(req.store(), code);
            if (order != null && ids.contains(new JsonPrimitive(linkOf(order)))) {
                success.add(code);
            } else {
                failed.add(of("number", order == null ? code : str(order, "order_num"), "msg",
                        order != null && unloaded.contains(new JsonPrimitive(linkOf(order))) ? "运单已卸车" : "运单不在该批次上"));
            }
        }
        if (!"1".equals(req.str("is_check")) || failed.size() == 0) {
            for (JsonElement code : success) {
                JsonObject order = byLink(req.store(), code.getAsString());
                ids.remove(new JsonPrimitive(linkOf(order)));
                unloaded.add(linkOf(order));
                order.remove("b_link_id");
                order.addProperty("wh_st", IN_WH);
                order.addProperty("unload_t", now());
            }
        }
        batch.add("od_link_ids", ids);
        batch.add("unloaded_ids", unloaded);
        if (ids.size() == 0) {
            setFlag(batch, "65", "已卸车");
        }
        return of("b_link_id", str(batch, "b_link_id"), "success_id", success, "failed_detail", failed);
    }

    /** Cancel unload (arrival list): unloaded waybills still in the warehouse go back on the batch. */
    private Object cancelUnload(Req req) {
        JsonObject batch = batch(req.store(), req.str("b_link_id"));
        JsonArray ids = array(batch, "od_link_ids");
        JsonArray unloaded = array(batch, "unloaded_ids");
        List<JsonObject> back = new ArrayList<>();
        for (String code : strings(req.json(), "od_link_ids")) {
            JsonObject order = byLink(req.store(), code);
            if (order == null || !unloaded.contains(new JsonPrimitive(linkOf(order)))) {
                throw new ApiError(2108, "运单" + (order == null ? code : str(order, "order_num")) + "未卸车");
            }
            if (!IN_WH.equals(str(order, "wh_st")) || !str(order, "b_link_id").isEmpty()) {
                throw new ApiError(2109, "运单" + str(order, "order_num") + "已出库，不能取消卸车");
            }
            back.add(order);
        }
        for (JsonObject order : back) {
            unloaded.remove(new JsonPrimitive(linkOf(order)));
            ids.add(linkOf(order));
            order.addProperty("b_link_id", str(batch, "b_link_id"));
        }
        batch.add("od_link_ids", ids);
        batch.add("unloaded_ids", unloaded);
        if ("65".equals(str(batch, "blk_flag")) && ids.size() > 0) {
            setFlag(batch, "60", "已到达");
        }
        return of("b_link_id", str(batch, "b_link_id"));
    }

    /** Unload from the arrival list: the batch's waybills (b_list) or the chosen ones (od_link_ids) go in as a scan unload puts them. */
    private Object unloadFromList(Req req) {
        if (!req.json().has("od_link_ids")) {
            req.json().add("od_link_ids", array(batch(req.store(), req.str("b_link_id")), "od_link_ids").deepCopy());
        }
        return unload(req);
    }

    private Object depart(Req req) {
        JsonObject batch = batch(req.store(), req.str("b_link_id"));
        if (!"10".equals(str(batch, "blk_flag"))) {
            throw new ApiError(2105, "批次已发车");
        }
        if (array(batch, "od_link_ids").size() == 0) {
            throw new ApiError(2106, "批次没有装车运单，不能发车");
        }
        setFlag(batch, "30", "在途");
        batch.addProperty("truck_t", req.str("truck_t").isEmpty() ? now() : req.str("truck_t"));
        for (String[] k : new String[][]{{"tr_num", "b_tr_num"}, {"dr_name", "b_dr_name"}, {"dr_phone", "b_dr_phone"}}) {
            if (!req.str(k[0]).isEmpty()) {
                batch.addProperty(k[1], req.str(k[0]));
            }
        }
        return of("b_link_id", str(batch, "b_link_id"));
    }

    private Object arrival(Req req) {
        JsonObject batch = batch(req.store(), req.str("b_link_id"));
        if (!"30".equals(str(batch, "blk_flag"))) {
            throw new ApiError(2107, "10".equals(str(batch, "blk_flag")) ? "批次未发车" : "批次已到达");
        }
        setFlag(batch, "60", "已到达");
        batch.addProperty("end_arr_t", req.str("arr_t").isEmpty() ? now() : req.str("arr_t"));
        return of("b_link_id", str(batch, "b_link_id"));
    }

    /** A vehicle's form (truck_id; "-1" a new one of the staff's company) and the form's choices. */
    private Object truckInfo(Req req) {
        String company = str(req.staff(), "company_id");
        JsonObject v = req.store().find("vehicles", "id", req.str("truck_id"));
        JsonObject info = v == null ? of("company_id", company) : of("id", str(v, "id"), "company_id", company,
                "tr_num", str(v, "tr_num"), "tr_type", str(v, "tr_type"), "length", str(v, "length"),
                "dr_name", str(v, "dr_name"), "dr_tel", str(v, "dr_phone"), "status", str(v, "status"));
        JsonArray companies = new JsonArray();
        companies.add(of("key", company, "display", str(req.store().find("companies", "id", company), "short_name")));
        return of("truck_info", info, "enum", of("company_id", companies, "source", new JsonArray(),
                "tr_type", new JsonArray(), "length", new JsonArray()));
    }

    /**
     * op_type add/update/delete a vehicle (truck_id, "-1" when new; an array for delete), its form in
     * truck_info; plate numbers are unique within the company.
     */
    private Object opTruck(Req req) {
        String company = str(req.staff(), "company_id");
        String op = req.str("op_type");
        JsonElement ids = req.json().get("truck_id");
        String id = ids == null ? "" : ids.isJsonArray() ? ids.getAsJsonArray().get(0).getAsString() : ids.getAsString();
        JsonObject truck = id.isEmpty() ? null : req.store().find("vehicles", "id", id);
        if ("delete".equals(op)) {
            if (truck == null) {
                throw new ApiError(2201, "车辆不存在");
            }
            truck.addProperty("status", "deleted");
            return of("id", id);
        }
        JsonObject info = req.json().has("truck_info") ? req.json().getAsJsonObject("truck_info") : new JsonObject();
        String plate = str(info, "tr_num");
        if (plate.isEmpty()) {
            throw new ApiError(2202, "请输入车牌号");
        }
        for (JsonObject v : req.store().where("vehicles", "tr_num", plate)) {
            if (company.equals(str(v, "company_id")) && !"deleted".equals(str(v, "status")) && v != truck) {
                throw new ApiError(2203, "车牌号已存在");
            }
        }
        if (truck == null) {
            truck = req.store().insert("vehicles", of("company_id", company, "status", "1"));
        }
        for (String k : new String[]{"tr_num", "tr_type", "length", "dr_name"}) {
            truck.addProperty(k, str(info, k));
        }
        truck.addProperty("dr_phone", str(info, "dr_tel"));
        return of("id", str(truck, "id"));
    }

    /** A track point's time: its own, or (seeded) "ago_min" minutes before now, so a seeded track replays on any day. */
    static String trackTime(JsonObject p) {
        return p.has("ago_min") ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() - p.get("ago_min").getAsLong() * 60000)) : str(p, "time");
    }

    /** Track points of a vehicle between two times (seeded "tracks" rows), as the replay's list. */
    private Object replay(Req req) {
        String truck = req.str("tr_num", "car_num");
        String from = req.str("start_time", "start");
        String to = req.str("end_time", "end");
        JsonArray points = new JsonArray();
        for (JsonObject p : req.store().where("tracks", "tr_num", truck)) {
            String t = trackTime(p);
            if ((from.isEmpty() || t.compareTo(from) >= 0) && (to.isEmpty() || t.compareTo(to) <= 0)) {
                points.add(of("car_num", truck, "lat", p.get("lat"), "lng", p.get("lng"), "create_time", t,
                        "speed", str(p, "speed"), "direction", str(p, "direction")));
            }
        }
        return of("car_num", truck, "dr_name", req.str("dr_name"), "dr_phone", req.str("dr_phone"), "list", points);
    }

    /** Delivery: a delivery batch of the scanned orders is created and sent out, or (b_link_ids) scanned batches go out. */
    private Object startDispatch(Req req) {
        JsonObject staff = req.staff();
        if (req.json().has("b_link_ids")) {
            JsonArray sent = new JsonArray();
            for (String id : strings(req.json(), "b_link_ids")) {
                JsonObject b = batch(req.store(), id);
                if (!"delivery".equals(str(b, "type"))) {
                    throw new ApiError(2404, "不是送货批次");
                }
                setFlag(b, "30", "配送中");
                b.addProperty("delivery_truck_t", now());
                sent.add(id);
            }
            if (sent.size() == 0) {
                throw new ApiError(2403, "请先扫描运单");
            }
            return of("success_id", sent);
        }
        JsonArray ids = new JsonArray();
        for (String code : strings(req.json(), "od_link_ids")) {
            JsonObject order = byLink(req.store(), code);
            if (order == null) {
                throw new ApiError(2401, "运单不存在");
            }
            if (!inStock(order)) {
                throw new ApiError(2402, "运单" + str(order, "order_num") + "不在库存中");
            }
            order.addProperty("wh_st", "delivery");
            ids.add(linkOf(order));
        }
        if (ids.size() == 0) {
            throw new ApiError(2403, "请先扫描运单");
        }
        JsonObject batch = req.store().insert("batches", of("company_id", str(staff, "company_id"), "type", "delivery",
                "car_batch", req.str("car_batch"), "b_tr_num", req.str("tr_num"), "od_link_ids", ids,
                "delivery_truck_t", now()));
        batch.addProperty("b_link_id", str(batch, "id"));
        setFlag(batch, "30", "配送中");
        return of("b_link_id", str(batch, "id"), "success_id", ids);
    }

    /** A message of a batch (arrival or departure notice) to the consignees of its orders; kept in "sms". */
    private Object sendMessage(Req req) {
        JsonObject batch = batch(req.store(), req.str("b_link_id"));
        String type = array(req.json(), "arrival_msg").size() > 0 ? "arrival_msg" : "depart_msg";
        List<String> content = strings(req.json(), type);
        if (content.isEmpty() || content.get(0).trim().isEmpty()) {
            throw new ApiError(2601, "请输入短信内容");
        }
        JsonArray to = new JsonArray();
        for (JsonElement id : array(batch, "od_link_ids")) {
            JsonObject order = byLink(req.store(), id.getAsString());
            if (order != null) {
                to.add(str(order, "cee_name"));
            }
        }
        req.store().insert("sms", of("b_link_id", str(batch, "b_link_id"), "type", type, "content", content.get(0),
                "to", to, "time", now()));
        return of("count", to.size());
    }

    /** Transfer out: type add opens a transfer batch of the orders (with the company's settings); else the orders go to a carrier, each once. */
    private Object trans(Req req) {
        if ("add".equals(req.str("type"))) {
            return transBatch(req);
        }
        String carrier = req.str("carrier_id", "trans_company_id");
        if (carrier.isEmpty()) {
            throw new ApiError(2501, "请选择承运公司");
        }
        JsonArray success = new JsonArray();
        for (String code : strings(req.json(), "od_link_ids")) {
            JsonObject order = byLink(req.store(), code);
            if (order == null) {
                throw new ApiError(2502, "运单不存在");
            }
            if (!str(order, "trans_carrier_id").isEmpty()) {
                throw new ApiError(2503, "运单" + str(order, "order_num") + "已中转");
            }
            order.addProperty("trans_carrier_id", carrier);
            order.addProperty("trans_f", req.str("trans_f"));
            success.add(code);
        }
        return of("success_id", success);
    }

    private Object transBatch(Req req) {
        JsonArray ids = new JsonArray();
        for (String code : strings(req.json(), "od_link_ids")) {
            JsonObject order = byLink(req.store(), code);
            if (order == null) {
                throw new ApiError(2502, "运单不存在");
            }
            if (!str(order, "trans_carrier_id").isEmpty()) {
                throw new ApiError(2503, "运单" + str(order, "order_num") + "已中转");
            }
            ids.add(linkOf(order));
        }
        if (ids.size() == 0) {
            throw new ApiError(2504, "请选择运单");
        }
        String company = str(req.staff(), "company_id");
        JsonObject batch = req.store().insert("trans_batches", of("company_id", company, "trans_type", req.str("trans_type"),
                "od_link_ids", ids));
        batch.addProperty("trans_batch", "ZZ" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + "-" + str(batch, "id"));
        return of("batch_info", of("trans_batch", str(batch, "trans_batch"), "company_id", company),
                "transSetting", req.store().object("trans_setting"));
    }

    /** Looks scanned codes up: found waybills in data, unknown codes in failed_detail. */
    private Object scanOrderInfo(Req req) {
        JsonArray data = new JsonArray();
        JsonArray failed = new JsonArray();
        for (String code : strings(req.json(), "scan_num")) {
            JsonObject o = order(req.store(), code);
            if (o == null) {
                failed.add(of("num", code, "msg", "运单不存在"));
            } else {
                data.add(of("od_basic_id", str(o, "id"), "com_id", str(o, "company_id"), "query_num", code,
                        "order_num", str(o, "order_num"), "od_link_id", linkOf(o)));
            }
        }
        return of("data", data, "failed_detail", failed);
    }
}
