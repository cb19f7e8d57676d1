/*
 * Stand-in for the app's backend (the ASMX services under URLQ.baseUrl), which cannot be had here.
 * It answers on the paths that URLQ builds, with JSON in the field names of the app's models, and
 * does the work from what it is sent: surveys and FAQs come from a data folder, and what the app
 * submits is kept in memory, where a test can read it. The mosque staff's side is one path,
 * Staff/Reply, that replies to a stored message. Masjid "1" is al-Haram and "2" al-Nabawi.
 *
 * Run: java standin.QassedServer DATA_FOLDER [PORT]. It prints its port, and a line for each record
 * that it stores or changes.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class QassedServer {

	public static final int SUGGESTION = 1;
	public static final int REPORT = 2;

	private final HttpServer server;
	private final File data;
	private final Gson gson = new Gson();

	/** What the app sent, each as its form fields, in the order it arrived. */
	public final List<Map<String, String>> deviceTokens = new ArrayList<>();
	public final List<Map<String, String>> users = new ArrayList<>();
	public final List<Map<String, String>> surveyAnswers = new ArrayList<>();
	/** Suggestions and reports, under their kind; each kind numbers its own messages from 1. */
	public final Map<Integer, List<Map<String, String>>> messages = new HashMap<>();
	/** The staff's replies, with the user's name and mobile of the message that they answer. */
	private final List<JsonObject> replies = new ArrayList<>();
	private final List<Integer> confirmedReplies = new ArrayList<>();

	public QassedServer(File data, int port) throws IOException {
		this.data = data;
		messages.put(SUGGESTION, new ArrayList<Map<String, String>>());
		messages.put(REPORT, new ArrayList<Map<String, String>>());
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
		System.out.println("stand-in server on port " + getPort());
	}

	public static void main(String[] args) throws IOException {
		new QassedServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** The value for the app's qassed.baseUrl setting. */
	public String baseUrl() {
		return "http://127.0.0.1:" + getPort() + "/";
	}

	/** Forgets all that the app sent. */
	public synchronized void reset() {
		deviceTokens.clear();
		users.clear();
		surveyAnswers.clear();
		messages.get(SUGGESTION).clear();
		messages.get(REPORT).clear();
		replies.clear();
		confirmedReplies.clear();
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> form = form(exchange);
		try {
			switch (path) {
			case "/StandardSurveyService.asmx/GetAvailableSurveys":
				send(exchange, availableSurveys(form.get("Masjid"), Long.parseLong(form.get("LastId"))));
				break;
			case "/StandardSurveyService.asmx/GetSurveyQuestions":
				JsonObject survey = survey(form.get("ScheduleId"));
				JsonObject questions = new JsonObject();
				questions.add("ArabicSurvey", survey.get("ArabicSurvey"));
				questions.add("EnglishSurvey", survey.get("EnglishSurvey"));
				send(exchange, questions);
				break;
			case "/StandardSurveyService.asmx/SubmitSurveyAnswers":
				send(exchange, answer(submitAnswers(form) ? "Yes" : "No", null));
				break;
			case "/SuggestionsService.asmx/SubmitMessage":
				send(exchange, submitMessage(SUGGESTION, form));
				break;
			case "/ProclamationsService.asmx/SubmitMessage":
				send(exchange, submitMessage(REPORT, form));
				break;
			case "/Staff/Reply":
				send(exchange, reply(Integer.parseInt(form.get("MessageType")), Integer.parseInt(form.get("MessageID")),
						form.get("Title"), form.get("Text")));
				break;
			case "/SuggestionsService.asmx/GetUserAllMessagesReplay":
				send(exchange, repliesFor(form.get("UserName"), form.get("UserMobile")));
				break;
			case "/SuggestionsService.asmx/SubmitUserGetMessageReplayConformation":
				for (String id : form.get("MessageIDs").split(";")) {
					if (!id.isEmpty()) {
						confirmedReplies.add(Integer.valueOf(id));
						System.out.println("reply " + id + " delivered");
					}
				}
				send(exchange, answer("Yes", null));
				break;
			case "/UtilitiesService.asmx/SubmitUserDeviceToken":
				store("device token", deviceTokens, form);
				send(exchange, answer("Yes", null));
				break;
			case "/UtilitiesService.asmx/RegisterNewUser":
				store("user", users, form);
				send(exchange, answer("Yes", null));
				break;
			case "/Web/FAQ/QassedFAQs.json":
			case "/Web/Store/QassedStoreLinks.json":
				sendFile(exchange, new File(data, path.substring(path.lastIndexOf('/') + 1)));
				break;
			default:
				exchange.sendResponseHeaders(404, -1);
			}
		} catch (RuntimeException e) {
			exchange.sendResponseHeaders(500, -1);
		}
		exchange.close();
	}

	private JsonArray surveys() throws IOException {
		return JsonParser.parseString(read(new File(data, "surveys.json"))).getAsJsonArray();
	}

	private JsonObject survey(String scheduleId) throws IOException {
		for (JsonElement survey : surveys()) {
			if (survey.getAsJsonObject().get("ScheduleId").getAsString().equals(scheduleId)) {
				return survey.getAsJsonObject();
			}
		}
		return null;
	}

	/** The mosque's surveys after LastId, without their questions. */
	private JsonArray availableSurveys(String masjid, long lastId) throws IOException {
		JsonArray found = new JsonArray();
		for (JsonElement element : surveys()) {
			JsonObject survey = element.getAsJsonObject().deepCopy();
			if (survey.get("MasjidID").getAsString().equals(masjid) && survey.get("ScheduleId").getAsLong() > lastId) {
				survey.remove("ArabicSurvey");
				survey.remove("EnglishSurvey");
				found.add(survey);
			}
		}
		return found;
	}

	/** Every question of the schedule needs an answer from 1 to 4. */
	private boolean submitAnswers(Map<String, String> form) throws IOException {
		JsonObject survey = survey(form.get("ScheduleId"));
		if (survey == null) {
			return false;
		}
		Map<String, String> answers = new HashMap<>();
		for (String pair : form.get("AnsweredSurveyObject").split(";")) {
			String[] idAnswer = pair.split(",");
			if (idAnswer.length == 2) {
				answers.put(idAnswer[0], idAnswer[1]);
			}
		}
		for (JsonElement category : survey.getAsJsonObject("ArabicSurvey").getAsJsonArray("surveyCategory")) {
			for (JsonElement question : category.getAsJsonObject().getAsJsonArray("SurveyQuestion")) {
				String answer = answers.get(question.getAsJsonObject().get("SurveyQuestionsId").getAsString());
				if (answer == null || !answer.matches("[1-4]")) {
					return false;
				}
			}
		}
		store("survey answers", surveyAnswers, form);
		return true;
	}

	private JsonObject submitMessage(int kind, Map<String, String> form) {
		if (isEmpty(form.get("MessageTitel")) || isEmpty(form.get("MessageText"))) {
			return answer("No", null);
		}
		List<Map<String, String>> stored = messages.get(kind);
		store(kind == SUGGESTION ? "suggestion " + (stored.size() + 1) : "report " + (stored.size() + 1), stored, form);
		return answer("Yes", String.valueOf(stored.size()));
	}

	private JsonObject reply(int kind, int messageId, String title, String text) {
		Map<String, String> message = messages.get(kind).get(messageId - 1);
		JsonObject reply = new JsonObject();
		int replyId = replies.size() + 1;
		reply.addProperty("MessageID", replyId);
		reply.addProperty("MessageTitel", title);
		reply.addProperty("MessageText", text);
		reply.addProperty("MessageType", kind);
		reply.addProperty("ParentMessageID", messageId);
		reply.addProperty("ReplyMessageID", replyId);
		reply.addProperty("SendDate", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ENGLISH).format(new Date()));
		reply.addProperty("MasjidName", "1".equals(message.get("Masjid")) ? "Haram" : "Nabawi");
		reply.addProperty("UserName", message.get("UserName"));
		reply.addProperty("UserMobile", message.get("UserMobile"));
		replies.add(reply);
		System.out.println("stored reply " + replyId + " to " + (kind == SUGGESTION ? "suggestion " : "report ") + messageId);
		return answer("Yes", String.valueOf(replyId));
	}

	/** The replies to this user's messages that the app has not confirmed yet. */
	private JsonArray repliesFor(String name, String mobile) {
		JsonArray found = new JsonArray();
		for (JsonObject reply : replies) {
			if (reply.get("UserName").getAsString().equals(name) && reply.get("UserMobile").getAsString().equals(mobile)
					&& !confirmedReplies.contains(reply.get("MessageID").getAsInt())) {
				JsonObject sent = reply.deepCopy();
				sent.remove("UserName");
				sent.remove("UserMobile");
				found.add(sent);
			}
		}
		return found;
	}

	private static JsonObject answer(String success, String id) {
		JsonObject answer = new JsonObject();
		answer.addProperty("Success", success);
		if (id != null) {
			answer.addProperty("Id", id);
		}
		return answer;
	}

	private static void store(String what, List<Map<String, String>> into, Map<String, String> form) {
		into.add(form);
		System.out.println("stored " + what + ": " + form.keySet());
	}

	private static boolean isEmpty(String value) {
		return value == null || value.trim().isEmpty();
	}

	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> form = new LinkedHashMap<>();
		String body = read(exchange.getRequestBody());
		for (String field : body.split("&")) {
			int equals = field.indexOf('=');
			if (equals > 0) {
				form.put(URLDecoder.decode(field.substring(0, equals), "UTF-8"),
						URLDecoder.decode(field.substring(equals + 1), "UTF-8"));
			}
		}
		return form;
	}

	private void send(HttpExchange exchange, JsonElement json) throws IOException {
		byte[] body = gson.toJson(json).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
	}

	/** A file of the data folder, with its time as Last-Modified; HEAD gets the headers alone. */
	private static void sendFile(HttpExchange exchange, File file) throws IOException {
		SimpleDateFormat rfc1123 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH);
		rfc1123.setTimeZone(TimeZone.getTimeZone("GMT"));
		exchange.getResponseHeaders().set("Last-Modified", rfc1123.format(new Date(file.lastModified())));
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		byte[] body = Files.readAllBytes(file.toPath());
		if (exchange.getRequestMethod().equals("HEAD")) {
			exchange.sendResponseHeaders(200, -1);
		} else {
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
		}
	}

	private static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	private static String read(InputStream in) throws IOException {
		return new String(in.readAllBytes(), StandardCharsets.UTF_8);
	}
}
