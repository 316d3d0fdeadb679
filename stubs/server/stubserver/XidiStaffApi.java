/*
 * Part of the stand-in for the xidi JSON server: staff endpoints — leave (server-spec A.7:
 * leave, leave_list) and finance/reports (A.8: report, logconms, report_ms, hereport_ms,
 * tratelist, add_cash). Callers: Activity_qingjia, report_Fragment,
 * garmentFranchisor_one_Fragment.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class XidiStaffApi {

	private XidiStaffApi() {
	}

	static void register(StubServer server) {
		XidiStore s = server.store();
		server.userRoute("leave", (u, r) -> leave(s, u, r));
		server.userRoute("leave_list", (u, r) -> leaveList(s, u, r));
		server.userRoute("report", (u, r) -> financeReport(s, u, r));
		server.userRoute("logconms", (u, r) -> consumptionLog(s, u, r));
		server.userRoute("report_ms", (u, r) -> franchiseReport(s, u, r));
		server.userRoute("hereport_ms", (u, r) -> franchiseReport(s, u, r));
		server.userRoute("tratelist", (u, r) -> rates(s, r));
		server.userRoute("add_cash", (u, r) -> addCash(s, u, r));
	}

	// ---------------------------------------------------------------- leave

	/** {uid, leavetime, body}; status "1". */
	static JSONObject leave(XidiStore s, XidiStore.User u, XidiRequest r) {
		if (!r.has("leavetime") || !r.has("body")) {
			return StubServer.fail("请填写请假时间和事由！");
		}
		XidiStore.Leave l = new XidiStore.Leave();
		l.uid = u.id;
		l.leavetime = r.param("leavetime").trim();
		l.body = r.param("body").trim();
		l.addtime = System.currentTimeMillis();
		s.leaves.add(l);
		return StubServer.ok("提交成功");
	}

	/** {page, uid} → list of uid's leave requests {leavetime, addtime, body}, newest first. */
	static JSONObject leaveList(XidiStore s, XidiStore.User u, XidiRequest r) {
		List<XidiStore.Leave> mine = XidiStore.newestFirst(s.leaves, l -> l.uid == u.id);
		JSONArray list = new JSONArray();
		for (XidiStore.Leave l : XidiStore.page(mine, r.page())) {
			JSONObject row = new JSONObject();
			StubServer.put(row, "leavetime", l.leavetime);
			StubServer.put(row, "addtime", XidiStore.time(l.addtime));
			StubServer.put(row, "body", l.body);
			list.put(row);
		}
		return StubServer.put(StubServer.ok(), "list", list);
	}

	// ---------------------------------------------------------------- reports

	/** Projects a user reports on: admins and finance all (null), others their own. */
	static Set<Integer> scope(XidiStore.User u, String projectid) {
		boolean all = u.isAdmin() || u.pid == XidiStore.FINANCE;
		String p = projectid.trim();
		if (!p.isEmpty()) {
			try {
				int id = Integer.parseInt(p);
				if (all || u.projectIds.contains(id)) {
					Set<Integer> one = new HashSet<Integer>();
					one.add(id);
					return one;
				}
			} catch (NumberFormatException e) {
				// not a project id: the whole scope
			}
		}
		return all ? null : new HashSet<Integer>(u.projectIds);
	}

	static boolean inScope(XidiStore s, Set<Integer> scope, long washsn) {
		if (scope == null) {
			return true;
		}
		XidiStore.Machine m = s.machines.get(washsn);
		return m != null && scope.contains(m.projectId);
	}

	/** True when the time lies between the typed start and end days (inclusive; blank = open). */
	static boolean inRange(long millis, String start, String end) {
		String day = XidiStore.day(millis);
		String from = XidiStore.normalizeDay(start);
		String to = XidiStore.normalizeDay(end);
		return (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0);
	}

	static List<XidiStore.Consumption> consumptions(XidiStore s, Set<Integer> scope, String start, String end) {
		return XidiStore.newestFirst(s.consumptions, c -> inScope(s, scope, c.washsn) && inRange(c.addtime, start, end));
	}

	/** Paid revenue (free tickets excluded). */
	static double revenue(List<XidiStore.Consumption> rows) {
		double sum = 0;
		for (XidiStore.Consumption c : rows) {
			if (c.isfree == 0) {
				sum += c.ticketsum;
			}
		}
		return sum;
	}

	/** Paid tickets (or refund amounts) given back by agreed repairs in scope. */
	static double refunds(XidiStore s, Set<Integer> scope, String start, String end) {
		double sum = 0;
		for (XidiStore.Repair p : s.repairs) {
			if (p.status == 1 && inScope(s, scope, p.washerid) && inRange(p.refundtime, start, end)) {
				XidiStore.Consumption c = XidiRepairApi.consumption(s, p.consumeid);
				if (c != null) {
					sum += c.isfree == 0 ? c.ticketsum : 0;
				} else {
					try {
						sum += Double.parseDouble(p.refundamount);
					} catch (NumberFormatException e) {
						// no amount
					}
				}
			}
		}
		return sum;
	}

	/** Settled amounts of the users whose projects meet the scope (or of one user). */
	static double settled(XidiStore s, Set<Integer> scope, XidiStore.User only, String start, String end) {
		double sum = 0;
		for (XidiStore.Cash c : s.cash) {
			XidiStore.User who = s.users.get(c.uid);
			if (who == null || !inRange(c.addtime, start, end)) {
				continue;
			}
			boolean take;
			if (only != null) {
				take = who == only;
			} else if (scope == null) {
				take = true;
			} else {
				take = false;
				for (int id : who.projectIds) {
					take |= scope.contains(id);
				}
			}
			if (take) {
				sum += c.amount;
			}
		}
		return sum;
	}

	static int loggedIn(XidiStore s, Set<Integer> scope, String start, String end) {
		int n = 0;
		for (XidiStore.User u : s.users.values()) {
			if (u.pid == XidiStore.MEMBER && u.lastLogin != 0 && (scope == null || scope.contains(u.projectId))
					&& inRange(u.lastLogin, start, end)) {
				n++;
			}
		}
		return n;
	}

	static int members(XidiStore s, Set<Integer> scope) {
		int n = 0;
		for (XidiStore.User u : s.users.values()) {
			if (u.pid == XidiStore.MEMBER && (scope == null || scope.contains(u.projectId))) {
				n++;
			}
		}
		return n;
	}

	/** {uid, projectid, startime, endtime} → data {totalprice, totalticket, totaljs, totalbalance, totalprofits, totalloging, active}. */
	static JSONObject financeReport(XidiStore s, XidiStore.User u, XidiRequest r) {
		String start = r.param("startime");
		String end = r.param("endtime");
		Set<Integer> scope = scope(u, r.param("projectid"));
		List<XidiStore.Consumption> rows = consumptions(s, scope, start, end);
		double revenue = revenue(rows);
		double tickets = 0;
		Set<Integer> active = new HashSet<Integer>();
		for (XidiStore.Consumption c : rows) {
			tickets += c.ticketsum;
			active.add(c.uid);
		}
		double settled = settled(s, scope, null, start, end);
		JSONObject data = new JSONObject();
		StubServer.put(data, "totalprice", XidiStore.money(revenue));
		StubServer.put(data, "totalticket", XidiStore.money(tickets));
		StubServer.put(data, "totaljs", XidiStore.money(settled));
		StubServer.put(data, "totalbalance", XidiStore.money(revenue - settled));
		StubServer.put(data, "totalprofits", XidiStore.money(revenue - refunds(s, scope, start, end)));
		StubServer.put(data, "totalloging", String.valueOf(loggedIn(s, scope, start, end)));
		StubServer.put(data, "active", String.valueOf(active.size()));
		return StubServer.put(StubServer.ok(), "data", data);
	}

	/** {uid, page, [projectid, startime, endtime]} → data.list of {washsn, ticketsum, addtime, type, isfree}. */
	static JSONObject consumptionLog(XidiStore s, XidiStore.User u, XidiRequest r) {
		Set<Integer> scope = scope(u, r.param("projectid"));
		List<XidiStore.Consumption> rows = consumptions(s, scope, r.param("startime"), r.param("endtime"));
		JSONArray list = new JSONArray();
		for (XidiStore.Consumption c : XidiStore.page(rows, r.page())) {
			JSONObject row = new JSONObject();
			StubServer.put(row, "washsn", String.valueOf(c.washsn));
			StubServer.put(row, "ticketsum", XidiStore.money(c.ticketsum));
			StubServer.put(row, "addtime", XidiStore.time(c.addtime));
			StubServer.put(row, "type", c.type == 3 ? "烘干" : c.type == 2 ? "脱水" : "洗衣");
			StubServer.put(row, "isfree", String.valueOf(c.isfree));
			list.put(row);
		}
		return StubServer.put(StubServer.ok(), "data", StubServer.put(new JSONObject(), "list", list));
	}

	/**
	 * {uid, [projectid, startime, endtime]} → data {totalprice, totalbalance, totalrepair,
	 * totalloging, totaluser, smsmoeny, xjmoeny, shiji, times}; totalbalance is what the user
	 * has not settled yet, times marks this report for add_cash.
	 */
	static JSONObject franchiseReport(XidiStore s, XidiStore.User u, XidiRequest r) {
		String start = r.param("startime");
		String end = r.param("endtime");
		Set<Integer> scope = scope(u, r.param("projectid"));
		double revenue = revenue(consumptions(s, scope, start, end));
		double balance = balance(s, u);
		JSONObject data = new JSONObject();
		StubServer.put(data, "totalprice", XidiStore.money(revenue));
		StubServer.put(data, "totalbalance", XidiStore.money(balance));
		StubServer.put(data, "totalrepair", XidiStore.money(refunds(s, scope, start, end)));
		StubServer.put(data, "totalloging", String.valueOf(loggedIn(s, scope, start, end)));
		StubServer.put(data, "totaluser", String.valueOf(members(s, scope)));
		StubServer.put(data, "smsmoeny", XidiStore.money(s.smsFee));
		StubServer.put(data, "xjmoeny", XidiStore.money(s.cashFee));
		StubServer.put(data, "shiji", XidiStore.money(balance));
		StubServer.put(data, "times", String.valueOf(System.currentTimeMillis()));
		return StubServer.put(StubServer.ok(), "data", data);
	}

	/** Revenue of all the user's projects minus what he has settled. */
	static double balance(XidiStore s, XidiStore.User u) {
		Set<Integer> all = scope(u, "");
		return revenue(consumptions(s, all, "", "")) - settled(s, all, u, "", "");
	}

	/** {uid} → data {t1, t7, t15, t30} (fractions). */
	static JSONObject rates(XidiStore s, XidiRequest r) {
		JSONObject data = new JSONObject();
		for (String key : new String[] { "t1", "t7", "t15", "t30" }) {
			Double rate = s.rates.get(key);
			StubServer.put(data, key, rate == null ? 0d : rate);
		}
		return StubServer.put(StubServer.ok(), "data", data);
	}

	/** {uid, price, pattern (t1|t7|t15|t30), times}: settles the unsettled balance; code "1". */
	static JSONObject addCash(XidiStore s, XidiStore.User u, XidiRequest r) {
		String pattern = r.param("pattern").trim();
		if (!pattern.matches("t(1|7|15|30)")) {
			return StubServer.fail("请选择结算方式！");
		}
		double balance = balance(s, u);
		if (!(balance > 0)) {
			return StubServer.fail("没有可结算的金额！");
		}
		XidiStore.Cash c = new XidiStore.Cash();
		c.uid = u.id;
		c.amount = balance;
		c.addtime = System.currentTimeMillis();
		s.cash.add(c);
		JSONObject data = StubServer.put(new JSONObject(), "amount", XidiStore.money(balance));
		return StubServer.put(StubServer.ok("提现成功"), "data", data);
	}
}
