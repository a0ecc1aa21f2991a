package standin.server;

/** Lets tests read what the stand-in server issued (an OTP or passcode), as a user's phone or mail would, or received. */
public final class ServerPeek {
    private ServerPeek() {
    }

    /** The last code of a list ("otps", "passCodes") issued for the login ID, or null. */
    public static String code(StandInServer server, String list, String loginID, String field) {
        synchronized (server.state) {
            String code = null;
            for (com.google.gson.JsonElement e : server.state.list(list))
                if (loginID.equalsIgnoreCase(Records.str(e.getAsJsonObject(), "loginID")))
                    code = Records.str(e.getAsJsonObject(), field);
            return code;
        }
    }

    /** A copy of a list of the state, such as "logs" (what the log service received). */
    public static com.google.gson.JsonArray list(StandInServer server, String list) {
        synchronized (server.state) {
            return server.state.list(list).deepCopy();
        }
    }

    /** The cloud drives' stand-in that the server stores uploads on. */
    public static standin.cloud.CloudDriveServer drive(StandInServer server) {
        return server.drive;
    }

    /** The sign-up OTP the server issued last for an e-mail ID or phone number, or null. */
    public static String signupOtp(StandInServer server, String id) {
        synchronized (server.state) {
            com.google.gson.JsonObject entry = SignupActions.otpEntry(server.state, id);
            return entry == null ? null : Records.str(entry, "otp");
        }
    }

    /** The verification OTP issued last to a cust user's "emailID" or "phoneNumber", or null. */
    public static String profileOtp(StandInServer server, long custUserPK, String field) {
        synchronized (server.state) {
            com.google.gson.JsonObject profile = server.state.byKey("profiles", custUserPK);
            return profile == null ? null : Records.str(profile, field + "Otp");
        }
    }
}
