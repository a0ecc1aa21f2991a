package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Locale;

import static standin.server.Records.*;

/**
 * Sign-up and onboarding: the app instance before sign-up, the sign-up OTPs (only an OTP this
 * server issued is accepted), owner sign-up (a user who can then log in), an employee's request
 * to join a site found through its place, the set-up wizard (a site it creates is listed), and
 * the site search and site check of the header's site filter. Seed: data-signup.json.
 */
class SignupActions {
    private static final long APP_PK = 14;
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StandInServer server) {
        State s = server.state;
        s.merge("/stubs/server/data-signup.json");
        Records.on(server, "AjaxBean_getAppInstance", r -> appInstance(server, r));
        Records.on(server, "RIBLoginBean_checkCustExist", r -> checkCustExist(s, r));
        Records.on(server, "RIBLoginBean_signupOTP", r -> issueOtp(s, r));
        Records.on(server, "RIBLoginBean_signupOTPverfy", r -> verifyOtp(s, r));
        Records.on(server, "HWLoginBean_signup", r -> signup(s, r));
        Records.on(server, "RIBAdminBean_siteList", r -> Reply.ok(siteList(s, r.param("searchKey"))));
        Records.on(server, "HWLoginBean_requestToAddEmployee", r -> requestToJoin(s, r));
        Records.on(server, "RIBWizardBean_getGlbCountries", r -> Reply.ok(s.list("countries")));
        Records.on(server, "RIBWizardBean_updateCustomerAndAddSite", r -> addSite(s, r));
        Records.on(server, "RIBZipSupWizBean_setWizardIndex", r -> setWizardIndex(s, r));
        Records.on(server, "RIBZipSchWizBean_addPositions", r -> addPositions(s, r));
        Records.on(server, "EOCustUser_searchSite", r -> searchSite(s, r));
        Records.on(server, "EOSiteMain_checkValidityForApp", r -> checkValidity(s, r));
    }

    /** Before sign-up: where this app's server is, for the app of the request. */
    private static Reply appInstance(StandInServer server, Request r) {
        checkApp(r.longParam("appPK"));
        JsonObject response = new JsonObject();
        response.addProperty("instanceUrl", server.baseUrl());
        response.addProperty("routeUrl", "");
        response.addProperty("isIDPEnabled", false);
        response.add("custUserArray", new JsonArray());
        return Reply.ok(response);
    }

    /** Refuses an e-mail ID or phone number already signed up; else the OTP timers. */
    private static Reply checkCustExist(State s, Request r) {
        String email = required(r, "emailID", "E-mail ID");
        if (s.find("users", "emailID", email) != null)
            throw new Refused("An account already exists for " + email + ". Please log in.");
        String phone = digits(r.param("phoneNumber"));
        for (JsonElement user : s.list("users")) {
            String own = digits(str(user.getAsJsonObject(), "phoneNumber"));
            if (!phone.isEmpty() && !own.isEmpty() && phone.endsWith(own))
                throw new Refused("An account already exists for this phone number. Please log in.");
        }
        return Reply.ok(timer());
    }

    /** Issues a new OTP for the e-mail ID or phone number, replacing an earlier one. */
    private static Reply issueOtp(State s, Request r) {
        String id = r.param("emailID") != null ? r.param("emailID") : digits(r.param("phoneNumber"));
        if (id == null || id.isEmpty())
            throw new Refused("Enter your e-mail ID or phone number.");
        JsonObject entry = otpEntry(s, id);
        if (entry == null) {
            entry = new JsonObject();
            entry.addProperty("id", id);
            s.list("signupOtps").add(entry);
        }
        entry.addProperty("otp", String.format("%06d", RANDOM.nextInt(1_000_000)));
        entry.addProperty("verified", false);
        return Reply.ok(timer());
    }

    /** Accepts only the OTP issued last for that e-mail ID or phone number. */
    private static Reply verifyOtp(State s, Request r) {
        String id = r.param("emailID") != null ? r.param("emailID") : digits(r.param("phoneNumber"));
        JsonObject entry = otpEntry(s, id);
        if (entry == null || !str(entry, "otp").equals(r.param("otp")))
            throw new Refused("The OTP is not valid. Please check it and try again.");
        entry.addProperty("verified", true);
        return Reply.ok(null);
    }

    /** The issued OTP of an id; a phone number sent with its country code matches the number. */
    static JsonObject otpEntry(State s, String id) {
        if (id == null)
            return null;
        for (JsonElement element : s.list("signupOtps")) {
            String own = str(element.getAsJsonObject(), "id");
            if (own.equalsIgnoreCase(id) || (!own.contains("@") && id.endsWith(own)))
                return element.getAsJsonObject();
        }
        return null;
    }

    /** Makes the owner, a new organisation with no site yet (so the wizard starts), once an OTP was verified. */
    private static Reply signup(State s, Request r) {
        checkApp(r.longParam("appPk"));
        String email = required(r, "emailID", "E-mail ID");
        String first = required(r, "firstName", "Name");
        String password = required(r, "newPassword", "Password");
        if (s.find("users", "emailID", email) != null)
            throw new Refused("An account already exists for " + email + ". Please log in.");
        String phone = digits(r.param("phoneNumber"));
        JsonObject byMail = otpEntry(s, email), byPhone = phone.isEmpty() ? null : otpEntry(s, phone);
        if (!bool(byMail, "verified") && !bool(byPhone, "verified"))
            throw new Refused("Please verify your e-mail ID or phone number first.");
        s.list("signupOtps").remove(byMail);
        s.list("signupOtps").remove(byPhone);

        JsonObject org = new JsonObject();
        org.addProperty("primaryKey", s.newKey());
        org.addProperty("orgName", first + "'s Organization");
        org.addProperty("wIndex", 0);
        org.add("sites", new JsonArray());
        s.list("orgs").add(org);
        JsonObject membership = new JsonObject();
        membership.add("org", org.get("primaryKey"));
        membership.addProperty("custUserPK", s.newKey());
        membership.addProperty("isOwner", true);
        JsonObject user = new JsonObject();
        user.addProperty("primaryKey", s.newKey());
        user.addProperty("emailID", email);
        user.addProperty("password", password);
        user.addProperty("firstName", first);
        user.addProperty("lastName", r.param("lastName") == null ? "" : r.param("lastName"));
        user.addProperty("phoneNumber", phone);
        JsonArray orgs = new JsonArray();
        orgs.add(membership);
        user.add("orgs", orgs);
        s.list("users").add(user);
        return Reply.ok(LoginActions.currentUserJson(s, user, membership));
    }

    /** The sites whose place (or name) is the search key, with the manager to ask. */
    static JsonArray siteList(State s, String key) {
        JsonArray out = new JsonArray();
        if (key == null || key.isEmpty())
            return out;
        for (JsonElement element : s.list("sites")) {
            JsonObject site = element.getAsJsonObject();
            JsonObject org = orgOfSite(s, lng(site, "primaryKey"));
            if (org == null || !(key.equals(placeOf(s, site)) || str(site, "title").equalsIgnoreCase(key)))
                continue;
            JsonObject found = new JsonObject();
            found.add("primaryKey", site.get("primaryKey"));
            found.add("orgName", site.get("title"));
            found.addProperty("address", str(site, "city") + ", " + str(site, "state") + " " + str(site, "zipCode"));
            JsonObject manager = manager(s, lng(org, "primaryKey"));
            found.add("managerEmailID", manager == null ? null : manager.get("emailID"));
            out.add(found);
        }
        return out;
    }

    /** Records an employee's request to join the site of the manager named, once. */
    private static Reply requestToJoin(State s, Request r) {
        String email = required(r, "emailID", "E-mail ID");
        required(r, "firstName", "Name");
        String managerId = required(r, "managerEmailID", "Manager's e-mail ID or phone number");
        JsonObject manager = s.find("users", "emailID", managerId);
        if (manager == null && !digits(managerId).isEmpty())
            manager = s.find("users", "phoneNumber", digits(managerId));
        if (manager == null)
            throw new Refused("No manager found for " + managerId + ".");
        long site = r.longParam("sitePk");
        JsonObject org = site != 0 ? orgOfSite(s, site) : null;
        if (site != 0 && (org == null || LoginActions.membership(manager, lng(org, "primaryKey")) == null))
            throw new Refused("This manager is not at the chosen site.");
        for (JsonElement element : s.list("joinRequests")) {
            JsonObject earlier = element.getAsJsonObject();
            if (email.equalsIgnoreCase(str(earlier, "emailID")) && managerId.equalsIgnoreCase(str(earlier, "managerEmailID")))
                throw new Refused("You have already asked this manager to add you.");
        }
        JsonObject request = new JsonObject();
        request.addProperty("primaryKey", s.newKey());
        request.addProperty("ssPK", site);
        for (String field : new String[]{"emailID", "firstName", "lastName", "contactNumber", "managerEmailID"})
            request.addProperty(field, r.param(field));
        request.addProperty("status", "Pending");
        s.list("joinRequests").add(request);
        return Reply.ok(null).extra("status", new com.google.gson.JsonPrimitive(true));
    }

    /** Wizard's first page: names the organisation, adds the chosen place as its site, and moves the index. */
    private static Reply addSite(State s, Request r) {
        JsonObject user = s.byKey("users", lng(r.selected, "sauPK"));
        JsonObject membership = user == null ? null : LoginActions.membership(user, lng(r.selected, "scPK"));
        if (membership == null || !bool(membership, "isOwner") && !bool(membership, "isAdmin"))
            throw new Refused("Only the owner can set up the organisation.");
        JsonObject customer = obj(r.object, "eoCustomer"), given = obj(r.object, "eoSiteMain");
        String name = str(given, "textDescription");
        if (name == null || name.isEmpty())
            throw new Refused("Please select a valid business name.");
        String place = str(given, "geoPlaceId");
        for (JsonElement element : s.list("sites"))
            if (place != null && place.equals(placeOf(s, element.getAsJsonObject())))
                throw new Refused(name + " is already registered. Ask its manager to add you.");
        JsonObject org = s.byKey("orgs", lng(membership, "org"));
        JsonObject site = new JsonObject();
        site.addProperty("primaryKey", s.newKey());
        site.addProperty("title", name);
        site.addProperty("textDescription", name);
        for (String field : new String[]{"city", "state", "zipCode", "addressLine1", "geoPlaceId", "timezone"})
            site.add(field, given.get(field));
        site.add("fullTimeZone", given.get("timezone"));
        site.addProperty("isActive", true);
        site.addProperty("isZipInvSubscribed", false);
        JsonObject app = new JsonObject();
        app.addProperty("eoAppMain", APP_PK);
        app.addProperty("isGetStartedCompleted", true);
        app.addProperty("eoAppEdition_levelNo", 1);
        JsonArray apps = new JsonArray();
        apps.add(app);
        site.add("eoSiteAppArray", apps);
        s.list("sites").add(site);
        org.getAsJsonArray("sites").add(site.get("primaryKey"));
        if (str(customer, "orgName") != null)
            org.add("orgName", customer.get("orgName"));
        org.addProperty("wIndex", Math.max(lng(org, "wIndex"), r.longParam("wIndex")));
        return Reply.ok(LoginActions.currentUserJson(s, user, membership));
    }

    private static Reply setWizardIndex(State s, Request r) {
        JsonObject org = selectedOrg(s, r);
        org.addProperty("wIndex", Math.max(lng(org, "wIndex"), r.longParam("wIndex")));
        return Reply.ok(null);
    }

    private static Reply addPositions(State s, Request r) {
        JsonObject org = selectedOrg(s, r);
        if (objects(r.object, "positionArray").isEmpty())
            throw new Refused("Add a position or skip.");
        if (!org.has("positions"))
            org.add("positions", new JsonArray());
        for (JsonObject position : objects(r.object, "positionArray"))
            org.getAsJsonArray("positions").add(position);
        return Reply.ok(null);
    }

    /** The selected organisation's sites whose name holds the text. */
    private static Reply searchSite(State s, Request r) {
        checkApp(r.longParam("appPk"));
        String text = r.param("textDescription") == null ? "" : r.param("textDescription").toLowerCase(Locale.US);
        JsonArray out = new JsonArray();
        for (JsonElement pk : selectedOrg(s, r).getAsJsonArray("sites")) {
            JsonObject site = s.byKey("sites", pk.getAsLong());
            if (site != null && str(site, "textDescription").toLowerCase(Locale.US).contains(text))
                out.add(site);
        }
        return Reply.ok(out);
    }

    /** A site of the selected organisation: its active employees and the wizard index reached. */
    private static Reply checkValidity(State s, Request r) {
        checkApp(r.longParam("appPk"));
        long site = r.longParam("headerID");
        checkSite(s, r, site);
        JsonObject org = orgOfSite(s, site);
        int employees = 0;
        for (JsonElement user : s.list("users"))
            if (LoginActions.membership(user.getAsJsonObject(), lng(org, "primaryKey")) != null)
                employees++;
        JsonObject data = new JsonObject();
        data.addProperty("activeEmpCount", employees);
        data.add("wIndex", org.get("wIndex"));
        return Reply.ok(data);
    }

    private static JsonObject selectedOrg(State s, Request r) {
        JsonObject org = s.byKey("orgs", lng(r.selected, "scPK"));
        if (org == null)
            throw new Refused("No organisation is selected.");
        return org;
    }

    private static JsonObject orgOfSite(State s, long site) {
        for (JsonElement element : s.list("orgs"))
            for (JsonElement pk : element.getAsJsonObject().getAsJsonArray("sites"))
                if (pk.getAsLong() == site)
                    return element.getAsJsonObject();
        return null;
    }

    /** The owner (else an admin) of an organisation. */
    private static JsonObject manager(State s, long orgPK) {
        JsonObject admin = null;
        for (JsonElement element : s.list("users")) {
            JsonObject membership = LoginActions.membership(element.getAsJsonObject(), orgPK);
            if (bool(membership, "isOwner"))
                return element.getAsJsonObject();
            if (bool(membership, "isAdmin") && admin == null)
                admin = element.getAsJsonObject();
        }
        return admin;
    }

    /** The Places id of a site: its own, or the seed's sitePlaces entry. */
    private static String placeOf(State s, JsonObject site) {
        if (str(site, "geoPlaceId") != null)
            return str(site, "geoPlaceId");
        JsonObject entry = s.find("sitePlaces", "site", lng(site, "primaryKey"));
        return entry == null ? null : str(entry, "placeId");
    }

    private static void checkApp(long appPk) {
        if (appPk != APP_PK)
            throw new Refused("This app is not available.");
    }

    private static String required(Request r, String key, String what) {
        String value = r.param(key);
        if (value == null || value.trim().isEmpty())
            throw new Refused(what + " is required.");
        return value.trim();
    }

    private static String digits(String text) {
        return text == null ? "" : text.replaceAll("[^0-9]", "");
    }

    private static JsonObject timer() {
        JsonObject timer = new JsonObject();
        timer.addProperty("otpExpiryTime", 300);
        timer.addProperty("resendOTPTime", 30);
        timer.addProperty("isRestrictedCountry", false);
        return timer;
    }
}
