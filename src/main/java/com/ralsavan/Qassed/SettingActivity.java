package com.ralsavan.Qassed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.ralsavan.Qassed.utility.SharedPrefranseCust;

/**
 * First-run screen for choosing the language and the masjid. Each choice is saved to
 * SharedPrefranseCust as soon as it is tapped. The Go button is enabled once both have been
 * chosen.
 */
public class SettingActivity extends Activity {

	// declear selected language flage
	boolean checkPresslang = false;
	// declear selected masjid flage
	boolean checkPressMosque = false;

	// defineing a flage that indicate the current state of this activity if
	// this activity is opend or not
	private static boolean active = false;
	
	
	//this uses to change the selection of language and the selection of masjid to SharedPa Object which represnt the shared preference implmentaion 
	SharedPrefranseCust SharedPref;
	
	// represents the logcat tag
	String TAG = "Qassed";

	// Imagew used to select the arabic icon
	private ImageView imvArabic;

	// Imagew used to select the english icon
	private ImageView imvEnglish;

	// Imagew used to select the elharam mosque
	private ImageView imvElharam;

	// Imagew used to select the elnabawi mosque
	private ImageView imvElnabawi;

	// Imagew used to go to the main activity and submit both of the selected
	// values (language and mosque)
	private Button btnGo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_setting);

		// call the method that make the implmentaion of the ui itemes(views) and
		// the backend methods
		initializeUI();
	}

	private void initializeUI() {
		// refrencing the ui(views) and wirte its id in the argments of
		// findViewById method to connect the java code with xml file
		imvArabic = (ImageView) findViewById(R.id.imvArabic);
		imvEnglish = (ImageView) findViewById(R.id.imvEnglish);
		imvElharam = (ImageView) findViewById(R.id.imvElharam);
		imvElnabawi = (ImageView) findViewById(R.id.imvElnabawi);
		btnGo = (Button) findViewById(R.id.btnGo);
		SharedPref=new SharedPrefranseCust(this);

		// initialize a onClickListner to arabic imageview
		imvArabic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tapped icon switches to its light version and the other icon to its normal
				// one, so only one language looks selected.
				imvArabic.setImageResource(R.drawable.arabiclight);
				imvEnglish.setImageResource(R.drawable.english);
				checkPresslang = true;
				// The language is stored first, because setLocale is given the value read back
				// from storage.
				SharedPref.setMY_LANGUAGE("ar");
				SharedPref.setLocale(SharedPref.getMY_LANGUAGE());
				Log.d(TAG,SharedPref.getMY_LANGUAGE());

				// Call the method and pass selected language flage and selected
				// masjid flage to check if can be aper the go button or not
				appareGoBtn(checkPresslang, checkPressMosque);
			}
		});

		// initialize a onClickListner to english imageview
		imvEnglish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				imvArabic.setImageResource(R.drawable.arabic);
				imvEnglish.setImageResource(R.drawable.englishlight);
				checkPresslang = true;
				SharedPref.setMY_LANGUAGE("en");
				SharedPref.setLocale(SharedPref.getMY_LANGUAGE());
				Log.d(TAG,SharedPref.getMY_LANGUAGE());

				// Call the method and pass selected language flage and selected
				// masjid flage to check if can be aper the go button or not
				appareGoBtn(checkPresslang, checkPressMosque);

			}

		
		});


		// initialize a onClickListner to (el haram mosque) imageview
		imvElharam.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				imvElharam.setImageResource(R.drawable.elhramlight);
				imvElnabawi.setImageResource(R.drawable.elnabawi);

				checkPressMosque = true;
				// The masjid is saved before Go is pressed, so it persists even if the user leaves
				// this screen.
				SharedPref.setMY_MASGED(SharedPrefranseCust.ElHaram);
				
				// Call the method and pass selected language flage and selected
				// masjid flage to check if can be aper the go button or not
				appareGoBtn(checkPresslang, checkPressMosque);

			}
		});

		// initialize a onClickListner to (el nabawi :  مسجد الرسول) imageview
		imvElnabawi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				imvElharam.setImageResource(R.drawable.elhram);
				imvElnabawi.setImageResource(R.drawable.elnabawilight);
				checkPressMosque = true;
				SharedPref.setMY_MASGED(SharedPrefranseCust.ElNabawii);
				// Call the method and pass selected language flage and selected
				// masjid flage to check if can be aper the go button or not
				appareGoBtn(checkPresslang, checkPressMosque);

			}
		});

		// initialize a onTouchListner to then button so we can change the image
		// while touch event happend
		btnGo.setOnTouchListener(new View.OnTouchListener() {
			// Returning true consumes every touch, so the button's own click handling never runs.
			// Navigation happens on ACTION_UP even when the finger is lifted outside the button.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// getting the action code of the accure event
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					btnGo.setBackgroundResource(R.drawable.golight);
					break;
				case MotionEvent.ACTION_UP:
					btnGo.setBackgroundResource(R.drawable.go);
					Intent iToMain = new Intent(SettingActivity.this,
							MainActivity.class);
					startActivity(iToMain);
					// Finishing keeps back navigation from MainActivity out of this screen.
					finish();

					break;
				}
				return true;
			}

		});
	}

	// this methode takes the inputs and the State of Go button if its aperd or
	// not according to the user choiose defualt settings
	private void appareGoBtn(boolean mCheckPresslang,
			boolean mCheckPressMosque) {

		// Go is only ever turned on here. Both flags are set only to true, so it never turns off
		// again.
		if (mCheckPressMosque && mCheckPresslang) {
			// The go button should be aperd
			btnGo.setVisibility(View.VISIBLE);
			btnGo.setAlpha(1.0f);
			btnGo.setClickable(true);
			btnGo.setEnabled(true);
		} 
	}

	@Override
	protected void onResume() {
		super.onResume();
		SettingActivity.setActive(true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		SettingActivity.setActive(false);
	}

	public static boolean isActive() {
		return active;
	}

	public static void setActive(boolean active) {
		SettingActivity.active = active;
	}
}
