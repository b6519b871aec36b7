/*
 * Shows the comments for one line. onCreate reads the line id from the launching intent, attaches
 * a CommentAdapter to the list and, when the id is present, posts a form request. The Volley
 * callbacks pass the reply to handleResponse, which checks the status and hands the comment array
 * to fillComments, or pass a failure to showError. The progress dialog opened before the request
 * is dismissed in both callbacks, after the reply has been handled.
 */
package com.lorsarex.android;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsarex.android.net.FormPostRequest;
import com.lorsarex.android.net.RequestManager;
import com.lorsarex.android.util.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentListActivity extends Activity {


	private static final String logTag = CommentListActivity.class.getSimpleName();
	private ImageView backButton;
	private TextView titleView;

	ListView commentList;

	CommentAdapter commentAdapter;

	private void initTopBar() {
		backButton = (ImageView) findViewById(R.id.iv_common_topbar_back);
		titleView = (TextView) findViewById(R.id.tv_common_topbar_title);
		titleView.setText("评论列表");
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	/**
	 * Sends start fixed at 0 and num at 20 with the line id, so only this one batch of comments is
	 * ever requested. The dialog handle is final so both listeners can close it.
	 */
	private void requestComments(int lineId) {

		final Dialog dialog = AppUtils.showProgressDialog(this);
		FormPostRequest request = new FormPostRequest(this,
				"http://203.0.113.10:8080/BusService/LineService",
				new com.android.volley.Response.Listener<String>() {
					@Override
					public void onResponse(String respInfo) {
						handleResponse(respInfo);
						if (dialog != null) {
							dialog.dismiss();
						}
					}
				}, new com.android.volley.Response.ErrorListener() {
			@Override
			public void onErrorResponse(com.android.volley.VolleyError error) {
				showError(error);
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		request.addParam("action", "1600");
		request.addParam("from", "android");
		request.addParam("lineId", "" + lineId);
		request.addParam("start", "0");
		request.addParam("num", "20");
		RequestManager.getInstance(this).addRequest(request);

	}

	private void showError(com.android.volley.VolleyError error) {
		AppUtils.showToast(this, "访问服务器发生点小问题");
		Log.e(logTag, "" + error.getMessage());
	}

	/**
	 * Replaces the adapter contents with one CommentItem per array element, so a later reply never
	 * duplicates rows. getString and getInt throw on a missing key, which stops the loop and
	 * reaches the caller's JSONException handler.
	 */
	private void fillComments(JSONArray commentsObj) throws JSONException {

		commentAdapter.clear();
		SimpleDateFormat formater = new SimpleDateFormat(
				"yyyy-MM-dd");

		for (int i = 0; i < commentsObj.length(); i++) {

			CommentItem commentItem = new CommentItem(this);
			JSONObject item = commentsObj.getJSONObject(i);
			Date date = null;
			try {
				// Parsing reads only the yyyy-MM-dd prefix, so reformatting drops any trailing
				// time part. If parsing fails, the raw string is shown instead.
				date = formater.parse(item.getString("date"));
			} catch (ParseException e) {
				e.printStackTrace();
			}

			String content = item.getString("content");
			int punctualScore = item.getInt("punctualScore");
			int environmentScore = item.getInt("environmentScore");

			commentItem.content = content;
			commentItem.environmentRating = environmentScore;
			commentItem.onTimeRating = punctualScore;
			commentItem.tel = item.getString("usrId");
			commentItem.time = date != null ? formater.format(date) : item.getString("date");
			commentAdapter.addComment(commentItem);
		}
		commentAdapter.notifyDataSetChanged();
	}

	/**
	 * Status 0 carries the comments under "commons"; 608 shows only the server message, and any
	 * other code shows code:message. msg is read before the branch, so a reply without it ends in
	 * the parse-error toast even when the status is 0.
	 */
	protected void handleResponse(String respInfo) {
		Log.i("------------------>", respInfo);
		JSONObject respJson = null;
		try {
			respJson = new JSONObject(respInfo);

			int status = respJson.getInt("status");
			String msg = respJson.getString("msg");
			if (status == 0) {
				JSONArray commentsJsonObj = respJson.getJSONArray("commons");
				fillComments(commentsJsonObj);
			} else if (608 == status) {
				AppUtils.showToast(this, msg);
			} else {
				AppUtils.showToast(this, "" + status + ":" + msg);
			}
		} catch (JSONException e) {
			Log.e(logTag, "解析json错误" + e.getLocalizedMessage());
			AppUtils.showToast(this, "json 解析错误");
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_list);

		initTopBar();

		commentAdapter = new CommentAdapter(this, this);

		commentList = (ListView) findViewById(R.id.lv_comments);
		commentList.setAdapter(commentAdapter);

		// -1 is the default when the intent has no lineId and is treated as invalid, so no request
		// is sent.
		int lineId = getIntent().getIntExtra("lineId", -1);

		if (lineId != -1) {
			requestComments(lineId);
		} else {
			AppUtils.showToast(this, "传入线路id错误");
		}
	}

}
