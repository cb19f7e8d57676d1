/*
 * Follows surveys from the list screen, through the question screen, to submission. The list is
 * fetched from QassedServer for the chosen mosque, stored through DAO and shown. A row opens its
 * questions, and answers are kept, so a survey resumes where it stopped. Submitting sends
 * question-and-choice pairs and writes a log entry. Other tests cover the Arabic and offline
 * paths, a failed submit, and DAO's own leaving out of submitted, expired and other mosques'
 * surveys.
 */
package com.ralsavan.Qassed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralsavan.Qassed.database.DAO;
import com.ralsavan.Qassed.model.MyLogModel;
import com.ralsavan.Qassed.model.SurveysModel;
import com.ralsavan.Qassed.utility.SharedPrefranseCust;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

public class SurveysTest extends AppTest {

	/**
	 * Completes the profile, taps the Questionnaires tile on a started home screen and returns the
	 * SurveysActivity it opened. Callers pick the language and mosque with choose before this.
	 */
	private SurveysActivity openList() {
		completeProfile();
		MainActivity home = start(MainActivity.class);
		home.findViewById(R.id.Questionnaires).performClick();
		return (SurveysActivity) next(home);
	}

	/**
	 * Builds the row views again on every call, so counts and texts reflect the adapter's current
	 * data after a refresh or onResume.
	 */
	private static ListView list(SurveysActivity surveys) {
		ListView list = surveys.findViewById(R.id.lvSurvays);
		shadowOf(list).populateItems();
		return list;
	}

	private static String rowText(SurveysActivity surveys, int row, int id) {
		return ((TextView) list(surveys).getChildAt(row).findViewById(id)).getText().toString();
	}

	/**
	 * Clicks through the ListView, so that the activity's item listener runs. It then waits for
	 * the body view to become visible, which marks the questions as loaded.
	 */
	private static SurveysQuestionActivity openRow(SurveysActivity surveys, int row) {
		ListView list = list(surveys);
		list.performItemClick(list.getChildAt(row), row, row);
		SurveysQuestionActivity questions = (SurveysQuestionActivity) next(surveys);
		waitFor(() -> questions.findViewById(R.id.body).getVisibility() == View.VISIBLE);
		return questions;
	}

	private static String shown(SurveysQuestionActivity questions, int id) {
		return ((TextView) questions.findViewById(id)).getText().toString();
	}

	/**
	 * Idles 300 ms of looper time after the tap. The assertions that follow expect the screen to
	 * have moved to the next question by then.
	 */
	private static void answer(SurveysQuestionActivity questions, int choice) {
		questions.findViewById(choice).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	@Test
	public void theListFetchesTheMosquesNewSurveysAndShowsThem() {
		choose("en", SharedPrefranseCust.ElHaram);
		SurveysActivity surveys = openList();
		waitFor(() -> list(surveys).getChildCount() == 2);
		// Two surveys arrive for mosque 1, and the toast puts their count, "2", in front of the
		// new_surveys text.
		assertEquals("2" + surveys.getString(R.string.new_surveys), ShadowToast.getTextOfLatestToast());
		assertEquals("Crowd management", rowText(surveys, 0, R.id.tvSurvTitel));
		assertEquals("Visitor services", rowText(surveys, 1, R.id.tvSurvTitel));
		assertEquals("3", rowText(surveys, 1, R.id.tvQuationCount));
		// The stored last schedule id is now 3, the highest fetched. The refresh below asks only
		// for ids above it, gets none and so shows no_new_surveys.
		assertEquals("3", new DAO(app, 1).getLastSchuduleID("1"));

		surveys.findViewById(R.id.imvRefreshSurveys).performClick();
		waitFor(() -> surveys.getString(R.string.no_new_surveys).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, list(surveys).getChildCount());
	}

	@Test
	public void answeringASurveyResumesCountsAndSubmitsIt() {
		choose("en", SharedPrefranseCust.ElHaram);
		SurveysActivity surveys = openList();
		waitFor(() -> list(surveys).getChildCount() == 2);
		// Row 1, Visitor services, has three questions.
		SurveysQuestionActivity questions = openRow(surveys, 1);
		assertEquals("Cleanliness", shown(questions, R.id.tvSuervyCatQuestion));
		assertEquals("How clean are the courtyards?", shown(questions, R.id.tvSuervyQuestion));
		assertEquals("1", shown(questions, R.id.tvcurrentQuestion));
		assertEquals("3", shown(questions, R.id.tvTotaleQ));

		answer(questions, R.id.rdTwo);
		assertEquals("2", shown(questions, R.id.tvcurrentQuestion));
		// Answering one question and then leaving keeps the progress: the row counter reads 1 / 3,
		// and reopening resumes at the second question.
		questions.finish();
		// Calling onResume directly reloads the list from stored state, as returning to the screen
		// would.
		surveys.onResume();
		assertEquals("1 / 3", rowText(surveys, 1, R.id.tvConter));

		questions = openRow(surveys, 1);
		assertEquals("How clean are the washrooms?", shown(questions, R.id.tvSuervyQuestion));
		// On a resumed, unanswered question, both submit and next stay disabled.
		assertFalse(questions.findViewById(R.id.submit_question_answers).isEnabled());
		assertFalse(questions.findViewById(R.id.btnNextSurveys).isEnabled());
		answer(questions, R.id.rdOne);
		// The answer moves on to the third question, which is in a new category.
		assertEquals("Services", shown(questions, R.id.tvSuervyCatQuestion));
		answer(questions, R.id.rdFour);
		// Submit enables only once the last question has been answered.
		assertTrue(questions.findViewById(R.id.submit_question_answers).isEnabled());
		questions.findViewById(R.id.btnPreviousSurveys).performClick();
		// Going back shows the earlier choice still checked.
		assertTrue(((RadioButton) questions.findViewById(R.id.rdOne)).isChecked());

		questions.findViewById(R.id.submit_question_answers).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog done = ShadowDialog.getLatestDialog();
		// Answers go as questionId,choice pairs joined by ";". Questions 11, 12 and 13 got 2, 1
		// and 4 from rdTwo, rdOne and rdFour. The server accepts them only because every question
		// has an answer from 1 to 4.
		assertEquals("11,2;12,1;13,4", server.surveyAnswers.get(0).get("AnsweredSurveyObject"));
		// Language id 2 matches English, just as the message tests send Lang 2 for "en".
		assertEquals("2", server.surveyAnswers.get(0).get("LanguageId"));
		MyLogModel log = new DAO(app, 1).fetchAllLogs().get(0);
		assertEquals(3, log.getLogType());
		assertEquals("Visitor services", log.getTitle());
		done.findViewById(R.id.btnSubmitSuccess).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(questions).getNextStartedActivity().getComponent().getClassName());

		surveys.onResume();
		// The submitted survey drops out of the list, and Crowd management is left alone.
		assertEquals(1, list(surveys).getChildCount());
		assertEquals("Crowd management", rowText(surveys, 0, R.id.tvSurvTitel));
		// Marking schedule 3 of mosque 1 as submitted as well leaves nothing to list, and the list
		// view is then GONE rather than shown empty.
		new DAO(app, 1).updataSubmitedSurvey("1", "3");
		surveys.onResume();
		assertEquals(View.GONE, surveys.findViewById(R.id.lvSurvays).getVisibility());
	}

	@Test
	public void questionsAreShownInArabicFromTheStoredCopy() {
		choose("ar", SharedPrefranseCust.ElNabawii);
		SurveysActivity surveys = openList();
		waitFor(() -> list(surveys).getChildCount() == 1);
		assertEquals("زيارة الروضة", rowText(surveys, 0, R.id.tvSurvTitel));
		// Opening once while online gets the survey's questions. The second open, with no network,
		// must show them from the copy stored on the device.
		openRow(surveys, 0).finish();

		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		SurveysQuestionActivity questions = openRow(surveys, 0);
		assertEquals("كيف تقيم تنظيم الحشود؟", shown(questions, R.id.tvSuervyQuestion));
		assertEquals("ممتاز", ((RadioButton) questions.findViewById(R.id.rdOne)).getText().toString());
	}

	@Test
	public void offlineTheStoredSurveysAreListed() {
		choose("en", SharedPrefranseCust.ElHaram);
		SurveysActivity surveys = openList();
		waitFor(() -> list(surveys).getChildCount() == 2);
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		SurveysActivity offline = start(SurveysActivity.class);
		// Offline, the screen warns with no_internet_connection but still lists the two stored
		// surveys.
		assertEquals(app.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
		assertEquals(2, list(offline).getChildCount());
	}

	@Test
	public void theListLeavesOutSubmittedAndExpiredSurveysAndTheOtherMosques() {
		DAO dao = new DAO(app, 1);
		// A fresh store has no schedules for mosque 1, so the last id is "0".
		assertEquals("0", dao.getLastSchuduleID("1"));
		dao.insertSurveys(survey("4", "1"));
		dao.insertSurveys(survey("5", "1"));
		dao.insertSurveys(survey("6", "2"));
		// Schedule 4 is marked submitted, so it must be left out.
		dao.updataSubmitedSurvey("1", "4");
		SurveysModel expired = survey("2", "1");
		// Dates are month/day/year. 12/31/2020 has passed, so schedule 2 counts as expired, while
		// 01/15/2099 keeps schedule 3.
		expired.setExpirationDate("12/31/2020");
		dao.insertSurveys(expired);
		SurveysModel longer = survey("3", "1");
		longer.setExpirationDate("01/15/2099");
		dao.insertSurveys(longer);
		// Filtered to mosque 1: submitted 4, expired 2 and schedule 6 of mosque 2 drop out, which
		// leaves 3 and 5.
		List<SurveysModel> shown = dao.fetchAllRowsWithMasjidLAngFilter("Surveys", "1");
		assertEquals(2, shown.size());
		assertEquals("3", shown.get(0).getScheduleId());
		assertEquals("5", shown.get(1).getScheduleId());
		// 5 is the highest schedule id stored for mosque 1; 6 does not count because it belongs to
		// mosque 2.
		assertEquals("5", dao.getLastSchuduleID("1"));
	}

	@Test
	public void submitWaitsForTheLastAnswerAndAFailedOneShowsTheErrorAndChangesNothing() throws Exception {
		choose("en", SharedPrefranseCust.ElHaram);
		SurveysActivity surveys = openList();
		waitFor(() -> list(surveys).getChildCount() == 2);
		SurveysQuestionActivity questions = openRow(surveys, 0);
		answer(questions, R.id.rdOne);
		// Row 0 has two questions, so one answer leaves submit disabled.
		assertFalse(questions.findViewById(R.id.submit_question_answers).isEnabled());
		answer(questions, R.id.rdTwo);
		// After breakServer(true) the submit must fail with the error_submit toast. The server
		// stores no answers, no log is written and both surveys stay listed.
		breakServer(true);
		questions.findViewById(R.id.submit_question_answers).performClick();
		waitFor(() -> questions.getString(R.string.error_submit).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(server.surveyAnswers.isEmpty());
		assertTrue(new DAO(app, 1).fetchAllLogs().isEmpty());
		surveys.onResume();
		assertEquals(2, list(surveys).getChildCount());
	}

	/**
	 * Defaults are an expiry of 12/31/2030 in month/day/year and two questions; tests override the
	 * date to check expiry.
	 */
	private static SurveysModel survey(String schedule, String masjid) {
		SurveysModel survey = new SurveysModel();
		survey.setScheduleId(schedule);
		survey.setMasjidID(masjid);
		survey.setExpirationDate("12/31/2030");
		survey.setTotalQuestions("2");
		return survey;
	}
}
