/*
 * Shows the first step of a company qualification form. Its commit button does not send anything:
 * submitSuccess shows a toast, closes this screen and opens AddBusActivity with a "verify" flag
 * set to true. The top-bar back button simply closes the screen.
 */
package com.lorsarex.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsarex.android.util.AppUtils;

public class AuthCompanyActivity extends Activity {

	private ImageView backButton;
	private TextView titleView;
	private Button commitButton;

	/**
	 * finish() is called before startActivity, but the screen only closes after this callback
	 * returns, so the new screen still starts and this one is not left on the back stack.
	 */
	final void submitSuccess() {
		AppUtils.showToast(this, "公司资质信息已提交");
		Intent intent = new Intent(this, AddBusActivity.class);
		// AddBusActivity receives "verify" as true whenever it is opened from here.
		intent.putExtra("verify", true);
		this.finish();
		startActivity(intent);
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.iv_common_topbar_back);
		titleView = (TextView) findViewById(R.id.tv_common_topbar_title);
		titleView.setText("资质信息(第一步)");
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
		setContentView(R.layout.activity_auth_company);
		// initViews must run after setContentView, because findViewById only finds views once the
		// layout is inflated.
		initViews();
		commitButton = (Button) findViewById(R.id.bt_bus_auth_commit);
		commitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				submitSuccess();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_bus_auth, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		// The settings item is consumed without any action, so it does nothing.
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
