/*
 * Lists frequently asked questions for the selected mosque, keeping the JSON in a local file and
 * refreshing it only when needed. conn picks the path: offline it fills the list from the file;
 * with a stored "json" value of "-1" it seeds the file and downloads; otherwise getData sends a
 * HEAD request and calls updateJSON only when the server's Last-Modified is newer than the stored
 * stamp. Each path ends in setDataInAdapter, which re-reads the file. Most state is static so
 * GcmMessageHandler can call conn while isActive is true.
 */
package com.ralsavan.Qassed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ralsavan.Qassed.adapter.FAQAdapter;
import com.ralsavan.Qassed.adapter.MenuAdapter;
import com.ralsavan.Qassed.custumcontrols.CustomText;
import com.ralsavan.Qassed.model.FAQModel;
import com.ralsavan.Qassed.utility.ConnectionDetector;
import com.ralsavan.Qassed.utility.MyProfileDataSP;
import com.ralsavan.Qassed.utility.NavigationMenu;
import com.ralsavan.Qassed.utility.ParseJson;
import com.ralsavan.Qassed.utility.SharedPrefranseCust;
import com.ralsavan.Qassed.utility.SideMenuData;
import com.ralsavan.Qassed.utility.URLQ;
import com.ralsavan.Qassed.utility.Util;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.navdrawer.SimpleSideDrawer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.http.Header;

public class FAQActivity extends Activity implements View.OnClickListener {

	/**
	 * True from onResume to onPause; GcmMessageHandler reads it to decide whether to reload this
	 * screen and where a notification tap leads.
	 */
	private static boolean isActive = false;
	ImageView imvHeaderSmallIconFAQ, imvRefreshFAQ, btnMenuFAQ, imvQassedFAQ;
	static ListView lvFAQ;
	static boolean isConnect, success;
	static ProgressBar probarFaqs;
	CustomText tv_No_faqs, tvCurentMasjid;
	static FAQAdapter faqAdapter;
	static Context contextActivity;
	private SimpleSideDrawer slide_menu;
	static SharedPrefranseCust sh;
	ListView menuList;
	static ConnectionDetector cd;
	static MyProfileDataSP pro;
	/**
	 * One shared client serves both the HEAD check and the full download.
	 */
	static AsyncHttpClient client = new AsyncHttpClient();
	static String TAG = "QassedFaqs";
	/**
	 * Replaced on every setDataInAdapter call with whatever the local file parses to.
	 */
	public static FAQModel data = new FAQModel();
	static Date lastupdate;
	static Date curentDate;
	SideMenuData menuData;
	NavigationMenu nav = new NavigationMenu();
	private RelativeLayout rlToHome;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_faq);
		setActive(true);

		getData();
		initializeUI();
	}

	private void initializeUI() {
		// Assigned on each creation, so the static callbacks and conn work against the most
		// recently created instance.
		contextActivity = this;
		sh = new SharedPrefranseCust(this);
		cd = new ConnectionDetector(this);
		pro = new MyProfileDataSP(this);
		slide_menu = new SimpleSideDrawer(this);
		imvHeaderSmallIconFAQ = (ImageView) findViewById(R.id.imvHeaderSmallIconFAQ);
		imvRefreshFAQ = (ImageView) findViewById(R.id.imvRefreshFAQ);
		btnMenuFAQ = (ImageView) findViewById(R.id.btnMenuFAQ);
		imvQassedFAQ = (ImageView) findViewById(R.id.imvQassedFAQ);
		lvFAQ = (ListView) findViewById(R.id.lvFAQ);
		tv_No_faqs = (CustomText) findViewById(R.id.tv_No_faqs);
		probarFaqs = (ProgressBar) findViewById(R.id.probarFaqs);
		tvCurentMasjid = (CustomText) findViewById(R.id.tvCurentMasjied);

		// Header icon and mosque name follow the stored mosque value; any other value leaves the
		// layout defaults.
		if (sh.getMY_MASGED().equals(SharedPrefranseCust.ElHaram)) {
			imvHeaderSmallIconFAQ.setImageResource(R.drawable.el7aram_header);
			tvCurentMasjid.setText(getResources().getString(R.string.elharam));
		} else if (sh.getMY_MASGED().equals(SharedPrefranseCust.ElNabawii)) {
			imvHeaderSmallIconFAQ.setImageResource(R.drawable.elabawi_header);
			tvCurentMasjid
					.setText(getResources().getString(R.string.elnabawii));
		}
		// Arabic attaches the side menu on the right and English on the left; closeSideMenu,
		// onClick and onBackPressed follow the same split, and any other value attaches no drawer.
		if (sh.getMY_LANGUAGE().equals("ar")) {
			slide_menu.setRightBehindContentView(R.layout.side_menu);
		} else if (sh.getMY_LANGUAGE().equals("en")) {
			slide_menu.setLeftBehindContentView(R.layout.side_menu);
		}
		menuList = (ListView) findViewById(R.id.menuList);
		rlToHome = (RelativeLayout) findViewById(R.id.rlToHome);

		menuData = new SideMenuData(this);
		MenuAdapter menuAdapter = new MenuAdapter(this, menuData.menuData);
		menuList.setAdapter(menuAdapter);
		menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				nav.navagation(FAQActivity.this, position);
				closeSideMenu();
			}
		});

		btnMenuFAQ.setOnClickListener(this);
		imvQassedFAQ.setOnClickListener(this);
		imvRefreshFAQ.setOnClickListener(this);
		rlToHome.setOnClickListener(this);

		// Starts loading as soon as the views exist, so the list fills on first show.
		conn();
	}

	private void closeSideMenu() {
		if (sh.getMY_LANGUAGE().equals("ar")) {
			slide_menu.closeRightSide();
		} else if (sh.getMY_LANGUAGE().equals("en")) {
			slide_menu.closeLeftSide();
		}
	}

	@Override
	public void onClick(View view) {
		if (view == btnMenuFAQ) {
			if (sh.getMY_LANGUAGE().equals("ar")) {
				slide_menu.toggleRightDrawer();
			} else if (sh.getMY_LANGUAGE().equals("en")) {
				slide_menu.toggleLeftDrawer();
			}
		} else if (view == imvQassedFAQ) {
			// Restarts MainActivity in a fresh task, clearing this and every activity below it
			// from the back stack.
			Intent iToHome = new Intent(this, MainActivity.class);
			iToHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(iToHome);
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		} else if (view == imvRefreshFAQ) {
			conn();
		} else if (view == rlToHome) {
			// Same restart as the logo, without the fade transition.
			Intent iToHome = new Intent(this, MainActivity.class);
			iToHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(iToHome);
		}
	}

	/**
	 * Requests only the headers (HEAD) to learn when the FAQ list last changed, without
	 * downloading the body.
	 */
	private static void getData() {
		client.head(URLQ.getAllFAQs(), new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				// called before request is started
				super.onStart();
				probarFaqs.setVisibility(View.VISIBLE);
			}

			@Override
			public void onFailure(int statusCode, Header[] header,
					byte[] responseBody, Throwable error) {
				// A failed check still fills the list from the cached file.
				setDataInAdapter();
				Toast.makeText(
						contextActivity,
						contextActivity.getResources().getString(
								R.string.error_msg_server_connection),
						Toast.LENGTH_SHORT).show();

			}

			@Override
			public void onSuccess(int statusCode, Header[] header,
					byte[] responseBody) {
				// Stays empty when no Last-Modified header arrives, which makes the parse below
				// throw and skips any update; if the header repeats, the last one wins.
				String curenttime = "";
				for (int i = 0; i < header.length; i++) {
					if (header[i].getName().equalsIgnoreCase("Last-Modified")) {
						Log.d(TAG, header[i].getName());
						Log.d(TAG, header[i].getValue());
						curenttime = header[i].getValue();
					}
				}
				try {
					// The stored stamp is the Last-Modified value saved by updateJSON; if either
					// string fails this pattern, the ParseException branch skips the comparison
					// and both toasts.
					lastupdate = new SimpleDateFormat(
							"EEE, d MMM yyyy HH:mm:ss Z", Locale.ENGLISH)
							.parse(pro.getProfile("json"));
					curentDate = new SimpleDateFormat(
							"EEE, d MMM yyyy HH:mm:ss Z", Locale.ENGLISH)
							.parse(curenttime);

					// before() is strict, so equal stamps mean no change; a stored stamp one hour
					// older than the header's starts updateJSON.
					if (lastupdate.before(curentDate)) {
						Toast.makeText(
								contextActivity,
								contextActivity.getResources().getString(
										R.string.refresh_faqs),
								Toast.LENGTH_SHORT).show();

						updateJSON();
					} else {
						Toast.makeText(
								contextActivity,
								contextActivity.getResources().getString(
										R.string.no_new_faqs_questions),
								Toast.LENGTH_SHORT).show();
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// Runs even after updateJSON was started, showing the cached file now;
				// updateJSON's onFinish refills the list when the download ends.
				setDataInAdapter();

			}

			@Override
			public void onFinish() {
				super.onFinish();
				probarFaqs.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Downloads the full FAQ JSON, saves its Last-Modified value as the new stored stamp and
	 * writes the body to the local file.
	 */
	private static void updateJSON() {
		client.get(URLQ.getAllFAQs(), new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				// called before request is started
				super.onStart();
				probarFaqs.setVisibility(View.VISIBLE);
			}

			@Override
			public void onFailure(int statusCode, Header[] header,
					byte[] responseBody, Throwable error) {
				success = false;
				Toast.makeText(
						contextActivity,
						contextActivity.getResources().getString(
								R.string.error_msg_server_connection),
						Toast.LENGTH_SHORT).show();

			}

			@Override
			public void onSuccess(int statusCode, Header[] header,
					byte[] responseBody) {
				for (int i = 0; i < header.length; i++) {
					if (header[i].getName().equalsIgnoreCase("Last-Modified")) {
						Log.d(TAG, header[i].getName());
						Log.d(TAG, header[i].getValue());
						// This is the stamp getData compares against on the next check.
						pro.setProfile("json", header[i].getValue());
					}
				}
				String response = new String(responseBody);
				// Written before the list is rebuilt, because setDataInAdapter reads the file
				// rather than this parsed result.
				Util.writeToFile(response);
				data = ParseJson.getFaqsweb(response);
				success = true;
				Toast.makeText(
						contextActivity,
						contextActivity.getResources().getString(
								R.string.new_faqs_questions),
						Toast.LENGTH_SHORT).show();

			}

			@Override
			public void onFinish() {
				super.onFinish();
				probarFaqs.setVisibility(View.GONE);
				// Called after success and failure alike, so the list always shows whatever the
				// file now holds.
				setDataInAdapter();
			}
		});
	}

	/**
	 * Rebuilds the list from the local file, choosing Haram or Nabawi questions by the stored
	 * mosque; with any other mosque value faqAdapter keeps its previous value.
	 */
	private static void setDataInAdapter() {

		data = ParseJson.getFaqsweb(Util.readFileJSon());

		if (sh.getMY_MASGED().equals(SharedPrefranseCust.ElHaram)) {
			faqAdapter = new FAQAdapter(contextActivity, data.getHaramFaqs());
		} else if (sh.getMY_MASGED().equals(SharedPrefranseCust.ElNabawii)) {
			faqAdapter = new FAQAdapter(contextActivity, data.getNabawiFaqs());
		}
		lvFAQ.setAdapter(faqAdapter);
		lvFAQ.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int postion,
					long id) {
				Intent iToQuestion = new Intent(contextActivity,
						SubOfFAQActivity.class);
				// Only the row position travels to SubOfFAQActivity, as the "index" extra.
				iToQuestion.putExtra("index", postion);
				contextActivity.startActivity(iToQuestion);
			}
		});
	}

	/**
	 * Loading entry point, also called from GcmMessageHandler when an FAQ push arrives while this
	 * screen is active.
	 */
	public static void conn() {
		isConnect = cd.isConnectingToInternet();
		if (isConnect) {
			// When the stored "json" value is "-1", the copy returned by Util.ReadFromfile is
			// written to the file and a full download follows with no HEAD check; any other value
			// goes through the Last-Modified comparison.
			if (pro.getProfile("json").equals("-1")) {
				Util.writeToFile(Util.ReadFromfile(contextActivity));

				Log.d(TAG, Util.readFileJSon());
				updateJSON();
			} else {
				getData();
			}
		} else {
			Toast.makeText(
					contextActivity,
					contextActivity.getResources().getString(
							R.string.no_internet_connection),
					Toast.LENGTH_SHORT).show();
			setDataInAdapter();
		}
	}

	/**
	 * The first back press only closes an open side menu; the next one leaves with the slide
	 * animation.
	 */
	@Override
	public void onBackPressed() {
		if (!slide_menu.isClosed()) {
			closeSideMenu();
		} else {
			super.onBackPressed();
			overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		setActive(true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		setActive(false);
	}

	/**
	 * Polled by GcmMessageHandler before it reloads this screen or picks a notification target.
	 */
	public static boolean isActive() {
		return isActive;
	}

	public static void setActive(boolean isActive) {
		FAQActivity.isActive = isActive;
	}

}
