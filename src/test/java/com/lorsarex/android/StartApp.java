package com.lorsarex.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.lorsarex.server.BusServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app (README: mvn test -Dtest=StartApp): the stand-in server, then the manifest's
 * LAUNCHER activity; the guide's start button leads to the main screen. Each screen is printed
 * and saved under target/screens/. Not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Same port the app is set to. Stopped in finally so a failed start does not leave the
        // port taken.
        BusServer server = BusServer.start(8080);
        try {
            Context app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity guide = Screens.start(launch);
            show(guide, "guide");
            ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
            // The start button works from the last page, so the pager is moved there first.
            pager.setCurrentItem(2);
            guide.findViewById(R.id.iv_button_indecate).performClick();
            Activity main = Screens.next(guide);
            // One looper round, so the main screen's first answers are in before it is captured.
            Screens.idleUntil(() -> true);
            show(main, "main");
        } finally {
            server.stop();
        }
    }

    private static void show(Activity activity, String name) throws Exception {
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + Screens.savePng(activity, name) + ")");
        for (String text : Screens.texts(activity)) {
            System.out.println("  " + text);
        }
    }
}
