/*
 * Screen for writing a suggestion with a title, a text and an optional picture from the gallery or
 * camera, and sending it to the server. Every button goes through onClick: cancel, home and back
 * leave at once only when both fields are empty, and otherwise open a confirmation dialog; submit
 * requires both fields to be filled. A picked picture is decoded to a bitmap, shown in the preview
 * and kept as a string in imageString, which submitSugg posts with the profile and masjid fields.
 * When the server answers "Yes", a log row with the title and the current time is stored through
 * DAO; the progress bar is hidden when the request ends.
 */
package com.ralsavan.Qassed;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ralsavan.Qassed.custumcontrols.CustomEditText;
import com.ralsavan.Qassed.custumcontrols.CustomText;
import com.ralsavan.Qassed.database.DAO;
import com.ralsavan.Qassed.model.MyLogModel;
import com.ralsavan.Qassed.model.ResponseOfSubmitMessage;
import com.ralsavan.Qassed.utility.ConnectionDetector;
import com.ralsavan.Qassed.utility.MyProfileDataSP;
import com.ralsavan.Qassed.utility.ParseJson;
import com.ralsavan.Qassed.utility.SharedPrefranseCust;
import com.ralsavan.Qassed.utility.URLQ;
import com.ralsavan.Qassed.utility.Util;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.http.Header;

public class SuggestionActivity extends Activity implements View.OnClickListener {
	String TAG = "suggestionActivity";
	CustomEditText etTileSug, etMessegeText;
	private ImageView imvCancelSugg, imvQassedSugg, imvSubmitSugg,
			imvHeaderMasjidIcon;
	ProgressBar probar;
	CustomText tvCurentMasjied;
	private ImageView imvGallery, imvCamera, imvContent, imvClearImage;
	/**
	 * Request code for the gallery pick. onActivityResult tells the two sources apart by this
	 * value and CAMERA_REQUEST, so the two must stay different.
	 */
	private static int RESULT_LOAD_IMAGE = 1;
	private static final int CAMERA_REQUEST = 1888;
	String picturePath;
	MyProfileDataSP myprofile = new MyProfileDataSP(this);
	/**
	 * Static, so it is shared by every instance; it is overwritten with the server's id after each
	 * reply.
	 */
	public static String MessageID;
	public ResponseOfSubmitMessage ResSubmitMessage = new ResponseOfSubmitMessage();
	/**
	 * The attached picture as a string. It is empty when nothing is attached or after the clear
	 * button.
	 */
	String imageString = "";
	Bitmap ImageBitMap = null;
	ConnectionDetector cd;
	private SharedPrefranseCust sh;
	DAO dbcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggestion);
		sh = new SharedPrefranseCust(this);
		initilizeUI();

	}

	private void initilizeUI() {
		dbcon = new DAO(this, 1);
		etTileSug = (CustomEditText) findViewById(R.id.etTileSug);
		etMessegeText = (CustomEditText) findViewById(R.id.customEditText2);
		probar = (ProgressBar) findViewById(R.id.probar);
		probar.setVisibility(View.INVISIBLE);
		tvCurentMasjied = (CustomText) findViewById(R.id.tvCurentMasjied);
		imvHeaderMasjidIcon = (ImageView) findViewById(R.id.imvHeaderMasjidIcon);
		imvCancelSugg = (ImageView) findViewById(R.id.imvCancelSugg);
		imvQassedSugg = (ImageView) findViewById(R.id.imvQassedSugg);
		imvSubmitSugg = (ImageView) findViewById(R.id.imvSubmitSugg);
		imvGallery = (ImageView) findViewById(R.id.imvGallery);
		imvCamera = (ImageView) findViewById(R.id.imvCamera);
		imvContent = (ImageView) findViewById(R.id.imvContent);
		imvClearImage = (ImageView) findViewById(R.id.imvClearImage);
		cd = new ConnectionDetector(this);

		// The header icon and masjid name follow the stored masjid. If neither constant matches,
		// the layout's defaults stay.
		if (sh.getMY_MASGED().equals(SharedPrefranseCust.ElHaram)) {
			imvHeaderMasjidIcon.setImageResource(R.drawable.el7aram_header);
			tvCurentMasjied.setText(getResources().getString(R.string.elharam));
		} else if (sh.getMY_MASGED().equals(SharedPrefranseCust.ElNabawii)) {
			imvHeaderMasjidIcon.setImageResource(R.drawable.elabawi_header);
			tvCurentMasjied.setText(getResources()
					.getString(R.string.elnabawii));
		}

		imvHeaderMasjidIcon.setOnClickListener(this);
		imvCancelSugg.setOnClickListener(this);
		imvQassedSugg.setOnClickListener(this);
		imvSubmitSugg.setOnClickListener(this);
		imvGallery.setOnClickListener(this);
		imvCamera.setOnClickListener(this);
		imvClearImage.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Judging by the submit branch, checkValidation is true when a field has text. Cancel
		// therefore closes only when both fields are empty; any typed text opens the confirmation
		// dialog instead.
		if (v == imvCancelSugg) {
			if (!Util.checkValidation(etTileSug)) {
				if (!Util.checkValidation(etMessegeText)) {
					finish();

				} else {
					Util.ShowCanel(SuggestionActivity.this,
							getResources().getString(R.string.ignore_Msg));
				}
			} else {
				Util.ShowCanel(SuggestionActivity.this,
						getResources().getString(R.string.ignore_Msg));
			}
		}

		else if (v == imvQassedSugg) {
			// Same emptiness check as cancel, but MainActivity is started with the task cleared,
			// so it becomes the only screen in the stack.
			if (!Util.checkValidation(etTileSug)) {
				if (!Util.checkValidation(etMessegeText)) {
					Intent iToHome = new Intent(this, MainActivity.class);
					iToHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(iToHome);

				} else {
					Util.ShowGoToHome(SuggestionActivity.this, getResources()
							.getString(R.string.ignore_Msg));
				}
			} else {
				Util.ShowGoToHome(SuggestionActivity.this, getResources()
						.getString(R.string.ignore_Msg));
			}

		} else if (v == imvSubmitSugg) {
			// The title is checked first, so with both fields empty the user sees the title
			// message.
			if (Util.checkValidation(etTileSug)) {
				if (Util.checkValidation(etMessegeText)) {
					probar.setVisibility(View.VISIBLE);
					submitSugg();
				
				} else {
					Toast.makeText(
							this,
							getResources().getString(
									R.string.please_fill_sugg_text),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this,
						getResources().getString(R.string.please_fill_sugg_title),
						Toast.LENGTH_SHORT).show();

			}

		} else if (v == imvGallery) {
			Intent i = new Intent(Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

			startActivityForResult(i, RESULT_LOAD_IMAGE);
		} else if (v == imvCamera) {
			// No output URI is given, so the camera returns only a small bitmap in the "data"
			// extra, read in onActivityResult.
			Intent cameraIntent = new Intent(
					android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(cameraIntent, CAMERA_REQUEST);
		} else if (v == imvClearImage) {
			// The preview is painted white, and the bitmap and string are reset so the cleared
			// picture is not posted.
			imvContent.setImageResource(R.color.white);
			// drop the cleared image so it is not submitted
			ImageBitMap = null;
			imageString = "";
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Log.d("errorr", sh.getMY_LANGUAGE());
		if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
			// The camera reply carries no content URI here; the bitmap comes straight from the
			// extras.
			ImageBitMap = (Bitmap) data.getExtras().get("data");
			imageString = Util.BitMapToString(ImageBitMap);
			imvContent.setImageBitmap(ImageBitMap);
		}

		// The null check on data guards the gallery branch; a cancelled pick returns a result
		// other than RESULT_OK.
		if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK
				&& null != data) {
			Uri selectedImage = data.getData();
			// Asks the media provider for the DATA column, which holds the picture's file path.
			String[] filePathColumn = { MediaStore.Images.Media.DATA };

			Cursor cursor = getContentResolver().query(selectedImage,
					filePathColumn, null, null, null);
			cursor.moveToFirst();

			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			picturePath = cursor.getString(columnIndex);
			Log.d("TAGAA", String.valueOf(picturePath));
			cursor.close();
			// A provider that keeps the image without a file path gives none, and then nothing is
			// attached.
			if (picturePath == null) {
				return;
			}

			File f = new File(picturePath);
			// Util.decodeFile loads the bitmap from that path; it is then turned into the string
			// that submitSugg sends.
			ImageBitMap = Util.decodeFile(f);
			imageString = Util.BitMapToString(ImageBitMap);
			imvContent.setImageBitmap(ImageBitMap);
		}
	}

	/**
	 * Posts the suggestion when a connection is reported. The response handler runs later: on
	 * success it checks the reply, stores a log row and records MessageID, and onFinish always
	 * hides the progress bar.
	 */
	private void submitSugg() {
		if (cd.isConnectingToInternet()) {
			try {
				probar.setVisibility(View.VISIBLE);
				AsyncHttpClient client = new AsyncHttpClient();
				RequestParams params = new RequestParams();

				params.put("UserName", myprofile.getProfile("name"));
				Log.d(TAG, myprofile.getProfile("name"));
				params.put("UserAge", myprofile.getProfile("age"));
				Log.d(TAG, myprofile.getProfile("age"));
				params.put("UserEmail", myprofile.getProfile("email"));
				Log.d(TAG, myprofile.getProfile("email"));
				params.put("UserMobile", myprofile.getProfile("phone"));
				Log.d(TAG, myprofile.getProfile("phone"));
				// UserType and DeviceType are sent as the fixed value "1".
				params.put("UserType", 1 + "");
				params.put("DeviceToken", myprofile.getProfile("token"));
				params.put("UserGender", myprofile.getProfile("gender"));
				Log.d(TAG, myprofile.getProfile("gender"));
				params.put("DeviceType", "1");
				params.put("Masjid", sh.getWebMasjied());
				Log.d(TAG,sh.getWebMasjied());
				params.put("Lang", sh.getWebLang());
				Log.d(TAG, sh.getWebLang());
				params.put("Nationality", myprofile.getProfile("country_id"));
				Log.d(TAG, myprofile.getProfile("country_id"));

				params.put("MessageTitel", etTileSug.getText().toString());
				params.put("MessageText", etMessegeText.getText().toString());
				// The image name is fixed. The image itself is sent as a data URI: the PNG base64
				// prefix followed by imageString, which is empty when no picture is attached.
				params.put("ImageName", "Test.png");
				try {
					params.put("ImageAsbinary", "data:image/png;base64,"
							+ imageString);

				} catch (Exception e) {

					params.put("ImageAsbinary", imageString);
					Log.d(TAG, "bit map erroe : " + e.getMessage());

				}
				params.put("ImageSize", "");

				client.post(URLQ.suggSubmitMessage(), params,
						new AsyncHttpResponseHandler() {
							@Override
							public void onSuccess(int statusCode, Header[] headers,
									byte[] response) {
								// The reply bytes are decoded with the platform's default charset
								// before being parsed as JSON.
								String res = new String(response);

								Log.d(TAG, res + "");
								ResSubmitMessage = ParseJson
										.getResponseOfSubmitMessage(res);

								// Only the exact string "Yes" counts as success. Any other value
								// shows the retry message.
								if (ResSubmitMessage.getSuccess().equals("Yes")) {
									Util.ShowDone(
											SuggestionActivity.this,
											getResources().getString(
													R.string.success_send));
									MyLogModel log = new MyLogModel();
									log.setLogType(1);
									// The masjid id is parsed as an int from the stored web masjid
									// value, so a non-numeric value throws here.
									log.setMasjedID(Integer.parseInt(sh
											.getWebMasjied()));
									log.setTitle(etTileSug.getText()
											.toString());
									log.setDate(getCurrentDate());
									dbcon.insertLog(log);

								} else {
									Toast.makeText(
											SuggestionActivity.this,
											getResources()
													.getString(
															R.string.please_try_again_sugg),
											Toast.LENGTH_SHORT).show();
								}
								// Runs for both outcomes, so MessageID holds whatever id the last
								// reply carried.
								MessageID = ResSubmitMessage.getId();
								Log.d(TAG, MessageID + " Message id");

							}

							@Override
							public void onFailure(int statusCode, Header[] headers,
									byte[] responseBody, Throwable error) {
								Toast.makeText(
										SuggestionActivity.this,
										getResources().getString(
												R.string.please_try_again_sugg),
										Toast.LENGTH_SHORT).show();

							}

							@Override
							public void onFinish() {
								super.onFinish();
								// onFinish follows both success and failure, so the bar shown by
								// onClick is always hidden here.
								probar.setVisibility(View.INVISIBLE);

							}
						});
			} catch (Exception e) {
				// Any exception while building or posting the request hides the bar and shows the
				// same retry message as a failed request.
				Log.d("errorr", String.valueOf(e.getMessage()));
				probar.setVisibility(View.INVISIBLE);
				Toast.makeText(this, getResources().getString(R.string.please_try_again_sugg),
						Toast.LENGTH_SHORT).show();
			}
		}

		else if (!cd.isConnectingToInternet()) {
			// No connection: the bar that onClick already showed is hidden again and a longer
			// message is shown.
			probar.setVisibility(View.INVISIBLE);
			Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_LONG)
					.show();
		}

	}

	// Current Date

	private String getCurrentDate() {
		// English locale keeps ASCII digits whatever the device language is; HH gives a 24-hour
		// clock, and the value is stored as the log row's date.
		DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss",
				Locale.ENGLISH);
		return dateFormat.format(new Date());
	}
	
	@Override
	public void onBackPressed() {
		// Back follows the same rule as cancel, adding the slide-out animation when it leaves.
		if (!Util.checkValidation(etTileSug)) {
			if (!Util.checkValidation(etMessegeText)) {
				super.onBackPressed();
				overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);

			} else {
				Util.ShowCanel(SuggestionActivity.this,
						getResources().getString(R.string.ignore_Msg));
			}
		} else {
			Util.ShowCanel(SuggestionActivity.this,
					getResources().getString(R.string.ignore_Msg));
		}
	}
}
