package standin.server;

import com.google.gson.JsonObject;

/** Test-only view of the stand-in server: the sign-up OTP it issued, as the user's mailbox or phone would show it. */
public final class SignupPeek {
    private SignupPeek() {
    }

    /** The OTP the server issued last for an e-mail ID or phone number, or null. */
    public static String issuedOtp(StandInServer server, String id) {
        synchronized (server.state) {
            JsonObject entry = SignupActions.otpEntry(server.state, id);
            return entry == null ? null : Records.str(entry, "otp");
        }
    }
}
