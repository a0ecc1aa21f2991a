package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.UUID;

/**
 * The login chain: log in (e-mail and password), the organisation's app data, the current user,
 * log out, and the server clock. An organisation with an "apps" list subscribes to those apps only
 * (one without, to every app); a user of an organisation with "isIDPEnabled" signs in through its
 * identity provider (AuthActions' page). An organisation's "userFlags" are flags of its current user
 * (Blue Harbor's isChklistExists and pinLength let the employee form's Sites picker take site PINs).
 */
class LoginActions {
    private static final long APP_PK = 14;

    static void register(StandInServer server) {
        State state = server.state;
        StandInServer.Action login = request -> login(server, request);
        server.on("AjaxBean_loginViaMob", login);
        server.on("RIBLoginBean_authenticateUserMob", login);
        server.on("AjaxBean_customerData", request -> customerData(server, request));
        server.on("RIBLoginBean_getDataForCustomer", request -> currentUser(state, request));
        server.on("AjaxBean_logout", request -> Reply.ok(null));
        server.on("RIBLoginBean_logoutUserMob", request -> Reply.ok(null));
        server.on("RIBClockBean_serverTime", request -> Reply.ok(new com.google.gson.JsonPrimitive(Records.clock.millis())));
    }

    /**
     * Checks the e-mail and password against the users and answers the login response. A user of
     * an organisation that signs in through its identity provider is sent there instead (routeUrl:
     * the provider's page with the e-mail ID as autoLogin query), which then checks the password.
     */
    static Reply login(StandInServer server, Request request) {
        JsonObject user = server.state.find("users", "emailID", request.param("emailID"));
        if (user != null && signsInThroughIdp(server.state, user)) {
            JsonObject response = loginResponse(server, user);
            response.addProperty("isIDPEnabled", true);
            response.addProperty("routeUrl", server.baseUrl() + "?autoLogin=" + URLEncoder.encode(Records.str(user, "emailID"), StandardCharsets.UTF_8));
            return Reply.ok(response);
        }
        String password = request.param("pHash");
        if (user == null || password == null || !password.equals(user.get("password").getAsString()))
            return Reply.error("Invalid e-mail ID or password.");
        return Reply.ok(loginResponse(server, user));
    }

    static JsonObject loginResponse(StandInServer server, JsonObject user) {
        String uniqueId = UUID.randomUUID().toString();
        user.addProperty("HWUniqueID", uniqueId);
        JsonObject response = new JsonObject();
        response.addProperty("instanceUrl", server.baseUrl());
        response.addProperty("HWUniqueID", uniqueId);
        response.addProperty("routeUrl", user.has("routeUrl") ? user.get("routeUrl").getAsString() : "");
        response.addProperty("isIDPEnabled", false);
        long daysLeft = passwordDaysLeft(server.state, user);
        response.addProperty("daysToPswdExpire", daysLeft);
        response.addProperty("showPswdExpiryMsg", daysLeft <= Records.lng(server.state.root.getAsJsonObject("passwordPolicy"), "noticeDays"));
        JsonArray custUsers = new JsonArray();
        for (JsonElement membership : user.getAsJsonArray("orgs"))
            custUsers.add(custUser(server.state, user, membership.getAsJsonObject(), uniqueId));
        response.add("custUserArray", custUsers);
        if (custUsers.size() == 1)
            response.add("selectedObjectHash", selectedObject(server.state, user, user.getAsJsonArray("orgs").get(0).getAsJsonObject()));
        return response;
    }

    /**
     * Days until the user's password expires: the lifetime of the passwordPolicy (data-auth.json)
     * from the day it was set ("passwordSetOn"; a password with no date counts as set today). The
     * login response warns of it within the policy's noticeDays.
     */
    private static long passwordDaysLeft(State state, JsonObject user) {
        String setOn = Records.str(user, "passwordSetOn");
        LocalDate today = LocalDate.now(Records.clock);
        long age = setOn == null ? 0 : ChronoUnit.DAYS.between(LocalDate.parse(setOn), today);
        return Records.lng(state.root.getAsJsonObject("passwordPolicy"), "lifetimeDays") - age;
    }

    /** Sets a user's password, dated today: its lifetime counts from then. */
    static void setPassword(JsonObject user, String password) {
        user.addProperty("password", password);
        user.addProperty("passwordSetOn", Records.today(0));
    }

    /** Whether one of the user's organisations signs its users in through its identity provider. */
    static boolean signsInThroughIdp(State state, JsonObject user) {
        for (JsonElement membership : user.getAsJsonArray("orgs"))
            if (Records.bool(state.byKey("orgs", membership.getAsJsonObject().get("org").getAsLong()), "isIDPEnabled"))
                return true;
        return false;
    }

    private static JsonObject custUser(State state, JsonObject user, JsonObject membership, String uniqueId) {
        JsonObject org = state.byKey("orgs", membership.get("org").getAsLong());
        JsonObject custUser = new JsonObject();
        custUser.addProperty("primaryKey", membership.get("custUserPK").getAsLong());
        for (String field : new String[]{"emailID", "firstName", "lastName", "phoneNumber"})
            custUser.add(field, user.get(field));
        custUser.addProperty("isOwner", membership.has("isOwner") && membership.get("isOwner").getAsBoolean());
        custUser.addProperty("isAdmin", membership.has("isAdmin") && membership.get("isAdmin").getAsBoolean());
        custUser.addProperty("HWUniqueID", uniqueId);
        JsonObject customer = new JsonObject();
        customer.addProperty("primaryKey", org.get("primaryKey").getAsLong());
        customer.add("orgName", org.get("orgName"));
        custUser.add("eoCustomer", customer);
        JsonObject altaUser = new JsonObject();
        altaUser.add("primaryKey", user.get("primaryKey"));
        altaUser.add("emailID", user.get("emailID"));
        custUser.add("eoAltaUser", altaUser);
        return custUser;
    }

    static JsonObject selectedObject(State state, JsonObject user, JsonObject membership) {
        JsonObject org = state.byKey("orgs", membership.get("org").getAsLong());
        JsonObject selected = new JsonObject();
        selected.add("scuPK", membership.get("custUserPK"));
        selected.add("sauPK", user.get("primaryKey"));
        selected.add("scPK", org.get("primaryKey"));
        JsonArray sites = org.getAsJsonArray("sites");
        if (sites.size() > 0)
            selected.add("ssPK", sites.get(0));
        selected.addProperty("saPK", APP_PK);
        selected.add("wIndex", org.get("wIndex"));
        return selected;
    }

    /** The app data of the chosen organisation: its selected object and this server's URL. */
    private static Reply customerData(StandInServer server, Request request) {
        JsonObject user = server.state.find("users", "emailID", request.param("emailID"));
        if (user == null)
            user = server.state.find("users", "phoneNumber", request.param("phoneNumber"));
        JsonObject membership = user == null ? null : membership(user, request.longParam("scPK"));
        if (membership == null)
            return Reply.error("No such organisation for this user.");
        JsonObject appInstance = new JsonObject();
        appInstance.add("selectedObjectHash", selectedObject(server.state, user, membership));
        appInstance.add("HWUniqueID", user.get("HWUniqueID"));
        appInstance.addProperty("redirectUrl", server.baseUrl());
        JsonObject org = server.state.byKey("orgs", membership.get("org").getAsLong());
        appInstance.addProperty("isNotifExists", org.has("downTimeNotice"));
        if (org.has("downTimeNotice"))
            appInstance.add("notifTemplate", org.get("downTimeNotice"));
        return Reply.ok(appInstance);
    }

    static JsonObject membership(JsonObject user, long orgPK) {
        for (JsonElement element : user.getAsJsonArray("orgs"))
            if (element.getAsJsonObject().get("org").getAsLong() == orgPK)
                return element.getAsJsonObject();
        return null;
    }

    /**
     * The current user of the organisation the request names, made from the user template. An
     * organisation without the app (saPK) is answered FN500, unless the request asks to subscribe
     * it (subscribeApp), which adds the app to the organisation and its sites.
     */
    private static Reply currentUser(State state, Request request) {
        long orgPK = request.longParam("scPK");
        JsonObject user = state.byKey("users", request.longParam("altaUserPK"));
        if (user == null)
            user = state.find("users", "HWUniqueID", request.header("HWUniqueID"));
        JsonObject membership = user == null ? null : membership(user, orgPK);
        if (membership == null)
            return Reply.error("Unauthorized.").errorCode("FN501");
        JsonObject org = state.byKey("orgs", membership.get("org").getAsLong());
        long appPK = request.longParam("saPK");
        if (org.has("apps") && !org.getAsJsonArray("apps").contains(new JsonPrimitive(appPK))) {
            if (!"true".equals(request.param("subscribeApp")))
                return Reply.ok(null).errorCode("FN500");
            org.getAsJsonArray("apps").add(appPK);
            for (JsonElement sitePK : org.getAsJsonArray("sites")) {
                JsonObject siteApp = new JsonObject();
                siteApp.addProperty("eoAppMain", appPK);
                siteApp.addProperty("isGetStartedCompleted", true);
                siteApp.addProperty("eoAppEdition_levelNo", 1);
                state.byKey("sites", sitePK.getAsLong()).getAsJsonArray("eoSiteAppArray").add(siteApp);
            }
        }
        return Reply.ok(currentUserJson(state, user, membership));
    }

    static JsonObject currentUserJson(State state, JsonObject user, JsonObject membership) {
        JsonObject current = state.root.getAsJsonObject("currentUserTemplate").deepCopy();
        JsonObject org = state.byKey("orgs", membership.get("org").getAsLong());
        current.addProperty("primaryKey", membership.get("custUserPK").getAsLong());
        for (String field : new String[]{"emailID", "firstName", "lastName", "phoneNumber"})
            current.add(field, user.get(field));
        for (String role : new String[]{"isOwner", "isAdmin", "isSupervisor", "isCrew"})
            current.addProperty(role, membership.has(role) && membership.get(role).getAsBoolean());
        current.add("selectedObjectHash", selectedObject(state, user, membership));
        current.add("orgName", org.get("orgName"));
        if (org.has("userFlags"))
            org.getAsJsonObject("userFlags").entrySet().forEach(flag -> current.add(flag.getKey(), flag.getValue()));
        JsonArray sites = new JsonArray();
        for (JsonElement sitePK : org.getAsJsonArray("sites"))
            sites.add(state.byKey("sites", sitePK.getAsLong()));
        current.add("sitesForCustApp", sites);
        current.addProperty("noOfSites", sites.size());
        current.addProperty("serverTime", Records.clock.millis());
        return current;
    }
}
