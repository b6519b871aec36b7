/*
 * Shows the settings screen and routes every option tap through one onClick. Only sign out has an
 * effect: it marks the user as logged out, removes the stored login time, phone and user type, and
 * closes the screen. Every tap, sign out included, then shows a toast with the tapped view's id.
 */
package com.lorsarex.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsarex.android.util.AppUtils;
import com.lorsarex.android.util.PrefUtils;

public class SettingActivity extends Activity implements View.OnClickListener{

	private ImageView backButton;
	private TextView titleText;
	
	TextView signOutButton;
	TextView agreementButton;
	TextView updateButton;
	TextView joinButton;
	TextView aboutButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initTopBar();
		
		signOutButton = (TextView)findViewById(R.id.button_setting_sign_out);
		agreementButton = (TextView)findViewById(R.id.button_setting_xieyi);
		updateButton = (TextView)findViewById(R.id.button_setting_update);
		joinButton = (TextView)findViewById(R.id.button_setting_join);
		aboutButton = (TextView)findViewById(R.id.button_setting_about);
		
		signOutButton.setOnClickListener(this);
		agreementButton.setOnClickListener(this);
		updateButton.setOnClickListener(this);
		joinButton.setOnClickListener(this);
		aboutButton.setOnClickListener(this);
	}
	
	
	private void initTopBar() {
		backButton = (ImageView) findViewById(R.id.iv_common_topbar_back);
		titleText = (TextView) findViewById(R.id.tv_common_topbar_title);
		titleText.setText("设置");
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			} 
		});
	}
	
	/**
	 * The flag is set false rather than removed, so a later read sees an explicit logged-out
	 * state; the other three keys are deleted.
	 */
	private void signOut () {
		PrefUtils.putBoolean(this, "is_login" , false);
		PrefUtils.removeKey(this, "login_time");
		PrefUtils.removeKey(this, "usr_phone");	
		PrefUtils.removeKey(this, "usr_type");
		this.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_setting_sign_out:
			signOut();
			break;
		case R.id.button_setting_xieyi:
			
			break;
		case R.id.button_setting_update:
			
			break;
		case R.id.button_setting_join:
			
			break;
		case R.id.button_setting_about:
			
			break;
		default:
			break;
		}
		// Runs after the switch for every id, so it also shows after sign out has called finish.
		AppUtils.showToast(this, v.getId()+"");
	}

}
