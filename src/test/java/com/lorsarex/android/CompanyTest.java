/*
 * Robolectric tests for the company and driver side: the entry from the main screen, the three
 * certification steps, the company home, running lines with departure, claiming lines with a bus
 * and a driver, the claim list's paging, and the bus and driver grids. busEnter() clicks the main
 * screen's entry and returns whatever it starts, which depends on who is logged in. rows(), row()
 * and texts() read list rows past any header views and join their TextViews with '|', so each
 * expected string lists a row's fields in order.
 */
package com.lorsarex.android;

import static com.lorsarex.android.SettingsAndScreensTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J19 certification, J20 company home, J21 my lines, J22 claim lines, J23 grids, J24 driver home. */
public class CompanyTest extends ServerTestBase {

    private static Activity busEnter() {
        // setup() runs the activity through create, start and resume, so the entry can be clicked
        // at once.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tv_main_busenter);
        return Screens.next(main);
    }

    /** Presses a button of the latest alert dialog after checking its label. */
    private static void press(int which, String label) {
        // Checking the label first makes each test state which button it means, since positive and
        // negative labels differ from dialog to dialog.
        Button b = ShadowAlertDialog.getLatestAlertDialog().getButton(which);
        assertEquals(label, b.getText().toString());
        b.performClick();
        // Idling the main looper runs work posted by the click before the caller asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pick(int position) {
        AdapterView<?> list = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        // No view is passed, and the id equals the position.
        list.performItemClick(null, position, position);
    }

    private static int rows(PullToRefreshListView list) {
        ListView lv = list.getRefreshableView();
        // Returns -1 while no adapter is set, so "not loaded yet" never counts as an empty list;
        // otherwise header and footer rows are removed, e.g. 4 lines with 1 header and 1 footer
        // give 6 - 1 - 1 = 4.
        return lv.getAdapter() == null ? -1
                : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** The row the list shows for item i (after the list's header rows). */
    private static View row(PullToRefreshListView list, int i) {
        ListView lv = list.getRefreshableView();
        // Shifting by the header count makes i = 0 the first data row, not the list's header.
        return lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv);
    }

    private static String texts(View row, int... ids) {
        StringBuilder out = new StringBuilder();
        for (int id : ids) {
            // Each field is followed by '|', so the result ends with a bar and an empty field
            // shows as a lone '|'.
            out.append(((TextView) row.findViewById(id)).getText()).append('|');
        }
        return out.toString();
    }

    /**
     * Ordered start station, start time, end station, end time, matching expected strings such as
     * "回龙观|07:30|中关村|08:10|".
     */
    private static final int[] STATIONS = {R.id.tv_line1_start_station, R.id.tv_line1_start_time,
            R.id.tv_line1_end_station, R.id.tv_line1_end_time};

    @Test
    public void uncertifiedCompanyGoesThroughTheThreeSteps() {
        // A user logged in as a passenger is not a certified company, so the entry opens the first
        // step.
        loggedIn(PASSENGER, 200);
        Activity auth = busEnter();
        assertEquals("资质信息(第一步)", title(auth));
        click(auth, R.id.bt_bus_auth_commit);
        assertTrue(auth.isFinishing());
        Activity bus = Screens.next(auth);
        assertEquals("车辆信息(第二步)", title(bus));
        click(bus, R.id.bt_add_driver_commit);
        assertEquals("继续添加车辆？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // "跳过" on the add-another-bus dialog ends step two and leads on to step three.
        press(DialogInterface.BUTTON_NEGATIVE, "跳过");
        assertTrue(bus.isFinishing());
        Activity driver = Screens.next(bus);
        assertEquals("司机信息(第三步)", title(driver));
        click(driver, R.id.bt_add_bus_commit);
        // On step three the negative button is "完成", which ends the flow with the
        // waiting-for-review toast.
        press(DialogInterface.BUTTON_NEGATIVE, "完成");
        assertEquals("资料已全部提交，等待审核通知", ShadowToast.getTextOfLatestToast());
        assertTrue(driver.isFinishing());
    }

    @Test
    public void busEnterDependsOnLoginAndUserType() {
        // With no login the entry leads to LoginActivity, and after a company login it leads to
        // BusHomeActivity.
        assertSame(LoginActivity.class, busEnter().getClass());
        loggedIn(COMPANY, 211);
        assertSame(BusHomeActivity.class, busEnter().getClass());
    }

    @Test
    public void companyHomeOpensItsSixEntries() {
        loggedIn(COMPANY, 210);
        Activity home = busEnter();
        assertEquals("我的首页", title(home));
        // Seven clickable ids but six distinct screens: both the income text and its layout open
        // MyIncomeActivity; the three arrays line up by index.
        int[] ids = {R.id.tv_bus_home_myroute, R.id.tv_bus_home_myincome, R.id.ll_myincome,
                R.id.tv_bus_home_customline, R.id.tv_bus_home_mybus, R.id.tv_bus_home_mydriver,
                R.id.tv_bus_home_mycompany};
        Class<?>[] screens = {MyLinesActivity.class, MyIncomeActivity.class, MyIncomeActivity.class,
                BidLineActivity.class, MyBusesActivity.class, MyDriverActivity.class, MyCompanyActivity.class};
        String[] titles = {"我的线路", "我的收入", "我的收入", "认领线路", "我的车辆", "我的司机", "我的公司"};
        for (int i = 0; i < ids.length; i++) {
            click(home, ids[i]);
            // Home is not finished by a click, so each entry is taken from the same home screen in
            // turn.
            Activity next = Screens.next(home);
            assertSame(screens[i], next.getClass());
            assertEquals(titles[i], title(next));
        }
    }

    @Test
    public void myLinesListsRunningLinesAndDeparts() {
        Activity lines = Robolectric.buildActivity(MyLinesActivity.class).setup().get();
        ViewGroup tabs = lines.findViewById(R.id.my_line_indicator);
        assertEquals("运营中|审核中|认领记录|", tabTexts(tabs));
        // The running list lives in a pager page, so the wait first needs the view to exist and
        // then needs its four rows.
        assertTrue(Screens.idleUntil(() -> lines.findViewById(R.id.line_list_running) != null
                && rows((PullToRefreshListView) lines.findViewById(R.id.line_list_running)) == 4));
        PullToRefreshListView list = lines.findViewById(R.id.line_list_running);
        assertEquals("回龙观|07:30|中关村|08:10|全程约40分钟 12.5公里|",
                texts(row(list, 0), concat(STATIONS, R.id.tv_department_dis_info)));
        View evening = row(list, 2);
        assertEquals("国贸|18:00|天通苑|19:00|", texts(evening, STATIONS));

        TextView depart = evening.findViewById(R.id.tv_department_button);
        depart.performClick();
        assertEquals("确定发车吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // Here the positive button is labelled "取消", so pressing it leaves the depart button
        // enabled.
        press(DialogInterface.BUTTON_POSITIVE, "取消");
        assertTrue(depart.isEnabled());
        depart.performClick();
        // The negative "确定" departs, which disables the button and shows "发车成功".
        press(DialogInterface.BUTTON_NEGATIVE, "确定");
        assertFalse(depart.isEnabled());
        assertEquals("发车成功", ShadowToast.getTextOfLatestToast());
        ListView lv = list.getRefreshableView();
        lv.getAdapter().getView(1 + lv.getHeaderViewsCount(), evening, lv); // the row, reused for another line
        assertTrue(depart.isEnabled());
        assertFalse(row(list, 2).findViewById(R.id.tv_department_button).isEnabled());

        stopServer();
        // A pull-down with the server stopped must end with the failure handled and closed.
        Screens.pull(list, false);
        assertTrue(requestFailedAndClosed());

        tabs.getChildAt(1).performClick();
        // Tapping the second tab moves the pager to page 1.
        assertEquals(1, ((ViewPager) lines.findViewById(R.id.my_line_pager)).getCurrentItem());
    }

    private static PullToRefreshListView bidLines(int expected) {
        Activity bid = Robolectric.buildActivity(BidLineActivity.class).setup().get();
        PullToRefreshListView list = bid.findViewById(R.id.lv_bid_line);
        // The caller's expected count is the first page's size, so the list has loaded before it
        // is returned.
        assertTrue(Screens.idleUntil(() -> rows(list) == expected));
        return list;
    }

    @Test
    public void collectingLinesAreClaimedWithABusAndADriver() {
        // Three lines are open for claiming before any are proposed.
        PullToRefreshListView list = bidLines(3);
        int[] ids = concat(STATIONS, R.id.tv_line_bid_dis_time);
        assertEquals("望京|07:40|西二旗|08:25|全程约45分钟 15.8公里|", texts(row(list, 0), ids));
        assertEquals("金融街|18:00|通州北苑|19:10|全程约70分钟 26.4公里|", texts(row(list, 2), ids));
        row(list, 2).findViewById(R.id.tv_line_bid_bid).performClick();
        // The claim button starts AllocateLineResourceActivity from the activity that holds the
        // list.
        Activity allocate = Screens.next((Activity) list.getContext());
        assertEquals("认领线路", title(allocate));

        click(allocate, R.id.tv_allocate_lr_select_bus);
        Dialog picker = ShadowDialog.getLatestDialog();
        pick(1);
        // Choosing a bus closes the picker and writes the plate into the select field.
        assertFalse(picker.isShowing());
        assertEquals("京A·G5312", ((TextView) allocate.findViewById(R.id.tv_allocate_lr_select_bus)).getText());
        click(allocate, R.id.bt_allocate_lr_commit);
        // With only a bus chosen, the commit is refused and the screen stays open.
        assertEquals("信息不完整", ShadowToast.getTextOfLatestToast());
        assertFalse(allocate.isFinishing());
        click(allocate, R.id.tv_allocate_lr_select_driver);
        pick(0);
        assertEquals("王一-13800000001", ((TextView) allocate.findViewById(R.id.tv_allocate_lr_select_driver)).getText());
        click(allocate, R.id.bt_allocate_lr_commit);
        // With both a bus and a driver chosen, the commit succeeds and closes the screen.
        assertEquals("提交成功，请等待平台审核", ShadowToast.getTextOfLatestToast());
        assertTrue(allocate.isFinishing());
    }

    @Test
    public void lastPickerEntriesAddABusOrADriverOnTheirOwn() {
        // Built without an intent, since only the pickers' add entries are used.
        Activity allocate = Robolectric.buildActivity(AllocateLineResourceActivity.class).setup().get();
        click(allocate, R.id.tv_allocate_lr_select_bus);
        // Position 3 of the bus picker is its add entry: the picker stays showing while the
        // add-bus screen opens.
        pick(3);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Activity bus = Screens.next(allocate);
        assertEquals("添加车辆", title(bus));
        click(bus, R.id.bt_add_driver_commit);
        press(DialogInterface.BUTTON_NEGATIVE, "完成");
        assertTrue(bus.isFinishing());
        // When added from the picker, "完成" only closes the screen and starts nothing, unlike
        // certification step two.
        assertNull(shadowOf(bus).getNextStartedActivity());

        click(allocate, R.id.tv_allocate_lr_select_driver);
        // Position 4 is the driver picker's add entry.
        pick(4);
        Activity driver = Screens.next(allocate);
        assertEquals("添加司机", title(driver));
        click(driver, R.id.bt_add_bus_commit);
        press(DialogInterface.BUTTON_POSITIVE, "是");
        // "是" keeps the screen open so another driver can be entered.
        assertFalse(driver.isFinishing());
        click(driver, R.id.bt_add_bus_commit);
        press(DialogInterface.BUTTON_NEGATIVE, "完成");
        assertEquals("司机信息已提交", ShadowToast.getTextOfLatestToast());
        assertTrue(driver.isFinishing());
    }

    @Test
    public void claimListPagesByTen() throws Exception {
        // Eight proposed lines plus the three open ones make 11, one more than a page of 10.
        for (int i = 1; i <= 8; i++) {
            propose("新线" + i);
        }
        PullToRefreshListView list = bidLines(10);
        Screens.pull(list, true);
        assertTrue(Screens.idleUntil(() -> rows(list) == 11));
        // Row index 10 is the 11th line, the last one proposed.
        assertEquals("新线8|", texts(row(list, 10), R.id.tv_line1_start_station));
        Screens.pull(list, true);
        // A second pull-up finds nothing beyond 11 rows.
        assertTrue(toastShows("没有更多数据了"));
        Screens.pull(list, false);
        // Pull-down reloads only the first page, dropping back to 10 rows with the original first
        // line on top.
        assertTrue(Screens.idleUntil(() -> rows(list) == 10));
        assertEquals("望京|", texts(row(list, 0), R.id.tv_line1_start_station));
        Screens.pull(list, true);
        assertTrue(Screens.idleUntil(() -> rows(list) == 11));

        Screens.pull(list, false); // a page that fails is asked for again
        assertTrue(Screens.idleUntil(() -> rows(list) == 10));
        // The failed pull-up is set up with the proposed lines' name prefix and their count.
        failPullUp(list, "新线", 8);
        Screens.pull(list, true);
        // The retried pull-up brings back the same 11th row.
        assertTrue(Screens.idleUntil(() -> rows(list) == 11));
    }

    @Test
    public void myBusesAndMyDriversShowTheirLists() {
        Activity buses = Robolectric.buildActivity(MyBusesActivity.class).setup().get();
        assertEquals("我的车辆", title(buses));
        assertEquals("添加新车辆", ((Button) buses.findViewById(R.id.my_add)).getText());
        // Each grid shows 15 cells; cell 14 holds "53" and cell 1 a plate number.
        assertEquals(15, grid(buses).getCount());
        assertEquals("京P12344|", texts(cell(buses, 1), R.id.tv_text_line));
        assertEquals("53|", texts(cell(buses, 14), R.id.tv_text_line));
        Activity drivers = Robolectric.buildActivity(MyDriverActivity.class).setup().get();
        assertEquals("我的司机", title(drivers));
        assertEquals("添加新司机", ((Button) drivers.findViewById(R.id.my_add)).getText());
        assertEquals(15, grid(drivers).getCount());
        assertEquals("陈二|", texts(cell(drivers, 4), R.id.tv_text_line));
    }

    private static AdapterView<?> grid(Activity a) {
        return a.findViewById(R.id.gv_my);
    }

    private static View cell(Activity a, int i) {
        // A fresh cell view is built for each read, as row() does for lists.
        return grid(a).getAdapter().getView(i, null, grid(a));
    }

    @Test
    public void driverHomeShowsItsTaskList() {
        // A driver login sends the same entry to DriverHomeActivity instead of the company home.
        loggedIn(DRIVER, 212);
        Activity home = busEnter();
        assertSame(DriverHomeActivity.class, home.getClass());
        assertEquals("我的发车线路任务", title(home));
    }

    private static String tabTexts(ViewGroup tabs) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Every tab child is read as a TextView; the result ends with '|', like texts().
            out.append(((TextView) tabs.getChildAt(i)).getText()).append('|');
        }
        return out.toString();
    }

    private static int[] concat(int[] a, int b) {
        // copyOf pads the new last slot with 0, which is then replaced by b.
        int[] out = java.util.Arrays.copyOf(a, a.length + 1);
        out[a.length] = b;
        return out;
    }
}
