/*
 * Wraps a SQLiteOpenHelper that creates the survey, message and log tables when the file is first
 * opened, and rebuilds them whenever the requested version is higher. Callers call open() to get
 * the writable handle, read it with getdb() and call close() when they are done; getdb() returns
 * null until open() runs. Every table and column name comes from DAO constants, so renaming one
 * there changes the schema.
 */
package com.ralsavan.Qassed.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's database, QassedDB.sqlite, which holds the Surveys, Messages and Log tables that
 * DAO reads and writes.
 */
public class DatabaseAdapter {

	static final String DATABASE_NAME = "QassedDB.sqlite";
	static final int DATABASE_VERSION = 1;

	private final DatabaseHelper DBHelper;
	private SQLiteDatabase db;

	/**
	 * The version passed here, not DATABASE_VERSION, decides whether onUpgrade runs on a file that
	 * was created at a lower version.
	 */
	public DatabaseAdapter(Context context, int version) {
		DBHelper = new DatabaseHelper(context, version);
	}

	public DatabaseAdapter open() {
		// getWritableDatabase creates the file and calls onCreate on first use, or calls onUpgrade
		// when the stored version is lower than the requested one.
		db = DBHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		// Closing the helper also closes the handle that open() cached, so getdb() returns a
		// closed database until open() is called again.
		DBHelper.close();
	}

	public SQLiteDatabase getdb() {
		return db;
	}

	/**
	 * Flags are kept as the texts 'true' and 'false'. A survey's question and answer JSON read
	 * '-1' until they are downloaded, and its answered count starts at '0'.
	 */
	public static class DatabaseHelper extends SQLiteOpenHelper {

		public DatabaseHelper(Context context) {
			this(context, DATABASE_VERSION);
		}

		DatabaseHelper(Context context, int version) {
			super(context, DATABASE_NAME, null, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// KEY_REC_ID is the row key here and KEY_SURVEY_ID has no UNIQUE constraint, so the
			// same survey id can appear on several rows.
			db.execSQL("CREATE TABLE " + DAO.TABLE_SURVEYS + " ("
					+ DAO.KEY_REC_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ DAO.KEY_SCHEDULED_ID + " INTEGER, "
					+ DAO.KEY_SURVEY_ID + " TEXT, "
					+ DAO.KEY_SURVEY_MASJID + " TEXT, "
					+ DAO.KEY_SURVEY_LANG + " TEXT, "
					+ DAO.KEY_SURVEY_TITLE + " TEXT, "
					+ DAO.KEY_START_DATE + " TEXT, "
					+ DAO.KEY_EXPIRATION_DATE + " TEXT, "
					+ DAO.KEY_SURVEY_AR_NAME + " TEXT, "
					+ DAO.KEY_SURVEY_EN_NAME + " TEXT, "
					+ DAO.KEY_QUESTIONS_DATA + " TEXT DEFAULT '-1', "
					+ DAO.KEY_ANSWERES_DATA + " TEXT DEFAULT '-1', "
					+ DAO.KEY_TOTAL_QUESTIONS + " TEXT, "
					+ DAO.KEY_TOTAL_ANSWERED_QUESRION + " TEXT DEFAULT '0', "
					+ DAO.KEY_IS_READ + " TEXT DEFAULT 'false', "
					+ DAO.KEY_SUBMITED + " TEXT DEFAULT 'false')");
			// KEY_MSG_ID is UNIQUE, so SQLite rejects an insert that repeats a message id already
			// stored.
			db.execSQL("CREATE TABLE " + DAO.TABLE_MSGS + " ("
					+ DAO.KEY_MSG_REC_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ DAO.KEY_MSG_ID + " INTEGER UNIQUE, "
					+ DAO.KEY_MESSAGE_TITLE + " TEXT, "
					+ DAO.KEY_MESSAGE_TEXT + " TEXT, "
					+ DAO.KEY_MESSAGE_TYPE + " INTEGER, "
					+ DAO.KEY_SEND_DATE + " TEXT, "
					+ DAO.KEY_PARENT_MESSAGE_ID + " INTEGER, "
					+ DAO.KEY_REPLAY_MESSAGE_ID + " INTEGER, "
					+ DAO.KEY_IS_ACTIVE + " TEXT, "
					+ DAO.KEY_MSG_MASJID_ID + " TEXT, "
					+ DAO.KEY_MSG_LANGUAGE_ID + " INTEGER, "
					+ DAO.KEY_MSG_IS_READ + " TEXT DEFAULT 'false')");
			db.execSQL("CREATE TABLE " + DAO.TABLE_LOG + " ("
					+ DAO.KEY_LOG_REC_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ DAO.KEY_LOG_DATE + " TEXT, "
					+ DAO.KEY_LOG_MASJID_ID + " INTEGER, "
					+ DAO.KEY_LOG_TITLE + " TEXT, "
					+ DAO.KEY_LOG_TYPE + " INTEGER)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Every upgrade drops all three tables with their rows and recreates them empty; no
			// data is carried over.
			db.execSQL("DROP TABLE IF EXISTS " + DAO.TABLE_SURVEYS);
			db.execSQL("DROP TABLE IF EXISTS " + DAO.TABLE_MSGS);
			db.execSQL("DROP TABLE IF EXISTS " + DAO.TABLE_LOG);
			onCreate(db);
		}
	}
}
