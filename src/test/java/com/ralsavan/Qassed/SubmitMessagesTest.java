/*
 * Drives the suggestion and report screens end to end. open reaches each screen from its home tile
 * with a complete profile. type, pickFromCloud and reply fill the form and answer the camera or
 * gallery request. Each send is then read back from the server's messages and from the DAO log
 * table. Gallery plays the media provider, so a picked uri resolves either to a file path or to
 * none. The last test seeds the log table and checks the log screen's rows in Arabic.
 */
package com.ralsavan.Qassed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsavan.Qassed.database.DAO;
import com.ralsavan.Qassed.model.MyLogModel;
import com.ralsavan.Qassed.utility.SharedPrefranseCust;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.Map;

import standin.QassedServer;

public class SubmitMessagesTest extends AppTest {

	/**
	 * This is only the data-URL prefix. A sent ImageAsbinary equal to it means no image bytes were
	 * attached, and a longer one means an encoded image follows it.
	 */
	private static final String PNG = "data:image/png;base64,";

	/** The gallery's side of a pick: it tells where the picked image's file is, if it has one. */
	public static class Gallery extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Returns a one-row cursor under MediaStore's DATA column. A uri whose last segment is
			// "cloud" gives a null path, so the app has no file to read. Any other uri gives the
			// absolute path of the app's go.png drawable, a real file that can be decoded.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { uri.getLastPathSegment().equals("cloud") ? null
					: new File("src/main/res/drawable/go.png").getAbsolutePath() });
			return cursor;
		}

		@Override
		public boolean onCreate() {
			// Returning true reports that the provider loaded, so setupContentProvider can
			// register it.
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// The tests only query; insert, delete and update change nothing here.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Chooses English and al-Nabawi, so every message sent from a screen opened this way carries
	 * Masjid "2" and Lang "2", as the suggestion test asserts. It then fills the profile, taps the
	 * tile on a started home screen and returns the screen that the tap opened.
	 */
	private Activity open(int tile) {
		choose("en", SharedPrefranseCust.ElNabawii);
		completeProfile();
		MainActivity home = start(MainActivity.class);
		home.findViewById(tile).performClick();
		return next(home);
	}

	private static void type(Activity screen, int field, String text) {
		((EditText) screen.findViewById(field)).setText(text);
	}

	/**
	 * Taps the gallery button, then answers the picker it started with the "cloud" uri. With
	 * Gallery registered, that uri has no file path behind it.
	 */
	private static void pickFromCloud(Activity screen, int gallery) {
		screen.findViewById(gallery).performClick();
		reply(screen, new Intent().setData(Uri.parse("content://media/external/images/media/cloud")));
	}

	/**
	 * Delivers RESULT_OK with the given data to the activity that the screen last started for a
	 * result. A button must have started one first, or getNextStartedActivityForResult gives null
	 * here.
	 */
	private static void reply(Activity screen, Intent data) {
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
	}

	/**
	 * These are the messages that the server stored for the kind, in arrival order, so index 0 is
	 * the first one sent.
	 */
	private static List<Map<String, String>> sent(int kind) {
		return server.messages.get(kind);
	}

	@Test
	public void aSuggestionIsSentWithoutItsClearedCameraPhotoAndLogged() {
		Robolectric.setupContentProvider(Gallery.class, "media");
		Activity suggestion = open(R.id.Recomendation);
		pickFromCloud(suggestion, R.id.imvGallery);
		// With both fields empty, the title is checked first; the text is checked only once a
		// title has been typed.
		suggestion.findViewById(R.id.imvSubmitSugg).performClick();
		assertEquals(suggestion.getString(R.string.please_fill_sugg_title), ShadowToast.getTextOfLatestToast());
		type(suggestion, R.id.etTileSug, "Water cooler");
		suggestion.findViewById(R.id.imvSubmitSugg).performClick();
		assertEquals(suggestion.getString(R.string.please_fill_sugg_text), ShadowToast.getTextOfLatestToast());
		type(suggestion, R.id.customEditText2, "More coolers by gate 5, please.");

		// Takes a camera photo and then clears it, so the send must go out without an image:
		// ImageAsbinary below is the bare prefix.
		suggestion.findViewById(R.id.imvCamera).performClick();
		reply(suggestion, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		suggestion.findViewById(R.id.imvClearImage).performClick();

		suggestion.findViewById(R.id.imvSubmitSugg).performClick();
		// The send completes in the background; the alert it shows on success is the signal that
		// the server can now be read.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		Map<String, String> message = sent(QassedServer.SUGGESTION).get(0);
		assertEquals("Water cooler", message.get("MessageTitel"));
		assertEquals("More coolers by gate 5, please.", message.get("MessageText"));
		// Both values are 2 because open chose English and al-Nabawi.
		assertEquals("2", message.get("Masjid"));
		assertEquals("2", message.get("Lang"));
		assertEquals("Ahmed", message.get("UserName"));
		assertEquals(PNG, message.get("ImageAsbinary"));

		// The local log records the send with type 1 for a suggestion, mosque 2 and the typed
		// title.
		MyLogModel log = new DAO(app, 1).fetchAllLogs().get(0);
		assertEquals(1, log.getLogType());
		assertEquals(2, log.getMasjedID());
		assertEquals("Water cooler", log.getTitle());
		// Confirming the success dialog closes the screen once the looper has run.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(suggestion.isFinishing());
	}

	@Test
	public void aReportOpenedOfflineIsSentOnceOnlineWithAPhotoFromTheGallery() {
		Robolectric.setupContentProvider(Gallery.class, "media");
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		// There is no active network while the report opens, and it comes back before the send,
		// which must still go through.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		Activity report = open(R.id.Reports);
		shadowOf(connectivity).setActiveNetworkInfo(online);
		// The cloud pick leaves no image. The second pick, whose uri ends in 7, resolves to
		// go.png, so the preview gets a drawable of positive width.
		pickFromCloud(report, R.id.imvGalleryPro);
		type(report, R.id.etTitlePro, "Broken step");
		type(report, R.id.etTextPro, "The step at gate 3 is broken.");
		report.findViewById(R.id.imvGalleryPro).performClick();
		reply(report, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		assertTrue(((ImageView) report.findViewById(R.id.imvContent)).getDrawable().getIntrinsicWidth() > 0);

		report.findViewById(R.id.imvSubmitPro).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("Broken step", sent(QassedServer.REPORT).get(0).get("MessageTitel"));
		// Longer than the prefix means that encoded image bytes follow it.
		assertTrue(sent(QassedServer.REPORT).get(0).get("ImageAsbinary").length() > PNG.length());
		// The server keeps reports apart from suggestions, so a report adds nothing to the
		// suggestion list.
		assertTrue(sent(QassedServer.SUGGESTION).isEmpty());
		// Type 2 marks a report in the local log.
		assertEquals(2, new DAO(app, 1).fetchAllLogs().get(0).getLogType());
	}

	@Test
	public void aRejectedSuggestionAsksToTryAgainAndWritesNoLog() {
		Activity suggestion = open(R.id.Recomendation);
		// Three spaces get past the screen's own empty check, but the server trims them and
		// answers No, which the screen shows as please_try_again_sugg.
		type(suggestion, R.id.etTileSug, "   ");
		type(suggestion, R.id.customEditText2, "text");
		suggestion.findViewById(R.id.imvSubmitSugg).performClick();
		waitFor(() -> suggestion.getString(R.string.please_try_again_sugg).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(new DAO(app, 1).fetchAllLogs().isEmpty());
	}

	@Test
	public void leavingAsksFirstOnlyWhenSomethingWasTyped() {
		Activity report = open(R.id.Reports);
		// Nothing has been typed, so cancel closes the report at once without asking.
		report.findViewById(R.id.imvCancelPro).performClick();
		assertTrue(report.isFinishing());

		Activity suggestion = open(R.id.Recomendation);
		type(suggestion, R.id.customEditText2, "draft");
		// With text typed, back opens a confirmation instead of closing the screen.
		suggestion.onBackPressed();
		assertFalse(suggestion.isFinishing());
		// The negative button keeps the screen open. The imvQassedSugg button then asks again, and
		// the positive button goes home.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		suggestion.findViewById(R.id.imvQassedSugg).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent home = shadowOf(suggestion).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		// Both flags together start home as the root of a fresh task and clear the screens behind
		// it.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
	}

	@Test
	public void theLogListsEveryEntryNewestFirstWithArabicDates() {
		// Arabic and al-Haram are chosen, so the rows show Arabic labels and Arabic-Indic digits.
		choose("ar", SharedPrefranseCust.ElHaram);
		DAO dao = new DAO(app, 1);
		// This screen starts before any insert, so the empty-state text must show.
		MyLogActivity empty = start(MyLogActivity.class);
		assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_No_logs).getVisibility());

		// The survey entry has type 3 and is later than the type-1 entry both in date (2026/12/02
		// against 2026/12/01) and in insert order, so it must be row 0 whichever of the two the
		// list sorts by.
		MyLogModel survey = StartUpTest.log();
		survey.setLogType(3);
		survey.setDate("2026/12/02 09:30:00");
		dao.insertLog(StartUpTest.log());
		dao.insertLog(survey);
		MyLogActivity log = start(MyLogActivity.class);
		ListView rows = log.findViewById(R.id.lvMyLog);
		// Robolectric does not build list rows by itself; populateItems creates the child views,
		// so that getChildAt returns them.
		shadowOf(rows).populateItems();
		View newest = rows.getChildAt(0);
		assertEquals("استبيان", ((TextView) newest.findViewById(R.id.ctv_Header)).getText().toString());
		assertEquals("المسجد الحرام", ((TextView) newest.findViewById(R.id.ctv_masjid)).getText().toString());
		assertEquals("Lights", ((TextView) newest.findViewById(R.id.ctv_titel_log)).getText().toString());
		// Each Western digit of 2026/12/02 09:30:00 becomes its Arabic-Indic form, and the
		// separators are kept.
		assertEquals("٢٠٢٦/١٢/٠٢ ٠٩:٣٠:٠٠", ((TextView) newest.findViewById(R.id.ctv_date)).getText().toString());
		assertEquals("اقتراح", ((TextView) rows.getChildAt(1).findViewById(R.id.ctv_Header)).getText().toString());
	}
}
