/*
 * Maps a menu position to an action for the given context: opening a screen, switching the stored
 * masjid, toggling the app language, or showing a message. Survey, suggestion, report and message
 * screens open only when the stored data_is_fill value is "1"; otherwise a DialogMenu asks the
 * user to complete the profile first. Each branch that starts an activity casts from to Activity
 * for the transition, so from must be an Activity.
 */
package com.ralsavan.Qassed.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.ralsavan.Qassed.AboutQassedActivity;
import com.ralsavan.Qassed.FAQActivity;
import com.ralsavan.Qassed.MainActivity;
import com.ralsavan.Qassed.MyLogActivity;
import com.ralsavan.Qassed.MyMessageActivity;
import com.ralsavan.Qassed.ProfileActivity;
import com.ralsavan.Qassed.R;
import com.ralsavan.Qassed.ReportActivty;
import com.ralsavan.Qassed.SuggestionActivity;
import com.ralsavan.Qassed.SurveysActivity;

public class NavigationMenu {
	/**
	 * sh is assigned only in cases 5, 6 and 7, while myProfile is rebuilt on each navagation call.
	 */
	SharedPrefranseCust sh;
	MyProfileDataSP myProfile;

	public void navagation(Context from, int postion){
		myProfile = new MyProfileDataSP(from);
		// Positions 4 and 12 have no case and fall to default, which does nothing; case 8 only
		// shows a toast.
		switch (postion) {
		case 0:
			// Each screen case is skipped when from is already that screen, so tapping the current
			// item does nothing.
			if (!(from instanceof MainActivity)) {
				Intent iToHome = new Intent(from, MainActivity.class);
				// NEW_TASK together with CLEAR_TASK empties the task first, so MainActivity
				// becomes the only activity in it.
				iToHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				from.startActivity(iToHome);
				((Activity) from).overridePendingTransition(R.anim.fade_in,
						R.anim.fade_out);
			}
			break;
		case 1:
			if (!(from instanceof SurveysActivity)) {

				// A missing key reads "-1", so a profile that was never filled gets the dialog
				// instead of the screen.
				if (myProfile.getProfile(
						MyProfileDataSP.KEY_DATA_IS_FILL).equals("1")) {
					Intent iToSurveys = new Intent(from, SurveysActivity.class);
					from.startActivity(iToSurveys);
					((Activity) from).overridePendingTransition(
							R.anim.fade_in, R.anim.fade_out);
				}else{
					// The dialog shows itself in its constructor.
					new DialogMenu(
							from, from.getResources().getString(R.string.survy_fill_first));
				}
			}
			break;
		case 2:
			if (!(from instanceof SuggestionActivity)) {

				if (myProfile.getProfile(
						MyProfileDataSP.KEY_DATA_IS_FILL).equals("1")) {
					Intent iToSuggestions = new Intent(from,
							SuggestionActivity.class);

					from.startActivity(iToSuggestions);
					((Activity) from).overridePendingTransition(R.anim.fade_in,
							R.anim.fade_out);
				} else {

					new DialogMenu(
							from, from.getResources().getString(R.string.suggestion_fill_first));
				}
			}
			break;
		case 3:
			if (!(from instanceof ReportActivty)) {

				if (myProfile.getProfile(
						MyProfileDataSP.KEY_DATA_IS_FILL).equals("1")) {

					Intent iToReport = new Intent(from, ReportActivty.class);
					from.startActivity(iToReport);
					((Activity) from).overridePendingTransition(R.anim.fade_in,
							R.anim.fade_out);
				} else {
					new DialogMenu(
							from, from.getResources().getString(R.string.proclamation_fill_first));
				}
			}
			break;

		// Stores ElHaram as the selected masjid and restarts home only when it differs from the
		// current one; choosing the current masjid changes nothing.
		case 5:
			sh = new SharedPrefranseCust(from);
			if (!sh.getMY_MASGED().equals(
					SharedPrefranseCust.ElHaram)) {

				sh.setMY_MASGED(SharedPrefranseCust.ElHaram);

				Intent iToHome = new Intent(from, MainActivity.class);
				iToHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				from.startActivity(iToHome);
				((Activity) from).overridePendingTransition(R.anim.fade_in,
						R.anim.fade_out);
			}
			break;

		// Same as case 5, with ElNabawii as the target masjid.
		case 6:
			sh = new SharedPrefranseCust(from);
			if (!sh.getMY_MASGED().equals(
					SharedPrefranseCust.ElNabawii)) {

				sh.setMY_MASGED(SharedPrefranseCust.ElNabawii);

				Intent iToHome = new Intent(from, MainActivity.class);
				iToHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				from.startActivity(iToHome);
				((Activity) from).overridePendingTransition(R.anim.fade_in,
						R.anim.fade_out);
			}
			break;

		case 7:
			sh = new SharedPrefranseCust(from);
			// Toggles between ar and en, updating both the locale and the stored language; any
			// other stored value matches neither branch, yet home still restarts below.
			if (sh.getMY_LANGUAGE().equals("ar")) {
				sh.setLocale("en");
				sh.setMY_LANGUAGE("en");
			} else if (sh.getMY_LANGUAGE().equals("en")) {
				sh.setLocale("ar");
				sh.setMY_LANGUAGE("ar");
			}

			// Home restarts in a cleared task, so the screens that were open are discarded and
			// home is created again after the language change.
			Intent iToHome = new Intent(from, MainActivity.class);
			iToHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			from.startActivity(iToHome);
			((Activity) from).overridePendingTransition(R.anim.fade_in,
					R.anim.fade_out);
			break;
			
		case 8:
			 Toast.makeText(from, "alo", Toast.LENGTH_SHORT).show();
			 break;
			 
		case 9:
			if (!(from instanceof MyMessageActivity)) {
				if (myProfile.getProfile(MyProfileDataSP.KEY_DATA_IS_FILL).equals(
								"1")) {
					Intent iToMyMessages = new Intent(from,
							MyMessageActivity.class);
					from.startActivity(iToMyMessages);
					((Activity) from).overridePendingTransition(R.anim.fade_in,
							R.anim.fade_out);

				} else {
					new DialogMenu(
							from, from.getResources().getString(R.string.msg_fil_first));
				}
			}
			break;
			
		// The profile, log, FAQ and about screens (positions 10, 11, 13 and 14) open without the
		// data_is_fill check.
		case 10:
			if (!(from instanceof ProfileActivity)) {
			Intent iToMyProfile = new Intent(from, ProfileActivity.class);
			from.startActivity(iToMyProfile);
			((Activity) from).overridePendingTransition(R.anim.fade_in,
					R.anim.fade_out);
			}
			break;
		case 11:
			if (!(from instanceof MyLogActivity)) {
				Intent iToMyLog = new Intent(from, MyLogActivity.class);
				from.startActivity(iToMyLog);
				((Activity) from).overridePendingTransition(R.anim.fade_in,
						R.anim.fade_out);
			}
			break;
		case 13:
			if (!(from instanceof FAQActivity)) {
			Intent iToFAQ = new Intent(from, FAQActivity.class);
			from.startActivity(iToFAQ);
			((Activity) from).overridePendingTransition(R.anim.fade_in,
					R.anim.fade_out);
			}
			break;
			
		case 14:
			if (!(from instanceof AboutQassedActivity)) {
			Intent iToAboutQassed = new Intent(from, AboutQassedActivity.class);
			from.startActivity(iToAboutQassed);
			((Activity) from).overridePendingTransition(R.anim.fade_in,
					R.anim.fade_out);
			}
			break;
		default:
			break;
		}
	}

	
}
