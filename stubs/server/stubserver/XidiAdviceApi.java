/*
 * Part of the stand-in for the xidi JSON server: complaint/advice endpoints (server-spec A.3) —
 * advice_list, add_advice, advice_lists_s, reply_advice, move_advice. Callers:
 * Activity_mysuggest, SuggestAdapter, admin_two_Fragment, admin2_one_Fragment,
 * garmentFranchisor_two_Fragment, ReplyAdapter, Activity_zhuangfa.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

final class XidiAdviceApi {

	private XidiAdviceApi() {
	}

	static void register(StubServer server) {
		XidiStore s = server.store();
		server.userRoute("advice_list", (u, r) -> adviceList(server, s, u, r));
		server.userRoute("add_advice", (u, r) -> addAdvice(s, u, r));
		server.userRoute("advice_lists_s", (u, r) -> handlerList(server, s, u, r));
		server.userRoute("reply_advice", (u, r) -> reply(s, u, r));
		server.userRoute("move_advice", (u, r) -> move(s, u, r));
	}

	/** {uid, page} → list of uid's own advices, newest first. */
	static JSONObject adviceList(StubServer server, XidiStore s, XidiStore.User u, XidiRequest r) {
		List<XidiStore.Advice> mine = XidiStore.newestFirst(s.advices, a -> a.uid == u.id);
		return list(server, s, XidiStore.page(mine, r.page()));
	}

	/** {uid, content, files avater<i>}; status "1". */
	static JSONObject addAdvice(XidiStore s, XidiStore.User u, XidiRequest r) {
		if (!r.has("content")) {
			return StubServer.fail("请输入投诉内容！");
		}
		XidiStore.Advice a = new XidiStore.Advice();
		a.id = s.nextId();
		a.uid = u.id;
		a.content = r.param("content").trim();
		a.addtime = System.currentTimeMillis();
		a.photos.addAll(s.savePhotos(r, "advice"));
		if (r.has("bycomplaint")) {
			a.bycomplaint = r.param("bycomplaint").trim();
		} else {
			XidiStore.Project p = s.projects.get(u.projectId);
			a.bycomplaint = p == null ? "" : p.name;
		}
		s.advices.add(a);
		return StubServer.ok("提交成功");
	}

	/**
	 * {uid, page, type} → complaints waiting for this handler: forwarded to him, or not forwarded
	 * and (admin) any / (franchisee, partner) from members of his projects; a handler's reply
	 * takes a complaint off the list until its author writes again.
	 */
	static JSONObject handlerList(StubServer server, XidiStore s, XidiStore.User u, XidiRequest r) {
		List<XidiStore.Advice> pending = XidiStore.newestFirst(s.advices, a -> !a.handled && visible(s, u, a));
		return list(server, s, XidiStore.page(pending, r.page()));
	}

	static boolean visible(XidiStore s, XidiStore.User handler, XidiStore.Advice a) {
		if (a.assignee != 0) {
			return a.assignee == handler.id;
		}
		if (handler.isAdmin()) {
			return true;
		}
		if (handler.pid == XidiStore.FRANCHISEE || handler.pid == XidiStore.PARTNER) {
			XidiStore.User author = s.users.get(a.uid);
			return author != null && handler.projectIds.contains(author.projectId);
		}
		return false;
	}

	private static JSONObject list(StubServer server, XidiStore s, List<XidiStore.Advice> advices) {
		JSONArray list = new JSONArray();
		for (XidiStore.Advice a : advices) {
			XidiStore.User author = s.users.get(a.uid);
			XidiStore.Project project = author == null ? null : s.projects.get(author.projectId);
			JSONObject row = new JSONObject();
			StubServer.put(row, "id", String.valueOf(a.id));
			StubServer.put(row, "uid", String.valueOf(a.uid));
			StubServer.put(row, "content", a.content);
			StubServer.put(row, "add_time", XidiStore.time(a.addtime));
			StubServer.put(row, "phone", author == null ? "" : author.phone);
			StubServer.put(row, "bycomplaint", a.bycomplaint);
			StubServer.put(row, "projectname", project == null ? "" : project.name);
			StubServer.put(row, "photo_list", server.photoList(a.photos));
			JSONArray replies = new JSONArray();
			for (XidiStore.Reply reply : a.replies) {
				JSONObject o = new JSONObject();
				StubServer.put(o, "hid", String.valueOf(reply.hid));
				StubServer.put(o, "replycontent", reply.replycontent);
				replies.put(o);
			}
			StubServer.put(row, "reply", replies);
			list.put(row);
		}
		JSONObject o = StubServer.ok();
		StubServer.put(o, "list", list);
		return o;
	}

	/** {uid, [hid], replycontent, adviceid}: the author or a handler adds a reply; status "1". */
	static JSONObject reply(XidiStore s, XidiStore.User u, XidiRequest r) {
		XidiStore.Advice a = advice(s, r.param("adviceid"));
		if (a == null) {
			return StubServer.fail("该投诉不存在！");
		}
		if (a.uid != u.id && !visible(s, u, a)) {
			return StubServer.fail("无权回复该投诉！");
		}
		if (!r.has("replycontent")) {
			return StubServer.fail("请输入回复内容！");
		}
		XidiStore.Reply reply = new XidiStore.Reply();
		reply.hid = u.id;
		reply.replycontent = r.param("replycontent").trim();
		a.replies.add(reply);
		a.handled = a.uid != u.id;
		return StubServer.ok("回复成功");
	}

	/** {uid, adviceid, phone, nick}: forwards a complaint to the member with that phone; status "1". */
	static JSONObject move(XidiStore s, XidiStore.User u, XidiRequest r) {
		XidiStore.Advice a = advice(s, r.param("adviceid"));
		if (a == null) {
			return StubServer.fail("该投诉不存在！");
		}
		if (!visible(s, u, a)) {
			return StubServer.fail("无权转发该投诉！");
		}
		XidiStore.User to = s.userByPhone(r.param("phone").trim());
		if (to == null) {
			return StubServer.fail("该会员不存在！");
		}
		String nick = r.param("nick").trim();
		if (!nick.isEmpty() && !nick.equals(to.nick)) {
			return StubServer.fail("会员姓名不正确！");
		}
		a.assignee = to.id;
		a.handled = false;
		return StubServer.ok("转发成功");
	}

	static XidiStore.Advice advice(XidiStore s, String id) {
		return XidiStore.byId(s.advices, a -> a.id, id);
	}
}
