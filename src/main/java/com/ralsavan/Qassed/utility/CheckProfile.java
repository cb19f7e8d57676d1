/*
 * Validates profile form inputs one field at a time, showing a Toast and returning false on each
 * failure. It also compares the form against the profile stored through MyProfileDataSP.
 * checkChange records in resetData whether the name or phone changed, so isResetData means
 * something only after checkChange has run.
 */
package com.ralsavan.Qassed.utility;

import android.app.Activity;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.Toast;

import com.ralsavan.Qassed.R;
import com.ralsavan.Qassed.custumcontrols.CustomEditText;
import com.ralsavan.Qassed.custumcontrols.CustomText;

public class CheckProfile {

	private static final String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

	/**
	 * Set by checkChange when the name or the phone differs from the stored profile at that call.
	 */
	private boolean resetData = false;
	Activity activity;

	MyProfileDataSP myprifile;

	public CheckProfile(Activity activity) {
		this.activity = activity;
		myprifile = new MyProfileDataSP(activity);
	}

	// ////////////////Profile Type//////

	public boolean checkProfileTpe(RadioButton radioHajj,
			RadioButton radioMoatamer, RadioButton radioVisitor) {
		// Fails only when all three buttons are unchecked; any single checked button passes.
		boolean result = true;
		if (!radioHajj.isChecked() && !radioMoatamer.isChecked()
				&& !radioVisitor.isChecked()) {
			Toast.makeText(activity, "Profile Type", Toast.LENGTH_LONG).show();
			result = false;
		}
		return result;
	}

	// ////////////////Gendre//////

	public boolean checkGender(RadioButton radioFemale, RadioButton radioMale) {
		boolean result = true;
		if (!radioFemale.isChecked() && !radioMale.isChecked()) {
			Toast.makeText(activity, activity.getResources().getString(R.string.Toast_gender), Toast.LENGTH_LONG).show();
			result = false;
		}
		return result;
	}

	// ////////////////Mobile//////

	public boolean checkmobile(CustomEditText etMobileNumber) {
		// Starts false, so only the length branch passes: an empty field or one of up to seven
		// characters fails, e.g. "1234567" fails and "12345678" passes; the characters are not
		// checked to be digits.
		boolean result = false;
		if (etMobileNumber.getText().toString().matches("")) {
			Toast.makeText(activity, activity.getResources().getString(R.string.Toast_mobile), Toast.LENGTH_LONG).show();
		} else if (etMobileNumber.getText().toString().length() > 7) {
			result = true;
		} else {
			Toast.makeText(activity, "please enter valied number",
					Toast.LENGTH_SHORT).show();
		}
		return result;
	}

	// ////////////////Name//////

	public boolean checkName(CustomEditText etName) {
		// Only an empty field fails; a field holding just spaces passes.
		boolean result = true;
		if (etName.getText().toString().matches("")) {
			Toast.makeText(activity, activity.getResources().getString(R.string.Toast_name), Toast.LENGTH_LONG).show();
			result = false;
		}
		return result;
	}

	// ////////////////Email//////
	public boolean checkEmail(CustomEditText etEMail) {
		boolean result = true;
		// Email is optional: an empty field passes, and only non-empty text has to match
		// EMAIL_PATTERN.
		if (!etEMail.getText().toString().matches("")
				&& !etEMail.getText().toString().matches(EMAIL_PATTERN)) {
			Toast.makeText(activity, "Please enter Valid Email",
					Toast.LENGTH_LONG).show();
			result = false;
		}
		return result;
	}

	// ////////////////Country//////

	public boolean checkCountry(CustomText etCountry) {
		boolean result = true;
		if (etCountry.getText().toString().matches("")) {
			Toast.makeText(activity, activity.getResources().getString(R.string.Toast_country),
					Toast.LENGTH_LONG).show();
			result = false;
		}
		return result;
	}

	// ////////////////Age//////
	public boolean checkAge(CustomText etAge) {
		boolean result = true;
		if (etAge.getText().toString().matches("")) {
			Toast.makeText(activity, activity.getResources().getString(R.string.Toast_age), Toast.LENGTH_LONG).show();
			result = false;
		}
		return result;
	}

	/**
	 * Returns true only when all seven inputs equal the stored profile. Stored numbers go through
	 * Integer.parseInt: a missing key reads "-1" and parses to -1, while a stored non-numeric
	 * value throws NumberFormatException. The && chain stops at the first mismatch, so later keys
	 * are parsed only when the earlier ones match.
	 */
	public boolean checkChange(int profiletypeChouse,
			int countryCode, CustomEditText etName, int ageChouse,
			int genderChouse, CustomEditText etMobileNumber,
			CustomEditText etEMail) {
		boolean result = true;
		// Cleared first, so a true left by an earlier call does not survive a call in which name
		// and phone are unchanged.
		setResetData(false);
		if (profiletypeChouse == Integer.parseInt(myprifile.getProfile(MyProfileDataSP.KEY_PROFILE_TYPE))
				&& etName.getText().toString().equals(myprifile.getProfile(MyProfileDataSP.KEY_NAME))
				&& countryCode == Integer.parseInt(myprifile.getProfile(MyProfileDataSP.KEY_COUNTRY_ID))
				&& ageChouse == Integer.parseInt(myprifile.getProfile(MyProfileDataSP.KEY_AGE))
				&& genderChouse == Integer.parseInt(myprifile.getProfile(MyProfileDataSP.KEY_GENDER))
				&& etMobileNumber.getText().toString()
						.equals(myprifile.getProfile(MyProfileDataSP.KEY_PHONE))
				&& etEMail.getText().toString().equals(myprifile.getProfile(MyProfileDataSP.KEY_EMAIL))) {
			Log.d("TrueFalse", "True");
		} else {
			Log.d("TrueFalse", "False");
			// Only the name or phone sets resetData: if just the email changed, the method returns
			// false and resetData stays false.
			if(!etName.getText().toString().equals(myprifile.getProfile(MyProfileDataSP.KEY_NAME)) || 
					!etMobileNumber.getText().toString().equals(myprifile.getProfile(MyProfileDataSP.KEY_PHONE))){
				setResetData(true);
				
			}
			
			result = false;
		}

		return result;

	}

	public boolean isResetData() {
		return resetData;
	}

	public void setResetData(boolean resetData) {
		this.resetData = resetData;
	}
}
