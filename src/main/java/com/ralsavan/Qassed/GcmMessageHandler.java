/*
 * Handles GCM pushes in a background IntentService: for data messages it reads the numeric type
 * "t", takes a new notification id from a counter in the profile, and acts only when the message's
 * "Token" equals the stored token. Types 1 to 3 reload the matching screen if it is active and
 * post a survey, message or FAQ notification; type 4 posts a general one. Screen reloads go
 * through a main-thread Handler because they touch views. The receiver's wake lock is released at
 * the end of onHandleIntent.
 */
package com.ralsavan.Qassed;

import android.app.ActivityManager;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.ralsavan.Qassed.utility.MyProfileDataSP;
import com.ralsavan.Qassed.utility.SharedPrefranseCust;

import java.util.List;

public class GcmMessageHandler extends IntentService {

	String Message, Masjid;
	SharedPrefranseCust sh;
	MyProfileDataSP profile;
	private Handler handler;
	String TAG = "pushNotification";
	/**
	 * Read by every send method, so it must be set before any of them runs.
	 */
	private int notificationID;

	public GcmMessageHandler() {
		super("GcmMessageHandler");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Created in onCreate, which runs on the main thread, so runnables posted by
		// refreshActiveScreen touch views and show toasts there.
		handler = new Handler();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Settings and profile stores are rebuilt for each intent from the application context.
		sh = new SharedPrefranseCust(getApplicationContext());
		profile = new MyProfileDataSP(getApplicationContext());
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		// The getMessageType() intent parameter must be the intent you received
		// in your BroadcastReceiver.
		String messageType = gcm.getMessageType(intent);

		if (!extras.isEmpty()) { // has effect of unparcelling Bundle
			/*
			 * Filter messages based on message type. Since it is likely that
			 * GCM will be extended in the future with new message types, just
			 * ignore any message types you're not interested in, or that you
			 * don't recognize.
			 */
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
					.equals(messageType)) {

			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
					.equals(messageType)) {
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
					.equals(messageType)) {

				// Only logs; the result does not change how the message is handled.
				if (isForeground("com.ralsavan.Qassed")) {
					Log.d(TAG, "isForeground");
				} else {
					Log.d(TAG, "isBackground");
				}
				// A missing or non-numeric "t" leaves 0, which falls to the default case, so
				// nothing is shown.
				int t = 0;
				try {
					t = Integer.parseInt(extras.getString("t"));

				} catch (Exception e) {
				}
				// A stored "-1" starts the counter at 0, otherwise it increments, e.g. "4" becomes
				// 5, so each push gets its own notification instead of replacing the previous one.
				notificationID = Integer.parseInt(profile
						.getProfile("notificationId"));
				if (notificationID == -1)
					notificationID = 0;
				else
					notificationID++;
				Log.d(TAG, notificationID + "");
				// Saved before the token check, so the counter advances even for pushes that are
				// then dropped.
				profile.setProfile("notificationId", notificationID + "");

				Log.d(TAG, notificationID + "");
				try {

					// Pushes whose Token differs from the stored token are dropped; a missing
					// Token throws into the empty catch, so nothing is shown then either.
					if (extras.getString("Token")
							.equals(profile.getProfile("token"))) {
						// 1 is surveys, 2 messages, 3 FAQs, 4 general; a reload is only posted to
						// the main thread, and the notification is built here regardless.
						switch (t) {
						case 1:

							if (SurveysActivity.isActive()) {
								refreshActiveScreen(1, extras);
							}
							sendSurveyNotification(extras);
							break;
						case 2:
							if (MyMessageActivity.isActive()) {
								refreshActiveScreen(2, extras);
							}
							sendMessageNotification(extras);
							break;
						case 3:
							if (FAQActivity.isActive()) {
								refreshActiveScreen(3, extras);
							}
							sendFaqNotification(extras);
							break;
						case 4:
							sendGenralNotification(extras);
							break;

						default:
							break;
						}
					}
				} catch (Exception e) {
				}
				Log.i(TAG, "Received: " + extras.toString());
			}

		}

		// Release the wake lock provided by the WakefulBroadcastReceiver.
		GcmReceiver.completeWakefulIntent(intent);
	}

	/**
	 * Tap target: an active FAQ screen gets an Intent with no target; if language or mosque still
	 * reads "Empty", settings open, or no target when settings are already showing; otherwise
	 * FAQActivity opens.
	 */
	private void sendFaqNotification(Bundle ex) {
		NotificationManager mNotificationManagerFaq = (NotificationManager) this
				.getSystemService(NOTIFICATION_SERVICE);
		Uri soundUri = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		PendingIntent contentIntent;
		if (FAQActivity.isActive()) {
			contentIntent = PendingIntent.getActivity(this, 0, new Intent(), 0);
		} else {
			if (sh.getMY_LANGUAGE().equals("Empty")
					|| sh.getMY_MASGED().equals("Empty")) {
				if (SettingActivity.isActive()) {
					contentIntent = PendingIntent.getActivity(this, 0,
							new Intent(), 0);
				} else {
					contentIntent = PendingIntent.getActivity(this, 0,
							new Intent(this, SettingActivity.class), 0);
				}
			} else {
				contentIntent = PendingIntent.getActivity(this, 0, new Intent(
						this, FAQActivity.class), 0);
			}
		}
		{
			NotificationCompat.Builder mBuilderFaq = new NotificationCompat.Builder(
					this).setSmallIcon(R.drawable.ic_luncher_1)
					.setContentTitle(ex.getString("msg"))
					.setContentText(ex.getString("Body")).setSound(soundUri)
					.setStyle(new NotificationCompat.BigTextStyle());
			mBuilderFaq.setContentIntent(contentIntent);
			mBuilderFaq.setAutoCancel(true);
			// The per-push notificationID keeps this notification separate from earlier ones.
			mNotificationManagerFaq.notify(notificationID, mBuilderFaq.build());
		}
	}

	/**
	 * Same tap-target choice as the FAQ notification, except that while the profile's
	 * "data_is_fill" is "-1" the tap opens ProfileActivity instead of MyMessageActivity.
	 */
	private void sendMessageNotification(Bundle ex) {
		NotificationManager mNotificationManagerMsg = (NotificationManager) this
				.getSystemService(NOTIFICATION_SERVICE);
		Uri soundUri = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		PendingIntent contentIntent;
		if (MyMessageActivity.isActive()) {
			contentIntent = PendingIntent.getActivity(this, 0, new Intent(), 0);
		} else {
			if (sh.getMY_LANGUAGE().equals("Empty")
					|| sh.getMY_MASGED().equals("Empty")) {
				if (SettingActivity.isActive()) {
					contentIntent = PendingIntent.getActivity(this, 0,
							new Intent(), 0);
				} else {
					contentIntent = PendingIntent.getActivity(this, 0,
							new Intent(this, SettingActivity.class), 0);
				}
			} else {
				if (profile.getProfile("data_is_fill").equals("-1")) {
					contentIntent = PendingIntent.getActivity(
							this, 0, new Intent(this, ProfileActivity.class), 0);
					// Type 5 matches no case in refreshActiveScreen, so this post changes no
					// screen.
					refreshActiveScreen(5, ex);

				} else {
					contentIntent = PendingIntent.getActivity(this, 0,
							new Intent(this, MyMessageActivity.class), 0);
				}

			}
		}
		NotificationCompat.Builder mBuilderMsg = new NotificationCompat.Builder(
				this).setSmallIcon(R.drawable.ic_luncher_1)
				.setContentTitle(ex.getString("msg"))
				.setContentText(ex.getString("Body")).setSound(soundUri)
				.setStyle(new NotificationCompat.BigTextStyle());

		mBuilderMsg.setContentIntent(contentIntent);

		mBuilderMsg.setAutoCancel(true);
		mNotificationManagerMsg.notify(notificationID, mBuilderMsg.build());
	}

	/**
	 * Mirrors sendMessageNotification, with SurveysActivity as the destination once the profile
	 * check passes.
	 */
	private void sendSurveyNotification(Bundle ex) {
		NotificationManager mNotificationManagerSurrvy = (NotificationManager) this
				.getSystemService(NOTIFICATION_SERVICE);
		Uri soundUri = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		PendingIntent contentIntent;
		if (SurveysActivity.isActive()) {
			contentIntent = PendingIntent.getActivity(this, 0, new Intent(), 0);
		} else {
			if (sh.getMY_LANGUAGE().equals("Empty")
					|| sh.getMY_MASGED().equals("Empty")) {
				if (SettingActivity.isActive()) {
					contentIntent = PendingIntent.getActivity(this, 0,
							new Intent(), 0);
				} else {
					contentIntent = PendingIntent.getActivity(this, 0,
							new Intent(this, SettingActivity.class), 0);
				}
			} else {
				if (profile.getProfile("data_is_fill").equals("-1")) {
					contentIntent = PendingIntent.getActivity(this, 0,
							new Intent(this, ProfileActivity.class), 0);
					refreshActiveScreen(5, ex);

				} else {
					contentIntent = PendingIntent.getActivity(this, 0,
							new Intent(this, SurveysActivity.class), 0);
				}

			}
		}

		NotificationCompat.Builder mBuilderSurvey = new NotificationCompat.Builder(
				this).setSmallIcon(R.drawable.ic_luncher_1)
				.setContentTitle(ex.getString("msg"))
				.setContentText(ex.getString("Body")).setSound(soundUri)
				.setStyle(new NotificationCompat.BigTextStyle());

		mBuilderSurvey.setContentIntent(contentIntent);

		mBuilderSurvey.setAutoCancel(true);
		mNotificationManagerSurrvy.notify(notificationID, mBuilderSurvey.build());
	}

	/**
	 * Compares the package of the top activity in the most recent running task; only the first of
	 * the two requested tasks is read.
	 */
	public boolean isForeground(String myPackage) {
		ActivityManager manager = (ActivityManager) this
				.getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfo = manager
				.getRunningTasks(2);

		ComponentName componentInfo = runningTaskInfo.get(0).topActivity;
		return componentInfo.getPackageName().equals(myPackage);
	}

	/**
	 * General pushes always carry an Intent with no target screen; auto-cancel removes the
	 * notification when tapped.
	 */
	private void sendGenralNotification(Bundle ex) {
		NotificationManager mNotificationManagerGenral = (NotificationManager) this
				.getSystemService(NOTIFICATION_SERVICE);
		Uri soundUri = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				new Intent(), 0);

		NotificationCompat.Builder mBuilderGenral = new NotificationCompat.Builder(
				this).setSmallIcon(R.drawable.ic_luncher_1)
				.setContentTitle(ex.getString("msg"))
				.setContentText(ex.getString("Body")).setSound(soundUri)
				.setStyle(new NotificationCompat.BigTextStyle());

		mBuilderGenral.setContentIntent(contentIntent);

		mBuilderGenral.setAutoCancel(true);
		mNotificationManagerGenral.notify(notificationID, mBuilderGenral.build());
	}

	/**
	 * Posted through handler so the static reload methods run on the main thread, where they
	 * update the live screen's views.
	 */
	private void refreshActiveScreen(final int activity, final Bundle exBudel) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				switch (activity) {
				case 1:
					// A survey for a mosque other than getWebMasjied() only shows a toast instead
					// of reloading surveys.
					if (exBudel.getString("Masjid").equals(
							sh.getWebMasjied()))
						SurveysActivity.getdata();
					else {
						Toast.makeText(getApplicationContext(),
								"you have servey at anther masjied",
								Toast.LENGTH_SHORT).show();
						Log.d(TAG, "you have servey at anther masjied");
					}
					break;
				case 2:
					MyMessageActivity.getData();
					break;
				case 3:
					// Re-runs FAQActivity's whole load path, including the HEAD check.
					FAQActivity.conn();
					break;

				default:
					break;
				}
			}
		});
	}
}
