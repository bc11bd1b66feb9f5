// Stand-in for the app's backend: the driver's current and past batches, their details and
// delivery/pickup steps, POI upload by waybill number, the location track upload, and the crash
// mail the app sends.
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
        api.put("/api/Driver/DrBatch/getTraceType", req -> of("list", req.store().object("driver").get("trace_types")));
        api.put("/api/Driver/DrBatch/uploadTrace", this::uploadTrace);
    }

    /** The session driver's batches, unfinished or finished, of one type ("" = all). */
    private static List<JsonObject> batches(Req req, boolean done, String type) {
        String driver = str(req.staff(), "id");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : req.store().where("dr_batches", "driver_id", driver)) {
            boolean finished = b.has("done") && b.get("done").getAsBoolean();
            if (finished == done && (type.isEmpty() || type.equals(str(b, "type")))) {
                out.add(b);
            }
        }
        return out;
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

    /** Records where the driver was when scanning or typing a waybill number of one of his batches. */
    private Object scanPoi(Req req) {
        String orderNum = req.str("order_num");
        if (orderNum.isEmpty()) {
            throw new ApiError(1, "请输入运单号");
        }
        JsonObject order = null;
        for (JsonObject b : req.store().where("dr_batches", "driver_id", str(req.staff(), "id"))) {
            for (JsonElement o : array(b, "order_info")) {
                if (orderNum.equals(str(o.getAsJsonObject(), "order_num"))) {
                    order = o.getAsJsonObject();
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

    /** One of the driver's batches by b_basic_id, with the traces added to it. */
    private Object batchDetail(Req req) {
        for (JsonObject b : req.store().where("dr_batches", "driver_id", str(req.staff(), "id"))) {
            if (str(b, "b_basic_id").equals(req.str("b_basic_id"))) {
                return b;
            }
        }
        throw new ApiError(1, "批次不存在");
    }

    /** A delivery or pickup batch moves to the step bsc_flag (1 taken, 10 under way, 30 finished, then history). */
    private Object batchStep(Req req) {
        JsonObject batch = (JsonObject) batchDetail(req);
        batch.addProperty("bsc_flag", req.str("bsc_flag"));
        batch.addProperty("done", "30".equals(req.str("bsc_flag")));
        return new JsonObject();
    }

    /** One waybill of the batch (od_link_id) gets its delivery or pickup state (30 done, 0 failed). */
    private Object orderStep(Req req, String field) {
        for (JsonElement o : array((JsonObject) batchDetail(req), "order_info")) {
            if (str(o.getAsJsonObject(), "od_link_id").equals(req.str("od_link_id"))) {
                o.getAsJsonObject().addProperty(field, req.str(field));
                return new JsonObject();
            }
        }
        throw new ApiError(1, "运单不在该批次中");
    }

    private Object uploadTrace(Req req) {
        JsonObject batch = (JsonObject) batchDetail(req);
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
