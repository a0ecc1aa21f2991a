package standin.server;

import com.google.gson.JsonObject;

import static standin.server.Records.*;

/**
 * Cloud library actions (job C12): the organisation's library categories and files with the
 * user's cloud connection (none for the seeded users, so the app shows that no cloud drive is
 * connected). Seed: stubs/server/data-cloud.json (libCategories, libraries).
 */
class CloudActions {

    static void register(StandInServer server) {
        State s = server.state;
        s.merge("/stubs/server/data-cloud.json");
        on(server, "RIBRedBookBean_getLibraries", r -> {
            long org = lng(r.selected, "scPK");
            JsonObject data = new JsonObject();
            data.add("libCategoryArray", map(filter(s.list("libCategories"), c -> lng(c, "org") == org), JsonObject::deepCopy));
            data.add("liabraryArray", map(filter(s.list("libraries"), l -> lng(l, "org") == org), JsonObject::deepCopy));
            JsonObject user = s.byKey("users", lng(r.selected, "sauPK"));
            data.addProperty("cloudAdaptor", str(user, "cloudAdaptor"));
            data.addProperty("accessToken", str(user, "cloudStorageAccessToken"));
            return Reply.ok(data);
        });
    }
}
