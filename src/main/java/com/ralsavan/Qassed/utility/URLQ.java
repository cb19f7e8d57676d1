/*
 * Builds the web service addresses by joining baseUrl, a service path and a method or file name.
 */
package com.ralsavan.Qassed.utility;

/**
 * The system property is read once when the class loads, so setting it later does not change the
 * URLs.
 */
public class URLQ {
	// The system property qassed.baseUrl points the app at another server, such as a stand-in.
	static String baseUrl = System.getProperty("qassed.baseUrl", "http://survey-service.example/");
	/**
	 * Parts are joined with no separator, so each service path ends with a slash and baseUrl must
	 * end with one too. For example, getAvailableSurveys gives baseUrl +
	 * StandardSurveyService.asmx/ + GetAvailableSurveys.
	 */
	static String Survays = "StandardSurveyService.asmx/";
	static String Suggestions = "SuggestionsService.asmx/";
    static String UtilitiesService="UtilitiesService.asmx/";
    static String Proclamations = "ProclamationsService.asmx/";
    static String Faqs="Web/FAQ/QassedFAQs.json";
	
	public static String getAvailableSurveys() {

		return baseUrl + Survays + "GetAvailableSurveys";

	}
	
	public static String getAllQuestionSurvays() {

		return baseUrl + Survays + "GetSurveyQuestions";

	}
	
	
	public static String suggSubmitMessage() {

		return baseUrl + Suggestions + "SubmitMessage";

	}
	
	public static String procSubmitMessage() {

		return baseUrl + Proclamations + "SubmitMessage";

	}
	
	
	public static String getAllMessages() {

		return baseUrl + Suggestions+ "GetUserAllMessagesReplay";

	}
	
	public static String confirmMSGs() {

		return baseUrl + Suggestions+ "SubmitUserGetMessageReplayConformation";

	}
	
	public static String submitSurvey() {

		return baseUrl + Survays+ "SubmitSurveyAnswers";

	}
	
	public static String getAllFAQs() {

		// The FAQ and store links are plain JSON files under Web/, not service methods.
		return baseUrl +Faqs;

	}
	
	public static String sendDeviceToken() {
     
		return baseUrl +UtilitiesService +"SubmitUserDeviceToken";

	}
	
	public static String RegisterNewUser() {
     
		return baseUrl +UtilitiesService +"RegisterNewUser";

	}
	
	
	public static String getPublishStoreURL(){
		
		return baseUrl +"Web/Store/QassedStoreLinks.json";
		
	}
	
	

}
