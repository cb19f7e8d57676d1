/*
 * Base class for the app's Robolectric tests. A single QassedServer, serving the files under
 * stubs/data, starts when the class loads and is shared by every test; before each test it is
 * reset, along with the static state the app keeps between screens. Helpers let a test set the
 * first-run choice and a complete profile, start screens, follow the intent that a screen fired,
 * and pump the main looper until a condition holds. breakServer and mendServer redirect the app's
 * base URL.
 */
package com.ralsavan.Qassed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.facebook.Session;
import com.ralsavan.Qassed.utility.MyProfileDataSP;
import com.ralsavan.Qassed.utility.SharedPrefranseCust;
import com.ralsavan.Qassed.utility.URLQ;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.QassedServer;

/**
 * Runs the app under Robolectric against the stand-in server, which starts once, with the app's
 * qassed.baseUrl setting pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected static final QassedServer server = startServer();

	protected Application app;

	private static QassedServer startServer() {
		try {
			QassedServer server = new QassedServer(new File("stubs/data"), 0);
			// The property is set once, at class load, so every test sees the same server address.
			System.setProperty("qassed.baseUrl", server.baseUrl());
			return server;
		} catch (IOException e) {
			// A failure to start fails class initialisation, so every test errors instead of
			// running without a server.
			throw new IllegalStateException(e);
		}
	}

	@Before
	public void resetApp() {
		app = RuntimeEnvironment.getApplication();
		// The server lives across tests, so it is reset at the start of each one.
		server.reset();
		// The Facebook SDK keeps its active session in a static field, and the screens keep whether
		// they are showing in theirs; an earlier test's screens are gone.
		Session.setActiveSession(null);
		SettingActivity.setActive(false);
		SurveysActivity.setActive(false);
		MyMessageActivity.setActive(false);
		FAQActivity.setActive(false);
	}

	/** Points the app's requests made from now on at a path that the stand-in does not serve. */
	protected static void breakServer(boolean broken) throws ReflectiveOperationException {
		// baseUrl is a static field of URLQ, so reflection swaps it for every later request until
		// mendServer restores it.
		Field base = URLQ.class.getDeclaredField("baseUrl");
		base.setAccessible(true);
		// With broken true, a request for some path P goes to unreachable/P on the same server
		// instead of to P itself.
		base.set(null, server.baseUrl() + (broken ? "unreachable/" : ""));
	}

	@After
	public void mendServer() throws ReflectiveOperationException {
		// Runs after every test, so a test that broke the server never passes that state on to the
		// next test.
		breakServer(false);
	}

	/** Lets the app's clock, its main thread and its network calls run until done holds. */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void waitFor(BooleanSupplier done) {
		// Gives the condition 15 seconds of real time. Each round advances the looper clock by 50
		// ms, which runs delayed tasks, then sleeps 10 ms so background network threads can post
		// their results.
		long deadline = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		// The condition is checked once more after the loop, so a condition met right at the
		// deadline still passes.
		assertTrue("the app did not get there in time", done.getAsBoolean());
	}

	/** The first-run choice, applied as the splash screen applies it. */
	protected void choose(String language, String masjid) {
		SharedPrefranseCust sh = new SharedPrefranseCust(app);
		sh.setLocale(language);
		sh.setMY_MASGED(masjid);
	}

	/**
	 * Writes every profile field, with data_is_fill set to 1, so screens that require a complete
	 * profile open directly.
	 */
	protected void completeProfile() {
		MyProfileDataSP profile = new MyProfileDataSP(app);
		profile.setProfile("type", "1");
		profile.setProfile("name", "Ahmed");
		profile.setProfile("country_id", "682");
		profile.setProfile("age", "2");
		profile.setProfile("gender", "1");
		profile.setProfile("phone", "0501234567");
		profile.setProfile("email", "");
		profile.setProfile("data_is_fill", "1");
	}

	protected static <T extends Activity> T start(Class<T> screen) {
		// setup drives create, start, postCreate, resume and visible, so the returned screen is
		// ready to take clicks.
		return Robolectric.buildActivity(screen).setup().get();
	}

	/** Opens the screen that the activity started last, as the system would. */
	protected static Activity next(Activity from) {
		// getNextStartedActivity removes the intent from the queue, so calling next twice on one
		// screen needs two started screens; with none left, the intent is null and the next line
		// throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			// Passing the started intent keeps its extras and flags available through the new
			// screen's getIntent.
			return Robolectric.buildActivity(screen, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
