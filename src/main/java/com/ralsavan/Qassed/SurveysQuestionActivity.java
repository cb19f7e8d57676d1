/*
 * Takes the user through one scheduled survey a question at a time, keeps each choice in the local
 * DAO, and posts all the answers to the server. onCreate reads the schedule id, name and total
 * from the intent. initializeUI then loads the question JSON from the DAO, or from the web service
 * when online and either stored JSON is "-1". The fetch writes both the question JSON and a fresh
 * answer JSON before calling fillObjects. fillObjects builds two parallel lists, dataShowList and
 * answerArray, both indexed by curentPostion, which SetDataInFields, GetNext and GetPrev move and
 * redraw. A radio click stores the answer, saves it, and after 200 ms advances; submitSurvey sends
 * profile fields plus the formatted answers.
 */
package com.ralsavan.Qassed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralsavan.Qassed.custumcontrols.CustomButton;
import com.ralsavan.Qassed.custumcontrols.CustomText;
import com.ralsavan.Qassed.database.DAO;
import com.ralsavan.Qassed.model.AnswerModel;
import com.ralsavan.Qassed.model.MyLogModel;
import com.ralsavan.Qassed.model.ResponseOfSubmitMessage;
import com.ralsavan.Qassed.model.SurveyQuestionModelNewAPI;
import com.ralsavan.Qassed.model.SurveysQuestionModel;
import com.ralsavan.Qassed.model.SurveysQuestionShowModel;
import com.ralsavan.Qassed.utility.ConnectionDetector;
import com.ralsavan.Qassed.utility.MyProfileDataSP;
import com.ralsavan.Qassed.utility.ParseJson;
import com.ralsavan.Qassed.utility.SharedPrefranseCust;
import com.ralsavan.Qassed.utility.URLQ;
import com.ralsavan.Qassed.utility.Util;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.apache.http.Header;

/**
 * Handles the three header and footer image buttons through its own onClick; the radio buttons,
 * the submit button and the dialog button use their own anonymous listeners.
 */
public class SurveysQuestionActivity extends Activity  implements View.OnClickListener{

	/**
	 * Created while the activity is built on the main thread, so mRunnable is run on the UI thread
	 * and may change views.
	 */
	Handler mHandler = new Handler();
	
	/**
	 * Runs GetNext from the handler after an answer is chosen. The buttons are set for the new
	 * answer first, since GetNext does not move on from the last question.
	 */
	private Runnable mRunnable = new Runnable() {
		public void run() {
		     prevNextBtn(curentPostion);
		     GetNext();
	  }
	};
	
	//Profile keys
	 private static final String KEY_TYPE="type";
	 /**
	  * Keys passed to MyProfileDataSP.getProfile in submitSurvey to read the user's stored profile
	  * fields.
	  */
	 private static final String KEY_GENDER="gender"; 
	 private static final String KEY_NATONLITY="country_id";
	 private static final String KEY_AGE="age";
	 private static final String KEY_NAME="name";
	 private static final String KEY_PHONE="phone";
	 private static final String KEY_EMAIL="email";
	 private static final String KEY_TOKEN="token";
	
	 CustomButton submit_question_answers;
	 /**
	  * Parsed from the stored answer JSON; entry i belongs to dataShowList entry i, with "0"
	  * meaning unanswered and "1" to "4" the chosen radio button.
	  */
	 ArrayList<AnswerModel> answerArray;
	 RadioButton rdOne;
	 RadioButton rdTwo;
	 RadioButton rdThree;
	 RadioButton rdFour;
	 RadioGroup radioGroup1;
	 ImageView btnPreviousSurveys;
	 ImageView btnQassedSurveys;
	 ImageView btnNextSurveys;
 	 CustomText tvCategoryTitle;
 	 CustomText tvCurrentMasjied;
 	 Dialog SubmitDialog;
 
	 CustomText tvTotaleQ;
	 CustomText tvSuervy;
	 CustomText tvSuervyQuestion;
	 CustomText tvSuervyCat;
	 CustomText tvcurrentQuestion;
	 LinearLayout body;
	 LinearLayout footer;
	//Async
	 AsyncHttpClient client = new AsyncHttpClient();
     /**
      * Visible while a request runs; onClick reads its visibility to ignore Previous and Next
      * until it is hidden again.
      */
     private ProgressBar probar;
     RequestParams questionsParams = new RequestParams();
     /**
      * Filled by submitSurvey just before each submit request.
      */
     RequestParams submitParams = new RequestParams();
     //SharedPreferences
     MyProfileDataSP profile = new MyProfileDataSP(this);
     ResponseOfSubmitMessage responseOfSubmitMessage = new ResponseOfSubmitMessage();
     
     ImageView imvHeaderSmallIconSurveys;
     //////////////////////////////////////
     DAO dbConn;
     /**
      * Supplies the mosque, language and web ids; sh.getWebMasjied() together with schudualID keys
      * every DAO read and write for this survey.
      */
     SharedPrefranseCust sh = new SharedPrefranseCust(this);
     boolean isconnect=false;
     //////////////////////////////////////
     //ConnectionDetector Object
     ConnectionDetector cd;
     
     /////////////////////////////
     //Holder questionList
     SurveyQuestionModelNewAPI AllData = new SurveyQuestionModelNewAPI();
     /**
      * The survey in the display language, chosen in fillObjects; a language other than "ar" or
      * "en" leaves it at its previous value.
      */
     SurveysQuestionModel data = new SurveysQuestionModel();
     /**
      * Flattened questions, one entry per question across all categories in order; its size bounds
      * GetNext and prevNextBtn.
      */
     ArrayList<SurveysQuestionShowModel> dataShowList = new ArrayList<SurveysQuestionShowModel>();
     /**
      * Reassigned to a new instance for each question in fillDataShowFromData, so each list entry
      * is a separate object.
      */
     SurveysQuestionShowModel datashow = new SurveysQuestionShowModel();
     /**
      * Schedule id from the intent; sent as ScheduleId in both requests and used as the DAO key.
      */
     String schudualID;
     String SurveyNAme;
     /**
      * Shown as text in tvTotaleQ only; navigation bounds come from dataShowList instead.
      */
     String TotalBundelQuestion;
     int QuestionCountNumber=0;
     /**
      * 0-based index shared by dataShowList and answerArray; every navigation path sets it before
      * calling SetDataInFields.
      */
     int curentPostion = 0;
     Gson gson = new Gson();
     /**
      * Converts 0-based positions to 1-based numbers for display.
      */
     static final int incressValue = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_surveys_question);
		
	    Bundle extras = getIntent().getExtras();
		 
	    // Without extras initializeUI never runs, so no views are bound or listeners set and the
	    // screen only shows the toast.
	    if (extras != null) {
	    	schudualID = extras.getString("schudualID");
	    	SurveyNAme = extras.getString("SurveyName");
	    	TotalBundelQuestion = extras.getString("totalQuestion");
	    	initializeUI();
	    }else{
		    	Toast.makeText(SurveysQuestionActivity.this, "Connection Erorr", Toast.LENGTH_SHORT).show();
		}
	    
	    
	}

	/////////////////////////////////////////////////////////////////////////////
   private void initializeUI() {
	   
	   // Configured by SbmitPOP_UP further down and shown only after the server accepts a submit.
	   SubmitDialog = new Dialog(SurveysQuestionActivity.this);
	   submit_question_answers = (CustomButton) findViewById(R.id.submit_question_answers);
	   radioGroup1 = (RadioGroup) findViewById(R.id.radioGroup1);
	   body = (LinearLayout) findViewById(R.id.body);
	   footer = (LinearLayout) findViewById(R.id.lFooterQuestion);
	   
	   // Kept hidden until fillObjects has data to show, so an empty form is never displayed.
	   body.setVisibility(View.INVISIBLE);
	   footer.setVisibility(View.INVISIBLE);
	   
	   imvHeaderSmallIconSurveys = (ImageView) findViewById(R.id.imvHeaderSmallIconSurveys);
	   tvCurrentMasjied = (CustomText) findViewById(R.id.tvCurrentMasjied);
	   
	   dbConn = new DAO(this, 1);
	   
	   tvCategoryTitle = (CustomText) findViewById(R.id.tvCategoryTitle);
	   tvSuervy = (CustomText) findViewById(R.id.tvSuervy);
	   tvcurrentQuestion = (CustomText) findViewById(R.id.tvcurrentQuestion);
	   tvTotaleQ = (CustomText) findViewById(R.id.tvTotaleQ);
	   tvSuervyQuestion = (CustomText) findViewById(R.id.tvSuervyQuestion);
	   // Lets a long question text scroll inside its view instead of being cut off.
	   tvSuervyQuestion.setMovementMethod(new ScrollingMovementMethod());
	   tvSuervyCat = (CustomText) findViewById(R.id.tvSuervyCatQuestion);
	   btnPreviousSurveys = (ImageView) findViewById(R.id.btnPreviousSurveys);
	   btnQassedSurveys = (ImageView) findViewById(R.id.btnQassedSurveys);
	   btnNextSurveys = (ImageView) findViewById(R.id.btnNextSurveys);
	   probar = (ProgressBar) findViewById(R.id.probar);
	   rdOne = (RadioButton) findViewById(R.id.rdOne);
	   rdTwo = (RadioButton) findViewById(R.id.rdTwo);
	   rdThree = (RadioButton) findViewById(R.id.rdThree);
	   rdFour = (RadioButton) findViewById(R.id.rdFour);
	
	   tvSuervy.setText(SurveyNAme);
	   tvTotaleQ.setText(TotalBundelQuestion);
	   
	   

	   	//Set header for the selected mosque
		if(sh.getMY_MASGED().equals(SharedPrefranseCust.ElHaram))
				{
			 		imvHeaderSmallIconSurveys.setImageResource(R.drawable.el7aram_header);
			 		tvCurrentMasjied.setText(getResources().getString(R.string.elharam));
				}
		else if(sh.getMY_MASGED().equals(SharedPrefranseCust.ElNabawii))
				{
					imvHeaderSmallIconSurveys.setImageResource(R.drawable.elabawi_header);
			 		tvCurrentMasjied.setText(getResources().getString(R.string.elnabawii));
				}
		
		// Sets up the dialog layout and its button now, before any submit can show it.
		SbmitPOP_UP();
		
		rdOne.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Stores the choice at the current index and saves the whole list as JSON, with the
				// number of questions answered so far.
				answerArray.get(curentPostion).setQuestionAnswer("1");
				String json = gson.toJson(answerArray);
				Log.d("RadioID", json);
				// The 200 ms delay leaves the new check visible briefly before mRunnable draws the
				// next question.
				mHandler.postDelayed(mRunnable, 200);
				dbConn.updataJSONDataAnswers(json,sh.getWebMasjied(), schudualID);
				// The count is taken after the answer above is stored, so answering a new question
				// when 3 were answered saves "4", while changing an existing answer keeps the
				// count the same.
				dbConn.updata_Answered_qu(String.valueOf(getAnsweredCount()),sh.getWebMasjied(), schudualID);
			}
		});
		
		
		// Same steps as rdOne with the value "2"; the four radio handlers differ only in the
		// stored value.
		rdTwo.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
								answerArray.get(curentPostion).setQuestionAnswer("2");
								String json = gson.toJson(answerArray);
								Log.d("RadioID", json);
								mHandler.postDelayed(mRunnable, 200);
								dbConn.updataJSONDataAnswers(json,sh.getWebMasjied(), schudualID);
								dbConn.updata_Answered_qu(String.valueOf(getAnsweredCount()),sh.getWebMasjied(), schudualID);
					}
				});
		
		rdThree.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
					answerArray.get(curentPostion).setQuestionAnswer("3");
					String json = gson.toJson(answerArray);
					Log.d("RadioID", json);
					mHandler.postDelayed(mRunnable, 200);
					dbConn.updataJSONDataAnswers(json,sh.getWebMasjied(), schudualID);
					dbConn.updata_Answered_qu(String.valueOf(getAnsweredCount()),sh.getWebMasjied(), schudualID);
			}
		});
		
		rdFour.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
									answerArray.get(curentPostion).setQuestionAnswer("4");
									String json = gson.toJson(answerArray);
									Log.d("RadioID", json);
									mHandler.postDelayed(mRunnable, 200);
									dbConn.updataJSONDataAnswers(json,sh.getWebMasjied(), schudualID);
									dbConn.updata_Answered_qu(String.valueOf(getAnsweredCount()),sh.getWebMasjied(), schudualID);
					}
				});
		
		
		
	    //Connection Detector
		cd = new ConnectionDetector(this);	
		// Checked once here; connectivity changes later in the activity's life do not change which
		// load path ran.
		isconnect = cd.isConnectingToInternet();
		
		btnPreviousSurveys.setOnClickListener(this);
		btnQassedSurveys.setOnClickListener(this);
		btnNextSurveys.setOnClickListener(this);
		//Check internet 
		if(isconnect)
		{
			// The DAO returns "-1" when nothing is stored, as fillObjects also tests; both JSONs
			// must be present to skip the network, otherwise the questions are fetched and both
			// are rewritten.
			if(!dbConn.getJSONDataQuestion(sh.getWebMasjied(),schudualID).equals("-1") && !dbConn.getJSONDataAnswers(sh.getWebMasjied(),schudualID).equals("-1"))
			{
				//fill variable from dataBase and initial views
				fillObjects();
				
				dbConn.fetchAllRows("Surveys");
				probar.setVisibility(View.INVISIBLE);
			}else//Connection And fill to data database , then fill variable from dataBase and initial views
			{
				// Asynchronous: fillObjects runs later in onSuccess, and the progress bar blocks
				// navigation until then.
				getDataFromWebServ();
				dbConn.fetchAllRows("Surveys");
			}
		}else// if you not connect to internet
		{
			// Offline always loads from the DAO; if nothing is stored, fillObjects shows its toast
			// and body and footer stay hidden.
			if(!isconnect)
			{
				//fill variable from dataBase and initial views
				fillObjects();
				probar.setVisibility(View.INVISIBLE);
			}
			
		}
		
		
		submit_question_answers.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				submitSurvey();
				
			}
		});
	}////////////////////////////////////////////////////////////////////////

	@Override
	public void onClick(View v) {
		// Previous and Next act only while the progress bar is hidden, so they are ignored during
		// a fetch or a submit.
		if(v==btnPreviousSurveys) {
			if(probar.getVisibility()==View.INVISIBLE){
			GetPrev();
			}
		} else if(v==btnQassedSurveys) {
			Intent iToHome = new Intent(SurveysQuestionActivity.this, MainActivity.class);
			// NEW_TASK with CLEAR_TASK empties the task, so MainActivity becomes its only activity
			// and Back cannot return here.
			iToHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(iToHome);
		} else if(v==btnNextSurveys) {
			if(probar.getVisibility()==View.INVISIBLE){
				GetNext();
			}
		}
	}
	
	/**
	 * AsynchClient
	 * get data from webServ done here
	 */
	private void getDataFromWebServ() {
		
		probar.setVisibility(View.VISIBLE);
		
			// The schedule id is the only parameter of the questions request.
			questionsParams.put("ScheduleId", schudualID);
			Log.d("qParametar", schudualID);
			
			client.post(
					URLQ.getAllQuestionSurvays(),questionsParams,
					new AsyncHttpResponseHandler() {
						
						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
								//Parse Data
								String response = new String(responseBody);
								Log.d("responseq", response);
								// Parsed here only to build the blank answer JSON; fillObjects
								// parses the stored copy again to fill the fields.
								AllData = ParseJson.getAllQuestionSurvays(response);
								
								//add JSON Q
								dbConn.open();
								dbConn.updataJSONDataQuestion(response, sh.getWebMasjied(), schudualID);
								//Add JSON Answer
								dbConn.updataJSONDataAnswers(Util.CreateAnswerJSON(AllData.getArabicSurvey()), sh.getWebMasjied(), schudualID);
								dbConn.close();
								
								//fill variables
								fillObjects();
								//showdatas
								body.setVisibility(View.VISIBLE);
								footer.setVisibility(View.VISIBLE);
								
						}
						
						// On failure the user is told so. onFinish still hides the progress bar,
						// and body and footer stay invisible.
						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
							Toast.makeText(SurveysQuestionActivity.this, getResources().getString(R.string.error_msg_server_connection), Toast.LENGTH_SHORT).show();
						}
						
						@Override
						public void onFinish() {
							super.onFinish();
							// Runs after success or failure, so the progress bar is always hidden
							// and navigation is allowed again.
							probar.setVisibility(View.INVISIBLE);
							
						}

					});
	}

	//////////////////////////////////////////////////////////////////////
		private void fillObjects() {
			
			//Data in Json type
			String JSON;
			//Get Data from database
			
				JSON=dbConn.getJSONDataQuestion(sh.getWebMasjied(), schudualID);
				//Parse Json to ModelClass
				if(JSON.equals("-1"))
				{
					// With no stored question JSON the method stops after this toast; the lists
					// and the views stay unchanged.
					Toast.makeText(this, "Fady", Toast.LENGTH_LONG).show();
				}else{
					AllData = ParseJson.getAllQuestionSurvays(JSON);
					//use language
					if(sh.getMY_LANGUAGE().equals("ar"))
					{
						// Only "ar" and "en" pick a survey; the language value comes from sh, not
						// the device locale.
						data = AllData.getArabicSurvey();
					}else if(sh.getMY_LANGUAGE().equals("en"))
					{
							data = AllData.getEnglishSurvey();
					}
					
					//Filldata in Showlist
					
					if(data!=null){
						// The question list is built before the answers are parsed, and
						// SetDataInFields needs both at matching indexes.
						fillDataShowFromData();
						Log.d("Size", data.surveyCategory.size()+"");
					
					//------------Fill AnwawerList ---------------------------
					
					answerArray = ParseJson.getAnswerModel(dbConn.getJSONDataAnswers(sh.getWebMasjied(), schudualID));
					Log.d("Size", answerArray.size()+"");
					
					//Resume at the first unanswered question
					curentPostion = getlastAnswerd();
					// For example, stored answers "1","0","3" resume at index 1, shown to the user
					// as question 2.
					Log.d("curentPostion", curentPostion+"");
					
					Util.exportDB("QassedDB.sqlite");
					//Fill data in fields from variable and Set enable
					SetDataInFields(curentPostion);
					body.setVisibility(View.VISIBLE);
					footer.setVisibility(View.VISIBLE);
					}
					else{
						body.setVisibility(View.INVISIBLE);
						footer.setVisibility(View.INVISIBLE);
						// A missing survey for the chosen language hides the form and shows this
						// toast.
						Toast.makeText(SurveysQuestionActivity.this, "Erorr Connection", Toast.LENGTH_SHORT).show();
					}
				}
		}

		
		//////////////////////////////////////////////////////////////////////
		
		private void SetDataInFields(int postion) {
			//set text in views
			///////////////////
			//1-check each questionStatus or Value 
			prevNextBtn(curentPostion);
			
			// Text comes from dataShowList and the check state from answerArray at the same index,
			// so the two lists must be the same length; prevNextBtn above uses curentPostion,
			// which every caller has already set to postion.
			tvSuervyCat.setText(dataShowList.get(postion).getCatDescription());
			tvSuervyQuestion.setText(dataShowList.get(postion).getQuestionTest());
			rdOne.setText(dataShowList.get(postion).getAnswerOne());
			rdTwo.setText(dataShowList.get(postion).getAnswerTwo());
			rdThree.setText(dataShowList.get(postion).getAnswerThree());
			rdFour.setText(dataShowList.get(postion).getAnswerFour());
			// Evaluated left to right as an int sum before the string join, so index 0 shows "1"
			// and index 4 shows "5".
			tvcurrentQuestion.setText(postion+incressValue+"");
		    
			//*********************************************
			if(answerArray.get(postion).getQuestionAnswer().equals("0"))//unchecked
			{
				radioGroup1.clearCheck();
				Log.d("new new", "0");
			}else if(answerArray.get(postion).getQuestionAnswer().equals("1"))
			{
				Log.d("new new", "1");
				rdOne.setChecked(true);
			}else if(answerArray.get(postion).getQuestionAnswer().equals("2"))
			{
				Log.d("new new", "2");
				rdTwo.setChecked(true);
			}else if(answerArray.get(postion).getQuestionAnswer().equals("3"))
			{
				Log.d("new new", "3");
				rdThree.setChecked(true);
			}else if(answerArray.get(postion).getQuestionAnswer().equals("4"))
			{
				Log.d("new new", "4");
				rdFour.setChecked(true);
			}
			// Stores "true" once past the first question and "false" at the first, so going back
			// to question 1 writes "false" again.
			if(curentPostion>=1){
				dbConn.updata_ISRead("true", sh.getWebMasjied(), schudualID);
			
			}else
			{
				dbConn.updata_ISRead("false", sh.getWebMasjied(), schudualID);
			}
		}
		
		/**
		 * private void fillDataShowFromData
		 * Fill ShowList Data From the Main Data 
		 */
		private void fillDataShowFromData() {
			
			// Clearing first lets this run again without duplicate entries; categories with 2 and
			// 3 questions give 5 entries, indexes 0-1 for the first and 2-4 for the second.
			if(data!=null){
			dataShowList.clear();
			 for(int i=0;i<data.surveyCategory.size();i++)
			 {
				 for(int j=0;j<data.surveyCategory.get(i).SurveyQuestion.size();j++)
				 {
					 datashow = new SurveysQuestionShowModel();
					 
					 // Each entry copies the survey and category fields, so one index gives
					 // SetDataInFields everything it draws.
					 datashow.setSurveyID(data.getSurveyID());
					 datashow.setCatID(data.surveyCategory.get(i).getCategoryId());
					 datashow.setCatDescription(data.surveyCategory.get(i).getDescription());
					 datashow.setSurveyQuestionID(data.surveyCategory.get(i).SurveyQuestion.get(j).getSurveyQuestionsId());
					 datashow.setQuestionTest(data.surveyCategory.get(i).SurveyQuestion.get(j).getQuestionText());
					 datashow.setAnswerOne(data.surveyCategory.get(i).SurveyQuestion.get(j).getAnswer1());
					 datashow.setAnswerTwo(data.surveyCategory.get(i).SurveyQuestion.get(j).getAnswer2());
					 datashow.setAnswerThree(data.surveyCategory.get(i).SurveyQuestion.get(j).getAnswer3());
					 datashow.setAnswerFour(data.surveyCategory.get(i).SurveyQuestion.get(j).getAnswer4());
					 
					 
					 dataShowList.add(datashow);
					 
				 }
			 }
			
			 Log.d("datashow", dataShowList.size()+"");
			}
			else
			{
				Log.d("datashow", "Data object is null");
			}
		}
		
		/////////////////////////////////////////////////////////////////
		
		private void GetNext() {
			// Checks only the upper bound: with 5 questions nothing happens at index 4, and an
			// unanswered current question does not stop mRunnable from advancing.
			if(curentPostion+1<dataShowList.size()){
				curentPostion=curentPostion+1;
				SetDataInFields(curentPostion);
			}
			
		}
		
		//////////////////////////////////////////////////////////////////
		
		private void GetPrev() {
			// Stops at index 0; there is no check on answers when going back.
			if(curentPostion>0){
				curentPostion=curentPostion-1;
				SetDataInFields(curentPostion);
			}
			
		}

		//////////////////////////////////////////////////////////////////
		
		private void prevNextBtn(int pos) {
			// pos 0 is tested first, so a single-question survey disables Previous and lets Next
			// follow haveNext, while GetNext's bound check keeps the index at 0.
			if(pos==0)
			{
	
				btnPreviousSurveys.setEnabled(false);
				btnPreviousSurveys.setImageResource(R.drawable.prev_selector_diable);
				if(haveNext(curentPostion))
				{
					btnNextSurveys.setEnabled(true);
					btnNextSurveys.setImageResource(R.drawable.next_selector);
				}else
				{
					btnNextSurveys.setEnabled(false);
					btnNextSurveys.setImageResource(R.drawable.next_selector_disable);
				}
				
			}else if(pos==dataShowList.size()-1)
			{
				btnPreviousSurveys.setEnabled(true);
				btnPreviousSurveys.setImageResource(R.drawable.previous_selector);
				btnNextSurveys.setEnabled(false);
				btnNextSurveys.setImageResource(R.drawable.next_selector_disable);
			}else
				{
				btnPreviousSurveys.setEnabled(true);
				btnPreviousSurveys.setImageResource(R.drawable.previous_selector);
				if(haveNext(curentPostion))
				{
					btnNextSurveys.setEnabled(true);
					btnNextSurveys.setImageResource(R.drawable.next_selector);
				}else
				{
					btnNextSurveys.setEnabled(false);
					btnNextSurveys.setImageResource(R.drawable.next_selector_disable);
				}
				}
			
			// Submit is enabled only once every question has an answer.
			if(getAnsweredCount()==answerArray.size())
			{
				// With 10 questions Submit stays disabled until the tenth answer is stored, since
				// each redraw rechecks the count.
				submit_question_answers.setBackgroundResource(R.drawable.submit_selector_enable);
				submit_question_answers.setEnabled(true);
			}else
			{ 
				submit_question_answers.setBackgroundResource(R.drawable.submit_selector_diable);
				submit_question_answers.setEnabled(false);
			}
		}
		
		/**
		 * Returns the first index whose answer is "0"; if none is "0" it returns the last index,
		 * and an empty list gives 0.
		 */
		private int getlastAnswerd() {
			int poss=0;
			for(int i=0;i<answerArray.size(); i++)
			{
				if(answerArray.get(i).getQuestionAnswer().equals("0"))
				{
					//break for correct postion
					poss = i;
					// Without the break a later answered entry would overwrite poss with the last
					// index.
					break;
				}else
				{
					poss = answerArray.size()-1;
				}
			}
			
			return poss;
		}
		
		/**
		 * Counts the answers that are not "0".
		 */
		private int getAnsweredCount() {
			int count = 0;
			for (int i = 0; i < answerArray.size(); i++) {
				if (!answerArray.get(i).getQuestionAnswer().equals("0")) {
					count++;
				}
			}
			return count;
		}
		
		/**
		 * Next is allowed only when the question at curent has an answer other than "0", so the
		 * Next button cannot skip past an unanswered question.
		 */
		private boolean haveNext(int curent) {
			
			if(answerArray.get(curent).getQuestionAnswer().equals("0"))
			{
				return false;
			}else
				return true;
		
		}
		
		//Async For Submit answers
        private void submitSurvey() {
				
        	    // submitParams is a field, so a second submit sends the same keys again on the same
        	    // object.
        	    submitParams.put("UserName", profile.getProfile(KEY_NAME));
	            // Each profile value is read twice, once to send and once to log.
	            Log.d("PROFILE_SUBMIT", profile.getProfile(KEY_NAME));
	            
	            submitParams.put("UserAge", profile.getProfile(KEY_AGE));
	            Log.d("PROFILE_SUBMIT", profile.getProfile(KEY_AGE));
        			
	            submitParams.put("UserEmail","");
				Log.d("PROFILE_SUBMIT", profile.getProfile(KEY_EMAIL));
				
				submitParams.put("UserMobile", profile.getProfile(KEY_PHONE));
	            Log.d("PROFILE_SUBMIT", "phone " + profile.getProfile(KEY_PHONE));
        			
	            submitParams.put("UserType", profile.getProfile(KEY_TYPE));
	            Log.d("PROFILE_SUBMIT", profile.getProfile(KEY_TYPE));
        			
	            submitParams.put("UserGender", profile.getProfile(KEY_GENDER));
	            Log.d("PROFILE_SUBMIT", profile.getProfile(KEY_GENDER));
        			
	            submitParams.put("Nationality", profile.getProfile(KEY_NATONLITY));
	            Log.d("PROFILE_SUBMIT", profile.getProfile(KEY_NATONLITY));
        					
	            submitParams.put("ScheduleId", schudualID);
	            Log.d("PROFILE_SUBMIT", schudualID);
	            
				submitParams.put("DeviceType","1");
				
				submitParams.put("DeviceToken",profile.getProfile(KEY_TOKEN));
				Log.d("PROFILE_SUBMIT",1+"");        			
        					
        	    // Uses sh.getWebLang for the request, separate from MY_LANGUAGE, which picks the
        	    // displayed survey.
        	    submitParams.put("LanguageId", sh.getWebLang());
        					
        	    // submitFormate is called twice, once for the parameter and once for the log, and
        	    // rebuilds the string each time.
        	    submitParams.put("AnsweredSurveyObject" , submitFormate());
        	    Log.d("PROFILE_SUBMIT", submitFormate());
				
				client.post(
						URLQ.submitSurvey(),submitParams,
						new AsyncHttpResponseHandler() {
							
							@Override
							public void onStart() {
								// called before request is started
								super.onStart();
								// The progress bar shown here blocks Previous and Next until
								// onFinish hides it.
								probar.setVisibility(View.VISIBLE);
								Toast.makeText(SurveysQuestionActivity.this, getResources().getString(R.string.submit_surveys), Toast.LENGTH_SHORT).show();
							}
								
							@Override
							public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
									//Parse Data
									String response = new String(responseBody);
									Log.d("tag", response);
									responseOfSubmitMessage = ParseJson.getResponseOfSubmit(response);
									
									// Only "Yes" and "No" are handled; any other success value
									// shows nothing beyond the progress bar closing.
									if(responseOfSubmitMessage.getSuccess().equals("Yes"))
									{
										//update databace
										dbConn.updataSubmitedSurvey(sh.getWebMasjied(), schudualID);
										
										//add Log
										MyLogModel log = new MyLogModel();
										
										log.setLogType(3);
										// Integer.parseInt needs the stored web mosque id to be a
										// decimal integer string, otherwise NumberFormatException
										// is thrown inside this callback.
										log.setMasjedID(Integer.parseInt(sh.getWebMasjied()));
										log.setTitle(SurveyNAme);
										log.setDate(getCurrentDate());
										dbConn.insertLog(log);
										
										//Show done dialog 
										SubmitDialog.show();
										
										
									}else if(responseOfSubmitMessage.getSuccess().equals("No")){
										
										Toast.makeText(SurveysQuestionActivity.this, getResources().getString(R.string.error_submit), Toast.LENGTH_LONG).show();
									
									}
							}
							
							@Override
							public void onFinish() {
								super.onFinish();
								// Runs after success or failure, so the progress bar is hidden
								// either way.
								probar.setVisibility(View.INVISIBLE);
								
							}

							@Override
							public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
								Toast.makeText(SurveysQuestionActivity.this, getResources().getString(R.string.error_submit), Toast.LENGTH_LONG).show();
							}
						});
			}

        ///////////////////////////////////////////////////////////////////////
		private String submitFormate() {
			// Builds "id,answer;" pairs for every question. For example, ids 7 and 8 with answers
			// 2 and 4 give "7,2;8,4;", and removeLastSemicolon then drops the final ';'. An empty
			// list gives "".
			String formate="";
				for(int i=0;i<answerArray.size();i++)
				{
					// Question ids come from answerArray, not dataShowList, so the order of the
					// stored answer JSON sets the order sent.
					formate+=answerArray.get(i).getQuestionID()+","+answerArray.get(i).getQuestionAnswer()+";";
				}
				
				Log.d("tag", formate);
				return removeLastSemicolon(formate);
		}
				 
				 // Drops a trailing ';'
				 public String removeLastSemicolon(String value) {

				        // The length check comes first so an empty string returns "" without
				        // charAt throwing; "7,2;8,4;" becomes "7,2;8,4".
				        if (value.length() > 0 && value.charAt(value.length() - 1)==';') {
				            return  value.substring(0, value.length()-1);
				        }
				        return value;}
		
		private String getCurrentDate() {
			// Locale.ENGLISH keeps the fixed pattern in ASCII digits whatever the device locale;
			// HH gives 24-hour time.
			DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ENGLISH);
			return dateFormat.format(new Date());
		}
		
	
		 @Override
				public void onBackPressed() {
					super.onBackPressed();
					// Called after super.onBackPressed has finished the activity, so it sets the
					// closing animation.
					overridePendingTransition(R.anim.left_to_right,R.anim.right_to_left);
				}
		 
		 private void SbmitPOP_UP()
		 {
			    // Android requires window features to be requested before setContentView, so this
			    // order must stay.
			    SubmitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			    SubmitDialog.setContentView(R.layout.submit_pop_up);
			    SubmitDialog.setTitle("Custom Alert Dialog");
							 
							 
		        // The button lives in the dialog's layout, so it is found through SubmitDialog and
		        // only after setContentView.
		        CustomButton btnSubmitSuccess = (CustomButton) SubmitDialog.findViewById(R.id.btnSubmitSuccess);
		        
		        btnSubmitSuccess.setOnClickListener(new View.OnClickListener() {
				
							@Override
							public void onClick(View v) {
								// Closes the dialog, then empties the task and returns to
								// MainActivity with the same flags as the home button.
								SubmitDialog.dismiss();
								//clear all acteivitys in stack
								Intent iToHome = new Intent(SurveysQuestionActivity.this, MainActivity.class);
								iToHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
								startActivity(iToHome);
							}
		});
		 }
}
