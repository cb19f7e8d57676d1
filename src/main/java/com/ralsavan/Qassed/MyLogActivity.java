/*
 * Shows the log entries stored in the local database in a list, or an empty-state text when there
 * are none, under a header with a side drawer menu. The drawer is attached on the right when the
 * saved language is "ar" and on the left when it is "en". The toggle and close paths branch the
 * same way, so with any other language no drawer content is set and no open or close call is made.
 * Back first closes an open drawer and only otherwise leaves the screen.
 */
package com.ralsavan.Qassed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ralsavan.Qassed.adapter.MenuAdapter;
import com.ralsavan.Qassed.adapter.MyLogListAdapter;
import com.ralsavan.Qassed.custumcontrols.CustomText;
import com.ralsavan.Qassed.database.DAO;
import com.ralsavan.Qassed.model.MyLogModel;
import com.ralsavan.Qassed.utility.NavigationMenu;
import com.ralsavan.Qassed.utility.SharedPrefranseCust;
import com.ralsavan.Qassed.utility.SideMenuData;
import com.navdrawer.SimpleSideDrawer;

import java.util.ArrayList;

public class MyLogActivity extends Activity implements View.OnClickListener
{
	private ImageView imvMenu, imvHomeQasses;
	private RelativeLayout rlToHome;
	private SimpleSideDrawer slide_menu;
	SideMenuData menuData;
	ImageView imvHeaderSmallIcon;

	ListView menuList, lvMyLog;
	NavigationMenu nav = new NavigationMenu();

	DAO dbcon;
	String TAG = "Qassed";

	CustomText tv_No_logs;
	/**
	 * Built at field initialization with this activity as its context, before onCreate runs.
	 */
	SharedPrefranseCust sh = new SharedPrefranseCust(MyLogActivity.this);

	private ArrayList<MyLogModel> data = new ArrayList<MyLogModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_log);
		initializeUI();
	}

	private void initializeUI()
	{
		dbcon = new DAO(this, 1);
		slide_menu = new SimpleSideDrawer(this);

		lvMyLog = (ListView) findViewById(R.id.lvMyLog);
		imvHomeQasses = (ImageView) findViewById(R.id.imvHomeQasses);
		imvMenu = (ImageView) findViewById(R.id.imvMenu);
		tv_No_logs = (CustomText) findViewById(R.id.tv_No_logs);
		if (sh.getMY_LANGUAGE().equals("ar"))
			slide_menu.setRightBehindContentView(R.layout.side_menu);
		else if (sh.getMY_LANGUAGE().equals("en"))
			slide_menu.setLeftBehindContentView(R.layout.side_menu);

		menuList = (ListView) findViewById(R.id.menuList);
		rlToHome = (RelativeLayout) findViewById(R.id.rlToHome);

		menuData = new SideMenuData(this);

		MenuAdapter menuAdapter = new MenuAdapter(this, menuData.menuData);

		menuList.setAdapter(menuAdapter);

		// Entries are read once when the screen is created, so logs added later appear only when
		// the activity is created again.
		data = dbcon.fetchAllLogs();
		if (data.size() == 0)
		{
			tv_No_logs.setVisibility(View.VISIBLE);
		}
		else
		{
			tv_No_logs.setVisibility(View.GONE);
			MyLogListAdapter logAdapter = new MyLogListAdapter(this, data);
			lvMyLog.setAdapter(logAdapter);
		}

		menuList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				// The destination is chosen by the row position alone, then the drawer is closed.
				nav.navagation(MyLogActivity.this, position);
				closeSideMenu();
			}
		});

		imvMenu.setOnClickListener(this);
		imvHomeQasses.setOnClickListener(this);

	}

	private void closeSideMenu()
	{
		if (sh.getMY_LANGUAGE().equals("ar"))
			slide_menu.closeRightSide();
		else if (sh.getMY_LANGUAGE().equals("en"))
			slide_menu.closeLeftSide();
	}

	@Override
	public void onClick(View v)
	{
		if (v == imvMenu)
		{
			if (sh.getMY_LANGUAGE().equals("ar"))
				slide_menu.toggleRightDrawer();
			else if (sh.getMY_LANGUAGE().equals("en"))
				slide_menu.toggleLeftDrawer();
		}
		else if (v == imvHomeQasses)
		{
			// NEW_TASK with CLEAR_TASK drops every activity in the current task and starts
			// MainActivity as the only one.
			Intent iToHome = new Intent(MyLogActivity.this, MainActivity.class);
			iToHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(iToHome);

		}

	}

	@Override
	public void onBackPressed()
	{
		// An open drawer takes the back press so the user stays on this screen; the slide
		// animation plays only on a real exit.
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
}
