// Stand-in for the school backend's account, home and system methods: login (and trial accounts),
// verification codes (kept per number, printed to the log, no SMS), register, password change, the
// home counters and picture, the avatar upload, feedback, the billing check and the chat friends.
package backend;

import com.easemob.chat.EMChatManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Random;

public class AccountMethods {

	private static final Random RANDOM = new Random();

	public static void register(BackendServer s) {
		s.register("user.login", AccountMethods::login);
		s.register("user.exp", AccountMethods::trialAccounts);
		s.register("verifycode.generate", (req, srv) -> {
			String number = BackendServer.str(req, "number");
			if (!number.matches("\\d{11}")) {
				return BackendServer.fail("手机号码不正确");
			}
			String code = String.valueOf(100000 + RANDOM.nextInt(900000));
			srv.table("verifycodes").remove(srv.first("verifycodes", "number", number));
			JsonObject row = new JsonObject();
			row.addProperty("number", number);
			row.addProperty("code", code);
			srv.table("verifycodes").add(row);
			System.out.println("[backend] verification code for " + number + ": " + code);
			return BackendServer.ok();
		});
		s.register("user.register", AccountMethods::registerUser);
		s.register("user.modifyPwd", (req, srv) -> {
			JsonObject user = srv.first("users", "username", BackendServer.str(req, "username"));
			if (user == null) {
				return BackendServer.fail("该手机号未注册");
			}
			if (!useCode(srv, user.get("username").getAsString(), req) || BackendServer.str(req, "password").isEmpty()) {
				return BackendServer.fail("验证码不正确");
			}
			user.addProperty("password", BackendServer.str(req, "password"));
			// the chat accounts of the user's roles take the new password too
			for (JsonElement r : user.getAsJsonArray("role")) {
				EMChatManager.resetPasswordAs(chatName(r.getAsJsonObject()), BackendServer.str(req, "password"));
			}
			return BackendServer.ok();
		});
		s.register("school.statistic", (req, srv) -> {
			JsonObject o = BackendServer.ok();
			o.addProperty("total", String.valueOf(srv.table("users").size()));
			String online = String.valueOf(srv.rows("users", "online", "1").size());
			o.addProperty("online", online);
			o.addProperty("line", online);
			return o;
		});
		s.register("school.startview", (req, srv) -> {
			JsonObject picture = srv.first("startview");
			if (picture == null) {
				return BackendServer.fail("没有首页图片");
			}
			JsonObject o = BackendServer.ok();
			o.addProperty("url", srv.url(BackendServer.str(picture, "url")));
			return o;
		});
		s.register("upload.icon", (req, srv) -> {
			JsonObject user = srv.user(req);
			if (user == null) {
				return BackendServer.fail("用户不存在");
			}
			user.addProperty("icon", BackendServer.str(req, "url"));
			JsonObject o = BackendServer.ok();
			o.addProperty("url", BackendServer.str(req, "url"));
			return o;
		});
		s.register("board.feedback", (req, srv) -> {
			// a guest sends no uid: the phone number identifies the feedback
			boolean guest = BackendServer.str(req, "uid").isEmpty();
			if (!guest && srv.user(req) == null || BackendServer.str(req, "num").length() != 11) {
				return BackendServer.fail("反馈失败");
			}
			JsonObject row = new JsonObject();
			row.addProperty("id", srv.newId());
			for (String field : new String[] { "uid", "content", "num" }) {
				row.addProperty(field, BackendServer.str(req, field));
			}
			srv.table("feedback").add(row);
			return BackendServer.ok();
		});
		s.register("user.paying", AccountMethods::paying);
		s.register("user.showfriends", (req, srv) -> {
			JsonObject me = role(srv, BackendServer.str(req, "username"));
			if (me == null) {
				return BackendServer.fail("用户不存在");
			}
			JsonArray list = new JsonArray();
			for (JsonElement u : srv.table("users")) {
				for (JsonElement r : u.getAsJsonObject().getAsJsonArray("role")) {
					if (friends(me, r.getAsJsonObject())) {
						list.add(contact(srv, u.getAsJsonObject(), r.getAsJsonObject()));
					}
				}
			}
			JsonObject o = BackendServer.ok();
			o.add("list", list);
			return o;
		});
		s.register("user.info", (req, srv) -> {
			String name = BackendServer.str(req, "username");
			JsonObject r = role(srv, name);
			if (r == null) {
				return BackendServer.fail("用户不存在");
			}
			JsonObject o = contact(srv, NoticeMethods.owner(srv, r), r);
			for (Map.Entry<String, JsonElement> e : BackendServer.ok().entrySet()) {
				o.add(e.getKey(), e.getValue());
			}
			return o;
		});
	}

	/** Marks a user paid for a service package ("2" is the growth report) until the given time (s). */
	public static void markPaid(BackendServer s, String uid, String type, long deadline) {
		JsonObject row = new JsonObject();
		row.addProperty("uid", uid);
		row.addProperty("type", type);
		row.addProperty("deadline", String.valueOf(deadline));
		s.table("payments").add(row);
	}

	private static JsonObject login(JsonObject req, BackendServer srv) {
		JsonObject user = srv.first("users", "username", BackendServer.str(req, "username"));
		// a trial account (listed by user.exp) logs in without a password
		boolean trial = user != null && !req.has("password") && "1".equals(BackendServer.str(user, "exp"));
		if (user == null || !trial && !BackendServer.str(user, "password").equals(BackendServer.str(req, "password"))) {
			return BackendServer.fail("用户名或密码错误");
		}
		user.addProperty("online", "1");
		JsonObject o = BackendServer.ok();
		o.addProperty("uid", BackendServer.str(user, "uid"));
		o.addProperty("token", BackendServer.str(user, "token"));
		o.addProperty("icon", srv.url(BackendServer.str(user, "icon")));
		// a user without roles gets no role list: the app takes him for a guest
		if (user.has("role") && user.getAsJsonArray("role").size() > 0) {
			o.add("role", user.getAsJsonArray("role").deepCopy());
		}
		return o;
	}

	private static JsonObject trialAccounts(JsonObject req, BackendServer srv) {
		String[] groups = { "school", "classmaster", "teacher", "expert", "student" };
		JsonObject o = BackendServer.ok();
		for (String g : groups) {
			o.add(g, new JsonArray());
		}
		for (JsonObject user : srv.rows("users", "exp", "1")) {
			JsonArray roles = user.getAsJsonArray("role");
			int type = roles.size() == 0 ? 0 : BackendServer.parseInt(BackendServer.str(roles.get(0).getAsJsonObject(), "role_type"), 0);
			if (type >= 1 && type <= 5) {
				JsonObject a = new JsonObject();
				a.addProperty("name", BackendServer.str(user, "name"));
				a.addProperty("account", BackendServer.str(user, "username"));
				a.addProperty("last_login", "1");
				o.getAsJsonArray(groups[type - 1]).add(a);
			}
		}
		return o;
	}

	private static JsonObject registerUser(JsonObject req, BackendServer srv) {
		String phone = BackendServer.str(req, "phone");
		for (String field : new String[] { "identity", "name", "province", "city", "area", "password" }) {
			if (BackendServer.str(req, field).isEmpty()) {
				return BackendServer.fail("请填写完整的注册信息");
			}
		}
		if (srv.first("users", "username", phone) != null) {
			return BackendServer.fail("该手机号已注册");
		}
		if (!useCode(srv, phone, req)) {
			return BackendServer.fail("验证码不正确");
		}
		JsonObject user = new JsonObject();
		String uid = srv.newId();
		user.addProperty("uid", uid);
		user.addProperty("username", phone);
		user.addProperty("phone", phone);
		user.addProperty("token", "t" + uid);
		user.addProperty("icon", "");
		for (String field : new String[] { "password", "name", "identity", "description", "province", "city", "area" }) {
			user.addProperty(field, BackendServer.str(req, field));
		}
		user.add("role", new JsonArray());
		srv.table("users").add(user);
		return BackendServer.ok();
	}

	/** Checks the request's verifycode against the code kept for the number, and uses it up. */
	private static boolean useCode(BackendServer srv, String number, JsonObject req) {
		JsonObject kept = srv.first("verifycodes", "number", number);
		if (kept == null || !BackendServer.str(kept, "code").equals(BackendServer.str(req, "verifycode"))) {
			return false;
		}
		srv.table("verifycodes").remove(kept);
		return true;
	}

	/** Unpaid (errcode 1) unless a 成长报告 package (type "2") runs; the running packages under "paying". */
	private static JsonObject paying(JsonObject req, BackendServer srv) {
		String uid = BackendServer.str(req, "uid");
		if (srv.first("users", "uid", uid) == null) {
			return BackendServer.fail("用户不存在");
		}
		JsonArray paying = new JsonArray();
		boolean paid = false;
		long now = System.currentTimeMillis() / 1000;
		for (JsonObject p : srv.rows("payments", "uid", uid)) {
			if (BackendServer.parseInt(BackendServer.str(p, "deadline"), 0) > now) {
				paying.add(srv.copy(p));
				paid |= "2".equals(BackendServer.str(p, "type"));
			}
		}
		JsonObject o = BackendServer.ok();
		if (!paid) {
			o.addProperty("errcode", 1);
			o.addProperty("usermsg", "您还没有开通此服务，请到系统管理中续费");
		}
		o.add("paying", paying);
		return o;
	}

	/** The role that a chat name ("roletype_roleid") names, or null. */
	private static JsonObject role(BackendServer srv, String chatName) {
		for (JsonObject role : NoticeMethods.roles(srv)) {
			if (chatName.equals(chatName(role))) {
				return role;
			}
		}
		return null;
	}

	/** The chat name of a role: "roletype_roleid". */
	private static String chatName(JsonObject role) {
		return BackendServer.str(role, "role_type") + "_" + BackendServer.str(role, "id");
	}

	/** Chat friends: the same school; staff with staff; a parent with his class's teachers, the principal and experts. */
	private static boolean friends(JsonObject a, JsonObject b) {
		if (a.equals(b) || !BackendServer.str(a, "sid").equals(BackendServer.str(b, "sid"))) {
			return false;
		}
		boolean aParent = "5".equals(BackendServer.str(a, "role_type")), bParent = "5".equals(BackendServer.str(b, "role_type"));
		if (aParent == bParent) {
			return !aParent;
		}
		JsonObject staff = aParent ? b : a, parent = aParent ? a : b;
		String type = BackendServer.str(staff, "role_type");
		return type.equals("1") || type.equals("4") || BackendServer.str(staff, "cid").equals(BackendServer.str(parent, "cid"));
	}

	private static JsonObject contact(BackendServer srv, JsonObject user, JsonObject role) {
		JsonObject c = new JsonObject();
		c.addProperty("id", BackendServer.str(role, "id"));
		c.addProperty("name", BackendServer.str(role, "name"));
		c.addProperty("icon", srv.url(BackendServer.str(user, "icon")));
		c.addProperty("roletype", BackendServer.str(role, "role_type"));
		return c;
	}
}
