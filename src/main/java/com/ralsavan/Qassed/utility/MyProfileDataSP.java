/*
 * Reads and writes string profile values in the private SharedPreferences file named MyProfile,
 * using the KEY_ constants as entry names.
 */
package com.ralsavan.Qassed.utility;

import android.content.Context;
import android.content.SharedPreferences;

public class MyProfileDataSP {
	
	private Context activity;
	/**
	 * Static and reassigned on every getProfile call, so all instances share it and it reflects
	 * the context of the latest read.
	 */
	private static SharedPreferences MY_PROFILE_SP;

	public static final String MY_PROFILE = "MyProfile";
	public static final String KEY_TOKEN ="token";
	public static final String KEY_JSON = "json";
	public static final String KEY_NOTIFICATION_ID = "notificationId";
	public static final String KEY_PROFILE_TYPE = "type";
	public static final String KEY_AGE = "age";
	public static final String KEY_NAME = "name";
	public static final String KEY_EMAIL = "email";
	/**
	 * NavigationMenu treats the value "1" under this key as a completed profile.
	 */
	public static final String KEY_DATA_IS_FILL = "data_is_fill";
	public static final String KEY_COUNTRY_ID = "country_id";
	public static final String KEY_PHONE = "phone";
	public static final String KEY_GENDER = "gender";
	public static final String KEY_ANDROID_LINK = "androidlink";
	public static final String KEY_IPHONE_LINK = "iphonelink";

	
	public MyProfileDataSP(Context activity){
		this.activity = activity;
	}
	
	
	public void setProfile(String key, String value) {
		SharedPreferences.Editor editor = activity.getSharedPreferences(MY_PROFILE,
				Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		// commit() writes synchronously, blocking the calling thread until the write finishes.
		editor.commit();

	}

	// Returns "-1" when the key has not been stored yet
	public String getProfile(String key) {

		MY_PROFILE_SP = activity.getSharedPreferences(MY_PROFILE, Context.MODE_PRIVATE);

		return MY_PROFILE_SP.getString(key, "-1");
	}
	
	
}
