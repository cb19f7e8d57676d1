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

/**
 * Screen for composing a message with a title, a text and an optional image, and posting it to the
 * server. After a reply with success "Yes", it shows a done dialog and writes a row to the local
 * log.
 */
public class ReportActivty extends Activity implements android.view.View.OnClickListener {

	// Imageview to go back to the Qassed home screen
	private ImageView imvQassedPro;

	// Imageview to submit the message
	private ImageView imvSubmitPro;

	// Imageview to cancel the message
	private ImageView imvCancelPro;

	// Imageviews to pick an image from the Gallery and to clear the picked image
	private ImageView imvGalleryPro, imvClearImagePro;

	// Imageview to capture an image with the Camera
	private ImageView imvCameraPro;

	// Imageview to Show the current masjid icon on the header
	private ImageView imvHeaderMasjidIconPro;

	/**
	 * The two request codes tell camera results apart from gallery results in onActivityResult, so
	 * they must stay different.
	 */
	private final static int CAMERA_REQUEST = 1888;
	private static int RESULT_LOAD_IMAGE = 1;

	CustomEditText etTextPro, etTitlePro;

	CustomText tvCurrentMasjid;

	// shows the picked or captured image
	private ImageView imvContent;

	// Defineing the reference of SharedPrefranseCust class to perfume some processes on it,
	// Such as: specifying the selected language and the sected masjid ...etc.
	private SharedPrefranseCust sh;

	/**
	 * imageString is the encoded form of ImageBitMap and is empty when no image is attached; the
	 * two are set and cleared together.
	 */
	String picturePath, imageString = "";

	Bitmap ImageBitMap = null;

	ProgressBar probar;

	// Defineing the reference of Internet connection detection object
	// this uses to detecte the current satuation of internet either its connected or not
	ConnectionDetector cd;

	boolean isconnect = false;

	DAO dbcon;

	/**
	 * Static, so the id of the last reply outlives this activity instance.
	 */
	public static String MessageID;

	public ResponseOfSubmitMessage ResSubmitMessage = new ResponseOfSubmitMessage();

	MyProfileDataSP myprofile = new MyProfileDataSP(this);

	String TAG = "ReportActivty";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report);
		sh = new SharedPrefranseCust(this);
		initializeUI();

	}

	private void initializeUI() {
		probar = (ProgressBar) findViewById(R.id.probar);
		probar.setVisibility(View.INVISIBLE);
		dbcon = new DAO(this, 1);
		imvHeaderMasjidIconPro = (ImageView) findViewById(R.id.imvHeaderMasjidIconProreport);
		imvCancelPro = (ImageView) findViewById(R.id.imvCancelPro);
		imvQassedPro = (ImageView) findViewById(R.id.imvQassedPro);
		imvSubmitPro = (ImageView) findViewById(R.id.imvSubmitPro);

		imvGalleryPro = (ImageView) findViewById(R.id.imvGalleryPro);
		imvCameraPro = (ImageView) findViewById(R.id.imvCameraPro);
		imvContent = (ImageView) findViewById(R.id.imvContent);
		imvClearImagePro = (ImageView) findViewById(R.id.imvClearImagePro);

		etTitlePro = (CustomEditText) findViewById(R.id.etTitlePro);
		etTextPro = (CustomEditText) findViewById(R.id.etTextPro);

		tvCurrentMasjid = (CustomText) findViewById(R.id.tvCurrentMasjid);

		cd = new ConnectionDetector(this);
		// The connection state is read here, and again by submitReport on each submit.
		isconnect = cd.isConnectingToInternet();
		// show the header icon and name of the current selected masjid ElHaram or ElNabawii
		if (sh.getMY_MASGED().equals(SharedPrefranseCust.ElHaram)) {
			imvHeaderMasjidIconPro.setImageResource(R.drawable.el7aram_header);
			tvCurrentMasjid.setText(getResources().getString(
					R.string.elharam));
		} else if (sh.getMY_MASGED().equals(SharedPrefranseCust.ElNabawii)) {

			imvHeaderMasjidIconPro
					.setImageResource(R.drawable.elabawi_header);
			tvCurrentMasjid.setText(getResources().getString(
					R.string.elnabawii));
		}

		// set OnClickListener to the imageviews of (cancel,qassed,submit,gallery,camera,clear)
		imvCancelPro.setOnClickListener(this);
		imvQassedPro.setOnClickListener(this);
		imvSubmitPro.setOnClickListener(this);
		imvGalleryPro.setOnClickListener(this);
		imvCameraPro.setOnClickListener(this);
		imvClearImagePro.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// The screen closes straight away only when neither field passes Util.checkValidation.
		// Otherwise the ignore dialog from Util.ShowCanel is shown instead.
		if (v == imvCancelPro) {
			
			if(!Util.checkValidation(etTitlePro))
				if(!Util.checkValidation(etTextPro)){
		
					finish();
					
				}else{
					// Create an instance of custome message dialog class
					Util.ShowCanel(this, getResources()
							.getString(R.string.ignore_Msg));
				}
				
			else{
	
				// Create an instance of custome message dialog class
				Util.ShowCanel(this, getResources()
						.getString(R.string.ignore_Msg));
			}

		} else if (v == imvQassedPro) {
			
			if(!Util.checkValidation(etTitlePro))
				if(!Util.checkValidation(etTextPro)){
					Intent iToHome = new Intent(ReportActivty.this,
							MainActivity.class);
					// CLEAR_TASK together with NEW_TASK drops the current task, so MainActivity
					// becomes the only screen and back does not return here.
					iToHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(iToHome);
				}else{

					// Create an instance of custome message dialog class
					Util.ShowGoToHome(this, getResources()
							.getString(R.string.ignore_Msg));
				}
			else{

				// Create an instance of custome message dialog class
				Util.ShowGoToHome(this, getResources()
						.getString(R.string.ignore_Msg));
			}
			

		} else if (v == imvSubmitPro) {
			
			
			// The title is checked before the text, so when both fail only the title toast is
			// shown.
			if(Util.checkValidation(etTitlePro)){
			if (Util.checkValidation(etTextPro)) {
				
				// The progress bar is hidden again in onFinish of the request, or in the
				// no-connection branch.
				probar.setVisibility(View.VISIBLE);
				submitReport();
			} else {
				Toast.makeText(
						ReportActivty.this,
						getResources().getString(
								R.string.please_fill_proc_text),
						Toast.LENGTH_LONG).show();
			}
			}else
				{
				Toast.makeText(
						ReportActivty.this,
						getResources().getString(
								R.string.please_fill_proc_title),
						Toast.LENGTH_LONG).show();
			}

		} else if (v == imvGalleryPro) {
			Intent i = new Intent(Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

			startActivityForResult(i, RESULT_LOAD_IMAGE);

		} else if (v == imvCameraPro) {
			// create a new Implicit intent the send it to one of application
			// that can handel this pro ( F : capture image ) like a camera
			// application
			Intent cameraIntent = new Intent(
					android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
			// start the camera application by starting the above intent
			startActivityForResult(cameraIntent, CAMERA_REQUEST);
		} else if (v == imvClearImagePro) {
			// The bitmap and the string are reset together, so the next submit sends no image
			// data.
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

		// to check that camera application whic responed with the request does
		// not cancel or stop,then we can get camera caputed image and display it on the content imageview

		if (requestCode == CAMERA_REQUEST
				&& resultCode == RESULT_OK) {
			// Without an output URI, the camera app returns a small bitmap in the "data" extra.
			ImageBitMap = (Bitmap) data.getExtras().get("data");
			imageString = Util.BitMapToString(ImageBitMap);
			imvContent.setImageBitmap(ImageBitMap);
		}

		if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
			Uri selectedImage = data.getData();
			// The DATA column gives a file path, which is then decoded from disk rather than
			// through the URI.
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
			ImageBitMap = Util.decodeFile(f);
			imageString = Util.BitMapToString(ImageBitMap);

			imvContent.setImageBitmap(ImageBitMap);

		}
	}

	

	/**
	 * Sends the profile fields, the selected masjid and language, and the message as form
	 * parameters. The outcome is reported through the response handler, or at once when the
	 * request cannot be built.
	 */
	private void submitReport() {

		isconnect = cd.isConnectingToInternet();
		if (isconnect) {

			try {
				probar.setVisibility(View.VISIBLE);
				// make HTTP request to submit the message to the server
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
				// UserType and DeviceType are always sent as "1".
				params.put("UserType", "1");
				params.put("DeviceToken", myprofile.getProfile("token"));
				params.put("UserGender", myprofile.getProfile("gender"));
				Log.d(TAG, myprofile.getProfile("gender"));
				params.put("DeviceType", "1");
				params.put("Masjid", sh.getWebMasjied());
				Log.d(TAG, sh.getWebMasjied());
				params.put("Lang", sh.getWebLang());
				Log.d(TAG, sh.getWebLang());
				params.put("Nationality", myprofile.getProfile("country_id"));
				Log.d(TAG, myprofile.getProfile("country_id"));
				params.put("MessageTitel", etTitlePro.getText().toString());
				params.put("MessageText", etTextPro.getText().toString());
				// The image name is always "Test.png" and the size is always empty, whatever image
				// is attached.
				params.put("ImageName", "Test.png");
				try{
				// Prefixes the data URI header, so with no image the field carries only the
				// prefix.
				params.put("ImageAsbinary", "data:image/png;base64,"+imageString);
				}catch(Exception e){
					params.put("ImageAsbinary", imageString);
					Log.d(TAG, "bit map erroe : "+e.getMessage());
				}
				params.put("ImageSize", "");

				client.post(URLQ.procSubmitMessage(), params, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						// The reply bytes are decoded with the platform default charset.
						String response = new String(responseBody);
						Log.d(TAG, response);
						ResSubmitMessage = ParseJson
								.getResponseOfSubmitMessage(response);

						// Success requires the exact, case-sensitive value "Yes".
						if (ResSubmitMessage.getSuccess()
								.equals("Yes")) {
							Util.ShowDone(
									ReportActivty.this,
									getResources().getString(
											R.string.success_send));

							// write log
							MyLogModel log = new MyLogModel();
							log.setLogType(2);
							// getWebMasjied must hold an integer string here, or parseInt throws
							// inside the callback.
							log.setMasjedID(Integer.parseInt(sh
									.getWebMasjied()));
							log.setTitle(etTitlePro.getText()
									.toString());
							log.setDate(getCurrentDate());
							dbcon.insertLog(log);
						} else {
							Toast.makeText(
									ReportActivty.this,
									getResources().getString(
											R.string.please_try_again_proc),
									Toast.LENGTH_SHORT).show();
						}
						// MessageID is updated on both success and rejection.
						MessageID = ResSubmitMessage.getId();
						Log.d(TAG, MessageID + " Message id");
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Toast.makeText(
								ReportActivty.this,
								getResources().getString(
										R.string.please_try_again_proc),
								Toast.LENGTH_SHORT).show();

					}
					// onFinish runs after both onSuccess and onFailure, so the progress bar is
					// hidden on either outcome.
					@Override
					public void onFinish() {
						super.onFinish();
						probar.setVisibility(View.INVISIBLE);
					}
				});
			} catch (Exception e) {
				Log.d("errorr", String.valueOf(e.getMessage()));
				probar.setVisibility(View.INVISIBLE);
				Toast.makeText(this, getResources().getString(R.string.please_try_again_proc),
						Toast.LENGTH_SHORT).show();
			}
		}

		else if (!isconnect) {
			probar.setVisibility(View.INVISIBLE);
			Toast.makeText(this,
					getResources().getString(R.string.no_internet_connection),
					Toast.LENGTH_LONG).show();
		}

	}
	/**
	 * Zero-padded year/month/day and a 24-hour time. Locale.ENGLISH keeps the digits Western
	 * whatever the device language is.
	 */
	private String getCurrentDate() {
		DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss",
				Locale.ENGLISH);
		return dateFormat.format(new Date());
	}
	@Override
	public void onBackPressed() {
		// Same rule as the cancel button, but leaving uses the slide animation pair.
		if (!Util.checkValidation(etTitlePro))
			if (!Util.checkValidation(etTextPro)) {

				super.onBackPressed();
				overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);

			} else {
				// Create an instance of custome message dialog class
				Util.ShowCanel(this,
						getResources().getString(R.string.ignore_Msg));
			}

		else {

			// Create an instance of custome message dialog class
			Util.ShowCanel(this,
					getResources().getString(R.string.ignore_Msg));
		}
	}

}
