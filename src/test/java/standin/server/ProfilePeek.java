package standin.server;

/** Test-only view of the stand-in server: the verification OTP it sent, as the user's mailbox or phone would show it. */
public final class ProfilePeek {
    private ProfilePeek() {
    }

    /** The OTP issued last to a cust user's "emailID" or "phoneNumber", or null. */
    public static String issuedOtp(StandInServer server, long custUserPK, String field) {
        synchronized (server.state) {
            return ProfileActions.issuedOtp(server.state, custUserPK, field);
        }
    }
}
