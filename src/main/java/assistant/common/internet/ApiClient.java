/*
 * Builds and holds one shared OkHttpClient and a lazily created Retrofit, and turns server replies
 * into ApiResponse objects for ResponseListener callers. Every request on this client passes
 * RequestInterceptor, which sets headers and appends logid, gid and the common query parameters,
 * then the logging interceptor; cookies come from a jar backed by CookiesManager. The common
 * parameters live in a static map filled by initRetrofit, so createService or initRetrofit must
 * run before the first request, because the interceptor iterates that map. Replies become
 * ApiResponse values through jsonCallback, or through parseResponseFunc paired with
 * responseCallback; errno 0 means success, and any other value, including a local parse error, is
 * a failure.
 */
package assistant.common.internet;

import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Log;

import app.config.AppConfig;
import app.util.log.Logger;
import app.util.PreferenceStore;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.util.JsonUtils;

import org.jetbrains.annotations.NotNull;

import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

import com.talritix.library.widget.ConfirmToast;

public class ApiClient {



    public static final String MSG_OK = "请求成功";
    public static final String MSG_NETWORK_FAILED = "网络请求失败，请稍后重试";
    public static final String MSG_NETWORK_ERROR = "网络错误，请稍后重试";
    public static final String MSG_UNSTABLE_NETWORK = "当前网络环境不稳定，请重试一次";
    /**
     * Local error codes: ERROR_NETWORK_CODE marks a body that could not be parsed, and
     * ERROR_UNSTABLE_CODE marks a transport error reported through onError.
     */
    public static final int ERROR_NETWORK_CODE = -1000000;
    public static final int ERROR_UNSTABLE_CODE = -1000001;
    /**
     * Only this errno counts as success; JSONObject.optInt returns 0 for a missing errno key, so a
     * reply without errno also succeeds.
     */
    public static final int CODE_SUCCESS = 0;

    /**
     * Applied to connect, read and write separately, so one call can take longer than 12 seconds
     * in total.
     */
    private static final int TIMEOUT_SECONDS = 12;
    /**
     * Static so the static RequestInterceptor can read it; null until initRetrofit runs, and
     * replaced, not merged, on each later call.
     */
    private static Map<String, String> commonParams;
    private OkHttpClient httpClient = null;
    private retrofit2.Retrofit retrofit = null;


    private static String TAG = "u";

    private static ApiClient instance;


    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }

        return instance;
    }

    private static String getBaseUrl() {
        return AppConfig.getBaseUrl();
    }

    private ApiClient() {
        if (httpClient == null) {
            // Interceptors run in the order added, so RequestInterceptor goes first and the logger
            // prints the rewritten URL and added headers; bodies are logged only when the app is
            // built debuggable.
            httpClient = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .addInterceptor(new RequestInterceptor())
                    .addInterceptor(new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                        @Override
                        public void log(String message) {
                            Log.d(TAG, message);
                        }
                    }).setLevel((AppConfig.getContext().getApplicationInfo().flags
                            & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                            ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE))
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .cache(null)
                    .cookieJar(new CookieJar() {
                        // Cookies go through CookiesManager, so they persist across process
                        // restarts.
                        @NotNull
                        @Override
                        public List<Cookie> loadForRequest(@NotNull HttpUrl httpUrl) {
                            // OkHttp's loadForRequest must hand back a non-null list, so a null
                            // from CookiesManager becomes an empty one.
                            List<Cookie> cookies = CookiesManager.getInstance().getCookies(httpUrl);
                            return cookies == null ? new ArrayList<Cookie>() : cookies;
                        }

                        @Override
                        public void saveFromResponse(@NotNull HttpUrl httpUrl, @NotNull List<Cookie> list) {
                            CookiesManager.getInstance().saveCookies(httpUrl, list);
                        }
                    })
                    .build();
        }
    }

    /**
     * Returns the live static map, which is null before the first initRetrofit; a caller keeping
     * the reference does not see a map that a later initRetrofit puts in its place.
     */
    public Map<String, String> getCommonParams() {
        return commonParams;
    }

    public String getHostUrl() {
        return getBaseUrl();
    }

    /**
     * Builds Retrofit on first use, which also fills the common parameters the interceptor needs;
     * later calls reuse it.
     */
    public <T> T createService(Class<T> service) {
        if (retrofit == null) {
            initRetrofit();
        }

        return retrofit.create(service);
    }

    public void initRetrofit() {

        // The single tag passed in is "assistant", or "assistant_" plus the flavor name for a
        // custom flavor, e.g. flavor "x" gives "assistant_x".
        HashMap<String, String> paramsMap = AppConfig.buildBaseParams(new String[]{
                AppConfig.isCustomFlavor() ?
                        "assistant_" + AppConfig.getFlavor() : "assistant"});

        // Copied into a new map, so later changes to paramsMap do not reach requests.
        commonParams = new HashMap<>();
        commonParams.putAll(paramsMap);

        // Retrofit asks converters in order, so ScalarsConverterFactory takes String and primitive
        // bodies as raw text before Gson sees them, which gives jsonCallback and parseResponseFunc
        // their raw String; the RxJava adapter lets service methods return rx.Observable.
        retrofit = new retrofit2.Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(httpClient)
                .addConverterFactory(retrofit2.converter.scalars.ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(retrofit2.adapter.rxjava.RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * For streams already mapped to ApiResponse, e.g. by parseResponseFunc: errno 0 goes to
     * onSuccess, any other value goes to onFailure.
     */
    public rx.Subscriber<ApiResponse> responseCallback(final ResponseListener listener) {


        return new rx.Subscriber<ApiResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                // Transport and stream errors never reach onNext; they are logged and reported as
                // ERROR_UNSTABLE_CODE with the retry message.
                Logger.debugTagged(TAG, "[Fail]" + e.toString());
                AppConfig.log(TAG, Log.getStackTraceString(e));
                ApiResponse response = new ApiResponse();
                response.setErrno(ERROR_UNSTABLE_CODE);
                response.setErrmsg(MSG_UNSTABLE_NETWORK);

                listener.onFailure(response);
            }

            @Override
            public void onNext(ApiResponse response) {

                if (response.getErrno() == ApiClient.CODE_SUCCESS) {
                    listener.onSuccess(response);
                } else {
                    listener.onFailure(response);
                }
            }
        };
    }

    /**
     * Parses each raw String body itself, then routes like responseCallback; a body that cannot be
     * parsed becomes an ERROR_NETWORK_CODE failure, not a stream error.
     */
    public rx.Subscriber<String> jsonCallback(final ResponseListener listener) {


        return new rx.Subscriber<String>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                Logger.debugTagged(TAG, "[Fail]" + e.toString());
                AppConfig.log(TAG, Log.getStackTraceString(e));
                ApiResponse response = new ApiResponse();
                response.setErrno(ERROR_UNSTABLE_CODE);
                response.setErrmsg(MSG_UNSTABLE_NETWORK);

                listener.onFailure(response);
            }

            @Override
            public void onNext(String json) {

                ApiResponse response = new ApiResponse();
                try {
                    JSONObject obj = JsonUtils.parseObject(json);

                    // req is null when the key is absent, so callers can tell that apart from an
                    // empty string.
                    String req = obj.has("req") ? obj.optString("req", "") : null;

                    String data;
                    // res wins over data; optString yields the JSON text of an object or array,
                    // e.g. {"res":{"a":1}} gives data {"a":1}.
                    if (obj.has("res")) {
                        data = obj.optString("res", "");
                    } else {
                        data = obj.optString("data", "");
                    }

                    // errno -1 while logged in triggers AppConfig.reLogin and a toast showing the
                    // server's errmsg; the response still goes on to onFailure below.
                    if (obj.optInt("errno") == -1) {
                        if (AppConfig.isLogin()) {
                            AppConfig.reLogin();

                            ConfirmToast.create(AppConfig.getContext(),
                                    obj.optString("errmsg"),
                                    0, 1).show();
                        }
                    }


                    // optInt returns 0 for a missing errno, so {"data":"x"} ends in onSuccess with
                    // data "x".
                    response.setErrno(obj.optInt("errno"));
                    response.setErrmsg(obj.optString("errmsg"));
                    response.setReq(req);
                    response.setData(data);

                } catch (Exception e) {
                    Logger.debugTagged(TAG, e.toString());
                    // Any exception in the parsing block lands here; -1000000 is non-zero, so the
                    // listener gets onFailure.
                    response.setErrno(ERROR_NETWORK_CODE);
                    response.setErrmsg(MSG_NETWORK_ERROR);
                }


                if (response.getErrno() == ApiClient.CODE_SUCCESS) {
                    listener.onSuccess(response);
                } else {
                    listener.onFailure(response);
                }
            }
        };
    }

    /**
     * Hands the body over untouched as data and calls onSuccess directly; errno keeps
     * ApiResponse's default of -1, so getErrno() reads -1 even on this success path.
     */
    public rx.Subscriber<String> rawCallback(final ResponseListener listener) {

        return new rx.Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            // Transport errors are reported to the listener as an unstable-network failure.
            @Override
            public void onError(Throwable e) {
                Logger.debugTagged(TAG, "[Fail]" + e.toString());
                ApiResponse response = new ApiResponse();
                response.setErrno(ERROR_UNSTABLE_CODE);
                response.setErrmsg(MSG_UNSTABLE_NETWORK);
                listener.onFailure(response);
            }

            @Override
            public void onNext(String json) {
                ApiResponse response = new ApiResponse();
                response.setData(json);
                listener.onSuccess(response);
            }
        };
    }

    /**
     * Same function as parseResponseFunc.
     */
    public rx.functions.Func1<String, rx.Observable<ApiResponse>> getTransformer() {
        return parseResponseFunc();
    }

    /**
     * Meant for flatMap: each raw body becomes a one-item Observable that emits an ApiResponse and
     * completes, never calling onError, so parse failures arrive as ERROR_NETWORK_CODE responses
     * for responseCallback to route. It shares jsonCallback's parsing and its reLogin side effect
     * on errno -1.
     */
    public rx.functions.Func1<String, rx.Observable<ApiResponse>> parseResponseFunc() {

        return json -> rx.Observable.create((rx.Observable.OnSubscribe<ApiResponse>) subscriber -> {
            ApiResponse response = new ApiResponse();
            try {
                JSONObject obj = JsonUtils.parseObject(json);

                String req = obj.has("req") ? obj.optString("req", "") : null;

                String data;
                if (obj.has("res")) {
                    data = obj.optString("res", "");
                } else {
                    data = obj.optString("data", "");
                }

                if (obj.optInt("errno") == -1) {
                    if (AppConfig.isLogin()) {
                        AppConfig.reLogin();

                        ConfirmToast.create(AppConfig.getContext(),
                                obj.optString("errmsg"),
                                0, 1).show();
                    }
                }


                response.setErrno(obj.optInt("errno"));
                response.setErrmsg(obj.optString("errmsg"));
                response.setReq(req);
                response.setData(data);

            } catch (Exception e) {
                Logger.debugTagged(TAG, e.toString());
                response.setErrno(ERROR_NETWORK_CODE);
                response.setErrmsg(MSG_NETWORK_ERROR);
            }

            // Emitted after the try/catch, so both parsed and failed responses reach the
            // subscriber.
            subscriber.onNext(response);
            subscriber.onCompleted();
        });
    }

    /**
     * Runs for every call on httpClient and reads the static commonParams, which initRetrofit must
     * have filled first.
     */
    private static class RequestInterceptor implements Interceptor {

        /**
         * rewrite url
         */
        private Request rewriteUrl(Request request, Request.Builder builder) {
            // 打包所有参数
            HttpUrl.Builder nb = request.url().newBuilder().scheme(request.url().scheme()).host(request.url().host());


            // newBuilder keeps the existing path and query; addQueryParameter appends, so a name
            // the request already carries appears twice.
            nb.addQueryParameter("logid", AppConfig.getLogId());

            // resolveGroupId falls back to "0" and never returns an empty string, so gid is always
            // added.
            String groupId = resolveGroupId(request.url().encodedPath());
            if (!TextUtils.isEmpty(groupId)) {
                nb.addQueryParameter("gid", groupId);
            }

            // commonParams must be non-null here; it is set by initRetrofit.
            for (Map.Entry<String, String> entry : commonParams.entrySet()) {

                nb.addQueryParameter(entry.getKey(), entry.getValue());
            }
            return builder.url(nb.build()).build();
        }

        /**
         * Tries sources in order until one gives a value other than empty or "0": the stored
         * company info's group_id (only for the three path prefixes), then a stored preference,
         * then AppConfig.getAssistantGid() for custom flavors. If none succeeds, the last value is
         * kept, or "0" if it is empty. Example: path /api/Trade/OnlinePay with company info
         * {"group_id":"0"} moves on to the preference.
         */
        private String resolveGroupId(String path) {
            String groupId = "0";
            if (!TextUtils.isEmpty(path)) {
                if (path.startsWith("/api/Reservation/Reservation/cancel")
                        || path.startsWith("/api/Trade/OnlinePay")
                        || path.startsWith("/api/Shipper/Reservation")) {

                    String companyInfo = PreferenceStore.readString("152e071200d0435c",
                            "ass_phone_account_company_info", "");
                    if (!TextUtils.isEmpty(companyInfo)) {
                        JSONObject companyJSON = JsonUtils.parseObject(companyInfo);
                        // optString yields "" when group_id is missing, and the next check treats
                        // that like "0".
                        groupId = companyJSON.optString("group_id");
                    }
                }

            }

            // trim() lets " 0 " count as unset too.
            if (TextUtils.isEmpty(groupId) || TextUtils.equals(groupId.trim(), "0")) {
                groupId = PreferenceStore.getString("152e071200d0435c",
                        "fa2de97d8556e955", "");
            }

            if (TextUtils.isEmpty(groupId) || TextUtils.equals(groupId.trim(), "0")) {

                if (AppConfig.isCustomFlavor()) {
                    groupId = AppConfig.getAssistantGid();
                }
            }

            if (TextUtils.isEmpty(groupId)) {
                groupId = "0";
            }

            return groupId;
        }

        /**
         * Adds fixed headers, rewrites the URL for every method, forwards the call and logs its
         * URL and elapsed time.
         */
        @NotNull
        @Override
        public Response intercept(Chain chain) throws IOException {

            Response response;
            Request originalRequest = chain.request();

            Request.Builder builder = originalRequest.newBuilder();

            // removeHeader comes first so the request carries exactly one User-Agent, the app's
            // own.
            builder.removeHeader("User-Agent").addHeader("User-Agent", AppConfig.getUserAgent());

            builder.addHeader("Accept", "application/json");

            // Referer is the configured base URL, whatever the request path.
            builder.addHeader("Referer", AppConfig.getBaseUrl());

            // The from: driver header is added only when a stored preference equals this fixed
            // value; an absent preference reads as the "" default and adds nothing.
            if (TextUtils.equals("87baec39f6b7633e", PreferenceStore.getString("152e071200d0435c", "3b3577da598850f1", ""))) {
                builder.addHeader("from", "driver");
            }


            Request request = null;

            if (originalRequest.method().equals("POST")) {
                RequestBody requestBody = originalRequest.body();
                if (requestBody instanceof MultipartBody) {
                    request = rewriteUrl(originalRequest, builder);

                } else {
                    request = rewriteUrl(originalRequest, builder);
                }


            } else {
                request = rewriteUrl(originalRequest, builder);
            }


            String url = request.url().toString();

            // The timing wraps chain.proceed, so it covers the later interceptors and the network
            // round trip; e.g. 12,345,678 ns logs as 12.3ms.
            long start = System.nanoTime();

            response = chain.proceed(request);

            long end = System.nanoTime();
            Log.d(TAG, String.format("[URL]%s \n[Time] %.1fms\n", url, (end - start) / 1e6));

            return response;
        }

    }

    /**
     * Source-only marker annotation; the compiler drops it, so nothing reads it at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ApiParam {
    }


    /**
     * Also source-only, with no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ApiHeader {

    }
}
