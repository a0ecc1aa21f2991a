/*
 * Robolectric tests that drive the running application object through app(). They cover which base
 * URL each action goes to before and after a login response, how a saved login is stored and
 * cleared, how user data comes back as the app's own user class, and which settings outlive a
 * process restart. restart() rebuilds the application from the same base context after flushing
 * and dropping the in-memory preferences, so only what reached disk survives.
 */
package com.android.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.foundation.entity.AppConfigObj;
import com.android.foundation.entity.AutoLoginInfo;
import com.android.foundation.factory.FNUserFactory;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.httpworker.FNHttpUrl;
import com.android.foundation.httpworker.FNHttpUtil;
import com.calvolia.foundation.HWApplication;
import com.calvolia.foundation.entity.EOCurrentUser;
import com.calvolia.foundation.entity.EOLoginResponse;
import com.calvolia.zipordering.StandInTest;
import com.calvolia.zipordering.ZOApplication;
import com.calvolia.zipordering.entity.ZOCurrentUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.List;

/** The application's server URLs, saved login, user factory and kept environment. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationTest extends StandInTest {

    @Test
    public void actionUrlsFollowTheLoginResponse() {
        // Before any login response, every action is expected on the environment URL, with a path
        // derived from the action id: AjaxBean_loginViaMob becomes the login/sso prefix plus
        // mAjaxBean.loginViaMob.
        String env = server.baseUrl();
        assertUrls(app().actionURLs("AjaxBean_loginViaMob"), env, "rest/login/sso/ajax/mAjaxBean.loginViaMob");
        assertUrls(app().actionURLs("AjaxBean_generateOTP"), env, "rest/unauth/sso/ajax/mAjaxBean.generateOTP");
        assertUrls(app().actionURLs("RIBCartBean_cartItems"), env, "rest/auth/ajax/mRIBCartBean.cartItems");

        EOLoginResponse login = new EOLoginResponse();
        login.redirectUrl = "http://127.0.0.1:9/app/";
        // Once a login response with a redirect URL is set, the auth cart action is expected on
        // that URL while the login action stays on the environment.
        app().setLoginResponse(login);
        assertUrls(app().actionURLs("RIBCartBean_cartItems"), login.redirectUrl, "rest/auth/ajax/mRIBCartBean.cartItems");
        assertUrls(app().actionURLs("AjaxBean_loginViaMob"), env, "rest/login/sso/ajax/mAjaxBean.loginViaMob");
    }

    @Test
    public void savedLoginIsEncryptedAndKeepsTheOrganisation() {
        app().storeLoginInfo("owner@example.com", "Secret#123");
        assertTrue(app().savedLoginInfo().isLoggedIn());
        assertEquals("Secret#123", app().savedLoginInfo().readablePassword());
        String raw = app().securedPreferences().getAll() + " " + app().preferences().getAll();
        assertTrue(raw.contains("login_info"));
        // Neither the password nor the email may appear as plain text in either preference store;
        // only the login_info key does.
        assertFalse(raw.contains("Secret#123") || raw.contains("owner@example.com"));

        app().putScPk(7);
        // Storing again with a null password keeps the organisation key set just before. It leaves
        // a login that matches an email differing only in case and a trailing space.
        app().storeLoginInfo("owner@example.com", null);
        AutoLoginInfo saved = app().savedLoginInfo();
        assertEquals(7, app().scPK());
        assertTrue(saved.isAuthenticated("Owner@Example.com "));
        assertNull(saved.readablePassword());
        app().putScPk(0);
        assertEquals(0, app().scPK());
        app().removeSharedPrefData();
        assertNull(app().savedLoginInfo());
    }

    @Test
    public void customerDataIsReadAsTheAppsUser() throws Exception {
        EOLoginResponse login = new EOLoginResponse();
        login.redirectUrl = server.baseUrl();
        app().setLoginResponse(login);
        FNHttpRequest request = FNHttpUtil.initPostRequest("RIBLoginBean_getDataForCustomer",
                app().actionURLs("RIBLoginBean_getDataForCustomer"));
        request.addToQueryParamHash("scPK", 1);
        request.addToQueryParamHash("altaUserPK", 101);
        // The factory's user class decides the result type, and the asserts expect it to be
        // ZOCurrentUser.
        request.setResultEntityType(FNUserFactory.factory().userClass());
        FNHttpResponse[] reply = new FNHttpResponse[1];
        FNHttpUtil.doRequest((req, response) -> reply[0] = response, request, false);
        // doRequest answers through the callback, so the test waits for reply[0] instead of
        // reading it straight after the call.
        waitFor("customer data", () -> reply[0] != null);
        Object user = reply[0].resultObject();
        assertTrue(user instanceof ZOCurrentUser);
        assertEquals("owner@example.com", ((ZOCurrentUser) user).emailID);

        EOCurrentUser plain = new EOCurrentUser();
        plain.emailID = "owner@example.com";
        // A plain EOCurrentUser goes in, yet the getter is expected to hand back a ZOCurrentUser
        // with the same email.
        app().setLoggedInUser(plain);
        assertTrue(app().getLoggedInUser() instanceof ZOCurrentUser);
        assertEquals("owner@example.com", app().getLoggedInUser().emailID);
    }

    @Test
    public void switchedEnvironmentSurvivesARestart() throws Exception {
        AppConfigObj other = new AppConfigObj();
        other.envUrl = "http://127.0.0.1:9/other/";
        app().setAppConfigObj(other);
        // An empty login response is set so the test can show that it does not survive the
        // restart, while the environment does.
        app().setLoginResponse(new EOLoginResponse());
        HWApplication restarted = restart();

        assertSame(restarted, FNApplicationHelper.application());
        assertEquals(other.envUrl, restarted.appConfigObj().envUrl);
        assertNull(restarted.getLoginResponse());
        assertUrls(restarted.actionURLs("AjaxBean_loginViaMob"), other.envUrl, "rest/login/sso/ajax/mAjaxBean.loginViaMob");
    }

    /**
     * A new process's application: pending preference writes reach the disk (as Android does when
     * an app goes to the background), the in-memory preferences are dropped, and a new ZOApplication
     * is attached to the same package's context and created.
     */
    private static HWApplication restart() throws Exception {
        // Runs the writes that apply() left queued, so the saved environment is on disk before the
        // cache is dropped.
        ReflectionHelpers.callStaticMethod(Class.forName("android.app.QueuedWork"), "waitToFinish");
        // Clearing the static cache makes the next getSharedPreferences read the files again.
        // Without it, the new application would see the old in-memory values.
        ReflectionHelpers.setStaticField(Class.forName("android.app.ContextImpl"), "sSharedPrefsCache", null);
        Context base = app().getBaseContext();
        ZOApplication restarted = new ZOApplication();
        // Application.attach is hidden from apps, so it is called by reflection. This gives the
        // new instance the old base context before onCreate.
        ReflectionHelpers.callInstanceMethod(android.app.Application.class, restarted, "attach",
                ClassParameter.from(Context.class, base));
        restarted.onCreate();
        return restarted;
    }

    private static void assertUrls(List<FNHttpUrl> urls, String base, String path) {
        assertEquals(1, urls.size());
        assertEquals(base, urls.get(0).applicationUrl);
        assertEquals(path, urls.get(0).path);
    }
}
