// Stand-in for the app's backend: reports, messages, settings, feedback and contacts — the
// message list of one chat type (its daily-report messages composed from the day's waybills and
// departures) with its daily report and departures, message settings, saving a
// company setting, feedback, the BI reports (profit, turnover, vehicles, cargo volume, operation
// card, customers, receivables and their statements) computed from the store, and the contact list.
package backend.routes;

import backend.ApiError;
import backend.Req;
import backend.Routes;
import backend.Store;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import static backend.Store.array;
import static backend.Store.of;
import static backend.Store.str;

public final class ReportRoutes implements Routes {

    @Override
    public void register(Map<String, Api> api) {
        api.put("/api/Basic/Message/getChatDetail", this::chatDetail);
        api.put("/api/Table/Search/getDailyOperationReport", this::dailyReport);
        api.put("/api/Table/Search/carStartDetail", this::carStartDetail);
        api.put("/api/Basic/Message/getConfig", req -> settings(req).get("msg_config"));
        api.put("/api/Basic/Message/saveConfig", this::saveConfig);
        api.put("/api/Basic/Message/listPoints", this::listPoints);
        api.put("/api/Basic/Message/getMsgConfig", this::msgConfig);
        api.put("/api/Basic/Message/saveMsgConfig", this::saveMsgConfig);
        api.put("/api/Basic/Setting/setSetting", this::setSetting);
        api.put("/api/Truck/Batch/getFieldSettings", req -> of("field_settings", fieldSettings(req).get(req.str("type"))));
        api.put("/api/Truck/Batch/setFieldSettings", this::setFieldSettings);
        api.put("/api/Login/Account/feedback", this::feedback);
        api.put("/api/Table/Search/report", this::report);
        api.put("/api/Table/Search/customerList", this::customerList);
        api.put("/api/Table/Search/corBiList", this::corBiList);
        api.put("/api/Table/Search/getCorOrgList", this::corOrgList);
        api.put("/api/Table/Search/corBiInfo", this::corBiInfo);
        api.put("/api/Table/Search/corBiAnalyse", this::corBiAnalyse);
        api.put("/api/Table/Search/payRecApp", this::payRec);
        api.put("/api/Table/Search/payRecListApp", this::payRecList);
        api.put("/api/Table/Search/perCorBiAnalyse", this::perCorBiAnalyse);
    }

    private static JsonObject company(Req req) {
        JsonObject com = req.store().find("companies", "id", str(req.staff(), "company_id"));
        if (com == null) {
            throw new ApiError(1030, "公司不存在");
        }
        return com;
    }

    private static JsonObject settings(Req req) {
        JsonObject com = company(req);
        if (!com.has("setting") || !com.get("setting").isJsonObject()) {
            com.add("setting", new JsonObject());
        }
        return com.getAsJsonObject("setting");
    }

    private static String me(Store.Session s) {
        return s.staff != null ? "staff:" + str(s.staff, "id") : "account:" + str(s.account, "id");
    }

    /** The session's messages of the chat types in type_list, newest first, older than mid, at most count; shown ones become read. */
    private Object chatDetail(Req req) {
        Store.Session s = req.session();
        String me = me(s);
        String companyId = s.staff != null ? str(s.staff, "company_id") : "";
        composeDailyReports(req, companyId);
        JsonArray types = array(req.json(), "type_list");
        String mid = req.str("mid");
        int count = req.str("count").isEmpty() ? 20 : Integer.parseInt(req.str("count"));
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject m : req.store().rows("messages")) {
            String to = str(m, "to");
            boolean forMe = to.isEmpty() ? !companyId.isEmpty() && companyId.equals(str(m, "company_id")) : to.equals(me);
            if (forMe && contains(types, str(m, "chat_type"))) {
                mine.add(m);
            }
        }
        mine.sort((a, b) -> str(b, "message_time").compareTo(str(a, "message_time")));
        JsonArray out = new JsonArray();
        boolean after = mid.isEmpty();
        for (JsonObject m : mine) {
            if (!after) {
                after = mid.equals(str(m, "message_id"));
                continue;
            }
            if (out.size() >= count) {
                break;
            }
            JsonArray readBy = array(m, "read_by");
            if (!contains(readBy, me)) {
                readBy.add(me);
                m.add("read_by", readBy);
            }
            out.add(of("message_id", str(m, "message_id"), "message_type", m.get("message_type"),
                    "message_time", str(m, "message_time"), "message_alert", str(m, "message_alert"),
                    "message", m.has("message") ? m.get("message") : m.get("content"), "url", str(m, "url")));
        }
        return out;
    }

    /** Income and warnings from the company's waybills (orders) billed on message_time's day, and its departures. */
    private Object dailyReport(Req req) {
        JsonObject com = company(req);
        String day = day(req);
        if (day.isEmpty()) {
            throw new ApiError(1031, "请选择日期");
        }
        double price = 0, coDelivery = 0, back = 0, weight = 0, volume = 0;
        int orders = 0;
        for (JsonObject o : req.store().where("orders", "company_id", str(com, "id"))) {
            if (str(o, "billing_date").startsWith(day)) {
                orders++;
                price += num(o, "actual_price", "total_price");
                coDelivery += num(o, "co_delivery");
                back += num(o, "rebate", "back_price");
                weight += goods(o, "weight");
                volume += goods(o, "volume");
            }
        }
        JsonObject base = departures(req, com, day);
        return of("income", of("actual_price", price, "order_count", String.valueOf(orders), "co_delivery", coDelivery,
                        "income_price", price - back, "back_price", back, "weight", weight, "volume", volume),
                "warn", of("total_warn_cnt", "0", "trans_overrun_warn_cnt", "0", "load_rate_warn_cnt", "0",
                        "profit_rate_warn_cnt", "0", "order_warn_cnt", "0"),
                "base", of("car_start_count", str(base, "car_start_count"), "total_per_profit", str(base, "total_profit"),
                        "average_car_profit_rate", str(base, "average_profit")));
    }

    /** message_time's day: the list passes the message's time, the date picker a day. */
    private static String day(Req req) {
        String t = req.str("message_time");
        return t.length() > 10 ? t.substring(0, 10) : t;
    }

    private Object carStartDetail(Req req) {
        String day = day(req);
        JsonObject base = departures(req, company(req), day);
        return of("car_start_count", str(base, "car_start_count"), "min_profit", str(base, "min_profit"),
                "max_profit", str(base, "max_profit"), "average_profit", str(base, "average_profit"));
    }

    /** Departed batches of the day: count and profit (freight income less truck cost) per batch. */
    private static JsonObject departures(Req req, JsonObject com, String day) {
        int n = 0;
        double total = 0, min = 0, max = 0;
        for (JsonObject b : departed(req, str(com, "id"))) {
            if (!str(b, "depart_time").startsWith(day) || day.isEmpty()) {
                continue;
            }
            double profit = num(b, "income") - num(b, "truck_cost");
            min = n == 0 ? profit : Math.min(min, profit);
            max = n == 0 ? profit : Math.max(max, profit);
            total += profit;
            n++;
        }
        return of("car_start_count", String.valueOf(n), "total_profit", String.format("%.2f", total),
                "min_profit", String.format("%.2f", min), "max_profit", String.format("%.2f", max),
                "average_profit", String.format("%.2f", n == 0 ? 0 : total / n));
    }

    /**
     * The company's departures: the seeded ones and its vehicle batches departed in the app, whose
     * income is the freight of the waybills they carry and pieces, weight and volume theirs added up
     * (the load form sends no truck cost).
     */
    private static List<JsonObject> departed(Req req, String companyId) {
        List<JsonObject> out = new ArrayList<>(req.store().where("car_departures", "company_id", companyId));
        for (JsonObject b : req.store().where("batches", "company_id", companyId)) {
            if (!str(b, "truck_t").isEmpty() && !"delivery".equals(str(b, "type"))) {
                double[] sum = new double[3];
                for (String id : WarehouseRoutes.strings(b, "od_link_ids")) {
                    JsonObject o = WarehouseRoutes.byLink(req.store(), id);
                    for (int i = 0; i < sum.length && o != null; i++) {
                        sum[i] += Double.parseDouble(WarehouseRoutes.goods(o, new String[]{"num", "weight", "volume"}[i]));
                    }
                }
                out.add(of("depart_time", str(b, "truck_t"), "income", MoneyRoutes.fare(req, b).toPlainString(), "truck_cost", "0",
                        "batch_num", str(b, "car_batch"), "od_link_id", str(b, "b_link_id"), "num", sum[0], "weight", sum[1], "volume", sum[2]));
            }
        }
        return out;
    }

    /**
     * Composes the company's daily-report messages (chat type 0, message type 2): one per day on
     * which it billed waybills or departed vehicles, its message the day's figures as the app reads
     * them (order_count, truck_count, total_price, weight, company_name).
     */
    static void composeDailyReports(Req req, String companyId) {
        JsonObject com = req.store().find("companies", "id", companyId);
        if (com == null) {
            return;
        }
        List<String> times = new ArrayList<>();
        for (JsonObject o : req.store().where("orders", "company_id", companyId)) {
            times.add(str(o, "billing_date"));
        }
        for (JsonObject b : departed(req, companyId)) {
            times.add(str(b, "depart_time"));
        }
        TreeMap<String, String> latest = new TreeMap<>();
        for (String time : times) {
            if (time.length() >= 10) {
                latest.merge(time.substring(0, 10), time.length() > 10 ? time : time + " 00:00:00",
                        (a, b) -> a.compareTo(b) >= 0 ? a : b);
            }
        }
        for (Map.Entry<String, String> day : latest.entrySet()) {
            int orders = 0;
            double price = 0, weight = 0;
            for (JsonObject o : req.store().where("orders", "company_id", companyId)) {
                if (str(o, "billing_date").startsWith(day.getKey())) {
                    orders++;
                    price += num(o, "actual_price", "total_price");
                    weight += goods(o, "weight");
                }
            }
            String trucks = str(departures(req, com, day.getKey()), "car_start_count");
            String alert = String.format("开单%d票，运费合计%.2f元，发车%s次", orders, price, trucks);
            String id = "daily-" + companyId + "-" + day.getKey();
            JsonObject m = req.store().find("messages", "message_id", id);
            if (m == null) {
                m = req.store().insert("messages", of("message_id", id, "company_id", companyId, "to", "", "chat_type", 0,
                        "message_type", 2, "read_by", new JsonArray()));
            }
            m.addProperty("message_time", day.getValue());
            m.addProperty("message_alert", alert);
            m.add("message", of("order_count", String.valueOf(orders), "truck_count", trucks, "total_price", price,
                    "weight", String.format("%.2f", weight), "company_name", str(com, "short_name"), "alert", alert,
                    "message_time", day.getKey()));
        }
    }

    /** req: the message type ids to push, comma separated. */
    private Object saveConfig(Req req) {
        String mids = req.param("req");
        settings(req).add("msg_push", of("value", mids));
        return new JsonObject();
    }

    /** The user's point (start) and the other points of the company for an in-transit warning route. */
    private Object listPoints(Req req) {
        JsonObject com = company(req);
        JsonArray to = new JsonArray();
        for (JsonObject c : req.store().where("companies", "group_id", str(com, "group_id"))) {
            if (!str(c, "id").equals(str(com, "id"))) {
                to.add(of("company_id", str(c, "id"), "company_name", str(c, "short_name")));
            }
        }
        return of("start", of("company_id", str(com, "id"), "company_name", str(com, "short_name")), "to", to);
    }

    /** The notice setting groups of one message type, with this user's saved values over the seeded defaults. */
    private Object msgConfig(Req req) {
        String type = req.str("type");
        JsonElement groups = req.store().object("msg_settings").get(type);
        if (groups == null) {
            throw new ApiError(1035, "未知的消息类型");
        }
        JsonObject saved = req.session().owner().has("msg_config") ? req.session().owner().getAsJsonObject("msg_config") : new JsonObject();
        JsonObject mine = saved.has(type) ? saved.getAsJsonObject(type) : new JsonObject();
        JsonArray out = groups.deepCopy().getAsJsonArray();
        for (JsonElement g : out) {
            for (JsonElement i : array(g.getAsJsonObject(), "items")) {
                JsonObject item = i.getAsJsonObject();
                String key = str(item, "key");
                if (mine.has(key) && "sound".equals(key)) {
                    item.add("select", of("type", mine.get(key), "audio", ""));
                } else if (mine.has(key)) {
                    item.add("value", mine.get(key));
                }
            }
        }
        return out;
    }

    /** req {"type": t, "config": {key: value}}: kept per user and type, read back by getMsgConfig. */
    private Object saveMsgConfig(Req req) {
        String type = req.str("type");
        if (req.store().object("msg_settings").get(type) == null) {
            throw new ApiError(1035, "未知的消息类型");
        }
        JsonObject owner = req.session().owner();
        if (!owner.has("msg_config")) {
            owner.add("msg_config", new JsonObject());
        }
        JsonElement config = req.json().get("config");
        owner.getAsJsonObject("msg_config").add(type, config != null && config.isJsonObject() ? config : new JsonObject());
        return new JsonObject();
    }

    /** req {key: value or {"value": v}}: each key becomes the company's setting, read back by getSetting. */
    private Object setSetting(Req req) {
        JsonObject in = req.json();
        if (in.size() == 0) {
            throw new ApiError(1032, "设置项不能为空");
        }
        JsonObject settings = settings(req);
        for (Map.Entry<String, JsonElement> e : in.entrySet()) {
            JsonElement kept = settings.get(e.getKey());
            if ("setting_items".equals(e.getKey()) && kept != null && kept.isJsonObject() && e.getValue().isJsonObject()) {
                // Items saved before (other lists, print settings) stay; the ones sent replace theirs.
                e.getValue().getAsJsonObject().entrySet().forEach(i -> kept.getAsJsonObject().add(i.getKey(), i.getValue()));
                continue;
            }
            settings.add(e.getKey(), e.getValue().isJsonObject() ? e.getValue() : of("value", e.getValue()));
        }
        JsonElement items = in.get("setting_items");
        if ("psn".equals(req.str("type")) && items != null && items.isJsonObject()) {
            // Personal items are also kept for this user, read back by getSetting "psn_setting".
            JsonObject owner = req.session().owner();
            if (!owner.has("psn_setting")) {
                owner.add("psn_setting", new JsonObject());
            }
            items.getAsJsonObject().entrySet().forEach(i -> owner.getAsJsonObject("psn_setting").add(i.getKey(), i.getValue()));
        }
        return new JsonObject();
    }

    /**
     * Basic/Setting/getSetting "order_setting": the seeded create-order lists with what the company
     * saved through setSetting ({key: {__meta: item}}) in their place; who may edit (can_op) stays the seed's.
     */
    static JsonObject orderSetting(Req req) {
        JsonObject out = req.store().object("order_setting").deepCopy();
        JsonElement saved = settings(req).get("setting_items");
        if (saved != null && saved.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : saved.getAsJsonObject().entrySet()) {
                JsonElement meta = e.getValue().isJsonObject() ? e.getValue().getAsJsonObject().get("__meta") : null;
                if (meta != null && meta.isJsonObject() && out.has(e.getKey())) {
                    JsonObject item = meta.getAsJsonObject().deepCopy();
                    item.add("can_op", out.getAsJsonObject(e.getKey()).get("can_op"));
                    out.add(e.getKey(), item);
                }
            }
        }
        return out;
    }

    /** The scan list's field settings kept per page type; a type not yet saved starts from the seed's default. */
    private static JsonObject fieldSettings(Req req) {
        JsonObject all = req.store().object("scan_field_settings");
        String type = req.str("type");
        if (!all.has(type)) {
            all.add(type, all.getAsJsonObject("default").deepCopy());
        }
        return all;
    }

    private Object setFieldSettings(Req req) {
        JsonElement in = req.json().get("field_settings");
        if (in == null || !in.isJsonObject()) {
            throw new ApiError(1033, "字段设置不能为空");
        }
        fieldSettings(req).add(req.str("type"), in);
        return of("field_settings", in);
    }

    /** Keeps the text, contact phone and image paths; an empty text is refused. */
    private Object feedback(Req req) {
        String text = req.str("feedback");
        if (text.isEmpty()) {
            throw new ApiError(1033, "请填写反馈内容");
        }
        Store.Session s = req.session();
        req.store().insert("feedback", of("from", me(s), "feedback", text, "telephone", req.str("telephone"),
                "photo", array(req.json(), "photo")));
        return new JsonObject();
    }

    /** The seeded report of template tpl (bi_reports), with this company's name; unknown templates are refused. */
    private Object report(Req req) {
        if ("tr_bi_r".equals(req.str("tab"))) {
            return vehicleReport(req);
        }
        if ("turnover_bi_r".equals(req.str("tab")) || "profit_bi_r".equals(req.str("tab"))) {
            return incomeReport(req);
        }
        if ("cargo_volume".equals(req.str("tab"))) {
            return volumeReport(req);
        }
        if (req.str("tab").startsWith("app_tr_card")) {
            return of("data", card(req));
        }
        String tpl = req.param("tpl").isEmpty() ? req.str("tpl", "type") : req.param("tpl");
        JsonElement report = req.store().object("bi_reports").get(tpl);
        if (report == null) {
            throw new ApiError(1034, "报表不存在");
        }
        JsonObject out = report.deepCopy().getAsJsonObject();
        out.addProperty("company_name", str(company(req), "company_name"));
        return out;
    }

    /**
     * The company's departures between start_date and end_date (compared at their length: a day, a
     * month or a timestamp): "total" per day (per month with date_divide "month"), newest first, with
     * trucks, truck cost, weight, volume and profit per truck; "detail" the company's trucks.
     */
    private Object vehicleReport(Req req) {
        JsonObject com = company(req);
        String from = req.str("start_date"), to = req.str("end_date");
        boolean month = "month".equals(req.str("date_divide"));
        TreeMap<String, double[]> sums = new TreeMap<>(Comparator.reverseOrder());
        int trucks = 0;
        for (JsonObject b : departed(req, str(com, "id"))) {
            String key = period(str(b, "depart_time"), from, to, month);
            if (key == null) {
                continue;
            }
            double[] sum = sums.computeIfAbsent(key, k -> new double[5]);
            sum[0]++;
            sum[1] += num(b, "truck_cost");
            sum[2] += num(b, "income") - num(b, "truck_cost");
            sum[3] += num(b, "weight");
            sum[4] += num(b, "volume");
            trucks++;
        }
        String content = req.str("data_content");
        JsonArray list = new JsonArray();
        if ("detail".equals(content)) {
            list.add(of("id", str(com, "id"), "name", str(com, "short_name"), "tr_num", String.valueOf(trucks)));
        } else {
            for (Map.Entry<String, double[]> e : sums.entrySet()) {
                double[] sum = e.getValue();
                list.add(of("billing_time", e.getKey(), "billing_month", e.getKey().substring(0, 7), "tr_num", (int) sum[0],
                        "Batch|b_tr_trans_f", String.format("%.2f", sum[1]), "Batch|b_profit", String.format("%.2f", sum[2] / sum[0]),
                        "Order|g_weight", String.format("%.2f", sum[3]), "Order|g_volume", String.format("%.2f", sum[4])));
            }
        }
        JsonArray orgs = new JsonArray();
        orgs.add(of("id", str(com, "id"), "name", str(com, "short_name")));
        return of("data", of("tab", "tr_bi_r", "data_content", content, "list", list, "org_list", orgs));
    }

    /** t's day (month) when t lies between from and to, compared at the shorter length; else null. */
    private static String period(String t, String from, String to, boolean month) {
        if (t.isEmpty() || from.isEmpty() || cut(t, from).compareTo(cut(from, t)) < 0 || cut(t, to).compareTo(cut(to, t)) > 0) {
            return null;
        }
        return t.substring(0, Math.min(t.length(), month ? 7 : 10));
    }

    /** a, no longer than b. */
    private static String cut(String a, String b) {
        return a.substring(0, Math.min(a.length(), b.length()));
    }

    /**
     * Turnover and profit between start_date and end_date: per day (month) the company's waybill
     * income ("total"), less its departures' truck cost for the profit (the formula the profit card
     * shows) and the sums of each pay mode (the turnover's pie); "detail" the company's sums.
     */
    private Object incomeReport(Req req) {
        String[] pays = {"pay_billing", "pay_arrival", "pay_receipt", "pay_credit", "pay_monthly", "pay_co_delivery", "pay_owed"};
        JsonObject com = company(req);
        String from = req.str("start_date"), to = req.str("end_date");
        boolean month = "month".equals(req.str("date_divide"));
        TreeMap<String, double[]> sums = new TreeMap<>(Comparator.reverseOrder());
        for (JsonObject o : req.store().where("orders", "company_id", str(com, "id"))) {
            String key = period(str(o, "billing_date"), from, to, month);
            if (key != null) {
                double[] sum = sums.computeIfAbsent(key, k -> new double[2 + pays.length]);
                sum[0] += num(o, "actual_price", "total_price");
                for (int i = 0; i < pays.length; i++) {
                    sum[2 + i] += num(o, pays[i]);
                }
            }
        }
        for (JsonObject b : departed(req, str(com, "id"))) {
            String key = period(str(b, "depart_time"), from, to, month);
            if (key != null) {
                sums.computeIfAbsent(key, k -> new double[2 + pays.length])[1] += num(b, "truck_cost");
            }
        }
        double income = 0, cost = 0;
        JsonArray list = new JsonArray();
        for (Map.Entry<String, double[]> e : sums.entrySet()) {
            double[] sum = e.getValue();
            income += sum[0];
            cost += sum[1];
            JsonObject row = of("billing_time", e.getKey(), "billing_month", e.getKey().substring(0, 7), "Order|main_bus_income", sum[0],
                    "Order|actual_price", sum[0], "Order|daily_income", sum[0], "Order|daily_expend", sum[1],
                    "Order|main_bus_expend", sum[1], "Order|profit", sum[0] - sum[1]);
            for (int i = 0; i < pays.length; i++) {
                row.addProperty("Order|" + pays[i], sum[2 + i]);
            }
            list.add(row);
        }
        String content = req.str("data_content");
        if ("detail".equals(content)) {
            list = new JsonArray();
            list.add(of("id", str(com, "id"), "name", str(com, "short_name"), "Order|main_bus_income", String.format("%.2f", income),
                    "Order|actual_price", String.format("%.2f", income), "Order|profit", String.format("%.2f", income - cost)));
        }
        JsonArray orgs = new JsonArray();
        orgs.add(of("id", str(com, "id"), "name", str(com, "short_name")));
        JsonArray formula = new JsonArray();
        formula.add(of("itemList", JsonParser.parseString("[\"main_bus_income\"]"), "operator", "add"));
        formula.add(of("itemList", JsonParser.parseString("[\"main_bus_expend\"]"), "operator", "minus"));
        return of("data", of("tab", req.str("tab"), "data_content", content, "list", list, "org_list", orgs,
                "formula", of("formulaDt", formula)));
    }

    private static final String[] CARD = {"order_num", "o_n", "o_total_price", "o_actual_price", "o_volume", "o_weight",
            "b_count", "b_n", "b_volume", "b_weight", "b_tr_trans_f_total"};

    /** The operation card (summary, and the root of the detail tree): the company's waybills and departures today and this month, weights in tons. */
    private static JsonObject card(Req req) {
        JsonObject com = company(req);
        JsonObject card = of("id", str(com, "id"), "name", str(com, "short_name"), "company_id", str(com, "id"), "has_child", "0",
                "children", new JsonArray());
        String day = LocalDate.now().toString();
        double[] today = cardSums(req, com, day), month = cardSums(req, com, day.substring(0, 7));
        for (int i = 0; i < CARD.length; i++) {
            String format = i == 0 || i == 1 || i == 6 || i == 7 ? "%.0f" : "%.2f";
            card.addProperty(CARD[i], String.format(format, today[i]));
            card.addProperty("m_" + CARD[i], String.format(format, month[i]));
        }
        return card;
    }

    private static double[] cardSums(Req req, JsonObject com, String when) {
        double[] sum = new double[CARD.length];
        for (JsonObject o : req.store().where("orders", "company_id", str(com, "id"))) {
            if (str(o, "billing_date").startsWith(when)) {
                double[] v = {1, goods(o, "num"), num(o, "total_price"), num(o, "actual_price", "total_price"),
                        goods(o, "volume"), goods(o, "weight") / 1000};
                for (int i = 0; i < v.length; i++) {
                    sum[i] += v[i];
                }
            }
        }
        for (JsonObject b : departed(req, str(com, "id"))) {
            if (str(b, "depart_time").startsWith(when)) {
                double[] v = {1, num(b, "num"), num(b, "volume"), num(b, "weight") / 1000, num(b, "truck_cost")};
                for (int i = 0; i < v.length; i++) {
                    sum[6 + i] += v[i];
                }
            }
        }
        return sum;
    }

    /** The waybill amounts that the cargo volume sums, under the names of its rows. */
    private static final String[] VOLUME_SUMS = {"total_price", "co_delivery", "cashreturn", "discount", "pay_co_delivery",
            "pay_credit", "pay_owed", "pay_monthly", "pay_receipt"};

    /**
     * Cargo volume: the company's waybills billed within the filter's billing_date bounds, summed
     * (pieces, weight, volume and the amounts of VOLUME_SUMS), below the total per route (start
     * city → arrival city) when route_dimension is "1", and per day or month when date_dimension asks for it.
     */
    private Object volumeReport(Req req) {
        JsonObject com = company(req);
        JsonArray bounds = req.json().getAsJsonObject("filter").getAsJsonArray("billing_date");
        String from = bounds.get(0).getAsJsonArray().get(1).getAsString(), to = bounds.get(1).getAsJsonArray().get(1).getAsString();
        String unit = req.str("date_dimension");
        boolean dated = "day".equals(unit) || "month".equals(unit), routed = "1".equals(req.str("route_dimension"));
        TreeMap<String, double[]> sums = new TreeMap<>();
        double[] total = new double[3 + VOLUME_SUMS.length];
        for (JsonObject o : req.store().where("orders", "company_id", str(com, "id"))) {
            String period = period(str(o, "billing_date"), from, to, "month".equals(unit));
            if (period == null) {
                continue;
            }
            String key = (routed ? OrderRoutes.city(o, "start_info") + "→" + OrderRoutes.city(o, "arr_info") : "") + "|" + (dated ? period : "");
            double[] sum = sums.computeIfAbsent(key, k -> new double[total.length]);
            for (int i = 0; i < total.length; i++) {
                double v = i < 3 ? goods(o, new String[]{"num", "weight", "volume"}[i]) : num(o, VOLUME_SUMS[i - 3]);
                sum[i] += v;
                total[i] += v;
            }
        }
        JsonArray rows = new JsonArray();
        if (dated || routed) {
            for (Map.Entry<String, double[]> e : sums.entrySet()) {
                String[] key = e.getKey().split("\\|", -1);
                JsonObject row = volumeRow(str(com, "id") + e.getKey(), key[1].isEmpty() ? key[0] : key[1], str(com, "id"), e.getValue());
                row.addProperty("route", key[0]);
                row.addProperty("day".equals(unit) ? "billing_day" : "billing_month", key[1]);
                rows.add(row);
            }
        }
        JsonObject all = volumeRow(str(com, "id"), str(com, "short_name"), str(com, "id"), total);
        all.add("children", rows);
        JsonArray data = new JsonArray();
        data.add(all);
        return of("data", data);
    }

    private static JsonObject volumeRow(String id, String name, String comId, double[] sum) {
        JsonObject row = of("id", id, "name", name, "com_id", comId, "Order|g_n", String.format("%.0f", sum[0]),
                "Order|g_weight", String.format("%.2f", sum[1]), "Order|g_volume", String.format("%.2f", sum[2]));
        for (int i = 0; i < VOLUME_SUMS.length; i++) {
            row.addProperty("pay_monthly".equals(VOLUME_SUMS[i]) ? "pay_monthly" : "Order|" + VOLUME_SUMS[i], String.format("%.2f", sum[3 + i]));
        }
        // owed, monthly and receipt together; cash returned and discount together
        row.addProperty("owed_monthly_receipt", String.format("%.2f", sum[9] + sum[10] + sum[11]));
        row.addProperty("cashreturn_discount", String.format("%.2f", sum[5] + sum[6]));
        return row;
    }

    /** A waybill's amounts to collect: from the consignor (all but what is paid on arrival) and from the consignee. */
    private static double[] owed(JsonObject o) {
        double arrival = num(o, "pay_arrival");
        return new double[]{num(o, "total_price") - arrival, arrival};
    }

    /**
     * Receivables and payables between start_date and end_date: per day (month) the net amount
     * (org_info); with a check_date, the range's consignor and consignee receivables and the truck
     * cost owed to carriers.
     */
    private Object payRec(Req req) {
        JsonObject com = corCompany(req);
        String from = req.str("start_date"), to = req.str("end_date");
        boolean month = "month".equals(req.str("date_divide"));
        TreeMap<String, Double> net = new TreeMap<>(Comparator.reverseOrder());
        double[] sum = new double[3];
        for (JsonObject o : req.store().where("orders", "company_id", str(com, "id"))) {
            String key = period(str(o, "billing_date"), from, to, month);
            if (key != null) {
                double[] owed = owed(o);
                net.merge(key, owed[0] + owed[1], Double::sum);
                sum[0] += owed[0];
                sum[1] += owed[1];
            }
        }
        for (JsonObject b : departed(req, str(com, "id"))) {
            String key = period(str(b, "depart_time"), from, to, month);
            if (key != null) {
                net.merge(key, -num(b, "truck_cost"), Double::sum);
                sum[2] -= num(b, "truck_cost");
            }
        }
        JsonArray days = new JsonArray();
        net.forEach((day, amount) -> days.add(of("date", day, "count", String.format("%.2f", amount), "start", day, "end", day)));
        JsonArray orgs = new JsonArray();
        orgs.add(of("id", str(com, "id"), "name", str(com, "short_name")));
        return of("org_info", days, "org_list", orgs, "total", of("receipt", sum[0] + sum[1], "payment", sum[2]),
                "list", of("consignor", sum[0], "consignee", sum[1], "partner", sum[2]));
    }

    /**
     * The statement behind a receivable: per consignor, consignee or carrier (type) their waybills'
     * (departures') amounts in query.billing_date; "_detail" types list one party's waybills.
     */
    private Object payRecList(Req req) {
        JsonObject query = req.json().has("query") ? req.json().getAsJsonObject("query") : new JsonObject();
        String type = req.str("type");
        String party = type.replace("_detail", "");
        JsonArray bounds = query.has("billing_date") ? query.getAsJsonArray("billing_date") : null;
        String from = bounds == null ? "0" : bounds.get(0).getAsJsonArray().get(1).getAsString();
        String to = bounds == null ? "9" : bounds.get(1).getAsJsonArray().get(1).getAsString();
        boolean carrier = "partner".equals(party);
        String idKey = carrier ? "batch_num" : "consignee".equals(party) ? "cee_name" : "cor_name";
        String id = Store.str(query, carrier ? "trans_dn_carrier_id" : "consignee".equals(party) ? "cee_id" : "cor_id");
        Map<String, double[]> perParty = new TreeMap<>();
        JsonArray rows = new JsonArray();
        String company = str(corCompany(req), "id");
        for (JsonObject o : carrier ? departed(req, company) : req.store().where("orders", "company_id", company)) {
            String when = str(o, carrier ? "depart_time" : "billing_date");
            double amount = carrier ? -num(o, "truck_cost") : owed(o)["consignee".equals(party) ? 1 : 0];
            if (period(when, from, to, false) == null || amount == 0 || !id.isEmpty() && !id.equals(str(o, idKey))) {
                continue;
            }
            double[] sum = perParty.computeIfAbsent(str(o, idKey), k -> new double[2]);
            sum[0] += amount;
            sum[1]++;
            rows.add(of("od_link_id", str(o, "od_link_id"), "billing_date", when, "order_num", str(o, carrier ? "batch_num" : "order_num"),
                    "cu_total", amount, "order_fee", amount, "settle_todo", amount, "ac_settle_todo", amount));
        }
        if (type.endsWith("_detail")) {
            return of("data", of("list", rows));
        }
        JsonArray list = new JsonArray();
        double total = 0;
        int count = 0;
        for (Map.Entry<String, double[]> e : perParty.entrySet()) {
            list.add(of("id", e.getKey(), "name", e.getKey(), "order_fee", e.getValue()[0], "num", (int) e.getValue()[1],
                    "settle_todo", e.getValue()[0], "ac_settle_todo", e.getValue()[0], "cu_total", e.getValue()[0]));
            total += e.getValue()[0];
            count += (int) e.getValue()[1];
        }
        JsonArray totals = new JsonArray();
        totals.add(of("cu_total", total, "settle_done", 0, "receipt_total", total, "num", count));
        return of("data", of("total", totals, "list", list));
    }

    /** Company customers (those marked with a "tab" only under that tab, cor or cee), name/telephone/phone query, paged: {"data": [...]}. */
    private Object customerList(Req req) {
        JsonObject com = company(req);
        String tab = req.str("tab");
        JsonObject query = req.json().has("query") && req.json().get("query").isJsonObject()
                ? req.json().getAsJsonObject("query") : new JsonObject();
        String text = str(query, "name");
        int page = Math.max(1, (int) num(req.json(), "page_num"));
        int size = num(req.json(), "page_size") > 0 ? (int) num(req.json(), "page_size") : 20;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : req.store().where("customers", "company_id", str(com, "id"))) {
            String side = str(c, "tab");
            if (!side.isEmpty() && !side.equals(tab)) {
                continue;
            }
            if (!text.isEmpty() && !str(c, "name").contains(text) && !str(c, "telephone").contains(text) && !str(c, "phone").contains(text)) {
                continue;
            }
            found.add(c);
        }
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            JsonObject c = found.get(i);
            data.add(of("id", str(c, "id"), "name", str(c, "name"), "phone", str(c, "phone"),
                    "telephone", str(c, "telephone"), "address", str(c, "address")));
        }
        return of("data", data, "total", found.size());
    }

    private static final String[][] COR_KINDS = {{"1", "月结客户"}, {"0", "现付客户"}};

    /** The filter choices of the customer list: the company (and its group's points) and the customer kinds. */
    private Object corOrgList(Req req) {
        JsonObject com = company(req);
        JsonArray orgs = new JsonArray();
        for (JsonObject c : req.store().rows("companies")) {
            if (str(c, "id").equals(str(com, "id")) || !str(com, "group_id").isEmpty() && str(com, "group_id").equals(str(c, "group_id"))) {
                orgs.add(of("id", str(c, "id"), "display", str(c, "short_name")));
            }
        }
        JsonArray kinds = new JsonArray();
        for (String[] kind : COR_KINDS) {
            kinds.add(of("id", kind[0], "display", kind[1]));
        }
        return of("data", of("cor_org_list", orgs, "cor_ct_info", kinds));
    }

    /**
     * The consignors of company_id (the caller's company for "-1"), of kind cor_rt_type ("-1" all), with
     * their waybills (by name or mobile): count, freight and days since the last one; type "cor_off"
     * keeps those who shipped before but not in the last 30 days. Paged: {"data": [...]}.
     */
    private Object corBiList(Req req) {
        JsonObject com = corCompany(req);
        String kind = req.str("cor_rt_type");
        boolean off = "cor_off".equals(req.str("type"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : req.store().where("customers", "company_id", str(com, "id"))) {
            String month = "1".equals(str(c, "is_month")) ? "1" : "0";
            if (!"cee".equals(str(c, "tab")) && (kind.isEmpty() || "-1".equals(kind) || kind.equals(month))) {
                JsonObject info = corInfo(req, com, c);
                if (!off || !str(info, "undelivery_day").isEmpty() && Integer.parseInt(str(info, "undelivery_day")) >= 30) {
                    found.add(info);
                }
            }
        }
        int page = Math.max(1, (int) num(req.json(), "page_num"));
        int size = num(req.json(), "page_size") > 0 ? (int) num(req.json(), "page_size") : 20;
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            data.add(found.get(i));
        }
        return of("data", data);
    }

    /** The company's waybills of consignor c (by name or mobile), newest first. */
    private static List<JsonObject> corOrders(Req req, JsonObject com, JsonObject c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : req.store().where("orders", "company_id", str(com, "id"))) {
            if (str(o, "cor_name").equals(str(c, "name")) || !str(c, "telephone").isEmpty() && str(o, "cor_mobile").equals(str(c, "telephone"))) {
                out.add(o);
            }
        }
        out.sort((a, b) -> str(b, "billing_date").compareTo(str(a, "billing_date")));
        return out;
    }

    /** Consignor c with its waybill count, freight (taken in, settled and not), last shipment and the days since it. */
    private static JsonObject corInfo(Req req, JsonObject com, JsonObject c) {
        List<JsonObject> orders = corOrders(req, com, c);
        double freight = 0;
        double in = 0, settled = 0;
        for (JsonObject o : orders) {
            freight += num(o, "total_price");
            // The fees taken in from it (MoneyRoutes.FEES), and those of them settled.
            for (String[] fee : MoneyRoutes.FEES) {
                if ("0".equals(fee[2])) {
                    in += num(o, fee[0]);
                    settled += array(o, "settled").contains(new com.google.gson.JsonPrimitive(fee[0])) ? num(o, fee[0]) : 0;
                }
            }
        }
        String last = orders.isEmpty() ? "" : str(orders.get(0), "billing_date");
        long idle = last.length() < 10 ? -1 : ChronoUnit.DAYS.between(LocalDate.parse(last.substring(0, 10)), LocalDate.now());
        // The average days between its waybills (first to last over the gaps), and the last one's day plus that.
        String first = orders.size() < 2 ? "" : str(orders.get(orders.size() - 1), "billing_date");
        long period = first.length() < 10 || last.length() < 10 ? -1
                : Math.round(ChronoUnit.DAYS.between(LocalDate.parse(first.substring(0, 10)), LocalDate.parse(last.substring(0, 10))) / (orders.size() - 1.0));
        return of("cor_id", str(c, "id"), "name", str(c, "name"), "telephone", str(c, "telephone"),
                "type", "1".equals(str(c, "is_month")) ? COR_KINDS[0][1] : COR_KINDS[1][1], "m_count", String.valueOf(orders.size()),
                "m_freight", String.format("%.2f", freight), "freight_unit", "元", "undelivery_day", idle < 0 ? "" : String.valueOf(idle),
                "last_deliver_time", last.length() == 10 ? last + " 00:00:00" : last, "delivery_period", period < 0 ? "" : String.valueOf(period),
                "forecast_time", period < 0 ? "" : LocalDate.parse(last.substring(0, 10)).plusDays(period) + " 00:00:00",
                "org_name", str(com, "short_name"), "create_time", str(c, "create_time"), "company_id", str(com, "id"),
                "in_out_freight", String.format("%.2f", in), "un_settle_freight", String.format("%.2f", in - settled),
                "settled_freight", String.format("%.2f", settled), "in_out_freight_unit", "元", "un_settle_freight_unit", "元", "settled_freight_unit", "元");
    }

    private static JsonObject consignor(Req req, JsonObject com) {
        JsonObject c = req.store().find("customers", "id", req.str("cor_id"));
        if (c == null || !str(c, "company_id").equals(str(com, "id"))) {
            throw new ApiError(1037, "客户不存在");
        }
        return c;
    }

    private JsonObject corCompany(Req req) {
        String comId = req.str("company_id");
        JsonObject com = comId.isEmpty() || "-1".equals(comId) ? company(req) : req.store().find("companies", "id", comId);
        if (com == null) {
            throw new ApiError(1036, "公司不存在");
        }
        return com;
    }

    /**
     * The CRM page: per day (month) between start_date and end_date how many consignors shipped,
     * newest first; the consignors by kind; and each consignor's summary.
     */
    private Object corBiAnalyse(Req req) {
        JsonObject com = corCompany(req);
        String from = req.str("start_date"), to = req.str("end_date");
        TreeMap<String, Set<String>> shippers = new TreeMap<>(Comparator.reverseOrder());
        for (JsonObject o : req.store().where("orders", "company_id", str(com, "id"))) {
            String key = period(str(o, "billing_date"), from, to, "month".equals(req.str("date_divide")));
            if (key != null) {
                shippers.computeIfAbsent(key, k -> new HashSet<>()).add(str(o, "cor_name"));
            }
        }
        JsonArray days = new JsonArray();
        shippers.forEach((day, names) -> days.add(of("date", day, "count", String.valueOf(names.size()), "start", day, "end", day)));
        int[] kinds = new int[COR_KINDS.length];
        JsonArray cors = new JsonArray();
        for (JsonObject c : req.store().where("customers", "company_id", str(com, "id"))) {
            if (!"cee".equals(str(c, "tab"))) {
                kinds["1".equals(str(c, "is_month")) ? 0 : 1]++;
                cors.add(corInfo(req, com, c));
            }
        }
        JsonArray types = new JsonArray();
        for (int i = 0; i < kinds.length; i++) {
            types.add(of("type", COR_KINDS[i][1], "count", String.valueOf(kinds[i])));
        }
        JsonArray orgs = new JsonArray();
        orgs.add(of("id", str(com, "id"), "name", str(com, "short_name")));
        return of("data", of("org_list", orgs, "org_info", days, "cor_type", types, "cor_list", cors));
    }

    private Object corBiInfo(Req req) {
        JsonObject com = corCompany(req);
        return of("data", corInfo(req, com, consignor(req, com)));
    }

    /** The consignor's freight per day (per month with date_divide "month") between start_date and end_date, newest first, and those waybills paged. */
    private Object perCorBiAnalyse(Req req) {
        JsonObject com = corCompany(req);
        JsonObject c = consignor(req, com);
        String from = req.str("start_date"), to = req.str("end_date");
        boolean month = "month".equals(req.str("date_divide"));
        TreeMap<String, Double> perDay = new TreeMap<>(Comparator.reverseOrder());
        List<JsonObject> inRange = new ArrayList<>();
        for (JsonObject o : corOrders(req, com, c)) {
            String day = str(o, "billing_date");
            if (day.compareTo(from.substring(0, Math.min(10, from.length()))) >= 0 && day.compareTo(to) <= 0) {
                inRange.add(o);
                perDay.merge(day.substring(0, Math.min(day.length(), month ? 7 : 10)), num(o, "total_price"), Double::sum);
            }
        }
        JsonArray analyse = new JsonArray();
        for (Map.Entry<String, Double> e : perDay.entrySet()) {
            String f = String.format("%.2f", e.getValue());
            analyse.add(of("date", e.getKey(), "origin_freight", f, "show_freight", f, "show_freight_unit", "元"));
        }
        int page = Math.max(1, (int) num(req.json(), "page_num"));
        int size = num(req.json(), "page_size") > 0 ? (int) num(req.json(), "page_size") : 20;
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(inRange.size(), page * size); i++) {
            JsonObject o = inRange.get(i);
            list.add(of("order_num", str(o, "order_num"), "billing_date", str(o, "billing_date"), "start", str(o, "start"), "arr", str(o, "arr"),
                    "cor_name", str(o, "cor_name"), "cee_name", str(o, "cee_name"), "total_price", str(o, "total_price"),
                    "g_name", str(o, "g_name"), "g_n", str(o, "g_n"), "g_weight", str(o, "g_weight"), "g_volume", str(o, "g_volume")));
        }
        return of("data", of("per_cor_analyse", analyse, "order_list", list));
    }

    /** The first of the keys that holds a number, else 0. */
    static double num(JsonObject o, String... keys) {
        for (String key : keys) {
            try {
                return Double.parseDouble(str(o, key));
            } catch (NumberFormatException ignored) {
            }
        }
        return 0;
    }

    /** A waybill's pieces, weight or volume: the sum over its goods lines, as the create screen sends them. */
    private static double goods(JsonObject o, String key) {
        return Double.parseDouble(OrderRoutes.goodsTotal(o, key));
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) {
            if (e.isJsonPrimitive() && value.equals(e.getAsString())) {
                return true;
            }
        }
        return false;
    }
}
