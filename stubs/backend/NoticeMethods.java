// Stand-in for the school backend's notice area: school notices (list, detail, attend or leave
// replies and who replied), the class/teacher tree and publishing a notice, and meeting records.
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
import static backend.BackendServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NoticeMethods {

	static final int PAGE = 5;

	public static void register(BackendServer s) {
		// the notices the role receives or sent, newest first, with the school's header picture
		s.register("school.getnotice", (req, srv) -> {
			JsonObject me = role(srv, str(req, "rid"));
			if (me == null) {
				return fail("找不到身份");
			}
			String sid = str(req, "sid").isEmpty() ? str(me, "sid") : str(req, "sid");
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject n : srv.rows("notices", "sid", sid)) {
				if (receives(me, n)) {
					rows.add(n);
				}
			}
			JsonObject o = newestPage(srv, rows, req);
			o.add("img", srv.copy(srv.rows("notice_pictures", "sid", sid)));
			return o;
		});
		// with rid: "3" for the sender, the reply ("1" attends, "0" leave and why) or "2" with the reasons
		s.register("school.noticedetail", (req, srv) -> {
			JsonObject n = srv.first("notices", "id", str(req, "id"));
			if (n == null) {
				return fail("通知不存在");
			}
			JsonObject o = NewsMethods.detail(n, "title", "time", "content");
			String rid = str(req, "rid");
			if (!rid.isEmpty()) {
				JsonObject reply = srv.first("notice_replies", "nid", str(n, "id"), "rid", rid);
				if (rid.equals(str(n, "sender"))) {
					o.addProperty("join", "3");
				} else if (reply != null) {
					o.addProperty("join", str(reply, "join"));
					o.addProperty("reason", reason(srv, str(reply, "reason")));
				} else {
					o.addProperty("join", "2");
					o.add("list", srv.copy(srv.rows("leave_reasons")));
				}
			}
			return o;
		});
		// id is the replying role, join "1" attends / "0" asks leave for the reason (id)
		s.register("school.noticeresponce", (req, srv) -> {
			String join = str(req, "join");
			JsonObject n = srv.first("notices", "id", str(req, "nid"));
			if (n == null || role(srv, str(req, "id")) == null || !join.equals("0") && !join.equals("1")) {
				return fail("回复失败");
			}
			if (join.equals("0") && srv.first("leave_reasons", "id", str(req, "reason")) == null) {
				return fail("请选择请假原因");
			}
			srv.table("notice_replies").remove(srv.first("notice_replies", "nid", str(n, "id"), "rid", str(req, "id")));
			JsonObject row = new JsonObject();
			row.addProperty("nid", str(n, "id"));
			row.addProperty("rid", str(req, "id"));
			row.addProperty("join", join);
			row.addProperty("reason", join.equals("0") ? str(req, "reason") : "");
			srv.table("notice_replies").add(row);
			return ok();
		});
		// type "0": who attends the notice (id); "1": who asked leave, with the reason
		s.register("school.noticestate", (req, srv) -> {
			String type = str(req, "type");
			if (srv.first("notices", "id", str(req, "id")) == null || !type.equals("0") && !type.equals("1")) {
				return fail("通知不存在");
			}
			JsonArray list = new JsonArray();
			for (JsonObject reply : srv.rows("notice_replies", "nid", str(req, "id"), "join", type.equals("0") ? "1" : "0")) {
				JsonObject person = new JsonObject();
				person.addProperty("name", str(role(srv, str(reply, "rid")), "name"));
				person.addProperty("reason", reason(srv, str(reply, "reason")));
				list.add(person);
			}
			JsonObject o = ok();
			o.add("list", list);
			return o;
		});
		// the school's classes, each with its teachers (head teacher and class teachers)
		s.register("school.schooler", (req, srv) -> {
			JsonArray data = new JsonArray();
			List<JsonObject> roles = roles(srv);
			for (JsonObject c : srv.rows("classes", "sid", str(req, "sid"))) {
				JsonArray teachers = new JsonArray();
				for (JsonObject r : roles) {
					String type = str(r, "role_type");
					if ((type.equals("2") || type.equals("3")) && (str(r, "cid").equals(str(c, "id")) || str(r, "id").equals(str(c, "teacher")))) {
						JsonObject t = new JsonObject();
						t.addProperty("tid", str(r, "id"));
						t.addProperty("tname", str(r, "name"));
						teachers.add(t);
					}
				}
				JsonObject row = new JsonObject();
				row.addProperty("cid", str(c, "id"));
				row.addProperty("cname", str(c, "name"));
				row.add("teachers", teachers);
				data.add(row);
			}
			JsonObject o = ok();
			o.add("data", data);
			return o;
		});
		// a principal (type 10) or head teacher (type 11) notice to the whole school ("all") or to the
		// parents of the classes (cid) and to the teachers (tid), comma separated
		s.register("school.principalnotice", (req, srv) -> {
			JsonObject me = role(srv, str(req, "rid"));
			String type = str(me, "role_type");
			if (me == null || !type.equals("1") && !type.equals("2")) {
				return fail("没有发布通知的权限");
			}
			if (str(req, "title").trim().isEmpty() || str(req, "content").trim().isEmpty()) {
				return fail("请填写通知标题和内容");
			}
			if (!str(req, "all").equals("all") && str(req, "cid").isEmpty() && str(req, "tid").isEmpty()) {
				return fail("请选择发送对象");
			}
			JsonObject n = new JsonObject();
			n.addProperty("id", srv.newId());
			n.addProperty("sid", str(me, "sid"));
			n.addProperty("type", type.equals("1") ? "10" : "11");
			n.addProperty("title", str(req, "title").trim());
			n.addProperty("content", str(req, "content").trim());
			n.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
			String icon = str(owner(srv, me), "icon");
			n.addProperty("icon", !icon.isEmpty() ? icon : type.equals("1") ? "{base}/files/notice_principal.png" : "{base}/files/notice_teacher.png");
			n.addProperty("sender", str(me, "id"));
			n.addProperty("all", str(req, "all"));
			n.addProperty("cids", str(req, "cid"));
			n.addProperty("tids", str(req, "tid"));
			srv.table("notices").add(n);
			return ok();
		});
		// meeting records of the role's (id) school, newest first
		s.register("board.meeting", (req, srv) -> {
			JsonObject me = role(srv, str(req, "id"));
			if (me == null) {
				return fail("找不到身份");
			}
			return newestPage(srv, srv.rows("meetings", "sid", str(me, "sid")), req);
		});
		s.register("board.meetingdetail", (req, srv) -> {
			JsonObject m = srv.first("meetings", "id", str(req, "id"));
			if (m == null) {
				return fail("会议纪要不存在");
			}
			return NewsMethods.detail(m, "content");
		});
	}

	/** Whether a role gets a notice: its sender, a whole-school notice, a teacher named in tids, a parent of a class in cids. */
	static boolean receives(JsonObject role, JsonObject n) {
		String rid = str(role, "id");
		return rid.equals(str(n, "sender")) || str(n, "all").equals("all") || in(str(n, "tids"), rid)
				|| str(role, "role_type").equals("5") && in(str(n, "cids"), str(role, "cid"));
	}

	static boolean in(String list, String value) {
		return !value.isEmpty() && Arrays.asList(list.split(",")).contains(value);
	}

	/** One page of the rows, newest first, under "list" as the app's beans read it. */
	static JsonObject newestPage(BackendServer srv, List<JsonObject> rows, JsonObject req) {
		return srv.page(NewsMethods.newest(rows, "time"), req, PAGE);
	}

	static String reason(BackendServer srv, String id) {
		return id.isEmpty() ? "" : str(srv.first("leave_reasons", "id", id), "desc");
	}

	static List<JsonObject> roles(BackendServer srv) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement u : srv.table("users")) {
			for (JsonElement r : u.getAsJsonObject().getAsJsonArray("role")) {
				out.add(r.getAsJsonObject());
			}
		}
		return out;
	}

	/** The role of a role id (rid), or null. */
	static JsonObject role(BackendServer srv, String rid) {
		for (JsonObject r : roles(srv)) {
			if (!rid.isEmpty() && rid.equals(str(r, "id"))) {
				return r;
			}
		}
		return null;
	}

	static JsonObject owner(BackendServer srv, JsonObject role) {
		for (JsonElement u : srv.table("users")) {
			if (u.getAsJsonObject().getAsJsonArray("role").contains(role)) {
				return u.getAsJsonObject();
			}
		}
		return null;
	}
}
