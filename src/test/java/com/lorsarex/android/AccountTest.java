/*
 * Drives the login and register screens under Robolectric against the server that ServerTestBase
 * supplies, typing into fields and pressing buttons through its helpers. Each check then reads the
 * toast, whether the screen finished, and what AppUtils and PrefUtils have stored. Registration
 * runs the SMS screen, then the password screen its Intent starts, then a new MainActivity that
 * reads the stored phone.
 */
package com.lorsarex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lorsarex.android.util.AppUtils;
import com.lorsarex.android.util.PrefUtils;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J3 login, J4 register, the phone and password rules and the server's refusals. */
public class AccountTest extends ServerTestBase {

    /**
     * Only submits the form and does not wait; callers check a toast or wait on isFinishing
     * themselves.
     */
    private Activity login(String phone, String password) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_passw, password);
        click(login, R.id.button_login_login);
        return login;
    }

    @Test
    public void loginStoresTheUserAndType() {
        // The screen finishes only once the server accepts the login, so waiting on isFinishing
        // waits for that answer before the stored user, type 210 and login time are read.
        Activity login = login(COMPANY, "123456");
        assertTrue(Screens.idleUntil(login::isFinishing));
        assertTrue(AppUtils.isLoggedIn(app()));
        assertEquals(COMPANY, AppUtils.getUserPhone(app()));
        assertEquals(210, AppUtils.getUserType(app()));
        assertTrue(PrefUtils.getString(app(), "login_time") != null);
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() {
        Activity login = login(COMPANY, "654321");
        assertTrue(toastShows("密码错误"));
        assertTrue(!login.isFinishing());
        assertTrue(!AppUtils.isLoggedIn(app()));
        type(login, R.id.et_login_passw, "123456"); // the screen stays for another try
        click(login, R.id.button_login_login);
        assertTrue(Screens.idleUntil(login::isFinishing));
        assertTrue(AppUtils.isLoggedIn(app()));
    }

    @Test
    public void phoneAndPasswordAreCheckedBeforeAnyRequest() {
        // Ten digits fail the local phone check, so the English format message shows and nothing
        // is stored.
        login("1380000000", "123456");
        assertTrue(toastShows("error phone number format"));
        login("18212345678", "123456"); // a valid number goes on to the server
        assertTrue(toastShows("用户不存在"));
        // A five-character password fails the password format check.
        login(PASSENGER, "12345");
        assertTrue(toastShows("error password format"));
        assertTrue(!AppUtils.isLoggedIn(app()));
    }

    /** Presses 获取验证码 and returns the code the server sent. */
    private static String sendCode(Activity sms) throws Exception {
        // verifyCode is private, so reflection reads it; nulling it first lets the wait tell this
        // send's code from an earlier one.
        Field code = RegisterSmsActivity.class.getDeclaredField("verifyCode");
        code.setAccessible(true);
        code.set(sms, null);
        click(sms, R.id.bt_reg_sms_send);
        // The wait's result is ignored, so if no code arrives in time the method returns null.
        Screens.idleUntil(() -> {
            try {
                return code.get(sms) != null;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
        return (String) code.get(sms);
    }

    @Test
    public void aNewPhoneRegistersAndTheMenuHeaderShowsIt() throws Exception {
        RegisterSmsActivity sms = Robolectric.buildActivity(RegisterSmsActivity.class).setup().get();
        type(sms, R.id.et_reg_tel, "17712345678"); // a 17x number passes the phone check
        sendCode(sms);
        TextView send = (TextView) sms.findViewById(R.id.bt_reg_sms_send);
        // The send button stays disabled while its countdown runs.
        assertTrue(!send.isEnabled());
        // Posting message 0 straight to the handler skips waiting out the real countdown.
        sms.handler.sendEmptyMessage(0); // the countdown reaches 0
        assertTrue(Screens.idleUntil(send::isEnabled));
        assertEquals("重新发送", send.getText().toString());
        // The code from this second send is the one entered below.
        String code = sendCode(sms);
        assertTrue(!send.isEnabled());
        sms.handler.sendEmptyMessage(0); // this countdown ends too, so that it ticks into no later test
        // Appending a digit makes the code wrong, which must show the error toast and leave the
        // screen in place.
        type(sms, R.id.et_reg_identify, code + "0");
        click(sms, R.id.bt_reg_identify);
        assertTrue(toastShows("验证码错误"));
        type(sms, R.id.et_reg_identify, code);
        click(sms, R.id.bt_reg_identify);

        // A correct code starts the password screen with the phone as its "tel" extra.
        Intent next = shadowOf(sms).getNextStartedActivity();
        assertEquals("17712345678", next.getStringExtra("tel"));
        Activity passw = Screens.start(next);
        // Two different passwords are refused with a toast; six letters are accepted once both
        // fields match.
        type(passw, R.id.et_reg_passw1, "abcdef");
        type(passw, R.id.et_reg_passw2, "abcdeg");
        click(passw, R.id.bt_reg_reg);
        assertTrue(toastShows("两次输入的密码不一样"));
        type(passw, R.id.et_reg_passw2, "abcdef");
        click(passw, R.id.bt_reg_reg);
        assertTrue(Screens.idleUntil(passw::isFinishing));
        // Registering also stores the user type 200, the type BookingTest gives PASSENGER.
        assertEquals(200, AppUtils.getUserType(app()));

        // A fresh MainActivity reads the stored phone into its menu header.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("17712345678", ((TextView) main.findViewById(R.id.tv_menu_tel)).getText().toString());
    }

    @Test
    public void aRegisteredPhoneIsRefused() {
        // PASSENGER is already registered, so the server refuses to send a code and the send
        // button stays enabled.
        Activity sms = Robolectric.buildActivity(RegisterSmsActivity.class).setup().get();
        type(sms, R.id.et_reg_tel, PASSENGER);
        click(sms, R.id.bt_reg_sms_send);
        assertTrue(toastShows("该手机号已注册"));
        assertTrue(sms.findViewById(R.id.bt_reg_sms_send).isEnabled());
    }
}
