/*
 * Registers a user by phone number with a text-message code, then hands the number on to the
 * password step. Tapping send checks the number's format, posts it to the server and disables the
 * button while a CountdownTask on a background thread feeds the handler with the seconds left. A
 * status 0 reply stores the server's code in verifyCode, and the identify button compares typed
 * input with it. Any failure, or a countdown reaching zero, goes through resetSendButton, which
 * re-enables sending.
 */
package com.lorsarex.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterSmsActivity extends Activity {

	protected static final String TAG = RegisterSmsActivity.class.getSimpleName();

	private ImageView backButton;
	private TextView titleText;
	private EditText telInput;
	private EditText codeInput;
	Button sendButton;
	private Button identifyButton;
	private TextView loginButton;

	private CountdownTask countDown;
	
	private String phone;

	/**
	 * Created while the activity is constructed, so it runs on the main thread and may touch
	 * views; a positive what is shown as seconds left, and zero or less ends the countdown.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what > 0) {
				sendButton.setText(msg.what + "秒");
			} else {
				resetSendButton();
			}
		}
	};
	/**
	 * Stays null until a send reply with status 0 arrives; checkVerifyCode refuses to compare
	 * before then.
	 */
	private String verifyCode = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initTopBar();
		initViews();
	}

	private void initTopBar() {
		backButton = (ImageView) findViewById(R.id.iv_common_topbar_back);
		titleText = (TextView) findViewById(R.id.tv_common_topbar_title);
		titleText.setText("注册");
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showExitDialog();
			}
		});
	}

	/**
	 * Needs 11 digits starting 13, 14, 15 (except 154), 17 or 18; for example "13800138000"
	 * passes, while "1540000000" fails on both length and prefix.
	 */
	private boolean isValidPhone(String phoneNumber) {
		return phoneNumber != null && phoneNumber.length() > 10
				&& Pattern.compile("^((13[0-9])|(14[0-9])|(15[^4,\\D])|(17[0-9])|(18[0-9]))\\d{8}$").matcher(phoneNumber)
						.matches();
	}

	private void initViews() {
		telInput = (EditText) findViewById(R.id.et_reg_tel);
		codeInput = (EditText) findViewById(R.id.et_reg_identify);
		sendButton = (Button) findViewById(R.id.bt_reg_sms_send);
		identifyButton = (Button) findViewById(R.id.bt_reg_identify);
		loginButton = (TextView) findViewById(R.id.tv_button_reg_login);

		sendButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Guards against taps while a countdown has the button disabled.
				if (sendButton.isEnabled()) {
					requestVerifyCode();
				}
			}
		});
		identifyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkVerifyCode();
			}
		});
		loginButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoLogin();
			}
		});
	}
	
	/**
	 * The verified number goes on as the "tel" extra, and finishing keeps back navigation from
	 * returning to this screen.
	 */
	private void gotoRegisterPassw() {
		Intent intent = new Intent(this, RegisterPasswActivity.class);
		intent.putExtra("tel", phone);
		startActivity(intent);
		this.finish();
	}
	

	final void requestVerifyCode() {
		// Kept in a field so that gotoRegisterPassw can forward the number once the code is
		// confirmed.
		phone = telInput.getText().toString();
		if (!isValidPhone(phone)) {
			AppUtils.showToast(this, "手机号码格式错误~");
		} else {
			String urlString = "http://203.0.113.10:8080/LorsaRex/UserSevice";
			FormPostRequest sendRequest = new FormPostRequest(this, urlString,
					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							handleSendResponse(response);
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							handleSendError(error);
						}
					});
			sendRequest.addParam("action", "120");
			sendRequest.addParam("from", "android");
			sendRequest.addParam("telphone", phone);

			RequestManager.getInstance(this).addRequest(sendRequest);

			// The button is locked and the countdown started as soon as the request is queued,
			// before any reply, so a quick second tap cannot send again.
			sendButton.setEnabled(false);
			countDown = new CountdownTask(this);
			new Thread(countDown).start();
		}
	}

	

	private void handleSendError(VolleyError error) {
		String content = "";
		if (error.networkResponse != null) {
			// The server's error body, if any, is added only to the log; the toast shows just the
			// error message.
			content = new String(error.networkResponse.data);
		}			
		AppUtils.showToast(this, "发生点小问题：" + error.getMessage());
		Log.e(TAG, "发送验证码有问题了：" + error.toString()
				+ "--" + error.getMessage() + content);
		resetSendButton();
	}

	private void resetSendButton() {
		// Shared by the error path, a non-zero status and the end of the countdown, so the button
		// always returns as a resend option.
		countDown.stop();
		sendButton.setEnabled(true);
		sendButton.setText("重新发送");
	}

	final void checkVerifyCode() {
		if (verifyCode == null) {
			AppUtils.showToast(this, "请先发送验证码，再验证");
		} else {
			String inputCode = codeInput.getText().toString();
			if (inputCode == null || "".equals(inputCode)) {
				AppUtils.showToast(this, "验证码有误");
			} else {
				// Exact string match against the code held from the last successful send; a newer
				// send replaces it.
				if (verifyCode.equals(inputCode)) {
					gotoRegisterPassw();
				} else {
					AppUtils.showToast(this, "验证码错误");
				}
			}				
		}
	}


	final void gotoLogin() {
		Intent loginIntent = new Intent(this, LoginActivity.class);
		startActivity(loginIntent);
		finish();
	}

	protected void showExitDialog() {
		new AlertDialog.Builder(this)
				.setMessage("确认放弃注册吗？")
				.setTitle("注册")
				.setPositiveButton("确认",
						new AlertDialog.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								finish();
							}
						})
				.setNegativeButton("继续",
						new AlertDialog.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).create().show();
	}

	protected void handleSendResponse(String response) {
		JSONObject json;
		try {
			json = new JSONObject(response);
			int status = json.getInt("status");
			String msg = json.getString("msg");
			// Only status 0 stores a code; any other status shows the server's msg and unlocks
			// sending. A parse failure leaves the button to the running countdown.
			if (status == 0) {
				verifyCode = json.getString("verCode");
			} else {
				AppUtils.showToast(this, msg);
				resetSendButton();
			}
		} catch (JSONException e) {
			Log.e(TAG, "解析json错误" + e.getLocalizedMessage());
			AppUtils.showToast(this, "json 解析错误");
		}

	}

	@Override
	public void onBackPressed() {
		// the dialog decides whether the activity finishes
		showExitDialog();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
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
