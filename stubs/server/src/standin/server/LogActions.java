/*
 * Registers an "AjaxBean_addLogs" handler that stores five request fields plus the log text,
 * joined from all zip entries with no separator between them, and always replies with an empty
 * object.
 */
package standin.server;

import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.ZipInputStream;

import static standin.server.Records.*;

/**
 * Stand-in for the log service (https://intg.logservice.example/RemoteLogger, path rest/unauth/ajax)
 * that HWApplication.exportFileToServer posts a device's log to. Its host stands behind the
 * cloud drives' stand-in's proxy and certificate, which hands its requests here. Each log received
 * is kept in the state's list "logs": ownerID, storeID, busiDate, typeID, deviceID and the text of
 * the zipped logData.
 */
class LogActions {

    static void register(StandInServer server) {
        State s = server.state;
        server.drive.forwardLogs(server::serve);
        on(server, "AjaxBean_addLogs", r -> {
            JsonObject log = new JsonObject();
            for (String key : new String[]{"ownerID", "storeID", "busiDate", "typeID", "deviceID"})
                log.add(key, r.object.get(key));
            log.addProperty("logData", unzip(r.param("logData")));
            s.list("logs").add(log);
            return Reply.ok(new JsonObject());
        });
    }

    /** The text of the entries of a Base64 zip archive (the app's compressed log file or folder). */
    private static String unzip(String data) {
        StringBuilder text = new StringBuilder();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(Base64.getMimeDecoder().decode(data)))) {
            while (zip.getNextEntry() != null)
                text.append(new String(zip.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new Refused("The log data is not a zip archive.");
        }
        return text.toString();
    }
}
