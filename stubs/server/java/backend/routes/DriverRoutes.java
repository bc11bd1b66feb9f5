// Stand-in for the app's backend: the driver's current and past batches (the seeded ones and the
// delivery batches made in the app for him), their details and delivery/pickup steps, the driver's
// sign or not-signed of a waybill, POI upload by waybill number, the location track upload, and
// the crash mail the app sends.
package backend.routes;

import backend.ApiError;
import backend.Req;
import backend.Routes;
import backend.Store;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.Store.array;
import static backend.Store.of;
import static backend.Store.str;

public final class DriverRoutes implements Routes {

    @Override
    public void register(Map<String, Api> api) {
        api.put("/api/Driver/DrBatch/currentJob", req -> page(batches(req, false, ""), 1, Integer.MAX_VALUE));
        api.put("/api/Driver/DrBatch/historyJob", this::historyJob);
        api.put("/api/Driver/DrOrder/scanPoi", this::scanPoi);
        api.put("/api/Driver/DrBatch/uploadPoi", this::uploadPoi);
        api.put("/api/Client/Crash/appSendMail", this::crashMail);
        api.put("/api/Driver/DrBatch/getTrDetail", this::batchDetail);
        api.put("/api/Driver/DrBatch/getDeliDetail", this::batchDetail);
        api.put("/api/Driver/DrBatch/getPickupDetail", this::batchDetail);
        api.put("/api/Driver/DrBatch/deliBatch", this::batchStep);
        api.put("/api/Driver/DrBatch/pickupBatch", this::batchStep);
        api.put("/api/Driver/DrBatch/deliOrder", req -> orderStep(req, "delivery_st"));
        api.put("/api/Driver/DrBatch/pickupOrder", req -> orderStep(req, "pickup_st"));
        api.put("/api/Driver/DrBatch/signOrder", this::signOrder);
        api.put("/api/Driver/DrBatch/unsignOrder", this::unsignOrder);
        api.put("/api/Driver/DrBatch/getTraceType", req -> of("list", req.store().object("driver").get("trace_types")));
        api.put("/api/Driver/DrBatch/uploadTrace", this::uploadTrace);
    }

    /** The session driver's batches, unfinished or finished, of one type ("" = all). */
    private static List<JsonObject> batches(Req req, boolean done, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : stored(req)) {
            JsonObject b = view(req, row);
            boolean finished = b.has("done") && b.get("done").getAsBoolean();
            if (finished == done && (type.isEmpty() || type.equals(str(b, "type")))) {
                out.add(b);
            }
        }
        return out;
    }

    /** The driver's batches as kept: the seeded ones, then the delivery batches made in the app with his phone as the driver's. */
    private static List<JsonObject> stored(Req req) {
        List<JsonObject> out = new ArrayList<>(req.store().where("dr_batches", "driver_id", str(req.staff(), "id")));
        for (JsonObject b : req.store().where("batches", "b_dr_phone", str(req.staff(), "telephone"))) {
            if ("delivery".equals(str(b, "type"))) {
                out.add(b);
            }
        }
        return out;
    }

    /**
     * A batch as the driver's screens read it (BatchInfo): a seeded one as it is; a delivery batch
     * made in the app as type 5 at the driver's step (bsc_flag, 0 until he takes it; done once he or
     * the company finishes it), its waybills with their delivery and sign state (sign_st 10 signed,
     * 0 not), their goods, amounts and uploaded POI, and open_dr_sign from its company's setting.
     */
    private static JsonObject view(Req req, JsonObject b) {
        if (!"delivery".equals(str(b, "type"))) {
            return b;
        }
        JsonArray orders = new JsonArray();
        JsonArray addrs = new JsonArray();
        double[] sum = new double[4];
        for (String id : WarehouseRoutes.strings(b, "od_link_ids")) {
            JsonObject o = WarehouseRoutes.byLink(req.store(), id);
            if (o == null) {
                continue;
            }
            JsonObject addr = o.has("cee_addr_info") && o.get("cee_addr_info").isJsonObject() ? o.getAsJsonObject("cee_addr_info") : null;
            String ceeAddr = str(addr, "show_val") + str(o, "cee_addr_remark");
            if (!ceeAddr.isEmpty()) {
                addrs.add(ceeAddr);
            }
            String[] goods = {"num", "weight", "volume"};
            for (int i = 0; i < goods.length; i++) {
                sum[i] += Double.parseDouble(WarehouseRoutes.goods(o, goods[i]));
            }
            sum[3] += ReportRoutes.num(o, "total_price");
            orders.add(of("order_num", str(o, "order_num"), "od_link_id", str(o, "od_link_id"), "cee_name", str(o, "cee_name"),
                    "cee_mobile", str(o, "cee_mobile"), "cee_addr", ceeAddr, "cor_name", str(o, "cor_name"),
                    "cor_mobile", str(o, "cor_mobile"), "delivery_mode", WarehouseRoutes.deliveryModeName(req.store(), str(o, "delivery_mode")),
                    "delivery_st", str(o, "delivery_st"),
                    "sign_st", SignRoutes.signed(o) ? "10" : "0", "total_price", str(o, "total_price"),
                    "co_delivery", str(o, "co_delivery"), "pay_arrival", str(o, "pay_arrival"), "receipt_n", str(o, "receipt_n"),
                    "b_delivery_f", str(o, "b_delivery_f"), "remark", str(o, "remark"), "poi", str(o, "poi"),
                    "goods_info", WarehouseRoutes.goods(o, "num") + "件"));
        }
        JsonObject company = req.store().find("companies", "id", str(b, "company_id"));
        String flag = str(b, "bsc_flag").isEmpty() ? "0" : str(b, "bsc_flag");
        return of("b_basic_id", str(b, "b_link_id"), "b_link_id", str(b, "b_link_id"), "type", "5", "bsc_flag", flag,
                "done", "30".equals(flag) || "60".equals(str(b, "blk_flag")), "car_batch", str(b, "car_batch"), "create_time", str(b, "delivery_truck_t"),
                "company_name", str(company, "company_name"), "b_remark", str(b, "b_remark"),
                "open_dr_sign", AccountRoutes.settingValue(req.store(), str(b, "company_id"), "open_dr_sign"),
                "total_price", String.format(Locale.US, "%.2f", sum[3]), "addrs", addrs,
                "goods_info", of("g_num", String.valueOf((long) sum[0]), "g_weight", String.format(Locale.US, "%.2f", sum[1]),
                        "g_volume", String.format(Locale.US, "%.2f", sum[2])),
                "order_info", orders);
    }

    private static JsonObject page(List<JsonObject> rows, int pageNum, int pageSize) {
        JsonArray list = new JsonArray();
        int from = Math.max(0, (pageNum - 1) * pageSize);
        for (int i = from; i < rows.size() && list.size() < pageSize; i++) {
            list.add(rows.get(i));
        }
        return of("list", list, "total", rows.size());
    }

    private Object historyJob(Req req) {
        int pageNum = toInt(req.str("page_num"), 1);
        int pageSize = toInt(req.str("page_size"), 20);
        return page(batches(req, true, req.str("type")), pageNum, pageSize);
    }

    /**
     * Records where the driver was when scanning or typing a waybill number of one of his unfinished
     * batches (kept on the waybill itself for a delivery batch made in the app).
     */
    private Object scanPoi(Req req) {
        String orderNum = req.str("order_num");
        if (orderNum.isEmpty()) {
            throw new ApiError(1, "请输入运单号");
        }
        JsonObject order = null;
        for (JsonObject b : stored(req)) {
            JsonObject shown = view(req, b);
            if (shown.has("done") && shown.get("done").getAsBoolean()) {
                continue;
            }
            for (JsonElement o : array(shown, "order_info")) {
                if (orderNum.equals(str(o.getAsJsonObject(), "order_num"))) {
                    order = shown == b ? o.getAsJsonObject() : WarehouseRoutes.byLink(req.store(), str(o.getAsJsonObject(), "od_link_id"));
                }
            }
        }
        if (order == null) {
            throw new ApiError(1, "运单号" + orderNum + "不在您的任务中");
        }
        JsonElement poi = req.json().get("poi");
        if (poi == null || !poi.isJsonObject()) {
            throw new ApiError(1, "缺少定位");
        }
        order.add("poi", new JsonPrimitive(poi.toString()));
        req.store().insert("dr_pois", of("order_num", orderNum, "driver_id", str(req.staff(), "id"), "poi", poi));
        return new JsonObject();
    }

    /** The track points LocationService collected: {"poi":[{did,lng,lat,reg_time,...}]}. */
    private Object uploadPoi(Req req) {
        JsonArray points = array(req.json(), "poi");
        String driver = str(req.staff(), "id");
        for (JsonElement p : points) {
            req.store().insert("dr_track", of("driver_id", driver, "point", p));
        }
        return of("count", points.size());
    }

    private Object crashMail(Req req) {
        if (req.param("content").isEmpty()) {
            throw new ApiError(1, "content is empty");
        }
        req.store().insert("crash_mails", of("content", req.param("content"), "os_type", req.param("os_type")));
        return new JsonObject();
    }

    /** One of the driver's batches by b_basic_id, as kept (a delivery batch made in the app by its b_link_id). */
    private static JsonObject kept(Req req) {
        for (JsonObject b : stored(req)) {
            if (str(b, "delivery".equals(str(b, "type")) ? "b_link_id" : "b_basic_id").equals(req.str("b_basic_id"))) {
                return b;
            }
        }
        throw new ApiError(1, "批次不存在");
    }

    /** One of the driver's batches by b_basic_id, with the traces added to it. */
    private Object batchDetail(Req req) {
        return view(req, kept(req));
    }

    /**
     * A delivery or pickup batch moves to the step bsc_flag (1 taken, 10 under way, 30 finished, then history); a
     * delivery batch made in the app that he finishes is delivered as the company's finish delivers it.
     */
    private Object batchStep(Req req) {
        JsonObject batch = kept(req);
        batch.addProperty("bsc_flag", req.str("bsc_flag"));
        batch.addProperty("done", "30".equals(req.str("bsc_flag")));
        if ("delivery".equals(str(batch, "type")) && "30".equals(req.str("bsc_flag")) && "30".equals(str(batch, "blk_flag"))) {
            StockRoutes.finish(req.store(), batch, true);
        }
        return new JsonObject();
    }

    /** One waybill of the batch (od_link_id) gets its delivery or pickup state (30 done, 0 failed). */
    private Object orderStep(Req req, String field) {
        JsonObject batch = kept(req);
        for (JsonElement o : array(view(req, batch), "order_info")) {
            if (str(o.getAsJsonObject(), "od_link_id").equals(req.str("od_link_id"))) {
                JsonObject target = "delivery".equals(str(batch, "type")) ? WarehouseRoutes.byLink(req.store(), req.str("od_link_id")) : o.getAsJsonObject();
                target.addProperty(field, req.str(field));
                return new JsonObject();
            }
        }
        throw new ApiError(1, "运单不在该批次中");
    }

    /** The waybill (od_link_id) of one of the driver's batches, as kept with the company's waybills. */
    private static JsonObject waybill(Req req) {
        for (JsonElement o : array(view(req, kept(req)), "order_info")) {
            if (str(o.getAsJsonObject(), "od_link_id").equals(req.str("od_link_id"))) {
                JsonObject order = WarehouseRoutes.byLink(req.store(), req.str("od_link_id"));
                if (order == null) {
                    break;
                }
                if (SignRoutes.signed(order)) {
                    throw new ApiError(1, "运单已签收");
                }
                return order;
            }
        }
        throw new ApiError(1, "运单不在该批次中");
    }

    /** The driver signs the waybill: it is kept signed (by sign_name, with the remark and photos sent) as the sign screens sign it. */
    private Object signOrder(Req req) {
        if (req.str("sign_name").isEmpty()) {
            throw new ApiError(1, "请输入签收人");
        }
        JsonObject order = waybill(req);
        SignRoutes.markSigned(order, req.str("sign_name"));
        order.addProperty("sign_remark", req.str("sign_remark"));
        JsonArray imgs = array(order, "sign_imgs");
        imgs.addAll(array(req.json(), "sign_img"));
        order.add("sign_imgs", imgs);
        return of("od_link_id", str(order, "od_link_id"));
    }

    /** The driver reports the waybill not signed: it stays unsigned, with his remark (description). */
    private Object unsignOrder(Req req) {
        JsonObject order = waybill(req);
        if (req.str("description").isEmpty()) {
            throw new ApiError(1, "请输入备注信息");
        }
        order.addProperty("sign_st", SignRoutes.UNSIGNED);
        order.addProperty("unsign_remark", req.str("description"));
        return of("od_link_id", str(order, "od_link_id"));
    }

    private Object uploadTrace(Req req) {
        JsonObject batch = kept(req);
        if (req.str("trace_type").isEmpty() || req.str("desc").isEmpty()) {
            throw new ApiError(1, "请填写跟踪类型和描述");
        }
        JsonObject trace = of("trace_type", req.str("trace_type"), "desc", req.str("desc"), "images", req.files.size());
        JsonArray traces = array(batch, "traces");
        traces.add(trace);
        batch.add("traces", traces);
        return trace;
    }

    private static int toInt(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
