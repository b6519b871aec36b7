/*
 * Collects a punctuality rating, an environment rating and free text for the line whose id comes
 * from the "lineId" intent extra. submitComment packs them, with the current date and the user's
 * phone, into a LineCommons object. Gson turns that object into JSON, which is posted as the
 * "comment" form field with action 1610. The rating listeners keep the two score fields current,
 * and submitting is refused until both have been set. On a response, status 0 shows the server's
 * message and closes the screen; any other status is shown as "code:msg".
 */
package com.lorsarex.android;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorsarex.android.bean.LineCommons;
import com.lorsarex.android.net.FormPostRequest;
import com.lorsarex.android.net.RequestManager;
import com.lorsarex.android.util.AppUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 线路评论
 */
public class CommentActivity extends Activity {

	private static final String TAG = CommentActivity.class.getSimpleName();
	private ImageView backButton;
	private TextView titleView;

	RatingBar punctualBar;
	RatingBar environmentBar;
	Button commitButton;
	EditText contentEdit;

	/**
	 * -1 means "not yet rated". The rating listeners overwrite it with the whole-number part of
	 * the rating.
	 */
	int punctualScore = -1;
	int environmentScore = -1;
	private int lineId;

	/**
	 * 提交评论信息
	 */
	final void submitComment() {
		// Both bars must have fired a change at least once. A rating changed back to 0 gives 0,
		// which passes this check.
		if (punctualScore == -1 || environmentScore == -1) {
			AppUtils.showToast(this, "请打分后再提交");
			return;
		}
		LineCommons comment = new LineCommons();
		comment.setContent(contentEdit.getText().toString());
		comment.setDate(new Date());
		comment.setLineId(lineId);
		// The user id stored in the comment is the phone number returned by AppUtils.getUserPhone.
		comment.setUsrId(AppUtils.getUserPhone(this));
		comment.setPunctualScore(punctualScore);
		comment.setEnvironmentScore(environmentScore);

		Gson gson = new GsonBuilder().create();
		// The whole comment becomes one JSON string, sent as the single "comment" parameter.
		String json = gson.toJson(comment);

		// The progress dialog is closed by whichever callback runs.
		final Dialog dialog = AppUtils.showProgressDialog(this);
		FormPostRequest request = new FormPostRequest(this, "http://203.0.113.10:8080/app/LineService",
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						CommentActivity.this.onResponse(response);
						dialog.dismiss();
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						onError(error);
						dialog.dismiss();
					}
				});

		request.addParam("action", "1610");
		request.addParam("from", "android");
		request.addParam("comment", json);

		RequestManager.getInstance(this).addRequest(request);
	}

	/**
	 * Reports a network error; the caller closes the progress dialog.
	 */
	private void onError(VolleyError error) {
		AppUtils.showToast(CommentActivity.this, "访问服务器发生点小问题");
		Log.e(TAG, String.valueOf(error.getMessage()));
	}

	/**
	 * 初始化顶部标题
	 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.iv_common_topbar_back);
		titleView = (TextView) findViewById(R.id.tv_common_topbar_title);

		titleView.setText("评论");
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * The screen closes only on status 0. Other statuses and parse errors leave it open, so the
	 * user can submit again.
	 */
	protected void onResponse(String response) {
		Log.i("------------------>", response);
		try {
			JSONObject jsonObject = new JSONObject(response);
			int statusCode = jsonObject.getInt("status");
			String statusMsg = jsonObject.getString("msg");
			if (statusCode == 0) {
				AppUtils.showToast(this, statusMsg);
				this.finish();
			} else {
				AppUtils.showToast(CommentActivity.this, statusCode + ":" + statusMsg);
			}

		} catch (JSONException e) {
			Log.e(TAG, "解析json错误" + e.getLocalizedMessage());
			AppUtils.showToast(this, "json 解析错误");
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		initViews();

		// When the extra is missing, the default -1 is kept. Only a toast is shown, and the screen
		// continues with lineId -1.
		this.lineId = getIntent().getIntExtra("lineId", -1);
		if (-1 == lineId) {
			AppUtils.showToast(this, "线路id错误");
		}

		punctualBar = (RatingBar) findViewById(R.id.rb_comment_depart_ontime);
		environmentBar = (RatingBar) findViewById(R.id.rb_comment_depart_envirenment);
		commitButton = (Button) findViewById(R.id.button_comment_commit);
		contentEdit = (EditText) findViewById(R.id.et_comment_content);

		commitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				submitComment();
			}
		});

		punctualBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				// The cast drops the fraction, so a rating of 3.5 stores 3.
				punctualScore = (int) rating;
			}
		});
		
		environmentBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				environmentScore = (int) rating;
			}
		});
	}
}
