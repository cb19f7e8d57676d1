/*
 * Lists the surveys of the stored masjid and opens SurveysQuestionActivity for the one the user
 * taps. getdata posts the masjid and the last stored schedule id to the server, inserts each
 * returned survey into the local database, then rebuilds the list from the database through
 * setDataInAdapter; without a connection, only what is already stored is shown. Context, views,
 * lists, DAO and preferences are static so getdata can be called without an instance, which means
 * initializeUI must run first, and each new instance overwrites them. A side drawer holds the
 * navigation menu, on the right for Arabic and on the left for English; isActive is true between
 * onResume and onPause.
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

import com.ralsavan.Qassed.adapter.MenuAdapter;
import com.ralsavan.Qassed.adapter.SurveysAdapter;
import com.ralsavan.Qassed.custumcontrols.CustomText;
import com.ralsavan.Qassed.database.DAO;
import com.ralsavan.Qassed.model.SurveysModel;
import com.ralsavan.Qassed.utility.ConnectionDetector;
import com.ralsavan.Qassed.utility.NavigationMenu;
import com.ralsavan.Qassed.utility.ParseJson;
import com.ralsavan.Qassed.utility.SharedPrefranseCust;
import com.ralsavan.Qassed.utility.SideMenuData;
import com.ralsavan.Qassed.utility.URLQ;
import com.ralsavan.Qassed.utility.Util;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.navdrawer.SimpleSideDrawer;

import java.util.ArrayList;

import org.apache.http.Header;

public class SurveysActivity extends Activity implements View.OnClickListener {
	/**
	 * The instance most recently set up. The static callbacks use it for toasts, resources, the
	 * adapter and starting the question screen.
	 */
	static Context activityContext;
	ImageView imvQassedHomeSurveys, imvRefreshSurveys, btnMEnuSurvays,
			imvSurvaysHeadder;
	static ListView lvSurvays;
	static CustomText tv_No_Surveys;
	/**
	 * Set by onResume and onPause and read through isActive(), so other code can tell whether this
	 * screen is in the foreground.
	 */
	private static boolean isActive = false;
	static String TAG = "Qassed";
	/**
	 * Holds the last batch parsed from the server; surveyShow holds the database rows shown now,
	 * indexed by list position.
	 */
	private static ArrayList<SurveysModel> surveyDataFromWebServ = new ArrayList<SurveysModel>();
	private static ArrayList<SurveysModel> surveyShow = new ArrayList<SurveysModel>();
	static SurveysAdapter surveyAdapter;
	private static ProgressBar probar;
	static ConnectionDetector cd;
	CustomText tvCurrentMasjied;
	private SimpleSideDrawer slide_menu;
	static SharedPrefranseCust sh;
	static DAO dbCon;
	ListView menuList;
	SideMenuData menuData;
	private RelativeLayout rlToHome;
	NavigationMenu nav = new NavigationMenu();
	boolean arbicresult = false;
	boolean englishresult = false;
	/**
	 * The last schedule id read from the database for this masjid and sent as LastId.
	 */
	private static String lastschudualID = "0";
	boolean isconnect = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_surveys);
		initializeUI();
	}

	private void initializeUI() {
		// Assigned first, because the static methods called later in this method depend on it.
		activityContext = this;

		sh = new SharedPrefranseCust(this);
		dbCon = new DAO(this, 1);
		slide_menu = new SimpleSideDrawer(this);

		probar = (ProgressBar) findViewById(R.id.probar);
		tv_No_Surveys = (CustomText) findViewById(R.id.tv_No_Surveys);

		imvQassedHomeSurveys = (ImageView) findViewById(R.id.imvQassedHomeSurveys);
		imvRefreshSurveys = (ImageView) findViewById(R.id.imvRefreshSurveys);
		btnMEnuSurvays = (ImageView) findViewById(R.id.btnMEnuSurvays);
		imvSurvaysHeadder = (ImageView) findViewById(R.id.imvSurvaysHeadder);
		lvSurvays = (ListView) findViewById(R.id.lvSurvays);
		tvCurrentMasjied = (CustomText) findViewById(R.id.tvCurrentMasjied);

		cd = new ConnectionDetector(this);
		isconnect = cd.isConnectingToInternet();

		// set current masjid and its background image
		if (sh.getMY_MASGED().equals(SharedPrefranseCust.ElHaram)) {
			imvSurvaysHeadder.setImageResource(R.drawable.el7aram_header);
			tvCurrentMasjied.setText(getResources().getString(R.string.elharam));
		} else if (sh.getMY_MASGED().equals(SharedPrefranseCust.ElNabawii)) {
			imvSurvaysHeadder.setImageResource(R.drawable.elabawi_header);
			tvCurrentMasjied.setText(getResources()
					.getString(R.string.elnabawii));
		}

		// The drawer side follows the language. Any other language attaches no menu layout.
		if (sh.getMY_LANGUAGE().equals("ar")) {
			slide_menu.setRightBehindContentView(R.layout.side_menu);
		} else if (sh.getMY_LANGUAGE().equals("en")) {
			slide_menu.setLeftBehindContentView(R.layout.side_menu);
		}

		// side menu listview
		menuList = (ListView) findViewById(R.id.menuList);
		rlToHome = (RelativeLayout) findViewById(R.id.rlToHome);
		menuData = new SideMenuData(SurveysActivity.this);
		MenuAdapter menuAdapter = new MenuAdapter(SurveysActivity.this,
				menuData.menuData);

		menuList.setAdapter(menuAdapter);
		// The tapped position is passed to NavigationMenu.navagation, and then the drawer is
		// closed.
		menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				nav.navagation(SurveysActivity.this, position);
				closeSideMenu();
			}
		});

		btnMEnuSurvays.setOnClickListener(this);
		imvQassedHomeSurveys.setOnClickListener(this);
		imvRefreshSurveys.setOnClickListener(this);

		rlToHome.setOnClickListener(this);

		if (isconnect) {
			getdata();
		} else if (!isconnect) {
			Toast.makeText(
					this,
					getResources().getString(R.string.no_internet_connection),
					Toast.LENGTH_SHORT).show();
			// Offline start: the toast explains why nothing is fetched, and the list is built from
			// the stored surveys.
			setDataInAdapter();
			dbCon.fetchAllRows("Surveys");

		}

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
		// if user click on side menu
		if (view == btnMEnuSurvays) {
			// Toggles the same side the menu was attached to in initializeUI.
			if (sh.getMY_LANGUAGE().equals("ar")) {
				slide_menu.toggleRightDrawer();
			} else if (sh.getMY_LANGUAGE().equals("en")) {
				slide_menu.toggleLeftDrawer();
			}
		} else if (view == imvQassedHomeSurveys) {
			Intent iToHome = new Intent(this, MainActivity.class);
			iToHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(iToHome);

		} else if (view == imvRefreshSurveys) {
			// Refresh calls getdata, which checks the connection itself and shows the offline
			// message when there is none.
			getdata();
		} else if (view == rlToHome) {
			closeSideMenu();
			Intent iToHome = new Intent(this, MainActivity.class);
			iToHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(iToHome);
		}
	}

	/**
	 * Static so it can be called without an instance; it relies on the static fields set by
	 * initializeUI. The request runs asynchronously, and the list is rebuilt in onSuccess.
	 */
	public static void getdata() {
		if (cd.isConnectingToInternet()) {
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			params.put("Masjid", sh.getWebMasjied());
			// The last stored schedule id for this masjid goes to the server as LastId; the reply
			// is counted and reported to the user as new surveys.
			lastschudualID = dbCon.getLastSchuduleID(sh.getWebMasjied());
			params.put("LastId", lastschudualID);
			client.post(URLQ.getAvailableSurveys(), params,
					new AsyncHttpResponseHandler() {

						@Override
						public void onStart() {
							super.onStart();
							probar.setVisibility(View.VISIBLE);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							Toast.makeText(
									activityContext,
									activityContext
											.getResources()
											.getString(
													R.string.error_msg_server_connection),
									Toast.LENGTH_SHORT).show();

						}

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							String res = new String(responseBody);

							Log.d("SURVEY_FROM_DB", res);
							// Parses the reply once just to log its size; the next statement
							// parses it again for use.
							Log.d("db_data",
									"sizq : "
											+ ParseJson
													.getAllAvailbleSurvays(res)
													.size());
							// The old list is emptied and then replaced by a newly parsed one, so
							// only this batch is inserted.
							surveyDataFromWebServ.clear();
							surveyDataFromWebServ = ParseJson
									.getAllAvailbleSurvays(res);
							if (surveyDataFromWebServ.size() == 0) {
								Toast.makeText(
										activityContext,
										activityContext
												.getResources()
												.getString(
														R.string.no_new_surveys),
										Toast.LENGTH_LONG).show();
							} else {
								// The count is joined directly in front of the string: a batch of
								// 3 gives "3" followed by the new_surveys text.
								Toast.makeText(
										activityContext,
										surveyDataFromWebServ.size()
												+ activityContext
														.getResources()
														.getString(
																R.string.new_surveys),
										Toast.LENGTH_LONG).show();
							}
							// Each survey is inserted into the database, and each insert's result
							// is logged; the list is then rebuilt from the database, not from this
							// batch.
							for (int i = 0; i < surveyDataFromWebServ.size(); i++) {

								Log.d("insert result",
										""
												+ dbCon.insertSurveys(surveyDataFromWebServ
														.get(i)));
							}
							setDataInAdapter();

						}

						@Override
						public void onFinish() {

							super.onFinish();
							// onFinish follows both success and failure. It hides the loader and
							// copies the database file through Util.exportDB.
							dbCon.fetchAllRows("Surveys");

							// remove api loader
							probar.setVisibility(View.INVISIBLE);
							Util.exportDB("QassedDB.sqlite");
						}

					});
		} else {
			Toast.makeText(
					activityContext,
					activityContext
							.getResources()
							.getString(
									R.string.no_internet_connection),
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Reads this masjid's surveys from the database. When none exist, the empty message is shown
	 * and the list is hidden.
	 */
	private static void setDataInAdapter() {
		// fetch All Rows From database
		surveyShow = dbCon.fetchAllRowsWithMasjidLAngFilter("Surveys",
				sh.getWebMasjied());

		// With no rows for this masjid, the message replaces the list, so an empty list view is
		// never shown.
		if (surveyShow.size() == 0) {
			// if there is not data to show
			tv_No_Surveys.setVisibility(View.VISIBLE);
			lvSurvays.setVisibility(View.GONE);
			tv_No_Surveys.setText(activityContext.getResources().getString(
					R.string.no_surveys));
		} else {
			// if there is data

			tv_No_Surveys.setVisibility(View.GONE);
			lvSurvays.setVisibility(View.VISIBLE);
			Log.d("surveyShow", surveyShow.size() + "");
			// show data
			surveyAdapter = new SurveysAdapter(activityContext, surveyShow);
			lvSurvays.setAdapter(surveyAdapter);

			// The click handler reads surveyShow at click time; since each call replaces that list
			// together with the adapter, positions stay aligned.
			lvSurvays.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					String SurveyID = surveyShow.get(position).getSurveyID();
					Log.d(TAG, SurveyID);

					Intent iToQuestion = new Intent(activityContext,
							SurveysQuestionActivity.class);
					// Passes the schedule id, the name in the current language and the question
					// count. For a language other than ar or en, no name extra is set.
					iToQuestion.putExtra("schudualID", surveyShow.get(position)
							.getScheduleId());
					if (sh.getMY_LANGUAGE().equals("ar")) {
						iToQuestion.putExtra("SurveyName", surveyShow
								.get(position).getNameAr());
					} else if (sh.getMY_LANGUAGE().equals("en")) {
						iToQuestion.putExtra("SurveyName", surveyShow
								.get(position).getNameEn());
					}
					iToQuestion.putExtra("totalQuestion",
							surveyShow.get(position).getTotalQuestions());

					activityContext.startActivity(iToQuestion);

				}
			});

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		setActive(true);
		try {

			// Rebuilds the list from the database each time the screen returns, so surveys stored
			// meanwhile appear; any exception is only logged.
			setDataInAdapter();
		} catch (Exception e) {
			Log.d("dataChange", e.getMessage());
		}

	}

	@Override
	public void onBackPressed() {

		// Back closes an open drawer first and leaves the screen only when the drawer is already
		// closed.
		if (!slide_menu.isClosed()) {
			closeSideMenu();

		} else {
			super.onBackPressed();
			overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		setActive(false);
	}

	public static boolean isActive() {
		return isActive;
	}

	public static void setActive(boolean isActive) {
		SurveysActivity.isActive = isActive;
	}

}
