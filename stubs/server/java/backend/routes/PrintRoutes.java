// Stand-in for the app's backend: printing — the company's print settings, print templates by id, the print
// data of waybills (a template filled from the stored waybill), print logs, LAN print PCs and printer modes.
package backend.routes;

import backend.ApiError;
import backend.Req;
import backend.Routes;
import backend.Store;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.Store.array;
import static backend.Store.of;
import static backend.Store.str;

public final class PrintRoutes implements Routes {
    private static final Pattern FIELD = Pattern.compile("\\$\\{([a-z_]+)}");

    @Override
    public void register(Map<String, Api> api) {
        api.put("/api/Client/Print/getPrintSetting", this::printSetting);
        api.put("/api/Client/Print/getPrintTpl", this::templates);
        api.put("/api/Basic/Print/appGetPrintInfo", this::printInfo);
        api.put("/api/Basic/Print/addPrintLog", this::addLog);
        api.put("/api/Basic/Print/getPrintLan", req -> array(req.store().root(), "print_lan"));
        api.put("/api/Client/Print/getPrinterMode", this::printerMode);
        api.put("/api/Client/Print/setPrinterMode", this::setPrinterMode);
    }

    /** The seeded print settings, with what the company saved through setSetting ({setting_items: {key: {__meta: v}}}) over them. */
    private Object printSetting(Req req) {
        JsonObject out = req.store().object("print_setting").deepCopy();
        JsonObject company = req.store().find("companies", "id", str(req.staff(), "company_id"));
        JsonObject setting = company == null ? null : company.getAsJsonObject("setting");
        if (setting != null && setting.has("setting_items") && setting.get("setting_items").isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : setting.getAsJsonObject("setting_items").entrySet()) {
                if (e.getValue().isJsonObject() && e.getValue().getAsJsonObject().has("__meta")) {
                    out.add(e.getKey(), e.getValue().getAsJsonObject().get("__meta"));
                }
            }
        }
        return out;
    }

    private JsonObject template(Store store, String id) {
        JsonObject tpl = store.find("print_tpls", "tpl_id", id);
        if (tpl == null) {
            throw new ApiError(2001, "打印模板不存在：" + id);
        }
        return tpl;
    }

    /** {tpl_ids:[...]} → {tpl_id: {gpl: template}}. */
    private Object templates(Req req) {
        JsonObject out = new JsonObject();
        for (JsonElement id : array(req.json(), "tpl_ids")) {
            out.add(id.getAsString(), of("gpl", str(template(req.store(), id.getAsString()), "gpl")));
        }
        return out;
    }

    /** {fields_type, tpl_id, ids:[od_link_id|order_num]} → {list:[{id, tpls:{tpl_id: filled template}}]}. */
    private Object printInfo(Req req) {
        req.session();
        Store store = req.store();
        String tplId = req.str("tpl_id");
        JsonArray list = new JsonArray();
        for (JsonElement id : array(req.json(), "ids")) {
            JsonObject order = store.find("orders", "od_link_id", id.getAsString());
            order = order != null ? order : store.find("orders", "order_num", id.getAsString());
            if (order == null) {
                throw new ApiError(2002, "运单不存在：" + id.getAsString());
            }
            JsonObject fields = OrderRoutes.listRow(order);
            JsonObject company = store.find("companies", "id", str(order, "company_id"));
            if (company != null && !fields.has("company_name")) {
                fields.add("company_name", company.get("company_name"));
            }
            JsonObject tpls = new JsonObject();
            for (JsonObject tpl : store.rows("print_tpls")) {
                boolean wanted = tplId.isEmpty() ? str(tpl, "type").equals(req.str("fields_type")) : str(tpl, "tpl_id").equals(tplId);
                if (wanted) {
                    tpls.addProperty(str(tpl, "tpl_id"), fill(str(tpl, "gpl"), fields));
                }
            }
            list.add(of("id", id.getAsString(), "tpls", tpls));
        }
        return of("list", list);
    }

    private static String fill(String gpl, JsonObject order) {
        Matcher m = FIELD.matcher(gpl);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            JsonElement v = order.get(m.group(1));
            String text = v == null || v.isJsonNull() ? "" : v.isJsonArray() ? join(v.getAsJsonArray()) : v.getAsString();
            String quoted = Store.GSON.toJson(text);
            m.appendReplacement(sb, Matcher.quoteReplacement(quoted.substring(1, quoted.length() - 1)));
        }
        return m.appendTail(sb).toString();
    }

    private static String join(JsonArray values) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement e : values) {
            sb.append(sb.length() > 0 ? "/" : "").append(e.isJsonNull() ? "" : e.getAsString());
        }
        return sb.toString();
    }

    private Object addLog(Req req) {
        JsonObject log = req.json().deepCopy();
        log.addProperty("operator", str(req.staff(), "id"));
        if (array(log, "od_link_ids").size() == 0) {
            throw new ApiError(2003, "没有要记录的运单");
        }
        return req.store().insert("print_logs", log);
    }

    /** A known printer model answers with a non-zero errno whose data says which command set to use. */
    private Object printerMode(Req req) {
        String name = req.str("name").toLowerCase();
        for (JsonObject mode : req.store().rows("printer_modes")) {
            if (!name.isEmpty() && name.startsWith(str(mode, "prefix"))) {
                JsonObject saved = req.store().find("printer_mode_saved", "mac", req.str("mac"));
                JsonObject data = saved != null ? of("choose", 0, "ins", saved.get("mode")) : mode.deepCopy();
                throw new ApiError(1, "", data);
            }
        }
        return of();
    }

    private Object setPrinterMode(Req req) {
        if (req.str("mac").isEmpty()) {
            throw new ApiError(2004, "缺少打印机地址");
        }
        return req.store().insert("printer_mode_saved", of("mac", req.str("mac"), "mode", req.json().get("mode")));
    }
}
