/*
 * Runs the app's home screen. onCreate wires up the Facebook UiLifecycleHelper and then
 * initializeUI, which finds the views, builds the side drawer, the complete-profile dialog and the
 * share popup, and registers this activity as the click listener for the footer, the feature tiles
 * and the share rows. One onClick method routes each tap by comparing view identity. The feature
 * screens open only when the stored profile value "data_is_fill" is "1"; otherwise the dialog
 * explains what is missing. The language and mosque choices are kept in SharedPrefranseCust and
 * read again on each tap, while the store links are read once from MyProfileDataSP.
 */
package com.ralsavan.Qassed;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ShareCompat;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.ralsavan.Qassed.adapter.MenuAdapter;
import com.ralsavan.Qassed.custumcontrols.CustomButton;
import com.ralsavan.Qassed.custumcontrols.CustomText;
import com.ralsavan.Qassed.utility.MyProfileDataSP;
import com.ralsavan.Qassed.utility.NavigationMenu;
import com.ralsavan.Qassed.utility.SharedPrefranseCust;
import com.ralsavan.Qassed.utility.SideMenuData;
import com.navdrawer.SimpleSideDrawer;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MainActivity extends Activity implements OnClickListener {
	SideMenuData menuData;
	private SimpleSideDrawer slide_menu;
	NavigationMenu nav = new NavigationMenu();
	ListView menuList;
	private ImageView btnMenu;
	private LinearLayout Questionnaires, Reports, Recomendation, body;
	boolean doubleBackToExitPressedOnce = false;
	String TAG = "Qassed";
	ImageView imvHomeFragment, imvChangeMasged, imvcurentMasged, imvProfileFooter, imvMsgFooter, imvShareFooter,
			imvAboutfooter;
	private RelativeLayout rlToHome, rlfaceshare, rlTwitterShare, rlInstgramShare, rlEmailshare, rlSMSshare;
	Dialog dialogCompleteProfile;
	CustomButton btnGoToProfile, btnCancelCompleteProfile;
	CustomText tvCompleteMessage;
	/**
	 * Both preference helpers are built with this activity during construction, before onCreate
	 * runs, so they exist for every method below.
	 */
	MyProfileDataSP myProfile = new MyProfileDataSP(this);
	SharedPrefranseCust sh = new SharedPrefranseCust(this);
	private PopupWindow sharePopupWindow;
	private LayoutInflater sharePopupInflater;
	private View sharePopupView;
	private UiLifecycleHelper uiHelper;
	/**
	 * Filled at the end of initializeUI and read by every share handler. A stored value of "-1"
	 * becomes an empty string.
	 */
	String androidLink, iosLink;
	String type = "image/*";
	private View view1;
	String mediaPath = "file:///android_asset/bg1.png";
	String captionText = "<< media caption >>";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// statusCallback is a field initializer, so it is already set here. Every lifecycle
		// override below forwards to uiHelper, so it has to exist before setContentView or any
		// later callback.
		uiHelper = new UiLifecycleHelper(this, statusCallback);
		uiHelper.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		initializeUI();
	}

	/**
	 * Runs once from onCreate. The dialog's views come from the dialog's own layout, not the
	 * activity's, so they are looked up through dialogCompleteProfile.
	 */
	private void initializeUI() {
		dialogCompleteProfile = new Dialog(this);
		dialogCompleteProfile.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogCompleteProfile.setContentView(R.layout.pop_up_complete_porfile);
		tvCompleteMessage = (CustomText) dialogCompleteProfile.findViewById(R.id.tvCompleteMessage);
		btnGoToProfile = (CustomButton) dialogCompleteProfile.findViewById(R.id.btnGoToProfile);
		btnCancelCompleteProfile = (CustomButton) dialogCompleteProfile.findViewById(R.id.btnCancelCompleteProfile);

		imvAboutfooter = (ImageView) findViewById(R.id.imvAboutfooter);
		imvShareFooter = (ImageView) findViewById(R.id.imvShareFooter);
		imvMsgFooter = (ImageView) findViewById(R.id.imvMsgFooter);
		imvProfileFooter = (ImageView) findViewById(R.id.imvProfileFooter);
		imvcurentMasged = (ImageView) findViewById(R.id.imvcurentMasged);
		imvChangeMasged = (ImageView) findViewById(R.id.imvChangeMasged);
		body = (LinearLayout) findViewById(R.id.body);

		Questionnaires = (LinearLayout) findViewById(R.id.Questionnaires);
		Reports = (LinearLayout) findViewById(R.id.Reports);
		Recomendation = (LinearLayout) findViewById(R.id.Recomendation);

		btnMenu = (ImageView) findViewById(R.id.btnMenu);
		// Must come after body and both mosque image views are found, because it writes to all
		// three.
		setmasgedUIFirstTime();

		slide_menu = new SimpleSideDrawer(this);
		// Arabic puts the side menu on the right and English on the left. With any other language
		// value no behind view is set, and btnMenu and closeSideMenu do nothing.
		if (sh.getMY_LANGUAGE().equals("ar")) {
			slide_menu.setRightBehindContentView(R.layout.side_menu);
		} else if (sh.getMY_LANGUAGE().equals("en")) {
			slide_menu.setLeftBehindContentView(R.layout.side_menu);
		}

		rlToHome = (RelativeLayout) findViewById(R.id.rlToHome);
		menuList = (ListView) findViewById(R.id.menuList);
		imvHomeFragment = (ImageView) findViewById(R.id.imvHomeFragment);

		menuData = new SideMenuData(this);
		MenuAdapter menuAdapter = new MenuAdapter(this, menuData.menuData);
		menuList.setAdapter(menuAdapter);

		// Builds the share popup and its row fields. onClick and onBackPressed use
		// sharePopupWindow, so this must run before any click or back press can arrive.
		SharePoPuP();

		menuList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list position goes straight to NavigationMenu, so the order of SideMenuData
				// entries decides where each row leads. The home icon below reuses index 0.
				nav.navagation(MainActivity.this, position);
				closeSideMenu();
			}
		});

		btnMenu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (sh.getMY_LANGUAGE().equals("ar")) {
					slide_menu.toggleRightDrawer();
				} else if (sh.getMY_LANGUAGE().equals("en")) {
					slide_menu.toggleLeftDrawer();
				}
			}
		});

		imvHomeFragment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				nav.navagation(MainActivity.this, 0);
				closeSideMenu();
			}
		});

		btnGoToProfile.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogCompleteProfile.dismiss();
				Intent iToProfile = new Intent(MainActivity.this, ProfileActivity.class);
				startActivity(iToProfile);
			}
		});
		btnCancelCompleteProfile.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogCompleteProfile.dismiss();
			}
		});

		imvAboutfooter.setOnClickListener(this);
		imvShareFooter.setOnClickListener(this);
		imvMsgFooter.setOnClickListener(this);
		imvProfileFooter.setOnClickListener(this);
		imvcurentMasged.setOnClickListener(this);
		imvChangeMasged.setOnClickListener(this);
		Questionnaires.setOnClickListener(this);
		Reports.setOnClickListener(this);
		Recomendation.setOnClickListener(this);
		rlToHome.setOnClickListener(this);

		GetKeyHash();
		// A getProfile result of "-1" means no link is stored. For example, "-1" yields
		// androidLink = "", and any other string is used as it is.
		if (myProfile.getProfile("androidlink").equals("-1")) {
			androidLink = "";
		} else {
			androidLink = myProfile.getProfile("androidlink");
		}

		if (myProfile.getProfile("iphonelink").equals("-1")) {
			iosLink = "";
		} else {
			iosLink = myProfile.getProfile("iphonelink");
		}

	}

	/**
	 * Closes whichever side initializeUI attached, using the same language test. It has no effect
	 * for languages other than "ar" and "en".
	 */
	private void closeSideMenu() {
		if (sh.getMY_LANGUAGE().equals("ar")) {
			slide_menu.closeRightSide();
		} else if (sh.getMY_LANGUAGE().equals("en")) {
			slide_menu.closeLeftSide();
		}
	}

	/**
	 * Shows the stored mosque: the current icon, the icon offering the other mosque, and the
	 * matching background. It writes the same value back. If the stored value matches neither
	 * constant, the layout's default images stay.
	 */
	private void setmasgedUIFirstTime() {
		if (sh.getMY_MASGED().equals(SharedPrefranseCust.ElHaram)) {
			imvcurentMasged.setImageResource(R.drawable.current_masged_elharam_selector);
			imvChangeMasged.setImageResource(R.drawable.elnabawi_home_selector);
			body.setBackgroundResource(R.drawable.main_bg_alhram);
			sh.setMY_MASGED(SharedPrefranseCust.ElHaram);
		} else if (sh.getMY_MASGED().equals(SharedPrefranseCust.ElNabawii)) {
			imvcurentMasged.setImageResource(R.drawable.current_masged_elnabawi_selector);
			imvChangeMasged.setImageResource(R.drawable.elharam_home_selector);
			body.setBackgroundResource(R.drawable.main_bg_alnabawi);
			sh.setMY_MASGED(SharedPrefranseCust.ElNabawii);
		}
	}

	@Override
	public void onClick(View view) {
		// Every branch compares by reference to a field, so a view is handled here only if its
		// field was assigned before the click arrives.
		if (view == imvAboutfooter) {
			Intent iToAboutQassed = new Intent(MainActivity.this, AboutQassedActivity.class);
			startActivity(iToAboutQassed);
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
		} else if (view == imvShareFooter) {
			sharePopupWindow.showAtLocation(imvAboutfooter, Gravity.CENTER, 0, 0);
		} else if (view == imvMsgFooter) {
			// The gate repeats for messages, surveys, reports and suggestions. Only the exact
			// string "1" passes, and any other value shows the dialog with a message chosen for
			// that feature.
			if (myProfile.getProfile("data_is_fill").equals("1")) {
				Intent iToMyMessages = new Intent(MainActivity.this, MyMessageActivity.class);
				startActivity(iToMyMessages);
				overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			} else {
				tvCompleteMessage.setText(getResources().getString(R.string.msg_fil_first));
				dialogCompleteProfile.show();
			}
		} else if (view == imvProfileFooter) {
			Intent iToProfile = new Intent(MainActivity.this, ProfileActivity.class);
			startActivity(iToProfile);
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
		} else if (view == Questionnaires) {
			if (myProfile.getProfile("data_is_fill").equals("1")) {
				Intent iToSurveys = new Intent(MainActivity.this, SurveysActivity.class);
				startActivity(iToSurveys);
			} else {
				tvCompleteMessage.setText(getResources().getString(R.string.survy_fill_first));
				dialogCompleteProfile.show();
			}
		} else if (view == Reports) {
			if (myProfile.getProfile("data_is_fill").equals("1")) {
				Intent iToReport = new Intent(MainActivity.this, ReportActivty.class);
				startActivity(iToReport);
			} else {
				tvCompleteMessage.setText(getResources().getString(R.string.proclamation_fill_first));
				dialogCompleteProfile.show();
			}
		} else if (view == Recomendation) {
			if (myProfile.getProfile("data_is_fill").equals("1")) {
				Intent iToSuggesion = new Intent(MainActivity.this, SuggestionActivity.class);
				startActivity(iToSuggesion);
			} else {
				tvCompleteMessage.setText(getResources().getString(R.string.suggestion_fill_first));
				dialogCompleteProfile.show();
			}
		} else if (view == imvcurentMasged) {
			// tapping the current mosque does nothing
		} else if (view == imvChangeMasged) {
			// Swaps the two mosques. With ElHaram stored, one tap shows the Nabawi icon and
			// background and stores ElNabawii. The next tap restores ElHaram.
			if (sh.getMY_MASGED().equals(SharedPrefranseCust.ElHaram)) {
				imvcurentMasged.setImageResource(R.drawable.current_masged_elnabawi_selector);
				imvChangeMasged.setImageResource(R.drawable.elharam_home_selector);
				body.setBackgroundResource(R.drawable.main_bg_alnabawi);
				sh.setMY_MASGED(SharedPrefranseCust.ElNabawii);
			} else if (sh.getMY_MASGED().equals(SharedPrefranseCust.ElNabawii)) {
				imvcurentMasged.setImageResource(R.drawable.current_masged_elharam_selector);
				imvChangeMasged.setImageResource(R.drawable.elnabawi_home_selector);
				body.setBackgroundResource(R.drawable.main_bg_alhram);
				sh.setMY_MASGED(SharedPrefranseCust.ElHaram);
			}
		} else if (view == rlToHome) {
			closeSideMenu();
		} else if (view == rlfaceshare) {
			// If the Facebook app package is installed, a share dialog is built for androidLink.
			// Otherwise its store page opens. The popup is dismissed in both cases.
			if (appInstalledOrNot("com.facebook.katana")) {
				FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(MainActivity.this)
						.setLink(androidLink)
						.setCaption(getResources().getString(R.string.share_twitteri))
						.setDescription(getResources().getString(R.string.share_twitteri))
						.build();
				// present() hands back a pending call that uiHelper tracks, so the result that
				// later reaches onActivityResult is matched to this dialog.
				uiHelper.trackPendingDialogCall(shareDialog.present());
			} else {
				Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
				myWebLink.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.facebook.katana"));
				startActivity(myWebLink);
			}
			sharePopupWindow.dismiss();
		} else if (view == rlTwitterShare) {
			if (appInstalledOrNot("com.twitter.android")) {
				// setPackage limits the share to that one app, and the message text is the share
				// string, a space, then androidLink.
				Intent shareIntent = ShareCompat.IntentBuilder.from(MainActivity.this).setType("text/plain")
						.setText(getResources().getString(R.string.share_twitteri) + " " + androidLink).getIntent()
						.setPackage("com.twitter.android");
				shareIntent.putExtra(Intent.EXTRA_STREAM,
						Uri.parse("android.resource://com.ralsavan.Qassed/" + R.drawable.imageshare));
				startActivity(shareIntent);
			} else {
				Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
				myWebLink.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.twitter.android"));
				startActivity(myWebLink);
			}
			sharePopupWindow.dismiss();
		} else if (view == rlInstgramShare) {
			instgramShare();
			sharePopupWindow.dismiss();
		} else if (view == rlEmailshare) {
			shareEmail();
			sharePopupWindow.dismiss();
		} else if (view == rlSMSshare) {
			sendSMS();
			sharePopupWindow.dismiss();
		} else if (view == view1) {
			// view1 is part of the popup layout, and tapping it closes the popup without sharing.
			sharePopupWindow.dismiss();
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes the drawer first, then the share popup, and only when neither is open does
		// the activity handle it as usual.
		if (!slide_menu.isClosed()) {
			closeSideMenu();

		} else if (sharePopupWindow.isShowing()) {
			sharePopupWindow.dismiss();

		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Inflates the full-screen share layout once and keeps it. Each row, and view1, routes to this
	 * activity's onClick, which dismisses the popup after acting.
	 */
	private void SharePoPuP() {
		sharePopupInflater = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
		sharePopupView = sharePopupInflater.inflate(R.layout.pop_up_share, null);
		sharePopupWindow = new PopupWindow(sharePopupView, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		sharePopupWindow.setAnimationStyle(R.style.PopupWindowAnimation);

		rlfaceshare = (RelativeLayout) sharePopupView.findViewById(R.id.rlfaceshare);
		rlTwitterShare = (RelativeLayout) sharePopupView.findViewById(R.id.rlTwitterShare);
		rlInstgramShare = (RelativeLayout) sharePopupView.findViewById(R.id.rlInstgramShare);
		rlEmailshare = (RelativeLayout) sharePopupView.findViewById(R.id.rlEmailshare);
		rlSMSshare = (RelativeLayout) sharePopupView.findViewById(R.id.rlSMSshare);
		view1 = sharePopupView.findViewById(R.id.view1);
		rlfaceshare.setOnClickListener(this);
		rlTwitterShare.setOnClickListener(this);
		rlInstgramShare.setOnClickListener(this);
		rlEmailshare.setOnClickListener(this);
		rlSMSshare.setOnClickListener(this);
		view1.setOnClickListener(this);

	}

	/**
	 * Logs the Base64 SHA-1 of each signing certificate, the key hash form Facebook checks. A
	 * 20-byte digest gives 28 characters. Base64.DEFAULT also appends a newline.
	 */
	private void GetKeyHash() {

		try {
			// The package name is fixed here, so this reads this app's own signing certificates.
			PackageInfo info = getPackageManager().getPackageInfo("com.ralsavan.Qassed", PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				// "SHA" selects SHA-1. A new digest is made for each certificate, so the hashes do
				// not mix.
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.e("hash key", new String(Base64.encode(md.digest(), Base64.DEFAULT)));
			}
		} catch (PackageManager.NameNotFoundException e1) {
			Log.e("name not found", e1.toString());
		} catch (NoSuchAlgorithmException e) {
			Log.e("no such an algorithm", e.toString());
		} catch (Exception e) {
			Log.e("exception", e.toString());
		}

	}

	/**
	 * Receives Facebook session changes through uiHelper and passes open or closed to
	 * buttonsEnabled. Other states are ignored.
	 */
	private Session.StatusCallback statusCallback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			if (state.isOpened()) {
				buttonsEnabled(true);
				Log.d("FacebookSampleActivity", "Facebook session opened");
			} else if (state.isClosed()) {
				buttonsEnabled(false);
				Log.d("FacebookSampleActivity", "Facebook session closed");
			}
		}
	};

	public void buttonsEnabled(boolean isEnabled) {
	}

	/**
	 * Returns true only when an active session exists and its granted permissions include
	 * "publish_actions". With no session it returns false.
	 */
	public boolean checkPermissions() {
		Session s = Session.getActiveSession();
		if (s != null) {
			return s.getPermissions().contains("publish_actions");
		} else
			return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		uiHelper.onResume();
		// Reads the active session's current state on each resume rather than waiting for a
		// callback.
		buttonsEnabled(Session.getActiveSession().isOpened());
	}

	@Override
	public void onPause() {
		super.onPause();
		uiHelper.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		uiHelper.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		uiHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onSaveInstanceState(Bundle savedState) {
		super.onSaveInstanceState(savedState);
		uiHelper.onSaveInstanceState(savedState);
	}

	/**
	 * Treats NameNotFoundException as not installed. GET_ACTIVITIES only sets what the lookup
	 * returns, and the result is not used beyond success or failure.
	 */
	private boolean appInstalledOrNot(String uri) {
		PackageManager pm = getPackageManager();
		boolean app_installed = false;
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	private void instgramShare() {
		// Sends the bundled share image together with text listing both store links, each on its
		// own line. An empty link leaves a blank line. Without the app, its store page opens
		// instead.
		if (appInstalledOrNot("com.instagram.android")) {
			Uri file = Uri.parse("android.resource://com.ralsavan.Qassed/" + R.drawable.imageshare);
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/*");
			shareIntent.putExtra(Intent.EXTRA_STREAM, file);
			shareIntent.putExtra(
					Intent.EXTRA_TEXT,
					getResources().getString(R.string.share_twitteri) + "\n " + androidLink + " \n"
							+ getResources().getString(R.string.app_store) + " \n" + iosLink);
			shareIntent.setPackage("com.instagram.android");
			startActivity(shareIntent);
		} else {
			Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
			myWebLink.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.instagram.android"));
			startActivity(myWebLink);
		}
	}

	private void shareEmail() {

		// Ignores the source it is given and always returns imagesharemail, sized to its intrinsic
		// bounds, so the img tag in the HTML body shows that drawable.
		Html.ImageGetter imgGetter = new Html.ImageGetter() {

			@Override
			public Drawable getDrawable(String source) {
				// It stays null if loading fails, and Html.fromHtml then gets no image for that
				// tag.
				Drawable drawable = null;
				try {
					drawable = getResources().getDrawable(R.drawable.imagesharemail);
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				} catch (Exception e) {
					e.printStackTrace();
					Log.d("Exception thrown", e.getMessage());
				}
				return drawable;
			}
		};

		Intent i = new Intent(android.content.Intent.ACTION_SEND);
		i.setType("image/png");
		i.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "" });
		i.putExtra(Intent.EXTRA_SUBJECT, "تطبيق قاصد الحرمين");

		i.putExtra(
				Intent.EXTRA_TEXT,
				Html.fromHtml(
						"تفاعل مع هيئة الحرمين باقتراحاتك وبلاغاتك<br> أجب على استبيانات تخص المسجد الحرام والمسجد النبوي<br> حمل تطبيق قاصد الحرمين من <a href="
								+ androidLink
								+ ">متجر جوجل</a> و<a href="
								+ iosLink
								+ ">متجر أبل</a><br><br><img src='http://url/to/the/image.jpg'>", imgGetter, null));
		i.putExtra(Intent.EXTRA_STREAM, Uri.parse("android.resource://com.ralsavan.Qassed/" + R.drawable.imagesharemail));
		i.setType("image/*");
		// With the package fixed, the chooser lists only that mail app's targets. If none can
		// handle the intent, the catch below shows a toast.
		i.setPackage("com.google.android.gm");
		try {
			startActivity(Intent.createChooser(i, "Send mail..."));
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(MainActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
		}

	}

	private void sendSMS() {
		Intent smsIntent = new Intent(Intent.ACTION_VIEW);
		smsIntent.setType("vnd.android-dir/mms-sms");
		// The body is the share string, androidLink, the app-store string and iosLink, separated
		// by single spaces.
		smsIntent.putExtra(
				"sms_body",
				getResources().getString(R.string.share_twitteri) + " " + androidLink + " "
						+ getResources().getString(R.string.app_store) + " " + iosLink);
		try {
			// A missing messaging app ends in a toast instead of an exception.
			startActivity(smsIntent);
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(MainActivity.this, "There are no SMS clients installed.", Toast.LENGTH_SHORT).show();
		}

	}
}
