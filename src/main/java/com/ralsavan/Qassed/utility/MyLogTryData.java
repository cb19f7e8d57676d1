/*
 * Holds the five log category labels as shared public static strings, one for each log type.
 */
package com.ralsavan.Qassed.utility;

public class MyLogTryData {
	public static String SURVEY = "Survey";
	public static String PROCLAMATION = "Proclamation";
	public static String SUGGESTION = "Suggestion";
	public static String MESSAGE = "Message";
	public static String Quation = "Quation";

}
