/*
 * Fills, checks and saves the profile screen through its radio buttons, text fields and the
 * country and age picker dialogs. Results are read back from MyProfileDataSP. The pickers are
 * found with ShadowDialog.getLatestDialog, so each is used right after the click that opens it.
 * The tests cover: a first fill-in from home; restoring a complete profile in Arabic; the toast
 * each failed check shows; and the confirm dialogs when a complete profile's name changes,
 * including whether the local log table is wiped.
 */
package com.ralsavan.Qassed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralsavan.Qassed.database.DAO;
import com.ralsavan.Qassed.utility.MyProfileDataSP;
import com.ralsavan.Qassed.utility.SharedPrefranseCust;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends AppTest {

	private ProfileActivity openFromHome() {
		MainActivity home = start(MainActivity.class);
		home.findViewById(R.id.imvProfileFooter).performClick();
		return (ProfileActivity) next(home);
	}

	private static void type(ProfileActivity profile, int field, String text) {
		((EditText) profile.findViewById(field)).setText(text);
	}

	private static void pickCountry(ProfileActivity profile, String search) {
		// The search text filters the country list. The first visible row is then chosen, so the
		// search must bring the wanted country to the top.
		profile.findViewById(R.id.etCountry).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		((EditText) picker.findViewById(R.id.etSearch)).setText(search);
		ListView countries = picker.findViewById(R.id.list_country);
		// Idling the main looper lets the filter result reach the list before a row is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		int first = countries.getFirstVisiblePosition();
		// A null view is passed; the pick rests on the position and id alone.
		countries.performItemClick(null, first, first);
		picker.findViewById(R.id.btnok).performClick();
	}

	private static void pickAge(ProfileActivity profile, int range) {
		profile.findViewById(R.id.etAge).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		((RadioButton) picker.findViewById(range)).setChecked(true);
		picker.findViewById(R.id.btnokAge).performClick();
	}

	private static String text(ProfileActivity profile, int field) {
		return ((TextView) profile.findViewById(field)).getText().toString();
	}

	@Test
	public void fillingInAndSavingStoresTheProfileAndGoesHome() {
		choose("en", SharedPrefranseCust.ElHaram);
		ProfileActivity profile = openFromHome();
		// Opening an unfilled profile shows the fill_profile_data toast.
		assertEquals(profile.getString(R.string.fill_profile_data), ShadowToast.getTextOfLatestToast());

		profile.findViewById(R.id.radioMoatamer).performClick();
		type(profile, R.id.etName, "Fatima");
		pickCountry(profile, "in");
		assertEquals("India", text(profile, R.id.etCountry));
		pickAge(profile, R.id.radioAgeRange3);
		assertEquals(profile.getString(R.string.age_range_3), text(profile, R.id.etAge));
		// Checks range 5 and then cancels, so the stored age below is still "3" from range 3.
		profile.findViewById(R.id.etAge).performClick();
		((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.radioAgeRange5)).setChecked(true);
		ShadowDialog.getLatestDialog().findViewById(R.id.btncancelAge).performClick();
		profile.findViewById(R.id.radioFemale).performClick();
		type(profile, R.id.etMobileNumber, "0551234567");
		type(profile, R.id.etEMail, "fatima@example.com");
		profile.findViewById(R.id.imvSaveProfile).performClick();

		MyProfileDataSP stored = new MyProfileDataSP(app);
		// Stored values are codes, not labels. radioMoatamer gives type "2", age range 3 gives
		// "3", and female gives "2". data_is_fill "1" marks the profile complete.
		assertEquals("2", stored.getProfile("type"));
		assertEquals("Fatima", stored.getProfile("name"));
		assertEquals("356", stored.getProfile("country_id"));
		assertEquals("3", stored.getProfile("age"));
		assertEquals("2", stored.getProfile("gender"));
		assertEquals("0551234567", stored.getProfile("phone"));
		assertEquals("fatima@example.com", stored.getProfile("email"));
		assertEquals("1", stored.getProfile("data_is_fill"));

		// The saved pop-up's close button leads on to the home screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnClosePop).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aLaterOpenRestoresEveryFieldInTheChosenLanguage() {
		choose("ar", SharedPrefranseCust.ElHaram);
		completeProfile();
		ProfileActivity profile = start(ProfileActivity.class);
		assertTrue(((RadioButton) profile.findViewById(R.id.radioVisitor)).isChecked());
		assertTrue(((RadioButton) profile.findViewById(R.id.radioMale)).isChecked());
		assertEquals("Ahmed", text(profile, R.id.etName));
		// The country comes back in Arabic because the language chosen is "ar".
		assertEquals("السعودية", text(profile, R.id.etCountry));
		assertEquals(profile.getString(R.string.age_range_2), text(profile, R.id.etAge));
		assertEquals("0501234567", text(profile, R.id.etMobileNumber));

		// Saving with nothing edited only shows the "no data changed" toast.
		profile.findViewById(R.id.imvSaveProfile).performClick();
		assertEquals("no data changed", ShadowToast.getTextOfLatestToast());
		profile.findViewById(R.id.imvQassedProfile).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void eachFailingCheckShowsItsToastAndStoresNothing() {
		choose("en", SharedPrefranseCust.ElHaram);
		ProfileActivity profile = start(ProfileActivity.class);
		// The profile type is checked first, before any other field.
		profile.findViewById(R.id.imvSaveProfile).performClick();
		assertEquals("Profile Type", ShadowToast.getTextOfLatestToast());

		profile.findViewById(R.id.radioVisitor).performClick();
		type(profile, R.id.etName, "Omar");
		pickCountry(profile, "eg");
		pickAge(profile, R.id.radioAgeRange1);
		profile.findViewById(R.id.imvSaveProfile).performClick();
		// Name, country and age are now set, so the next failure is the missing gender.
		assertEquals(profile.getString(R.string.Toast_gender), ShadowToast.getTextOfLatestToast());

		profile.findViewById(R.id.radioMale).performClick();
		// A 7-digit number is rejected. The 8-digit number below passes, so the next failure is
		// the email.
		type(profile, R.id.etMobileNumber, "0501234");
		profile.findViewById(R.id.imvSaveProfile).performClick();
		assertEquals("please enter valied number", ShadowToast.getTextOfLatestToast());

		type(profile, R.id.etMobileNumber, "05012345");
		type(profile, R.id.etEMail, "omar@example");
		profile.findViewById(R.id.imvSaveProfile).performClick();
		assertEquals("Please enter Valid Email", ShadowToast.getTextOfLatestToast());
		// data_is_fill still reads "-1", so no failed save stored anything.
		assertEquals("-1", new MyProfileDataSP(app).getProfile("data_is_fill"));

		// An empty email is allowed, and this save stores the profile.
		type(profile, R.id.etEMail, "");
		profile.findViewById(R.id.imvSaveProfile).performClick();
		assertEquals("818", new MyProfileDataSP(app).getProfile("country_id"));
	}

	@Test
	public void aNewNameOnACompleteProfileAsksAndThenWipesTheLocalTables() {
		choose("en", SharedPrefranseCust.ElHaram);
		completeProfile();
		// A log row is inserted so the test can tell whether the local tables get wiped.
		new DAO(app, 1).insertLog(StartUpTest.log());
		ProfileActivity profile = start(ProfileActivity.class);

		type(profile, R.id.etName, "Ahmed Ali");
		// Cancelling with an unsaved edit asks first. btnNOCancel keeps the screen open.
		profile.findViewById(R.id.imvCancelProfile).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.btnNOCancel).performClick();
		assertFalse(profile.isFinishing());

		// Saving a new name on a complete profile opens the change_user dialog. The log row
		// survives until btnChangeProfile confirms, which wipes it and saves the new name.
		profile.findViewById(R.id.imvSaveProfile).performClick();
		Dialog newUser = ShadowDialog.getLatestDialog();
		assertEquals(profile.getString(R.string.change_user), ((TextView) newUser.findViewById(R.id.customText1_title)).getText().toString());
		assertEquals(1, new DAO(app, 1).fetchAllLogs().size());
		newUser.findViewById(R.id.btnChangeProfile).performClick();
		assertEquals(0, new DAO(app, 1).fetchAllLogs().size());
		assertEquals("Ahmed Ali", new MyProfileDataSP(app).getProfile("name"));
	}

	@Test
	public void anEmailAndATypedCountryAreSavedWithoutWipingTheTables() {
		choose("en", SharedPrefranseCust.ElHaram);
		completeProfile();
		new DAO(app, 1).insertLog(StartUpTest.log());
		ProfileActivity profile = start(ProfileActivity.class);
		type(profile, R.id.etName, "Ahmed Ali");
		profile.findViewById(R.id.imvCancelProfile).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnNOCancel).performClick();
		// The name is put back to the stored one, so no change_user dialog appears and the tables
		// are kept.
		type(profile, R.id.etName, "Ahmed");
		type(profile, R.id.etEMail, "ahmed@example.com");
		// Typing a country and pressing btnok without picking a row still fills the field and
		// stores the same id the picked "eg" entry stores in the failing-checks test.
		profile.findViewById(R.id.etCountry).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etSearch)).setText("Egypt");
		ShadowDialog.getLatestDialog().findViewById(R.id.btnok).performClick();
		assertEquals("Egypt", text(profile, R.id.etCountry));
		profile.findViewById(R.id.imvSaveProfile).performClick();
		assertEquals("ahmed@example.com", new MyProfileDataSP(app).getProfile("email"));
		assertEquals("818", new MyProfileDataSP(app).getProfile("country_id"));
		assertEquals(1, new DAO(app, 1).fetchAllLogs().size());
	}
}
