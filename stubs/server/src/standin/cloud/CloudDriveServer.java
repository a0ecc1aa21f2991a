/*
 * Serves one in-memory tree of folders and files over loopback HTTPS and answers Google Drive,
 * Dropbox and Amazon Cloud Drive calls, choosing the API by the Host header and then by method and
 * path. start() builds a keytool certificate, sets it as this JVM's trust store and sets
 * https.proxyHost/Port so that CONNECT tunnels to the listed hosts reach the server. Requests for
 * the log host go to the handler given to forwardLogs, which must be set before such a request
 * arrives.
 */
package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the cloud drives the app's handlers call (Google Drive v2, Dropbox v2, Amazon Cloud
 * Drive): one in-memory drive of folders and files behind the drives' own host names. It runs on
 * loopback as an HTTPS server with a key pair made by the JDK's keytool for those names, and
 * {@link #start()} points this JVM at it through settings of the run: https.proxyHost/Port name a
 * small CONNECT proxy that tunnels only the drives' hosts to it, and javax.net.ssl.trustStore
 * trusts its certificate. Nothing leaves loopback; ports are free ones. The log service's host
 * (HWApplication.exportFileToServer) stands behind the same proxy and certificate; its requests go
 * to the app server's stand-in ({@link #forwardLogs}).
 */
public class CloudDriveServer {
    /** The log service's host. */
    static final String LOG_HOST = "intg.logservice.example";
    /** The hosts the handlers name, and the log service's. */
    static final List<String> HOSTS = List.of("www.googleapis.com", "content.googleapis.com", "content.dropboxapi.com",
            "api.dropboxapi.com", "api.amazon.com", "www.amazon.com", "content-na.drive.amazonaws.com",
            "cdws.us-east-1.amazonaws.com", LOG_HOST);
    private static final String PASS = "standin", FOLDER = "application/vnd.google-apps.folder";
    /** Items of one page of a Google Drive listing (the drive's own default). */
    private static final int PAGE = 100;

    /** A folder or a file; the root folder has id "root". */
    private static final class Node {
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        String name, parent, mimeType;
        byte[] bytes;
    }

    private final Map<String, Node> nodes = new LinkedHashMap<>();
    private final Set<String> accounts = new HashSet<>(), tokens = new HashSet<>();
    private HttpsServer https;
    private ServerSocket proxy;
    private HttpHandler logService;

    public CloudDriveServer() {
        Node root = new Node();
        root.id = "root";
        nodes.put(root.id, root);
    }

    // ---- the store, shared with the app server's stand-in

    /** Connects an account: its token is accepted as a bearer (Dropbox) and as a refresh token (Google, Amazon). */
    public synchronized void account(String token) {
        accounts.add(token);
    }

    /** Stores a file at a path like "a/b/name", making the folders; returns its id. */
    public synchronized String put(String path, String mimeType, byte[] bytes) {
        String[] names = path.replaceAll("^/+", "").split("/");
        String parent = "root";
        for (int i = 0; i < names.length - 1; i++)
            parent = child(parent, names[i], true).id;
        Node file = child(parent, names[names.length - 1], false);
        file.mimeType = mimeType;
        file.bytes = bytes;
        return file.id;
    }

    /** A stored file's bytes by id, or null when it is not (or no longer) on the drive. */
    public synchronized byte[] get(String id) {
        Node node = id == null ? null : nodes.get(id);
        return node == null ? null : node.bytes;
    }

    /** The folder a stored file or folder is in, or null when it is not on the drive. */
    public synchronized String parent(String id) {
        Node node = id == null ? null : nodes.get(id);
        return node == null ? null : node.parent;
    }

    private Node child(String parent, String name, boolean folder) {
        for (Node node : nodes.values())
            if (parent.equals(node.parent) && name.equals(node.name) && folder == FOLDER.equals(node.mimeType))
                return node;
        return newChild(parent, name, folder);
    }

    /** A new folder or file in the parent, beside any of the same name (as Google Drive allows). */
    private Node newChild(String parent, String name, boolean folder) {
        Node node = new Node();
        node.name = name;
        node.parent = parent;
        node.mimeType = folder ? FOLDER : null;
        nodes.put(node.id, node);
        return node;
    }

    private Node byPath(String path) {
        String parent = "root";
        Node node = null;
        for (String name : path.replaceAll("^/+", "").split("/")) {
            node = null;
            for (Node n : nodes.values())
                if (parent.equals(n.parent) && name.equals(n.name))
                    node = n;
            if (node == null)
                return null;
            parent = node.id;
        }
        return node;
    }

    private void remove(Node node) {
        nodes.values().removeIf(n -> node.id.equals(n.parent));
        nodes.remove(node.id);
    }

    /** Hands the log service's requests to this handler (the app server's stand-in, which keeps the logs). */
    public void forwardLogs(HttpHandler handler) {
        logService = handler;
    }

    // ---- the run setting

    /** Starts the drive on loopback and points this JVM's HTTPS to the drives' hosts at it. */
    public CloudDriveServer start() throws IOException {
        SSLContext context = null;
        try {
            File keys = keyStore();
            KeyStore store = KeyStore.getInstance("PKCS12", "SUN");
            try (InputStream in = new FileInputStream(keys)) {
                store.load(in, PASS.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
            kmf.init(store, PASS.toCharArray());
            // Conscrypt (Robolectric's TLS) where present: the JDK's TLS fails once Robolectric puts Conscrypt first.
            for (String provider : new String[]{"org.conscrypt.Conscrypt", "SunJSSE"}) {
                try {
                    context = provider.equals("SunJSSE") ? SSLContext.getInstance("TLS", provider) : SSLContext.getInstance("TLS",
                            (java.security.Provider) Class.forName(provider).getMethod("newProvider").invoke(null));
                    context.init(kmf.getKeyManagers(), null, null);
                    context.createSSLEngine();
                    break;
                } catch (Exception | LinkageError e) {
                    context = null;
                }
            }
        } catch (Exception e) {
            throw new IOException("cloud drive stand-in: " + e, e);
        }
        if (context == null)
            throw new IOException("cloud drive stand-in: no TLS provider");
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(context));
        https.createContext("/", this::serve);
        https.setExecutor(Executors.newCachedThreadPool(daemon()));
        https.start();
        proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        daemon().newThread(this::relay).start();
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
        return this;
    }

    public void stop() {
        https.stop(0);
        try {
            proxy.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * The key pair for the drives' hosts, made once per JVM (the TLS layer may keep the first trust
     * store it reads), and the trust store holding its certificate, set as javax.net.ssl.trustStore.
     */
    private static File keyStore() throws Exception {
        String made = System.getProperty("standin.drive.keystore");
        if (made != null && new File(made).exists())
            return new File(made);
        File dir = java.nio.file.Files.createTempDirectory("standin-drive").toFile();
        File keys = new File(dir, "keys.p12"), trust = new File(dir, "trust.p12");
        String names = "SAN=dns:" + String.join(",dns:", HOSTS);
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "drive", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=cloud drive stand-in",
                "-ext", names, "-storetype", "PKCS12", "-keystore", keys.getPath(), "-storepass", PASS, "-keypass", PASS)
                .redirectErrorStream(true).start();
        String out = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (keytool.waitFor() != 0)
            throw new IOException("keytool failed: " + out);
        KeyStore store = KeyStore.getInstance("PKCS12", "SUN"), trusted = KeyStore.getInstance("PKCS12", "SUN");
        try (InputStream in = new FileInputStream(keys)) {
            store.load(in, PASS.toCharArray());
        }
        trusted.load(null, null);
        trusted.setCertificateEntry("drive", store.getCertificate("drive"));
        try (OutputStream outFile = new FileOutputStream(trust)) {
            trusted.store(outFile, PASS.toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", trust.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASS);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStoreProvider", "SUN");
        System.setProperty("standin.drive.keystore", keys.getPath());
        return keys;
    }

    /** The CONNECT proxy: tunnels the drives' hosts to the HTTPS server, refuses every other host. */
    private void relay() {
        while (!proxy.isClosed()) {
            try {
                Socket client = proxy.accept();
                daemon().newThread(() -> tunnel(client)).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void tunnel(Socket client) {
        try (Socket in = client) {
            StringBuilder head = new StringBuilder();
            InputStream from = in.getInputStream();
            while (!head.toString().endsWith("\r\n\r\n")) {
                int b = from.read();
                if (b < 0)
                    return;
                head.append((char) b);
            }
            String[] line = head.toString().split(" ");
            String host = line.length > 1 ? line[1].replaceAll(":\\d+$", "") : "";
            if (!line[0].equals("CONNECT") || !HOSTS.contains(host)) {
                in.getOutputStream().write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            try (Socket out = new Socket(InetAddress.getLoopbackAddress(), https.getAddress().getPort())) {
                in.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                Thread back = daemon().newThread(() -> pump(out, in));
                back.start();
                pump(in, out);
                back.join();
            }
        } catch (IOException | InterruptedException ignored) {
        }
    }

    private static void pump(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException ignored) {
        }
    }

    private static java.util.concurrent.ThreadFactory daemon() {
        return task -> {
            Thread thread = new Thread(task, "cloud-drive");
            thread.setDaemon(true);
            return thread;
        };
    }

    // ---- the drives' APIs

    private void serve(HttpExchange x) throws IOException {
        String host = String.valueOf(x.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
        if (host.equals(LOG_HOST)) {
            logService.handle(x);
            return;
        }
        byte[] body = x.getRequestBody().readAllBytes();
        String path = x.getRequestURI().getPath(), query = String.valueOf(x.getRequestURI().getRawQuery());
        Object[] answer;
        synchronized (this) {
            answer = answer(x, host, x.getRequestMethod() + " " + path, query, body);
        }
        byte[] out = answer[1] instanceof byte[] ? (byte[]) answer[1] : String.valueOf(answer[1]).getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", answer[1] instanceof byte[] ? "application/octet-stream" : "application/json");
        x.sendResponseHeaders((Integer) answer[0], out.length == 0 ? -1 : out.length);
        try (OutputStream o = x.getResponseBody()) {
            o.write(out);
        }
    }

    /** {status, JSON or bytes} for one drive request. */
    private Object[] answer(HttpExchange x, String host, String call, String query, byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8);
        if (call.equals("POST /oauth2/v3/token") || call.equals("POST /auth/o2/token")) {
            Map<String, String> form = form(text);
            if (!"refresh_token".equals(form.get("grant_type")) || form.get("client_id") == null
                    || !accounts.contains(form.get("refresh_token")))
                return reply(400, "error", "invalid_grant");
            String token = "ya." + UUID.randomUUID();
            tokens.add(token);
            JsonObject json = json("access_token", token);
            json.addProperty("token_type", "bearer");
            // Tokens never expire here, whatever expires_in says; Google and Amazon reject an
            // access token once its lifetime has passed.
            json.addProperty("expires_in", 3600);
            if (host.equals("api.amazon.com"))
                json.addProperty("refresh_token", form.get("refresh_token"));
            return new Object[]{200, json};
        }
        String bearer = String.valueOf(x.getRequestHeaders().getFirst("Authorization")).replace("Bearer ", "");
        if (!tokens.contains(bearer) && !accounts.contains(bearer))
            return reply(401, "error", "invalid_token");
        String[] part = call.split("/");
        Node node = nodes.get(part[part.length - (call.endsWith("/content") ? 2 : 1)]);
        switch (host.startsWith("www.googleapis") || host.startsWith("content.googleapis") ? "google" : host.contains("dropbox") ? "dropbox" : "amazon") {
            case "google":
                if (call.equals("GET /drive/v2/files")) {
                    // A q naming the folder type lists folders alone (nothing here is in a trash);
                    // pageToken is the index the page starts at.
                    Map<String, String> params = form(query);
                    // Of the q query only the folder type is honoured, so a condition such as a
                    // parent is ignored here, while Google Drive applies the whole query.
                    List<Node> listed = nodes.values().stream().filter(n -> n.parent != null
                            && (!String.valueOf(params.get("q")).contains(FOLDER) || FOLDER.equals(n.mimeType))).toList();
                    int from = params.containsKey("pageToken") ? Integer.parseInt(params.get("pageToken")) : 0;
                    JsonArray items = new JsonArray();
                    listed.stream().skip(from).limit(PAGE).forEach(n -> {
                        JsonObject item = meta(n, "title"), parent = json("id", n.parent);
                        parent.addProperty("isRoot", n.parent.equals("root"));
                        JsonArray parents = new JsonArray();
                        parents.add(parent);
                        item.add("parents", parents);
                        items.add(item);
                    });
                    JsonObject list = new JsonObject();
                    list.add("items", items);
                    if (from + PAGE < listed.size())
                        list.addProperty("nextPageToken", String.valueOf(from + PAGE));
                    return new Object[]{200, list};
                }
                if (call.equals("POST /drive/v2/files")) {
                    JsonObject meta = JsonParser.parseString(text).getAsJsonObject();
                    String parent = meta.getAsJsonArray("parents").get(0).getAsJsonObject().get("id").getAsString();
                    if (!nodes.containsKey(parent))
                        return reply(404, "error", "parent not found");
                    Node made = newChild(parent, meta.get("title").getAsString(), meta.toString().contains(FOLDER));
                    return new Object[]{200, meta(made, "title")};
                }
                if (node == null || node.parent == null)
                    return reply(404, "error", "file not found");
                if (call.startsWith("PUT /upload/drive/v2/files/")) {
                    node.bytes = body;
                    return new Object[]{200, meta(node, "title")};
                }
                if (call.startsWith("GET ") && query.contains("alt=media"))
                    return new Object[]{200, node.bytes == null ? new byte[0] : node.bytes};
                if (call.startsWith("GET ")) {
                    JsonObject meta = meta(node, "title");
                    meta.addProperty("downloadUrl", "https://www.googleapis.com/drive/v2/files/" + node.id + "?alt=media");
                    return new Object[]{200, meta};
                }
                if (call.startsWith("DELETE ")) {
                    remove(node);
                    return new Object[]{204, new byte[0]};
                }
                break;
            case "dropbox":
                String arg = call.equals("POST /2/files/delete_v2") ? text : x.getRequestHeaders().getFirst("Dropbox-API-Arg");
                String path = JsonParser.parseString(String.valueOf(arg)).getAsJsonObject().get("path").getAsString();
                // An existing file at the same path is overwritten here, whereas Dropbox's default
                // add mode does not overwrite on a conflict.
                if (call.equals("POST /2/files/upload")) {
                    Node put = nodes.get(put(path, null, body));
                    return new Object[]{200, meta(put, "name")};
                }
                Node at = byPath(path);
                if (at == null)
                    return reply(409, "error_summary", "path/not_found/");
                if (call.equals("POST /2/files/download"))
                    return new Object[]{200, at.bytes == null ? new byte[0] : at.bytes};
                if (call.equals("POST /2/files/delete_v2")) {
                    remove(at);
                    JsonObject done = new JsonObject();
                    done.add("metadata", meta(at, "name"));
                    return new Object[]{200, done};
                }
                break;
            default:
                if (call.equals("GET /drive/v1/nodes")) {
                    JsonArray data = new JsonArray();
                    // Only the root and folders are listed, and no filters are applied, whereas
                    // Amazon's node listing can return files and honours its filters parameter.
                    nodes.values().stream().filter(n -> n.parent == null || FOLDER.equals(n.mimeType)).forEach(n -> data.add(amazon(n)));
                    JsonObject list = new JsonObject();
                    list.add("data", data);
                    return new Object[]{200, list};
                }
                if (call.equals("POST /drive/v1/nodes") || call.equals("POST /cdproxy/drive/v1/nodes")) {
                    Map<String, byte[]> parts = call.contains("cdproxy") ? parts(x, body) : Map.of("metadata", body);
                    JsonObject meta = JsonParser.parseString(new String(parts.get("metadata"), StandardCharsets.UTF_8)).getAsJsonObject();
                    String parent = meta.has("parents") ? meta.getAsJsonArray("parents").get(0).getAsString() : "root";
                    for (Node n : nodes.values())
                        if (parent.equals(n.parent) && n.name.equals(meta.get("name").getAsString())) {
                            JsonObject info = new JsonObject(), conflict = new JsonObject();
                            info.addProperty("nodeId", n.id);
                            conflict.add("info", info);
                            return new Object[]{409, conflict};
                        }
                    Node made = child(parent, meta.get("name").getAsString(), "\"FOLDER\"".equals(String.valueOf(meta.get("kind"))));
                    made.bytes = parts.get("content");
                    return new Object[]{201, amazon(made)};
                }
                if (node == null || node.parent == null)
                    return reply(404, "message", "Node not found");
                if (call.startsWith("PUT /cdproxy/nodes/")) {
                    node.bytes = parts(x, body).get("content");
                    return new Object[]{200, amazon(node)};
                }
                if (call.startsWith("GET /cdproxy/templink/"))
                    return new Object[]{200, node.bytes == null ? new byte[0] : node.bytes};
                if (call.startsWith("GET /drive/v1/nodes/")) {
                    JsonObject meta = amazon(node);
                    meta.addProperty("tempLink", "https://content-na.drive.amazonaws.com/cdproxy/templink/" + node.id);
                    return new Object[]{200, meta};
                }
                if (call.startsWith("PUT /drive/v1/trash/")) {
                    // The node is deleted outright here, while Amazon Cloud Drive moves a trashed
                    // node to a trash from which it can be restored.
                    remove(node);
                    JsonObject meta = amazon(node);
                    meta.addProperty("status", "TRASH");
                    return new Object[]{200, meta};
                }
        }
        return reply(400, "error", "unsupported request " + call);
    }

    /** The named parts of a multipart/form-data body (Amazon's upload). */
    private static Map<String, byte[]> parts(HttpExchange x, byte[] body) {
        String type = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new LinkedHashMap<>();
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]+)\"").matcher(part);
            if (split < 0 || !name.find() || name.start() > split)
                continue;
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n"))
                content = content.substring(0, content.length() - 2);
            parts.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    private static Map<String, String> form(String text) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : text.split("&"))
            if (pair.contains("="))
                form.put(pair.substring(0, pair.indexOf('=')), URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), StandardCharsets.UTF_8));
        return form;
    }

    private static JsonObject meta(Node node, String nameKey) {
        JsonObject json = json("id", node.id);
        json.addProperty(nameKey, node.name);
        json.addProperty("mimeType", node.mimeType);
        return json;
    }

    private static JsonObject amazon(Node node) {
        JsonObject json = meta(node, "name");
        json.addProperty("kind", FOLDER.equals(node.mimeType) || node.parent == null ? "FOLDER" : "FILE");
        json.addProperty("isRoot", node.parent == null);
        JsonArray parents = new JsonArray();
        if (node.parent != null)
            parents.add(node.parent);
        json.add("parents", parents);
        return json;
    }

    private static JsonObject json(String key, String value) {
        JsonObject json = new JsonObject();
        json.addProperty(key, value);
        return json;
    }

    private static Object[] reply(int status, String key, String message) {
        return new Object[]{status, json(key, message)};
    }
}
