// Stand-in for the school backend's growth and billing methods: the teachers' comments on a child
// (table "teach_comments": id, rid (the parent's role), tid (the teacher's role), good, content,
// phone, create_time) and the record of a paid order, which extends the user's paid service.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GrowthMethods {

	public static void register(BackendServer s) {
		s.register("school.getcomment", GrowthMethods::comments);
		s.register("board.record", GrowthMethods::record);
	}

	/** A role's comments (as the child's parent or as the teacher), newest first, 10 a page; "time" filters by day. */
	private static JsonObject comments(JsonObject req, BackendServer srv) {
		String id = BackendServer.str(req, "id"), time = BackendServer.str(req, "time");
		if (id.isEmpty()) {
			return BackendServer.fail("参数错误");
		}
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : srv.table("teach_comments")) {
			JsonObject row = e.getAsJsonObject();
			if ((id.equals(BackendServer.str(row, "rid")) || id.equals(BackendServer.str(row, "tid")))
					&& BackendServer.str(row, "create_time").startsWith(time)) {
				found.add(row);
			}
		}
		JsonObject o = srv.page(NewsMethods.newest(found, "create_time"), req, 10);
		JsonArray list = new JsonArray();
		for (JsonElement e : o.remove("list").getAsJsonArray()) {
			JsonObject row = new JsonObject();
			for (String field : new String[] { "id", "create_time", "good" }) {
				row.add(field, e.getAsJsonObject().get(field));
			}
			list.add(row);
		}
		o.add("list", list);
		return o;
	}

	/** Keeps a paid order's package (service = type, time = months) and extends the owner's payment to match. */
	private static JsonObject record(JsonObject req, BackendServer srv) {
		String rid = BackendServer.str(req, "id"), type = BackendServer.str(req, "service"), order = BackendServer.str(req, "order");
		int months = BackendServer.parseInt(BackendServer.str(req, "time"), 0);
		JsonObject user = NoticeMethods.owner(srv, NoticeMethods.role(srv, rid));
		if (user == null || !type.matches("[123]") || months <= 0 || order.isEmpty()) {
			return BackendServer.fail("订单信息不完整");
		}
		if (srv.first("pay_records", "order", order, "service", type) != null) {
			return BackendServer.fail("订单已记录");
		}
		String uid = BackendServer.str(user, "uid");
		long from = System.currentTimeMillis() / 1000;
		for (JsonObject p : srv.rows("payments", "uid", uid, "type", type)) {
			from = Math.max(from, Long.parseLong(BackendServer.str(p, "deadline")));
		}
		Calendar until = Calendar.getInstance();
		until.setTimeInMillis(from * 1000);
		until.add(Calendar.MONTH, months);
		AccountMethods.markPaid(srv, uid, type, until.getTimeInMillis() / 1000);
		JsonObject row = new JsonObject();
		row.addProperty("id", srv.newId());
		row.addProperty("uid", uid);
		row.addProperty("rid", rid);
		for (String field : new String[] { "order", "price", "time", "service" }) {
			row.addProperty(field, BackendServer.str(req, field));
		}
		srv.table("pay_records").add(row);
		return BackendServer.ok();
	}
}
