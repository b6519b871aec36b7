/*
 * Second step of registration: it collects and confirms a password for the phone number passed in
 * "tel", then posts both to the server. initViews wires the button to submitRegistration, which
 * checks the input, shows a progress dialog and queues a form POST. handleResponse then either
 * saves login state to preferences or shows the server message, and finishes in both cases. The
 * top-bar back and the system Back both ask for confirmation before leaving.
 */
package com.lorsarex.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorsarex.android.net.FormPostRequest;
import com.lorsarex.android.net.RequestManager;
import com.lorsarex.android.util.AppUtils;
import com.lorsarex.android.util.PrefUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterPasswActivity extends Activity {

    private static final String LOG_TAG = RegisterPasswActivity.class.getSimpleName();
    private EditText passwordEdit;
    private EditText confirmEdit;
    private Button registerButton;
    /**
     * Read from the "tel" extra in onCreate; it is sent with the request and saved as usr_phone on
     * success, and is null if the extra is absent.
     */
    private String telephone;

    private ImageView backButton;
    private TextView titleView;

    /**
     * Assigned only after every check in submitRegistration has passed.
     */
    private String password;

    private void handleError(VolleyError error) {
        AppUtils.showToast(this, "访问服务器发生点小问题");
        Log.e(LOG_TAG, String.valueOf(error.getMessage()));
    }


    private boolean isPasswordValid(String password) {
        // Only the length is checked: "123456" passes and "12345" fails.
        return password != null && password.length() >= 6;
    }

    private void initTopBar() {
        backButton = (ImageView) findViewById(R.id.iv_common_topbar_back);
        titleView = (TextView) findViewById(R.id.tv_common_topbar_title);

        titleView.setText("注册");

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAbandonDialog();
            }
        });
    }

    private void initViews() {
        passwordEdit = (EditText) findViewById(R.id.et_reg_passw1);
        confirmEdit = (EditText) findViewById(R.id.et_reg_passw2);

        registerButton = (Button) findViewById(R.id.bt_reg_reg);

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRegistration();
            }
        });
    }

    /**
     * Stores the login flag and the current time as year-month-day hour:minute:second in the China
     * locale, then saves the user info. It calls finish here, before handleResponse shows the
     * server message.
     */
    private void saveLoginState() {
        PrefUtils.putBoolean(this, "is_login",true); // 登录成功

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.CHINA);
        Date curDate = new Date();
        String loginTime = sdf.format(curDate);

        PrefUtils.putString(this, "login_time", loginTime);

        saveUserInfo();

        finish();

    }

    private void saveUserInfo() {
        // 保存用户的电话号码
        PrefUtils.putString(this, "usr_phone", telephone);
        // Every account created through this screen is stored with the fixed type 200.
        PrefUtils.putInt(this, "usr_type", 200);
    }


    /**
     * Both back paths lead here; only the confirm button finishes the activity, while the other
     * button just closes the dialog.
     */
    protected void showAbandonDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认放弃注册吗？")
                .setTitle("注册")
                .setPositiveButton("确认",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                finish();
                            }
                        })
                .setNegativeButton("继续",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();

                            }
                        }).create().show();
    }

    protected void handleResponse(String response) {
        try {
            JSONObject jsonResponse = new JSONObject(response);
            int status = jsonResponse.getInt("status");
            String msg = jsonResponse.getString("msg");
            // Any nonzero status shows the message and also closes the screen. A parse error shows
            // a toast and keeps the screen open, so the user can retry.
            if (status == 0) {
                saveLoginState();
                AppUtils.showToast(RegisterPasswActivity.this, msg);

            } else {
                AppUtils.showToast(this, msg);
                finish();
            }
        } catch (JSONException e) {
            Log.e(LOG_TAG, "解析json错误" + e.getLocalizedMessage());
            AppUtils.showToast(this, "json 解析错误");
        }
    }

    protected void submitRegistration() {
        String pass1 = passwordEdit.getText().toString();
        String pass2 = confirmEdit.getText().toString();
        if (pass1 == null || pass2 == null) {
            AppUtils.showToast(this, "密码不能为空");
            return;
        }

        // The checks run in a fixed order, mismatch before length: "abc"/"abd" reports a mismatch,
        // while "abc"/"abc" reports too short.
        if (!pass1.equals(pass2)) {
            AppUtils.showToast(this, "两次输入的密码不一样");
            return;
        }

        if (!isPasswordValid(pass1) || !isPasswordValid(pass2)) {
            AppUtils.showToast(this, "密码太短");
            return;

        }

        password = pass1;//随便选一个

        // Each listener calls its handler before dismissing this dialog.
        final Dialog dialog= AppUtils.showProgressDialog(this);
        FormPostRequest request = new FormPostRequest(this,
                "http://203.0.113.10:8080/app/UserSevice",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        handleResponse(response);
                        dialog.dismiss();

                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                handleError(error);
                dialog.dismiss();
            }
        });

        // Besides the fixed action code and origin, the form carries the phone number from the
        // intent and the confirmed password.
        request.addParam("action", "110");
        request.addParam("from", "android");
        request.addParam("telphone", telephone);
        request.addParam("password", password);

        RequestManager.getInstance(this).addRequest(request);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any items, so the options menu stays empty.
        return true;
    }


    @Override
    public void onBackPressed() {

        // super.onBackPressed is not called, so Back never closes the screen directly; leaving
        // needs the confirm button in the dialog.
        showAbandonDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_passw);

        // Read before initViews, so telephone is set before the register button can trigger a
        // request.
        telephone = getIntent().getStringExtra("tel");
        initTopBar();
        initViews();

    }


}
