package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static standin.server.OrderingActions.*;

/** Helpers shared by the ordering and invoice actions: site checks, record look-ups, JSON values and dates. */
class Records {
    static final DateTimeFormatter DAY = DateTimeFormatter.ISO_LOCAL_DATE;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final Pattern RELATIVE = Pattern.compile("today([+-]\\d+)?(T[0-9:]+)?");
    /** Statuses in the order the filter lists them. */
    private static final List<String> STATUS_ORDER = List.of("Pending", "Created", PAY_FAILED, "Acknowledged",
            SUBMITTED, RECEIVED, "Completed", FINALIZED, "Posted", "Settled", "Cancelled");

    /** A request the data does not allow; answered as an error with this message. */
    static final class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Refused(String message) {
            super(message);
        }
    }

    /** Registers an action whose {@link Refused} becomes an error reply. */
    static void on(StandInServer server, String action, StandInServer.Action handler) {
        server.on(action, request -> {
            try {
                return handler.handle(request);
            } catch (Refused e) {
                return Reply.error(e.getMessage());
            }
        });
    }

    /** Adds the header counts (cart items, unread messages, active alerts) to a data object. */
    static JsonObject counts(State s, long ss, JsonObject data) {
        data.addProperty("ttlItemsInCart", where(s, "cartLines", ss, l -> true).size());
        data.addProperty("numOfUnReadMsgs", 0);
        data.addProperty("ttlAlertCount", where(s, "alerts", ss, a -> !bool(a, "isIgnored")).size() + errorOrders(s, ss).size());
        return data;
    }

    /** The selected site (selectedObjectHash.ssPK), refused when it is not one of the selected organisation's. */
    static long site(State s, Request r) {
        long ss = lng(r.selected, "ssPK");
        checkSite(s, r, ss);
        return ss;
    }

    static void checkSite(State s, Request r, long ss) {
        JsonObject org = null;
        for (JsonElement element : s.list("orgs"))
            for (JsonElement site : element.getAsJsonObject().getAsJsonArray("sites"))
                if (site.getAsLong() == ss)
                    org = element.getAsJsonObject();
        if (org == null)
            throw new Refused("No site is selected.");
        if (lng(r.selected, "scPK") != 0 && lng(r.selected, "scPK") != lng(org, "primaryKey"))
            throw new Refused("This site is not part of the selected organisation.");
    }

    /** A record of the site by key, refused when missing or of another site. */
    static JsonObject rec(State s, String list, long pk, long ss, String what) {
        JsonObject record = s.byKey(list, pk);
        if (record == null || lng(record, "ssPK") != ss)
            throw new Refused(what + " " + pk + " not found.");
        return record;
    }

    static List<JsonObject> where(State s, String list, long ss, Predicate<JsonObject> test) {
        return filter(s.list(list), o -> lng(o, "ssPK") == ss && test.test(o));
    }

    static List<JsonObject> filter(JsonArray array, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement element : array)
            if (test.test(element.getAsJsonObject()))
                out.add(element.getAsJsonObject());
        return out;
    }

    static JsonArray map(List<JsonObject> records, Function<JsonObject, JsonObject> toJson) {
        JsonArray out = new JsonArray();
        records.forEach(record -> out.add(toJson.apply(record)));
        return out;
    }

    static JsonObject find(JsonArray array, String field, long value) {
        if (array != null)
            for (JsonElement element : array)
                if (lng(element.getAsJsonObject(), field) == value)
                    return element.getAsJsonObject();
        return null;
    }

    /** The statuses present, in filter order. */
    static JsonArray statusArray(List<JsonObject> records) {
        JsonArray out = new JsonArray();
        for (String status : STATUS_ORDER)
            if (records.stream().anyMatch(o -> status.equals(str(o, "status"))))
                out.add(status);
        return out;
    }

    static boolean inRange(String date, String start, String end) {
        String day = date == null ? "" : date.substring(0, Math.min(10, date.length()));
        return (start == null || day.compareTo(start.substring(0, Math.min(10, start.length()))) >= 0)
                && (end == null || day.compareTo(end.substring(0, Math.min(10, end.length()))) <= 0);
    }

    static JsonObject obj(JsonObject hash, String key) {
        JsonElement value = hash == null ? null : hash.get(key);
        return value != null && value.isJsonObject() ? value.getAsJsonObject() : new JsonObject();
    }

    static List<JsonObject> objects(JsonObject hash, String key) {
        JsonElement value = hash.get(key);
        return value != null && value.isJsonArray() ? filter(value.getAsJsonArray(), o -> true) : new ArrayList<>();
    }

    static List<String> texts(JsonElement value) {
        List<String> out = new ArrayList<>();
        if (value != null && value.isJsonArray())
            value.getAsJsonArray().forEach(e -> out.add(e.getAsString()));
        else if (value != null && value.isJsonPrimitive() && !value.getAsString().isEmpty() && !value.getAsString().equals("All"))
            out.add(value.getAsString());
        return out;
    }

    static String str(JsonObject o, String key) {
        JsonElement value = o == null ? null : o.get(key);
        return value == null || value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** A number, read from a number or a text ("" and missing are 0); an object gives its primaryKey. */
    static double num(JsonObject o, String key) {
        JsonElement value = o == null ? null : o.get(key);
        if (value != null && value.isJsonObject())
            return num(value.getAsJsonObject(), "primaryKey");
        String text = value == null || value.isJsonNull() ? "" : value.getAsString().replaceAll("[^0-9.\\-]", "");
        return text.isEmpty() ? 0 : Double.parseDouble(text);
    }

    static long lng(JsonObject o, String key) {
        return (long) num(o, key);
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement value = o == null ? null : o.get(key);
        return value != null && value.isJsonPrimitive() && Boolean.parseBoolean(value.getAsString());
    }

    static double round2(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /** The server's clock: the machine's, unless the run moves it (StandInServer, standin.today). */
    static Clock clock = Clock.systemDefaultZone();

    static String now() {
        return LocalDateTime.now(clock).withNano(0).format(TIME);
    }

    static String today(int offset) {
        return LocalDate.now(clock).plusDays(offset).format(DAY);
    }

    static String userName(State s, Request r) {
        JsonObject user = s.byKey("users", lng(r.selected, "sauPK"));
        return user == null ? "Mobile user" : str(user, "firstName") + " " + str(user, "lastName");
    }

    /** Turns "today±n" and "today±nThh:mm:ss" texts anywhere in the tree into dates. */
    static void resolveDates(JsonElement node) {
        if (node.isJsonArray()) {
            JsonArray array = node.getAsJsonArray();
            for (int i = 0; i < array.size(); i++)
                if (array.get(i).isJsonPrimitive())
                    array.set(i, resolved(array.get(i)));
                else
                    resolveDates(array.get(i));
        } else if (node.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : node.getAsJsonObject().entrySet())
                if (entry.getValue().isJsonPrimitive())
                    entry.setValue(resolved(entry.getValue()));
                else
                    resolveDates(entry.getValue());
        }
    }

    private static JsonElement resolved(JsonElement value) {
        Matcher m = RELATIVE.matcher(value.getAsString());
        if (!value.getAsJsonPrimitive().isString() || !m.matches())
            return value;
        String day = today(m.group(1) == null ? 0 : Integer.parseInt(m.group(1)));
        return new JsonPrimitive(m.group(2) == null ? day : day + m.group(2));
    }
}
