// Stand-in for the app's backend: a small HTTP server on localhost. Every class in package
// backend.routes that implements Routes is found on the classpath and registers its API paths;
// each answer is {"errno":0,"errmsg":"成功","data":...} as ApiClient parses it, a refusal has a
// non-zero errno, and an unknown path gets errno 404 "unknown api". Seeded "pages" (e.g. the
// privacy page under /static/) are served as HTML, seeded "files" (path -> local file, e.g. the
// app's package for the update download) as their bytes, and a route's path ending ".png" or ".html" as the image or page it draws.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class BackendServer {

    private static final String ROUTES = "backend/routes/";

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Map<String, Routes.Api> apis;
    private volatile boolean verbose;

    private BackendServer(HttpServer http, Store store, Map<String, Routes.Api> apis) {
        this.http = http;
        this.store = store;
        this.apis = apis;
        this.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on the loopback interface; port 0 picks a free port. */
    public static BackendServer start(int port) {
        return start(port, Store.load());
    }

    public static BackendServer start(int port, Store store) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            return new BackendServer(http, store, discover());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value the app's stored host setting takes to reach this server. */
    public String url() {
        return "http://localhost:" + port() + "/";
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Port from the first argument or -Dbackend.port (0 when neither); runs until killed. */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 0);
        BackendServer server = start(port);
        server.verbose = true;
        System.out.println("backend stand-in listening on " + server.url());
        new CountDownLatch(1).await();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Req req = new Req(exchange, store);
            Routes.Api api = apis.get(req.path);
            JsonElement page = api == null ? store.object("pages").get(req.path) : null;
            JsonElement file = api == null ? store.object("files").get(req.path) : null;
            byte[] out;
            int status = 200;
            String type = "application/json; charset=utf-8";
            if (page != null) {
                out = page.getAsString().getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else if (file != null && new File(file.getAsString()).isFile()) {
                out = java.nio.file.Files.readAllBytes(new File(file.getAsString()).toPath());
                type = "application/octet-stream";
            } else if (api == null && !req.path.startsWith("/api/") && !req.path.startsWith("/japi/")) {
                out = "not found".getBytes(StandardCharsets.UTF_8);
                status = 404;
                type = "text/plain; charset=utf-8";
            } else if (api != null && req.path.endsWith(".png")) {
                out = (byte[]) image(api, req);
                type = "image/png";
            } else if (api != null && req.path.endsWith(".html")) {
                out = ((String) image(api, req)).getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                String reply = reply(api, req);
                if (verbose) {
                    System.out.println(req.method + " " + req.path + " " + req.param("req") + " -> " + reply);
                }
                out = reply.getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        } finally {
            exchange.close();
        }
    }

    /** An image or page a route draws (its answer is the PNG bytes, e.g. the collection QR code, or the HTML text). */
    private Object image(Routes.Api api, Req req) {
        try {
            synchronized (store) {
                return api.call(req);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String reply(Routes.Api api, Req req) {
        int errno = 0;
        String errmsg = "成功";
        Object data = null;
        if (api == null) {
            errno = 404;
            errmsg = "unknown api: " + req.path;
        } else {
            try {
                synchronized (store) {
                    data = api.call(req);
                }
            } catch (ApiError e) {
                errno = e.errno;
                errmsg = e.getMessage();
                data = e.data;
            } catch (Exception e) {
                e.printStackTrace();
                errno = 500;
                errmsg = "server error: " + e;
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("errno", errno);
        body.addProperty("errmsg", errmsg);
        body.add("data", data == null ? new JsonObject() : Store.GSON.toJsonTree(data));
        // The request is echoed, as the app's report screens read it back (ApiResponse.getReq).
        if (!req.param("req").isEmpty()) {
            body.addProperty("req", req.param("req"));
        }
        return Store.GSON.toJson(body);
    }

    /** Finds the Routes classes in backend.routes, from class directories and jars alike. */
    static Map<String, Routes.Api> discover() throws IOException {
        ClassLoader loader = BackendServer.class.getClassLoader();
        TreeSet<String> names = new TreeSet<>();
        for (URL url : Collections.list(loader.getResources(ROUTES))) {
            if ("jar".equals(url.getProtocol())) {
                JarURLConnection connection = (JarURLConnection) url.openConnection();
                connection.setUseCaches(false);
                try (JarFile jar = connection.getJarFile()) {
                    for (JarEntry entry : Collections.list(jar.entries())) {
                        addClassName(names, entry.getName());
                    }
                }
            } else {
                try {
                    String[] files = new File(url.toURI()).list();
                    for (String file : files == null ? new String[0] : files) {
                        addClassName(names, ROUTES + file);
                    }
                } catch (URISyntaxException | IllegalArgumentException ignored) {
                }
            }
        }
        Map<String, Routes.Api> apis = new HashMap<String, Routes.Api>() {
            @Override
            public Routes.Api put(String path, Routes.Api api) {
                if (containsKey(path)) {
                    throw new IllegalStateException("API path registered twice: " + path);
                }
                return super.put(path, api);
            }
        };
        for (String name : names) {
            try {
                Class<?> c = Class.forName(name, true, loader);
                if (Routes.class.isAssignableFrom(c)) {
                    ((Routes) c.getDeclaredConstructor().newInstance()).register(apis);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot load routes " + name, e);
            }
        }
        return apis;
    }

    private static void addClassName(TreeSet<String> names, String entry) {
        String rest = entry.startsWith(ROUTES) ? entry.substring(ROUTES.length()) : "";
        if (rest.endsWith(".class") && rest.indexOf('/') < 0 && rest.indexOf('$') < 0) {
            names.add((ROUTES + rest.substring(0, rest.length() - 6)).replace('/', '.'));
        }
    }
}
