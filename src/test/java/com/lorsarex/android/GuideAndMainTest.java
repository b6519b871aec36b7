/*
 * Runs the launch guide and the main screen in Robolectric, with ServerTestBase starting a local
 * BusServer before each test. The guide test moves through the pager by its dots and by direct
 * page changes, then uses the start button to reach MainActivity. The main screen tests check the
 * drawer, the city dialog and the menu rows, which open LoginActivity until login state is written
 * to preferences. They also check the entry buttons, which either toast or start LineListActivity
 * with a title and a time extra.
 */
package com.lorsarex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import net.simonvt.menudrawer.MenuDrawer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J1 guide pages, J2 main screen. */
public class GuideAndMainTest extends ServerTestBase {

    /**
     * Takes the next started intent from the shadow and asserts its target class. Each call takes
     * a new start, so the calls in a test must follow the order of the clicks.
     */
    private static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void guideDotsSwitchPagesAndStartOpensMain() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity guide = Screens.start(launch);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        ViewGroup dots = (ViewGroup) guide.findViewById(R.id.ll);
        assertEquals(3, pager.getAdapter().getCount());
        // The dot of the page on show is the disabled one, and the guide opens on page 0.
        assertFalse(dots.getChildAt(0).isEnabled());
        dots.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertFalse(dots.getChildAt(2).isEnabled());
        assertTrue(dots.getChildAt(0).isEnabled());
        // Setting the pager directly also moves the disabled dot, so the dots follow page changes
        // and not only their own clicks.
        pager.setCurrentItem(1);
        assertFalse(dots.getChildAt(1).isEnabled());
        assertTrue(dots.getChildAt(2).isEnabled());
        pager.setCurrentItem(2);
        // The start button is pressed with the last of the 3 pages on show.
        guide.findViewById(R.id.iv_button_indecate).performClick();
        assertTrue(Screens.next(guide) instanceof MainActivity);
    }

    @Test
    public void menuTogglesShowsLoggedOutAndPicksACity() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("未登陆", text(main, R.id.tv_menu_tel));
        click(main, R.id.iv_main_menu);
        // The drawer animates, so the looper is run until its state settles at open, and later at
        // closed.
        assertTrue(Screens.idleUntil(() -> main.menuDrawer.getDrawerState() == MenuDrawer.STATE_OPEN));
        click(main, R.id.tv_main_menu_text);
        assertTrue(Screens.idleUntil(() -> main.menuDrawer.getDrawerState() == MenuDrawer.STATE_CLOSED));
        click(main, R.id.tv_menu_city);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ListView) dialog.findViewById(R.id.dialog_list)).performItemClick(null, 1, 1);
        assertEquals("上海市", text(main, R.id.tv_menu_city));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void entriesAskForLoginFirstThenOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Row 0 of the menu list is the header, so position 1 is the first entry; while logged out
        // it leads to LoginActivity.
        main.menuListView.performItemClick(null, 1, 1);
        next(main, LoginActivity.class);
        // Writes the login preferences directly, so the same row now opens MyOderActivity.
        loggedIn(PASSENGER, 200);
        main.menuListView.performItemClick(null, 1, 1);
        next(main, MyOderActivity.class);
        main.menuListView.performItemClick(null, 3, 3);
        next(main, CustomLineActivity.class);
        main.menuListView.performItemClick(null, 8, 8);
        next(main, SettingActivity.class);
        click(main, R.id.tv_main_near_bus);
        click(main, R.id.tv_main_hire_bus);
        // A count of 2 shows that each of the two clicks raised exactly one toast.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
        click(main, R.id.tv_main_am_bus);
        // The morning bus entry passes title 上班巴士 and time 1, the same extras that
        // LinesTest.lines(1) builds.
        Intent lines = next(main, LineListActivity.class);
        assertEquals("上班巴士", lines.getStringExtra("title"));
        assertEquals(1, lines.getIntExtra("time", 0));
    }
}
