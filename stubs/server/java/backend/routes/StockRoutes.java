// Stand-in for the app's backend: stock-in (waybills waiting, their entry, its history), the
// delivery order list, a delivery batch's waybills, batch form, scan or confirm, batch list, finish and cancel, the transfer lists (order
// list tabs trans_to_trans and trans_transed), the carrier picker and transfer-out, the capacity
// monitor (vehicles' last positions, replay periods), and the driver and route-line pickers.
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

import static backend.Store.of;
import static backend.Store.str;

public final class StockRoutes implements Routes {

    @Override
    public void register(Map<String, Api> api) {
        // The transfer lists share the order list path (their tab names them); other tabs stay
        // with the routes registered before this class.
        Api orders = api.get("/api/Table/Search/orderList");
        Api list = req -> req.str("tab").startsWith("trans_") ? transferList(req)
                : "delivery_order_mobile".equals(req.str("tab")) ? deliveryOrders(req)
                : "app_scan_in_wh_history".equals(req.str("tab")) ? stockHistory(req)
                : "app_scan_in_wh".equals(req.str("tab")) || orders == null ? toStockIn(req) : orders.call(req);
        if (orders == null) {
            api.put("/api/Table/Search/orderList", list);
        } else {
            api.replace("/api/Table/Search/orderList", list);
        }
        api.put("/api/Order/Scan/inwh", this::stockIn);
        api.put("/api/Table/Search/pickTable", this::batchWaybills);
        api.put("/api/Order/Scan/historyDetail", this::stockHistoryDetail);
        api.put("/api/Order/Trans/transHandle", this::transOut);
        api.put("/api/Basic/Carrier/carrierSug", this::carrierSug);
        api.put("/api/Truck/Delivery/onScanComplete", this::deliveryScanned);
        api.put("/api/Truck/Delivery/onComplete", this::deliveryScanned);
        api.put("/api/Truck/Delivery/onLoading", this::deliveryLoading);
        api.put("/api/Truck/Delivery/onCancel", req -> endDelivery(req, false));
        api.put("/api/Truck/Delivery/onArrival", req -> endDelivery(req, true));
        api.put("/api/Basic/TransMonitor/getLocInfo", this::locations);
        api.put("/api/Basic/TransMonitor/getReplayConfig", req -> req.store().object("monitor_replay_config"));
        api.put("/api/Basic/Driver/driverSug", this::driverSug);
        api.put("/api/Basic/Line/lineSug", this::lineSug);
    }

    /** trans_to_trans: waybills in the warehouse (on no vehicle) not yet transferred; trans_transed: transferred ones. */
    private Object transferList(Req req) {
        boolean done = "trans_transed".equals(req.str("tab"));
        JsonArray rows = new JsonArray();
        List<JsonObject> all = req.store().where("orders", "company_id", str(req.staff(), "company_id"));
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject o = all.get(i);
            boolean transferred = !str(o, "trans_carrier_id").isEmpty();
            if (done ? transferred : !transferred && WarehouseRoutes.inStock(o)) {
                rows.add(of("od_link_id", link(o), "order_num", str(o, "order_num"), "billing_date", str(o, "billing_date"),
                        "start", WarehouseRoutes.city(o, "start"), "arr", WarehouseRoutes.city(o, "arr"), "cor_name", str(o, "cor_name"),
                        "cee_name", str(o, "cee_name"), "com_id", str(o, "company_id"), "finance_disp", str(o, "finance_disp")));
            }
        }
        JsonArray payModes = new JsonArray();
        payModes.add(of("app_type_name", "pay_billing", "display", "现付"));
        payModes.add(of("app_type_name", "pay_arrival", "display", "到付"));
        return of("data", rows, "total_info", of("count", rows.size()), "enum", of("pay_mode", payModes));
    }

    private static String link(JsonObject o) {
        return str(o, "od_link_id").isEmpty() ? str(o, "id") : str(o, "od_link_id");
    }

    /** app_scan_in_wh: the company's waybills not yet in a warehouse nor on a vehicle (one number when queried). */
    private Object toStockIn(Req req) {
        JsonArray rows = new JsonArray();
        String num = req.json().has("query") && req.json().get("query").isJsonObject()
                ? str(req.json().getAsJsonObject("query"), "query_num") : "";
        for (JsonObject o : req.store().where("orders", "company_id", str(req.staff(), "company_id"))) {
            if (!WarehouseRoutes.IN_WH.equals(str(o, "wh_st")) && str(o, "b_link_id").isEmpty()
                    && (num.isEmpty() || num.equals(str(o, "order_num")))) {
                String n = str(o, "num").isEmpty() ? "1" : str(o, "num");
                rows.add(of("id", link(o), "od_link_id", link(o), "order_num", str(o, "order_num"), "query_num", str(o, "order_num"), "num", n,
                        "wh_n", Integer.parseInt(n), "cor_name", str(o, "cor_name"), "cee_name", str(o, "cee_name")));
            }
        }
        return of("data", rows, "total_info", of("count", rows.size()));
    }

    private static final String[][] DELIVERY_ST = {{"0", "未送货"}, {"10", "送货中"}, {"30", "已完成"}};

    /**
     * delivery_order_mobile: the warehouse's waybills (on no vehicle) by delivery state (none yet counts as "0",
     * not delivered), narrowed by point, consignor and number, each with its pieces, weight and volume.
     */
    private Object deliveryOrders(Req req) {
        JsonObject q = req.json().has("query") && req.json().get("query").isJsonObject()
                ? req.json().getAsJsonObject("query") : new JsonObject();
        List<String> states = new ArrayList<>();
        if (q.has("0")) {
            states.add("0");
        }
        for (JsonElement e : Store.array(q, "delivery_st")) {
            states.add(e.getAsString());
        }
        List<String> points = new ArrayList<>();
        for (JsonElement e : Store.array(q, "com_id")) {
            points.add(e.getAsString());
        }
        String company = str(req.staff(), "company_id");
        JsonArray rows = new JsonArray();
        for (JsonObject o : req.store().where("orders", "company_id", company)) {
            String st = str(o, "delivery_st").isEmpty() ? "0" : str(o, "delivery_st");
            boolean here = WarehouseRoutes.inStock(o) || !"0".equals(st);
            if (!here || (!states.isEmpty() && !states.contains(st))
                    || (!points.isEmpty() && !points.contains(str(o, "wh_company_id").isEmpty() ? company : str(o, "wh_company_id")))
                    || !str(o, "cor_name").contains(str(q, "cor_name")) || !str(o, "order_num").contains(str(q, "order_num"))) {
                continue;
            }
            JsonObject row = OrderRoutes.listRow(o);
            row.addProperty("id", link(o));
            row.addProperty("od_link_id", link(o));
            row.addProperty("delivery_st", st);
            // The waybill's totals (its goods lines, else its own fields) that the cards show and the fee splits share by;
            // its charged weight is its weight, and no load formula is set up (按公式 finds none).
            for (String key : new String[]{"num", "weight", "volume"}) {
                row.addProperty(key, WarehouseRoutes.goods(o, key));
            }
            row.addProperty("settle_weight", WarehouseRoutes.goods(o, "weight"));
            row.addProperty("b_delivery_custom_load", "0");
            rows.add(row);
        }
        return of("data", rows, "total_info", of("count", rows.size()), "enum", of("com_id", pointChoices(req), "delivery_st", choices(DELIVERY_ST)));
    }

    /** The points of the staff's company, as a list's choices. */
    /** pickTable (delivery_list_mobile): the waybills of the right side's od_link_id list (a delivery batch's), as its rows read them. */
    private Object batchWaybills(Req req) {
        List<String> ids = new ArrayList<>();
        for (JsonElement q : Store.array(req.json().getAsJsonObject("right"), "query")) {
            for (JsonElement e : Store.array(q.getAsJsonObject(), "od_link_id")) {
                ids.add(e.getAsString());
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonObject o : req.store().where("orders", "company_id", str(req.staff(), "company_id"))) {
            if (ids.contains(link(o))) {
                JsonObject row = OrderRoutes.listRow(o);
                row.addProperty("od_link_id", link(o));
                for (String key : new String[]{"num", "weight", "volume"}) {
                    row.addProperty(key, WarehouseRoutes.goods(o, key));
                }
                rows.add(row);
            }
        }
        return of("right", of("data", rows, "total", of("count", rows.size())));
    }

    private static JsonArray pointChoices(Req req) {
        JsonArray out = new JsonArray();
        for (JsonObject p : req.store().where("net_points", "company_id", str(req.staff(), "company_id"))) {
            out.add(of("key", str(p, "id"), "display", str(p, "short_name")));
        }
        return out;
    }

    private static JsonArray choices(String[][] pairs) {
        JsonArray out = new JsonArray();
        for (String[] p : pairs) {
            out.add(of("key", p[0], "display", p[1]));
        }
        return out;
    }

    private static final String[][] BATCH_ST = {{"", "全部"}, {"10", "送货中"}, {"30", "已完成"}};

    /**
     * delivery_batch_mobile (batchList): the company's delivery batches, newest first, one page, as
     * 送货批次 reads them: state 10 on the way or 30 done, the waybills keyed by the batch's link,
     * cancel and finish while on the way, and the filter's point and state choices. The query
     * narrows by plate, driver, number, points and states ("_NULL_": any), the filter by times.
     */
    static Object deliveryBatches(Req req) {
        JsonObject q = req.json().has("query") && req.json().get("query").isJsonObject()
                ? req.json().getAsJsonObject("query") : new JsonObject();
        JsonObject times = req.json().has("filter") && req.json().get("filter").isJsonObject()
                ? req.json().getAsJsonObject("filter") : new JsonObject();
        List<String> coms = WarehouseRoutes.strings(q, "company_id");
        List<String> states = WarehouseRoutes.strings(q, "bsc_flag");
        states.remove("_NULL_");
        int size = req.str("page_size").isEmpty() ? 20 : Integer.parseInt(req.str("page_size"));
        int from = (req.str("page_num").isEmpty() ? 0 : Integer.parseInt(req.str("page_num")) - 1) * size;
        JsonArray rows = new JsonArray();
        int count = 0;
        List<JsonObject> all = req.store().where("batches", "company_id", str(req.staff(), "company_id"));
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject b = all.get(i);
            String st = "60".equals(str(b, "blk_flag")) ? "30" : "10";
            if (!"delivery".equals(str(b, "type")) || (!coms.isEmpty() && !coms.contains(str(b, "company_id")))
                    || (!states.isEmpty() && !states.contains(st)) || !str(b, "b_tr_num").contains(str(q, "b_tr_num"))
                    || !str(b, "b_dr_name").contains(str(q, "b_dr_name")) || !str(b, "car_batch").contains(str(q, "delivery_batch"))
                    || !within(b, times) || count++ < from || rows.size() >= size) {
                continue;
            }
            JsonObject row = b.deepCopy();
            row.addProperty("delivery_batch", str(b, "car_batch"));
            row.addProperty("batch_st", st);
            row.addProperty("bsc_flag", st);
            row.add("od_link_ids", of(str(b, "b_link_id"), Store.array(b, "od_link_ids")));
            row.add("buttons", "10".equals(st) ? of("cancel_delivery", of("title", "取消送货"),
                    "delivery_finish", of("title", "完成送货")) : new JsonObject());
            rows.add(row);
        }
        JsonObject filter = of("company_id", of("props", of("otherProps", of("data", pointChoices(req)))),
                "bsc_flag", of("props", of("otherProps", of("data", choices(BATCH_ST)))));
        return of("data", rows, "total", of("count", count), "filter", filter);
    }

    /** Whether the row's times lie in the filter's ranges (each a list of [">=" or "<=", time]). */
    private static boolean within(JsonObject row, JsonObject ranges) {
        for (String key : ranges.keySet()) {
            for (JsonElement range : Store.array(ranges, key)) {
                String op = range.getAsJsonArray().get(0).getAsString();
                int cmp = str(row, key).compareTo(range.getAsJsonArray().get(1).getAsString());
                if (str(row, key).isEmpty() || (">=".equals(op) ? cmp < 0 : cmp > 0)) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Stock-in of scanned waybills (scan_info by link id); ones already in or unknown fail. */
    private Object stockIn(Req req) {
        JsonObject staff = req.staff();
        JsonArray success = new JsonArray();
        JsonArray failed = new JsonArray();
        JsonObject scans = req.json().has("scan_info") ? req.json().getAsJsonObject("scan_info") : new JsonObject();
        for (String id : scans.keySet()) {
            JsonObject o = req.store().find("orders", "od_link_id", id);
            o = o != null ? o : req.store().find("orders", "id", id);
            if (o == null || WarehouseRoutes.IN_WH.equals(str(o, "wh_st"))) {
                failed.add(of("number", o == null ? id : str(o, "order_num"), "msg", o == null ? "运单不存在" : "运单已入库"));
                continue;
            }
            o.addProperty("wh_st", WarehouseRoutes.IN_WH);
            o.addProperty("wh_company_id", str(staff, "company_id"));
            o.addProperty("inwh_t", now());
            JsonObject scan = scans.getAsJsonObject(id);
            for (JsonElement sn : Store.array(scan, "serial_num")) {
                req.store().insert("stock_logs", of("od_link_id", link(o), "serial_num", sn.getAsString(),
                        "scan_t", str(o, "inwh_t"), "scan_user", str(staff, "name")));
            }
            success.add(link(o));
        }
        return of("success_id", success, "failed_detail", failed);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** app_scan_in_wh_history: waybills put into a warehouse, newest first, by number. */
    private Object stockHistory(Req req) {
        JsonObject q = req.json().has("query") && req.json().get("query").isJsonObject()
                ? req.json().getAsJsonObject("query") : new JsonObject();
        List<JsonObject> all = new ArrayList<>(req.store().where("orders", "company_id", str(req.staff(), "company_id")));
        all.sort((a, b) -> str(b, "inwh_t").compareTo(str(a, "inwh_t")));
        JsonArray rows = new JsonArray();
        for (JsonObject o : all) {
            if (!str(o, "inwh_t").isEmpty() && str(o, "order_num").contains(str(q, "order_num"))) {
                JsonObject row = o.deepCopy();
                row.addProperty("od_link_id", link(o));
                rows.add(row);
            }
        }
        return of("data", rows, "total_info", of("count", rows.size()));
    }

    /** The pieces scanned into the warehouse for one waybill (the waybill itself if none). */
    private Object stockHistoryDetail(Req req) {
        String id = req.str("od_link_id");
        JsonArray scans = new JsonArray();
        for (JsonObject log : req.store().where("stock_logs", "od_link_id", id)) {
            scans.add(log);
        }
        JsonObject o = req.store().find("orders", "od_link_id", id);
        o = o != null ? o : req.store().find("orders", "id", id);
        if (o == null) {
            throw new ApiError(2521, "运单不存在");
        }
        if (scans.size() == 0 && !str(o, "inwh_t").isEmpty()) {
            scans.add(of("serial_num", str(o, "order_num"), "scan_t", str(o, "inwh_t"), "scan_user", ""));
        }
        return of("scan_info", scans);
    }

    /**
     * A delivery batch form's batch: the one asked for (b_link_id), else the number the next one
     * takes; the company's point as its first route node, and as the default fee split the one of
     * the company's latest delivery batch (by waybill count before any).
     */
    private Object deliveryLoading(Req req) {
        String company = str(req.staff(), "company_id");
        JsonObject batch = req.str("b_link_id").isEmpty() ? null : req.store().find("batches", "b_link_id", req.str("b_link_id"));
        String split = "order";
        int n = 0;
        for (JsonObject b : req.store().where("batches", "company_id", company)) {
            if (str(b, "type").startsWith("delivery")) {
                n++;
                split = str(b, "fee_ave_type").isEmpty() ? split : str(b, "fee_ave_type");
            }
        }
        String carBatch = batch != null ? str(batch, "car_batch")
                : "PS" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + "-" + (n + 1);
        JsonObject point = req.store().find("net_points", "id", company);
        JsonArray selected = new JsonArray();
        selected.add(of("key", split));
        return of("batch_info", of("batch_id", batch == null ? "" : str(batch, "b_link_id"), "car_batch", carBatch, "company_id", company,
                        "company_info", of("id", company, "name", str(point, "name"), "show_val", str(point, "address_remark"))),
                "batchTitleInfo", of("cardInfo", of("fee_ave_type", of("otherProps", of("defaultSelected", selected)))));
    }

    /**
     * Delivery scan done, or delivery orders confirmed (with each waybill's share of the fees and
     * the split type): the waybills still in the warehouse (on no vehicle) go out on a new delivery batch of the
     * vehicle (bsc_info); the others come back as failures.
     */
    private Object deliveryScanned(Req req) {
        JsonObject staff = req.staff();
        JsonObject info = req.json().has("bsc_info") && req.json().get("bsc_info").isJsonObject()
                ? req.json().getAsJsonObject("bsc_info") : new JsonObject();
        JsonArray ids = new JsonArray();
        JsonArray failed = new JsonArray();
        List<JsonObject> going = new ArrayList<>();
        for (JsonElement e : Store.array(req.json(), "load_od_link_detail")) {
            String id = str(e.getAsJsonObject(), "od_link_id");
            JsonObject o = req.store().find("orders", "od_link_id", id);
            o = o != null ? o : req.store().find("orders", "id", id);
            if (o == null || !WarehouseRoutes.inStock(o)) {
                failed.add(of("order_num", o == null ? id : str(o, "order_num"), "msg", o == null ? "运单不存在" : "运单不在库存中"));
                continue;
            }
            for (String fee : new String[] {"b_delivery_f", "od_delivery_f"}) {
                if (e.getAsJsonObject().has(fee)) {
                    o.addProperty(fee, str(e.getAsJsonObject(), fee));
                }
            }
            going.add(o);
            ids.add(link(o));
        }
        if (going.isEmpty()) {
            return of("success_id", ids, "failed_detail", failed);
        }
        JsonObject batch = req.store().insert("batches", of("company_id", str(staff, "company_id"), "type", "delivery",
                "car_batch", req.str("car_batch"), "b_tr_num", str(info, "tr_num"), "od_link_ids", ids, "b_dr_name", str(info, "dr_name"),
                "b_dr_phone", str(info, "dr_phone"), "b_remark", str(info, "remark"),
                "delivery_truck_t", now(), "blk_flag", "30", "blk_flag_text", "配送中", "fee_ave_type", str(info, "fee_ave_type")));
        batch.addProperty("b_link_id", str(batch, "id"));
        batch.addProperty("b_basic_id", str(batch, "id"));
        for (JsonObject o : going) {
            o.addProperty("wh_st", "delivery");
            o.addProperty("delivery_st", "10");
            o.addProperty("b_delivery_batch_id", str(batch, "id"));
        }
        return of("b_link_id", str(batch, "id"), "b_basic_id", str(batch, "id"), "car_batch", str(batch, "car_batch"),
                "success_id", ids, "failed_detail", failed);
    }

    /** Ends a delivery batch on its way (送货批次's finish or cancel), as finish does. */
    private Object endDelivery(Req req, boolean delivered) {
        JsonObject batch = req.store().find("batches", "b_link_id", req.str("b_link_id"));
        if (batch == null || !"delivery".equals(str(batch, "type"))) {
            throw new ApiError(2531, "送货批次不存在");
        }
        if (!"30".equals(str(batch, "blk_flag"))) {
            throw new ApiError(2532, "送货批次已完成");
        }
        finish(req.store(), batch, delivered);
        return of("b_link_id", str(batch, "b_link_id"));
    }

    /**
     * Ends a delivery batch on its way (the company's finish or cancel, the driver's 送货完成): delivered (its
     * waybills done, "30"), or cancelled (they go back into the warehouse, not delivered, and the batch leaves the list).
     */
    static void finish(Store store, JsonObject batch, boolean delivered) {
        for (JsonElement id : Store.array(batch, "od_link_ids")) {
            JsonObject o = WarehouseRoutes.byLink(store, id.getAsString());
            if (o == null) {
                continue;
            }
            o.addProperty("delivery_st", delivered ? "30" : "0");
            if (!delivered) {
                o.addProperty("wh_st", WarehouseRoutes.IN_WH);
                o.remove("b_delivery_batch_id");
            }
        }
        if (delivered) {
            batch.addProperty("blk_flag", "60");
            batch.addProperty("blk_flag_text", "已完成");
            batch.addProperty("delivery_arr_t", now());
        } else {
            batch.addProperty("type", "delivery_cancelled");
        }
    }

    /** Transfer out: each waybill goes to the chosen carrier once; others fail with a reason. */
    private Object transOut(Req req) {
        JsonObject com = req.json().has("com") ? req.json().getAsJsonObject("com") : new JsonObject();
        String carrier = str(com, "carrier_id");
        if (carrier.isEmpty() || "0".equals(carrier)) {
            throw new ApiError(2511, "请选择承运商");
        }
        JsonArray success = new JsonArray();
        JsonArray failed = new JsonArray();
        for (JsonElement e : Store.array(req.json(), "orders")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject o = req.store().find("orders", "od_link_id", str(item, "od_link_id"));
            o = o != null ? o : req.store().find("orders", "id", str(item, "od_link_id"));
            if (o == null || !str(o, "trans_carrier_id").isEmpty()) {
                failed.add(of("number", o == null ? str(item, "od_link_id") : str(o, "order_num"),
                        "msg", o == null ? "运单不存在" : "运单已中转"));
                continue;
            }
            o.addProperty("trans_carrier_id", carrier);
            o.addProperty("trans_f", str(item, "trans_f"));
            o.addProperty("trans_order_num", str(item, "trans_order_num"));
            o.addProperty("trans_batch", str(req.json(), "trans_batch"));
            success.add(link(o));
        }
        return of("success_id", success, "failed_detail", failed);
    }

    /** The carriers of the asked company (else the caller's) whose name or phone holds the search; pay modes and arrivals as JSON texts, as the picker parses them. */
    private Object carrierSug(Req req) {
        String company = req.str("company_id").isEmpty() ? str(req.staff(), "company_id") : req.str("company_id");
        JsonArray out = new JsonArray();
        for (JsonObject c : req.store().where("carriers", "company_id", company)) {
            if ((str(c, "carrier_name") + str(c, "telephone")).contains(req.str("search"))) {
                JsonObject row = c.deepCopy();
                row.addProperty("pay_mode", str(c, "pay_mode"));
                row.addProperty("arrival_infos", str(c, "arrival_infos"));
                out.add(row);
            }
        }
        return out;
    }

    /** The company's vehicles, each with its latest track point (none yet: no position). */
    private Object locations(Req req) {
        JsonArray cars = new JsonArray();
        for (JsonObject v : req.store().where("vehicles", "company_id", str(req.staff(), "company_id"))) {
            if ("deleted".equals(str(v, "status"))) {
                continue;
            }
            JsonObject car = of("id", str(v, "id"), "car_num", str(v, "tr_num"), "dr_name", str(v, "dr_name"),
                    "dr_phone", str(v, "dr_phone"));
            JsonObject last = null;
            for (JsonObject p : req.store().where("tracks", "tr_num", str(v, "tr_num"))) {
                if (last == null || WarehouseRoutes.trackTime(p).compareTo(WarehouseRoutes.trackTime(last)) > 0) {
                    last = p;
                }
            }
            if (last != null) {
                car.add("lat", last.get("lat"));
                car.add("lng", last.get("lng"));
                car.addProperty("create_time", WarehouseRoutes.trackTime(last));
            }
            cars.add(car);
        }
        return of("list", cars);
    }

    private Object driverSug(Req req) {
        String q = req.str("query");
        JsonArray out = new JsonArray();
        for (JsonObject d : req.store().where("drivers", "company_id", str(req.staff(), "company_id"))) {
            if (q.isEmpty() || (str(d, "name") + str(d, "tel")).contains(q)) {
                JsonObject car = req.store().find("vehicles", "dr_phone", str(d, "tel"));
                out.add(of("id", str(d, "id"), "name", str(d, "name"), "tel", str(d, "tel"),
                        "tr_num", car == null ? "" : str(car, "tr_num")));
            }
        }
        return out;
    }

    /** Route lines of the company, of the asked line type when one is given. */
    private Object lineSug(Req req) {
        String type = req.str("line_type");
        JsonArray out = new JsonArray();
        for (JsonObject line : req.store().where("lines", "company_id", str(req.staff(), "company_id"))) {
            if (type.isEmpty() || type.equals(str(line, "line_type"))) {
                out.add(line);
            }
        }
        return out;
    }
}
