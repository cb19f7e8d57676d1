/*
 * Drives the messages feature through the app's own screens. send fills and submits a suggestion
 * or report form, staffReply posts the staff's answer straight to the local server, and
 * openMessages reaches the list from the home footer. The tests then read both the list rows and
 * the local DAO table. Together they show which fetched replies were confirmed and stored, and
 * that nothing is kept when the server fails. list() is called again on every poll, because rows
 * exist only after the shadow ListView has been populated.
 */
package com.ralsavan.Qassed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsavan.Qassed.database.DAO;
import com.ralsavan.Qassed.model.MyMessageModel;
import com.ralsavan.Qassed.utility.SharedPrefranseCust;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import standin.QassedServer;

public class MessagesTest extends AppTest {

	/** The mosque staff's side: a reply to a stored message. */
	private static void staffReply(int kind, int messageId, String title) throws IOException {
		// Posts form fields straight to the server's staff endpoint, bypassing the app. Only the
		// title and text are URL-encoded; the numeric kind and id are written as they are.
		HttpURLConnection post = (HttpURLConnection) new URL(server.baseUrl() + "Staff/Reply").openConnection();
		post.setDoOutput(true);
		// Closing the stream in try-with-resources completes the body before getResponseCode sends
		// the request.
		try (OutputStream body = post.getOutputStream()) {
			body.write(("MessageType=" + kind + "&MessageID=" + messageId + "&Title=" + URLEncoder.encode(title, "UTF-8")
					+ "&Text=" + URLEncoder.encode("Thank you: " + title, "UTF-8")).getBytes("UTF-8"));
		}
		// A non-200 status fails the calling test during setup, before any app screen is opened.
		assertEquals(200, post.getResponseCode());
	}

	/** A user with a complete profile sends the suggestion "Shade", and the staff reply to it. */
	private void suggestShadeWithReplies(String... replies) throws IOException {
		choose("en", SharedPrefranseCust.ElHaram);
		completeProfile();
		send(R.id.Recomendation, R.id.etTileSug, R.id.customEditText2, R.id.imvSubmitSugg, "Shade");
		// Every reply answers message id 1, so several replies stack up on the single suggestion
		// this helper sends.
		for (String reply : replies) {
			staffReply(QassedServer.SUGGESTION, 1, reply);
		}
	}

	/** Sends a suggestion or a report from the app. */
	private void send(int tile, int title, int text, int submit, String what) {
		// Each send starts from a fresh home screen, so two sends in a row each open their own
		// form.
		MainActivity home = start(MainActivity.class);
		home.findViewById(tile).performClick();
		Activity screen = next(home);
		((EditText) screen.findViewById(title)).setText(what);
		((EditText) screen.findViewById(text)).setText("About " + what);
		screen.findViewById(submit).performClick();
		// The alert dialog is the sign that the submit finished. Resetting it afterwards stops a
		// following send from seeing this dialog and returning early.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.reset();
	}

	private static ListView list(Activity messages) {
		ListView list = messages.findViewById(R.id.lvMyMessage);
		// Without populateItems the shadow list lays out no rows and getChildCount stays 0.
		// Calling list() inside waitFor therefore sees rows the adapter gained since the last
		// poll.
		shadowOf(list).populateItems();
		return list;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** A reply that the app stored earlier. */
	private void storeReply(String id) {
		// Writes a row straight into the local table, as if an earlier fetch had kept it.
		// MessageID and ReplyMessageID both take the given id, so a fetched reply with the same id
		// clashes with it.
		MyMessageModel stored = new MyMessageModel();
		stored.setMessageID(id);
		stored.setMessageType("1");
		stored.setParentMessageID("1");
		stored.setReplyMessageID(id);
		stored.setMessageTitel("Kept");
		new DAO(app, 1).insertMsgs(stored);
	}

	private MyMessageActivity openMessages() {
		MainActivity home = start(MainActivity.class);
		home.findViewById(R.id.imvMsgFooter).performClick();
		return (MyMessageActivity) next(home);
	}

	@Test
	public void repliesToSentMessagesAreFetchedConfirmedAndListed() throws IOException {
		choose("en", SharedPrefranseCust.ElHaram);
		completeProfile();
		send(R.id.Recomendation, R.id.etTileSug, R.id.customEditText2, R.id.imvSubmitSugg, "Shade");
		send(R.id.Reports, R.id.etTitlePro, R.id.etTextPro, R.id.imvSubmitPro, "Leak");
		staffReply(QassedServer.SUGGESTION, 1, "Shade");
		staffReply(QassedServer.REPORT, 1, "Leak");

		// Two sent messages with one reply each give two fetched rows, a toast reading "2"
		// followed by new_msgs, and two stored rows.
		MyMessageActivity messages = openMessages();
		waitFor(() -> list(messages).getChildCount() == 2);
		assertEquals("2" + messages.getString(R.string.new_msgs), ShadowToast.getTextOfLatestToast());
		assertEquals(2, new DAO(app, 1).fetchAllMSGs().size());

		// A second fetch brings nothing new and leaves the two rows, which shows the first fetch
		// was confirmed to the server.
		messages.findViewById(R.id.imvRefreshMsg).performClick();
		waitFor(() -> messages.getString(R.string.no_new_msgs).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, list(messages).getChildCount());
	}

	@Test
	public void detailsShowAReplyMarkItReadAndStepThroughTheList() throws IOException {
		suggestShadeWithReplies("Shade", "Shade again");
		MyMessageActivity messages = openMessages();
		waitFor(() -> list(messages).getChildCount() == 2);

		ListView list = list(messages);
		String firstTitle = text(list.getChildAt(0), R.id.tvMsgTitel);
		// Row 0 is opened, so previous starts disabled. With two rows, one press of next reaches
		// the end and disables next.
		list.performItemClick(list.getChildAt(0), 0, 0);
		MessageDetailsActivity details = (MessageDetailsActivity) next(messages);
		assertEquals(firstTitle, text(details.getWindow().getDecorView(), R.id.tvMSGTitle));
		assertEquals(details.getString(R.string.replay_suggestion), text(details.getWindow().getDecorView(), R.id.tvMsgTypeReplay));
		assertEquals(details.getString(R.string.about_masjid_haram), text(details.getWindow().getDecorView(), R.id.tvMsgMasjidReplay));
		assertFalse(details.findViewById(R.id.btnPreviousMsg).isEnabled());

		details.findViewById(R.id.btnNextMsg).performClick();
		assertFalse(details.findViewById(R.id.btnNextMsg).isEnabled());
		assertTrue(details.findViewById(R.id.btnPreviousMsg).isEnabled());
		details.findViewById(R.id.btnPreviousMsg).performClick();
		assertEquals(firstTitle, text(details.getWindow().getDecorView(), R.id.tvMSGTitle));

		// Both replies were shown, so both are stored with isRead "true". onResume rebuilds the
		// list, and the first row then shows its read mark.
		for (MyMessageModel read : new DAO(app, 1).fetchAllMSGs()) {
			assertEquals("true", read.getIsRead());
		}
		messages.onResume();
		assertEquals(View.VISIBLE, list(messages).getChildAt(0).findViewById(R.id.imvRead).getVisibility());
	}

	@Test
	public void nothingIsStoredWhenTheConfirmationFails() throws Exception {
		suggestShadeWithReplies("Shade");
		MyMessageActivity messages = openMessages();
		waitFor(() -> list(messages).getChildCount() == 1);

		// A second reply is waiting, and the refresh is pressed before the server is broken. The
		// fetch still reports "1" followed by new_msgs, then the confirmation fails with the
		// connection error toast.
		staffReply(QassedServer.SUGGESTION, 1, "Shade again");
		messages.findViewById(R.id.imvRefreshMsg).performClick();
		breakServer(true);
		waitFor(() -> ShadowToast.showedToast("1" + messages.getString(R.string.new_msgs))
				&& messages.getString(R.string.error_msg_server_connection).equals(ShadowToast.getTextOfLatestToast()));
		// Waits a further 500 ms of wall-clock time, so a late insert would show up in the count
		// below.
		long settled = System.currentTimeMillis() + 500;
		waitFor(() -> System.currentTimeMillis() > settled);
		assertEquals(1, new DAO(app, 1).fetchAllMSGs().size());
	}

	@Test
	public void aReplyThatCannotBeStoredDoesNotStopTheOthers() throws IOException {
		suggestShadeWithReplies("Shade", "Shade again");
		// With a stored row for id "1", one of the two fetched replies cannot be inserted. The
		// table holds 2 rows rather than 3, and the other reply still gets through.
		storeReply("1");

		MyMessageActivity messages = openMessages();
		waitFor(() -> list(messages).getChildCount() == 2);
		assertEquals(2, new DAO(app, 1).fetchAllMSGs().size());
	}

	@Test
	public void offlineTheStoredRepliesAreListedAndARefreshOnceOnlineFetches() {
		choose("en", SharedPrefranseCust.ElHaram);
		completeProfile();
		storeReply("5");
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Keeps the current network so it can be restored after the offline part.
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		// With no active network the screen shows the no-connection toast but still lists the row
		// stored earlier.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		MyMessageActivity messages = start(MyMessageActivity.class);
		assertEquals(app.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
		assertEquals("Kept", text(list(messages).getChildAt(0), R.id.tvMsgTitel));

		shadowOf(connectivity).setActiveNetworkInfo(online);
		messages.findViewById(R.id.imvRefreshMsg).performClick();
		waitFor(() -> messages.getString(R.string.no_new_msgs).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void theIdListLosesOnlyItsTrailingSeparator() {
		// Only one trailing ';' is removed. A string without one, or an empty one, comes back
		// unchanged.
		assertEquals("4;7;9", MyMessageActivity.removeLastSemicolon("4;7;9;"));
		assertEquals("4;7;9", MyMessageActivity.removeLastSemicolon("4;7;9"));
		assertEquals("", MyMessageActivity.removeLastSemicolon(""));
	}
}
