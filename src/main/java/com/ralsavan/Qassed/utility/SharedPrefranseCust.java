/*
 * Stores the chosen mosque and app language in the MyPrefs preferences file and maps them to the
 * codes the web service expects. Setters write with a synchronous commit, while getters reread the
 * file on every call and return "Empty" when the key was never set. setLocale switches the app's
 * resources to a language and also saves it; getWebLang then turns that saved "ar" or "en" into
 * "1" or "2".
 */
package com.ralsavan.Qassed.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Locale;

public class SharedPrefranseCust {

	/*
	 * use SharedPrefrences for :-
	 * 
	 * masjid; //(نبوي , حرام) 
	 * 
	 * lang;// الإنجليزية , العربية
	 */

	private Context activity;
	
	/**
	 * Because this is static, every instance sees the value last read by getMY_LANGUAGE, and it
	 * only caches the stored value.
	 */
	public static String MY_LANGUAGE;
	private static SharedPreferences sharedpreferences;
	public static final String MyPREFERENCES = "MyPrefs";
	private static String MY_MASGED;
	
	public static String ElHaram = "haram";
	public static String ElNabawii = "nabwii";
	
	public static String EL_HARAM_WEB = "1";
	public static String El_Nabawii_WEB = "2";

	public static String ARABIC = "1";
	public static String ENGLISH = "2";

	public SharedPrefranseCust(Context activity) {
		this.activity = activity;
	}

	public void setMY_MASGED(String Masged) {
		SharedPreferences sharedpreferences = activity.getSharedPreferences(
				MyPREFERENCES, Context.MODE_WORLD_READABLE);
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putString("masged", Masged);
		// commit writes before it returns, so a getter called right after sees the new value.
		editor.commit();
	}

	public String getMY_MASGED() {
		sharedpreferences = activity.getSharedPreferences(MyPREFERENCES,
				Context.MODE_WORLD_READABLE);
		// "Empty" matches neither ElHaram nor ElNabawii, so getWebMasjied returns an empty string
		// until a mosque is saved.
		MY_MASGED = sharedpreferences .getString("masged", "Empty");

		return MY_MASGED;
	}

	public void setMY_LANGUAGE(String lang) {
		SharedPreferences sharedpreferences = activity.getSharedPreferences(
				MyPREFERENCES, Context.MODE_WORLD_READABLE);
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putString("lang", lang);
		editor.commit();
	}

	public String getMY_LANGUAGE() {
		sharedpreferences = activity.getSharedPreferences(MyPREFERENCES,
				Context.MODE_WORLD_READABLE);
		MY_LANGUAGE= sharedpreferences .getString("lang", "Empty");

		return MY_LANGUAGE;
	}

	public void setLocale(String lang) {
		Locale myLocale = new Locale(lang);
		Resources res = activity.getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		conf.locale = myLocale;
		// Changing the Resources configuration affects strings looked up through it afterwards,
		// such as the labels SideMenuData loads.
		res.updateConfiguration(conf, dm);
		setMY_LANGUAGE(lang);
		
	}
	
	/*
	 * web service language codes: 1 for arabic , 2 for english 
	 */
	
	public String getWebLang(){
		
		// Any stored value other than "ar" or "en", including the "Empty" default, leaves this
		// empty string as the result.
		String lang="";
		if (getMY_LANGUAGE().equals("ar")) {
			lang = ARABIC;  //ارابي
		} else if (getMY_LANGUAGE().equals("en")) {
			lang = ENGLISH; //انجليزي
		}

		return lang;
	}

	/*
	 * web service masjid codes: 1 for El Haram, 2 for El Nabawii
	 */

	public String getWebMasjied() {

		String Masjid = "";

		// Example: a stored "nabwii" fails the first test and yields "2".
		if (getMY_MASGED().equals(ElHaram)) {
			Masjid = EL_HARAM_WEB;
		} else if(getMY_MASGED().equals(ElNabawii)) {
			Masjid = El_Nabawii_WEB;
		}

		return Masjid;
	}

}
