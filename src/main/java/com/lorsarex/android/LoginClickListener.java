/*
 * Routes login screen taps by view id: the login button calls doLogin, the register text closes
 * the login screen and opens RegisterSmsActivity, and any other id is ignored.
 */
package com.lorsarex.android;

import android.content.Intent;
import android.view.View;

class LoginClickListener implements View.OnClickListener {

	final LoginActivity activity;

	LoginClickListener(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.button_login_login:
			activity.doLogin();
			break;

		case R.id.tv_button_login_reg:

			Intent intent = new Intent(activity, RegisterSmsActivity.class);
			activity.finish();
			activity.startActivity(intent);
			break;

		default:
			break;
		}
	}
}
