package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static standin.server.Records.*;

/**
 * Cloud files (and the upload/download that attachments share). An organisation's cloud
 * connection (list cloudConnections: cloudAdaptor, the drive account's token, the OAuth client in
 * socialConfig) goes on its users' current user and into the library answer; the files themselves
 * live on the cloud drives' stand-in ({@link StandInServer#drive}), the server keeps their records
 * (list cloudFiles). HWCloudFileActionBean_uploadFile takes a stream body with its hashes in the
 * paramHash header and stores it on the drive; _downloadFile answers the bytes (204 when the drive
 * no longer has them), as a data URI when the file was sent encoded. The library: categories and
 * files by organisation (corporate) or site, added after an upload, edited and deleted (the app
 * deletes through EOFile_deleteObject, whose other files are the attachments' and go on to their
 * handler).
 * Seed: stubs/server/data-cloud.json (users, cloudConnections, libCategories, libraries).
 */
class CloudActions {

    static void register(StandInServer server) {
        State s = server.state;
        s.merge("/stubs/server/data-cloud.json");
        resolveDates(s.list("libraries"));
        for (JsonObject link : filter(s.list("cloudConnections"), c -> true)) {
            JsonObject org = s.byKey("orgs", lng(link, "org")), flags = obj(org, "userFlags");
            for (String key : new String[]{"cloudAdaptor", "cloudStorageAccessToken", "socialConfig"})
                flags.add(key, link.get(key));
            org.add("userFlags", flags);
            server.drive.account(str(link, "cloudStorageAccessToken"));
        }
        for (JsonObject library : filter(s.list("libraries"), l -> true)) {
            JsonObject file = obj(library, "eoFile");
            file.addProperty("storageType", str(connection(s, lng(library, "org")), "cloudAdaptor"));
            file.addProperty("isUnencrypted", true);
            byte[] content = str(library, "content").getBytes(StandardCharsets.UTF_8);
            library.remove("content");
            library.add("eoFile", libraryFile(store(server, s, lng(library, "org"), file, content), library));
        }
        on(server, "HWCloudFileActionBean_uploadFile", r -> {
            long org = lng(r.selected, "scPK");
            if (connection(s, org) == null)
                throw new Refused("No cloud drive is connected.");
            JsonObject file = new JsonObject();
            for (String key : new String[]{"fileName", "mimeType", "type", "storageType", "isArchive", "isUnencrypted"})
                file.add(key, r.object.get(key));
            file.addProperty("primaryKey", lng(r.object, "primaryKey") != 0 ? lng(r.object, "primaryKey") : s.newKey());
            file.addProperty("createdAt", now());
            return Reply.ok(store(server, s, org, file, r.raw).deepCopy());
        });
        server.on("HWCloudFileActionBean_downloadFile", r -> {
            JsonObject file = cloudFile(s, r, r.longParam("headerID"));
            byte[] bytes = file == null ? null : server.drive.get(str(file, "fileId"));
            if (bytes == null || bool(file, "isUnencrypted"))
                return Reply.bytes(bytes);
            return Reply.bytes((str(file, "type") + "," + Base64.getEncoder().encodeToString(bytes)).getBytes(StandardCharsets.UTF_8));
        });
        on(server, "RIBRedBookBean_getLibraries", r -> {
            long org = lng(r.selected, "scPK");
            JsonObject data = new JsonObject(), link = connection(s, org);
            data.add("libCategoryArray", map(filter(s.list("libCategories"), c -> lng(c, "org") == org), JsonObject::deepCopy));
            data.add("liabraryArray", map(filter(s.list("libraries"), l -> visible(l, r)), JsonObject::deepCopy));
            data.addProperty("cloudAdaptor", str(link, "cloudAdaptor"));
            data.addProperty("accessToken", str(link, "cloudStorageAccessToken"));
            data.addProperty("archiveFilesCount", filter(s.list("cloudFiles"), f -> lng(f, "org") == org && bool(f, "isArchive")).size());
            data.addProperty("nonArchiveFilesCount", filter(s.list("cloudFiles"), f -> lng(f, "org") == org && !bool(f, "isArchive")).size());
            return Reply.ok(data);
        });
        on(server, "EOSiteMain_addCloudLibraries", r -> {
            JsonArray added = new JsonArray();
            for (JsonObject entry : objects(r.object, "fileArray")) {
                boolean corp = bool(entry, "isCorp");
                JsonObject file = cloudFile(s, r, lng(obj(entry, "eoFile"), "primaryKey")), category = category(s, r, entry, corp);
                if (file == null)
                    throw new Refused("The file was not uploaded.");
                JsonObject library = new JsonObject();
                library.addProperty("primaryKey", s.newKey());
                library.addProperty("org", lng(r.selected, "scPK"));
                if (!corp)
                    library.addProperty("ssPK", site(s, r));
                library.add("eoLkLibCategory", category.get("primaryKey"));
                library.addProperty("type", corp ? "Corporate" : "Site");
                library.add("description", entry.get("description"));
                library.add("eoFile", libraryFile(file, library));
                s.list("libraries").add(library);
                JsonObject detail = new JsonObject();
                detail.add("primaryKey", library.get("primaryKey"));
                detail.add("eoFile", libraryFile(file, library));
                added.add(detail);
            }
            return Reply.ok(added);
        });
        for (String action : new String[]{"EOCustConceptLibrary_updateObject", "EOSiteLibrary_updateObject"})
            on(server, action, r -> {
                JsonObject library = library(s, r, action.startsWith("EOCust"));
                library.add("eoLkLibCategory", category(s, r, r.object, str(library, "type").equals("Corporate")).get("primaryKey"));
                library.add("description", r.object.get("description"));
                return Reply.ok(library.deepCopy());
            });
        StandInServer.Action files = server.action("EOFile_deleteObject");
        on(server, "EOFile_deleteObject", r -> {
            JsonObject library = find(s.list("libraries"), "primaryKey", r.longParam("headerID"));
            if (library == null && files != null)
                return files.handle(r);
            library = library(s, r, library != null && str(library, "type").equals("Corporate"));
            s.list("libraries").remove(library);
            s.list("cloudFiles").remove(cloudFile(s, r, lng(obj(library, "eoFile"), "primaryKey")));
            return Reply.ok(null);
        });
    }

    /** Records a file of the organisation and puts its bytes on the drive where the app's drive handlers look for them. */
    private static JsonObject store(StandInServer server, State s, long org, JsonObject file, byte[] bytes) {
        String path = (bool(file, "isArchive") ? "Calvolia/Archive/" : "Calvolia/NonArchive/") + "1-10000/"
                + lng(file, "primaryKey") + "/" + str(file, "fileName");
        file.addProperty("fileId", server.drive.put(path, str(file, "mimeType"), bytes));
        JsonObject record = file.deepCopy();
        record.addProperty("org", org);
        s.list("cloudFiles").remove(cloudFile(s, org, lng(file, "primaryKey")));
        s.list("cloudFiles").add(record);
        return file;
    }

    private static JsonObject connection(State s, long org) {
        return find(s.list("cloudConnections"), "org", org);
    }

    /** The organisation's uploaded file record of this key, or null. */
    static JsonObject cloudFile(State s, Request r, long pk) {
        return cloudFile(s, lng(r.selected, "scPK"), pk);
    }

    private static JsonObject cloudFile(State s, long org, long pk) {
        return filter(s.list("cloudFiles"), f -> lng(f, "org") == org && lng(f, "primaryKey") == pk).stream().findFirst().orElse(null);
    }

    private static JsonObject libraryFile(JsonObject file, JsonObject library) {
        JsonObject copy = file.deepCopy();
        copy.remove("org");
        copy.add("eoLibraryPrimaryKey", library.get("primaryKey"));
        copy.addProperty("canDeleteFile", true);
        return copy;
    }

    /** Corporate files are the organisation's; site files only the selected site's. */
    private static boolean visible(JsonObject library, Request r) {
        return lng(library, "org") == lng(r.selected, "scPK")
                && (str(library, "type").equals("Corporate") || lng(library, "ssPK") == lng(r.selected, "ssPK"));
    }

    private static JsonObject library(State s, Request r, boolean corp) {
        JsonObject library = s.byKey("libraries", r.longParam("headerID"));
        if (library == null || !visible(library, r) || corp != str(library, "type").equals("Corporate"))
            throw new Refused("Library file " + r.longParam("headerID") + " not found.");
        return library;
    }

    /** The organisation's active category named by eoLkLibCategory, of the file's scope. */
    private static JsonObject category(State s, Request r, JsonObject entry, boolean corp) {
        JsonObject category = s.byKey("libCategories", lng(entry, "eoLkLibCategory"));
        if (category == null || lng(category, "org") != lng(r.selected, "scPK") || !bool(category, "isActive"))
            throw new Refused("Select a category.");
        if (!str(category, "type").equals("All") && !str(category, "type").equals(corp ? "Corporate" : "Site"))
            throw new Refused("The category " + str(category, "textDescription") + " is not for " + (corp ? "corporate" : "site") + " files.");
        return category;
    }
}
