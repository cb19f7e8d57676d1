/*
 * Sends push messages to the app as broadcasts and runs the GcmMessageHandler service that each
 * one starts. It then checks the notifications posted and the screen each notification's tap
 * opens. The setup stores the registered token in the profile, because a push whose Token extra
 * differs posts nothing. The t extra picks the kind of push. The tests cover each kind's target
 * screen, gating on the first-run choices and the profile, refreshing an open surveys or FAQ
 * screen, and the token check.
 */
package com.ralsavan.Qassed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.ralsavan.Qassed.utility.MyProfileDataSP;
import com.ralsavan.Qassed.utility.SharedPrefranseCust;
import com.ralsavan.Qassed.utility.TokenID;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class PushTest extends AppTest {

	private String token;

	@Before
	public void registerAndShowTheApp() throws IOException {
		// The token from registration is the one each push carries, unless a test passes another.
		token = GoogleCloudMessaging.getInstance(app).register(TokenID.PROJECT_NUMBER);
		new MyProfileDataSP(app).setProfile("token", token);
		// The host lists the app's own task as the running one, as a device does.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, MainActivity.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
	}

	/** Delivers a push as the push service does, and runs the service that the app starts for it. */
	private void push(String t, String pushToken, String title) {
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
				.putExtra("Token", pushToken).putExtra("msg", title).putExtra("Body", "Details of " + title)
				.putExtra("Masjid", "1");
		// A null t leaves the extra out entirely, which is the untyped case.
		if (t != null) {
			push.putExtra("t", t);
		}
		app.sendBroadcast(push);
		// Idling runs the receiver, which hands the push on by starting the service read below.
		idle();
		Intent handed = shadowOf(app).getNextStartedService();
		assertEquals(GcmMessageHandler.class.getName(), handed.getComponent().getClassName());
		GcmMessageHandler handler = Robolectric.buildService(GcmMessageHandler.class, handed).create().startCommand(0, 1).get();
		// Waits until the handler stops itself, then idles again so its main-thread work, such as
		// toasts, has run.
		waitFor(() -> shadowOf(handler).isStoppedBySelf());
		idle();
	}

	private List<Notification> notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	private Notification notification(int id) {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
	}

	private static String target(Notification notification) {
		// A content intent with no component opens no particular screen, and is reported as null.
		ComponentName screen = shadowOf(notification.contentIntent).getSavedIntent().getComponent();
		return screen == null ? null : screen.getClassName();
	}

	@Test
	public void eachPushPostsItsOwnNotificationThatOpensItsScreen() {
		choose("en", SharedPrefranseCust.ElHaram);
		completeProfile();
		push("2", token, "A reply");
		push("3", token, "New questions");
		push("4", token, "Ramadan hours");

		// Notifications take ids 0, 1 and 2 in push order. t "2" opens messages, "3" opens FAQ,
		// and "4" opens no screen.
		assertEquals(3, notifications().size());
		assertEquals("A reply", notification(0).extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Details of A reply", notification(0).extras.getString(Notification.EXTRA_TEXT));
		assertEquals(MyMessageActivity.class.getName(), target(notification(0)));
		assertEquals(FAQActivity.class.getName(), target(notification(1)));
		assertNull(target(notification(2)));
	}

	@Test
	public void aPushForAnotherTokenOrWithoutATypePostsNothingButCountsItsId() {
		choose("en", SharedPrefranseCust.ElHaram);
		// Neither push posts anything, but each still uses up an id. The third push is therefore
		// notification 2, not 0.
		push("2", "another-device", "Not mine");
		push(null, token, "No type");
		assertTrue(notifications().isEmpty());
		push("1", token, "Survey");
		assertEquals("Survey", notification(2).extras.getString(Notification.EXTRA_TITLE));
	}

	@Test
	public void beforeTheFirstRunChoiceOrTheProfileTheTapOpensThoseScreens() {
		// Before language and mosque are chosen, the tap opens the settings screen. With them
		// chosen but no profile, it opens the profile screen; only after completeProfile does it
		// reach the surveys.
		push("1", token, "Survey");
		assertEquals(SettingActivity.class.getName(), target(notification(0)));

		choose("en", SharedPrefranseCust.ElHaram);
		push("2", token, "A reply");
		assertEquals(ProfileActivity.class.getName(), target(notification(1)));
		completeProfile();
		push("1", token, "Survey");
		assertEquals(SurveysActivity.class.getName(), target(notification(2)));
	}

	@Test
	public void aSurveyPushRefreshesTheShowingListForItsMosqueOnly() {
		choose("en", SharedPrefranseCust.ElNabawii);
		completeProfile();
		SurveysActivity surveys = start(SurveysActivity.class);
		waitFor(() -> ShadowToast.showedToast("1" + surveys.getString(R.string.new_surveys)));
		ShadowToast.reset();

		// Each push carries Masjid "1", the web code the settings test maps to ElHaram. The
		// surveys open for ElNabawii therefore give the other-mosque toast and a notification with
		// no target.
		push("1", token, "Survey");
		assertEquals("you have servey at anther masjied", ShadowToast.getTextOfLatestToast());
		assertNull(target(notification(0)));

		// Once the mosque matches, the open surveys list refreshes to two surveys and stays open.
		new SharedPrefranseCust(app).setMY_MASGED(SharedPrefranseCust.ElHaram);
		push("1", token, "Survey");
		waitFor(() -> ShadowToast.showedToast("2" + surveys.getString(R.string.new_surveys)));
		assertFalse(surveys.isFinishing());
	}

	@Test
	public void aFaqPushRefreshesTheFaqScreenInPlaceOnceItShowsAgain() {
		choose("en", SharedPrefranseCust.ElHaram);
		completeProfile();
		// The FAQ screen has been paused and resumed before the push. Its notification then opens
		// no screen.
		Robolectric.buildActivity(FAQActivity.class).setup().pause().resume();
		push("3", token, "New questions");
		assertNull(target(notification(0)));
	}

	@Test
	public void theTokenCheckReportsOnlyAChangedRegistration() {
		// With the stored token unchanged, the check toasts "yes" and reports no change. A
		// different stored token makes isChanged true and returns the registered one.
		TokenID.RetunToken same = new TokenID(app).getToken();
		waitFor(() -> "yes".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(same.isChanged);

		new MyProfileDataSP(app).setProfile("token", "an-older-id");
		TokenID.RetunToken changed = new TokenID(app).getToken();
		waitFor(() -> changed.isChanged);
		assertEquals(token, changed.TokenID);
	}
}
