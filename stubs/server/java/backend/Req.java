// Stand-in for the app's backend: one request as the app sends it. Retrofit puts a JSON text in
// "req" — as a query parameter (GET), a form field (POST @FormUrlEncoded) or a text part
// (@Multipart, with file parts beside it) — plus "tpl"/"raw" and ApiClient's logid, gid and
// common parameters in the query. The session is the "sid" cookie set at login.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Req {

    public final String method;
    /** The path with repeated slashes folded and spaces trimmed, e.g. "/api/Login/Login/login". */
    public final String path;
    /** Query parameters, form fields and multipart text parts; the later one wins. */
    public final Map<String, String> params = new LinkedHashMap<>();
    /** Multipart file parts by part name. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();

    private final HttpExchange exchange;
    private final Store store;
    private final Map<String, String> cookies = new HashMap<>();
    private JsonObject json;

    Req(HttpExchange exchange, Store store) throws IOException {
        this.exchange = exchange;
        this.store = store;
        this.method = exchange.getRequestMethod();
        // Not URI.getPath(): a base URL ending in "/" gives paths like "//static/...", which URI reads as an authority.
        String raw = exchange.getRequestURI().getScheme() != null ? exchange.getRequestURI().getRawPath()
                : exchange.getRequestURI().toString().replaceFirst("[?#].*", "");
        this.path = URLDecoder.decode(raw.replace("+", "%2B"), StandardCharsets.UTF_8).replaceAll("/{2,}", "/").trim();
        parseForm(exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (m.find()) {
                parseMultipart(body, m.group(1));
            }
        } else if (type.startsWith("application/json") && body.length > 0) {
            params.put("req", new String(body, StandardCharsets.UTF_8));
        }
        List<String> cookieHeaders = exchange.getRequestHeaders().get("Cookie");
        if (cookieHeaders != null) {
            for (String header : cookieHeaders) {
                for (String pair : header.split(";")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                    }
                }
            }
        }
    }

    private void parseForm(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"");
        Pattern fileName = Pattern.compile("filename=\"([^\"]*)\"");
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                return;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + blank.length, Math.max(headEnd + blank.length, next - 2));
            Matcher n = name.matcher(head);
            if (n.find()) {
                if (fileName.matcher(head).find()) {
                    files.put(n.group(1), content);
                } else {
                    params.put(n.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** The address the app reached this server by ("http://host:port/"), for links its answers carry. */
    public String base() {
        return "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
    }

    public Store store() {
        return store;
    }

    /** A parameter, "" when absent. */
    public String param(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    /** The "req" JSON object; empty when absent or not an object. */
    public JsonObject json() {
        if (json == null) {
            json = new JsonObject();
            try {
                JsonElement e = JsonParser.parseString(param("req"));
                if (e.isJsonObject()) {
                    json = e.getAsJsonObject();
                }
            } catch (RuntimeException ignored) {
            }
        }
        return json;
    }

    /** The first non-empty member of "req" among the given names (callers spell some keys in several ways). */
    public String str(String... keys) {
        for (String key : keys) {
            String v = Store.str(json(), key).trim();
            if (!v.isEmpty()) {
                return v;
            }
        }
        return "";
    }

    /** The caller's session; without one the app is told it has been logged out (errno -1). */
    public Store.Session session() {
        Store.Session s = sessionOrNull();
        if (s == null) {
            throw new ApiError(ApiError.NOT_LOGGED_IN, "登录已失效，请重新登录");
        }
        return s;
    }

    public Store.Session sessionOrNull() {
        return store.session(cookies.get("sid"));
    }

    /** The staff record behind the session; phone accounts without a bound company login are refused. */
    public JsonObject staff() {
        JsonObject staff = session().staff;
        if (staff == null) {
            throw new ApiError(1010, "请先绑定物流公司账号");
        }
        return staff;
    }

    /** Starts a session and sets its cookie on the reply. */
    public Store.Session login(JsonObject staff, JsonObject account) {
        Store.Session s = store.openSession(staff, account);
        exchange.getResponseHeaders().add("Set-Cookie", "sid=" + s.token + "; Path=/; HttpOnly");
        return s;
    }

    public void logout() {
        store.closeSession(cookies.get("sid"));
        exchange.getResponseHeaders().add("Set-Cookie", "sid=; Path=/; Max-Age=0");
    }
}
