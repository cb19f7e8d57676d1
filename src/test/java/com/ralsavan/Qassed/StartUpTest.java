/*
 * Checks the splash screen's start-up work against QassedServer and local storage. Each test first
 * seeds the preferences and the DAO log table as it needs, then starts SplashScreen. It waits for
 * the screen to finish and for the server calls, and then reads the posts the server recorded, the
 * profile preferences and the activity started next.
 */
package com.ralsavan.Qassed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsavan.Qassed.database.DAO;
import com.ralsavan.Qassed.model.MyLogModel;
import com.ralsavan.Qassed.utility.MyProfileDataSP;
import com.ralsavan.Qassed.utility.SharedPrefranseCust;

import org.junit.Test;

import java.time.Duration;

public class StartUpTest extends AppTest {

	@Test
	public void firstRunPostsTheTokenCachesTheStoreLinksAndOpensSettings() {
		SplashScreen splash = start(SplashScreen.class);
		MyProfileDataSP profile = new MyProfileDataSP(app);
		// Finishing is not enough, because the store links arrive by their own request; the wait
		// also needs androidlink to have left its "-1" value.
		waitFor(() -> splash.isFinishing() && !profile.getProfile("androidlink").equals("-1"));

		String token = profile.getProfile("token");
		assertEquals(1, server.deviceTokens.size());
		assertEquals(token, server.deviceTokens.get(0).get("DeviceToken"));
		assertEquals("https://play.google.com/store/apps/details?id=com.ralsavan.Qassed", profile.getProfile("androidlink"));
		assertEquals("https://apps.apple.com/app/qassed", profile.getProfile("iphonelink"));
		assertEquals(SettingActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aCompleteProfileIsRegisteredKeepsItsDataAndGoesHomeInTheSavedLanguage() {
		SharedPrefranseCust saved = new SharedPrefranseCust(app);
		saved.setMY_LANGUAGE("ar");
		saved.setMY_MASGED(SharedPrefranseCust.ElHaram);
		completeProfile();
		new DAO(app, 1).insertLog(log());

		SplashScreen splash = start(SplashScreen.class);
		waitFor(() -> splash.isFinishing() && server.users.size() == 1);

		assertEquals("Ahmed", server.users.get(0).get("UserName"));
		assertEquals("682", server.users.get(0).get("Nationality"));
		assertEquals(new MyProfileDataSP(app).getProfile("token"), server.users.get(0).get("DeviceToken"));
		// With a registered user the token travels in the user record, so no separate device-token
		// post is expected.
		assertEquals(0, server.deviceTokens.size());
		assertEquals(1, new DAO(app, 1).fetchAllLogs().size());
		MainActivity home = (MainActivity) next(splash);
		assertEquals("الاستبيانات", ((TextView) ((ViewGroup) home.findViewById(R.id.Questionnaires)).getChildAt(0)).getText());
	}

	@Test
	public void aSplashScreenLeftBeforeItsTimeOpensNothing() {
		SplashScreen splash = start(SplashScreen.class);
		splash.onBackPressed();
		// Waiting for the token post lets the splash screen's background work complete before time
		// is advanced.
		waitFor(() -> server.deviceTokens.size() == 1);
		// Advances four seconds of looper time, so any start that the splash screen had delayed
		// would have run by now; none must have.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void anIncompleteProfileWipesTheLocalTables() {
		new DAO(app, 1).insertLog(log());
		start(SplashScreen.class);
		// There is no wait here, so the wipe must already be done by the time start returns.
		assertEquals(0, new DAO(app, 1).fetchAllLogs().size());
	}

	/**
	 * Shared with the log-list test in SubmitMessagesTest, where this entry's type 1 shows as the
	 * suggestion row.
	 */
	static MyLogModel log() {
		MyLogModel log = new MyLogModel();
		log.setLogType(1);
		log.setMasjedID(1);
		log.setTitle("Lights");
		log.setDate("2026/12/01 10:00:00");
		return log;
	}
}
