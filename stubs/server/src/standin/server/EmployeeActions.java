package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Comparator;
import java.util.List;
import java.util.function.BiConsumer;

import static standin.server.Records.*;

/**
 * Employee actions: the store's employees of the selected site, add/edit, reset a
 * password, Clover sync, import of phone contacts, and the pending employees sent by partner
 * integrations (approve/link into an employee, ignore, restore), the employee's photo (the images
 * themselves are ProfileActions'). An employee keeps its sites (listed at each active one),
 * positions, job titles and partner IDs as the form sends them. Seed:
 * stubs/server/data-employees.json (storeEmployees, pendingEmployees, jobCodes, jobPositions,
 * jobTitles per organisation, cloverEmployees per site and a Clover-linked org).
 */
class EmployeeActions {
    private static final String SEARCH = "EOEmpMain_Search_MBL_001";

    static void register(StandInServer server) {
        State s = server.state;
        s.merge("/stubs/server/data-employees.json");
        StandInServer.Action pageLoad = server.action("FNPageLoadBean_getData");
        on(server, "FNPageLoadBean_getData", r -> {
            if (!SEARCH.equals(r.param("id")) && pageLoad != null)
                return pageLoad.handle(r);
            JsonObject data = new JsonObject();
            data.add(SEARCH, siteEmployees(s, site(s, r)));
            return Reply.ok(data);
        });
        on(server, "FNPageLoadBean_lookUpDataForIDs", r -> {
            long ss = site(s, r);
            JsonObject data = new JsonObject();
            data.add("EOCustJobCode_LK", s.list("jobCodes").deepCopy());
            data.add("EOLkJobPosition_LK", s.list("jobPositions").deepCopy());
            data.add("EOCustJobTitle_LK", map(filter(s.list("jobTitles"), o -> lng(o, "org") == lng(r.selected, "scPK")), JsonObject::deepCopy));
            data.add("EOCustApp_sitesWithWizDone", map(filter(s.list("sites"), o -> orgOf(s, ss).getAsJsonArray("sites").contains(o.get("primaryKey"))
                    && objects(o, "eoSiteAppArray").stream().anyMatch(app -> bool(app, "isGetStartedCompleted"))), JsonObject::deepCopy));
            return Reply.ok(data);
        });
        on(server, "RIBAdminBean_createEmployee", r -> saveEmployee(s, r, null));
        on(server, "EOEmpMain_updateEmployee", r -> saveEmployee(s, r, employee(s, r.longParam("headerID"))));
        // Approving adds the pending employee; linking (isUpdate) updates the store employee empPK
        // with the sent fields. Either closes the pending record of the partner ID, whose ID the
        // employee keeps (empPartnerIDArray).
        on(server, "RIBAdminBean_linkPartnerEmployee", r -> {
            JsonObject partner = s.find("pendingEmployees", "partnerEmpID", r.param("partnerID"));
            Reply reply = saveEmployee(s, r, bool(r.object, "isUpdate") ? employee(s, r.longParam("empPK")) : null);
            if (partner != null)
                s.list("pendingEmployees").remove(partner);
            if (partner != null && reply.root.has("data")) {
                JsonObject id = new JsonObject();
                id.add("partnerEmpID", partner.get("partnerEmpID"));
                id.add("partnerType", partner.get("partnerType"));
                id.add("integrationType", partner.get("integrationType"));
                id.addProperty("labelID", str(partner, "integrationType") + " ID");
                JsonObject emp = s.byKey("storeEmployees", lng(reply.root.getAsJsonObject("data"), "primaryKey"));
                array(emp, "empPartnerIDArray").add(id);
                reply.data(empJson(s, emp));
            }
            return reply;
        });
        on(server, "EOEmpMain_updateImg", r -> {
            JsonObject emp = employee(s, r.longParam("headerID"));
            JsonObject img = s.byKey("images", r.longParam("objLogoDetail"));
            if (img == null)
                throw new Refused("Image not found.");
            emp.addProperty("objLogoDetail", lng(img, "primaryKey"));
            emp.addProperty("objLogoUrl", str(img, "url"));
            emp.addProperty("objUrl", str(img, "url"));
            return Reply.ok(empJson(s, emp));
        });
        on(server, "HWSupportBean_resetPwdViaMgr", r -> {
            JsonObject emp = employee(s, r.longParam("empPK"));
            String pwd = r.param("newPassword");
            if (pwd == null || pwd.length() < 8)
                throw new Refused("The password needs at least 8 characters.");
            emp.addProperty("password", pwd);
            return Reply.ok(new JsonObject(), "Password of " + str(emp, "emailID") + " has been reset.");
        });
        on(server, "HWSignUpBean_addCloverEmployees", r -> {
            long ss = site(s, r);
            JsonArray changed = new JsonArray();
            int added = 0;
            for (JsonObject clover : filter(s.list("cloverEmployees"), o -> lng(o, "ssPK") == ss)) {
                JsonObject emp = s.find("storeEmployees", "cloverEmployeeID", str(clover, "cloverEmployeeID"));
                if (emp == null)
                    added++;
                if (emp == null || !(str(emp, "firstName") + " " + str(emp, "lastName")).equals(str(clover, "firstName") + " " + str(clover, "lastName")))
                    changed.add(clover.deepCopy());
            }
            JsonObject data = new JsonObject();
            data.add("empMainArray", changed);
            data.addProperty("addCount", added);
            data.addProperty("updateCount", changed.size() - added);
            data.addProperty("delCount", leftClover(s, ss).size());
            return Reply.ok(data);
        });
        on(server, "HWSignUpBean_addEmployees", r -> {
            long ss = site(s, r);
            for (JsonObject fields : objects(r.object, "empMainArray")) {
                JsonObject emp = s.find("storeEmployees", "cloverEmployeeID", str(fields, "cloverEmployeeID"));
                if (emp == null || lng(emp, "ssPK") != ss)
                    add(s, fields, ss);
                else
                    fields.entrySet().forEach(e -> emp.add(e.getKey(), e.getValue()));
            }
            leftClover(s, ss).forEach(emp -> emp.addProperty("isInactive", true));
            JsonObject data = new JsonObject();
            data.add("cloverEmployesArray", siteEmployees(s, ss));
            return Reply.ok(data);
        });
        on(server, "RIBWizardBean_importEmployees", r -> {
            long ss = r.longParam("sitePK");
            checkSite(s, r, ss);
            List<JsonObject> list = objects(r.object, "importList");
            if (list.isEmpty())
                throw new Refused("Select a contact to import.");
            for (JsonObject contact : list)
                add(s, contact, ss);
            return Reply.ok(new JsonObject(), list.size() + " employees imported.");
        });
        on(server, "EOSiteMain_prtEmpForSiteMob", r -> {
            long ss = r.longParam("headerID");
            checkSite(s, r, ss);
            boolean ignored = bool(r.object, "isIgnored");
            return Reply.ok(map(filter(s.list("pendingEmployees"), o -> lng(o, "ssPK") == ss && bool(o, "isIgnored") == ignored), JsonObject::deepCopy));
        });
        on(server, "EOPrtEmpSite_updateObject", r -> {
            JsonObject pending = s.byKey("pendingEmployees", r.longParam("headerID"));
            if (pending == null)
                throw new Refused("Pending employee not found.");
            checkSite(s, r, lng(pending, "ssPK"));
            boolean ignore = bool(r.object, "isIgnored");
            pending.addProperty("isIgnored", ignore);
            return Reply.ok(pending.deepCopy(), str(pending, "firstName") + (ignore ? " is ignored." : " is back in pending employees."));
        });
    }

    /** The employees active at a site as their EOEmpSiteMain records of it, by name. */
    private static JsonArray siteEmployees(State s, long ss) {
        List<JsonObject> list = filter(s.list("storeEmployees"), o -> !bool(o, "isInactive") && activeSite(o, ss) != null);
        list.sort(Comparator.comparing(o -> (str(o, "firstName") + " " + str(o, "lastName")).toLowerCase()));
        return map(list, emp -> {
            JsonObject row = siteJson(s, activeSite(emp, ss));
            row.add("eoEmpMain", empJson(s, emp));
            return row;
        });
    }

    private static JsonObject activeSite(JsonObject emp, long ss) {
        return filter(sites(emp), o -> lng(o, "eoSiteMain") == ss && bool(o, "isActive")).stream().findFirst().orElse(null);
    }

    /** The employee's sites (EOEmpSiteMain records, ended ones inactive); a seeded one has its home site ssPK. */
    private static JsonArray sites(JsonObject emp) {
        if (!emp.has("eoEmpSiteMainArray")) {
            JsonObject site = new JsonObject();
            site.addProperty("primaryKey", lng(emp, "primaryKey") * 10);
            site.addProperty("eoSiteMain", lng(emp, "ssPK"));
            site.addProperty("isHomeSite", true);
            site.addProperty("isActive", true);
            array(emp, "eoEmpSiteMainArray").add(site);
        }
        return emp.getAsJsonArray("eoEmpSiteMainArray");
    }

    private static JsonObject siteJson(State s, JsonObject site) {
        JsonObject out = site.deepCopy();
        out.addProperty("eoSiteMain_textDescription", str(s.byKey("sites", lng(site, "eoSiteMain")), "title"));
        return out;
    }

    private static JsonObject orgOf(State s, long ss) {
        return filter(s.list("orgs"), o -> o.getAsJsonArray("sites").contains(new JsonPrimitive(ss))).get(0);
    }

    private static JsonArray array(JsonObject o, String key) {
        if (!o.has(key))
            o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    /** The site's active employees synced from Clover who are no longer in Clover (a sync deletes them). */
    private static List<JsonObject> leftClover(State s, long ss) {
        return filter(s.list("storeEmployees"), o -> lng(o, "ssPK") == ss && !bool(o, "isInactive") && str(o, "cloverEmployeeID") != null
                && s.find("cloverEmployees", "cloverEmployeeID", str(o, "cloverEmployeeID")) == null);
    }

    /** The employee as the app reads it: all and active sites and job titles, positions, partner IDs. */
    private static JsonObject empJson(State s, JsonObject emp) {
        JsonObject out = emp.deepCopy();
        out.remove("password");
        out.addProperty("canUpdateEmp", true);
        out.addProperty("showPayRate", true);
        out.addProperty("canResetPwd", str(emp, "emailID") != null && !str(emp, "emailID").isEmpty());
        out.addProperty("isActive", true);
        out.add("eoEmpSiteMainArray", map(filter(sites(emp), o -> true), o -> siteJson(s, o)));
        out.add("activeEOEmpSiteMainArray", map(filter(sites(emp), o -> bool(o, "isActive")), o -> siteJson(s, o)));
        out.add("activeEmpJobCodeArray", map(filter(array(out, "allEmpJobCodeArray"), o -> bool(o, "isActive")), JsonObject::deepCopy));
        return out;
    }

    private static JsonObject employee(State s, long pk) {
        JsonObject emp = s.byKey("storeEmployees", pk);
        if (emp == null)
            throw new Refused("Employee " + pk + " not found.");
        return emp;
    }

    /**
     * Adds an employee, or changes the given one, from the form's fields; a new e-mail that an
     * employee of another site has is answered with that employee (empExistsInDiffSite) to share.
     */
    private static Reply saveEmployee(State s, Request r, JsonObject emp) {
        long ss = site(s, r);
        String first = r.param("firstName"), email = r.param("emailID");
        if (first == null || first.isBlank())
            throw new Refused("Enter the first name.");
        JsonObject same = email == null || email.isEmpty() ? null : s.find("storeEmployees", "emailID", email);
        if (same != null && same != emp && emp == null) {
            if (lng(same, "ssPK") == ss)
                throw new Refused("An employee with e-mail " + email + " already exists.");
            Reply reply = Reply.ok(null);
            reply.extra("empExistsInDiffSite", new JsonPrimitive(true));
            reply.extra("employee", empJson(s, same));
            return reply;
        }
        boolean added = emp == null;
        if (added)
            emp = add(s, new JsonObject(), ss);
        for (String key : new String[]{"firstName", "lastName", "emailID", "cellNumber", "employeeId", "dob", "objLogoUrl", "isMaxHrsPerWk"})
            if (r.object.has(key))
                emp.add(key, r.object.get(key));
        for (String key : new String[]{"payRate", "eoCustJobCode", "objLogoDetail", "maxHrsPerWk"})
            if (r.object.has(key))
                emp.addProperty(key, lng(r.object, key));
        keepRecords(s, r, emp);
        JsonObject job = s.byKey("jobCodes", lng(emp, "eoCustJobCode"));
        if (job != null)
            emp.addProperty("jobCodeDescription", str(job, "jobCodeDescription"));
        if (str(emp, "objLogoUrl") != null)
            emp.addProperty("objUrl", str(emp, "objLogoUrl"));
        String name = (first + " " + (r.param("lastName") == null ? "" : r.param("lastName"))).trim();
        return Reply.ok(empJson(s, emp), name + (added ? " has been added." : " has been updated."));
    }

    /** Keeps the sites (the active home one becomes ssPK), positions and job titles the form sends. */
    private static void keepRecords(State s, Request r, JsonObject emp) {
        change(s, obj(r.object, "eoEmpSiteMainArray"), sites(emp), "eoSiteMain", (o, sent) -> {
            o.addProperty("isActive", !sent.has("deleted"));
            if (sent.has("isHomeSite"))
                o.add("isHomeSite", sent.get("isHomeSite"));
            o.add("pinNumber", sent.get("pinNumber"));
        });
        for (JsonElement site : sites(emp))
            if (bool(site.getAsJsonObject(), "isHomeSite") && bool(site.getAsJsonObject(), "isActive"))
                emp.addProperty("ssPK", lng(site.getAsJsonObject(), "eoSiteMain"));
        change(s, obj(r.object, "eoEmpPositionArray"), array(emp, "eoEmpPositionArray"), "eoLkJobPosition", (o, sent) -> {
            if (sent.has("deleted"))
                emp.getAsJsonArray("eoEmpPositionArray").remove(o);
            o.addProperty("eoLkJobPositionID", lng(o, "eoLkJobPosition"));
            o.addProperty("skillLevel", lng(sent, "skillLevel"));
            o.addProperty("payRateIncrement", lng(sent, "payRateIncrement"));
        });
        change(s, obj(r.object, "eoEmpJobCodeArray"), array(emp, "allEmpJobCodeArray"), "eoCustJobTitle", (o, sent) -> {
            o.addProperty("isActive", bool(sent, "isActive") && !sent.has("deleted"));
            o.addProperty("rateIncr", lng(sent, "rateIncr"));
            o.addProperty("jobCodeDesc", str(s.byKey("jobTitles", lng(o, "eoCustJobTitle")), "jobCodeDesc"));
        });
    }

    /**
     * Applies the form's changes (insertedObject, updatedObject, deletedObject) to the employee's
     * records of one kind: an inserted one is added (or found by its key field), an updated or deleted
     * one found by primaryKey (none found, none changed); edit sets its fields (a deleted one is
     * marked "deleted" for it).
     */
    private static void change(State s, JsonObject sent, JsonArray records, String keyField, BiConsumer<JsonObject, JsonObject> edit) {
        for (String kind : new String[]{"insertedObject", "updatedObject", "deletedObject"})
            for (JsonObject item : objects(sent, kind)) {
                JsonObject record = kind.startsWith("inserted") ? find(records, keyField, lng(item, keyField)) : find(records, "primaryKey", lng(item, "primaryKey"));
                if (record == null && !kind.startsWith("inserted"))
                    continue;
                if (record == null) {
                    record = new JsonObject();
                    record.addProperty("primaryKey", s.newKey());
                    record.addProperty(keyField, lng(item, keyField));
                    records.add(record);
                }
                if (kind.startsWith("deleted"))
                    item.addProperty("deleted", true);
                edit.accept(record, item);
            }
    }

    /** A new employee of the site from a map of employee fields. */
    private static JsonObject add(State s, JsonObject fields, long ss) {
        JsonObject emp = new JsonObject();
        for (String key : new String[]{"firstName", "lastName", "emailID", "cellNumber", "nickName", "cloverEmployeeID", "employeeType"})
            if (fields.has(key))
                emp.add(key, fields.get(key));
        emp.addProperty("primaryKey", s.newKey());
        emp.addProperty("ssPK", ss);
        emp.addProperty("payRate", lng(fields, "payRate"));
        s.list("storeEmployees").add(emp);
        return emp;
    }
}
