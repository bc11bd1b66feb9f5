package assistant.common.internet;

import androidx.annotation.NonNull;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Stores cookies through the shared CookiesManager, so image requests share cookies with other
 * clients using it.
 */
class RequestCookieJar implements CookieJar {

    /**
     * Kept but not read; cookies depend only on the URL.
     */
    final ImageLoader.ImageRequest request;

    RequestCookieJar(ImageLoader.ImageRequest request){
        this.request = request;
    }

    @NonNull
    @Override
    public List<Cookie> loadForRequest(@NonNull HttpUrl url) {
        return CookiesManager.getInstance().getCookies(url);
    }

    @Override
    public void saveFromResponse(@NonNull HttpUrl url, @NonNull List<Cookie> cookies) {
        CookiesManager.getInstance().saveCookies(url, cookies);
    }
}
