/*
 * Checks the drawer's menu rows after login and the settings and preview screens. The share row
 * toasts without starting anything, while rows 5, 7 and 8 open the screens whose top bar titles
 * are checked. Each settings button other than sign out toasts its own id and leaves the screen
 * open. Sign out clears the stored login and finishes the screen. PreViewActivity shows the image
 * file named by spic_path, or toasts and closes when no path is given.
 */
package com.lorsarex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsarex.android.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** J18 drawer entries and settings (sign out), J25 picture preview. */
public class SettingsAndScreensTest extends ServerTestBase {

    /**
     * Reads the shared top bar title, which identifies the screen a row opened.
     */
    static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.tv_common_topbar_title)).getText().toString();
    }

    @Test
    public void drawerEntriesAndSettingsSignOut() {
        loggedIn(PASSENGER, 200);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView menu = main.menuListView; // row 0 is the header
        menu.performItemClick(null, 6, 6);
        assertEquals("我们会马上支持分享", ShadowToast.getTextOfLatestToast());
        // The share row starts no activity; it only toasts.
        assertNull(shadowOf(main).getNextStartedActivity());
        menu.performItemClick(null, 5, 5);
        // Screens.next actually starts the requested activity, so its views can be read.
        assertEquals("退票", title(Screens.next(main)));
        menu.performItemClick(null, 7, 7);
        assertEquals("投诉建议", title(Screens.next(main)));
        menu.performItemClick(null, 8, 8);
        Activity settings = Screens.next(main);
        assertEquals("设置", title(settings));

        int[] others = {R.id.button_setting_xieyi, R.id.button_setting_update,
                R.id.button_setting_join, R.id.button_setting_about};
        for (int id : others) {
            click(settings, id);
            // Each button's toast is its view id written as a decimal string, so the toast names
            // the button that was clicked.
            assertEquals(id + "", ShadowToast.getTextOfLatestToast());
            assertFalse(settings.isFinishing());
        }
        // Still logged in at this point, so it is the sign out below that clears the login.
        assertTrue(AppUtils.isLoggedIn(app()));

        click(settings, R.id.button_setting_sign_out);
        assertTrue(settings.isFinishing());
        assertFalse(AppUtils.isLoggedIn(app()));
        assertNull(AppUtils.getUserPhone(app()));
        // After sign out, the phone reads null and the user type reads -1.
        assertEquals(-1, AppUtils.getUserType(app()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start command renders
    public void previewShowsThePictureAtThePath() throws Exception {
        // A 7 by 5 all-red PNG is written to a temporary file. Native graphics mode keeps its real
        // pixels.
        Bitmap picture = Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        File file = File.createTempFile("preview", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(app(), PreViewActivity.class).putExtra("spic_path", file.getPath());
        Activity preview = Screens.start(intent);
        Bitmap shown = ((BitmapDrawable) ((ImageView) preview.findViewById(R.id.iv_preview_pic))
                .getDrawable()).getBitmap();
        assertEquals(7, shown.getWidth());
        assertEquals(5, shown.getHeight());
        // The pixel at (3, 2) lies in the middle of the picture.
        assertEquals(Color.RED, shown.getPixel(3, 2));
        assertFalse(preview.isFinishing());
    }

    @Test
    public void previewWithoutAPictureSaysSoAndCloses() {
        // No spic_path extra is given, so the screen toasts and finishes.
        Activity preview = Screens.start(new Intent(app(), PreViewActivity.class));
        assertEquals("没有可以显示的图片", ShadowToast.getTextOfLatestToast());
        assertTrue(preview.isFinishing());
    }
}
