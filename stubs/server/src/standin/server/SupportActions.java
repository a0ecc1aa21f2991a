package standin.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import static standin.server.Records.*;

/**
 * Device and support actions: Google sign-in (a Google ID token for a known e-mail), employee ID /
 * PIN login on a shared device, the help registration and FAQ, the pre-login support request, and
 * support tickets. Seed: stubs/server/data-support.json (faqs, employees, googleAccounts; requests
 * and tickets are kept in state).
 */
class SupportActions {
    private static final String NEW_ISSUE = "VtigerAjaxBean_createTicketForSelectedUserAndEoAppMainID";

    static void register(StandInServer server) {
        State state = server.state;
        state.merge("/stubs/server/data-support.json");
        on(server, "AjaxBean_loginViaGSI", r -> Reply.ok(LoginActions.loginResponse(server, googleUser(state, r))));
        on(server, "EOCustomer_loginViaEmpID", r -> employeeLogin(state, r));
        on(server, "EOCustomer_loginViaEmpPin", r -> employeeLogin(state, r));
        on(server, "AjaxBean_findHWManagerUrl", r -> {
            JsonObject registration = new JsonObject();
            registration.addProperty("hwManagerUrl", server.baseUrl() + "hwmanager/");
            return Reply.ok(registration);
        });
        on(server, "AdminAjaxBean_loadMobFAQJson", r -> Reply.ok(map(filter(state.list("faqs"),
                faq -> lng(faq, "appPK") == r.longParam("appPK")), JsonObject::deepCopy)));
        on(server, "AjaxBean_sendMobSupportReq", r -> {
            String name = r.param("userName"), email = r.param("emailID");
            if (name == null || name.isBlank() || email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
                throw new Refused("A name and a valid e-mail ID are needed.");
            if (!sha1(name + ":" + email).equalsIgnoreCase(String.valueOf(r.header("X-Api-Key"))))
                throw new Refused("Request not signed.");
            JsonObject request = r.object.deepCopy();
            request.addProperty("primaryKey", state.newKey());
            state.list("supportRequests").add(request);
            return Reply.ok(request, "Thanks, " + name + ". Our support team will contact you at " + email + ".");
        });
        on(server, NEW_ISSUE, r -> {
            String subject = r.param("subject"), content = r.param("content");
            if (subject == null || subject.isBlank() || content == null || content.isBlank())
                throw new Refused("A subject and a description are needed.");
            checkSite(state, r, r.longParam("sitePk"));
            JsonObject ticket = r.object.deepCopy();
            ticket.addProperty("primaryKey", state.newKey());
            ticket.addProperty("reportedBy", userName(state, r));
            ticket.addProperty("createdAt", now());
            state.list("tickets").add(ticket);
            return Reply.ok(ticket, "Ticket " + lng(ticket, "primaryKey") + " created.");
        });
    }

    /** The user of a Google ID token: the Google account that holds the token, for the e-mail sent. */
    private static JsonObject googleUser(State state, Request r) {
        JsonObject account = state.find("googleAccounts", "idToken", r.param("gsiToken"));
        if (account == null || !str(account, "email").equalsIgnoreCase(r.param("emailID")))
            throw new Refused("Google sign-in failed: the token is not valid.");
        JsonObject user = state.find("users", "emailID", str(account, "email"));
        if (user == null)
            throw new Refused("No account exists for " + str(account, "email") + ".");
        return user;
    }

    /**
     * The current user of the employee whose ID (when sent) and PIN match, in the device's
     * organisation (headerID, else the selected one). An organisation unknown here logs the
     * device out of shared mode (doLogOut).
     */
    private static Reply employeeLogin(State state, Request r) {
        long org = r.longParam("headerID") != 0 ? r.longParam("headerID") : lng(r.selected, "scPK");
        if (state.byKey("orgs", org) == null)
            return Reply.error("This device is no longer shared by an organisation.").extra("doLogOut", new JsonPrimitive(true));
        String empID = r.param("empID"), pin = r.param("pin");
        JsonObject employee = null;
        for (JsonObject e : filter(state.list("employees"), e -> lng(e, "org") == org && String.valueOf(pin).equals(str(e, "pin"))))
            if (empID == null || empID.equalsIgnoreCase(str(e, "empID")))
                employee = e;
        if (employee == null)
            throw new Refused(empID == null ? "Invalid PIN." : "Invalid employee ID or PIN.");
        JsonObject user = state.byKey("users", lng(employee, "user"));
        JsonObject current = LoginActions.currentUserJson(state, user, LoginActions.membership(user, org));
        if (lng(r.selected, "ssPK") != 0)
            current.getAsJsonObject("selectedObjectHash").addProperty("ssPK", lng(r.selected, "ssPK"));
        return Reply.ok(current);
    }

    private static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
