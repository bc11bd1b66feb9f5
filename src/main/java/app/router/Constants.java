package app.router;

/**
 * Shared log tags and intent keys for the router package.
 */
public final class Constants {
    static final String TAG_PREFIX = "MRouter::"; // 日志前缀
    static final String TAG = "MRouter";

    // Intent extra key holding the route path
    public static final String EXTRA_INITIAL_ROUTE = "_extra_initial_route";
}
