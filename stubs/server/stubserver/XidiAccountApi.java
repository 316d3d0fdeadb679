/*
 * Part of the stand-in for the xidi JSON server: account endpoints (server-spec A.1) — login,
 * register, verify_code, verifyemail_code, find_pswd, upd_pswd, user_sel, sign_upd,
 * communication, version, get_serversys. Callers: Activity_login, Activity_register,
 * phoneFragment, mailboxFragment, ResetPasswordClickListener, MainActivity,
 * Activity_myInformation, Activity_contactPerson, FriendActivity, UpdateChecker, Activity_help.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashSet;
import java.util.Set;

final class XidiAccountApi {

	private XidiAccountApi() {
	}

	static void register(StubServer server) {
		XidiStore s = server.store();
		server.route("login", r -> login(s, r));
		server.route("register", r -> register(s, r));
		server.route("verify_code", r -> verifyCode(s, r));
		server.route("verifyemail_code", r -> verifyEmailCode(s, r));
		server.route("find_pswd", r -> findPassword(s, r));
		server.userRoute("upd_pswd", (u, r) -> updatePassword(s, u, r));
		server.userRoute("user_sel", (u, r) -> userSelect(server, s, u, r));
		server.userRoute("sign_upd", (u, r) -> signUpdate(s, u, r));
		server.userRoute("communication", (u, r) -> communication(s, u, r));
		server.route("version", r -> version(s));
		server.route("get_serversys", r -> serverText(s, r));
		server.route("get_contact", r -> contact(s));
	}

	/** POST {ud_id, phone, password, mol, lat, lng}, or GET {phone, password, mol} after registering. */
	static JSONObject login(XidiStore s, XidiRequest r) {
		XidiStore.User u = s.userByPhone(r.param("phone").trim());
		if (u == null) {
			return StubServer.fail("该账号不存在！");
		}
		if (!u.password.equals(r.param("password").trim())) {
			return StubServer.fail("密码错误！");
		}
		u.lastLogin = System.currentTimeMillis();
		JSONObject o = StubServer.ok("登录成功");
		StubServer.put(o, "uid", String.valueOf(u.id));
		StubServer.put(o, "pid", String.valueOf(u.pid));
		StubServer.put(o, "ticketsum", XidiStore.money(u.ticketsum));
		StubServer.put(o, "freesum", XidiStore.money(u.freesum));
		StubServer.put(o, "validitytime", u.validitytime);
		StubServer.put(o, "t_type", s.adPicture.isEmpty() ? "1" : "2");
		StubServer.put(o, "a_url", s.adUrl);
		StubServer.put(o, "t_pic", s.adPicture);
		return o;
	}

	/** POST {phone, password, ud_id, codes, mol}; success is code "1". */
	static JSONObject register(XidiStore s, XidiRequest r) {
		String phone = r.param("phone").trim();
		String password = r.param("password").trim();
		if (phone.isEmpty() || password.isEmpty()) {
			return StubServer.fail("请输入手机号和密码！");
		}
		if (s.userByPhone(phone) != null) {
			return StubServer.fail("该手机号已注册！");
		}
		if (!r.has("codes")) {
			return StubServer.fail("请输入验证码！");
		}
		if (!s.useCode(phone, "1", r.param("codes"))) {
			return StubServer.fail("验证码错误！");
		}
		XidiStore.User u = s.addUser(phone, password, XidiStore.MEMBER);
		return StubServer.put(StubServer.ok("注册成功"), "uid", String.valueOf(u.id));
	}

	/** {phone, tmp, isreg (1 registration: phone must be new; 2 recovery: phone must exist), ud_id}. */
	static JSONObject verifyCode(XidiStore s, XidiRequest r) {
		String phone = r.param("phone").trim();
		String isreg = r.param("isreg").trim();
		if (phone.length() < 11) {
			return StubServer.fail("手机号码不合法！");
		}
		boolean exists = s.userByPhone(phone) != null;
		if ("2".equals(isreg)) {
			if (!exists) {
				return StubServer.fail("该手机号未注册！");
			}
		} else {
			isreg = "1";
			if (exists) {
				return StubServer.fail("该手机号已注册！");
			}
		}
		s.newCode(phone, isreg);
		return StubServer.ok("验证码已发送");
	}

	/** GET ?isreg=2&email=...: the address must belong to a user. */
	static JSONObject verifyEmailCode(XidiStore s, XidiRequest r) {
		String email = r.param("email").trim();
		if (!email.contains("@")) {
			return StubServer.fail("邮箱格式不合法！");
		}
		if (s.userByEmail(email) == null) {
			return StubServer.fail("该邮箱未绑定账号！");
		}
		s.newCode(email, "2");
		return StubServer.ok("验证码已发送");
	}

	/** {phone | email, new_password, codes}; success is code "1". */
	static JSONObject findPassword(XidiStore s, XidiRequest r) {
		String key;
		XidiStore.User u;
		if (r.has("email")) {
			key = r.param("email").trim();
			u = s.userByEmail(key);
		} else {
			key = r.param("phone").trim();
			u = s.userByPhone(key);
		}
		if (u == null) {
			return StubServer.fail("该账号不存在！");
		}
		String password = r.param("new_password").trim();
		if (password.isEmpty()) {
			return StubServer.fail("请输入新密码！");
		}
		if (!s.useCode(key, "2", r.param("codes"))) {
			return StubServer.fail("验证码错误！");
		}
		u.password = password;
		return StubServer.ok("修改密码成功");
	}

	/** {uid, old_password, new_password}; success is status "1". */
	static JSONObject updatePassword(XidiStore s, XidiStore.User u, XidiRequest r) {
		if (!u.password.equals(r.param("old_password").trim())) {
			return StubServer.fail("原密码错误！");
		}
		String password = r.param("new_password").trim();
		if (password.isEmpty()) {
			return StubServer.fail("请输入新密码！");
		}
		u.password = password;
		return StubServer.ok("密码重置成功");
	}

	/** {uid} → data {user_img (absolute URL), nick, birthday, email, sex}. */
	static JSONObject userSelect(StubServer server, XidiStore s, XidiStore.User u, XidiRequest r) {
		JSONObject data = new JSONObject();
		StubServer.put(data, "user_img", server.absolute(u.userImg));
		StubServer.put(data, "nick", u.nick);
		StubServer.put(data, "birthday", u.birthday);
		StubServer.put(data, "email", u.email);
		StubServer.put(data, "sex", u.sex);
		return StubServer.put(StubServer.ok(), "data", data);
	}

	/**
	 * {uid, sex, [birthday], [nick], [email], [file avater]} → data.user_img, a path the app
	 * puts after serverUrl.
	 */
	static JSONObject signUpdate(XidiStore s, XidiStore.User u, XidiRequest r) {
		if (r.has("email")) {
			String email = r.param("email").trim();
			XidiStore.User other = s.userByEmail(email);
			if (other != null && other != u) {
				return StubServer.fail("该邮箱已被使用！");
			}
			u.email = email;
		}
		if (r.has("nick")) {
			u.nick = r.param("nick").trim();
		}
		if (r.has("birthday")) {
			u.birthday = r.param("birthday").trim();
		}
		if (r.has("sex")) {
			u.sex = r.param("sex").trim();
		}
		byte[] avatar = r.files.get("avater");
		if (avatar != null && avatar.length > 0) {
			u.userImg = s.saveFile("avatar" + u.id + "_" + s.nextId() + ".jpg", avatar);
		}
		JSONObject data = StubServer.put(new JSONObject(), "user_img", u.userImg);
		return StubServer.put(StubServer.ok("修改成功"), "data", data);
	}

	/** {uid} → the people uid has transferred tickets to: list and data of {id, nick, phone, user_img}. */
	static JSONObject communication(XidiStore s, XidiStore.User u, XidiRequest r) {
		Set<Integer> seen = new LinkedHashSet<Integer>();
		for (int i = s.transfers.size() - 1; i >= 0; i--) {
			XidiStore.Transfer t = s.transfers.get(i);
			if (t.fromUid == u.id) {
				seen.add(t.toUid);
			}
		}
		JSONArray list = new JSONArray();
		for (int id : seen) {
			XidiStore.User c = s.users.get(id);
			if (c == null) {
				continue;
			}
			JSONObject row = new JSONObject();
			StubServer.put(row, "id", String.valueOf(c.id));
			StubServer.put(row, "nick", c.name());
			StubServer.put(row, "phone", c.phone);
			StubServer.put(row, "user_img", c.userImg);
			list.put(row);
		}
		JSONObject o = StubServer.ok();
		StubServer.put(o, "list", list);
		StubServer.put(o, "data", list);
		return o;
	}

	/** Version code of the app as built (the manifest's android:versionCode); the request carries none. */
	static final int APP_VERSION_CODE = 1;

	/** Latest app version (UpdateChecker; field names chosen here); msg says whether it is newer than the app's. */
	static JSONObject version(XidiStore s) {
		JSONObject data = new JSONObject();
		StubServer.put(data, "version", s.versionName);
		StubServer.put(data, "versionCode", String.valueOf(s.versionCode));
		StubServer.put(data, "url", s.versionUrl);
		StubServer.put(data, "content", s.versionContent);
		String msg = s.versionCode > APP_VERSION_CODE ? "发现新版本 " + s.versionName : "当前已是最新版本";
		return StubServer.put(StubServer.ok(msg), "data", data);
	}

	/** Customer-service contacts for the intro screen (ActivityAdvs; name chosen by the app's intro). */
	static JSONObject contact(XidiStore s) {
		JSONObject list = new JSONObject();
		StubServer.put(list, "tel", s.contactTel);
		StubServer.put(list, "qq", s.contactQq);
		StubServer.put(list, "weixin", s.contactWeixin);
		return StubServer.put(StubServer.ok(), "list", list);
	}

	/** GET ?f=shiyongtxt: an HTML page shown in a WebView. */
	static String serverText(XidiStore s, XidiRequest r) {
		String text = s.serverTexts.get(r.param("f"));
		if (text == null) {
			text = "";
		}
		return "<html><head><meta charset=\"utf-8\"></head><body>" + text + "</body></html>";
	}
}
