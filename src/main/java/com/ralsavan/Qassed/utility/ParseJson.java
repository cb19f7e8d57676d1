/*
 * Turns JSON text into the app's model objects with Gson. The text comes either from a string the
 * caller passes in, such as a server reply or an answers array, or from a JSON file bundled in the
 * app's assets. Every method follows one pattern: build a Gson, describe the target type with a
 * TypeToken, parse, and on any exception print the stack trace and return null. Callers must
 * therefore null-check every result, because nothing is thrown back and no state is kept between
 * calls.
 */
package com.ralsavan.Qassed.utility;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralsavan.Qassed.model.AnswerModel;
import com.ralsavan.Qassed.model.CountryArabicModel;
import com.ralsavan.Qassed.model.CountryEnglishModel;
import com.ralsavan.Qassed.model.FAQModel;
import com.ralsavan.Qassed.model.MyMessageModel;
import com.ralsavan.Qassed.model.ResponseOFPublishLink;
import com.ralsavan.Qassed.model.ResponseOfSubmitMessage;
import com.ralsavan.Qassed.model.SurveyQuestionModelNewAPI;
import com.ralsavan.Qassed.model.SurveysModel;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Every method is static and creates its own Gson, so calls share no state and are independent of
 * each other.
 */
public class ParseJson {

	// parsing the response of submit message
	public static ResponseOfSubmitMessage getResponseOfSubmit(String response) {
		ResponseOfSubmitMessage completRespose;

		try {
			Gson gson = new Gson();
			// The anonymous TypeToken subclass records the full target type. For a plain class
			// this is the class itself, but the list methods need it so Gson builds elements of
			// the model type rather than generic maps.
			Type listType = new TypeToken<ResponseOfSubmitMessage>() {
			}.getType();
			// Gson returns null for null or empty input without throwing. Malformed JSON or a type
			// mismatch throws, and the catch below turns that into a null result as well.
			completRespose = gson.fromJson(response, listType);
		} catch (Exception e) {
			completRespose = null;
			e.printStackTrace();
		}

		return completRespose;
	}

	// parsing the response of available surveys
	public static ArrayList<SurveysModel> getAllAvailbleSurvays(String response) {

		ArrayList<SurveysModel> completRespose;

		try {
			Gson gson = new Gson();
			Type listType = new TypeToken<ArrayList<SurveysModel>>() {
			}.getType();
			// An empty JSON array such as [] gives an empty list, not null, so a caller can tell
			// no surveys apart from a failed parse.
			completRespose = gson.fromJson(response, listType);
		} catch (Exception e) {
			completRespose = null;
			e.printStackTrace();
		}

		return completRespose;

	}

	// parsing the response of all question belong to the all available surveys
	public static SurveyQuestionModelNewAPI getAllQuestionSurvays(String response) {
		SurveyQuestionModelNewAPI completRespose;

		try {
			Gson gson = new Gson();
			Type listType = new TypeToken<SurveyQuestionModelNewAPI>() {
			}.getType();
			 // The raw response is logged before parsing, so it appears in the log even when
			 // parsing then fails.
			 Log.d("response",response);
			completRespose = gson.fromJson(response, listType);

		} catch (Exception e) {
			// The digit after TAGA shows which parser failed: 1 here, 2 for the reply parser, and
			// 3 for both the answers and the messages parser, so those two cannot be told apart
			// from the log.
			Log.d("TAGA", "1" + e.getMessage());
			completRespose = null;
			e.printStackTrace();
		}

		return completRespose;
	}

	// parsing the response of reply to message
	public static ResponseOfSubmitMessage getResponseOfSubmitMessage(
			String response) {

		ResponseOfSubmitMessage completRespose;

		try {
			Gson gson = new Gson();
			Type listType = new TypeToken<ResponseOfSubmitMessage>() {
			}.getType();
			// Parses into the same type as getResponseOfSubmit and differs only in logging the
			// failure. TokenID.sendToken reads getSuccess on this result and counts only "Yes" as
			// success.
			completRespose = gson.fromJson(response, listType);
		} catch (Exception e) {
			Log.d("TAGA", "2" + e.toString());
			completRespose = null;
			e.printStackTrace();
		}

		return completRespose;
	}

	// parsing the answers data for submitting the survey response
	public static ArrayList<AnswerModel> getAnswerModel(String AnswerArray) {
		ArrayList<AnswerModel> completRespose;

		try {
			Gson gson = new Gson();
			Type listType = new TypeToken<ArrayList<AnswerModel>>() {
			}.getType();
			// The input is a JSON array built by the caller, and each object in it becomes one
			// AnswerModel in array order.
			completRespose = gson.fromJson(AnswerArray, listType);
		} catch (Exception e) {
			Log.d("TAGA", "3" + e.toString());
			completRespose = null;
			e.printStackTrace();
		}
		return completRespose;
	}

	public static ArrayList<MyMessageModel> getMessages(String responseJSON) {
		ArrayList<MyMessageModel> completRespose;

		try {
			Gson gson = new Gson();
			Type listType = new TypeToken<ArrayList<MyMessageModel>>() {
			}.getType();

			completRespose = gson.fromJson(responseJSON, listType);
		} catch (Exception e) {
			Log.d("TAGA", "3" + e.toString());
			completRespose = null;
			e.printStackTrace();
		}
		return completRespose;
	}

	public static ArrayList<CountryArabicModel> getCountriesArabic(
			Context context) {
		ArrayList<CountryArabicModel> completRespose;

		try {
			// If the asset is missing, open throws an IOException, which the catch turns into a
			// null result.
			InputStream is = context.getAssets().open("countryAr.json");
			// The buffer is sized from available() and filled by a single read, which is taken as
			// the whole file.
			int size = is.available();

			byte[] buffer = new byte[size];

			is.read(buffer);
			is.close();

			// The bytes are decoded with the platform default charset.
			String responseJSON = new String(buffer);
			// Only the Arabic loader prefixes the logged JSON with 4.
			Log.d("TAGAA", "4" + responseJSON);

			Gson gson = new Gson();
			Type listType = new TypeToken<ArrayList<CountryArabicModel>>() {
			}.getType();

			completRespose = gson.fromJson(responseJSON, listType);
		} catch (Exception e) {
			Log.d("TAGAA", e.toString());
			completRespose = null;
			e.printStackTrace();
		}
		return completRespose;
	}

	public static ArrayList<CountryEnglishModel> getCountriesEnglish(
			Context context) {
		ArrayList<CountryEnglishModel> completRespose;

		try {
			InputStream is = context.getAssets().open("countryEn.json");
			int size = is.available();

			byte[] buffer = new byte[size];

			is.read(buffer);
			is.close();

			String responseJSON = new String(buffer);
			Log.d("TAGAA", responseJSON);

			Gson gson = new Gson();
			Type listType = new TypeToken<ArrayList<CountryEnglishModel>>() {
			}.getType();

			completRespose = gson.fromJson(responseJSON, listType);
		} catch (Exception e) {
			Log.d("TAGAA", e.toString());
			completRespose = null;
			e.printStackTrace();
		}
		return completRespose;
	}

	public static FAQModel getFAQsFile(Context context) {
		FAQModel completRespose;

		try {
			// getFaqsweb parses the same FAQModel shape from a downloaded string, and
			// URLQ.getAllFAQs points at a server file with this same name.
			InputStream is = context.getAssets().open("QassedFAQs.json");
			int size = is.available();

			byte[] buffer = new byte[size];

			is.read(buffer);
			is.close();

			String responseJSON = new String(buffer);
			Log.d("TAGAA", responseJSON);

			Gson gson = new Gson();
			Type listType = new TypeToken<FAQModel>() {
			}.getType();

			completRespose = gson.fromJson(responseJSON, listType);
		} catch (Exception e) {
			Log.d("TAGAA", e.toString());
			completRespose = null;
			e.printStackTrace();
		}
		return completRespose;
	}

	public static FAQModel getFaqsweb(String response) {

	FAQModel	completRespose;
		try {

			Gson gson = new Gson();
			Type listType = new TypeToken<FAQModel>() {
			}.getType();
			completRespose = gson.fromJson(response, listType);

		} catch (Exception e) {
			completRespose = null;
			e.printStackTrace();
		}
		return completRespose;

	}

	public static ResponseOFPublishLink getResponsePublishLink(String response) {
		ResponseOFPublishLink completRespose;

		try {
			Gson gson = new Gson();
			Type listType = new TypeToken<ResponseOFPublishLink>() {
			}.getType();
			completRespose = gson.fromJson(response, listType);
		} catch (Exception e) {
			completRespose = null;
			e.printStackTrace();
		}
		return completRespose;
	}
}
