package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static standin.server.Records.*;

/**
 * Chat actions: a user's chats, a chat's messages by day, send/reply, forward, spam,
 * delete one's copy, clear a chat, create/edit a group, broadcast. Seed: stubs/server/data-chat.json
 * (chatUsers with their broadcast role 3 manager / 4 supervisor / 5 crew, chatGroups, chatMessages);
 * a message deleted or cleared by a user is hidden for that user only. A message is unread by the
 * chat's other members (unreadBy) until each opens the chat. A broadcast goes to each chosen
 * colleague's one-to-one chat, made when missing.
 */
class ChatActions {

    static void register(StandInServer server) {
        State s = server.state;
        s.merge("/stubs/server/data-chat.json");
        resolveDates(s.list("chatMessages"));
        on(server, "EOCustUser_homeScreenChats", r -> {
            long me = me(r);
            JsonObject data = new JsonObject();
            data.add("bneChatGrps", map(filter(s.list("chatGroups"), g -> member(g, me)), g -> groupJson(s, g, me)));
            return Reply.ok(data);
        });
        on(server, "EOCustUser_chatMsgesForGrp", r -> {
            JsonObject group = group(s, r, r.longParam("primaryKey"));
            visible(s, group, me(r)).forEach(m -> unreadBy(m).remove(new JsonPrimitive(me(r))));
            return Reply.ok(withMessages(s, group, me(r)));
        });
        on(server, "EOCustUser_sendMessage", r -> {
            JsonObject group = group(s, r, r.longParam("primaryKey"));
            JsonObject msg = post(s, group, me(r), r.param("msgText"));
            JsonObject replied = r.object.has("eoChatMsg") ? s.byKey("chatMessages", lng(r.object, "eoChatMsg")) : null;
            if (replied != null)
                msg.addProperty("replyOfMsgText", str(replied, "msgText"));
            return Reply.ok(withMessages(s, group, me(r)));
        });
        on(server, "EOCustUser_forwardMessage", r -> {
            long me = me(r);
            List<JsonObject> targets = objects(r.object, "userDetails");
            List<JsonObject> msgs = objects(r.object, "eoChatMsgArray");
            if (msgs.isEmpty() || targets.isEmpty())
                throw new Refused("Choose a message and a chat.");
            for (JsonObject msg : msgs) {
                JsonObject original = message(s, lng(msg, "primaryKey"), me);
                for (JsonObject target : targets)
                    post(s, group(s, r, lng(target, "primaryKey")), me, str(original, "msgText"));
            }
            return Reply.ok(new JsonObject(), "Message forwarded.");
        });
        on(server, "EOChatMsg_markAsSpam", r -> {
            JsonObject msg = message(s, r.longParam("headerID"), me(r));
            msg.addProperty("status", "SPAM");
            hideFor(msg, me(r));
            return Reply.ok(withMessages(s, s.byKey("chatGroups", lng(msg, "group")), me(r)));
        });
        on(server, "EOChatMsg_deleteDetailForSelUsr", r -> {
            JsonObject msg = message(s, r.longParam("headerID"), me(r));
            hideFor(msg, me(r));
            return Reply.ok(new JsonObject());
        });
        on(server, "EOCustUser_deleteAllChatDetail", r -> {
            JsonObject group = group(s, r, r.longParam("primaryKey"));
            for (JsonObject msg : filter(s.list("chatMessages"), m -> lng(m, "group") == lng(group, "primaryKey")))
                hideFor(msg, me(r));
            return Reply.ok(new JsonObject());
        });
        on(server, "EOCustUser_siteContactArray", r -> Reply.ok(contacts(s, me(r), null)));
        on(server, "EOCustUser_updatedContactArray", r -> Reply.ok(contacts(s, me(r), group(s, r, r.longParam("primaryKey")))));
        on(server, "EOCustUser_createChatGroup", r -> {
            String name = r.param("grpName");
            if (name == null || name.isBlank())
                throw new Refused("Enter a group name.");
            JsonArray members = new JsonArray();
            members.add(me(r));
            for (JsonElement user : r.object.getAsJsonArray("custUserArray"))
                if (colleague(s, me(r), user.getAsLong()) && user.getAsLong() != me(r))
                    members.add(user.getAsLong());
            if (members.size() < 2)
                throw new Refused("A group needs at least one member.");
            JsonObject group = new JsonObject();
            keepLogo(s, group, r);
            group.addProperty("primaryKey", s.newKey());
            group.addProperty("name", name.trim());
            group.addProperty("isGroup", true);
            group.addProperty("admin", me(r));
            group.add("members", members);
            s.list("chatGroups").add(group);
            return Reply.ok(groupJson(s, group, me(r)), "Group " + name.trim() + " created.");
        });
        on(server, "EOChatGrp_updateGroup", r -> {
            JsonObject group = group(s, r, r.longParam("headerID"));
            if (lng(group, "admin") != me(r))
                throw new Refused("Only the group's admin can edit it.");
            String name = r.param("grpName");
            if (name == null || name.isBlank())
                throw new Refused("Enter a group name.");
            JsonObject changes = obj(r.object, "eoChatUserArray");
            JsonArray members = new JsonArray();
            for (JsonElement m : group.getAsJsonArray("members"))
                if (m.getAsLong() == me(r) || objects(changes, "updatedObject").stream().noneMatch(u ->
                        lng(u, "primaryKey") == memberKey(group, m.getAsLong()) && !bool(u, "isActive")))
                    members.add(m);
            for (JsonObject added : objects(changes, "insertedObject"))
                if (colleague(s, me(r), lng(added, "eoCustUser")) && !members.contains(added.get("eoCustUser")))
                    members.add(lng(added, "eoCustUser"));
            if (members.size() < 2)
                throw new Refused("A group needs at least one member.");
            keepLogo(s, group, r);
            group.addProperty("name", name.trim());
            group.add("members", members);
            return Reply.ok(groupJson(s, group, me(r)), "Group updated.");
        });
        on(server, "EOCustUser_leftChatGrp", r -> {
            JsonObject group = group(s, r, r.longParam("primaryKey"));
            JsonArray left = new JsonArray();
            group.getAsJsonArray("members").forEach(m -> { if (m.getAsLong() != me(r)) left.add(m); });
            group.add("members", left);
            if (lng(group, "admin") == me(r) && left.size() > 0)
                group.addProperty("admin", left.get(0).getAsLong());
            return Reply.ok(new JsonObject());
        });
        on(server, "EOCustUser_broadCastMsg", r -> {
            String text = r.param("msgText");
            if (text == null || text.isBlank())
                throw new Refused("Enter a message.");
            long me = me(r);
            List<String> roles = texts(r.object.get("broadcastTo"));
            List<JsonObject> to = filter(s.list("chatUsers"), u -> colleague(s, me, lng(u, "primaryKey"))
                    && lng(u, "primaryKey") != me && roles.contains(str(u, "broadcastGroup")));
            if (to.isEmpty())
                throw new Refused("No one is in the chosen roles.");
            for (JsonObject user : to)
                post(s, privateChat(s, me, lng(user, "primaryKey")), me, text);
            return Reply.ok(new JsonObject(), "Broadcast sent to " + to.size() + " people.");
        });
    }

    private static long me(Request r) {
        return lng(r.selected, "scuPK");
    }

    private static boolean member(JsonObject group, long user) {
        for (JsonElement m : group.getAsJsonArray("members"))
            if (m.getAsLong() == user)
                return true;
        return false;
    }

    /** Whether the user is a chat user of the organisation of me. */
    private static boolean colleague(State s, long me, long user) {
        JsonObject u = s.byKey("chatUsers", user);
        return u != null && lng(u, "org") == lng(s.byKey("chatUsers", me), "org");
    }

    /** The key of a user's membership of a group (eoChatUser). */
    private static long memberKey(JsonObject group, long user) {
        return lng(group, "primaryKey") * 10000 + user;
    }

    /** The one-to-one chat of two users, made when they have none. */
    private static JsonObject privateChat(State s, long me, long other) {
        for (JsonObject g : filter(s.list("chatGroups"), g -> !bool(g, "isGroup") && member(g, me) && member(g, other)))
            return g;
        JsonObject chat = new JsonObject();
        chat.addProperty("primaryKey", s.newKey());
        chat.addProperty("isGroup", false);
        JsonArray members = new JsonArray();
        members.add(me);
        members.add(other);
        chat.add("members", members);
        s.list("chatGroups").add(chat);
        return chat;
    }

    /** A chat of the user, refused when missing or not the user's. */
    private static JsonObject group(State s, Request r, long pk) {
        JsonObject group = s.byKey("chatGroups", pk);
        if (group == null || !member(group, me(r)))
            throw new Refused("Chat " + pk + " not found.");
        return group;
    }

    private static JsonObject message(State s, long pk, long me) {
        JsonObject msg = s.byKey("chatMessages", pk);
        if (msg == null || !member(s.byKey("chatGroups", lng(msg, "group")), me) || hidden(msg, me))
            throw new Refused("Message " + pk + " not found.");
        return msg;
    }

    private static boolean hidden(JsonObject msg, long me) {
        return msg.has("hiddenFor") && msg.getAsJsonArray("hiddenFor").toString().matches(".*\\b" + me + "\\b.*");
    }

    private static void hideFor(JsonObject msg, long me) {
        if (!msg.has("hiddenFor"))
            msg.add("hiddenFor", new JsonArray());
        msg.getAsJsonArray("hiddenFor").add(me);
    }

    /** The members who have not opened the chat since the message came (none where the seed names none). */
    private static JsonArray unreadBy(JsonObject msg) {
        if (!msg.has("unreadBy"))
            msg.add("unreadBy", new JsonArray());
        return msg.getAsJsonArray("unreadBy");
    }

    private static JsonObject post(State s, JsonObject group, long me, String text) {
        if (text == null || text.isBlank())
            throw new Refused("Enter a message.");
        JsonObject msg = new JsonObject();
        msg.addProperty("primaryKey", s.newKey());
        msg.addProperty("group", lng(group, "primaryKey"));
        msg.addProperty("sentBy", me);
        msg.addProperty("msgText", text);
        msg.addProperty("messageTime", now());
        JsonArray unread = new JsonArray();
        group.getAsJsonArray("members").forEach(m -> { if (m.getAsLong() != me) unread.add(m); });
        msg.add("unreadBy", unread);
        s.list("chatMessages").add(msg);
        return msg;
    }

    private static List<JsonObject> visible(State s, JsonObject group, long me) {
        return filter(s.list("chatMessages"), m -> lng(m, "group") == lng(group, "primaryKey") && !hidden(m, me));
    }

    /** Keeps the group's logo: the image (of ProfileActions' images) and URL sent; none when none is sent. */
    private static void keepLogo(State s, JsonObject group, Request r) {
        long logo = lng(r.object, "objLogoDetail");
        if (logo != 0 && s.byKey("images", logo) == null)
            throw new Refused("Image not found.");
        group.addProperty("objLogoDetail", logo);
        if (r.object.has("objLogoUrl"))
            group.add("objLogoUrl", r.object.get("objLogoUrl"));
    }

    private static JsonObject groupJson(State s, JsonObject group, long me) {
        JsonObject out = new JsonObject();
        out.addProperty("primaryKey", lng(group, "primaryKey"));
        // A deleted logo image (EOImgDetail_deleteImage) leaves the group without a logo.
        JsonObject logo = s.byKey("images", lng(group, "objLogoDetail"));
        if (logo != null) {
            out.add("objLogoDetail", group.get("objLogoDetail"));
            out.add("objUrl", group.has("objLogoUrl") ? group.get("objLogoUrl") : logo.get("url"));
        }
        out.addProperty("isGroup", bool(group, "isGroup"));
        out.addProperty("isActive", true);
        out.addProperty("isAdmin", lng(group, "admin") == me);
        out.addProperty("name", str(group, "name"));
        out.addProperty("numUnReadMsgs", visible(s, group, me).stream().filter(m -> unreadBy(m).contains(new JsonPrimitive(me))).count());
        if (!bool(group, "isGroup"))
            for (JsonElement m : group.getAsJsonArray("members"))
                if (m.getAsLong() != me) {
                    out.addProperty("toCustUser", m.getAsLong());
                    out.addProperty("name", str(s.byKey("chatUsers", m.getAsLong()), "title"));
                }
        List<JsonObject> msgs = visible(s, group, me);
        if (!msgs.isEmpty()) {
            out.addProperty("lastMsg", str(msgs.get(msgs.size() - 1), "msgText"));
            out.addProperty("lastModifiedAt", str(msgs.get(msgs.size() - 1), "messageTime"));
        }
        return out;
    }

    /** The chat with its visible messages grouped by day. */
    private static JsonObject withMessages(State s, JsonObject group, long me) {
        JsonObject out = groupJson(s, group, me);
        Map<String, JsonArray> days = new TreeMap<>();
        int index = 0;
        for (JsonObject msg : visible(s, group, me)) {
            JsonObject m = new JsonObject();
            m.addProperty("primaryKey", lng(msg, "primaryKey"));
            m.addProperty("indexNum", index++);
            m.addProperty("msgText", str(msg, "msgText"));
            m.addProperty("replyOfMsgText", str(msg, "replyOfMsgText"));
            m.addProperty("sentBy", str(s.byKey("chatUsers", lng(msg, "sentBy")), "title"));
            m.addProperty("isSentByMe", lng(msg, "sentBy") == me);
            m.addProperty("status", "SENT");
            m.addProperty("messageTime", str(msg, "messageTime"));
            days.computeIfAbsent(str(msg, "messageTime").substring(0, 10), d -> new JsonArray()).add(m);
        }
        JsonArray byDay = new JsonArray();
        days.forEach((day, msgs) -> {
            JsonObject d = new JsonObject();
            d.addProperty("busiDate", day);
            d.add("bneChatMsgs", msgs);
            byDay.add(d);
        });
        out.add("msgesByBusiDate", byDay);
        return out;
    }

    /** The organisation's chat users; for a group, its members carry their membership key and are ticked. */
    private static JsonArray contacts(State s, long me, JsonObject group) {
        return map(filter(s.list("chatUsers"), u -> colleague(s, me, lng(u, "primaryKey"))), u -> {
            JsonObject c = u.deepCopy();
            c.remove("org");
            c.remove("broadcastGroup");
            boolean member = group != null && member(group, lng(u, "primaryKey"));
            c.addProperty("eoChatUser", member ? memberKey(group, lng(u, "primaryKey")) : 0);
            c.addProperty("isCheked", member);
            return c;
        });
    }
}
