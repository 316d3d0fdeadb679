/*
 * Part of the stand-in for the xidi JSON server: repair/refund endpoints (server-spec A.4) —
 * get_went, log_consume, add_repair, repair_listuser, repair_list, repair_enter, add_schedule,
 * evaluation. Callers: baoxiu_one_Fragment, baoxiu_two_Fragment, Activity_baoxiu_tuikuang,
 * maintenance_crews_two/three_Fragment, garmentFranchisor_three_Fragment, admin2_two_Fragment,
 * RepairConfirmAdapter, UploadProgressAdapter, ProgressUploadAdapter, RepairEvaluationAdapter.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Set;

final class XidiRepairApi {

	/** The schedule that closes a repair (UploadProgressAdapter removes the row). */
	static final String FIXED = "成功修复";

	private XidiRepairApi() {
	}

	static void register(StubServer server) {
		XidiStore s = server.store();
		server.userRoute("get_went", (u, r) -> faultTypes(s, r));
		server.userRoute("log_consume", (u, r) -> consumptionOfDay(s, u, r));
		server.userRoute("add_repair", (u, r) -> addRepair(s, u, r));
		server.userRoute("repair_listuser", (u, r) -> userRepairs(server, s, u, r));
		server.userRoute("repair_list", (u, r) -> staffRepairs(server, s, u, r));
		server.userRoute("repair_enter", (u, r) -> confirm(s, u, r));
		server.userRoute("add_schedule", (u, r) -> schedule(s, r));
		server.userRoute("evaluation", (u, r) -> evaluate(s, u, r));
	}

	/** {uid} → data = fault categories (strings); code "1". */
	static JSONObject faultTypes(XidiStore s, XidiRequest r) {
		return StubServer.put(StubServer.ok(), "data", new JSONArray(s.faultTypes));
	}

	/**
	 * {uid, washsn, spendingtime | spendingTime} → uid's consumption on that machine that day, as
	 * top-level list and data.list of {id, addtime, ticketsum, washsn, type}.
	 */
	static JSONObject consumptionOfDay(XidiStore s, XidiStore.User u, XidiRequest r) {
		long washsn = XidiStore.machineNumber(r.param("washsn"));
		String day = XidiStore.normalizeDay(r.firstParam("spendingtime", "spendingTime"));
		JSONArray list = new JSONArray();
		for (XidiStore.Consumption c : s.consumptions) {
			if (c.uid == u.id && c.washsn == washsn && XidiStore.day(c.addtime).equals(day)) {
				JSONObject row = new JSONObject();
				StubServer.put(row, "id", String.valueOf(c.id));
				StubServer.put(row, "addtime", XidiStore.time(c.addtime));
				StubServer.put(row, "ticketsum", XidiStore.money(c.ticketsum));
				StubServer.put(row, "washsn", String.valueOf(c.washsn));
				StubServer.put(row, "type", String.valueOf(c.type));
				list.put(row);
			}
		}
		JSONObject o = StubServer.ok();
		StubServer.put(o, "list", list);
		StubServer.put(o, "data", StubServer.put(new JSONObject(), "list", list));
		return o;
	}

	/**
	 * {uid, washsn, spendingtime, body, type (1 fault with consumeid, 2 refund with refundamount
	 * and alipayaccount), photos pic<i>/avater<i>} → a new repair with status 0.
	 */
	static JSONObject addRepair(XidiStore s, XidiStore.User u, XidiRequest r) {
		long washsn = XidiStore.machineNumber(r.param("washsn"));
		if (washsn < 0) {
			return StubServer.fail("请输入正确的机器号！");
		}
		if (!r.has("body")) {
			return StubServer.fail("请输入故障描述！");
		}
		XidiStore.Repair p = new XidiStore.Repair();
		p.id = s.nextId();
		p.uid = u.id;
		p.washerid = washsn;
		p.spendingtime = r.param("spendingtime").trim();
		p.body = r.param("body").trim();
		p.type = r.has("type") ? r.param("type").trim() : "1";
		p.refundamount = r.param("refundamount").trim();
		p.alipayaccount = r.param("alipayaccount").trim();
		p.consumeid = r.param("consumeid").trim();
		p.photos.addAll(s.savePhotos(r, "repair"));
		p.addtime = System.currentTimeMillis();
		XidiStore.Machine m = s.machines.get(washsn);
		p.maintenanceUid = m == null ? 0 : m.crewUid;
		s.repairs.add(p);
		return StubServer.ok("提交成功");
	}

	/** {uid, page} → uid's own repairs, newest first. */
	static JSONObject userRepairs(StubServer server, XidiStore s, XidiStore.User u, XidiRequest r) {
		List<XidiStore.Repair> mine = XidiStore.newestFirst(s.repairs, p -> p.uid == u.id);
		return list(server, s, XidiStore.page(mine, r.page()));
	}

	/**
	 * {uid, page, [type], [t]} → repairs for staff: crew with type=1 the unconfirmed ones of his
	 * machines, crew without type the unfinished ones of his machines; franchisee/partner those
	 * on machines of his projects; admin/finance all.
	 */
	static JSONObject staffRepairs(StubServer server, XidiStore s, XidiStore.User u, XidiRequest r) {
		boolean pendingOnly = "1".equals(r.param("type").trim());
		Set<Integer> scope = XidiStaffApi.scope(u, "");
		List<XidiStore.Repair> rows = XidiStore.newestFirst(s.repairs, p -> {
			if (u.pid == XidiStore.CREW) {
				boolean his = p.maintenanceUid == u.id || p.maintenanceUid == 0;
				return his && (pendingOnly ? p.status == 0 : !FIXED.equals(p.schedule));
			}
			return u.pid != XidiStore.MEMBER && XidiStaffApi.inScope(s, scope, p.washerid);
		});
		return list(server, s, XidiStore.page(rows, r.page()));
	}

	private static JSONObject list(StubServer server, XidiStore s, List<XidiStore.Repair> repairs) {
		JSONArray list = new JSONArray();
		for (XidiStore.Repair p : repairs) {
			XidiStore.User author = s.users.get(p.uid);
			XidiStore.User crew = s.users.get(p.maintenanceUid);
			XidiStore.Machine m = s.machines.get(p.washerid);
			XidiStore.Project project = m == null ? null : s.projects.get(m.projectId);
			XidiStore.Consumption c = consumption(s, p.consumeid);
			JSONObject row = new JSONObject();
			StubServer.put(row, "id", String.valueOf(p.id));
			StubServer.put(row, "uid", String.valueOf(p.uid));
			StubServer.put(row, "spendingtime", p.spendingtime);
			StubServer.put(row, "washerid", String.valueOf(p.washerid));
			StubServer.put(row, "refundamount", p.refundamount);
			StubServer.put(row, "alipayaccount", p.alipayaccount);
			StubServer.put(row, "body", p.body);
			StubServer.put(row, "type", "1".equals(p.type) || "2".equals(p.type) ? p.type : "0");
			StubServer.put(row, "addtime", XidiStore.time(p.addtime));
			StubServer.put(row, "nick", author == null ? "" : author.nick);
			StubServer.put(row, "wnamen", author == null ? "" : author.phone);
			StubServer.put(row, "phone", author == null ? "" : author.phone);
			StubServer.put(row, "schedule", p.schedule);
			StubServer.put(row, "status", String.valueOf(p.status));
			StubServer.put(row, "score", p.score);
			StubServer.put(row, "ticketsum", c != null ? XidiStore.money(c.ticketsum) : p.refundamount);
			StubServer.put(row, "projectname", project == null ? "" : project.name);
			StubServer.put(row, "refundtime", p.refundtime == 0 ? "" : XidiStore.time(p.refundtime));
			StubServer.put(row, "maintenance", crew == null ? "" : crew.name());
			StubServer.put(row, "photo_list", server.photoList(p.photos));
			list.put(row);
		}
		return StubServer.put(StubServer.ok(), "list", list);
	}

	/**
	 * {cid, uid, status (1 agree / 3 refuse), repairid}: the crew's on-site decision; agreeing
	 * gives the tickets of the linked consumption back.
	 */
	static JSONObject confirm(XidiStore s, XidiStore.User u, XidiRequest r) {
		XidiStore.Repair p = repair(s, r.param("repairid"));
		if (p == null) {
			return StubServer.fail("该报修不存在！");
		}
		if (p.status != 0) {
			return StubServer.fail("该报修已处理！");
		}
		int status = r.intParam("status", -1);
		if (status < 1 || status > 4) {
			return StubServer.fail("状态不正确！");
		}
		p.status = status;
		p.refundtime = System.currentTimeMillis();
		if (p.maintenanceUid == 0) {
			p.maintenanceUid = u.id;
		}
		if (status == 1) {
			XidiStore.Consumption c = consumption(s, p.consumeid);
			XidiStore.User owner = s.users.get(p.uid);
			if (c != null && owner != null) {
				if (c.isfree == 1) {
					owner.freesum += c.ticketsum;
				} else {
					owner.ticketsum += c.ticketsum;
				}
			}
		}
		return StubServer.ok("提交成功");
	}

	/** {uid, schedule, repairid}: progress text; "成功修复" closes the repair. */
	static JSONObject schedule(XidiStore s, XidiRequest r) {
		XidiStore.Repair p = repair(s, r.param("repairid"));
		if (p == null) {
			return StubServer.fail("该报修不存在！");
		}
		if (!r.has("schedule")) {
			return StubServer.fail("请选择进度！");
		}
		p.schedule = r.param("schedule").trim();
		return StubServer.ok("提交成功");
	}

	/** {uid, score, repairid}: the author rates his repair. */
	static JSONObject evaluate(XidiStore s, XidiStore.User u, XidiRequest r) {
		XidiStore.Repair p = repair(s, r.param("repairid"));
		if (p == null || p.uid != u.id) {
			return StubServer.fail("该报修不存在！");
		}
		p.score = r.param("score").trim();
		return StubServer.ok("评价成功");
	}

	static XidiStore.Repair repair(XidiStore s, String id) {
		return XidiStore.byId(s.repairs, p -> p.id, id);
	}

	static XidiStore.Consumption consumption(XidiStore s, String id) {
		return XidiStore.byId(s.consumptions, c -> c.id, id);
	}
}
