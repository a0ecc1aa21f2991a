package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;

/**
 * Sign-in beside the password login: one-time passwords (phone login, forgot password), the
 * second-level device passcode, forced and expired password changes, the support-agent login and
 * the SAML identity provider's page. Every code is random and kept in the state ("otps",
 * "passCodes"); only the last one issued for a login ID is accepted, and only once.
 */
class AuthActions {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StandInServer server) {
        State s = server.state;
        s.merge("/stubs/server/data-auth.json");
        Records.on(server, "AjaxBean_generateOTP", r -> generateOtp(s, r));
        Records.on(server, "AjaxBean_getVerification", r -> verifyOtp(s, r));
        Records.on(server, "AjaxBean_resetPassword", r -> resetPassword(s, r));
        Records.on(server, "AjaxBean_updateNewPassword", r -> updateExpiredPassword(s, r));
        Records.on(server, "AjaxBean_resendPassCode", r -> resendPassCode(s, r));
        Records.on(server, "AjaxBean_validateSecurityKey", r -> validatePassCode(server, r));
        Records.on(server, "AjaxBean_loginAsSupport", r -> supportLogin(server, r));
        Records.on(server, "AjaxBean_loginViaMob", r -> login(server, r));
        // app_url_config.json names the server root as the SAML identity provider's page
        server.on("", r -> samlPage(server, r));
    }

    /** Issues a new OTP for a known e-mail ID or phone number (replacing an earlier one). */
    private static Reply generateOtp(State s, Request r) {
        String id = loginId(r);
        if (user(s, id) == null)
            throw new Records.Refused("No account is registered with " + id + ".");
        issue(s, "otps", id, null, "otp");
        JsonObject timer = new JsonObject();
        timer.addProperty("otpExpiryTime", 300);
        timer.addProperty("resendOTPTime", 30);
        timer.addProperty("isRestrictedCountry", false);
        return Reply.ok(timer);
    }

    /** Forgot password: a right OTP lets the next password reset of that e-mail ID through. */
    private static Reply verifyOtp(State s, Request r) {
        String id = r.param("emailID");
        take(s, "otps", id, null, "otp", r.param("otp"), "Invalid OTP. Please try again.");
        user(s, id).addProperty("mayResetPassword", true);
        return Reply.ok(null);
    }

    /** Sets a new password after a verified OTP, or for a user who must change it ("changePassword"). */
    private static Reply resetPassword(State s, Request r) {
        JsonObject user = user(s, r.param("emailID"));
        if (user == null || !(Records.bool(user, "mayResetPassword") || "changePassword".equals(Records.str(user, "routeUrl"))))
            throw new Records.Refused("The password can't be reset. Please ask for a new OTP.");
        return setPassword(user, r.param("password"));
    }

    /** Expired password: the old one must be right and the new one differ from it. */
    private static Reply updateExpiredPassword(State s, Request r) {
        JsonObject user = user(s, r.param("emailID"));
        String newPassword = r.param("newPassword");
        if (user == null || !Records.str(user, "password").equals(r.param("oldPassword")))
            throw new Records.Refused("The old password is not correct.");
        if (newPassword == null || !newPassword.equals(r.param("confirmPassword")) || newPassword.equals(r.param("oldPassword")))
            throw new Records.Refused("The new password must be confirmed and differ from the old one.");
        return setPassword(user, newPassword);
    }

    private static Reply setPassword(JsonObject user, String password) {
        if (password == null || password.length() < 6)
            throw new Records.Refused("The password must have at least 6 characters.");
        LoginActions.setPassword(user, password);
        user.remove("mayResetPassword");
        user.remove("routeUrl");
        return Reply.ok(null, "Your password has been changed.");
    }

    /** Second-level authentication: a new passcode for this user's device. */
    private static Reply resendPassCode(State s, Request r) {
        JsonObject user = user(s, loginId(r));
        if (user == null || !"secondLevelAuth".equals(Records.str(user, "routeUrl")))
            throw new Records.Refused("No passcode is needed for this login.");
        issue(s, "passCodes", loginId(r), r.param("deviceID"), "passCode");
        return Reply.ok(null, "A new passcode has been sent.");
    }

    /** A right passcode trusts the device and answers the login response without the second step. */
    private static Reply validatePassCode(StandInServer server, Request r) {
        String id = loginId(r);
        take(server.state, "passCodes", id, r.param("deviceID"), "passCode", r.param("securityKey"), "Invalid passcode.");
        JsonObject user = user(server.state, id);
        trusted(user).add(r.param("deviceID"));
        return Reply.ok(routed(LoginActions.loginResponse(server, user), ""));
    }

    /** A support agent logs in with the agent's own password as the customer user named. */
    private static Reply supportLogin(StandInServer server, Request r) {
        JsonObject agent = server.state.find("supportAgents", "emailID", r.param("altaUserEmailID"));
        if (agent == null || !Records.str(agent, "password").equals(r.param("pHash")))
            throw new Records.Refused("Invalid support login.");
        String customer = r.param("emailID");
        JsonObject user = server.state.find("users", "emailID", customer);
        if (user == null)
            user = server.state.find("users", "phoneNumber", customer);
        if (user == null)
            throw new Records.Refused("No user " + customer + " to support.");
        return Reply.ok(routed(LoginActions.loginResponse(server, user), ""));
    }

    /**
     * The mobile login: a phone number with the OTP issued for it, or else the e-mail login of
     * LoginActions. A user with second-level authentication on an untrusted device gets a passcode.
     */
    private static Reply login(StandInServer server, Request r) {
        String phone = r.param("phoneNumber");
        if (phone != null && r.param("emailID") == null) {
            take(server.state, "otps", phone, null, "otp", r.param("otp"), "Invalid OTP. Please try again.");
            return Reply.ok(LoginActions.loginResponse(server, user(server.state, phone)));
        }
        Reply reply = LoginActions.login(server, r);
        JsonObject data = reply.root.has("data") ? reply.root.getAsJsonObject("data") : null;
        if (data != null && "secondLevelAuth".equals(Records.str(data, "routeUrl"))) {
            if (trusted(user(server.state, r.param("emailID"))).contains(new JsonPrimitive(r.param("deviceID"))))
                routed(data, "");
            else
                issue(server.state, "passCodes", r.param("emailID"), r.param("deviceID"), "passCode");
        }
        return reply;
    }

    /**
     * The identity provider's page: a POST of emailID and password of a user of an organisation
     * that signs in through it answers the login response as a Base64 JSON cookie, as the SAML flow
     * hands it back: "userInfo", or "idpUserDetails" on the page the e-mail login routed to
     * (autoLogin query).
     */
    private static Reply samlPage(StandInServer server, Request r) {
        String form = new String(r.raw, StandardCharsets.UTF_8);
        JsonObject user = server.state.find("users", "emailID", field(form, "emailID"));
        Reply page = Reply.html("<html><body><form method=\"post\"><input name=\"emailID\"/>"
                + "<input name=\"password\" type=\"password\"/><button>Sign in</button></form></body></html>");
        if (user == null || !LoginActions.signsInThroughIdp(server.state, user) || !Records.str(user, "password").equals(field(form, "password")))
            return page;
        String query = r.exchange.getRequestURI().getRawQuery();
        String cookie = query != null && field(query, "autoLogin") != null ? "idpUserDetails" : "userInfo";
        String json = StandInServer.GSON.toJson(LoginActions.loginResponse(server, user));
        String value = Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
        return page.header("Set-Cookie", cookie + "=" + URLEncoder.encode(value, StandardCharsets.UTF_8) + "; Path=/");
    }

    private static String field(String form, String name) {
        for (String pair : form.split("&"))
            if (pair.startsWith(name + "="))
                return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
        return null;
    }

    private static JsonArray trusted(JsonObject user) {
        if (!user.has("trustedDevices"))
            user.add("trustedDevices", new JsonArray());
        return user.getAsJsonArray("trustedDevices");
    }

    private static JsonObject routed(JsonObject loginResponse, String routeUrl) {
        loginResponse.addProperty("routeUrl", routeUrl);
        return loginResponse;
    }

    private static String loginId(Request r) {
        return r.param("emailID") != null ? r.param("emailID") : r.param("phoneNumber");
    }

    private static JsonObject user(State s, String id) {
        JsonObject user = s.find("users", "emailID", id);
        return user != null ? user : s.find("users", "phoneNumber", id);
    }

    /** Replaces the code of a login ID (and device) with a new random 6-digit one. */
    private static void issue(State s, String list, String id, String device, String field) {
        take(s, list, id, device, null, null, null);
        JsonObject code = new JsonObject();
        code.addProperty("loginID", id);
        code.addProperty("deviceID", device);
        code.addProperty(field, String.format("%06d", RANDOM.nextInt(1_000_000)));
        s.list(list).add(code);
    }

    /**
     * Removes the code of a login ID (and device); with a field, refuses unless the code given is
     * the one issued.
     */
    private static void take(State s, String list, String id, String device, String field, String given, String refusal) {
        for (int i = 0; i < s.list(list).size(); i++) {
            JsonObject code = s.list(list).get(i).getAsJsonObject();
            if (String.valueOf(id).equalsIgnoreCase(Records.str(code, "loginID")) && String.valueOf(device).equals(String.valueOf(Records.str(code, "deviceID")))) {
                if (field != null && !Records.str(code, field).equals(given))
                    throw new Records.Refused(refusal);
                s.list(list).remove(i);
                return;
            }
        }
        if (field != null)
            throw new Records.Refused(refusal);
    }
}
