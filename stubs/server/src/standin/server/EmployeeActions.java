package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

import static standin.server.Records.*;

/**
 * Employee actions (jobs C8-C10): the store's employees of the selected site, add/edit, reset a
 * password, Clover sync, import of phone contacts, and the pending employees sent by partner
 * integrations (approve/link into an employee, ignore, restore), the employee's photo (the images
 * themselves are ProfileActions'). Seed: stubs/server/data-employees.json (storeEmployees,
 * pendingEmployees, jobCodes, jobPositions, jobTitles per organisation, cloverEmployees per site
 * and a Clover-linked org).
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
            data.add("EOCustApp_sitesWithWizDone", map(filter(s.list("sites"), o -> lng(o, "primaryKey") == ss), JsonObject::deepCopy));
            return Reply.ok(data);
        });
        on(server, "RIBAdminBean_createEmployee", r -> saveEmployee(s, r, null));
        on(server, "EOEmpMain_updateEmployee", r -> saveEmployee(s, r, employee(s, r.longParam("headerID"))));
        // Approving adds the pending employee; linking (isUpdate) updates the store employee empPK
        // with the sent fields. Either closes the pending record of the partner ID.
        on(server, "RIBAdminBean_linkPartnerEmployee", r -> {
            Reply reply = saveEmployee(s, r, bool(r.object, "isUpdate") ? employee(s, r.longParam("empPK")) : null);
            JsonObject partner = s.find("pendingEmployees", "partnerEmpID", r.param("partnerID"));
            if (partner != null)
                s.list("pendingEmployees").remove(partner);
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
            return Reply.ok(empJson(emp));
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

    /** The employees of a site as EOEmpSiteMain records, by name. */
    private static JsonArray siteEmployees(State s, long ss) {
        List<JsonObject> list = filter(s.list("storeEmployees"), o -> lng(o, "ssPK") == ss && !bool(o, "isInactive"));
        list.sort(Comparator.comparing(o -> (str(o, "firstName") + " " + str(o, "lastName")).toLowerCase()));
        return map(list, emp -> {
            JsonObject row = new JsonObject();
            row.addProperty("primaryKey", lng(emp, "primaryKey") * 10);
            row.addProperty("eoSiteMain", ss);
            row.addProperty("isActive", true);
            row.addProperty("isHomeSite", true);
            row.addProperty("eoSiteMain_textDescription", str(s.byKey("sites", ss), "title"));
            row.add("eoEmpMain", empJson(emp));
            return row;
        });
    }

    /** The site's active employees synced from Clover who are no longer in Clover (a sync deletes them). */
    private static List<JsonObject> leftClover(State s, long ss) {
        return filter(s.list("storeEmployees"), o -> lng(o, "ssPK") == ss && !bool(o, "isInactive") && str(o, "cloverEmployeeID") != null
                && s.find("cloverEmployees", "cloverEmployeeID", str(o, "cloverEmployeeID")) == null);
    }

    private static JsonObject empJson(JsonObject emp) {
        JsonObject out = emp.deepCopy();
        out.remove("password");
        out.addProperty("canUpdateEmp", true);
        out.addProperty("showPayRate", true);
        out.addProperty("canResetPwd", str(emp, "emailID") != null && !str(emp, "emailID").isEmpty());
        out.addProperty("isActive", true);
        JsonObject site = new JsonObject();
        site.addProperty("eoSiteMain", lng(emp, "ssPK"));
        site.addProperty("isHomeSite", true);
        site.addProperty("isActive", true);
        JsonArray sites = new JsonArray();
        sites.add(site);
        out.add("eoEmpSiteMainArray", sites);
        out.add("activeEOEmpSiteMainArray", sites.deepCopy());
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
            reply.extra("empExistsInDiffSite", new com.google.gson.JsonPrimitive(true));
            reply.extra("employee", empJson(same));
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
        JsonObject job = s.byKey("jobCodes", lng(emp, "eoCustJobCode"));
        if (job != null)
            emp.addProperty("jobCodeDescription", str(job, "jobCodeDescription"));
        if (str(emp, "objLogoUrl") != null)
            emp.addProperty("objUrl", str(emp, "objLogoUrl"));
        String name = (first + " " + (r.param("lastName") == null ? "" : r.param("lastName"))).trim();
        return Reply.ok(empJson(emp), name + (added ? " has been added." : " has been updated."));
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
