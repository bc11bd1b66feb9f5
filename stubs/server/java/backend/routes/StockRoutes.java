// Stand-in for the app's backend: stock-in (waybills waiting, their entry), the delivery order
// list, the transfer lists (order list tabs trans_to_trans and trans_transed), the capacity
// monitor (vehicles' last positions, replay periods), and the driver and route-line pickers.
package backend.routes;

import backend.Req;
import backend.Routes;
import backend.Store;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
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
                : "app_scan_in_wh".equals(req.str("tab")) || orders == null ? toStockIn(req) : orders.call(req);
        if (orders == null) {
            api.put("/api/Table/Search/orderList", list);
        } else {
            api.replace("/api/Table/Search/orderList", list);
        }
        api.put("/api/Order/Scan/inwh", this::stockIn);
        api.put("/api/Basic/TransMonitor/getLocInfo", this::locations);
        api.put("/api/Basic/TransMonitor/getReplayConfig", req -> req.store().object("monitor_replay_config"));
        api.put("/api/Basic/Driver/driverSug", this::driverSug);
        api.put("/api/Basic/Line/lineSug", this::lineSug);
    }

    /** trans_to_trans: waybills in the warehouse not yet transferred; trans_transed: transferred ones. */
    private Object transferList(Req req) {
        boolean done = "trans_transed".equals(req.str("tab"));
        JsonArray rows = new JsonArray();
        List<JsonObject> all = req.store().where("orders", "company_id", str(req.staff(), "company_id"));
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject o = all.get(i);
            boolean transferred = !str(o, "trans_carrier_id").isEmpty();
            if (done ? transferred : !transferred && WarehouseRoutes.IN_WH.equals(str(o, "wh_st"))) {
                rows.add(of("od_link_id", link(o), "order_num", str(o, "order_num"), "billing_date", str(o, "billing_date"),
                        "start", str(o, "start"), "arr", str(o, "arr"), "cor_name", str(o, "cor_name"),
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

    /** app_scan_in_wh: the company's waybills not yet in a warehouse nor on a vehicle. */
    private Object toStockIn(Req req) {
        JsonArray rows = new JsonArray();
        for (JsonObject o : req.store().where("orders", "company_id", str(req.staff(), "company_id"))) {
            if (!WarehouseRoutes.IN_WH.equals(str(o, "wh_st")) && str(o, "b_link_id").isEmpty()) {
                String n = str(o, "num").isEmpty() ? "1" : str(o, "num");
                rows.add(of("id", link(o), "od_link_id", link(o), "order_num", str(o, "order_num"), "num", n,
                        "wh_n", Integer.parseInt(n), "cor_name", str(o, "cor_name"), "cee_name", str(o, "cee_name")));
            }
        }
        return of("data", rows, "total_info", of("count", rows.size()));
    }

    private static final String[][] DELIVERY_ST = {{"0", "未送货"}, {"10", "送货中"}, {"30", "已完成"}};

    /**
     * delivery_order_mobile: the warehouse's waybills by delivery state (none yet counts as "0",
     * not delivered), narrowed by point, consignor and number.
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
            boolean here = WarehouseRoutes.IN_WH.equals(str(o, "wh_st")) || !"0".equals(st);
            if (!here || (!states.isEmpty() && !states.contains(st))
                    || (!points.isEmpty() && !points.contains(str(o, "wh_company_id").isEmpty() ? company : str(o, "wh_company_id")))
                    || !str(o, "cor_name").contains(str(q, "cor_name")) || !str(o, "order_num").contains(str(q, "order_num"))) {
                continue;
            }
            JsonObject row = o.deepCopy();
            row.addProperty("id", link(o));
            row.addProperty("od_link_id", link(o));
            row.addProperty("delivery_st", st);
            rows.add(row);
        }
        JsonArray pointEnum = new JsonArray();
        for (JsonObject p : req.store().where("net_points", "company_id", company)) {
            pointEnum.add(of("key", str(p, "id"), "display", str(p, "short_name")));
        }
        JsonArray stateEnum = new JsonArray();
        for (String[] st : DELIVERY_ST) {
            stateEnum.add(of("key", st[0], "display", st[1]));
        }
        return of("data", rows, "total_info", of("count", rows.size()), "enum", of("com_id", pointEnum, "delivery_st", stateEnum));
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
            success.add(link(o));
        }
        return of("success_id", success, "failed_detail", failed);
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
                if (last == null || str(p, "time").compareTo(str(last, "time")) > 0) {
                    last = p;
                }
            }
            if (last != null) {
                car.add("lat", last.get("lat"));
                car.add("lng", last.get("lng"));
                car.addProperty("create_time", str(last, "time"));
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
