package com.lorsarex.android;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import com.lorsarex.android.util.PrefUtils;
import com.lorsarex.server.BusServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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

    /** Waits until the latest toast reads the text (a server's answer, or a check). */
    static boolean toastShows(String text) {
        return Screens.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
