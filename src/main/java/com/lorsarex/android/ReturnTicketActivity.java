/*
 * Shows the refund screen, titled "退票", whose back arrow in the shared top bar simply closes the
 * activity.
 */
package com.lorsarex.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ReturnTicketActivity extends Activity {

	private ImageView backButton;
	private TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_return_ticket);
		initTopBar();
	}
	
	
	/**
	 * The top bar views come from the included common layout.
	 */
	private void initTopBar() {
		backButton = (ImageView) findViewById(R.id.iv_common_topbar_back);
		titleText = (TextView) findViewById(R.id.tv_common_topbar_title);
		titleText.setText("退票");
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			} 
		});
	}

}
