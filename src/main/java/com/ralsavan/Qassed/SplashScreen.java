/*
 * Shows the splash layout, sets up shared settings and the local database, then registers the
 * device with Google Cloud Messaging on a background thread before choosing the next screen. When
 * registration ends, the token is saved in the profile store. If the device is online, the token
 * is also posted, with the full profile when data_is_fill is "1" or alone otherwise, and neither
 * post is waited for. A 3000 ms timer then opens the main screen when a language and a mosque are
 * both saved, and the settings screen otherwise. Store links are fetched alongside only while
 * either saved link is still "-1".
 */
package com.ralsavan.Qassed;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.ralsavan.Qassed.database.DAO;
import com.ralsavan.Qassed.model.ResponseOFPublishLink;
import com.ralsavan.Qassed.model.ResponseOfSubmitMessage;
import com.ralsavan.Qassed.utility.ConnectionDetector;
import com.ralsavan.Qassed.utility.MyProfileDataSP;
import com.ralsavan.Qassed.utility.ParseJson;
import com.ralsavan.Qassed.utility.SharedPrefranseCust;
import com.ralsavan.Qassed.utility.URLQ;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import io.fabric.sdk.android.Fabric;

import org.apache.http.Header;

/**
 * SplashScreen Activity
 */
public class SplashScreen extends Activity {

	/******************************************************/
	/** Variables Definations */
	/******************************************************/

	AsyncHttpClient client = new AsyncHttpClient();
	/**
	 * Separate client for the store-link GET, so that request runs apart from the posts sent
	 * through client.
	 */
	AsyncHttpClient clientGetpublishlinks = new AsyncHttpClient();

	/**
	 * One parameter set, filled by whichever of sendProfile or sendToken runs; onPostExecute calls
	 * at most one of them per launch.
	 */
	RequestParams params = new RequestParams();

	ResponseOfSubmitMessage responseOfToken = new ResponseOfSubmitMessage();

	SharedPrefranseCust sh;

	DAO dbconn;

	MyProfileDataSP myProfile;

	ConnectionDetector cd;

	// Setting Splash Screen Timer
	private int splash_screen_time = 3000;

	/******************************************************/
	/** OVERRIDE FUNCTIONS */
	/******************************************************/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Crash reporting is set up first so it is active for the rest of startup.
		Fabric.with(this, new Crashlytics());

		setContentView(R.layout.splash_screen);

		String android_id = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);
		Log.d("TOKEN", android_id);

		initializeUI();

	}

	/******************************************************/
	/** Methods */
	/******************************************************/

	/**
	 * initialize UI and Variables
	 */
	private void initializeUI() {
		sh = new SharedPrefranseCust(this);
		// The screens show their texts in the saved language from the start.
		if (!sh.getMY_LANGUAGE().equals("Empty")) {
			sh.setLocale(sh.getMY_LANGUAGE());
		}
		dbconn = new DAO(this, 1);
		myProfile = new MyProfileDataSP(SplashScreen.this);
		cd = new ConnectionDetector(this);

		// When the profile is not marked filled ("1"), the local database is emptied, so a device
		// without a completed profile starts with no stored rows.
		if (!myProfile.getProfile("data_is_fill").equals("1")) {
			dbconn.deletAllData();
		}

		// Registration is asynchronous, and navigation is scheduled only from its onPostExecute,
		// so the splash stays up for the registration time plus the timer.
		GetRegID();

		// get publish links
		if (myProfile.getProfile("androidlink").equals("-1")
				|| myProfile.getProfile("iphonelink").equals("-1")) {
			// Links are fetched only while online and while either stored link is still "-1"; once
			// both are saved, later launches skip the request.
			if (cd.isConnectingToInternet()) {
				getPublishLink();
			}
		} else {
			Log.d("android", myProfile.getProfile("androidlink"));
			Log.d("android", myProfile.getProfile("iphonelink"));
		}

	}

	public static final String PROJECT_NUMBER = "YOUR_GCM_SENDER_ID";

	private void GetRegID() {

		// AsyncTask keeps the blocking register call off the UI thread and hands back to the UI
		// thread in onPostExecute.
		new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... params) {
				// Reset to empty so a failed registration leaves regID empty, and the checks in
				// onPostExecute then skip saving and sending.
				regID = "";
				String msg = "";
				try {
					// The client is created once and kept in the gcm field for reuse.
					if (gcm == null) {
						gcm = GoogleCloudMessaging
								.getInstance(getApplicationContext());
					}
					regID = gcm.register(PROJECT_NUMBER);
					msg = "Device Registred " + regID;
					Log.d("GOOGLECLOUD", regID);

				} catch (Exception ex) {
					// The error text goes only into msg, which onPostExecute does not read; the
					// empty regID is what marks the failure.
					msg = "Error : " + ex.getMessage();
				}

				return msg;
			}

			@Override
			protected void onPostExecute(String msg) {

				Log.d("TOKEN", "Token : " + regID);

				// An empty token is not saved, so a token saved on an earlier launch stays in the
				// profile.
				if (regID.isEmpty()) {
					Log.d("TOKEN", "Token : is Empty");

				} else {
					myProfile.setProfile("token", regID);
				}

				// With a completed profile the whole profile is posted with the token, otherwise
				// only the token is sent. Offline launches send nothing.
				if (cd.isConnectingToInternet()) {

					if (myProfile.getProfile("data_is_fill").equals("1")) {
						if (!regID.equals("")) {
							sendProfile();
						}
					} else {
						if (!regID.equals(""))
							sendToken();
					}
				}

				// Reached on every outcome of registration and posting, since no response is
				// waited for.
				goToSetting();
			}
		}.execute(null, null, null);

	}

	/**
	 * Written on the background thread and read in onPostExecute; AsyncTask makes the write
	 * visible there.
	 */
	String regID = "";
	GoogleCloudMessaging gcm;
	boolean success = false;

	// send profile
	private void sendProfile() {

		params.put("UserName", myProfile.getProfile("name"));
		params.put("UserAge", myProfile.getProfile("age"));
		params.put("UserEmail", myProfile.getProfile("email"));
		params.put("UserMobile", myProfile.getProfile("phone"));
		params.put("UserType", myProfile.getProfile("type"));
		params.put("UserGender", myProfile.getProfile("gender"));

		params.put("Nationality", myProfile.getProfile("country_id"));
		// sendProfile and sendToken both send this same DeviceTypeId together with the freshly
		// obtained token.
		params.put("DeviceTypeId", "1");
		params.put("DeviceToken", regID);

		client.post(URLQ.RegisterNewUser(), params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {

						// Only the body is logged; the response is not parsed and failures are
						// ignored.
						Log.d("TOKEN", new String(responseBody));

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
					}

					@Override
					public void onFinish() {
						super.onFinish();

					}
				});

	}

	// send Token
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

						Log.d("TOKEN", new String(responseBody));

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}
				});

	}

	/**
	 * Go To Setting Activity
	 */
	public void goToSetting() {
		// The Handler is created from onPostExecute on the main thread, so the Runnable runs there
		// after splash_screen_time. Example: a 1.5 s registration keeps the splash up for about
		// 4.5 s.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// This method will be executed once the timer is over. A splash screen that was
				// left or recreated meanwhile opens nothing.
				if (isFinishing() || isDestroyed()) {
					return;
				}
				// Both the language and the mosque must differ from the "Empty" default to skip
				// settings; if either is missing, the user goes to SettingActivity.
				if (!sh.getMY_LANGUAGE().equals("Empty")
						&& !sh.getMY_MASGED().equals("Empty")) {
					// goto next
					Intent iToMain = new Intent(SplashScreen.this,
							MainActivity.class);
					startActivity(iToMain);
					// finish removes the splash from the back stack, so Back from the next screen
					// does not return here.
					finish();

				} else {
					// not saving data ... goto setting
					Intent iToSettingActivity = new Intent(SplashScreen.this,
							SettingActivity.class);
					startActivity(iToSettingActivity);
					finish();
				}

			}
		}, splash_screen_time);
	}

	/**
	 * get Linkd of the Play Store And app Store
	 */
	public void getPublishLink() {

		clientGetpublishlinks.get(URLQ.getPublishStoreURL(),
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {

						ResponseOFPublishLink share = ParseJson
								.getResponsePublishLink(new String(
										responseBody));

						// A null parse result stores nothing, so the saved links are left
						// unchanged and the fetch is repeated on a later launch.
						if (share != null) {
							myProfile.setProfile("androidlink",
									share.getGoogleStoreLink());
							myProfile.setProfile("iphonelink",
									share.getAppleStoreLink());

							Log.d("android",
									"t: " + myProfile.getProfile("androidlink"));
							Log.d("android",
									"t: " + myProfile.getProfile("iphonelink"));

						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
					}
				});

	}

}
