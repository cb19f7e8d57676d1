/*
 * Gets a Google Cloud Messaging registration ID for the device and compares it with the token
 * saved in the profile. The separate sendToken path posts the ID to the server and, when the
 * request ends, opens the settings screen. getToken starts an AsyncTask: its background step calls
 * the blocking register, and its onPostExecute runs on the main thread to compare the ID and fill
 * in the result. The regID field carries the ID from that task to sendToken, and the context must
 * be an Activity because sendToken casts it and finishes it.
 */
package com.ralsavan.Qassed.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.ralsavan.Qassed.SettingActivity;
import com.ralsavan.Qassed.model.ResponseOfSubmitMessage;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class TokenID {

	/**
	 * Delay in milliseconds between the server call ending and SettingActivity opening.
	 */
	private int splash_screen_time = 3000;

	GoogleCloudMessaging gcm;
	String regID;
	public static final String PROJECT_NUMBER = "YOUR_GCM_SENDER_ID";

	boolean success = false;
	MyProfileDataSP myProfile;
	AsyncHttpClient client = new AsyncHttpClient();
	RequestParams params = new RequestParams();
	ResponseOfSubmitMessage responseOfToken = new ResponseOfSubmitMessage();
	Context context;
	ConnectionDetector cd;

	public TokenID(Context context) {

		this.context = context;
		myProfile = new MyProfileDataSP(context);

		cd = new ConnectionDetector(context);
	}

	/**
	 * The object is returned before the task runs, so right after the call isChanged is false and
	 * TokenID is null. Both are set later on the main thread, and only when a new ID differs from
	 * the stored one.
	 */
	public RetunToken getToken() {
		RetunToken tokenObject = new RetunToken();
		if (cd.isConnectingToInternet()) {

			new AsyncTask<Void, Void, String>() {

				@Override
				protected String doInBackground(Void... params) {
					String msg = "";
					try {
						if (gcm == null) {
							gcm = GoogleCloudMessaging.getInstance(context);
						}
						regID = gcm.register(PROJECT_NUMBER);
						msg = "Device Registred " + regID;
						Log.d("GOOGLECLOUD", regID);
					} catch (Exception e) {
						msg = "Error : " + e.getMessage();
					}

					return msg;

				}

				@Override
				protected void onPostExecute(String msg) {

					// registration failed, there is no token to compare
					if (regID == null) {
						// regID stays null when register threw, because that exception is caught
						// in doInBackground.
						return;
					}

					Log.d("TOKEN", regID);

					// This is compared against the token MyProfileDataSP saved after the last
					// successful send.
					if (regID.equals(myProfile.getProfile("token"))) {
						Toast.makeText(context, "yes", Toast.LENGTH_SHORT)
								.show();

					} else {

						if (cd.isConnectingToInternet()) {
							Toast.makeText(context, "Sending Token",
									Toast.LENGTH_SHORT).show();
							tokenObject.isChanged = true;
							tokenObject.TokenID = regID;
						} else {
							Toast.makeText(context, "no", Toast.LENGTH_SHORT)
									.show();
						}

					}

				}
			}.execute(null, null, null);
		}

		return tokenObject;

	}

	/**
	 * params is a field, so repeated calls put the same two keys again and overwrite their values.
	 */
	private void sendToken() {
		params.put("DeviceTypeId", "1");
		params.put("DeviceToken", regID);

		client.post(URLQ.sendDeviceToken(), params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();

					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						Log.d("TOKEN", responseBody.toString());
						responseOfToken = ParseJson
								.getResponseOfSubmitMessage(new String(
										responseBody));
						// Success needs a parsed body whose getSuccess is exactly "Yes"; a failed
						// parse gives null and counts as failure.
						if (responseOfToken != null
								&& "Yes".equals(responseOfToken.getSuccess())) {
							success = true;
						} else {
							success = false;

						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.d("TOKEN", String.valueOf(responseBody));
						success = false;

					}

					@Override
					public void onFinish() {
						super.onFinish();
						// onFinish runs after both onSuccess and onFailure. The token is stored
						// only on success, but the screen change happens either way.
						if (success) {
							myProfile.setProfile("token", regID);
						}
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								// This method will be executed once the timer is
								// over
								Intent iToSettingActivity = new Intent(context,
										SettingActivity.class);
								context.startActivity(iToSettingActivity);
								// close the current activity
								((Activity) context).finish();
							}
						}, splash_screen_time);

					}
				});

	}

	public class RetunToken {

		public boolean isChanged;

		public String TokenID;

	}

}// end class
