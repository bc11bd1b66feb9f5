// Stand-in for the app's backend: one area's API paths. Put each area's class in package
// backend.routes with a public no-argument constructor; BackendServer finds and registers it.
package backend;

import java.util.Map;

public interface Routes {

    /** Answers one API path; the result becomes "data" of the reply, an ApiError its errno. */
    interface Api {
        Object call(Req req) throws Exception;
    }

    /** Puts path → handler into api; a path registered twice stops the server from starting. */
    void register(Map<String, Api> api);
}
