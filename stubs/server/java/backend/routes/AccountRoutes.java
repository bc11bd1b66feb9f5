// Stand-in for the app's backend: the start-up calls — staff and phone login, the SMS code and
// registration steps, logout, user and global info, the home function grid, the update check,
// settings, the chat list of the message tab, login suggestions, account switching and password reset,
// the contacts tab's colleagues, carriers, drivers and customers and their 添加 forms.
package backend.routes;

import backend.ApiError;
import backend.Req;
import backend.Routes;
import backend.Store;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.Map;

import static backend.Store.array;
import static backend.Store.of;
import static backend.Store.str;

public final class AccountRoutes implements Routes {

    /** Sessions reached by jumpAccount (they may jump back). */
    private final java.util.Set<String> jumped = new java.util.HashSet<>();

    @Override
    public void register(Map<String, Api> api) {
        api.put("/api/Login/Login/login", this::login);
        api.put("/api/Login/AccountLogin/getVerifyCode", this::verifyCode);
        api.put("/api/Login/AccountLogin/register", this::register);
        api.put("/api/Login/AccountLogin/login", this::phoneLogin);
        api.put("/api/Login/Login/logout", this::logout);
        api.put("/api/Login/Account/getUserInfo", this::userInfo);
        api.put("/api/Login/Account/checkAppGroup4Wh", this::warehouseCheck);
        api.put("/api/Login/Account/getAppShareInfo", req -> req.store().object("app").get("share"));
        api.put("/api/Login/Account/getHomeCfg", this::homeCfg);
        api.put("/api/Login/Account/uploadHomeCfg", this::uploadHomeCfg);
        api.put("/api/Login/Account/updateHomeType", this::updateHomeType);
        api.put("/api/Client/Login/checkAppUpdate", this::checkUpdate);
        api.put("/api/Basic/Index/globalInfo", this::globalInfo);
        api.put("/api/Basic/Setting/getSetting", this::setting);
        api.put("/api/Basic/Message/getChatList", this::chatList);
        api.put("/api/Basic/Org/userSug", this::userSug);
        api.put("/api/Table/Search/orgList", this::orgList);
        api.put("/api/Table/Search/carrierList", req -> contacts(req, "carriers", "carrier_name", "telephone"));
        api.put("/api/Table/Search/driverList", req -> contacts(req, "drivers", "name", "tel"));
        api.put("/api/Basic/Org/orgInfo", this::staffInfo);
        api.put("/api/Basic/Driver/driverInfo", req -> adding(req)
                ? of("driver_info", of("company_id", str(req.staff(), "company_id")), "enum", contactEnum(req, "company_id", "use_corp_type"))
                : of("driver_info", contact(req, "drivers", "dr_com_id"), "enum", of()));
        api.put("/api/Basic/Carrier/carrierInfo", req -> {
            if (adding(req)) {
                return of("carrier_info", of("master_pid", str(req.staff(), "company_id")), "enum", contactEnum(req, "master_pid", "use_corp_type", "pay_mode"));
            }
            JsonObject carrier = contact(req, "carriers", "carrier_id");
            carrier.add("phone1", carrier.get("telephone"));
            return of("carrier_info", carrier, "enum", contactEnum(req, "master_pid", "use_corp_type", "pay_mode"));
        });
        api.put("/api/Basic/Customer/customerInfo", req -> {
            if (adding(req)) {
                return of("customer_info", of("company_id", str(req.staff(), "company_id")), "enum", contactEnum(req, "type", "company_id", "use_corp_type", "pay_mode"));
            }
            // The store keeps a customer's mobile as telephone and landline as phone; the detail reads them the other way.
            JsonObject customer = contact(req, "customers", "customer_id");
            JsonElement mobile = customer.get("telephone");
            customer.add("telephone", customer.get("phone"));
            customer.add("phone", mobile);
            customer.add("address", of("province", str(customer, "province"), "city", str(customer, "city"),
                    "district", str(customer, "district"), "poi", str(customer, "address")));
            return of("customer_info", customer, "enum", of());
        });
        api.put("/api/Basic/Customer/customerOp", req -> {
            JsonObject customer = newContact(req, "customer_info");
            customer.addProperty("tab", req.str("type"));
            customer.addProperty("create_time", SignRoutes.now());
            customer.addProperty("is_month", array(customer, "pay_mode").contains(new JsonPrimitive("pay_monthly")) ? "1" : "0");
            return of("id", str(req.store().insert("customers", customer), "id"));
        });
        api.put("/api/Basic/Carrier/carrierOp", req -> {
            JsonObject carrier = newContact(req, "carrier_info");
            carrier.addProperty("is_month", array(carrier, "pay_mode").contains(new JsonPrimitive("pay_monthly")) ? "1" : "0");
            return of("id", str(req.store().insert("carriers", carrier), "id"));
        });
        api.put("/api/Basic/Driver/opDriver", req -> of("id", str(req.store().insert("drivers", newContact(req, "driver_info")), "id")));
        api.put("/api/Basic/Org/orgOp", req -> of("id", str(req.store().insert("staff", newContact(req, "org_info")), "id")));
        api.put("/api/Login/Login/switchAccount", this::switchAccount);
        api.put("/api/Login/Login/switchSelf", this::switchSelf);
        api.put("/api/Login/Login/jumpAccount", this::jumpAccount);
        api.put("/api/Login/Login/jumpSelf", this::jumpSelf);
        api.put("/api/Login/Login/modifyPwdCheck", this::modifyPwdCheck);
        api.put("/api/Login/Login/modifyPwd", this::modifyPwd);
        api.put("/api/Login/AccountLogin/modifyPassword", this::modifyPassword);
        api.put("/api/Login/Account/comSug", this::comSug);
        api.put("/api/Login/Account/selectCom", this::selectCom);
        api.put("/api/Login/Account/selectRole", this::selectRole);
        api.put("/api/Login/Account/bindTms", this::bindTms);
        api.put("/api/Login/Account/unbindTms", this::unbindTms);
        api.put("/api/Basic/Index/bindPhoneV2", this::bindPhone);
        api.put("/api/Login/Account/unbindPhone", this::unbindPhone);
    }

    /** Company (the group id typed as 企业ID, or a company id) + user name + md5 password; no company: by telephone. */
    private Object login(Req req) {
        String company = req.str("company_id", "com_id", "group_id");
        String user = req.str("user_name", "username", "account", "telephone");
        String password = req.str("password", "pwd");
        if (user.isEmpty() || password.isEmpty()) {
            throw new ApiError(1001, "请输入用户名和密码");
        }
        Store store = req.store();
        JsonObject staff = null;
        if (company.isEmpty()) {
            staff = store.find("staff", "telephone", user);
        } else {
            JsonObject com = store.find("companies", "group_id", company);
            com = com != null ? com : store.find("companies", "id", company);
            if (com == null) {
                throw new ApiError(1002, "企业ID不存在");
            }
            for (JsonObject s : store.where("staff", "company_id", str(com, "id"))) {
                if (user.equals(str(s, "user_name")) || user.equals(str(s, "telephone"))) {
                    staff = s;
                }
            }
        }
        if (staff == null || !password.equalsIgnoreCase(str(staff, "password"))) {
            throw new ApiError(1003, "用户名或密码错误");
        }
        return loginInfo(store, staff, req.login(staff, null).token);
    }

    /** What UserSessionStore.saveLoginInfo reads: user_info, company_info, ext_info. */
    private static JsonObject loginInfo(Store store, JsonObject staff, String token) {
        JsonObject com = company(store, staff);
        return of("token", token,
                "user_info", of("id", str(staff, "id"), "company_id", str(staff, "company_id"),
                        "telephone", str(staff, "telephone"), "name", str(staff, "name"),
                        "group_id", str(com, "group_id"), "department_id", str(staff, "department_id"),
                        "user_account", str(staff, "user_name"), "user_name", str(staff, "user_name")),
                "company_info", of("company_name", str(com, "company_name"), "short_name", str(com, "short_name"),
                        "telephone", str(com, "telephone"), "type", str(com, "type")),
                "ext_info", of("wallet", number(staff, "wallet"), "emp_acc", number(staff, "emp_acc"),
                        "device_seq_num", "", "waybill_creation", number(com, "waybill_creation")));
    }

    private Object verifyCode(Req req) {
        String phone = req.str("telephone", "mobile");
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError(1011, "手机号格式不正确");
        }
        String code = req.store().newSmsCode(phone);
        System.out.println("backend stand-in: SMS code for " + phone + " is " + code);
        return new JsonObject();
    }

    /** Step 1 checks the SMS code; step 2 sets the password (md5) and roles and logs the new account in. */
    private Object register(Req req) {
        Store store = req.store();
        String phone = req.str("telephone", "mobile");
        String code = req.str("verify_code", "code");
        if (code.isEmpty() || !code.equals(store.smsCode(phone))) {
            throw new ApiError(1012, "验证码错误");
        }
        if (store.find("phone_accounts", "telephone", phone) != null) {
            throw new ApiError(1013, "该手机号已注册，请直接登录");
        }
        if ("1".equals(req.str("step"))) {
            return new JsonObject();
        }
        String password = req.str("password");
        if (password.isEmpty()) {
            throw new ApiError(1014, "请设置密码");
        }
        if (!password.equals(req.str("repassword"))) {
            throw new ApiError(1015, "两次输入的密码不一致");
        }
        JsonArray roles = array(req.json(), "role");
        if (roles.size() == 0) {
            roles.add("1");
        }
        JsonObject account = store.insert("phone_accounts", of("telephone", phone, "password", password, "name", "",
                "role", roles, "bind_staff_id", ""));
        store.dropSmsCode(phone);
        return phoneInfo(store, account, req.login(null, account).token);
    }

    private Object phoneLogin(Req req) {
        Store store = req.store();
        String phone = req.str("telephone", "mobile", "phone", "account", "user_name");
        String password = req.str("password", "pwd");
        JsonObject account = store.find("phone_accounts", "telephone", phone);
        if (account == null || password.isEmpty() || !password.equalsIgnoreCase(str(account, "password"))) {
            throw new ApiError(1003, "手机号或密码错误");
        }
        return phoneInfo(store, account, req.login(boundStaff(store, account), account).token);
    }

    /** bind_tms is the bound company login's info, {} when the phone account has none. */
    private static JsonObject phoneInfo(Store store, JsonObject account, String token) {
        JsonObject staff = boundStaff(store, account);
        return of("token", token, "user_name", str(account, "name"), "telephone", str(account, "telephone"),
                "login_type", "user_account", "bind_tms", staff == null ? new JsonObject() : loginInfo(store, staff, token));
    }

    private Object logout(Req req) {
        req.logout();
        return new JsonObject();
    }

    /** The shape of model.entity.user.UserInfo. */
    private Object userInfo(Req req) {
        Store store = req.store();
        Store.Session s = req.session();
        JsonObject staff = s.staff;
        JsonObject account = s.account;
        JsonObject com = company(store, staff);
        JsonObject person = account != null ? account : staff;
        String name = str(person, "name").isEmpty() && staff != null ? str(staff, "name") : str(person, "name");
        return of("name", name, "user_name", str(staff, "user_name"), "telephone", str(person, "telephone"),
                "role", array(person, "role"), "login_type", account != null ? "user_account" : "user_tms",
                "group_id", com == null ? "0" : str(com, "group_id"), "platform_group_id", false,
                "balance", "0.00", "credit", "0", "cert_status", "0", "fence", store.object("fence"), "ws_server", store.object("ws_server"),
                "app_home_config", of("service_telephone", str(store.object("app"), "service_telephone")));
    }

    private Object warehouseCheck(Req req) {
        Store.Session s = req.sessionOrNull();
        JsonObject com = s == null ? null : company(req.store(), s.staff);
        return of("is_wh", com != null && "true".equals(str(com, "is_wh")));
    }

    /**
     * home_cfg as HeadFragment and AllFunctionActivity read it: a "home" group holding the user's
     * chosen functions, then the catalog groups. Permission "2" = usable, "1" = not granted (alert),
     * "3" = a phone account must first bind a company login. The app adds the "all" cell itself.
     */
    private Object homeCfg(Req req) {
        Store store = req.store();
        Store.Session s = req.session();
        JsonObject owner = s.owner();
        Map<String, JsonObject> catalog = new LinkedHashMap<>();
        JsonArray groups = new JsonArray();
        for (JsonElement g : array(store.root(), "functions")) {
            JsonArray nodes = new JsonArray();
            for (JsonElement n : array(g.getAsJsonObject(), "nodes")) {
                JsonObject item = item(n.getAsJsonObject(), s);
                catalog.put(str(item, "key"), item);
                nodes.add(item);
            }
            groups.add(of("key", str(g.getAsJsonObject(), "key"), "desc", str(g.getAsJsonObject(), "desc"), "nodes", nodes));
        }
        JsonArray home = new JsonArray();
        JsonArray keys = owner.has("home") ? array(owner, "home") : array(store.object("app"), "default_home");
        for (JsonElement key : keys) {
            if (catalog.containsKey(key.getAsString())) {
                home.add(catalog.get(key.getAsString()));
            }
        }
        JsonArray cfg = new JsonArray();
        cfg.add(of("key", "home", "desc", "首页", "nodes", home));
        cfg.addAll(groups);
        String type = str(owner, "home_type");
        return of("home_cfg", cfg, "home_type", type.isEmpty() ? "1" : type, "routers", new JsonObject(),
                "select_com", owner.has("select_com") ? owner.get("select_com") : "false", "ad_list", new JsonArray(),
                "ad_info", of("display", false), "start_page", of("display", false));
    }

    private static JsonObject item(JsonObject node, Store.Session s) {
        JsonObject item = node.deepCopy();
        String key = str(node, "key");
        String role = str(node, "role");
        String permission;
        String alert = "";
        if (s.staff != null) {
            JsonArray granted = array(s.staff, "functions");
            permission = contains(granted, "*") || contains(granted, key) ? "2" : "1";
            alert = "2".equals(permission) ? "" : "您暂无该功能权限，请联系管理员开通";
        } else if (!role.isEmpty() && contains(array(s.account, "role"), role)) {
            permission = "2";
        } else {
            permission = "3";
            alert = "请先绑定物流公司账号";
        }
        item.addProperty("show", "1");
        item.addProperty("permission", permission);
        item.addProperty("alert", alert);
        JsonArray children = new JsonArray();
        for (JsonElement child : array(node, "nodes")) {
            children.add(item(child.getAsJsonObject(), s));
        }
        item.add("nodes", children);
        return item;
    }

    /** req {"cfg": "{\"homeCfg\":[keys]}"} from UserApiImpl.uploadHomeCfg; keys not in a catalog group are dropped. */
    private Object uploadHomeCfg(Req req) {
        JsonObject owner = req.session().owner();
        JsonElement cfg = req.json().get("cfg");
        if (cfg != null && cfg.isJsonPrimitive()) {
            cfg = JsonParser.parseString(cfg.getAsString());
        }
        if (cfg == null || !cfg.isJsonObject()) {
            throw new ApiError(1020, "首页配置格式错误");
        }
        JsonArray known = new JsonArray();
        for (JsonElement g : array(req.store().root(), "functions")) {
            for (JsonElement n : array(g.getAsJsonObject(), "nodes")) {
                known.add(str(n.getAsJsonObject(), "key"));
            }
        }
        JsonArray home = new JsonArray();
        for (JsonElement key : array(cfg.getAsJsonObject(), "homeCfg")) {
            if (contains(known, key.getAsString()) && home.size() < 99 && !contains(home, key.getAsString())) {
                home.add(key.getAsString());
            }
        }
        owner.add("home", home);
        return new JsonObject();
    }

    private Object updateHomeType(Req req) {
        req.session().owner().addProperty("home_type", req.str("type"));
        return new JsonObject();
    }

    /** Compares the app's app_version_name with the store's latest_version: "N" no update, "Y" update. */
    private Object checkUpdate(Req req) {
        JsonObject app = req.store().object("app");
        String latest = str(app, "latest_version");
        String mine = req.str("app_version_name");
        boolean newer = !mine.isEmpty() && !"null".equals(mine) && compareVersions(latest, mine) > 0;
        return of("app_version_name", latest, "update_type", newer ? "Y" : "N",
                "update_desc", newer ? str(app, "update_desc") : "", "download_url", newer ? java.net.URI.create(req.host()).resolve(str(app, "download_url")).toString() : "");
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+");
        String[] y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) {
                return Long.compare(p, q);
            }
        }
        return 0;
    }

    /** The shape GlobalInfo.fromJson reads. */
    private Object globalInfo(Req req) {
        JsonObject staff = req.staff();
        JsonObject com = company(req.store(), staff);
        return of("permission", array(staff, "permission"), "approval_perm", array(staff, "approval_perm"),
                "setting", groupShared(req.store(), com, "setting"), "order_tp", groupShared(req.store(), com, "order_tp"),
                "ext_info", of("switch_info", of("is_switch", false, "is_jump", jumped.contains(req.session().token),
                                "jump_auth", jumped.contains(req.session().token) || contains(array(staff, "permission"), "switch_account")),
                        "logo_config", of("hide_cmm", false)),
                "company_info", of("has_cashier", str(com, "has_cashier")), "platform_group_id", false,
                "h5_uri_set", of("scan_pay", req.host() + "h5/scan_pay.html?order_ids=&page_type="), "finance_url", "", "cmm4cloud_url", "");
    }

    /** req {"setting_key": k} → {k: the company's setting, {"value": ""} when unset}; no key → all settings. */
    private Object setting(Req req) {
        JsonObject settings = groupShared(req.store(), company(req.store(), req.staff()), "setting").getAsJsonObject();
        String key = req.str("setting_key");
        if (key.isEmpty()) {
            return settings;
        }
        if ("order_setting".equals(key)) {
            return ReportRoutes.orderSetting(req);
        }
        if ("psn_setting".equals(key)) {
            return psnSetting(req);
        }
        if ("pda_settings".equals(key)) {
            // The scan screens' group: the count modes they allow (support_op_type), read at the top of the answer.
            return of("support_op_type", settings.has("support_op_type") ? settings.get("support_op_type") : of("value", ""));
        }
        JsonElement value = settings.has(key) ? settings.get(key) : of("value", "");
        // A setting kept as a page of the company's server (bill_scan_code: the scan-create decoding script) answers its text.
        JsonElement page = value.isJsonObject() ? req.store().object("pages").get(str(value.getAsJsonObject(), "page")) : null;
        return of(key, page == null ? value : of("value", page.getAsString()));
    }

    /**
     * getSetting "psn_setting" as SettingData reads it: co_def_val is what this user saved through setSetting
     * (type psn); the pay options and the lists to pick from are the create-order settings' own.
     */
    /** This user's personal defaults as the server keeps them: every item (delivery way among them) with what was saved over it. */
    static JsonObject psnDefaults(Req req) {
        JsonObject defaults = of("delivery_way", of("__meta", new JsonObject()));
        JsonElement saved = req.session().owner().get("psn_setting");
        if (saved != null) {
            saved.getAsJsonObject().entrySet().forEach(e -> defaults.add(e.getKey(), e.getValue().deepCopy()));
        }
        return defaults;
    }

    private static JsonObject psnSetting(Req req) {
        JsonObject co = req.store().object("co_setting_tpl").getAsJsonObject("co_setting");
        JsonObject ext = of("service_type_data", array(co.getAsJsonObject("service_type"), "selc_value"),
                "vip_delivery_data", array(co.getAsJsonObject("vip_delivery"), "selc_value"));
        for (String list : new String[]{"receipt_type_list", "transport_mode_list", "goods_name", "pkg_name", "optional_delivery_mode"}) {
            ext.add(list, of("__meta", co.get(list)));
        }
        return of("setting", of("co_def_val", psnDefaults(req),
                "optional_payment", of("__meta", co.get("optional_payment"))), "ext", ext);
    }

    /**
     * One row per seeded chat type with its newest message (daily reports composed first) and this user's unread count:
     * {"unread_count_total": "n", "list": [{chat_type, chat_title, alert, message_time, unread_count, chat_url}]}.
     */
    private Object chatList(Req req) {
        Store store = req.store();
        Store.Session s = req.session();
        String me = s.staff != null ? "staff:" + str(s.staff, "id") : "account:" + str(s.account, "id");
        String companyId = s.staff != null ? str(s.staff, "company_id") : "";
        ReportRoutes.composeDailyReports(req, companyId);
        JsonArray list = new JsonArray();
        int total = 0;
        for (JsonObject type : store.rows("chat_types")) {
            JsonObject newest = null;
            int unread = 0;
            for (JsonObject m : store.where("messages", "chat_type", str(type, "chat_type"))) {
                String to = str(m, "to");
                boolean mine = to.isEmpty() ? !companyId.isEmpty() && companyId.equals(str(m, "company_id")) : to.equals(me);
                if (!mine) {
                    continue;
                }
                if (!contains(array(m, "read_by"), me)) {
                    unread++;
                }
                if (newest == null || str(m, "message_time").compareTo(str(newest, "message_time")) > 0) {
                    newest = m;
                }
            }
            total += unread;
            list.add(of("chat_type", type.get("chat_type"), "chat_title", str(type, "chat_title"),
                    "alert", newest == null ? "暂无消息" : str(newest, "message_alert"),
                    "message_time", str(newest, "message_time"), "unread_count", String.valueOf(unread),
                    "chat_url", str(type, "chat_url")));
        }
        return of("unread_count_total", String.valueOf(total), "list", list);
    }

    private static final String[][] ORG_TYPES = {{"1", "总公司"}, {"2", "组织"}, {"3", "网点"}, {"4", "货运中心"}, {"5", "配载中心"}};

    /** req {page_num, page_size, query {name, company_name, telephone}}: the caller's company's net points. */
    private Object orgList(Req req) {
        if (req.str("category").equals("User")) {
            return contacts(req, "staff", "name", "telephone");
        }
        JsonObject staff = own(req);
        JsonObject query = req.json().has("query") && req.json().get("query").isJsonObject()
                ? req.json().getAsJsonObject("query") : new JsonObject();
        String search = str(query, "name");
        JsonArray rows = new JsonArray();
        for (JsonObject n : req.store().where("net_points", "company_id", str(staff, "company_id"))) {
            if (search.isEmpty() || str(n, "name").contains(search) || str(n, "short_name").contains(search)) {
                rows.add(of("id", str(n, "id"), "company_name", str(n, "name"), "name", str(n, "short_name"),
                        "type", str(n, "type"), "telephone", str(n, "telephone"), "sup_id", str(staff, "company_id")));
            }
        }
        int size = req.str("page_size").isEmpty() ? 20 : Integer.parseInt(req.str("page_size"));
        int page = req.str("page_num").isEmpty() ? 1 : Integer.parseInt(req.str("page_num"));
        JsonArray pageRows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            pageRows.add(rows.get(i));
        }
        JsonArray types = new JsonArray();
        for (String[] t : ORG_TYPES) {
            types.add(of("key", t[0], "display", t[1]));
        }
        JsonArray sup = new JsonArray();
        sup.add(of("key", str(staff, "company_id"), "display", str(company(req.store(), staff), "short_name")));
        return of("data", pageRows, "enum", of("type", types, "sup_id", sup), "total_info", of("count", rows.size()));
    }

    /** The contacts tab's lists (colleagues, carriers, drivers): the caller's company's rows whose name or phone holds the search. */
    private Object contacts(Req req, String table, String nameKey, String phoneKey) {
        JsonObject query = req.json().has("query") && req.json().get("query").isJsonObject()
                ? req.json().getAsJsonObject("query") : new JsonObject();
        String search = str(query, phoneKey);
        JsonArray rows = new JsonArray();
        for (JsonObject r : req.store().where(table, "company_id", str(req.staff(), "company_id"))) {
            if (search.isEmpty() || str(r, nameKey).contains(search) || str(r, phoneKey).contains(search)) {
                rows.add(of("id", str(r, "id"), "name", str(r, nameKey), "telephone", str(r, phoneKey)));
            }
        }
        return of("data", rows, "total_info", of("count", rows.size()));
    }

    /** A contact's detail: the stored row of the caller's company with the asked id. */
    private static JsonObject contact(Req req, String table, String idKey) {
        JsonObject row = req.store().find(table, "id", req.str(idKey));
        if (row == null || !str(row, "company_id").equals(str(req.staff(), "company_id"))) {
            throw new ApiError(1040, "联系人不存在");
        }
        return row.deepCopy();
    }

    private static boolean adding(Req req) {
        return "add".equals(req.str("op_type"));
    }

    /**
     * The lists an add form offers, by name: the seed's contact_enum lists, the caller's company (company_id,
     * master_pid) and the create form's pay modes (pay_mode).
     */
    private static JsonObject contactEnum(Req req, String... names) {
        JsonObject com = company(req.store(), req.staff());
        JsonArray own = new JsonArray();
        own.add(of("key", str(req.staff(), "company_id"), "display", str(com, "short_name"), "short_name", str(com, "short_name")));
        JsonArray payModes = new JsonArray();
        req.store().object("co_setting_tpl").getAsJsonObject("order_data").getAsJsonObject("pay_mode_set").entrySet()
                .forEach(e -> payModes.add(of("key", e.getKey(), "display", e.getValue().getAsString())));
        JsonObject all = req.store().object("contact_enum").deepCopy();
        all.add("company_id", own);
        all.add("master_pid", own);
        all.add("pay_mode", payModes);
        JsonObject picked = new JsonObject();
        for (String name : names) {
            picked.add(name, all.get(name));
        }
        return picked;
    }

    /** 添加's contact ({info key: fields}) as a new row of the caller's company. */
    private static JsonObject newContact(Req req, String infoKey) {
        JsonObject row = req.json().getAsJsonObject(infoKey).deepCopy();
        row.remove("id");
        row.addProperty("company_id", str(req.staff(), "company_id"));
        return row;
    }

    /** A colleague's detail (user_id): number, name, phone, login name, company, working and account state (named in enum_info). */
    private Object staffInfo(Req req) {
        if (adding(req)) {
            return of("org_info", of("company_id", str(req.staff(), "company_id")), "enum_info", contactEnum(req, "company_id", "working_state", "state"));
        }
        JsonObject staff = req.store().find("staff", "id", req.str("user_id"));
        if (staff == null || !str(staff, "company_id").equals(str(req.staff(), "company_id"))) {
            throw new ApiError(1040, "联系人不存在");
        }
        return of("org_info", of("id", str(staff, "id"), "user_no", str(staff, "user_no"), "name", str(staff, "name"), "telephone", str(staff, "telephone"),
                "user_name", str(staff, "user_name"), "company_id", str(staff, "company_id"), "working_state", str(staff, "working_state"),
                "state", str(staff, "state")), "enum_info", contactEnum(req, "company_id", "working_state", "state"));
    }

    /** req {company_id}: one of the caller's company's net points; the session works in it from now on. */
    private Object switchAccount(Req req) {
        JsonObject point = req.store().find("net_points", "id", req.str("company_id"));
        if (point == null || !str(point, "company_id").equals(str(own(req), "company_id"))) {
            throw new ApiError(1032, "无权切换到该组织");
        }
        req.session().company = str(point, "id");
        return new JsonObject();
    }

    /** Back to the caller's own company. */
    private Object switchSelf(Req req) {
        req.session().company = str(own(req), "company_id");
        return new JsonObject();
    }

    /** The caller's own staff record, whose company holds the organisations it switches between. */
    private static JsonObject own(Req req) {
        req.staff();
        return req.session().staff;
    }

    /** Logins of a group (group id, else the caller's company) whose user name or name contains "search". */
    private Object userSug(Req req) {
        Store store = req.store();
        String group = req.str("group_id");
        JsonObject com = group.isEmpty() ? company(store, req.staff()) : store.find("companies", "group_id", group);
        if (com == null) {
            throw new ApiError(1002, "企业ID不存在");
        }
        String search = req.str("search", "user_name");
        JsonArray list = new JsonArray();
        for (JsonObject s : store.where("staff", "company_id", str(com, "id"))) {
            if (str(s, "user_name").contains(search) || str(s, "name").contains(search)) {
                list.add(of("id", str(s, "id"), "user_name", str(s, "user_name"), "name", str(s, "name"),
                        "telephone", str(s, "telephone"), "company_id", str(com, "id"),
                        "company_name", str(com, "company_name"), "short_name", str(com, "short_name"),
                        "department_id", str(s, "department_id")));
            }
        }
        return list;
    }

    /** Moves the session to another login of a group; the caller needs the switch_account permission. Answers its login info, as the login does. */
    private Object jumpAccount(Req req) {
        if (!contains(array(req.staff(), "permission"), "switch_account")) {
            throw new ApiError(1030, "您没有切换账号的权限");
        }
        JsonObject target = staffOf(req);
        req.logout();
        String token = req.login(target, null).token;
        jumped.add(token);
        return loginInfo(req.store(), target, token);
    }

    /** Moves the session back to the login saved before the first switch; answers its login info, as the login does. */
    private Object jumpSelf(Req req) {
        req.session();
        JsonObject staff = req.store().find("staff", "id", req.str("user_id"));
        if (staff == null) {
            throw new ApiError(1031, "账号不存在");
        }
        req.logout();
        return loginInfo(req.store(), staff, req.login(staff, null).token);
    }

    private JsonObject staffOf(Req req) {
        JsonObject com = req.store().find("companies", "group_id", req.str("group_id"));
        JsonObject staff = null;
        if (com != null) {
            for (JsonObject s : req.store().where("staff", "company_id", str(com, "id"))) {
                if (req.str("user_name").equals(str(s, "user_name"))) {
                    staff = s;
                }
            }
        }
        if (staff == null) {
            throw new ApiError(1031, "企业ID或账号不存在");
        }
        return staff;
    }

    /** req {keyword}: companies whose name, short name, group name or id contains it; with none, all, the one last chosen first. */
    private Object comSug(Req req) {
        String key = req.str("keyword");
        String chosen = str(req.session().owner().getAsJsonObject("select_com"), "company_id");
        JsonArray list = new JsonArray();
        JsonArray others = new JsonArray();
        for (JsonObject c : req.store().rows("companies")) {
            JsonObject model = of("company_id", str(c, "id"), "company_name", str(c, "company_name"),
                    "group_id", str(c, "group_id"), "group_name", str(c, "group_name"));
            if (key.isEmpty() && str(c, "id").equals(chosen)) {
                list.add(model);
            } else if ((str(c, "company_name") + str(c, "short_name") + str(c, "group_name") + str(c, "group_id")).contains(key)) {
                others.add(model);
            }
        }
        list.addAll(others);
        return list;
    }

    /** req {company_id, company_name, group_id, group_name}: the company the caller's account works for from now on. */
    private Object selectCom(Req req) {
        JsonObject com = req.store().find("companies", "id", req.str("company_id"));
        if (com == null || !str(com, "group_id").equals(req.str("group_id"))) {
            throw new ApiError(1040, "物流公司不存在");
        }
        req.session().owner().add("select_com", of("company_id", str(com, "id"), "company_name", str(com, "company_name"),
                "group_id", str(com, "group_id"), "group_name", str(com, "group_name")));
        return new JsonObject();
    }

    /** req {role: ["1".."4"]}: the roles of the caller's account (or company login). */
    private Object selectRole(Req req) {
        JsonArray roles = array(req.json(), "role");
        if (roles.size() == 0) {
            throw new ApiError(1041, "至少选择一个角色");
        }
        req.session().owner().add("role", roles);
        return new JsonObject();
    }

    /** A phone account binds a company login (group id, user name, md5 password); answers that login's info. */
    private Object bindTms(Req req) {
        Store.Session s = req.session();
        if (s.account == null) {
            throw new ApiError(1042, "请使用手机号账号绑定");
        }
        JsonObject staff = staffOf(req);
        if (!req.str("password").equalsIgnoreCase(str(staff, "password"))) {
            throw new ApiError(1003, "用户名或密码错误");
        }
        s.account.addProperty("bind_staff_id", str(staff, "id"));
        return loginInfo(req.store(), staff, req.login(staff, s.account).token);
    }

    private Object unbindTms(Req req) {
        Store.Session s = req.session();
        if (s.account == null || str(s.account, "bind_staff_id").isEmpty()) {
            throw new ApiError(1043, "未绑定物流公司账号");
        }
        s.account.addProperty("bind_staff_id", "");
        return new JsonObject();
    }

    /** req {telephone, verify_code}: the caller's telephone, checked by the SMS code sent to it. */
    private Object bindPhone(Req req) {
        JsonObject owner = req.session().owner();
        String phone = req.str("telephone");
        checkSmsCode(req, phone);
        owner.addProperty("telephone", phone);
        return new JsonObject();
    }

    private Object unbindPhone(Req req) {
        Store.Session s = req.session();
        if (s.account != null) {
            throw new ApiError(1044, "手机号账号不能解绑手机号");
        }
        s.staff.addProperty("telephone", "");
        return new JsonObject();
    }

    /** The telephone a company login resets its password with. */
    private Object modifyPwdCheck(Req req) {
        return of("telephone", str(staffOf(req), "telephone"));
    }

    private void checkSmsCode(Req req, String phone) {
        String code = req.str("verify_code", "code");
        if (code.isEmpty() || !code.equals(req.store().smsCode(phone))) {
            throw new ApiError(1012, "验证码错误");
        }
        req.store().dropSmsCode(phone);
    }

    /** Company login: the new password comes as typed and is kept as its md5, as logins send it. */
    private Object modifyPwd(Req req) {
        JsonObject staff = staffOf(req);
        checkSmsCode(req, str(staff, "telephone"));
        staff.addProperty("password", md5(req.str("password")));
        return new JsonObject();
    }

    /** Phone account: password and repassword come as md5. */
    private Object modifyPassword(Req req) {
        JsonObject account = req.store().find("phone_accounts", "telephone", req.str("telephone"));
        if (account == null) {
            throw new ApiError(1003, "该手机号未注册");
        }
        if (!req.str("password").equals(req.str("repassword"))) {
            throw new ApiError(1015, "两次输入的密码不一致");
        }
        checkSmsCode(req, str(account, "telephone"));
        account.addProperty("password", req.str("password"));
        return new JsonObject();
    }

    private static String md5(String text) {
        try {
            byte[] hash = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A company's settings ("setting") or order types ("order_tp") as the group's companies have them: a point of a
     * group (an organisation switched to) seeded without its own takes the first other company's of its group that
     * has them, with its own settings over them.
     */
    /** The value of one of a company's settings ({key: {value: ...}}), "" when the company or the setting is missing. */
    static String settingValue(Store store, String companyId, String key) {
        JsonObject com = store.find("companies", "id", companyId);
        JsonElement setting = com == null ? null : groupShared(store, com, "setting");
        JsonElement item = setting == null || !setting.isJsonObject() ? null : setting.getAsJsonObject().get(key);
        return item != null && item.isJsonObject() ? str(item.getAsJsonObject(), "value") : "";
    }

    static JsonElement groupShared(Store store, JsonObject com, String key) {
        JsonElement own = com.get(key) == null ? new JsonArray() : com.get(key);
        for (JsonObject c : store.where("companies", "group_id", str(com, "group_id"))) {
            JsonElement shared = c.get(key);
            if (c == com || shared == null || shared.toString().matches("\\{}|\\[]")) {
                continue;
            }
            if (own.isJsonObject() && shared.isJsonObject()) {
                JsonObject merged = shared.getAsJsonObject().deepCopy();
                own.getAsJsonObject().entrySet().forEach(e -> merged.add(e.getKey(), e.getValue()));
                return merged;
            }
            return own.toString().matches("\\{}|\\[]") ? shared : own;
        }
        return own;
    }

    private static JsonObject company(Store store, JsonObject staff) {
        return staff == null ? null : store.find("companies", "id", str(staff, "company_id"));
    }

    private static JsonObject boundStaff(Store store, JsonObject account) {
        String id = str(account, "bind_staff_id");
        return id.isEmpty() ? null : store.find("staff", "id", id);
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) {
            if (e.isJsonPrimitive() && value.equals(e.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static int number(JsonObject o, String key) {
        String v = str(o, key);
        return v.isEmpty() ? 0 : Integer.parseInt(v);
    }
}
