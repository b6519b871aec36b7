/*
 * Logs a user in by phone number and password. doLogin validates both fields locally, shows a
 * progress dialog and queues a form POST through RequestManager. The Volley listeners pass the
 * reply to handleResponse or handleError and then dismiss the dialog. A status of 0 in the JSON
 * reply leads to onLoginSuccess, which writes the login flag, the time and the user details
 * through PrefUtils and closes the screen. The phone field is set in doLogin and read later in
 * saveLoginInfo, so the two share it across the network call.
 */
package com.lorsarex.android;

import android.app.Activity;
import android.app.Dialog;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login Activity.
 */
public class LoginActivity extends Activity {

	protected static final String TAG = LoginActivity.class.getSimpleName();
	private EditText phoneEdit;
	private EditText passwordEdit;
	private Button loginButton;
	private TextView registerButton;
	/**
	 * Holds the number from the last doLogin call; saveLoginInfo stores this value, not whatever
	 * the edit field shows when the reply arrives.
	 */
	private String phone;
	private ImageView logoView;
	private ImageView backButton;
	private TextView titleView;
	
	
	/**
	 * 初始化Top Bar
	 */
	private void initTopBar() {
		backButton = (ImageView) findViewById(R.id.iv_common_topbar_back);
		titleView = (TextView) findViewById(R.id.tv_common_topbar_title);
		titleView.setText("登陆");
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		initTopBar();

		initViews();

	}

	private void initViews() {
		phoneEdit = (EditText) findViewById(R.id.et_login_phone);
		passwordEdit = (EditText) findViewById(R.id.et_login_passw);
		loginButton = (Button) findViewById(R.id.button_login_login);
		registerButton = (TextView) findViewById(R.id.tv_button_login_reg);
		logoView = (ImageView) findViewById(R.id.ci_login_logo);

		loginButton.setOnClickListener(new LoginClickListener(this));
		registerButton.setOnClickListener(new LoginClickListener(this));
	}

	protected void handleResponse(String response) {
		Log.i("------------------>", response);
		JSONObject jsonObj;

		try {
			jsonObj = new JSONObject(response);
			// The reply must hold an int "status" and a string "msg"; if either is missing or the
			// body is not JSON, the catch below shows the parse-error toast instead.
			int status = jsonObj.getInt("status");
			String msg = jsonObj.getString("msg");
			// The server's message is shown in both branches; only status 0 counts as success.
			if (status == 0) {
				AppUtils.showToast(this, msg);
				onLoginSuccess(jsonObj);
			} else {
				AppUtils.showToast(this, msg);
			}
		} catch (JSONException e) {
			Log.e(TAG, "解析json错误" + e.getLocalizedMessage());
			AppUtils.showToast(this, "json 解析错误");
		}

	}

	/**
	 * 登陆成功后, 保存用户信息, 最后结束 login activity.
	 */
	private void onLoginSuccess(JSONObject jsonObj) {
		// The flag and timestamp are written before saveLoginInfo runs, so they are stored even
		// when that method returns early.
		PrefUtils.putBoolean(this, "is_login", true);
		PrefUtils.putString(this, "login_time", new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
		saveLoginInfo(jsonObj);
		finish();
	}

	/**
	 * 存储登陆用户信息. 目前只简单存储手机号和用户类型.
	 */
	private void saveLoginInfo(JSONObject jsonObj) {
		int utypeCode = 0;
		try {
			// A missing or non-int "utypeCode" throws here; the method then logs and stores
			// neither the phone nor the type.
			utypeCode = jsonObj.getInt("utypeCode");
		} catch (JSONException e) {
			Log.e(TAG, "存储登陆信息失败" + e.getMessage());
			return;
		}

		PrefUtils.putString(this, "usr_phone", phone);
		PrefUtils.putInt(this, "usr_type", utypeCode);
	}

	public void doLogin() {
		phone = phoneEdit.getText().toString();

		// The checks run in order and stop at the first failure, so a bad phone number is reported
		// even when the password is also invalid.
		if (!isValidPhone(phone)) {
			AppUtils.showToast(this, "error phone number format");
			return;
		}

		String password = passwordEdit.getText().toString();
		if (!isValidPassword(password)) {
			AppUtils.showToast(this, "error password format");
			return;
		}
		
		// The dialog is dismissed in both the success and the error listener, after their handlers
		// run.
		final Dialog dialog = AppUtils.showProgressDialog(this);

		String postUrlString = "http://203.0.113.10:8080/BusService/UserSevice";
		FormPostRequest request = new FormPostRequest(this, postUrlString,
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
		// Form fields sent with the request; "action" and "from" are the same for every login.
		request.addParam("action", "100");
		request.addParam("from", "android");
		request.addParam("telphone", phone);
		request.addParam("password", password);

		RequestManager.getInstance(this).addRequest(request);

	}

	private void handleError(VolleyError error) {
		// A Volley error without a message is reported as a timeout; any other error shows a
		// general message and is logged.
		if (error.getMessage() == null) {
			AppUtils.showToast(this, "链接服务器超时");
		} else {
			AppUtils.showToast(this, "访问服务器发生点小问题");
			Log.e(TAG, error.getMessage());
		}
	}

	private boolean isValidPassword(String password) {
		// Only length is checked: "abc123" passes with six characters, "abc12" fails with five.
		return password != null && password.length() >= 6;
	}

	/**
	 * 判断手机号是否有效.
	 * <p>
	 * 长度不少于11位, 且符合手机号段格式.
	 * </p>
	 */
	private boolean isValidPhone(String phone) {
		// The length check rejects short input early; the pattern then requires exactly eleven
		// digits, the first three being 13x, 14x, 15x, 17x or 18x followed by eight more. In the
		// 15 range the third digit may not be 4, so "15412345678" fails while "15812345678" and
		// "13812345678" pass.
		if (phone == null || phone.length() < 11)
			return false;

		Pattern p = Pattern
				.compile("^((13[0-9])|(14[0-9])|(15[^4,\\D])|(17[0-9])|(18[0-9]))\\d{8}$");
		Matcher m = p.matcher(phone);
		return m.matches();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding items, so the options menu stays empty.
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
