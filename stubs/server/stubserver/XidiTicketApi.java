/*
 * Part of the stand-in for the xidi JSON server: ticket/wallet endpoints (server-spec A.2) —
 * my_ticket, ticche, add_account, consumption, and the recharge tab's get_breaks and buy_ticket
 * (A.9, names given by the rebuilt tab_shopFragment). Callers: Activity_login, tab_xiyiFragment,
 * maintenance_crews_one_Fragment, account_one_Fragment, account_two_Fragment, tab_shopFragment.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

final class XidiTicketApi {

	private XidiTicketApi() {
	}

	static void register(StubServer server) {
		XidiStore s = server.store();
		server.userRoute("my_ticket", (u, r) -> myTicket(s, u, r));
		server.userRoute("ticche", (u, r) -> redeem(s, u, r));
		server.userRoute("add_account", (u, r) -> transfer(s, u, r));
		server.userRoute("consumption", (u, r) -> consumption(s, u, r));
		server.userRoute("get_breaks", (u, r) -> breaks(s, r));
		server.userRoute("buy_ticket", (u, r) -> buyTicket(s, u, r));
	}

	/** {uid} → flat ticketsum, freesum, freetime, content. */
	static JSONObject myTicket(XidiStore s, XidiStore.User u, XidiRequest r) {
		JSONObject o = StubServer.ok();
		StubServer.put(o, "ticketsum", XidiStore.money(u.ticketsum));
		StubServer.put(o, "freesum", XidiStore.money(u.freesum));
		StubServer.put(o, "freetime", u.validitytime.isEmpty() ? "0" : u.validitytime);
		StubServer.put(o, "content", s.notice);
		return o;
	}

	/** {uid, sn}: an unused redeem code credits its tickets to the free balance; code "1". */
	static JSONObject redeem(XidiStore s, XidiStore.User u, XidiRequest r) {
		XidiStore.RedeemCode c = s.redeemCodes.get(r.param("sn").trim());
		if (c == null) {
			return StubServer.fail("兑换码不存在！");
		}
		if (c.usedBy != 0) {
			return StubServer.fail("兑换码已被使用！");
		}
		c.usedBy = u.id;
		u.freesum += c.tickets;
		if (!c.validity.isEmpty()) {
			u.validitytime = c.validity;
		}
		return StubServer.ok("获取成功");
	}

	/** {uid, phone, nick, sum}: moves paid tickets to the member with that phone; status "1". */
	static JSONObject transfer(XidiStore s, XidiStore.User u, XidiRequest r) {
		XidiStore.User to = s.userByPhone(r.param("phone").trim());
		if (to == null) {
			return StubServer.fail("该会员不存在！");
		}
		if (to == u) {
			return StubServer.fail("不能转账给自己！");
		}
		String nick = r.param("nick").trim();
		if (!nick.isEmpty() && !nick.equals(to.nick)) {
			return StubServer.fail("会员姓名不正确！");
		}
		double sum;
		try {
			sum = Double.parseDouble(r.param("sum").trim());
		} catch (NumberFormatException e) {
			return StubServer.fail("请输入正确的数量！");
		}
		if (!(sum > 0)) {
			return StubServer.fail("请输入正确的数量！");
		}
		if (u.ticketsum < sum) {
			return StubServer.fail("洗衣券数量不够");
		}
		u.ticketsum -= sum;
		to.ticketsum += sum;
		XidiStore.Transfer t = new XidiStore.Transfer();
		t.id = s.nextId();
		t.fromUid = u.id;
		t.toUid = to.id;
		t.sum = sum;
		t.addtime = System.currentTimeMillis();
		s.transfers.add(t);
		return StubServer.ok("成功");
	}

	/** {uid, page} → data [{userimg, nick, ticketsum (signed), addtime, type}], newest first. */
	static JSONObject consumption(XidiStore s, XidiStore.User u, XidiRequest r) {
		List<XidiStore.Transfer> mine = XidiStore.newestFirst(s.transfers, t -> t.fromUid == u.id || t.toUid == u.id);
		JSONArray data = new JSONArray();
		for (XidiStore.Transfer t : XidiStore.page(mine, r.page())) {
			boolean out = t.fromUid == u.id;
			XidiStore.User other = s.users.get(out ? t.toUid : t.fromUid);
			JSONObject row = new JSONObject();
			StubServer.put(row, "userimg", other == null ? "" : other.userImg);
			StubServer.put(row, "nick", other == null ? "" : other.name());
			StubServer.put(row, "ticketsum", (out ? "-" : "") + XidiStore.money(t.sum));
			StubServer.put(row, "addtime", XidiStore.time(t.addtime));
			StubServer.put(row, "type", out ? "转出" : "转入");
			data.put(row);
		}
		return StubServer.put(StubServer.ok(), "data", data);
	}

	/** {uid} → data.breaks, the price factor of ticket purchases ("0" for none); code "1". */
	static JSONObject breaks(XidiStore s, XidiRequest r) {
		return StubServer.put(StubServer.ok(), "data", StubServer.put(new JSONObject(), "breaks", s.breaks));
	}

	/**
	 * {uid, num}: an unpaid order for num tickets at num × breaks → data {ordersn, price};
	 * status "1". The balance changes only when a payment is made, which the stand-in never does.
	 */
	static JSONObject buyTicket(XidiStore s, XidiStore.User u, XidiRequest r) {
		int num = r.intParam("num", 0);
		if (num <= 0) {
			return StubServer.fail("请输入购买洗衣券数量");
		}
		double factor = "0".equals(s.breaks) ? 1 : Double.parseDouble(s.breaks);
		XidiStore.Order o = new XidiStore.Order();
		o.ordersn = "XD" + System.currentTimeMillis() + s.nextId();
		o.uid = u.id;
		o.num = num;
		o.price = Math.round(num * factor * 100) / 100.0;
		s.orders.add(o);
		JSONObject data = new JSONObject();
		StubServer.put(data, "ordersn", o.ordersn);
		StubServer.put(data, "price", XidiStore.money(o.price));
		return StubServer.put(StubServer.ok(), "data", data);
	}
}
