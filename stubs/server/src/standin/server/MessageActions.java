package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import static standin.server.Records.*;

/**
 * The mail between the users of an organisation: the inbox of the selected cust user, reading
 * (one, several, all), deleting (several, all), the people one can write to, and sending, which
 * puts one copy in each recipient's inbox. Seed: "messages" in stubs/server/data-profile.json, each
 * {primaryKey, from, to (cust user keys), subject, altaMessage, createdAt, isRead}.
 */
class MessageActions {

    static void register(StandInServer server) {
        State s = server.state;
        on(server, "EOCustUser_messages", r -> inbox(s, r));
        on(server, "EOCustUser_markAsRead", r -> each(s, r, keys(r), m -> m.addProperty("isRead", true)));
        on(server, "EOCustUser_markAllAsRead", r -> each(s, r, null, m -> m.addProperty("isRead", true)));
        on(server, "EOCustUser_deleteMessages", r -> each(s, r, keys(r), m -> s.list("messages").remove(m)));
        on(server, "EOCustUser_deleteAllMessage", r -> each(s, r, null, m -> s.list("messages").remove(m)));
        on(server, "EOMessage_markAsRead", r -> {
            JsonObject message = s.byKey("messages", r.longParam("headerID"));
            if (message == null || lng(message, "to") != lng(r.selected, "scuPK"))
                throw new Refused("Message not found.");
            message.addProperty("isRead", true);
            return Reply.ok(null);
        });
        on(server, "EOCustUser_contactArray", r -> {
            JsonObject me = new JsonObject();
            me.addProperty("primaryKey", lng(r.selected, "scuPK"));
            me.addProperty("enableEmailFlag", true);
            return Reply.ok(colleagues(s, r)).extra("eoCustUser", me);
        });
        on(server, "EOMessage_sendAltaMsg", r -> send(s, r));
    }

    private static Reply inbox(State s, Request r) {
        long me = lng(r.selected, "scuPK");
        List<JsonObject> mine = filter(s.list("messages"), m -> lng(m, "to") == me);
        mine.sort((a, b) -> String.valueOf(str(b, "createdAt")).compareTo(String.valueOf(str(a, "createdAt"))));
        JsonObject data = new JsonObject();
        data.add("recivedMessageArray", map(mine, m -> {
            JsonObject json = m.deepCopy();
            json.addProperty("sender", name(ProfileActions.userOf(s, lng(m, "from"))));
            return json;
        }));
        data.addProperty("unreadMsg", mine.stream().filter(m -> !bool(m, "isRead")).count());
        return Reply.ok(data);
    }

    private static List<Long> keys(Request r) {
        List<Long> keys = new java.util.ArrayList<>();
        JsonElement array = r.object.get("msgArray");
        if (array == null || !array.isJsonArray() || array.getAsJsonArray().isEmpty())
            throw new Refused("Select at least one message.");
        array.getAsJsonArray().forEach(k -> keys.add(k.getAsLong()));
        return keys;
    }

    /** Applies a change to the given messages (all when null) of the selected user's inbox. */
    private static Reply each(State s, Request r, List<Long> keys, java.util.function.Consumer<JsonObject> change) {
        long me = r.longParam("headerID");
        if (me != lng(r.selected, "scuPK"))
            throw new Refused("Inbox not found.");
        List<JsonObject> chosen = filter(s.list("messages"), m -> lng(m, "to") == me
                && (keys == null || keys.contains(lng(m, "primaryKey"))));
        if (keys != null && chosen.size() != keys.size())
            throw new Refused("Message not found.");
        chosen.forEach(change);
        return Reply.ok(null);
    }

    /** The other users of the selected organisation, with their roles. */
    private static JsonArray colleagues(State s, Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement element : s.list("users")) {
            JsonObject user = element.getAsJsonObject();
            JsonObject membership = LoginActions.membership(user, lng(r.selected, "scPK"));
            if (membership == null || lng(membership, "custUserPK") == lng(r.selected, "scuPK"))
                continue;
            JsonObject json = new JsonObject();
            json.add("primaryKey", membership.get("custUserPK"));
            for (String field : new String[]{"firstName", "lastName", "emailID"})
                json.add(field, user.get(field));
            boolean manager = bool(membership, "isOwner") || bool(membership, "isAdmin");
            json.addProperty("isManager", manager);
            json.addProperty("isCrew", !manager);
            out.add(json);
        }
        return out;
    }

    /** Puts one copy of the message in each recipient's inbox; recipients must be colleagues. */
    private static Reply send(State s, Request r) {
        JsonArray colleagues = colleagues(s, r);
        JsonElement to = r.object.get("recipientArray");
        if (to == null || !to.isJsonArray() || to.getAsJsonArray().isEmpty())
            throw new Refused("Select a recipient.");
        if (lng(r.object, "from") != lng(r.selected, "scuPK"))
            throw new Refused("Sender not found.");
        for (JsonElement key : to.getAsJsonArray())
            if (find(colleagues, "primaryKey", key.getAsLong()) == null)
                throw new Refused("Recipient " + key.getAsLong() + " not found.");
        String body = str(r.object, "altaMessage");
        if (body == null || body.isBlank())
            throw new Refused("The message is empty.");
        for (JsonElement key : to.getAsJsonArray()) {
            JsonObject message = new JsonObject();
            message.addProperty("primaryKey", s.newKey());
            message.addProperty("from", lng(r.selected, "scuPK"));
            message.addProperty("to", key.getAsLong());
            message.addProperty("subject", str(r.object, "subject"));
            message.addProperty("altaMessage", body);
            message.addProperty("createdAt", now());
            message.addProperty("isRead", false);
            s.list("messages").add(message);
        }
        return Reply.ok(null, "Message sent.");
    }

    private static String name(JsonObject user) {
        return str(user, "firstName") + " " + str(user, "lastName");
    }
}
