/*
 * Holds one survey in memory: record, survey, language and masjid ids as ints, and data, active
 * flag, expiry date, text, question total and answered count as strings. One constructor takes
 * every field; the other leaves out the record id, which stays 0 until set_recId is called.
 * Getters and setters read and replace each field with no checks.
 */
package com.ralsavan.Qassed.database;

public class Survey {

	private int _recId;
	private int _surveyId;
	private int _surveyLang;
	private int _surveyMasjid;
	/**
	 * Free-form text; nothing in this class parses or checks it.
	 */
	private String _data;
	private String _isActive;
	private String _surveyExpiredDate;
	private String _surveyText;
	/**
	 * The question total and answered count are kept as strings, not numbers.
	 */
	private String _totalQuestions;
	private String _Answered;
	
	



	public int get_recId() {
		return _recId;
	}


	/**
	 * Assigns each argument to its field as given, and null strings are accepted.
	 */
	public Survey(int _recId, int _surveyId, int _surveyLang,
			int _surveyMasjid, String _data, String _isActive,
			String _surveyExpiredDate, String _surveyText, String _totalQuestions, String _Answered) {
		
		this._recId = _recId;
		this._surveyId = _surveyId;
		this._surveyLang = _surveyLang;
		this._surveyMasjid = _surveyMasjid;
		this._data = _data;
		this._isActive = _isActive;
		this._surveyExpiredDate = _surveyExpiredDate;
		this._surveyText = _surveyText;
		this._totalQuestions=_totalQuestions;
		this._Answered=_Answered;
	}
	

	
	
	/**
	 * The record id is left at the int default of 0.
	 */
	public Survey(int _surveyId, int _surveyLang,
			int _surveyMasjid, String _data, String _isActive,
			String _surveyExpiredDate, String _surveyText, String _totalQuestions, String _Answered) {
		
		this._surveyId = _surveyId;
		this._surveyLang = _surveyLang;
		this._surveyMasjid = _surveyMasjid;
		this._data = _data;
		this._isActive = _isActive;
		this._surveyExpiredDate = _surveyExpiredDate;
		this._surveyText = _surveyText;
		this._totalQuestions=_totalQuestions;
		this._Answered=_Answered;
	}

	




	public void set_recId(int _recId) {
		this._recId = _recId;
	}

	public int get_surveyId() {
		return _surveyId;
	}

	public void set_surveyId(int _surveyId) {
		this._surveyId = _surveyId;
	}

	public int get_surveyMasjid() {
		return _surveyMasjid;
	}

	public void set_surveyMasjid(int _surveyMasjid) {
		this._surveyMasjid = _surveyMasjid;
	}

	public int get_surveyLang() {
		return _surveyLang;
	}

	public void set_surveyLang(int _surveyLang) {
		this._surveyLang = _surveyLang;
	}

	public String get_data() {
		return _data;
	}

	public void set_data(String _data) {
		this._data = _data;
	}

	public String get_isActive() {
		return _isActive;
	}

	public void set_isActive(String _isActive) {
		this._isActive = _isActive;
	}

	public String get_surveyExpiredDate() {
		return _surveyExpiredDate;
	}

	public void set_surveyExpiredDate(String _surveyExpiredDate) {
		this._surveyExpiredDate = _surveyExpiredDate;
	}

	public String get_surveyText() {
		return _surveyText;
	}

	public void set_surveyText(String _surveyText) {
		this._surveyText = _surveyText;
	}

	public String get_totalQuestions() {
		return _totalQuestions;
	}

	public void set_totalQuestions(String _totalQuestions) {
		this._totalQuestions = _totalQuestions;
	}

	public String get_Answered() {
		return _Answered;
	}

	public void set_Answered(String _Answered) {
		this._Answered = _Answered;
	}

	
}
