// Stand-in for the school backend's homework area: homework and grade lists, details and who has
// read them, assigning homework / publishing results, the picture upload, the class lists, and the
// SMS to parents with their history.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HomeworkMethods {

	static final int PAGE = 10;
	static final int SMS_MAX = 120;

	public static void register(BackendServer s) {
		// type "1" homework, "2" grades, "3" homework of the date in "time"; a teacher (id) sees his own
		s.register("board.worklist", (req, srv) -> {
			String type = str(req, "type");
			if (!type.equals("1") && !type.equals("2") && !type.equals("3")) {
				return BackendServer.fail("类型错误");
			}
			List<JsonObject> rows = srv.rows("homework", "cid", str(req, "cid"), "type", type.equals("3") ? "1" : type);
			if (!str(req, "id").isEmpty()) {
				rows.removeIf(r -> !str(r, "tid").equals(str(req, "id")));
			}
			if (type.equals("3")) {
				rows.removeIf(r -> str(req, "time").isEmpty() || !str(r, "time").startsWith(str(req, "time")));
			}
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject r : newestFirst(rows)) {
				out.add(NewsMethods.pick(r, "id", "title", "icon", "time"));
			}
			return srv.page(out, req, PAGE);
		});
		s.register("board.workdetail", (req, srv) -> {
			JsonObject hw = srv.first("homework", "id", str(req, "id"));
			if (hw == null) {
				return BackendServer.fail("作业不存在");
			}
			JsonObject o = NewsMethods.detail(hw, "content", "deadline", "time");
			JsonObject pictures = srv.copy(hw);
			o.add("img", pictures.get("img"));
			o.add("scoreimg", pictures.get("scoreimg"));
			// the class's students whose parent has (not) read it
			JsonArray checked = hw.has("checked") ? hw.getAsJsonArray("checked") : new JsonArray();
			JsonArray yes = new JsonArray(), no = new JsonArray();
			List<JsonObject> students = srv.rows("students", "cid", str(hw, "cid"));
			for (JsonObject st : students) {
				(contains(checked, str(st, "parent")) ? yes : no).add(str(st, "name"));
			}
			o.add("checklist", yes);
			o.add("unchecklist", no);
			o.addProperty("total", String.valueOf(students.size()));
			o.addProperty("check", contains(checked, str(req, "rid")) ? "1" : "0");
			return o;
		});
		// a parent has read the homework
		s.register("board.workcheck", (req, srv) -> {
			JsonObject hw = srv.first("homework", "id", str(req, "id"));
			JsonObject role = role(srv, str(req, "rid"));
			if (hw == null || role == null) {
				return BackendServer.fail("作业不存在");
			}
			if (!hw.has("checked")) {
				hw.add("checked", new JsonArray());
			}
			if (!contains(hw.getAsJsonArray("checked"), str(req, "rid"))) {
				hw.getAsJsonArray("checked").add(str(req, "rid"));
			}
			return BackendServer.ok();
		});
		// assign homework (course_id, content, deadline, img) or publish results (test_id, img, scoreimg)
		s.register("board.homework", (req, srv) -> {
			JsonObject role = role(srv, str(req, "id"));
			if (role == null || !(str(role, "role_type").equals("2") || str(role, "role_type").equals("3"))
					|| !str(role, "cid").equals(str(req, "cid"))) {
				return BackendServer.fail("没有发布权限");
			}
			JsonObject hw = new JsonObject();
			hw.addProperty("id", srv.newId());
			hw.addProperty("cid", str(req, "cid"));
			hw.addProperty("tid", str(req, "id"));
			hw.addProperty("icon", str(srv.first("users", "uid", str(role, "uid")), "icon"));
			hw.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
			if (!str(req, "test_id").isEmpty()) {
				JsonObject test = srv.first("tests", "id", str(req, "test_id"));
				if (test == null) {
					return BackendServer.fail("考试类型不存在");
				}
				hw.addProperty("type", "2");
				hw.addProperty("test_id", str(req, "test_id"));
				hw.addProperty("title", str(test, "name") + "成绩");
			} else {
				JsonObject course = srv.first("courses", "id", str(req, "course_id"));
				if (course == null || str(req, "content").trim().isEmpty()) {
					return BackendServer.fail("请填写科目和作业内容");
				}
				hw.addProperty("type", "1");
				hw.addProperty("course_id", str(req, "course_id"));
				hw.addProperty("title", str(course, "name") + "作业");
				hw.addProperty("content", str(req, "content"));
				hw.addProperty("deadline", str(req, "deadline"));
			}
			hw.add("img", urls(str(req, "img")));
			hw.add("scoreimg", urls(str(req, "scoreimg")));
			srv.table("homework").add(hw);
			return BackendServer.ok();
		});
		// multipart part "homework": the picture is kept (with its thumbnail) and its url answered
		s.register("upload.homework", (req, srv) -> {
			if (srv.user(req) == null) {
				return BackendServer.fail("请先登录");
			}
			String url = str(req, "url");
			String name = url.substring(url.lastIndexOf('/') + 1);
			int dot = name.lastIndexOf('.');
			srv.files.put(dot < 0 ? name + "_thumb" : name.substring(0, dot) + "_thumb" + name.substring(dot), srv.files.get(name));
			JsonObject o = BackendServer.ok();
			o.addProperty("url", url);
			return o;
		});
		s.register("school.classmates", (req, srv) -> {
			if (srv.first("classes", "id", str(req, "cid")) == null) {
				return BackendServer.fail("班级不存在");
			}
			JsonArray mates = new JsonArray();
			for (JsonObject st : srv.rows("students", "cid", str(req, "cid"))) {
				mates.add(NewsMethods.pick(st, "id", "name"));
			}
			JsonObject o = BackendServer.ok();
			o.add("classmate", mates);
			return o;
		});
		// the class's students (gender as the app reads it: "0" girl, "1" boy) and teachers
		s.register("school.interactive", (req, srv) -> {
			if (srv.first("classes", "id", str(req, "cid")) == null) {
				return BackendServer.fail("班级不存在");
			}
			JsonArray students = new JsonArray(), teachers = new JsonArray();
			for (JsonObject st : srv.rows("students", "cid", str(req, "cid"))) {
				JsonObject o = NewsMethods.pick(st, "id", "name");
				o.addProperty("gender", str(st, "gender").equals("1") ? "1" : "0");
				students.add(o);
			}
			for (JsonElement u : srv.table("users")) {
				for (JsonElement r : u.getAsJsonObject().getAsJsonArray("role")) {
					JsonObject role = r.getAsJsonObject();
					String t = str(role, "role_type");
					if ((t.equals("2") || t.equals("3")) && str(role, "cid").equals(str(req, "cid"))) {
						teachers.add(NewsMethods.pick(role, "id", "name"));
					}
				}
			}
			JsonObject o = BackendServer.ok();
			o.add("student", students);
			o.add("teacher", teachers);
			return o;
		});
		// replies as SmsContentGetData reads them: "msg" a failure, "data" the refused words,
		// errcode "501" the same text again within 10 minutes, none of them success
		s.register("board.homeworksms", (req, srv) -> {
			JsonObject o = new JsonObject();
			o.addProperty("status", "0");
			JsonObject cls = srv.first("classes", "id", str(req, "cid"));
			String content = str(req, "content").trim();
			List<JsonObject> to = new ArrayList<JsonObject>();
			for (String id : str(req, "id").split(",")) {
				JsonObject st = srv.first("students", "id", id.trim(), "cid", str(req, "cid"));
				if (st != null) {
					to.add(st);
				}
			}
			if (cls == null || to.isEmpty() || role(srv, str(req, "tid")) == null) {
				o.addProperty("msg", "收件人不存在");
				return o;
			}
			if (content.isEmpty() || content.length() > SMS_MAX) {
				o.addProperty("msg", "短信内容须为1到" + SMS_MAX + "个字");
				return o;
			}
			JsonArray bad = new JsonArray();
			for (JsonObject w : srv.rows("sms_words")) {
				if (content.contains(str(w, "word"))) {
					bad.add(str(w, "word"));
				}
			}
			if (bad.size() > 0) {
				o.add("data", bad);
				return o;
			}
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
			Date now = new Date();
			for (JsonObject r : srv.rows("smsrecords", "tid", str(req, "tid"), "content", content)) {
				if (now.getTime() - parse(f, str(r, "time")) < 10 * 60 * 1000) {
					o.addProperty("errcode", "501");
					return o;
				}
			}
			for (JsonObject st : to) {
				JsonObject r = new JsonObject();
				JsonObject parent = role(srv, str(st, "parent"));
				r.addProperty("tid", str(req, "tid"));
				r.addProperty("to", parent == null ? "" : str(srv.first("users", "uid", str(parent, "uid")), "phone"));
				r.addProperty("time", f.format(now));
				r.addProperty("class_name", str(cls, "name"));
				r.addProperty("stu_name", str(st, "name"));
				r.addProperty("content", content);
				srv.table("smsrecords").add(r);
			}
			return o;
		});
		s.register("board.smsrecord", (req, srv) -> srv.page(newestFirst(srv.rows("smsrecords", "tid", str(req, "tid"))), req, PAGE));
	}

	static String str(JsonObject o, String field) {
		return BackendServer.str(o, field);
	}

	static List<JsonObject> newestFirst(List<JsonObject> rows) {
		Collections.reverse(rows);
		rows.sort((a, b) -> str(b, "time").compareTo(str(a, "time")));
		return rows;
	}

	/** A role of a user by its id, with the user's uid; null if none. */
	static JsonObject role(BackendServer srv, String rid) {
		for (JsonElement u : srv.table("users")) {
			for (JsonElement r : u.getAsJsonObject().getAsJsonArray("role")) {
				if (!rid.isEmpty() && str(r.getAsJsonObject(), "id").equals(rid)) {
					JsonObject role = r.getAsJsonObject().deepCopy();
					role.addProperty("uid", str(u.getAsJsonObject(), "uid"));
					return role;
				}
			}
		}
		return null;
	}

	static boolean contains(JsonArray a, String value) {
		for (JsonElement e : a) {
			if (e.getAsString().equals(value)) {
				return true;
			}
		}
		return false;
	}

	static JsonArray urls(String joined) {
		JsonArray a = new JsonArray();
		for (String u : joined.split(",")) {
			if (!u.trim().isEmpty()) {
				a.add(u.trim());
			}
		}
		return a;
	}

	static long parse(SimpleDateFormat f, String time) {
		try {
			return f.parse(time).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}
}
