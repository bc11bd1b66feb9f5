// Stand-in for the app's backend: its data, kept in memory. Loaded from stubs/server/seed.json,
// then every stubs/server/seed/*.json (arrays appended, objects merged), so areas can add data
// in files of their own. Top-level arrays are tables of rows, top-level objects are settings.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public final class Store {

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** Who a session belongs to: a staff login, a phone account, or a phone account bound to staff. */
    public static final class Session {
        public final String token;
        public final JsonObject staff;
        public final JsonObject account;
        /** The organisation (company id) the session works in: the staff's own until switchAccount moves it. */
        public String company;

        Session(String token, JsonObject staff, JsonObject account) {
            this.token = token;
            this.staff = staff;
            this.account = account;
            this.company = str(staff, "company_id");
        }

        /** The record that owns per-user things such as the home grid. */
        public JsonObject owner() {
            return account != null ? account : staff;
        }
    }

    private final JsonObject root;
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    public Store(JsonObject root) {
        this.root = root;
    }

    /** Reads the seed named by -Dbackend.seed, else stubs/server/seed.json in the working directory or above. */
    public static Store load() {
        String named = System.getProperty("backend.seed");
        if (named != null && !named.isEmpty()) {
            return load(Paths.get(named));
        }
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            Path seed = dir.resolve("stubs/server/seed.json");
            if (Files.isRegularFile(seed)) {
                return load(seed);
            }
        }
        throw new IllegalStateException("stubs/server/seed.json not found; set -Dbackend.seed");
    }

    public static Store load(Path seed) {
        JsonObject root = read(seed);
        Path more = seed.resolveSibling("seed");
        if (Files.isDirectory(more)) {
            TreeSet<Path> files = new TreeSet<>();
            try (DirectoryStream<Path> dir = Files.newDirectoryStream(more, "*.json")) {
                dir.forEach(files::add);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            for (Path file : files) {
                merge(root, read(file));
            }
        }
        return new Store(root);
    }

    private static JsonObject read(Path file) {
        // Gson's parser is lenient, so the seed files may start with a // comment.
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            JsonElement old = into.get(e.getKey());
            if (old != null && old.isJsonArray() && e.getValue().isJsonArray()) {
                old.getAsJsonArray().addAll(e.getValue().getAsJsonArray());
            } else if (old != null && old.isJsonObject() && e.getValue().isJsonObject()) {
                merge(old.getAsJsonObject(), e.getValue().getAsJsonObject());
            } else {
                into.add(e.getKey(), e.getValue());
            }
        }
    }

    public JsonObject root() {
        return root;
    }

    /** A top-level settings object, created empty if the seed has none. */
    public synchronized JsonObject object(String key) {
        if (!root.has(key) || !root.get(key).isJsonObject()) {
            root.add(key, new JsonObject());
        }
        return root.getAsJsonObject(key);
    }

    /** A table's live rows (changing a row changes the store); tests read them while a request thread writes, so under the store's lock. */
    public synchronized List<JsonObject> rows(String table) {
        if (!root.has(table) || !root.get(table).isJsonArray()) {
            root.add(table, new JsonArray());
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : root.getAsJsonArray(table)) {
            rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    public List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : rows(table)) {
            if (str(row, field).equals(value)) {
                found.add(row);
            }
        }
        return found;
    }

    public JsonObject find(String table, String field, String value) {
        List<JsonObject> found = where(table, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Adds a row, giving it the next numeric "id" when it has none. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        List<JsonObject> rows = rows(table);
        if (str(row, "id").isEmpty()) {
            long max = 0;
            for (JsonObject r : rows) {
                try {
                    max = Math.max(max, Long.parseLong(str(r, "id")));
                } catch (NumberFormatException ignored) {
                }
            }
            row.addProperty("id", String.valueOf(max + 1));
        }
        root.getAsJsonArray(table).add(row);
        return row;
    }

    public Session openSession(JsonObject staff, JsonObject account) {
        Session session = new Session(hex(16), staff, account);
        sessions.put(session.token, session);
        return session;
    }

    public Session session(String token) {
        return token == null ? null : sessions.get(token);
    }

    public void closeSession(String token) {
        sessions.remove(token);
    }

    /** Makes the SMS code "sent" to phone; a stand-in cannot send it, so tests read it with smsCode. */
    public String newSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, code);
        return code;
    }

    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public void dropSmsCode(String phone) {
        smsCodes.remove(phone);
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    /** A member as text: "" when absent or null, the JSON text when it is not a primitive. */
    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** An array member, empty when absent. */
    public static JsonArray array(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** Builds an object from key, value pairs; values go through Gson. */
    public static JsonObject of(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            o.add((String) pairs[i], v == null ? JsonNull.INSTANCE : GSON.toJsonTree(v));
        }
        return o;
    }
}
