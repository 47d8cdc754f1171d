// Stand-in for the school backend's news area: news (banner, categories, list, detail), comments on
// news (section "0") and family courses (section "1") with their replies, the family courses, the
// videos, a teacher's comment detail and the user search by phone.
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
import static backend.BackendServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NewsMethods {

	static final int PAGE = 10, VIDEO_PAGE = 5, COMMENT_PAGE = 5;

	public static void register(BackendServer s) {
		s.register("board.newscat", (req, srv) -> {
			JsonObject o = ok();
			o.add("banner", srv.copy(srv.rows("news_banner")));
			o.add("cat", srv.copy(srv.rows("news_cats")));
			return o;
		});
		// the category's news (id), of all schools or of the school sid, newest first
		s.register("board.newslist", (req, srv) -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject n : srv.rows("news", "cat", str(req, "id"))) {
				if (str(n, "sid").isEmpty() || str(n, "sid").equals(str(req, "sid"))) {
					rows.add(pick(n, "id", "title", "create_time", "cover"));
				}
			}
			return srv.page(newest(rows, "create_time"), req, PAGE);
		});
		s.register("board.newsdetail", (req, srv) -> {
			JsonObject n = srv.first("news", "id", str(req, "id"));
			return n == null ? fail("新闻不存在") : detail(srv.copy(n), "title", "content", "create_time");
		});
		// a comment (section "0" news, "1" course) on id, or with cid a reply to that comment
		s.register("board.comment", (req, srv) -> {
			String section = str(req, "section"), msg = str(req, "msg").trim(), cid = str(req, "cid");
			if (msg.isEmpty() || !section.equals("0") && !section.equals("1")) {
				return fail("评论失败");
			}
			if (srv.first(section.equals("0") ? "news" : "parent_courses", "id", str(req, "id")) == null) {
				return fail("评论的内容不存在");
			}
			JsonObject to = cid.isEmpty() ? null : srv.first("news_comments", "id", cid, "target", str(req, "id"), "section", section);
			if (!cid.isEmpty() && to == null) {
				return fail("回复的评论不存在");
			}
			JsonObject c = new JsonObject();
			c.addProperty("id", srv.newId());
			c.addProperty("target", str(req, "id"));
			c.addProperty("section", section);
			// a reply to a reply joins the first comment
			c.addProperty("cid", to == null ? "" : str(to, "cid").isEmpty() ? cid : str(to, "cid"));
			c.addProperty("name", str(req, "name").isEmpty() ? "匿名" : str(req, "name"));
			c.addProperty("content", msg);
			c.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
			srv.table("news_comments").add(c);
			return ok();
		});
		// the comments on id (of the section, when given), newest first, each with its replies
		s.register("board.newscomment", (req, srv) -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject c : srv.rows("news_comments", "target", str(req, "id"), "cid", "")) {
				if (!req.has("section") || str(c, "section").equals(str(req, "section"))) {
					JsonObject item = pick(c, "id", "name", "content", "time");
					item.addProperty("reply_id", str(c, "id"));
					JsonArray replies = new JsonArray();
					for (JsonObject r : srv.rows("news_comments", "cid", str(c, "id"))) {
						replies.add(pick(r, "name", "content", "time"));
					}
					item.add("reply", replies);
					rows.add(0, item);
				}
			}
			return srv.page(rows, req, COMMENT_PAGE);
		});
		s.register("school.parentcourse", catalog("parent_courses", "parent", PAGE));
		s.register("school.pcoursedetail", (req, srv) -> {
			JsonObject c = srv.first("parent_courses", "id", str(req, "id"));
			return c == null ? fail("课程不存在") : detail(srv.copy(c), "title", "content", "time");
		});
		s.register("school.videolist", catalog("videos", "video", VIDEO_PAGE));
		s.register("school.videodetail", (req, srv) -> {
			JsonObject v = srv.first("videos", "id", str(req, "id"));
			return v == null ? fail("视频不存在") : detail(srv.copy(v), "id", "title", "time", "school");
		});
		// a teacher's comment: its text, time and the phone of the teacher who wrote it
		s.register("school.commentdetail", (req, srv) -> {
			JsonObject c = srv.first("teach_comments", "id", str(req, "id"));
			if (c == null) {
				return fail("评语不存在");
			}
			JsonObject o = detail(c, "content", "create_time", "phone");
			// without a phone of its own: the phone of the teacher (role tid)
			if (str(c, "phone").isEmpty()) {
				o.addProperty("phone", str(NoticeMethods.owner(srv, NoticeMethods.role(srv, str(c, "tid"))), "phone"));
			}
			return o;
		});
		// the roles of the user with that phone
		s.register("user.numbersearch", (req, srv) -> {
			JsonObject u = str(req, "phone").isEmpty() ? null : srv.first("users", "phone", str(req, "phone"));
			if (u == null) {
				return fail("该用户不存在");
			}
			JsonArray list = new JsonArray();
			for (JsonElement e : u.getAsJsonArray("role")) {
				list.add(pick(e.getAsJsonObject(), "id", "name", "role_type"));
			}
			JsonObject o = ok();
			o.add("list", list);
			return o;
		});
	}

	/** The courses (parent_courses) or videos of cat_id (none: of all categories), newest first, size a page, with the ad picture. */
	static BackendServer.Method catalog(String table, String ad, int size) {
		return (req, srv) -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject c : srv.rows(table)) {
				if (str(req, "cat_id").isEmpty() || str(c, "cat").equals(str(req, "cat_id"))) {
					rows.add(pick(c, "id", "title", "time", "school", "icon"));
				}
			}
			JsonObject o = srv.page(newest(rows, "time"), req, size);
			o.addProperty("img", srv.url(str(srv.first("ads", "name", ad), "img")));
			return o;
		};
	}

	/** The given fields of a row. */
	static JsonObject pick(JsonObject row, String... fields) {
		return fill(new JsonObject(), row, fields);
	}

	/** An ok reply with the given fields of a row. */
	static JsonObject detail(JsonObject row, String... fields) {
		return fill(ok(), row, fields);
	}

	private static JsonObject fill(JsonObject o, JsonObject row, String... fields) {
		for (String f : fields) {
			o.addProperty(f, str(row, f));
		}
		return o;
	}

	static List<JsonObject> newest(List<JsonObject> rows, String field) {
		Collections.sort(rows, (a, b) -> str(b, field).compareTo(str(a, field)));
		return rows;
	}
}
