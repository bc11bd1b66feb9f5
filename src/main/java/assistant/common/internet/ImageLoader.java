/*
 * Loads bitmaps from http(s) URLs or, for any other scheme, through the content resolver,
 * downsamples them to a view, an explicit size or the screen, and hands them to an ImageView, a
 * listener, or only the memory cache. One shared instance holds a byte-sized LRU memory cache, the
 * screen size, and a lazily built OkHttp client whose disk cache lives in a cache directory. A
 * request is built with load, set up with chained setters, then ended by into or preload. loadInto
 * checks the memory cache, fetches on a computation thread and delivers on the main thread. Views
 * waiting on one URI string are grouped so only the first starts a network fetch, and
 * dispatchBitmap paints all still tagged with it.
 */
package assistant.common.internet;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.talritix.assistant.R;
import app.util.CacheManager;
import app.config.AppConfig;
import app.util.log.Logger;

import androidx.collection.LruCache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * api使用示例：<br>
 *     // 普通加载<br>
 *     ImageLoader.getInstance(context).load("http://www.baidu.com/favicon.ico").setPlaceholder(placeholdDrawable).into(imageView); <br>
 *     // 预加载<br>
 *     ImageLoader.getInstance(context).load("http://www.baidu.com/favicon.ico").preload();<br>
 *
 */
public class ImageLoader {

    /**
     * ImageView对应URI的key
     */
    private static final int tagKey = R.id.image_loader;
    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes, the limit given to the OkHttp disk cache when the
     * client is built in fetchBytes.
     */
    private final int cacheSize = 100 * 1024 * 1024;
    /**
     * Volatile so the unlocked first check in getInstance sees a fully constructed object.
     */
    private static volatile ImageLoader instance = null;
    /**
     * Built on the first network fetch and then reused by every later request; its cookie jar is
     * given the request that triggered creation.
     */
    private static OkHttpClient httpClient = null;
    private final File diskCacheDir; // 相应缓存目录
    private LruCache<String, Bitmap> memoryCache; // 内存缓存
    /**
     * Maps a URI string to the views waiting for it; read and written only under the
     * ImageLoader.class lock, and an entry is removed once its result is dispatched.
     */
    private HashMap<String, ArrayList<ImageView>> pendingViews = new HashMap<>(); // 当前待加载的view
    /**
     * Screen size is read once at construction and serves as a fallback bound in
     * calculateSampleSize.
     */
    private int screenWidth;
    private int screenHeight;

    private ImageLoader(Context context) {
        memoryCache = new LruCache<String, Bitmap>(computeMemoryCacheSize(context)) {
            @Override
            protected int sizeOf(@NonNull String key, @NonNull Bitmap value) {
                // Counting bytes makes the max size a byte budget; a 1080x1920 ARGB_8888 bitmap is
                // 8,294,400 bytes, more than the whole 6 MB (6,291,456 byte) budget.
                return value.getByteCount();
            }
        };

           // The directory is created if absent so the OkHttp Cache can write its files there.
           diskCacheDir = CacheManager.getInstance(context).getCacheDir(6);
            if (!diskCacheDir.exists()){
                diskCacheDir.mkdirs();
            }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /**
     * 获取ImageLoader实例
     * @return      ImageLoader实例
     */
    public static ImageLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    // The application context is kept, so the singleton does not hold on to the
                    // caller's Activity.
                    instance = new ImageLoader(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * 计算缓存大小
     */
    private int computeMemoryCacheSize(Context context) {
        final int memoryClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // getMemoryClass is in megabytes; a class of 192 gives 192 / 8 = 24, capped to 6 MB =
        // 6,291,456 bytes, while a class of 32 gives 4 MB and any class under 8 gives 0.
        int memSizeMB = Math.min(memoryClass / 8, 6);       // 设为可用内存的1/8 最多6MB
        Log.d("QiBaiShi", "Memory " + memSizeMB + "MB");    // 调试用
        return memSizeMB * 1048576;
    }

    /**
     * 设置要加载的图片链接
     * @param uri 待加载图片的链接
     */
    public ImageRequest load(String uri) {
        return new ImageRequest(uri);
    }

    /**
     * 设置要加载的图片
     */
    public ImageRequest load(Uri uri) {
        return new ImageRequest(uri);
    }

    /**
     * 将ImageView和他要加载的url绑定起来
     * @param uri       要加载的url
     * @param view      要渲染图片的view
     * @return          如果此uri对应的ImageView第一次加入，则为true，需要发起加载
     */
    private boolean registerView(String uri, @NonNull ImageView view) {
        // Same lock as dispatchBitmap, so registering and dispatching for a URI cannot interleave.
        synchronized (ImageLoader.class) {
            boolean newRequest;
            ArrayList<ImageView> views = null;
            // An empty URI always counts as new and gets a fresh list, which replaces any earlier
            // views stored under the empty key.
            if (pendingViews.containsKey(uri) &&
                    !TextUtils.isEmpty(uri)){
                newRequest = false;
                views = pendingViews.get(uri);
            } else {
                newRequest = true;
            }
            if (views == null) {
                views = new ArrayList<>();
            }
            // The tag holds the view's latest URI; dispatchBitmap compares against it, so a view
            // since rebound to another URI is not painted with the old result.
            view.setTag(tagKey, uri);
            views.add(view);
            pendingViews.put(uri,views);
            return newRequest;
        }
    }

    /**
     * bitmap加载完成后回调
     */
    private synchronized void dispatchBitmap(String uri, Bitmap bitmap,
            ImageRequest request) {
        synchronized (ImageLoader.class) {
            if (pendingViews.containsKey(uri)){
                ArrayList<ImageView> views = pendingViews.get(uri);
                // On a null bitmap nothing is painted, but the entry is still removed below, so
                // the next load of this URI starts a fresh fetch.
                if (views != null && bitmap != null) {
                    for (ImageView view : views) {
                        // String.valueOf turns a missing tag into "null", so an untagged view
                        // never matches a real URI.
                        if (view != null && TextUtils.equals(String.valueOf(view.getTag(tagKey)), uri)) {
                            view.setImageBitmap(bitmap);
                            view.setScaleType(request.scaleType);
                        }
                    }
                    views.clear();
                }
                pendingViews.remove(uri);
                // The cache key also carries size and fullScale, so one URI can have several
                // cached entries while pendingViews groups by URI alone.
                if (bitmap != null && memoryCache.get(request.cacheKey()) != bitmap) {
                    memoryCache.put(request.cacheKey(), bitmap);
                }
            }
        }
    }


    /**
     * Rewrites each request on the shared client: replaces User-Agent, asks for cached responses
     * of any age, and adds query parameters to GET requests.
     */
    private static class RequestInterceptor implements Interceptor {

        private Request addQueryParams(Request original, Request.Builder builder) {
            HttpUrl.Builder urlBuilder;
            // Keeps the original path and query; the new parameters are appended after them.
            urlBuilder = original.url().newBuilder()
                    .scheme(original.url().scheme())
                    .host(original.url().host());
            // addQueryParameter appends, so a parameter of the same name already in the URL stays
            // and a second copy is added.
            urlBuilder.addQueryParameter("logid", AppConfig.getLogId()); // 请求编号

            // 额外请求参数：公用参数
            if (ApiClient.getInstance().getCommonParams() != null) {
                for (Map.Entry<String, String> param :
                        ApiClient.getInstance().getCommonParams().entrySet()) {
                    urlBuilder.addQueryParameter(param.getKey(), param.getValue());
                }
            }
            // The builder already holds the header edits, so the result carries both headers and
            // parameters.
            return builder.url(urlBuilder.build()).build();
        }

        @NonNull
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request original = chain.request();

            // 请求header：公用header
            Request.Builder builder = original.newBuilder()
                    .removeHeader("User-Agent")
                    .addHeader("User-Agent", AppConfig.getUserAgent());

            // 接受任意时长的缓存
            builder.addHeader("Cache-Control", "max-age=2147483647");

            // GET请求：请求参数
            Request request = original;
            // Any other method goes out as the original request, without the header edits made
            // above.
            if (original.method().equals("GET")) {
                request = addQueryParams(original, builder);
            }

            // 调试代码
            {
                String url = request.url().toString();
                Logger.debugTagged("TAG", String.format(Locale.getDefault(),
                        "[URL][Request] %s %s\n[Header] %n%s", request.method(), url, request.headers()));
            }

            // 调试代码
            // 请求时间
            long t1 = System.nanoTime();
            // The nanoTime difference is divided by 1e6 for milliseconds, e.g. 12,345,678 ns is
            // logged as 12.3ms.
            Response response = chain.proceed(request);
            long t2 = System.nanoTime();
            {
                // 响应时间
                Log.d("QiBaiShi", String.format(Locale.getDefault(),
                        "[URL Response] %s\n[Time] %.1fms\n[Header] %n%s",
                        response.request().url(), (t2 - t1) / 1e6d, response.headers()));
            }

            return response;
        }
    }

    /**
     * Called with the raw result, null on failure, before any view is updated, and also on
     * memory-cache hits.
     */
    public interface BitmapListener {
        void onBitmapReady(Bitmap bitmap);
    }

    /**
     * Non-static so it reads the loader's caches, screen size and pending views; setters return
     * this for chaining, and loadInto ends the chain.
     */
    public class ImageRequest {

        private Uri uri;    // 待加载URI
        /* 可选 */
        private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;    // 显示模式，会影响图片是否裁切和按什么比例缩放，默认CENTER_CROP
        private Bitmap.Config config = Bitmap.Config.ARGB_8888;   // 用于解码的位图参数；默认可显示透明，4个字节
        private Drawable placeholder = null;   // 图片还没加载好时显示
        private Drawable errorDrawable = null; // 图片加载失败时显示
        /**
         * -1 means unset; resize only takes effect when both width and height are above zero.
         */
        private int targetWidth = -1;   // 要显示图片的宽度
        private int targetHeight = -1;  // 要显示图片的高度
        // 加载完成后是加载到ImageView中，或者回调给BitmapReady；或者只是触发更新ImageLoader内的缓存
        private BitmapListener callback;    // 回调处理Bitmap
        /**
         * Set by loadInto each time; null for a preload, which routes the result into the memory
         * cache.
         */
        private ImageView target = null;
        private boolean fullScale = false;

        public ImageRequest setPlaceholder(Drawable placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public ImageRequest fitCenter() { // 等比例缩放，完整显示并居中
            this.scaleType = ImageView.ScaleType.FIT_CENTER;
            return this;
        }

        /**
         * 缓存的key
         */
        String cacheKey() {
            return uri.toString() + targetWidth + "x" + targetHeight + "is full scale" + fullScale;
        }

        /**
         * 加载但不显示到任何view中
         */
        public void preload() {
            loadInto(null, true);
        }

        public ImageRequest centerInside() { // 不裁切，图片过大时等比例缩小
            this.scaleType = ImageView.ScaleType.CENTER_INSIDE;
            return this;
        }

        /**
         * Two passes: bounds first, then a sampled decode; the stream is reopened because the
         * first pass consumes it. Any exception, or no app context, yields null.
         */
        private Bitmap decodeUri(Uri uri) {
            Bitmap bitmap = null;
            try {
                if (AppConfig.getContext() != null) {
                    BitmapFactory.Options f = new BitmapFactory.Options();
                    f.inJustDecodeBounds = true; // 不返回Bitmap，只获取配置
                    try (InputStream in = AppConfig.getContext().getContentResolver().openInputStream(uri)) {
                        BitmapFactory.decodeStream(in, null, f);
                    }
                    // Decodes as ARGB_8888 whatever config holds; deliver converts later when a
                    // view is bound.
                    f.inPreferredConfig = Bitmap.Config.ARGB_8888;  // ARGB_8888 是默认值
                    f.inSampleSize = calculateSampleSize(f.outWidth, f.outHeight);
                    f.inJustDecodeBounds = false; // 返回Bitmap
                    try (InputStream in = AppConfig.getContext().getContentResolver().openInputStream(uri)) {
                        bitmap = BitmapFactory.decodeStream(in, null, f);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        public ImageRequest(String uri) {
            // 转为URI
            try {
                // If parsing throws, an empty Uri is used; its null scheme sends the request down
                // the local branch in loadInto.
                this.uri = Uri.parse(uri);
            } catch (Exception e) {
                e.printStackTrace();
                this.uri = Uri.parse("");
            }
        }

        public ImageRequest(Uri uri) {
            if (uri == null) {
                this.uri = Uri.parse("");
            } else {
                this.uri = uri;
            }
        }

        /**
         * 为true时按屏幕尺寸计算采样率
         */
        public ImageRequest setFullScale(boolean fullScale) {
            this.fullScale = fullScale;
            return this;
        }

        public ImageRequest setErrorDrawable(Drawable errorDrawable) {
            this.errorDrawable = errorDrawable;
            return this;
        }

        public ImageRequest centerCrop() { // 按短边缩放，裁切长边，等比例不变形
            this.scaleType = ImageView.ScaleType.CENTER_CROP;
            return this;
        }

        /**
         * Affects the sample size, the scaling in deliver and the cache key.
         */
        public ImageRequest resize(int width, int height) {
            targetWidth = width;
            targetHeight = height;
            return this;
        }

        public ImageRequest setConfig(Bitmap.Config config) {
            this.config = config;
            return this;
        }

        /**
         * 显示到一个view中
         */
        public void into(ImageView view) {
            loadInto(view, false);
        }

        public ImageRequest setCallback(BitmapListener callback) {
            this.callback = callback;
            return this;
        }

        /**
         * 加载到一个view中
         */
        private void loadInto(ImageView iv, boolean preload) {
            // into(null) therefore does nothing; only preload may run without a view.
            if (iv == null && !preload) { // 显式的预加载，preload=true
                return;
            }
            // Reset per call so a request reused for a preload does not deliver to a view bound
            // earlier.
            target = null;
            boolean newRequest = true;
            if (iv != null) {
                target = iv;    // 绑定ImageView，为了显示Bitmap
                // Registration comes before the cache lookup so even a cache hit reaches every
                // view waiting on this URI through dispatchBitmap.
                newRequest = registerView(uri.toString(), iv);
                if (placeholder != null) {
                    iv.setImageDrawable(placeholder);
                }
            }

            // 若缓存中不为空，则直接交付
            final Bitmap bitmap = memoryCache.get(cacheKey());
            if (bitmap != null) {
                // A cache hit is delivered synchronously on the calling thread, and the callback
                // runs before the view is painted.
                deliver(bitmap);
                return;
            }

            // 解码处理
            if (TextUtils.equals(uri.getScheme(), "http") || TextUtils.equals(uri.getScheme(), "https")){    // 网络图片
                // Later views for a URI already in flight skip the fetch and are painted when the
                // first one dispatches; a preload always counts as new.
                if(newRequest){
                    fetchBytes(uri.toString())
                            .subscribeOn(rx.schedulers.Schedulers.computation())
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new rx.Subscriber<byte[]>() {
                                // Tracks whether bytes arrived, so a completion without any still
                                // delivers null.
                                boolean received = false;
                                @Override
                                public void onNext(byte[] bytes) {
                                    received = true;
                                    // Runs on the main thread because of observeOn, so the byte
                                    // decode happens there.
                                    deliverBytes(bytes);
                                }

                                @Override
                                public void onCompleted() {
                                    if (!received) {
                                        deliver(null );
                                    }
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    deliver(null );
                                    AppConfig.log("QiBaiShi", Log.getStackTraceString(throwable));
                                }
                            });
                }
            } else { // 其他本机文件
                // Local URIs have no sharing: each call decodes the file again.
                fetchBitmap(uri)
                        .subscribeOn(rx.schedulers.Schedulers.computation())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new rx.Subscriber<Bitmap>() {
                            @Override
                            public void onNext(Bitmap bitmap) {
                                deliver(bitmap);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                deliver(null );
                                AppConfig.log("QiBaiShi", Log.getStackTraceString(throwable));
                            }

                            @Override
                            public void onCompleted() {

                            }
                        });
            }

        }

        /**
         * OkHttp runs the call on its own threads; ImageResponseCallback emits from there, and
         * observeOn moves delivery to the main thread.
         */
        private rx.Observable<byte[]> fetchBytes(final String uri) {
            return rx.Observable.create((rx.Observable.OnSubscribe<byte[]>) subscriber -> {
                    if (!subscriber.isUnsubscribed()) {

                        if (httpClient == null) {
                            httpClient = new OkHttpClient.Builder()
                                    .retryOnConnectionFailure(true)
                                    .addInterceptor(new RequestInterceptor())
                                    .cache(new Cache(diskCacheDir, cacheSize))
                                    .cookieJar( new RequestCookieJar( ImageRequest.this ) )
                                    .build();
                        }

                        Request request = new Request.Builder()
                                .url(uri)
                                .get()
                                .build();
                            // enqueue returns at once; the subscriber is signalled only from the
                            // callback.
                            Call call = httpClient.newCall(request);

                            call.enqueue(new ImageResponseCallback( ImageRequest.this, subscriber) );


                    }
            });
        }

        /**
         * Sample size is applied only when a view is bound, so a preload decodes at full size.
         */
        private void deliverBytes(byte[] bytes) {
            if (bytes != null && bytes.length > 0) {
                BitmapFactory.Options f = new BitmapFactory.Options();
                f.inPreferredConfig = config;
                f.inJustDecodeBounds = true; // 不返回Bitmap，只获取配置
                BitmapFactory.decodeByteArray(bytes, 0, bytes.length, f);
                // 进一步处理缩放
                if (target != null) {
                    f.inSampleSize = calculateSampleSize(f.outWidth, f.outHeight);
                }
                f.inJustDecodeBounds = false; // 返回Bitmap
                // decodeByteArray returns null for data it cannot decode, which deliver treats as
                // failure.
                deliver(BitmapFactory.decodeByteArray(bytes, 0, bytes.length, f));
            } else {
                deliver(null);
            }
        }

        /**
         * 根据targetWidth和targetHeight以及原来的size压缩
         */
        private Bitmap decodeBytes(byte[] src) {
            // Unlike deliverBytes, this always applies a sample size, with or without a bound
            // view.
            if (src != null && src.length > 0) {
                BitmapFactory.Options f = new BitmapFactory.Options();
                f.inPreferredConfig = config;
                f.inJustDecodeBounds = true; // 不返回Bitmap，只获取配置
                BitmapFactory.decodeByteArray(src, 0, src.length,f);
                // 进一步处理缩放
                f.inSampleSize = calculateSampleSize(f.outWidth, f.outHeight);
                f.inJustDecodeBounds = false; // 返回Bitmap
                return BitmapFactory.decodeByteArray(src, 0, src.length, f);
            }
            return null;
        }

        /**
         * 计算缩放
         */
        private int calculateSampleSize(int outWidth, int outHeight) {
            // Order: fullScale uses the screen; otherwise explicit size, then the view's layout
            // params, then the screen, then 1. Taking the smaller of the two rounded-up ratios
            // keeps the decode at least as large as the bound on one axis; e.g. 4000x3000 against
            // a 1080x1920 screen gives min(ceil(3.70), ceil(1.56)) = 2. BitmapFactory rounds the
            // sample size down to a power of two.
            int result;
            ViewGroup.LayoutParams params;
            if (fullScale){
                result = (int) Math.min(Math.ceil((float) outWidth / screenWidth), Math.ceil((float) outHeight / screenHeight));
            } else {
                // Without a bound view there are no layout params, so the explicit size or the
                // screen size is used.
                params = target != null ? target.getLayoutParams() : null;
                if (targetWidth > 0 && targetHeight > 0) {
                    result = (int) Math.min(Math.ceil((float) outWidth / targetWidth), Math.ceil((float) outHeight / targetHeight));
                } else if (params != null && params.width > 0 && params.height > 0) {
                    result = (int) Math.min(Math.ceil((float) outWidth / params.width), Math.ceil((float) outHeight / params.height));
                } else if (screenWidth > 0 && screenHeight > 0) {
                    result = (int) Math.min(Math.ceil((float) outWidth / screenWidth), Math.ceil((float) outHeight / screenHeight));
                } else {
                    result = 1;
                }
            }
            // A failed bounds decode reports -1 or 0 sizes, giving a ratio of 0; this raises it to
            // 1.
            return Math.max(1, result);
        }

        /**
         * 根据targetWidth和targetHeight以及原来的size压缩
         */
        private Bitmap scaleBitmap(Bitmap src){
            double scale = 1d;
            if (src.getWidth() > 0
                    && src.getHeight() > 0
                    && targetWidth > 0
                    && targetHeight > 0){
                // The larger ratio keeps the image covering both target sides; 800x600 into
                // 200x100 gives max(0.25, 0.167) = 0.25, so 200x150.
                scale = Math.max( 0, Math.max( ((double) targetWidth / src.getWidth()),
                        ((double) targetHeight / src.getHeight()) ));
            }

            // Caps the scale at 1 so small bitmaps keep their size.
            if (scale > 1d) { // if the target size is larger than the bitmap, don't scale up
                scale = 1d;
            }
            // filter false picks nearest pixels rather than blending.
            return Bitmap.createScaledBitmap(src,
                    (int) (scale * src.getWidth()), (int) (scale * src.getHeight()), false);
        }

        /**
         * 将Bitmap交给渲染的view
         */
        private void deliver(Bitmap bitmap) {
            // 交付回调
            if (callback != null) {
                // The listener sees the bitmap before scaling or config conversion, including
                // null.
                callback.onBitmapReady(bitmap);
            }

            // 无需绑定显示Image，直接return
            if (target == null) {
                if (bitmap != null) {
                    // Without a view the unscaled bitmap is cached under this request's key.
                    memoryCache.put(cacheKey(), bitmap);
                }
                return;
            }
            
            // 加载失败，显示错误图
            if (bitmap == null) {
                if (errorDrawable != null) {
                    // The error drawable goes only to this request's view; other views waiting on
                    // the URI keep what they show.
                    target.setImageDrawable(errorDrawable);
                }
                // Dispatching null clears the pending entry so the URI can be requested again.
                dispatchBitmap(uri.toString(), null, this);
                return;
            }

            // 缩放
            if (targetWidth > 0 && targetHeight > 0) {
                // Only an explicit resize scales here; layout-based bounds act only through the
                // sample size.
                bitmap = scaleBitmap(bitmap);
            }
            // 更改Bitmap
            if (bitmap.getConfig() != config) {
                // Conversion copies through an int array of width*height pixels, e.g. 1000x1000
                // needs 4,000,000 bytes of temporary storage.
                int[] pixels = new int[bitmap.getWidth()*bitmap.getHeight()];
                bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                bitmap = Bitmap.createBitmap(pixels, bitmap.getWidth(), bitmap.getHeight(), config);
            }

            // Paints every view still tagged with this URI and caches the converted bitmap under
            // the request key.
            dispatchBitmap(uri.toString(), bitmap, this);
        }


        /**
         * 加载图片文件
         */
        private rx.Observable<Bitmap> fetchBitmap(final Uri uri){
            return rx.Observable.create((rx.Observable.OnSubscribe<Bitmap>) subscriber -> {
                    if (!subscriber.isUnsubscribed()){
                        // Decoding runs on the computation thread; a null result is emitted and
                        // handled by deliver as a failure.
                        subscriber.onNext(decodeUri(uri));
                        subscriber.onCompleted();
                    }
            });
        }
    }
}
