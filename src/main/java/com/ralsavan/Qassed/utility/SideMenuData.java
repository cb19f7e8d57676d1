/*
 * Builds the fixed, ordered list of side menu entries from string and drawable resources. The
 * constructor fills menuData once, so the labels use whatever locale the given context's Resources
 * have at that moment; after a language change a new instance is needed to get the new labels.
 * Entries built from a label alone, without a drawable, sit at positions 1, 5, 9 and 13.
 */
package com.ralsavan.Qassed.utility;

import android.content.Context;

import com.ralsavan.Qassed.R;
import com.ralsavan.Qassed.model.SideMenuModel;

import java.util.ArrayList;

public class SideMenuData {

	/**
	 * Entries keep the order of the adds below, so any code that picks an entry by index depends
	 * on that order.
	 */
	public ArrayList<SideMenuModel> menuData = new ArrayList<SideMenuModel>();

	public SideMenuData(Context context) {
		// The field initializer runs before the constructor body, so this check always passes.
		if (menuData != null) {
			// 1
			menuData.add(new SideMenuModel(context.getResources().getString(
					R.string.main_sevises)));

			// 2
			menuData.add(new SideMenuModel(R.drawable.icon1_selector, context
					.getResources().getString(R.string.Quations)));

			// 3
			menuData.add(new SideMenuModel(R.drawable.icon2_selector, context
					.getResources().getString(R.string.recomendation)));

			// 4
			menuData.add(new SideMenuModel(R.drawable.icon3_selector, context
					.getResources().getString(R.string.reports)));

			// 5
			menuData.add(new SideMenuModel(context.getResources().getString(
					R.string.setting)));
			// 6
			menuData.add(new SideMenuModel(R.drawable.icon4_selector, context
					.getResources().getString(R.string.elharam)));

			// 7
			menuData.add(new SideMenuModel(R.drawable.icon5_selector, context
					.getResources().getString(R.string.elnabawii)));

			// 8
			menuData.add(new SideMenuModel(R.drawable.icon6_selector, context
					.getResources().getString(R.string.english)));
			// 9
			menuData.add(new SideMenuModel(context.getResources().getString(
					R.string.myinfo)));

			// 10
			menuData.add(new SideMenuModel(R.drawable.icon7_selector, context
					.getResources().getString(R.string.sms)));

			// 11
			menuData.add(new SideMenuModel(R.drawable.icon8_selector, context
					.getResources().getString(R.string.myprofile)));

			// 12
			menuData.add(new SideMenuModel(R.drawable.icon9_selector, context
					.getResources().getString(R.string.history)));

			// 13
			menuData.add(new SideMenuModel(context.getResources().getString(
					R.string.difrent)));

			// 14
			menuData.add(new SideMenuModel(R.drawable.icon10_selector, context
					.getResources().getString(R.string.publicQuation)));

			// 15
			menuData.add(new SideMenuModel(R.drawable.icon11_selector, context
					.getResources().getString(R.string.aboutQassed)));

		}
		// END IF
	}// END SideMenuData

}// END CLASS
