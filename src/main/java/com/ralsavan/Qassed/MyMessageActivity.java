/*
 * Lists the messages stored on the device and refreshes them from the server in two chained
 * requests. getData posts the user's profile fields and reads the returned messages; only after
 * that request succeeds does its onFinish call confirmMsgs, which posts the received IDs back.
 * Only after that succeeds are the messages inserted into the local database and the list rebuilt
 * from it. The lists, views, client and context are static so these static methods and their
 * callbacks can reach them, which means initializeUI must run before getData or setDataInAdapter.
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
import com.ralsavan.Qassed.adapter.MyMessageListAdapter;
import com.ralsavan.Qassed.custumcontrols.CustomText;
import com.ralsavan.Qassed.database.DAO;
import com.ralsavan.Qassed.model.MyMessageModel;
import com.ralsavan.Qassed.utility.ConnectionDetector;
import com.ralsavan.Qassed.utility.MyProfileDataSP;
import com.ralsavan.Qassed.utility.NavigationMenu;
import com.ralsavan.Qassed.utility.ParseJson;
import com.ralsavan.Qassed.utility.SharedPrefranseCust;
import com.ralsavan.Qassed.utility.SideMenuData;
import com.ralsavan.Qassed.utility.URLQ;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.navdrawer.SimpleSideDrawer;

import java.util.ArrayList;

import org.apache.http.Header;

public class MyMessageActivity extends Activity implements View.OnClickListener
{

	private ImageView imvQassedMsg, imvRefreshMsg, btnMenu;
	private static ListView lvMyMessage;
	static DAO dbconn;
	static ProgressBar probar;
	static Context contextActivity;
	/**
	 * True between onResume and onPause of this screen; read through isActive.
	 */
	private static boolean active = false;
	static SharedPrefranseCust sh;

	private static AsyncHttpClient client = new AsyncHttpClient();
	private static RequestParams messagesParams = new RequestParams();
	private static RequestParams confirmParams = new RequestParams();

	static MyProfileDataSP profile;

	static MyMessageListAdapter adapter;

	/**
	 * IDs from the latest fetch joined by semicolons, e.g. "12;15", carried from getData's success
	 * handler to confirmMsgs.
	 */
	static String messageIDs = "";
	/**
	 * Each flag is set by its request's onSuccess and read in its onFinish, which the HTTP client
	 * calls after either success or failure; each is reset to false before its request so a failed
	 * call reads as failed.
	 */
	static boolean msgsFetched = false;
	static boolean msgsConfirmed = false;

	static CustomText tv_No_Msgs;

	private SimpleSideDrawer slide_menu;
	SideMenuData menuData;
	ImageView imvHeaderSmallIcon;

	ListView menuList;
	NavigationMenu nav = new NavigationMenu();
	private RelativeLayout rlToHome;

	static String TAG = "MyMessageActivity";

	ConnectionDetector cd;
	/**
	 * Read in initializeUI, and again by getData on each fetch.
	 */
	static boolean isconnect = false;

	/**
	 * Holds the server's messages between fetch and insert, then is replaced by the database
	 * contents in setDataInAdapter.
	 */
	static ArrayList<MyMessageModel> messagList = new ArrayList<MyMessageModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_message);
		initializeUI();
	}

	private void initializeUI()
	{
		sh = new SharedPrefranseCust(this);

		contextActivity = this;
		dbconn = new DAO(this, 1);

		probar = (ProgressBar) findViewById(R.id.probar);
		profile = new MyProfileDataSP(this);
		imvQassedMsg = (ImageView) findViewById(R.id.imvQassedMsg);
		imvRefreshMsg = (ImageView) findViewById(R.id.imvRefreshMsg);
		lvMyMessage = (ListView) findViewById(R.id.lvMyMessage);
		tv_No_Msgs = (CustomText) findViewById(R.id.tv_No_Msgs);
		imvHeaderSmallIcon = (ImageView) findViewById(R.id.imvHeaderSmallIcon);
		slide_menu = new SimpleSideDrawer(this);
		btnMenu = (ImageView) findViewById(R.id.btnMenu);

		cd = new ConnectionDetector(this);
		isconnect = cd.isConnectingToInternet();

		if (sh.getMY_LANGUAGE().equals("ar"))
			slide_menu.setRightBehindContentView(R.layout.side_menu);
		else if (sh.getMY_LANGUAGE().equals("en"))
			slide_menu.setLeftBehindContentView(R.layout.side_menu);

		menuList = (ListView) findViewById(R.id.menuList);
		rlToHome = (RelativeLayout) findViewById(R.id.rlToHome);

		menuData = new SideMenuData(this);

		MenuAdapter menuAdapter = new MenuAdapter(this, menuData.menuData);

		menuList.setAdapter(menuAdapter);

		menuList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				nav.navagation(MyMessageActivity.this, position);
				closeSideMenu();
			}
		});
		// Offline, the list is filled from the database at once; online, it is filled after the
		// fetch and confirm chain finishes.
		if (isconnect)
		{
			getData();
		}
		else if (!isconnect)
		{
			setDataInAdapter();
			Toast.makeText(this,
					getResources().getString(R.string.no_internet_connection),
					Toast.LENGTH_SHORT).show();
		}

		imvQassedMsg.setOnClickListener(this);
		imvRefreshMsg.setOnClickListener(this);
		btnMenu.setOnClickListener(this);
		rlToHome.setOnClickListener(this);

	}

	private void closeSideMenu()
	{
		if (sh.getMY_LANGUAGE().equals("ar"))
			slide_menu.closeRightSide();
		else if (sh.getMY_LANGUAGE().equals("en"))
			slide_menu.closeLeftSide();
	}

	@Override
	public void onClick(View view)
	{
		if (view == imvQassedMsg)
		{
			Intent iToHome = new Intent(MyMessageActivity.this,
					MainActivity.class);
			iToHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(iToHome);
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		}
		else if (view == imvRefreshMsg)
		{
			getData();

		}
		else if (view == btnMenu)
		{
			if (sh.getMY_LANGUAGE().equals("ar"))
				slide_menu.toggleRightDrawer();
			else if (sh.getMY_LANGUAGE().equals("en"))
				slide_menu.toggleLeftDrawer();
		}
		else if (view == rlToHome)
		{
			Intent iToHome = new Intent(MyMessageActivity.this,
					MainActivity.class);
			iToHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(iToHome);
		}

	}

	public static void getData()
	{

		// Connectivity is checked again here because refresh clicks can come long after
		// initializeUI.
		isconnect = new ConnectionDetector(contextActivity).isConnectingToInternet();
		if (isconnect)
		{
			msgsFetched = false;
			// The same keys are put on every call, so each fetch sends the profile values current
			// at that moment.
			messagesParams.put("UserName", profile.getProfile("name"));
			messagesParams.put("UserAge", profile.getProfile("age"));
			messagesParams.put("UserEmail", profile.getProfile("email"));
			messagesParams.put("UserMobile", profile.getProfile("phone"));
			messagesParams.put("UserType", profile.getProfile("type"));
			messagesParams.put("UserGender", profile.getProfile("gender"));
			messagesParams.put("DeviceType", "1");
			messagesParams.put("Nationality", sh.getWebMasjied());

			client.post(URLQ.getAllMessages(), messagesParams,
					new AsyncHttpResponseHandler()
					{
						@Override
						public void onStart()
						{
							super.onStart();
							probar.setVisibility(View.VISIBLE);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error)
						{
							Toast.makeText(
									contextActivity,
									contextActivity
											.getResources()
											.getString(
													R.string.error_msg_server_connection),
									Toast.LENGTH_SHORT).show();

						}

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody)
						{
							String res = new String(responseBody);
							// Replaces the shared list with the parsed response; confirmMsgs later
							// inserts exactly these messages.
							messagList = ParseJson.getMessages(res);
							messageIDs = "";
							// An empty result still counts as fetched, so confirmMsgs then posts
							// an empty ID string.
							if (messagList.size() != 0)
							{

								for (int i = 0; i < messagList.size(); i++)
								{

									messageIDs += messagList.get(i)
											.getMessageID() + ";";

								}
								Toast.makeText(
										contextActivity,
										messagList.size()
												+ contextActivity
														.getResources()
														.getString(
																R.string.new_msgs),
										Toast.LENGTH_LONG).show();

							}
							else
							{
								Toast.makeText(
										contextActivity,
										contextActivity.getResources()
												.getString(R.string.no_new_msgs),
										Toast.LENGTH_SHORT).show();
							}

							// Drops the separator added after the last ID, so IDs 12 and 15 give
							// "12;15;" and then "12;15".
							messageIDs = removeLastSemicolon(messageIDs);

							msgsFetched = true;

						}

						@Override
						public void onFinish()
						{
							super.onFinish();
							// When the fetch succeeded the progress bar stays visible across both
							// requests and is hidden by confirmMsgs' onFinish instead.
							if (msgsFetched)
							{
								confirmMsgs();
							}
							else
							{
								probar.setVisibility(View.INVISIBLE);
							}
						}

					});
		}
		else if (!isconnect)
		{
			Toast.makeText(
					contextActivity,
					contextActivity.getResources().getString(
							R.string.no_internet_connection),
					Toast.LENGTH_SHORT).show();
		}

	}

	private static void confirmMsgs()
	{
		msgsConfirmed = false;
		confirmParams.put("MessageIDs", messageIDs);

		// Posts the IDs from the last successful fetch; the shared client and params are reused,
		// and the MessageIDs value is overwritten each time.
		client.post(URLQ.confirmMSGs(), confirmParams,
				new AsyncHttpResponseHandler()
				{
					@Override
					public void onStart()
					{
						super.onStart();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error)
					{
						Toast.makeText(
								contextActivity,
								contextActivity
										.getResources()
										.getString(
												R.string.error_msg_server_connection),
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody)
					{

						msgsConfirmed = true;

					}

					@Override
					public void onFinish()
					{
						super.onFinish();
						if (msgsConfirmed)
						{
							// A failed insert is logged and skipped so the remaining messages are
							// still stored.
							for (int i = 0; i < messagList.size(); i++)
							{
								try
								{
									Log.d(TAG,
											"id : "
													+ dbconn.insertMsgs(messagList
															.get(i)));
								} catch (Exception e)
								{
									Log.d(TAG, e.getMessage());
								}
							}

							// Rebuilds the list from the database, which now holds whatever was
							// inserted.
							setDataInAdapter();

						}
						// Hidden whether or not the confirm succeeded, ending the progress shown
						// since the fetch began.
						probar.setVisibility(View.INVISIBLE);
					}

				});

	}

	/**
	 * Reads the database twice: once into the shared list used for the empty check and once for
	 * the adapter.
	 */
	private static void setDataInAdapter()
	{
		messagList.clear();
		messagList = dbconn.fetchAllMSGs();
		adapter = new MyMessageListAdapter(contextActivity,
				dbconn.fetchAllMSGs());

		if (messagList.size() == 0)
		{
			tv_No_Msgs.setVisibility(View.VISIBLE);
			tv_No_Msgs.setText(contextActivity.getResources().getString(
					R.string.no_msgs));
		}
		else
		{
			tv_No_Msgs.setVisibility(View.GONE);
			lvMyMessage.setAdapter(adapter);

			// The click passes the row position as "index"; MessageDetailsActivity looks it up in
			// its own fetchAllMSGs result, so the positions line up only while that call returns
			// the same order.
			lvMyMessage.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int postion, long id)
				{
					Intent iToMsgDetials = new Intent(contextActivity,
							MessageDetailsActivity.class);
					iToMsgDetials.putExtra("index", postion);
					contextActivity.startActivity(iToMsgDetials);
				}
			});

		}

	}

	@Override
	public void onBackPressed()
	{
		// An open drawer takes the back press; otherwise the screen closes with a slide animation.
		if (!slide_menu.isClosed())
		{
			closeSideMenu();
		}
		else
		{
			super.onBackPressed();
			overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Reloading on every resume lets the list pick up database changes made while another
		// screen was in front.
		setDataInAdapter();
		MyMessageActivity.setActive(true);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MyMessageActivity.setActive(false);
	}

	/**
	 * Removes one trailing semicolon if present; an empty string or one without a trailing
	 * semicolon is returned unchanged.
	 */
	public static String removeLastSemicolon(String str)
	{
		if (str.length() > 0 && str.charAt(str.length() - 1) == ';')
		{
			str = str.substring(0, str.length() - 1);
		}
		return str;
	}

	public static boolean isActive()
	{
		return active;
	}

	public static void setActive(boolean active)
	{
		MyMessageActivity.active = active;
	}
}
