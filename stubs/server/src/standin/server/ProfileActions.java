package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Random;

import static standin.server.Records.*;

/**
 * Profile and settings actions: the profile page (FNPageLoadBean_getData) and its save, the photo,
 * verifying the e-mail ID or phone number with an OTP, changing the password (the one the login
 * then checks), the language file and the user's language, the notification preferences, the
 * site's day notes (manager notes and broadcasts) and the contacts. Messages are in
 * {@link MessageActions}. Seed: stubs/server/data-profile.json ("profiles" per cust user,
 * "languages", "notes", "contacts", "messages" and one more user); the rest is kept in state.
 */
class ProfileActions {
    private static final Random RANDOM = new Random();
    private static final String PROFILE_GROUP = "PROFILE_SETT_Mobile_SecGrp";
    /** The app's notif_pref_id; the preferences are under data~ZIPORDERING~notifPref (notif_pref_data_key). */
    private static final String NOTIF_PREF = "ZIPORDERING";

    static void register(StandInServer server) {
        State s = server.state;
        s.merge("/stubs/server/data-profile.json");
        resolveDates(s.list("notes"));
        resolveDates(s.list("messages"));
        resolveDates(s.list("users"));
        // Other areas answer other pages and images: theirs are kept for what is not the profile's.
        StandInServer.Action pageLoad = server.action("FNPageLoadBean_getData"), image = server.action("EOImgDetail_createEO");
        on(server, "FNPageLoadBean_getData", r -> PROFILE_GROUP.equals(r.param("id")) || NOTIF_PREF.equals(r.param("id"))
                || pageLoad == null ? pageData(s, r) : pageLoad.handle(r));
        on(server, "EOCustUser_updateCustUser", r -> updateCustUser(server, r));
        on(server, "EOImgDetail_createEO", r -> "EOCustUser".equals(r.param("entityName")) || image == null
                ? saveImage(server, r) : image.handle(r));
        on(server, "EOImgDetail_updateImage", r -> saveImage(server, r));
        on(server, "EOImgDetail_deleteImage", r -> {
            if (!s.list("images").remove(s.byKey("images", r.longParam("headerID"))))
                throw new Refused("Image not found.");
            return Reply.ok(null, "Image deleted.");
        });
        on(server, "profilePhoto", r -> photo(s, r));
        on(server, "RIBLoginBean_gnrateOTP", r -> issueOtp(s, r));
        on(server, "RIBLoginBean_getVrifying", r -> verify(s, r));
        on(server, "RIBLoginBean_changePassword", r -> changePassword(s, r));
        on(server, "hwAppLanguage.json", r -> {
            Reply reply = Reply.bytes(StandInServer.GSON.toJson(s.list("languages")).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            reply.contentType = "application/json; charset=utf-8";
            return reply;
        });
        on(server, "EOAltaUser_updateLangMob", r -> {
            JsonObject user = s.byKey("users", r.longParam("headerID"));
            if (user == null || r.longParam("headerID") != lng(r.selected, "sauPK"))
                throw new Refused("User not found.");
            user.addProperty("langId", r.param("langId"));
            return Reply.ok(null);
        });
        on(server, "EOSiteMain_notesForDate", r -> Reply.ok(dayNotes(s, r, site(s, r), r.param("busiDate"))));
        on(server, "EOCustUser_notesForDate", r -> {
            JsonArray days = new JsonArray();
            for (JsonElement site : org(s, r).getAsJsonArray("sites"))
                days.add(dayNotes(s, r, site.getAsLong(), r.param("busiDate")));
            return Reply.ok(days);
        });
        on(server, "EOSiteDay_addNotes", r -> addNote(s, r));
        on(server, "EOSiteDayNoteDetail_deleteObject", r -> {
            JsonObject note = s.byKey("notes", r.longParam("headerID"));
            if (note == null)
                throw new Refused("Note not found.");
            checkSite(s, r, lng(note, "ssPK"));
            s.list("notes").remove(note);
            return Reply.ok(null);
        });
        on(server, "EOSiteDay_updateObject", r -> {
            JsonObject day = siteDay(s, r, r.longParam("headerID"));
            day.addProperty("isTimeOffDisallowed", bool(r.object, "isTimeOffDisallowed"));
            return Reply.ok(wrapDay(dayNotes(s, r, lng(day, "ssPK"), str(day, "busiDate"))));
        });
        on(server, "EOCustUser_contacts", r -> Reply.ok(map(filter(s.list("contacts"),
                c -> lng(c, "scPK") == lng(r.selected, "scPK")), JsonObject::deepCopy)));
        MessageActions.register(server);
    }

    /** The profile page's section group, or the notification preferences (notif_pref_id). */
    private static Reply pageData(State s, Request r) {
        JsonObject profile = profile(s, r, r.longParam("headerID"));
        JsonObject data = new JsonObject();
        if (PROFILE_GROUP.equals(r.param("id"))) {
            JsonObject group = new JsonObject();
            group.add("ProfileSetting_Clock", profileJson(s, profile));
            data.add(PROFILE_GROUP, group);
        } else {
            JsonObject prefs = profile.getAsJsonObject("notifPref").deepCopy();
            prefs.addProperty("primaryKey", lng(profile, "primaryKey"));
            JsonObject group = new JsonObject();
            group.add("notifPref", prefs);
            data.add(NOTIF_PREF, group);
        }
        return Reply.ok(data);
    }

    /** The selected user's profile record (refused for another cust user), made on first use. */
    static JsonObject profile(State s, Request r, long custUserPK) {
        if (custUserPK != lng(r.selected, "scuPK"))
            throw new Refused("Profile not found.");
        JsonObject profile = s.byKey("profiles", custUserPK);
        if (profile == null) {
            profile = JsonParser.parseString("{\"eoAltaMobUser_country\":\"US\",\"notifPref\":{}}").getAsJsonObject();
            profile.addProperty("primaryKey", custUserPK);
            s.list("profiles").add(profile);
        }
        return profile;
    }

    private static JsonObject profileJson(State s, JsonObject profile) {
        JsonObject json = profile.deepCopy();
        json.remove("notifPref");
        JsonObject user = userOf(s, lng(profile, "primaryKey"));
        for (String field : new String[]{"emailID", "firstName", "lastName", "phoneNumber"})
            json.add(field, user.get(field));
        return json;
    }

    /** The user of a cust user (membership) key. */
    static JsonObject userOf(State s, long custUserPK) {
        for (JsonElement element : s.list("users"))
            for (JsonElement membership : element.getAsJsonObject().getAsJsonArray("orgs"))
                if (lng(membership.getAsJsonObject(), "custUserPK") == custUserPK)
                    return element.getAsJsonObject();
        throw new Refused("User not found.");
    }

    /** Saves the privacy settings and phone number, the photo key, or the notification preferences. */
    private static Reply updateCustUser(StandInServer server, Request r) {
        State s = server.state;
        long custUserPK = r.query.has("headerID") ? r.longParam("headerID") : lng(r.object, "primaryKey");
        JsonObject profile = profile(s, r, custUserPK);
        if ("PREF_SAVED".equals(str(r.query, "msgID"))) {
            // The enable flags are the organisation's and the user's, not preferences: they stay.
            JsonObject prefs = profile.getAsJsonObject("notifPref");
            r.object.entrySet().stream().filter(e -> !e.getKey().equals("primaryKey") && !e.getKey().toLowerCase().contains("enable"))
                    .forEach(e -> prefs.add(e.getKey(), e.getValue()));
            return Reply.ok(null);
        }
        if (r.object.has("objLogoDetail")) {
            JsonObject image = s.byKey("images", lng(r.object, "objLogoDetail"));
            if (image == null)
                throw new Refused("Image not found.");
            profile.addProperty("objLogoDetail", lng(image, "primaryKey"));
            profile.add("objUrl", image.get("url"));
        }
        for (String flag : new String[]{"showContactInfo", "allowToViewSchedule"})
            if (r.object.has(flag))
                profile.addProperty(flag, bool(r.object, flag));
        String phone = str(r.object, "phoneNumber");
        if (phone != null && !phone.equals(str(userOf(s, custUserPK), "phoneNumber"))) {
            if (!phone.matches("\\d{10}"))
                throw new Refused("Enter a valid phone number.");
            userOf(s, custUserPK).addProperty("phoneNumber", phone);
            profile.addProperty("eoAltaMobUser_isMobVerified", false);
        }
        return Reply.ok(profileJson(s, profile));
    }

    /** Keeps an uploaded photo (Base64) and answers its key and URL. */
    private static Reply saveImage(StandInServer server, Request r) {
        String detail = str(r.object, "detail");
        if (detail == null || detail.isEmpty())
            throw new Refused("No image.");
        java.util.Base64.getMimeDecoder().decode(detail);
        JsonObject image = r.query.has("headerID") ? server.state.byKey("images", r.longParam("headerID")) : null;
        if (image == null) {
            image = new JsonObject();
            image.addProperty("primaryKey", server.state.newKey());
            server.state.list("images").add(image);
        }
        image.addProperty("detail", detail);
        image.addProperty("url", server.baseUrl() + "profilePhoto?pk=" + lng(image, "primaryKey") + "&v=" + detail.hashCode());
        JsonObject json = image.deepCopy();
        json.remove("detail");
        json.add("imgUrl", image.get("url"));
        return Reply.ok(json);
    }

    /** The bytes of a kept photo (GET profilePhoto?pk=..), as an image server gives them. */
    private static Reply photo(State s, Request r) {
        String query = String.valueOf(r.exchange.getRequestURI().getQuery());
        JsonObject image = s.byKey("images", Long.parseLong(query.replaceAll(".*pk=(\\d+).*", "$1")));
        Reply reply = Reply.bytes(image == null ? null : java.util.Base64.getMimeDecoder().decode(str(image, "detail")));
        reply.contentType = "image/jpeg";
        return reply;
    }

    /** Issues an OTP for the selected user's own e-mail ID or phone number. */
    private static Reply issueOtp(State s, Request r) {
        JsonObject user = userOf(s, lng(r.selected, "scuPK"));
        String field = r.object.has("emailID") ? "emailID" : "phoneNumber";
        if (!String.valueOf(str(r.object, field)).equalsIgnoreCase(str(user, field)))
            throw new Refused("This is not your " + (field.equals("emailID") ? "e-mail ID." : "phone number."));
        JsonObject profile = profile(s, r, lng(r.selected, "scuPK"));
        profile.addProperty(field + "Otp", String.format("%06d", RANDOM.nextInt(1_000_000)));
        JsonObject timer = new JsonObject();
        timer.addProperty("otpExpiryTime", 300);
        timer.addProperty("resendOTPTime", 30);
        return Reply.ok(timer);
    }

    /** A right OTP marks the e-mail ID or phone number verified. */
    private static Reply verify(State s, Request r) {
        JsonObject profile = profile(s, r, lng(r.selected, "scuPK"));
        String field = r.object.has("emailID") ? "emailID" : "phoneNumber";
        String issued = str(profile, field + "Otp");
        if (issued == null || !issued.equals(str(r.object, "otp")))
            throw new Refused("Invalid OTP. Please try again.");
        profile.remove(field + "Otp");
        profile.addProperty(field.equals("emailID") ? "eoAltaUser_isEmailVerified" : "eoAltaMobUser_isMobVerified", true);
        return Reply.ok(null, field.equals("emailID") ? "E-mail ID verified." : "Phone number verified.");
    }

    /** Sets the new password the login then checks, after the old one. */
    private static Reply changePassword(State s, Request r) {
        JsonObject user = userOf(s, lng(r.selected, "scuPK"));
        if (!String.valueOf(str(r.object, "emailID")).equalsIgnoreCase(str(user, "emailID")))
            throw new Refused("User not found.");
        if (!str(user, "password").equals(str(r.object, "pHash")))
            throw new Refused("The old password is not correct.");
        String next = str(r.object, "newPassword");
        if (next == null || !next.equals(str(r.object, "confirmPassword")))
            throw new Refused("The passwords do not match.");
        if (next.length() < 8)
            throw new Refused("The password must have at least 8 characters.");
        LoginActions.setPassword(user, next);
        return Reply.ok(null, "Password changed.");
    }

    private static JsonObject org(State s, Request r) {
        JsonObject org = s.byKey("orgs", lng(r.selected, "scPK"));
        if (org == null)
            throw new Refused("No organisation is selected.");
        return org;
    }

    /** The site day of a site and date, made on first use. */
    private static JsonObject siteDay(State s, long ss, String busiDate) {
        String day = busiDate == null ? today(0) : busiDate.substring(0, Math.min(10, busiDate.length()));
        for (JsonObject d : filter(s.list("siteDays"), d -> lng(d, "ssPK") == ss && day.equals(str(d, "busiDate"))))
            return d;
        JsonObject d = new JsonObject();
        d.addProperty("primaryKey", s.newKey());
        d.addProperty("ssPK", ss);
        d.addProperty("busiDate", day);
        d.addProperty("isTimeOffDisallowed", false);
        s.list("siteDays").add(d);
        return d;
    }

    private static JsonObject siteDay(State s, Request r, long pk) {
        JsonObject day = s.byKey("siteDays", pk);
        if (day == null)
            throw new Refused("Day not found.");
        checkSite(s, r, lng(day, "ssPK"));
        return day;
    }

    /** BNENotesData of a site and date: its manager notes and broadcasts. */
    private static JsonObject dayNotes(State s, Request r, long ss, String busiDate) {
        checkSite(s, r, ss);
        JsonObject day = siteDay(s, ss, busiDate);
        JsonObject data = day.deepCopy();
        JsonObject site = s.byKey("sites", ss);
        JsonArray managerNotes = new JsonArray(), broadcasts = new JsonArray();
        for (JsonObject note : filter(s.list("notes"), n -> lng(n, "ssPK") == ss && str(day, "busiDate").equals(str(n, "busiDate")))) {
            JsonObject json = note.deepCopy();
            json.addProperty("canDelete", true);
            json.add("daySiteName", site == null ? null : site.get("title"));
            ("MANAGER_NOTES".equals(str(note, "typeID")) ? managerNotes : broadcasts).add(json);
        }
        data.add("managerNotes", managerNotes);
        data.add("broadcastNotes", broadcasts);
        return data;
    }

    private static JsonObject wrapDay(JsonObject day) {
        JsonObject data = new JsonObject();
        data.add("dayNotes", day);
        return data;
    }

    /** Adds a manager note or broadcast to a site day, by the selected user. */
    private static Reply addNote(State s, Request r) {
        JsonObject day = siteDay(s, r, r.longParam("headerID"));
        String text = str(r.object, "note"), type = str(r.object, "typeID");
        if (text == null || text.isBlank())
            throw new Refused("A note is needed.");
        if (!"MANAGER_NOTES".equals(type) && !"BROADCAST_MSG".equals(type))
            throw new Refused("Unknown note type.");
        if ("BROADCAST_MSG".equals(type) && str(day, "busiDate").compareTo(today(0)) < 0)
            throw new Refused("Broadcasts can't be added to past days.");
        JsonObject user = userOf(s, lng(r.selected, "scuPK"));
        JsonObject note = new JsonObject();
        note.addProperty("primaryKey", s.newKey());
        note.add("ssPK", day.get("ssPK"));
        note.add("busiDate", day.get("busiDate"));
        note.addProperty("typeID", type);
        note.addProperty("note", text);
        note.addProperty("createdAt", now());
        JsonObject by = new JsonObject();
        by.add("firstName", user.get("firstName"));
        by.add("lastName", user.get("lastName"));
        note.add("createdByMap", by);
        s.list("notes").add(note);
        return Reply.ok(wrapDay(dayNotes(s, r, lng(day, "ssPK"), str(day, "busiDate"))));
    }
}
