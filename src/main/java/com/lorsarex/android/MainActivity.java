/*
 * Home screen with a left slide-out menu. onCreate attaches a MenuDrawer, builds its ListView from
 * a header (login phone and city picker) and eight menu entries, then places the main layout
 * inside the drawer and routes clicks on the main views to onClick. Menu entries, ticket checking
 * and the bus-company entry send logged-out users to LoginActivity; the bus-company entry also
 * branches on the user type from AppUtils. onResume refreshes the header so a login made elsewhere
 * shows on return.
 */
package com.lorsarex.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsarex.android.util.AppUtils;
import com.lorsarex.android.util.PrefUtils;
import com.lorsarex.android.view.CircleImage;

import java.util.ArrayList;
import java.util.List;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

/**
 * App main Activity.
 */
public class MainActivity extends Activity implements View.OnClickListener {

    private static final String TAG = MainActivity.class.getSimpleName();
    ImageView menuButton;
    TextView menuTextView;
    TextView busEnterView;
    TextView amBusView;
    TextView pmBusView;
    TextView nearBusView;
    TextView hireBusView;
    ImageView ticketsButton;

    MenuDrawer menuDrawer;
    ListView menuListView;
    CircleImage avatarView;
    TextView cityView;
    TextView telView;

    /**
     * Shows the stored "usr_phone" when logged in and a not-logged-in label otherwise. It runs
     * from initMenuHeader and again on every onResume, so the city click listener is set again
     * each time, replacing the previous one.
     */
    private void updateLoginState() {
        if (AppUtils.isLoggedIn(this)) {
            telView.setText(PrefUtils.getString(this, "usr_phone"));
        } else {
            telView.setText("未登陆");
        }

        cityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCityDialog();
            }
        });
    }

    /**
     * Looks up views in the inflated header rather than the activity, because the header is not
     * part of the activity's content layout.
     */
    private void initMenuHeader(View v) {
        avatarView = (CircleImage) v.findViewById(R.id.ci_menu_avatar);
        cityView = (TextView) v.findViewById(R.id.tv_menu_city);
        telView = (TextView) v.findViewById(R.id.tv_menu_tel);

        updateLoginState();
    }

    private void onCityChanged(String city) {

    }

    final void showCityDialog() {
        // Inflated with no parent, since the view is handed to a Dialog below.
        View v = getLayoutInflater().inflate(R.layout.dialog_list, null);
        TextView title = (TextView) v.findViewById(R.id.tv_dialog_title);
        ListView lv = (ListView) v.findViewById(R.id.dialog_list);

        title.setText("请选择城市");
        // Four fixed city names; a tapped list position maps directly to the adapter item at that
        // index.
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(v.getContext(),
                R.layout.list_text_line);

        adapter.add("北京市");
        adapter.add("上海市");
        adapter.add("广州市");
        adapter.add("深圳市");

        lv.setAdapter(adapter);

        final Dialog dialog = new Dialog(this, R.style.woa_dialog);
        dialog.setContentView(v);

        dialog.show();

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen name replaces the city label in the menu header, then the dialog
                // closes.
                String city = adapter.getItem(position);
                cityView.setText(city);
                onCityChanged(city);
                dialog.dismiss();
            }
        });
    }

    private void initMenuList() {
        // Order matters: ListView position 0 is the header added in onCreate, so entry i here
        // arrives as position i + 1; for example "优惠券" at index 3 arrives as position 4 and opens
        // MyCouponsActivity.
        List<MainEntry> data = new ArrayList<MainEntry>();

        data.add(new MainEntry(this, R.drawable.order, "我的订单"));
        data.add(new MainEntry(this, R.drawable.ticket, "我的车票"));
        data.add(new MainEntry(this, R.drawable.route, "发起线路（有奖）"));
        data.add(new MainEntry(this, R.drawable.disount, "优惠券"));
        data.add(new MainEntry(this, R.drawable.refund, "退票"));
        data.add(new MainEntry(this, R.drawable.share, "分享（有奖）"));
        data.add(new MainEntry(this, R.drawable.advice, "投诉建议"));
        data.add(new MainEntry(this, R.drawable.setting, "设置"));

        final DrawerMenuAdapter adapter = new DrawerMenuAdapter(this, this, data);
        
        menuListView.setAdapter(adapter);
        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Login is checked before the position, so any tap, including one on the header at
                // position 0, sends a logged-out user to login.
                if (!AppUtils.isLoggedIn(MainActivity.this)) {
                    // 未登陆, 先跳到登陆页面
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    return;
                }
                
                Intent intent = new Intent();
                // Cleared for rows that only show a message or match no case, such as the header
                // at position 0, so startActivity is skipped for an Intent with no target class.
                boolean hasTarget = true;
                switch (position) {
                case 1:
                    intent.setClass(MainActivity.this, MyOderActivity.class);
                    break;
                case 2:
                    intent.setClass(MainActivity.this, AllTicketsCalendarActivity.class);
                    break;
                case 3:
                    intent.setClass(MainActivity.this, CustomLineActivity.class);
                    break;
                case 4:
                    intent.setClass(MainActivity.this, MyCouponsActivity.class);
                    break;
                case 5:
                    intent.setClass(MainActivity.this, ReturnTicketActivity.class);
                    break;
                case 6:
                    AppUtils.showToast(MainActivity.this, "我们会马上支持分享");
                    hasTarget = false;
                    break;
                case 7:
                    intent.setClass(MainActivity.this, AdviceActivity.class);
                    break;
                case 8:
                    intent.setClass(MainActivity.this, SettingActivity.class);
                    break;
                default:
                    hasTarget = false;
                }
                if (hasTarget) {
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 车企入口点击响应, 判断用户身份, 再跳到相应入口页面.
     * <p>
     * 如果未登陆, 跳到登陆页面;</br> 如果未认证, 跳到企业认证页面; </br>如果是企业HR, 跳到HR页面.</br>
     * 如果是司机, 跳到司机页面.
     * </p>
     */
    private void onBusEnterClick() {
        if (AppUtils.isLoggedIn(this)) {
            // Codes 210 and 211 lead to the same screen; any code other than the four listed
            // leaves the user on this screen.
            int uType = AppUtils.getUserType(this);
            switch (uType) {
            case 200:
                openAuthCompany();
                break;
            case 210:
                openBusHome();
                break;
            case 211:
                openBusHome();
                break;
            case 212:
                openDriverHome();
                break;
            default:
                break;
            }
        } else {
            openLogin();
        }
    }

    /**
     * 打开认证企业页面.
     */
    private void openAuthCompany() {
        startActivity(new Intent(this, AuthCompanyActivity.class));
    }

    /**
     * 打开优HR界面.
     */
    private void openBusHome() {
        startActivity(new Intent(this, BusHomeActivity.class));
    }

    /**
     * 打开司机主页.
     */
    private void openDriverHome() {
        startActivity(new Intent(this, DriverHomeActivity.class));
    }

    /**
     * 打开登陆页面.
     */
    private void openLogin() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // The menu icon and its text label both toggle the drawer.
        case R.id.iv_main_menu:
            menuDrawer.toggleMenu();
            break;
        case R.id.tv_main_menu_text:
            menuDrawer.toggleMenu();
            break;
        case R.id.tv_main_busenter:
            onBusEnterClick();
            break;
        case R.id.tv_main_am_bus:
            // LineListActivity reads "title" and "time"; this am entry passes time 1 and the pm
            // entry below passes 2.
            Intent intent = new Intent(this, LineListActivity.class);
            intent.putExtra("title", "上班巴士");
            intent.putExtra("time", 1);
            startActivity(intent);
            break;
        case R.id.tv_main_pm_bus:
            Intent intent2 = new Intent(this, LineListActivity.class);
            intent2.putExtra("title", "下班巴士");
            intent2.putExtra("time", 2);
            startActivity(intent2);
            break;
        // The near-bus and hire-bus entries only show a toast and open nothing.
        case R.id.tv_main_near_bus:
            AppUtils.showToast(this, "敬请期待");
            break;
        case R.id.tv_main_hire_bus:
            AppUtils.showToast(this, "敬请期待");
            break;
        case R.id.bt_main_check_tikets:
            if (AppUtils.isLoggedIn(this)) {
                startActivity(new Intent(this, TicketsCheckActivity.class));
            } else {
                // 未登陆, 先跳到登陆页面
                startActivity(new Intent(this, LoginActivity.class));
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Attaching the drawer first lets menuDrawer.setContentView place activity_main inside it;
        // the findViewById calls below only find those views after that call.
        menuDrawer = MenuDrawer.attach(this, MenuDrawer.Type.BEHIND, Position.LEFT);
        menuListView = new ListView(this);
        menuListView.setBackgroundColor(Color.parseColor("#304b5d"));
        menuListView.setDivider(null);

        // Inflated with no parent because addHeaderView below takes it into the ListView.
        View headerLayoutView = getLayoutInflater().inflate(R.layout.drawer_menu_list_header, null);
        initMenuHeader(headerLayoutView);

        // The header is added before initMenuList sets the adapter, since older platform versions
        // of ListView refuse headers added after an adapter; it also shifts every entry's position
        // by one.
        menuListView.addHeaderView(headerLayoutView);
        initMenuList();

        menuDrawer.setContentView(R.layout.activity_main);
        menuDrawer.setMenuView(menuListView);
        menuDrawer.setDrawerIndicatorEnabled(false);
        menuDrawer.setDropShadowEnabled(false);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The menu takes 75 percent of the screen width, truncated to an int; a 1080-pixel-wide
        // screen gives 810.
        menuDrawer.setMenuSize((int) (displayMetrics.widthPixels * 0.75));

        menuTextView = (TextView) findViewById(R.id.tv_main_menu_text);
        menuButton = (ImageView) findViewById(R.id.iv_main_menu);
        busEnterView = (TextView) findViewById(R.id.tv_main_busenter);
        amBusView = (TextView) findViewById(R.id.tv_main_am_bus);
        pmBusView = (TextView) findViewById(R.id.tv_main_pm_bus);
        nearBusView = (TextView) findViewById(R.id.tv_main_near_bus);
        hireBusView = (TextView) findViewById(R.id.tv_main_hire_bus);
        ticketsButton = (ImageView) findViewById(R.id.bt_main_check_tikets);

        // All eight views share this activity as listener; onClick tells them apart by view id.
        menuButton.setOnClickListener(this);
        menuTextView.setOnClickListener(this);
        busEnterView.setOnClickListener(this);
        amBusView.setOnClickListener(this);
        pmBusView.setOnClickListener(this);
        nearBusView.setOnClickListener(this);
        hireBusView.setOnClickListener(this);
        ticketsButton.setOnClickListener(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 重新检查是否已经登陆
        updateLoginState();
    }
}
