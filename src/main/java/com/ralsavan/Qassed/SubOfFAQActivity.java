/*
 * Shows one frequently asked question and its answer at a time, starting at the position passed in
 * the "index" extra. The list comes from the data held by FAQActivity. The saved mosque picks the
 * Haram or Nabawi set, and the header icon and title follow the same choice. Next and Previous
 * move the index and redraw, and each redraw ends in setupNextPrev, which enables or disables the
 * buttons for the new position. Texts appear in Arabic or English according to the saved language.
 */
package com.ralsavan.Qassed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;

import com.ralsavan.Qassed.custumcontrols.CustomText;
import com.ralsavan.Qassed.model.FAQModel;
import com.ralsavan.Qassed.utility.SharedPrefranseCust;

import java.util.ArrayList;

public class SubOfFAQActivity extends Activity implements View.OnClickListener {
	CustomText tvCurrentMasjied;
	FAQModel data = new FAQModel();
	
	/******************************************************/
	/** Variables Definations */
	/******************************************************/

	private ImageView imvHeaderSmallIconFAQ;

	CustomText tvQuestionnumberFAQ;
	CustomText tvQuestionFAQ;
	private ImageView imvNextFAQ;
	private ImageView imvQassedFAQ;
	private ImageView imvPreviousFAQ;

	/**
	 * Empty until initializeUI picks the list for the saved mosque; it stays empty when the mosque
	 * matches neither constant.
	 */
	ArrayList<FAQModel.Qusetion> Questions = new ArrayList<FAQModel.Qusetion>();

	/**
	 * Zero-based position into Questions, shown to the user as index + 1.
	 */
	int index;

	CustomText tvanswerText;

	Bundle extras;

	// shared preferences
	private SharedPrefranseCust sh = new SharedPrefranseCust(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_sub_of_faq);

		// Without extras nothing is set up: views keep their layout contents and no click
		// listeners are attached.
		extras = getIntent().getExtras();

		if (extras != null) {
			index = extras.getInt("index");
			initializeUI();

		}

	}

	/******************************************************/
	/** Methods */
	/******************************************************/

	/**
	 * initialize UI and Variables
	 */
	private void initializeUI() {
		imvNextFAQ = (ImageView) findViewById(R.id.btnNextFAQ);
		imvQassedFAQ = (ImageView) findViewById(R.id.btnQassedFAQ);
		imvPreviousFAQ = (ImageView) findViewById(R.id.btnPreviousFAQ);

		tvQuestionnumberFAQ = (CustomText) findViewById(R.id.tvQuestionnumberFAQ);
		tvQuestionFAQ = (CustomText) findViewById(R.id.tvQuestionFAQ);

		tvanswerText = (CustomText) findViewById(R.id.tvanswerText);

		tvanswerText.setMovementMethod(new ScrollingMovementMethod());

		tvQuestionFAQ.setMovementMethod(new ScrollingMovementMethod());

		imvHeaderSmallIconFAQ = (ImageView) findViewById(R.id.imvHeaderSmallIconFAQ);
		tvCurrentMasjied = (CustomText) findViewById(R.id.tvCurrentMasjied);

		// Reads the FAQModel held statically by FAQActivity, so that data must already be loaded
		// before this screen opens.
		data = FAQActivity.data;

		if (sh.getMY_MASGED().equals(SharedPrefranseCust.ElHaram)) {
			imvHeaderSmallIconFAQ.setImageResource(R.drawable.el7aram_header);
			tvCurrentMasjied
					.setText(getResources().getString(R.string.elharam));

			Questions = data.getHaramFaqs();

		} else if (sh.getMY_MASGED().equals(SharedPrefranseCust.ElNabawii)) {

			imvHeaderSmallIconFAQ.setImageResource(R.drawable.elabawi_header);
			tvCurrentMasjied
					.setText(getResources().getString(R.string.elnabawii));

			Questions = data.getNabawiFaqs();
		}

		// Listeners are attached after Questions is chosen, and setDataInUI then draws the
		// starting question and button states.
		imvNextFAQ.setOnClickListener(this);
		imvQassedFAQ.setOnClickListener(this);
		imvPreviousFAQ.setOnClickListener(this);
		setDataInUI();
	}

	/******************************************************/
	/** OnClick Functions */
	/******************************************************/

	@Override
	public void onClick(View v) {
		if (v == imvNextFAQ) {
			// Moves forward one question; setupNextPrev disables this button at the last question.
			if (index < Questions.size()) {
				index++;
				setDataInUI();
			}
		} else if (v == imvQassedFAQ) {
			Intent iToHome = new Intent(SubOfFAQActivity.this, MainActivity.class);
			// NEW_TASK with CLEAR_TASK removes every activity in the current task, so MainActivity
			// starts alone and Back does not return to the FAQ screens.
			iToHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(iToHome);
		} else if (v == imvPreviousFAQ) {
			if (index > -1) {
				index--;
				setDataInUI();
			}
		}

	}

	/**
	 * setData In UI Activity
	 */
	private void setDataInUI() {
		// Only "ar" and "en" set the texts; any other saved language leaves them unchanged, though
		// the buttons are still updated.
		if (sh.getMY_LANGUAGE().equals("ar")) {

			tvQuestionnumberFAQ
					.setText("" + Questions.size() + "/" + (index + 1));
			tvQuestionFAQ.setText(Questions.get(index).getQuestionAr());

			tvanswerText.setText(Questions.get(index).getAnswerAr());

		} else if (sh.getMY_LANGUAGE().equals("en")) {
			tvQuestionnumberFAQ
					.setText("" + Questions.size() + "/" + (index + 1));
			tvQuestionFAQ.setText(Questions.get(index).getQuestionEn());

			tvanswerText.setText(Questions.get(index).getAnswerEn());
		}

		setupNextPrev();

	}

	/**
	 * Set Next And Prev Button State
	 */
	private void setupNextPrev() {
		// At the first question Previous is disabled. Next is enabled only if haveNext finds a
		// later question; otherwise the single-question block below disables it.
		if (index == 0) {
			imvPreviousFAQ.setEnabled(false);
			imvPreviousFAQ.setImageResource(R.drawable.prev_selector_diable);
			if (haveNext()) {
				imvNextFAQ.setEnabled(true);
				imvNextFAQ.setImageResource(R.drawable.next_selector);
			}

		} else if (index == (Questions.size() - 1)) {
			imvNextFAQ.setEnabled(false);
			imvNextFAQ.setImageResource(R.drawable.next_selector_disable);
			imvPreviousFAQ.setEnabled(true);
			imvPreviousFAQ.setImageResource(R.drawable.previous_selector);
		} else {
			imvPreviousFAQ.setEnabled(true);
			imvPreviousFAQ.setImageResource(R.drawable.previous_selector);
			imvNextFAQ.setEnabled(true);
			imvNextFAQ.setImageResource(R.drawable.next_selector);
		}
		// Runs after the branches above and overrides them. With one question, index 0 takes the
		// first branch and leaves Next alone, then this block disables both buttons.
		if (Questions.size() == 1) {
			imvNextFAQ.setEnabled(false);
			imvNextFAQ.setImageResource(R.drawable.next_selector_disable);
			imvPreviousFAQ.setEnabled(false);
			imvPreviousFAQ.setImageResource(R.drawable.prev_selector_diable);

		}
	}

	/**
	 * have next or not
	 */
	private boolean haveNext() {
		// True while a later question exists: with 5 questions, index 3 gives 4 < 5, true, and
		// index 4 gives 5 < 5, false.
		if ((index + 1) < Questions.size()) {
			return true;
		} else
			return false;

	}

	/******************************************************/
	/** OVERRIDE FUNCTIONS */
	/******************************************************/

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Applied after finishing so this screen leaves with the left_to_right and right_to_left
		// animations instead of the default ones.
		overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
	}

}
