/*
 * Collects static helpers that share no state besides constants. The FAQ cache helpers write and
 * read a JSON text in a folder on external storage and fall back to "{}" on any I/O failure, while
 * ReadFromfile reads a file of the same name from the assets. The private read and copy helpers
 * move the bytes for these three and for exportDB. The dialog helpers go through confirm or
 * ShowDone, and decodeFile shrinks a picked photo that BitMapToString then encodes as text.
 */
package com.ralsavan.Qassed.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.ralsavan.Qassed.MainActivity;
import com.ralsavan.Qassed.custumcontrols.CustomEditText;
import com.ralsavan.Qassed.model.AnswerModel;
import com.ralsavan.Qassed.model.SurveysQuestionModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Helpers shared by the screens: the cached FAQ file, the confirm and done dialogs, the image
 * encoding and the survey answer sheet.
 */
public class Util {

	private static final String TAG = "Util";
	private static final String FAQ_FILE = "QassedFAQs.json";
	// Longest side, in pixels, that decodeFile scales a picked photo down to.
	private static final int IMAGE_SIZE = 300;

	/**
	 * The FAQ cache lives in the Qassed folder of external storage.
	 */
	private static File faqFile() {
		File folder = new File(Environment.getExternalStorageDirectory(), "Qassed");
		// The folder must exist before FileOutputStream can create the file in it; mkdirs returns
		// false when the folder is already there, so its result is ignored.
		folder.mkdirs();
		return new File(folder, FAQ_FILE);
	}

	public static void writeToFile(String data) {
		try {
			// Overwrites the whole cache each time; the bytes are UTF-8, which is the same charset
			// readFileJSon decodes, so Arabic text round-trips.
			copy(new ByteArrayInputStream(data.getBytes("UTF-8")), new FileOutputStream(faqFile()));
		} catch (IOException e) {
			Log.d(TAG, "FAQ file not written: " + e.getMessage());
		}
	}

	/**
	 * Reads the cached FAQ file back, or an empty FAQ file when none is cached yet.
	 */
	public static String readFileJSon() {
		try {
			return read(new FileInputStream(faqFile()));
		} catch (IOException e) {
			Log.d(TAG, "FAQ file not read: " + e.getMessage());
			// FileNotFoundException is an IOException, so a missing cache lands here just as a
			// read error does.
			return "{}";
		}
	}

	/**
	 * The FAQ file bundled in the assets.
	 */
	public static String ReadFromfile(Context context) {
		try {
			return read(context.getAssets().open(FAQ_FILE));
		} catch (IOException e) {
			Log.d(TAG, "bundled FAQ file not read: " + e.getMessage());
			return "{}";
		}
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copy(in, out);
		// Decoding waits until every byte has been read, so a multi-byte character split across
		// two 4096-byte reads is not broken.
		return out.toString("UTF-8");
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[4096];
		// read returns -1 only at the end of the stream; a read of 0 bytes just loops again.
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		// Both streams are closed here, so callers hand over ownership and must not use the
		// streams afterwards.
		in.close();
		out.close();
	}

	public static boolean checkValidation(CustomEditText editText) {
		// Whitespace counts as input, so a field holding only spaces passes.
		return editText.getText().length() > 0;
	}

	/**
	 * Asks whether to drop the input; yes closes the screen.
	 */
	public static void ShowCanel(final Activity activity, String message) {
		confirm(activity, message, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// finish closes only the screen that asked; the No button has a null listener and
				// just dismisses the dialog.
				activity.finish();
			}
		});
	}

	/**
	 * Asks whether to drop the input; yes opens the home screen on a cleared task.
	 */
	public static void ShowGoToHome(final Activity activity, String message) {
		confirm(activity, message, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent iToHome = new Intent(activity, MainActivity.class);
				// CLEAR_TASK takes effect only together with NEW_TASK; with both, every screen in
				// the task is removed, so Back cannot return to the dropped input.
				iToHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				activity.startActivity(iToHome);
			}
		});
	}

	private static void confirm(Activity activity, String message, DialogInterface.OnClickListener yes) {
		new AlertDialog.Builder(activity).setMessage(message)
				.setPositiveButton(android.R.string.yes, yes)
				.setNegativeButton(android.R.string.no, null).show();
	}

	/**
	 * Tells that the message was sent; closing it leaves the screen.
	 */
	public static void ShowDone(final Activity activity, String message) {
		new AlertDialog.Builder(activity).setMessage(message)
				.setPositiveButton(android.R.string.ok, null)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						// onDismiss runs however the dialog closes, whether by OK, Back or a touch
						// outside, so the screen finishes after the message in every case.
						activity.finish();
					}
				}).show();
	}

	public static String BitMapToString(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless and ignores the quality value; Base64.DEFAULT inserts line breaks into
		// the encoded text.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
	}

	/**
	 * Decodes an image file, halving it until its sides are near IMAGE_SIZE.
	 */
	public static Bitmap decodeFile(File file) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		// This first pass reads only the dimensions into bounds and allocates no pixels.
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), bounds);
		int scale = 1;
		// Doubles scale while both sides would still be at least IMAGE_SIZE after one more
		// halving. For a 1200x900 photo, scale 1 gives 600 and 450, both at least 300, so scale
		// becomes 2; the next check gives 300 and 225, so the loop stops and the photo decodes at
		// 600x450.
		while (bounds.outWidth / scale / 2 >= IMAGE_SIZE && bounds.outHeight / scale / 2 >= IMAGE_SIZE) {
			scale *= 2;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The loop only ever produces powers of two, which is what inSampleSize takes exactly.
		options.inSampleSize = scale;
		return BitmapFactory.decodeFile(file.getPath(), options);
	}

	/**
	 * Copies the app's database file of that name to external storage, for a look at its rows.
	 */
	public static void exportDB(String name) {
		// The path is fixed to this package's databases folder under the data directory.
		File source = new File(Environment.getDataDirectory(), "data/com.ralsavan.Qassed/databases/" + name);
		try {
			copy(new FileInputStream(source),
					new FileOutputStream(new File(Environment.getExternalStorageDirectory(), name)));
		} catch (IOException e) {
			Log.d(TAG, "database not exported: " + e.getMessage());
		}
	}

	/**
	 * The answer sheet of a survey: one unanswered ("0") entry per question, in category order.
	 */
	public static String CreateAnswerJSON(SurveysQuestionModel survey) {
		ArrayList<AnswerModel> answers = new ArrayList<AnswerModel>();
		for (SurveysQuestionModel.SurveyCategoryAnswers category : survey.surveyCategory) {
			for (SurveysQuestionModel.SurveyQuestionAnswers question : category.SurveyQuestion) {
				// Every entry starts as "0", whatever TrueAnswer value the question carries.
				answers.add(new AnswerModel(question.getSurveyQuestionsId(), "0"));
			}
		}
		return new Gson().toJson(answers);
	}
}
