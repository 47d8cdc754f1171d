// Stand-in for the school backend's practice, study, coaching and expert methods: the question
// categories, chapters and questions, each user's collected and wrong questions, the experts, the
// online lessons and the tutors.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PracticeMethods {

	/** Lessons on one page of school.lessonlist. */
	static final int LESSON_PAGE = 3;

	public static void register(BackendServer s) {
		s.register("school.questcat", (req, srv) -> {
			JsonObject o = BackendServer.ok();
			o.add("cat", srv.copy(srv.rows("questcat")));
			return o;
		});
		s.register("school.chapters", (req, srv) -> {
			String grade = BackendServer.str(req, "grade"), subject = BackendServer.str(req, "sub_id");
			if (grade.isEmpty() || subject.isEmpty()) {
				return BackendServer.fail("请选择年级和科目");
			}
			JsonObject o = BackendServer.ok();
			o.add("chapters", chapters(srv.rows("questions", "grade", grade, "sid", subject)));
			return o;
		});
		s.register("school.chapter", (req, srv) -> topics(req, srv, null));
		s.register("school.questwrong", (req, srv) -> topics(req, srv, "questwrong"));
		s.register("school.queststored", (req, srv) -> topics(req, srv, "queststore"));
		s.register("school.queststore", (req, srv) -> mark(req, srv, "queststore", true));
		s.register("school.questcancle", (req, srv) -> mark(req, srv, "queststore", false));
		s.register("school.questerror", (req, srv) -> mark(req, srv, "questwrong", true));
		s.register("school.equestdrop", (req, srv) -> mark(req, srv, "questwrong", false));
		s.register("school.myquest", PracticeMethods::myQuestions);
		s.register("school.expert", (req, srv) -> list(srv, srv.rows("experts", "sid", BackendServer.str(req, "sid")),
				"id", "name", "icon", "domain", "description", "recommend"));
		s.register("school.lessoncat", (req, srv) -> {
			JsonObject o = BackendServer.ok();
			o.add("list", srv.copy(srv.rows("lessoncat")));
			return o;
		});
		s.register("school.lessonlist", PracticeMethods::lessons);
		s.register("school.lessondetail", (req, srv) -> detail(srv, srv.first("lessons", "id", BackendServer.str(req, "id")),
				"title", "content", "school", "author"));
		s.register("school.tutor", (req, srv) -> list(srv, srv.rows("tutors", "sid", BackendServer.str(req, "sid")), "id", "name", "icon"));
		s.register("school.tutordetail", (req, srv) -> detail(srv, srv.first("tutors", "id", BackendServer.str(req, "id")),
				"name", "desc", "subject", "type", "time", "price"));
	}

	/** The chapters ("no") of some questions in order, with their number of questions ("count"). */
	private static JsonArray chapters(List<JsonObject> questions) {
		Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
		for (JsonObject q : questions) {
			counts.merge(BackendServer.str(q, "cid"), 1, Integer::sum);
		}
		JsonArray out = new JsonArray();
		for (Map.Entry<String, Integer> e : counts.entrySet()) {
			JsonObject c = new JsonObject();
			c.addProperty("no", e.getKey());
			c.addProperty("count", String.valueOf(e.getValue()));
			out.add(c);
		}
		return out;
	}

	/** The user's question ids kept in a table (questwrong or queststore). */
	private static List<String> kept(BackendServer srv, String table, String uid) {
		List<String> ids = new ArrayList<String>();
		for (JsonObject row : srv.rows(table, "uid", uid)) {
			ids.add(BackendServer.str(row, "quest_id"));
		}
		return ids;
	}

	/** The questions of a chapter (grade, sid, cid), all or only those the user keeps in a table. */
	private static JsonObject topics(JsonObject req, BackendServer srv, String table) {
		String uid = BackendServer.str(req, "id");
		if (srv.first("users", "uid", uid) == null) {
			return BackendServer.fail("用户不存在");
		}
		List<String> stored = kept(srv, "queststore", uid), only = table == null ? null : table.equals("queststore") ? stored : kept(srv, table, uid);
		JsonArray data = new JsonArray();
		for (JsonObject q : srv.rows("questions", "grade", BackendServer.str(req, "grade"), "sid", BackendServer.str(req, "sid"),
				"cid", BackendServer.str(req, "cid"))) {
			String id = BackendServer.str(q, "id");
			if (only == null || only.contains(id)) {
				JsonObject t = srv.copy(q);
				t.addProperty("store", stored.contains(id) ? "1" : "0");
				data.add(t);
			}
		}
		JsonObject o = BackendServer.ok();
		o.add("data", data);
		return o;
	}

	/** Adds (or removes) the user's questions (quest_id, comma separated) to a table. */
	private static JsonObject mark(JsonObject req, BackendServer srv, String table, boolean add) {
		String uid = BackendServer.str(req, "id");
		if (srv.first("users", "uid", uid) == null) {
			return BackendServer.fail("用户不存在");
		}
		for (String id : BackendServer.str(req, "quest_id").split(",")) {
			if (srv.first("questions", "id", id) == null) {
				return BackendServer.fail("题目不存在");
			}
		}
		for (String id : BackendServer.str(req, "quest_id").split(",")) {
			JsonObject row = srv.first(table, "uid", uid, "quest_id", id);
			if (add && row == null) {
				row = new JsonObject();
				row.addProperty("uid", uid);
				row.addProperty("quest_id", id);
				srv.table(table).add(row);
			} else if (!add && row != null) {
				srv.table(table).remove(row);
			}
		}
		return BackendServer.ok();
	}

	/** The user's wrong (location "0") or collected ("1") questions by grade and subject, chapters inside. */
	private static JsonObject myQuestions(JsonObject req, BackendServer srv) {
		String uid = BackendServer.str(req, "id"), location = BackendServer.str(req, "location");
		if (srv.first("users", "uid", uid) == null || !location.matches("[01]")) {
			return BackendServer.fail("请求有误");
		}
		List<String> ids = kept(srv, location.equals("0") ? "questwrong" : "queststore", uid);
		Map<String, List<JsonObject>> groups = new LinkedHashMap<String, List<JsonObject>>();
		for (JsonObject q : srv.rows("questions")) {
			if (ids.contains(BackendServer.str(q, "id"))) {
				groups.computeIfAbsent(BackendServer.str(q, "grade") + "/" + BackendServer.str(q, "sid"), k -> new ArrayList<JsonObject>()).add(q);
			}
		}
		JsonArray data = new JsonArray();
		for (List<JsonObject> group : groups.values()) {
			String grade = BackendServer.str(group.get(0), "grade"), subject = BackendServer.str(group.get(0), "sid");
			JsonObject m = new JsonObject();
			m.addProperty("grade", grade);
			m.addProperty("grade_name", name(srv, "grade", grade));
			m.addProperty("sid", subject);
			m.addProperty("sub_name", name(srv, "subject", subject));
			m.add("chapter", chapters(group));
			data.add(m);
		}
		JsonObject o = BackendServer.ok();
		o.add("data", data);
		return o;
	}

	/** The name of a grade or subject id in the question categories. */
	private static String name(BackendServer srv, String kind, String id) {
		for (JsonObject cat : srv.rows("questcat")) {
			for (JsonElement e : cat.getAsJsonArray(kind)) {
				if (id.equals(BackendServer.str(e.getAsJsonObject(), "id"))) {
					return BackendServer.str(e.getAsJsonObject(), "name");
				}
			}
		}
		return "";
	}

	/** A page of a category's lessons (of one subject when given); with cat_need "1" also the subjects. */
	private static JsonObject lessons(JsonObject req, BackendServer srv) {
		String category = BackendServer.str(req, "category"), subject = BackendServer.str(req, "subject");
		List<JsonObject> all = srv.rows("lessons", "category", category), shown = new ArrayList<JsonObject>();
		List<String> subjects = new ArrayList<String>();
		for (JsonObject l : all) {
			String s = BackendServer.str(l, "subject");
			if (!subjects.contains(s)) {
				subjects.add(s);
			}
			if (subject.isEmpty() || subject.equals(s)) {
				shown.add(NewsMethods.pick(l, "id", "title", "name", "icon"));
			}
		}
		JsonObject o = srv.page(shown, req, LESSON_PAGE);
		if ("1".equals(BackendServer.str(req, "cat_need"))) {
			List<JsonObject> choices = new ArrayList<JsonObject>();
			for (JsonObject s : srv.rows("lessonsubjects")) {
				if (subjects.contains(BackendServer.str(s, "id"))) {
					choices.add(s);
				}
			}
			o.add("subject", srv.copy(choices));
		}
		return o;
	}

	private static JsonObject list(BackendServer srv, List<JsonObject> rows, String... fields) {
		List<JsonObject> picked = new ArrayList<JsonObject>();
		for (JsonObject row : rows) {
			picked.add(NewsMethods.pick(row, fields));
		}
		JsonObject o = BackendServer.ok();
		o.add("list", srv.copy(picked));
		return o;
	}

	private static JsonObject detail(BackendServer srv, JsonObject row, String... fields) {
		if (row == null) {
			return BackendServer.fail("内容不存在");
		}
		JsonObject o = srv.copy(NewsMethods.pick(row, fields));
		for (Map.Entry<String, JsonElement> e : BackendServer.ok().entrySet()) {
			o.add(e.getKey(), e.getValue());
		}
		return o;
	}
}
