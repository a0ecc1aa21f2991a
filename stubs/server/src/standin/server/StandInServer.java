package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's product backend, which can't be had: a small HTTP server on loopback
 * that answers the actions the app sends, from in-memory state seeded from stubs/server/data.json.
 * A request is a POST to base + prefix + "/m" + action with '_' as '.'; its JSON body holds
 * queryParamHash, objectHash and selectedObjectHash. Every answer is the envelope
 * {"responseMsg":{"isError":..,"message":..},"data":..} plus extra root keys.
 *
 * Run: java standin.server.StandInServer [port] (default 8089).
 */
public class StandInServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    final State state;
    /** The cloud drives' stand-in, started with this server; the cloud actions store uploads on it. */
    final standin.cloud.CloudDriveServer drive = new standin.cloud.CloudDriveServer();
    private final Map<String, Action> actions = new HashMap<>();

    /** One action's answer, computed from the request and the state. */
    interface Action {
        Reply handle(Request request);
    }

    /**
     * A run may set standin.today (yyyy-MM-dd) to move the server's clock to noon of that day
     * before the seeds' relative dates are read; the app follows the server's clock.
     */
    public StandInServer(int port) throws IOException {
        String today = System.getProperty("standin.today");
        if (today != null)
            Records.clock = Clock.offset(Clock.systemDefaultZone(), Duration.between(LocalDateTime.now(), LocalDate.parse(today).atTime(12, 0)));
        state = new State(loadSeed());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        LoginActions.register(this);
        OrderingActions.register(this);
        AuthActions.register(this);
        SignupActions.register(this);
        SupportActions.register(this);
        EmployeeActions.register(this);
        ProfileActions.register(this);
        ChatActions.register(this);
        AttachmentActions.register(this);
        CloudActions.register(this);
        LogActions.register(this);
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089).start();
        System.out.println("stand-in server on " + server.baseUrl());
    }

    public StandInServer start() {
        http.start();
        try {
            drive.start();
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return this;
    }

    public void stop() {
        http.stop(0);
        drive.stop();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The URL the app's environment setting points at. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    void on(String action, Action handler) {
        actions.put(action, handler);
    }

    /** The handler registered for an action, or null (for an area that answers a shared action in part). */
    Action action(String action) {
        return actions.get(action);
    }

    private static JsonObject loadSeed() throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("/stubs/server/data.json")) {
            if (in == null)
                throw new IOException("stubs/server/data.json is not on the class path");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = new Request(exchange, actionOf(exchange));
            Action action = actions.get(request.action);
            if (action == null) {
                reply = Reply.error("Unknown action " + request.action);
            } else {
                synchronized (state) {
                    reply = action.handle(request);
                }
            }
        } catch (RuntimeException e) {
            reply = Reply.error("Server error: " + e);
        }
        byte[] body = reply.body();
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        reply.headers.forEach(exchange.getResponseHeaders()::set);
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The action: the body's actionID where it names one, else the last path segment. */
    private static String actionOf(HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath();
        String last = path.substring(path.lastIndexOf('/') + 1);
        if (last.startsWith("m") && last.contains("."))
            return last.substring(1).replace('.', '_');
        return last;
    }
}
