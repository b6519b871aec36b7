package com.lorsarex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorsarex.android.util.PrefUtils;
import com.lorsarex.server.BusServer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs each test against a fresh stand-in server on the address the app is set to
 * (R.string.server_address, 127.0.0.1:8080).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    static final String PASSENGER = "13800000001";
    static final String COMPANY = "13800000002";
    static final String DRIVER = "13800000003";

    BusServer server;

    @Before
    public void startServer() {
        // Port 8080 must match the address the app is set to. A new server per test keeps sign-ups
        // and proposals from carrying over between tests.
        server = BusServer.start(8080);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The state LoginActivity stores after a successful login. */
    static void loggedIn(String phone, int userType) {
        // These keys and values must match what LoginActivity stores, or the app reads the user as
        // logged out.
        PrefUtils.putBoolean(app(), "is_login", true);
        PrefUtils.putString(app(), "usr_phone", phone);
        PrefUtils.putInt(app(), "usr_type", userType);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Adds a collecting line as the app proposes one (action 1500), straight to the server. */
    static void propose(String name) throws Exception {
        // The name goes into the JSON unescaped, so it must hold no quote or backslash. The first
        // station (stypeCode 100) leaves at 07:00 and the last (stypeCode 200) arrives at 07:30.
        String line = "{\"name\":\"" + name + "\",\"distance\":3.0,\"duration\":10,"
                + "\"city\":{\"cityCode\":110000},\"lineType\":{\"ltypeCode\":100},\"stations\":["
                + "{\"name\":\"" + name + "\",\"etd\":\"07:00\",\"eta\":\"--\",\"stype\":{\"stypeCode\":100}},"
                + "{\"name\":\"终点\",\"etd\":\"--\",\"eta\":\"07:30\",\"stype\":{\"stypeCode\":200}}]}";
        post("LineService", "action=1500&line=" + URLEncoder.encode(line, "UTF-8"));
    }

    /** Posts the form straight to the server's service, as the app's requests do. */
    static void post(String service, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8080/app/" + service).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        // Only the status is checked, not the answer's body.
        assertEquals(200, c.getResponseCode());
    }

    /** Waits until a failed request's toast shows and its progress dialog is closed (true), or gives up. */
    static boolean requestFailedAndClosed() {
        // The dialog is checked only once the toast has shown, and a dialog must have been shown
        // by then.
        return toastShows("访问服务器发生点小问题") && Screens.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** A pull-up fails with no server; the server then comes back with the lines proposed again. */
    void failPullUp(PullToRefreshListView list, String name, int lines) throws Exception {
        stopServer();
        Screens.pull(list, true);
        assertTrue(requestFailedAndClosed());
        startServer();
        for (int n = 1; n <= lines; n++) {
            propose(name + n);
        }
    }

    /** Waits until the latest toast reads the text (a server's answer, or a check). */
    static boolean toastShows(String text) {
        return Screens.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
