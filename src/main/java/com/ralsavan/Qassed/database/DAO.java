/*
 * Reads and writes three SQLite tables for the app: surveys, messages and a log. Most public
 * methods call open(), run one query, insert or update, copy rows into model objects or a string,
 * then call close(), so callers hold no connection between calls. Insert and update methods take a
 * writable database from the helper and keep it in the shared db field, which later calls
 * overwrite. Survey rows are addressed by masjid plus scheduled id, and messages by message id.
 */
package com.ralsavan.Qassed.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ralsavan.Qassed.model.MyLogModel;
import com.ralsavan.Qassed.model.MyMessageModel;
import com.ralsavan.Qassed.model.SurveysModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class DAO {

	
	/**
	 * Helper that the insert and update methods ask for a writable database; unlike the adapter,
	 * it is built without the version number.
	 */
	private DatabaseAdapter.DatabaseHelper DBHelper ; 	
	private final Context context; 
    private DatabaseAdapter dbAdapter;
    /**
     * Holds whichever handle was fetched last, by open() from the adapter or by a method from the
     * helper; every query method reads it right after calling open().
     */
    private SQLiteDatabase db;


	
	/**
	 * Table names are concatenated straight into SQL text, so they must stay plain identifiers.
	 */
	public static final String TABLE_MSGS="Messages";
	public static final String TABLE_SURVEYS="Surveys";
	public static final String TABLE_LOG="Log";
	
	
	/**
	 * Survey columns. The question and answer JSON, read flag, answered count and submited flag
	 * are not set by insertSurveys; the update methods below fill them later.
	 */
	public static final String KEY_REC_ID="record_id";
	public static final String KEY_SCHEDULED_ID="ScheduledID";
	public static final String KEY_SURVEY_ID="SurveyID";
	public static final String KEY_SURVEY_MASJID="MasjidID";
	public static final String KEY_SURVEY_LANG="LanguageId";
	public static final String KEY_SURVEY_TITLE="Name";
	public static final String KEY_START_DATE="StartDate";
	public static final String KEY_EXPIRATION_DATE="ExpirationDate";
	public static final String KEY_SURVEY_AR_NAME="NameAr";
	public static final String KEY_SURVEY_EN_NAME="NameEng";
	public static final String KEY_QUESTIONS_DATA="survey_questions_data";
	public static final String KEY_ANSWERES_DATA="survey_answers_data";
	public static final String KEY_TOTAL_QUESTIONS="TotalQuestions";
	public static final String KEY_TOTAL_ANSWERED_QUESRION="Total_answered_questions";
	public static final String KEY_IS_READ="is_read";
	public static final String KEY_SUBMITED="submited";
	
	
	public static final String KEY_MSG_ID="message_id";
	public static final String KEY_MESSAGE_TITLE="message_title";
	public static final String KEY_MESSAGE_TEXT="message_text";
	public static final String KEY_MESSAGE_TYPE="message_type";
	public static final String KEY_SEND_DATE="send_date";
	public static final String KEY_PARENT_MESSAGE_ID="parent_message_id";
	public static final String KEY_REPLAY_MESSAGE_ID="replay_message_id";
	public static final String KEY_IS_ACTIVE="is_active";
	public static final String KEY_MSG_MASJID_ID="masjid_id";
	public static final String KEY_MSG_LANGUAGE_ID="language_id";
	/**
	 * Same text as KEY_IS_READ, but used on the Messages table.
	 */
	public static final String KEY_MSG_IS_READ="is_read";
	public static final String KEY_MSG_REC_ID="rec_id";
	
	
	/**
	 * Same text as KEY_MSG_REC_ID; it is read back as the log's id but never set on insert.
	 */
	public static final String KEY_LOG_REC_ID="rec_id";
	public static final String KEY_LOG_DATE="logDate";
	public static final String KEY_LOG_MASJID_ID="masjiedID";
	public static final String KEY_LOG_TITLE="logTitle";
	public static final String KEY_LOG_TYPE="logType";
	
	

	    
	    /**
	     * DBVersion goes only to the adapter; nothing is opened until a method calls open().
	     */
	    public DAO(Context ctx, int DBVersion)
	    {
	        this.context = ctx; 
	        dbAdapter = new DatabaseAdapter(context, DBVersion);
	        DBHelper = new DatabaseAdapter.DatabaseHelper(context);
	    }
	    
	    /**
	     * Returns this so calls can chain; it must run before any query method reads db.
	     */
	    public DAO open() 
	    {

	    	dbAdapter.open();
	    	db=dbAdapter.getdb();
	        return this;
	    }
	      
	    /**
	     * Closes through the adapter only; a handle taken from DBHelper and kept in db is not
	     * closed here.
	     */
	    public void close() 
	    {
	    	dbAdapter.close();
	    }


	    
	    // Logs every survey row; the returned cursor belongs to a closed database
	    public Cursor fetchAllRows(String DATABASE_TABLE)
	    {
	    
	    	// Reads Surveys whatever table name is passed in.
	    	open();
                
	    	String quary = "select *  from "+TABLE_SURVEYS;
	    	Cursor c = db.rawQuery(quary,null);
	    	Log.d("sssss", "coun : "+c.getCount());
    		if( c != null && c.moveToFirst() ){
	    	    do {
	    	    	Log.d("alldata",
	    	    			"schudel : "+ c.getString(c.getColumnIndex(KEY_SCHEDULED_ID))+
	    	    			" , surveyid : " + c.getString(c.getColumnIndex(KEY_SURVEY_ID)) + " , masjid : " + c.getString(c.getColumnIndex(KEY_SURVEY_MASJID)) + " , lang : " +c.getString(c.getColumnIndex(KEY_SURVEY_LANG)) + " , "); 
	    	    	Log.d("sssss", "All row : "+ c.getString(c.getColumnIndex(KEY_ANSWERES_DATA)));
	    	    	
	    	    } while(c.moveToNext());
	    	}
	    	close();
	    	return c;
	    	
	    }
	    
		/**
		 * Returns every log row ordered by the logDate text, newest first, so dates must be stored
		 * in a form that sorts correctly as text; an empty table gives an empty list.
		 */
		public ArrayList<MyLogModel> fetchAllLogs(){
		    	
		    	open();
		    	ArrayList<MyLogModel> logList=new ArrayList<MyLogModel> ();
		    	MyLogModel log =new MyLogModel();
		    	logList.clear();
		            
		    	String quary = "select *  from "+TABLE_LOG +" ORDER BY "+KEY_LOG_DATE+" DESC";
		    	Cursor c = db.rawQuery(quary,null);
		    	Log.d("SCHUDULEID", "counts : "+c.getCount());
		    	if( c != null && c.moveToFirst() ){
		    	    do {
		    	    	// A fresh model for each row; reusing one object would leave every list
		    	    	// entry pointing at the last row's values.
		    	    	log =new MyLogModel();
		    	    	log.setId(c.getInt(c.getColumnIndex(KEY_LOG_REC_ID)));
		    	    	log.setDate(c.getString(c.getColumnIndex(KEY_LOG_DATE)));
		    	    	log.setLogType(c.getInt(c.getColumnIndex(KEY_LOG_TYPE)));
		    	    	log.setMasjedID(c.getInt(c.getColumnIndex(KEY_LOG_MASJID_ID)));
		    	    	log.setTitle(c.getString(c.getColumnIndex(KEY_LOG_TITLE)));
		    	    	
		    	    	
		    	    	logList.add(log);
		    	    	
		    	    } while(c.moveToNext());
		    	}
		    	// The cursor is closed before the database, and the list holds values copied out,
		    	// so it stays usable after close.
		    	c.close();
		    	close();
		    	return  logList;
		    	
		    }
		
		/**
		 * Returns every message ordered by the send_date text, newest first; an empty table gives
		 * an empty list.
		 */
		public ArrayList<MyMessageModel> fetchAllMSGs(){
	    	
	    	open();
	    	ArrayList<MyMessageModel> smList=new ArrayList<MyMessageModel> ();
	    	MyMessageModel sm =new MyMessageModel();
	    	smList.clear();
	            
	    	String quary = "select *  from "+TABLE_MSGS +" ORDER BY "+KEY_SEND_DATE+" DESC";
	    	Cursor c = db.rawQuery(quary,null);
	    	Log.d("SCHUDULEID", "counts : "+c.getCount());
	    	if( c != null && c.moveToFirst() ){
	    	    do {
	    	    	sm =new MyMessageModel();
	    	    	// The masjid and language ids from the row go in as text through the name
	    	    	// setters.
	    	    	sm.setLangName(c.getString(c.getColumnIndex(KEY_MSG_LANGUAGE_ID)));
	    	    	sm.setMasjidName(c.getString(c.getColumnIndex(KEY_MSG_MASJID_ID)));
	    	    	sm.setMessageID(c.getString(c.getColumnIndex(KEY_MSG_ID)));
	    	    	sm.setMessageText(c.getString(c.getColumnIndex(KEY_MESSAGE_TEXT)));
	    	    	sm.setMessageTitel(c.getString(c.getColumnIndex(KEY_MESSAGE_TITLE)));
	    	    	sm.setMessageType(c.getString(c.getColumnIndex(KEY_MESSAGE_TYPE)));
	    	    	sm.setParentMessageID(c.getString(c.getColumnIndex(KEY_PARENT_MESSAGE_ID)));
	    	    	sm.setIsRead(c.getString(c.getColumnIndex(KEY_MSG_IS_READ)));
	    	    	sm.setReplyMessageID(c.getString(c.getColumnIndex(KEY_REPLAY_MESSAGE_ID)));
	    	    	sm.setSendDate(c.getString(c.getColumnIndex(KEY_SEND_DATE)));
	    	
	    	    	
	    	    	smList.add(sm);
	    	    	
	    	    } while(c.moveToNext());
	    	}
	    	c.close();
	    	close();
	    	return  smList;
	    	
	    }
	    /**
	     * Lists surveys for one masjid whose submited text is exactly 'false', with the highest
	     * record_id first. After updataSubmitedSurvey writes "true" to a row, that row no longer
	     * appears here, nor does one whose expiration date has passed. The masjid and today's date
	     * are bound as parameters.
	     */
	    public ArrayList<SurveysModel> fetchAllRowsWithMasjidLAngFilter(String DATABASE_TABLE, String masjid )
	    {
	    
	    	open();
	    	ArrayList<SurveysModel> smList=new ArrayList<SurveysModel> ();
	    	SurveysModel sm =new SurveysModel();
	    	smList.clear();
	        // Locale.ENGLISH keeps ASCII digits whatever the device locale is. The stored
	        // month/day/year expiration date is compared as year, month and day text, as today is.
	        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd",Locale.ENGLISH);
	        Calendar cal = Calendar.getInstance();
	        String curentDate=dateFormat.format(cal.getTime());
	            
	    	// substr positions are 1-based: for a 10-character MM/DD/YYYY value, characters 7 to
	    	// 10 give the year, 1 to 2 the month and 4 to 5 the day, so the concatenation is
	    	// YYYYMMDD and a plain text >= against today works; a survey that expires today still
	    	// matches.
	    	String quary = "select *  from "+TABLE_SURVEYS +" where "+KEY_SURVEY_MASJID +" =? AND "+ KEY_SUBMITED+"='false' And substr("+KEY_EXPIRATION_DATE+",7,4)||substr("+KEY_EXPIRATION_DATE+",1,2)||substr("+KEY_EXPIRATION_DATE+",4,2) >= ? ORDER BY "+KEY_REC_ID+" DESC";
	    	// String.valueOf returns the string unchanged, or the text "null" for a null masjid,
	    	// which matches no row.
	    	Cursor c = db.rawQuery(quary,new String[]{String.valueOf(masjid), curentDate});
	    	Log.d("SCHUDULEID", "counts : "+c.getCount());
	    	if( c != null && c.moveToFirst() ){
	    	    do {
	    	    	Log.d("SCHUDULEID", "All row : "+ c.getString(c.getColumnIndex(KEY_REC_ID)));
	    	    	
	    	    	sm =new SurveysModel();
	    	    	// Question data, answers, read flag and submit flag are not copied into the
	    	    	// model; callers fetch those with the lookups below.
	    	    	sm.setSurveyID(c.getString(c.getColumnIndex(KEY_SURVEY_ID)));
	    	    	sm.setExpirationDate(c.getString(c.getColumnIndex(KEY_EXPIRATION_DATE)));
	    	    	sm.setLanguageId(c.getString(c.getColumnIndex(KEY_SURVEY_LANG)));
	    	    	sm.setMasjidID(c.getString(c.getColumnIndex(KEY_SURVEY_MASJID)));
	    	    	sm.setScheduleId(c.getString(c.getColumnIndex(KEY_SCHEDULED_ID)));
	    	    	sm.setStartDate(c.getString(c.getColumnIndex(KEY_START_DATE)));
	    	    	sm.setTotalQuestions(c.getString(c.getColumnIndex(KEY_TOTAL_QUESTIONS)));
	    	    	sm.setNameAr(c.getString(c.getColumnIndex(KEY_SURVEY_AR_NAME)));
	    	    	sm.setNameEn(c.getString(c.getColumnIndex(KEY_SURVEY_EN_NAME)));
	    	    	
	    	    	
	    	    	smList.add(sm);
	    	    	
	    	    } while(c.moveToNext());
	    	}
	    	c.close();
	    	close();
	    	return  smList;
	    	
	    }
	    
	    /**
	     * MAX always yields one row, even when the masjid has no surveys, and its value is then
	     * NULL; String.valueOf turns that into "null", which becomes "0". Example: scheduled ids 3
	     * and 7 give "7", and no rows give "0".
	     */
	    public String getLastSchuduleID(String MasjidID){
	    	
	    	open();
	    	String result="";
	    	
	    	String Quary="SELECT MAX("+KEY_SCHEDULED_ID+") FROM "+TABLE_SURVEYS+" WHERE "+KEY_SURVEY_MASJID+"=?";
	    	
	    	Cursor c = db.rawQuery(Quary, new String[]{String.valueOf(MasjidID)});
	    	if( c != null && c.moveToFirst() ){
	    	    do {
	    	    	result=String.valueOf(c.getString(0));
	    	    } while(c.moveToNext());
	    	}
	    	c.close();
	    	close();
	    	if (result.equals("null")){
	    		result="0";
	    	}
	    	 Log.d("SCHUDULEID", "scudel: "+ result);
	    	return result;
	    }
	    
	    /**
	     * ScheduledID is parsed to an integer, so a non-numeric schedule id throws
	     * NumberFormatException before anything is written. Language is fixed at 1 and Name at
	     * "-1", whatever the model holds.
	     */
	    public Long insertSurveys(SurveysModel sm){
	    	
	    	open();
	    	// Replaces the adapter handle that open() put in db with the helper's writable one,
	    	// which the insert then uses.
	    	db=DBHelper.getWritableDatabase();
	    		ContentValues values = new ContentValues();
	    		values.put(KEY_SCHEDULED_ID, Integer.parseInt(sm.getScheduleId()));
	    		values.put(KEY_SURVEY_ID, sm.getSurveyID());
	    		values.put(KEY_SURVEY_MASJID, sm.getMasjidID());
	    		values.put(KEY_SURVEY_LANG, 1);
	    		values.put(KEY_SURVEY_TITLE, "-1");
	    		values.put(KEY_START_DATE, sm.getStartDate());
	    		values.put(KEY_EXPIRATION_DATE, sm.getExpirationDate());
	    		values.put(KEY_TOTAL_QUESTIONS, sm.getTotalQuestions());
	    		values.put(KEY_SURVEY_AR_NAME, sm.getNameAr());
	    		values.put(KEY_SURVEY_EN_NAME, sm.getNameEn());
	    		
	    		// insertOrThrow raises SQLException on a constraint failure instead of returning
	    		// -1; on success the new row id is returned.
	    		Long result= db.insertOrThrow(TABLE_SURVEYS, null, values);
	    		Log.d("db_data", "insert record id :  "+result);
	    	
	    	
	    	close();
	    	db.getVersion();
	    	return result;
	    }
	    
	    /**
	     * Message id, type, parent id and reply id must all be integer text; for example, a parent
	     * id of "" throws NumberFormatException. The masjid is stored by its name, and the
	     * language always as 1, whatever the model holds.
	     */
	    public Long insertMsgs(MyMessageModel mm){
	    	
	    	open();
	    	db=DBHelper.getWritableDatabase();
	    		ContentValues values = new ContentValues();
	    		
	    		values.put(KEY_MSG_ID, Integer.parseInt(mm.getMessageID()));
	    		values.put(KEY_MESSAGE_TITLE, mm.getMessageTitel());
	    		values.put(KEY_MESSAGE_TEXT, mm.getMessageText());
	    		values.put(KEY_MESSAGE_TYPE, Integer.parseInt(mm.getMessageType()));
	    		values.put(KEY_SEND_DATE, mm.getSendDate());
	    		values.put(KEY_PARENT_MESSAGE_ID, Integer.parseInt(mm.getParentMessageID()));
	    		values.put(KEY_REPLAY_MESSAGE_ID, Integer.parseInt(mm.getReplyMessageID()));
	    		values.put(KEY_MSG_MASJID_ID, mm.getMasjidName());
	    		values.put(KEY_MSG_LANGUAGE_ID, 1);
	    		
	    		Long result= db.insertOrThrow(TABLE_MSGS, null, values);
	    		Log.d("db_data", "insert record id :  "+result);
	    	
	    	
	    	close();
	    	db.getVersion();
	    	return result;
	    }
	    
	    /**
	     * Date, masjid, title and type are stored as the model holds them; rec_id is not set here.
	     */
	    public Long insertLog(MyLogModel log){
	    	
	    	open();
	    	db=DBHelper.getWritableDatabase();
	    		ContentValues values = new ContentValues();
	    		
	    		values.put(KEY_LOG_DATE, log.getDate());
	    		values.put(KEY_LOG_MASJID_ID, log.getMasjedID());
	    		values.put(KEY_LOG_TITLE, log.getTitle());
	    		values.put(KEY_LOG_TYPE, log.getLogType());
	    		
	    		Long result= db.insertOrThrow(TABLE_LOG, null, values);
	    		Log.d("db_data", "insert record id :  "+result);
	    	
	    	
	    	close();
	    	db.getVersion();
	    	return result;
	    }
	    
	    /**
	     * Empties all three tables with three separate statements outside any transaction; the
	     * tables themselves remain.
	     */
	    public void deletAllData(){
	    	open();
	    	db.execSQL("delete from "+TABLE_SURVEYS);
	    	db.execSQL("delete from "+TABLE_MSGS);
	    	db.execSQL("delete from "+TABLE_LOG);
	    	close();
	    }
	    
	    /**
	     * Returns the answers JSON for the masjid and scheduled id. If several rows match, the
	     * last one read wins; no match gives "", and a NULL column gives the text "null", so
	     * callers must check both.
	     */
	    public String getJSONDataAnswers(String masjid, String lastschudualID){
	    	open();
	    	String result="";
	    	
	    	String quary="select survey_answers_data from Surveys where MasjidID =? AND ScheduledID =?";
	    	Cursor c = db.rawQuery(quary,new String[]{String.valueOf(masjid), String.valueOf(lastschudualID)});
	    	if(c != null && c.moveToFirst()){
	    		do{
	    			result=String.valueOf(c.getString(c.getColumnIndex("survey_answers_data")));
	    			
	    		}while(c.moveToNext());
	    	}
	    	Log.d("ansersdb", result);
	    	c.close();
	    	close();
	    	return result;
	    }
	    
	    /**
	     * Same lookup as getJSONDataAnswers but for the questions JSON, with the same "", "null"
	     * and last-row rules.
	     */
	    public String getJSONDataQuestion(String masjid, String lastschudualID){
	    	open();
	    	String result="";
	    	
	    	String quary="select survey_questions_data from Surveys where MasjidID =? AND ScheduledID =?";
	    	Cursor c = db.rawQuery(quary,new String[]{String.valueOf(masjid), String.valueOf(lastschudualID)});
	    	if(c != null && c.moveToFirst()){
	    		do{
	    			result=String.valueOf(c.getString(c.getColumnIndex("survey_questions_data")));
	    			
	    		}while(c.moveToNext());
	    	}
	    	Log.d("ansersdb", result);
	    	c.close();
	    	close();
	    	return result;
	    }
	    /**
	     * Unlike the JSON lookups, this also filters on LanguageId; because insertSurveys stores
	     * 1, a lang that does not match that value finds no row and returns "".
	     */
	    public String isRead(String masjid, String lang, String lastschudualID ){
	    	open();
	    	String result="";
	    	
	    	String quary="select is_read from Surveys where LanguageId =? AND MasjidID =? AND ScheduledID =?";
	    	Cursor c = db.rawQuery(quary,new String[]{String.valueOf(lang), String.valueOf(masjid), String.valueOf(lastschudualID)});
	    	if(c != null && c.moveToFirst()){
	    		do{
	    			result=String.valueOf(c.getString(c.getColumnIndex("is_read")));
	    			
	    		}while(c.moveToNext());
	    	}
	    	Log.d("ansersdb", result);
	    	c.close();
	    	close();
	    	return result;
	    }
	    
	    /**
	     * Returns the answered-question count as text, using the same three-key lookup as isRead;
	     * it gives "" if no row matches.
	     */
	    public String getTotal_answered(String masjid, String lang, String lastschudualID ){
	    	open();
	    	String result="";
	    	
	    	String quary="select Total_answered_questions from Surveys where LanguageId =? AND MasjidID =? AND ScheduledID =?";
	    	Cursor c = db.rawQuery(quary,new String[]{String.valueOf(lang), String.valueOf(masjid), String.valueOf(lastschudualID)});
	    	if(c != null && c.moveToFirst()){
	    		do{
	    			result=String.valueOf(c.getString(c.getColumnIndex("Total_answered_questions")));
	    			
	    		}while(c.moveToNext());
	    	}
	    	Log.d("ansersdb", result);
	    	c.close();
	    	close();
	    	return result;
	    }
	    
	    /**
	     * Marks every row for the masjid and scheduled id as submitted by writing the text "true",
	     * and returns the number of rows changed, 0 if none match. It uses the helper's database
	     * directly, without open() or close().
	     */
	    public int updataSubmitedSurvey(String masjid, String lastschudualID){
	    	db=DBHelper.getWritableDatabase();
	    	ContentValues values = new ContentValues();
    		
    		values.put(KEY_SUBMITED, "true");
    		
    		int rows=db.update(TABLE_SURVEYS, values, KEY_SURVEY_MASJID + " = ? AND "+KEY_SCHEDULED_ID+" = ?" , new String[]{String.valueOf(masjid), String.valueOf(lastschudualID)});
    		Log.i("Log Update",String.valueOf(rows));
	    	return rows;
    		
	    }
	    
	    /**
	     * Overwrites the questions JSON for the matching survey rows and returns how many rows
	     * changed.
	     */
	    public int updataJSONDataQuestion(String Data, String masjid, String lastschudualID){
	    	db=DBHelper.getWritableDatabase();
	    	ContentValues values = new ContentValues();
    		
    		values.put(DAO.KEY_QUESTIONS_DATA, Data);
    		
    		int rows=db.update(TABLE_SURVEYS, values, KEY_SURVEY_MASJID + " = ? AND "+KEY_SCHEDULED_ID+" = ?" , new String[]{String.valueOf(masjid), String.valueOf(lastschudualID)});
    		Log.i("Log Update",String.valueOf(rows));
	    	return rows;
    		
	    }
	    
	    /**
	     * Same update for the answers JSON; the row count is only logged, not returned.
	     */
	    public void updataJSONDataAnswers(String Data, String masjid, String lastschudualID){
	    	db=DBHelper.getWritableDatabase();
	    	ContentValues values = new ContentValues();
    		
    		values.put(KEY_ANSWERES_DATA, Data);
    		
    		int rows=db.update(TABLE_SURVEYS, values, KEY_SURVEY_MASJID + " = ? AND "+KEY_SCHEDULED_ID+" = ?" , new String[]{String.valueOf(masjid), String.valueOf(lastschudualID)});
    		Log.i("Log Update",String.valueOf(rows));
    		
	    }
	    
	    /**
	     * Stores Data as the survey's read flag exactly as given, so callers choose its text.
	     */
	    public void updata_ISRead(String Data, String masjid, String lastschudualID){
	    	open();
	    	db=DBHelper.getWritableDatabase();
	    	ContentValues values = new ContentValues();
    		
    		values.put(KEY_IS_READ, Data);
    		
    		int rows=db.update(TABLE_SURVEYS, values, KEY_SURVEY_MASJID + " = ? AND "+KEY_SCHEDULED_ID+" = ?" , new String[]{String.valueOf(masjid), String.valueOf(lastschudualID)});
    		close();
    		Log.i("Log Update",String.valueOf(rows));
    		
	    }
	    
	    /**
	     * msgID is an int, so it is concatenated into the where clause rather than bound; every
	     * message row with that id gets the flag.
	     */
	    public void updata_msg_ISRead(String data, int msgID){
	    	open();
	    	db=DBHelper.getWritableDatabase();
	    	ContentValues values = new ContentValues();
    		
    		values.put(KEY_MSG_IS_READ, data);
    		
    		int rows=db.update(TABLE_MSGS, values, KEY_MSG_ID + " = "+msgID, null);
    		close();
    		Log.i("Log Update",String.valueOf(rows));
    		
	    }
	    
	    /**
	     * Stores the answered-question count as text for the matching survey rows.
	     */
	    public void updata_Answered_qu (String Data, String masjid, String lastschudualID){
	    	open();
	    	db=DBHelper.getWritableDatabase();
	    	ContentValues values = new ContentValues();
    		
    		values.put(KEY_TOTAL_ANSWERED_QUESRION, Data);
    		
    		int rows=db.update(TABLE_SURVEYS, values, KEY_SURVEY_MASJID + " = ? AND "+KEY_SCHEDULED_ID+" = ?" , new String[]{String.valueOf(masjid), String.valueOf(lastschudualID)});
    		close();
    		Log.i("Log Update",String.valueOf(rows));
    		
	    }
	    
	    
	    
	
}
