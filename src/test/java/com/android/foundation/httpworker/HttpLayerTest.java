/*
 * Tests the FN HTTP worker end to end against an in-process HttpServer on the loopback address.
 * The server handler records each request's path, its X-Api-Key and Content-Type headers and its
 * body, then replies with whatever status and answer the test set. Each test sets those before
 * sending and asserts on the recorded fields afterwards. send() runs the worker and pumps the main
 * looper until the Outcome callback is filled. The cases cover body and URL building, reading
 * results and extras by key path, and three failure routes.
 */
package com.android.foundation.httpworker;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.entity.AppConfigObj;
import com.android.foundation.entity.FNView;
import com.calvolia.foundation.HWApplication;
import com.calvolia.foundation.entity.EOLoginResponse;
import com.calvolia.foundation.entity.EOSelectedObject;
import com.calvolia.foundation.entity.EOSiteMain;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The FN HTTP layer against a loopback server: the request as sent, results, extras and errors. */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {
    private static HttpServer server;
    private static String baseUrl;
    private static volatile int status;
    /**
     * volatile because the server handler writes these on its own thread while the test thread
     * reads them.
     */
    private static volatile String answer, sentPath, sentBody, sentApiKey, sentContentType;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system choose a free port, and baseUrl below is built from the port
        // actually bound.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            sentPath = exchange.getRequestURI().getPath();
            sentApiKey = exchange.getRequestHeaders().getFirst("X-Api-Key");
            sentContentType = exchange.getRequestHeaders().getFirst("Content-Type");
            sentBody = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
            // answer must be set before a request arrives, since the handler reads it to build
            // every reply.
            byte[] bytes = answer.getBytes(UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // The /app suffix is the application path the worker joins with each action's rest path,
        // as the asserted sentPath values show.
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/app";
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void pointAppAtServer() {
        AppConfigObj config = app().appConfigObj();
        config.envUrl = baseUrl;
        app().setAppConfigObj(config);
        // The error test sets 500, so each test starts again from a 200 reply.
        status = 200;
    }

    private static HWApplication app() {
        return FNApplicationHelper.application(HWApplication.class);
    }

    /** What the worker handed back to the callback. */
    private static final class Outcome implements IHttpCallback {
        /**
         * send polls these two fields; null in both means no answer arrived before it gave up.
         */
        volatile FNHttpResponse success, failure;

        @Override
        public void onHttpSuccess(IHTTPReq req, FNHttpResponse response) {
            success = response;
        }

        @Override
        public void onHttpFailure(IHTTPReq req, FNHttpResponse response) {
            failure = response;
        }
    }

    /** Sends the request as the app does and runs the main looper until the callback hears back. */
    private static Outcome send(FNHttpRequest request) throws InterruptedException {
        Outcome outcome = new Outcome();
        FNHttpUtil.doRequest(outcome, request);
        // Polls up to 300 times with 20 ms sleeps, about six seconds, and idles the main looper
        // each round so callbacks posted there run.
        for (int i = 0; i < 300 && outcome.success == null && outcome.failure == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return outcome;
    }

    private static FNHttpRequest post(String action) {
        // Passes an FNView as the request's source view. The URLs come from the app, so they
        // follow the environment and any login response set.
        return FNHttpUtil.initPostRequest(action, new FNView("submitButton", "HttpLayerTest"), app().actionURLs(action));
    }

    @Test
    public void loginIsSentAsBodyAndHeadersAndReadIntoEntity() throws Exception {
        // An earlier login response carries scPK 7. The body asserts below expect it merged into
        // selectedObjectHash beside the request's own ssPK 3.
        EOLoginResponse earlier = new EOLoginResponse();
        earlier.selectedObjectHash = new EOSelectedObject();
        earlier.selectedObjectHash.scPK = 7L;
        app().setLoginResponse(earlier);
        answer = "{\"responseMsg\":{\"isError\":false,\"message\":\"\"},\"data\":{\"instanceUrl\":\"" + baseUrl
                + "\",\"custUserArray\":[{\"emailID\":\"owner@example.com\"}],\"selectedObjectHash\":{\"scPK\":7,\"saPK\":14}}}";

        FNHttpRequest request = post("RIBLoginBean_authenticateUserMob");
        request.addToQueryParamHash("emailID", "owner@example.com");
        request.addToObjectHash("isMobileReq", true);
        request.addToSelectedObjectHash("ssPK", 3L);
        request.addHeader("X-Api-Key", "abc123");
        request.setResultEntityType(EOLoginResponse.class);
        Outcome outcome = send(request);

        // The action RIBLoginBean_authenticateUserMob becomes the login path ending in
        // mRIBLoginBean.authenticateUserMob, under the /app base.
        assertEquals("/app/rest/login/ajax/mRIBLoginBean.authenticateUserMob", sentPath);
        assertEquals("abc123", sentApiKey);
        assertTrue(sentContentType, sentContentType.startsWith("application/json"));
        JsonObject body = JsonParser.parseString(sentBody).getAsJsonObject();
        assertEquals("RIBLoginBean_authenticateUserMob", body.getAsJsonObject("queryParamHash").get("actionID").getAsString());
        assertEquals("owner@example.com", body.getAsJsonObject("queryParamHash").get("emailID").getAsString());
        assertTrue(body.getAsJsonObject("objectHash").get("isMobileReq").getAsBoolean());
        assertEquals("7", body.getAsJsonObject("selectedObjectHash").get("scPK").toString());
        assertEquals("3", body.getAsJsonObject("selectedObjectHash").get("ssPK").toString());

        assertNull(outcome.failure);
        EOLoginResponse login = outcome.success.resultObject();
        // The server's instanceUrl is expected to arrive as redirectUrl, and the email to be
        // reachable through emailID() from custUserArray.
        assertEquals(baseUrl, login.redirectUrl);
        assertEquals("owner@example.com", login.emailID());
        assertEquals(Long.valueOf(14), login.selectedObjectHash.saPK);
    }

    @Test
    public void keyPathResultIsReadIntoTypedListWithExtrasFromRoot() throws Exception {
        EOLoginResponse login = new EOLoginResponse();
        login.redirectUrl = baseUrl;
        app().setLoginResponse(login);
        answer = "{\"responseMsg\":{\"isError\":false},\"data\":{\"dataArray\":[{\"title\":\"Main St\"},{\"title\":\"Dock\"}],"
                + "\"ttlItemsInCart\":4},\"statusArray\":[\"OPEN\",\"PAID\"]}";

        FNHttpRequest request = post("EOCustUser_searchSite");
        // The tilde splits the key path, so the result is read from the dataArray member of data
        // rather than from the root.
        request.setResultKey("data~dataArray");
        request.setResultEntityType(new TypeToken<ArrayList<EOSiteMain>>() {
        }.getType());
        FNHttpResponse response = send(request).success;

        assertEquals("/app/rest/auth/ajax/mEOCustUser.searchSite", sentPath);
        List<EOSiteMain> sites = response.resultObject();
        assertEquals(2, sites.size());
        assertEquals("Dock", sites.get(1).title);
        // Extras are looked up from the root of the reply. So the cart count needs the data~
        // prefix, while statusArray, at the top level, does not.
        assertEquals(Integer.valueOf(4), response.extraObjectForKey(Integer.class, "data~ttlItemsInCart"));
        List<String> statuses = response.extraObjectForKey(new TypeToken<ArrayList<String>>() {
        }.getType(), "statusArray");
        assertEquals(Arrays.asList("OPEN", "PAID"), statuses);
    }

    @Test
    public void errorEnvelopeBadStatusAndNoServerReachOnHttpFailure() throws Exception {
        answer = "{\"responseMsg\":{\"isError\":true,\"message\":\"Wrong password\"}}";
        // A 200 reply whose responseMsg has isError true still goes to onHttpFailure, with the
        // server's message.
        Outcome refused = send(post("RIBLoginBean_authenticateUserMob"));
        assertNull(refused.success);
        assertEquals("Wrong password", refused.failure.message());

        status = 500;
        answer = "{\"responseMsg\":{\"isError\":false}}";
        // A 500 status fails even though the body reports no error, and the failure keeps the
        // status code.
        Outcome broken = send(post("RIBLoginBean_authenticateUserMob"));
        assertNull(broken.success);
        assertTrue(broken.failure.isError());
        assertEquals(500, broken.failure.getHttpStatusCode());

        int closedPort;
        // Binding port 0 and closing the socket at once leaves a port that nothing is expected to
        // listen on, so the connection is refused rather than answered.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        FNHttpRequest request = FNHttpUtil.initPostRequest("RIBLoginBean_authenticateUserMob", new FNView("submitButton", "HttpLayerTest"),
                Arrays.asList(new FNHttpUrl("http://127.0.0.1:" + closedPort, "rest/login/ajax/mRIBLoginBean.authenticateUserMob")));
        Outcome unreachable = send(request);
        assertNull(unreachable.success);
        // The no-connection case is told apart by customErrorCode rather than by an HTTP status.
        assertEquals("MOB001", unreachable.failure.customErrorCode);
    }
}
