package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static standin.server.Records.*;

/**
 * Invoice attachments, the app-server side of a cloud upload: after the app has sent a
 * file to HWCloudFileActionBean_uploadFile, EODvlInvoice_updateMultipleObjects Q{headerID} O{eoFileArray:
 * [upload answers]} records the files on the invoice (list "invoiceFiles") and answers them as
 * EOFileDetail, with the invoice's comment log (eoTkCommentDetailArray); EOFile_deleteObject
 * Q{headerID = the file} takes one off. The invoice detail lists them through {@link #files}.
 */
class AttachmentActions {

    static void register(StandInServer server) {
        State s = server.state;
        on(server, "EODvlInvoice_updateMultipleObjects", r -> attach(s, r));
        on(server, "EOFile_deleteObject", r -> delete(s, r));
    }

    /** The invoice's files as its eoDvlInvoiceFileArray (EOFileDetail{primaryKey, eoFile}). */
    static JsonArray files(State s, JsonObject invoice) {
        return map(filter(s.list("invoiceFiles"), f -> lng(f, "invoice") == lng(invoice, "primaryKey")), AttachmentActions::detail);
    }

    private static Reply attach(State s, Request r) {
        long ss = site(s, r);
        JsonObject invoice = rec(s, "invoices", r.longParam("headerID"), ss, "Invoice");
        if (objects(r.object, "eoFileArray").isEmpty())
            throw new Refused("No file to attach.");
        JsonArray added = new JsonArray();
        for (JsonObject upload : objects(r.object, "eoFileArray")) {
            JsonObject file = CloudActions.cloudFile(s, r, lng(upload, "primaryKey"));
            if (file == null)
                throw new Refused("The file " + str(upload, "fileName") + " was not uploaded.");
            file = file.deepCopy();
            file.remove("org");
            file.addProperty("canDeleteFile", true);
            JsonObject record = new JsonObject();
            record.addProperty("primaryKey", s.newKey());
            record.add("invoice", invoice.get("primaryKey"));
            record.addProperty("ssPK", ss);
            record.add("eoFile", file);
            s.list("invoiceFiles").add(record);
            added.add(detail(record));
            comment(s, r, invoice, "Attached " + str(file, "fileName") + ".");
        }
        return Reply.ok(added).extra("eoTkCommentDetailArray", invoice.getAsJsonArray("comments").deepCopy());
    }

    private static Reply delete(State s, Request r) {
        long ss = site(s, r), pk = r.longParam("headerID");
        JsonObject record = filter(s.list("invoiceFiles"), f -> lng(f, "ssPK") == ss && lng(obj(f, "eoFile"), "primaryKey") == pk)
                .stream().findFirst().orElseThrow(() -> new Refused("File " + pk + " not found."));
        s.list("invoiceFiles").remove(record);
        // The file's record goes too; its drive copy the app's drive handler deletes.
        s.list("cloudFiles").remove(CloudActions.cloudFile(s, r, pk));
        JsonObject invoice = s.byKey("invoices", lng(record, "invoice"));
        if (invoice != null)
            comment(s, r, invoice, "Removed " + str(obj(record, "eoFile"), "fileName") + ".");
        return Reply.ok(null);
    }

    private static JsonObject detail(JsonObject record) {
        JsonObject json = new JsonObject();
        json.add("primaryKey", record.get("primaryKey"));
        json.add("eoFile", record.get("eoFile").deepCopy());
        return json;
    }

    /** Adds an EOCommentDetail by the requesting user to the invoice's log. */
    private static void comment(State s, Request r, JsonObject invoice, String text) {
        if (!invoice.has("comments"))
            invoice.add("comments", new JsonArray());
        JsonObject by = new JsonObject();
        by.addProperty("primaryKey", lng(r.selected, "scuPK"));
        by.addProperty("firstName", userName(s, r));
        JsonObject comment = new JsonObject();
        comment.addProperty("primaryKey", s.newKey());
        comment.addProperty("commentText", text);
        comment.add("commentedBy", by.get("primaryKey"));
        comment.addProperty("commentedAt", now());
        comment.add("commentedByMap", by);
        invoice.getAsJsonArray("comments").add(comment);
    }
}
