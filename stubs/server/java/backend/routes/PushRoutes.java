// Stand-in for the app's backend: the scheduled push messages the app polls once its push socket
// is up; each stored row of push_schedule for the session user is answered once.
package backend.routes;

import backend.Req;
import backend.Routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

import static backend.Store.str;

public final class PushRoutes implements Routes {

    @Override
    public void register(Map<String, Api> api) {
        api.put("/api/Basic/Message/getScheduleMsg", this::scheduled);
    }

    private Object scheduled(Req req) {
        String user = str(req.staff(), "id");
        JsonArray out = new JsonArray();
        for (JsonObject row : req.store().where("push_schedule", "user_id", user)) {
            if (!row.has("sent")) {
                row.addProperty("sent", true);
                out.add(row.getAsJsonObject("msg"));
            }
        }
        return out;
    }
}
