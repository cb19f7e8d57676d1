/*
 * Shows an about screen whose close button and back key both leave it with the same left-to-right
 * and right-to-left slide pair.
 */
package com.ralsavan.Qassed;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class AboutQassedActivity extends Activity implements View.OnClickListener {

	private Button btnaboutClose;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_qassed);
		initializeUI();
	}

	private void initializeUI() {
		btnaboutClose = (Button) findViewById(R.id.btnaboutClose);
		btnaboutClose.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == btnaboutClose) {
			// Going through onBackPressed gives the close button the same exit animation as the
			// back key.
			onBackPressed();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
	}
}
