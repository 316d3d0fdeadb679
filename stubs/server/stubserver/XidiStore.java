/*
 * Part of the stand-in for the xidi JSON server: the in-memory data that requests create and
 * read (users, SMS/mail codes, redeem codes, machines, consumption, transfers, orders, repairs,
 * advices, leave, projects/buildings, cash). A test seeds it through addUser and the public fields.
 */
package stubserver;

import org.json.JSONArray;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

public class XidiStore {

	/** Role numbers of login's "pid". */
	public static final int ADMIN = 1, ADMIN2 = 2, FINANCE = 3, FRANCHISEE = 4, CREW = 5, MEMBER = 6, PARTNER = 7;

	public static class User {
		public int id;
		public String phone;
		public String password;
		public int pid = MEMBER;
		public String nick = "";
		public String sex = "";
		public String birthday = "";
		public String email = "";
		/** Path under the server, e.g. "/uploads/avatar1_1.jpg"; "" when none. */
		public String userImg = "";
		public double ticketsum;
		public double freesum;
		/** Validity of the free tickets (shown as "有效期"); "" when none. */
		public String validitytime = "";
		public int projectId;
		/** Projects a franchisee/partner/finance user reports on. */
		public List<Integer> projectIds = new ArrayList<Integer>();
		/** Time (ms) of the last login; 0 when never logged in. */
		public long lastLogin;

		public boolean isAdmin() {
			return pid == ADMIN || pid == ADMIN2;
		}

		/** The nick, or the phone when there is none. */
		public String name() {
			return nick.isEmpty() ? phone : nick;
		}
	}

	public static class Code {
		public String code;
		/** "1" registration, "2" password recovery. */
		public String isreg;
	}

	public static class RedeemCode {
		public String sn;
		public double tickets;
		public String validity = "";
		public int usedBy;
	}

	public static class Project {
		public int id;
		public String name;
	}

	public static class Building {
		public int id;
		public String name;
		public int projectId;
	}

	public static class Machine {
		/** Machine number without leading zeros. */
		public long num;
		/** Bluetooth MAC "AA:BB:CC:DD:EE:FF". */
		public String koumode = "";
		public int devicetype = 1;
		public int washtime = 40;
		public int jilttime = 10;
		public double washprice = 3;
		public double jiltprice = 1;
		public double toveprice = 3;
		public String tantxt = "";
		/** Dryer durations {v1, v2, v3, v4}. */
		public JSONArray fencan = new JSONArray();
		/** Command icons {pic1, pic1_no, pic2, pic2_no, pic3, pic3_no, title}. */
		public JSONArray tulist = new JSONArray();
		public int projectId;
		public int buildingId;
		public String site = "";
		public String washtype = "";
		public String trolmode = "";
		public boolean faulty;
		/** Fault text shown while faulty (washsnone d6). */
		public String faultInfo = "";
		/** Time (ms) until which the machine is running. */
		public long busyUntil;
		public String lastPhone = "";
		public int crewUid;
	}

	/** A user's Bluetooth key exchange with one machine (click_operation1 .. decryption3). */
	public static class BtSession {
		public long num;
		/** 1 after click_operation1, 2 after decryption1, 3 after decryption2. */
		public int step;
		public byte[] token = new byte[8];
	}

	public static class Consumption {
		public int id;
		public int uid;
		public long washsn;
		public double ticketsum;
		/** 1 wash, 2 spin, 3 dry. */
		public int type;
		/** 1 when paid from the free balance. */
		public int isfree;
		public long addtime;
	}

	public static class Transfer {
		public int id;
		public int fromUid;
		public int toUid;
		public double sum;
		public long addtime;
	}

	/** A ticket purchase (buy_ticket); unpaid until a payment credits it, which the stand-in never does. */
	public static class Order {
		public String ordersn;
		public int uid;
		public int num;
		public double price;
	}

	public static class Repair {
		public int id;
		public int uid;
		public long washerid;
		public String spendingtime = "";
		public String body = "";
		/** 1 fault report, 2 refund request (card/coin). */
		public String type = "";
		public String refundamount = "";
		public String alipayaccount = "";
		public String consumeid = "";
		public List<String> photos = new ArrayList<String>();
		/** 0 未处理, 1 已退款, 2 无消费, 3 无故障, 4 现场确认. */
		public int status;
		public String schedule = "";
		public String score = "";
		public long addtime;
		public long refundtime;
		public int maintenanceUid;
	}

	public static class ServiceRecord {
		public long washsn;
		public String servetime = "";
		public String fault = "";
		public String servebody = "";
	}

	public static class Reply {
		public int hid;
		public String replycontent;
	}

	public static class Advice {
		public int id;
		public int uid;
		public String content = "";
		public long addtime;
		public String bycomplaint = "";
		public List<String> photos = new ArrayList<String>();
		public List<Reply> replies = new ArrayList<Reply>();
		/** User the complaint was forwarded to; 0 when not forwarded. */
		public int assignee;
		/** Set once a handler has replied; the complaint leaves the handlers' lists. */
		public boolean handled;
	}

	public static class Leave {
		public int uid;
		public String leavetime = "";
		public String body = "";
		public long addtime;
	}

	/** A Bluetooth operation log (logspcm): type "1" a step, "2" a failure. */
	public static class OperationLog {
		public int uid;
		public String type = "";
		public String los = "";
		public long addtime;
	}

	public static class Cash {
		public int uid;
		/** Amount settled. */
		public double amount;
		public long addtime;
	}

	public final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
	public final Map<String, Code> codes = new HashMap<String, Code>();
	public final Map<String, RedeemCode> redeemCodes = new LinkedHashMap<String, RedeemCode>();
	public final Map<Integer, Project> projects = new LinkedHashMap<Integer, Project>();
	public final Map<Integer, Building> buildings = new LinkedHashMap<Integer, Building>();
	public final Map<Long, Machine> machines = new LinkedHashMap<Long, Machine>();
	public final List<Consumption> consumptions = new ArrayList<Consumption>();
	public final List<Transfer> transfers = new ArrayList<Transfer>();
	public final List<Order> orders = new ArrayList<Order>();
	public final List<Repair> repairs = new ArrayList<Repair>();
	public final List<ServiceRecord> serviceRecords = new ArrayList<ServiceRecord>();
	public final List<Advice> advices = new ArrayList<Advice>();
	public final List<Leave> leaves = new ArrayList<Leave>();
	public final List<Cash> cash = new ArrayList<Cash>();
	public final List<OperationLog> operationLogs = new ArrayList<OperationLog>();
	/** Bluetooth sessions by uid. */
	public final Map<Integer, BtSession> btSessions = new HashMap<Integer, BtSession>();
	/** Uploaded files by path ("/uploads/..."). */
	public final Map<String, byte[]> files = new HashMap<String, byte[]>();
	/** Pages of get_serversys by "f". */
	public final Map<String, String> serverTexts = new HashMap<String, String>();

	/** Notice shown on the wash tab (my_ticket "content"). */
	public String notice = "";
	/** Login advert (t_pic, a_url); t_type is "2" when a picture is set. */
	public String adPicture = "";
	public String adUrl = "";
	/** Customer-service contacts (get_contact). */
	public String contactTel = "4000000000";
	public String contactQq = "10000000";
	public String contactWeixin = "";
	/** Latest app version for the "version" check. */
	public String versionName = "1.0";
	public int versionCode = 1;
	public String versionUrl = "";
	public String versionContent = "";
	/** Price factor of ticket purchases (get_breaks "breaks"); "0" means no discount. */
	public String breaks = "0";
	/** Fault categories of get_went. */
	public final List<String> faultTypes = new ArrayList<String>();
	/** Fixed fees of a settlement (report_ms smsmoeny, xjmoeny). */
	public double smsFee;
	public double cashFee;
	/** Withdrawal fee rates t1, t7, t15, t30. */
	public final Map<String, Double> rates = new LinkedHashMap<String, Double>();

	private int nextId = 1;
	final Random random = new Random();

	public synchronized int nextId() {
		return nextId++;
	}

	// ---------------------------------------------------------------- seeding

	public synchronized User addUser(String phone, String password, int pid) {
		User u = new User();
		u.id = nextId();
		u.phone = phone;
		u.password = password;
		u.pid = pid;
		users.put(u.id, u);
		return u;
	}

	/** A wash just paid (type 1 wash, 2 spin, 3 dry). */
	public synchronized Consumption addConsumption(int uid, long washsn, double ticketsum, int type, boolean free) {
		Consumption c = new Consumption();
		c.id = nextId();
		c.uid = uid;
		c.washsn = washsn;
		c.ticketsum = ticketsum;
		c.type = type;
		c.isfree = free ? 1 : 0;
		c.addtime = System.currentTimeMillis();
		consumptions.add(c);
		return c;
	}

	// ---------------------------------------------------------------- look-ups

	public synchronized User user(String uid) {
		try {
			return users.get(Integer.parseInt(uid.trim()));
		} catch (RuntimeException e) {
			return null;
		}
	}

	public synchronized User userByPhone(String phone) {
		for (User u : users.values()) {
			if (u.phone != null && u.phone.equals(phone)) {
				return u;
			}
		}
		return null;
	}

	public synchronized User userByEmail(String email) {
		for (User u : users.values()) {
			if (u.email != null && !u.email.isEmpty() && u.email.equalsIgnoreCase(email)) {
				return u;
			}
		}
		return null;
	}

	public synchronized Machine machine(String number) {
		return machines.get(machineNumber(number));
	}

	/** Machine numbers arrive zero-padded or raw: compared as numbers. -1 when not a number. */
	public static long machineNumber(String number) {
		try {
			return Long.parseLong(number.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	// ---------------------------------------------------------------- codes

	/** Makes, keeps and returns a new 6-digit code for a phone number or e-mail address. */
	public synchronized String newCode(String phoneOrEmail, String isreg) {
		Code c = new Code();
		c.code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
		c.isreg = isreg;
		codes.put(phoneOrEmail.toLowerCase(Locale.ROOT), c);
		return c.code;
	}

	public synchronized String lastCode(String phoneOrEmail) {
		Code c = phoneOrEmail == null ? null : codes.get(phoneOrEmail.trim().toLowerCase(Locale.ROOT));
		return c == null ? null : c.code;
	}

	/** True when the code matches the last one sent for that purpose; a used code is removed. */
	public synchronized boolean useCode(String phoneOrEmail, String isreg, String code) {
		String key = phoneOrEmail.trim().toLowerCase(Locale.ROOT);
		Code c = codes.get(key);
		if (c == null || !c.isreg.equals(isreg) || !c.code.equals(code.trim())) {
			return false;
		}
		codes.remove(key);
		return true;
	}

	// ---------------------------------------------------------------- files

	/** Keeps an uploaded file and returns its path ("/uploads/name"). */
	public synchronized String saveFile(String name, byte[] data) {
		String path = StubServer.UPLOADS_PATH + name;
		files.put(path, data);
		return path;
	}

	/** Keeps every uploaded file of a request (photos avater0, pic1 ...) and returns their paths. */
	public synchronized List<String> savePhotos(XidiRequest request, String kind) {
		List<String> paths = new ArrayList<String>();
		for (byte[] data : request.files.values()) {
			if (data.length > 0) {
				paths.add(saveFile(kind + nextId() + ".jpg", data));
			}
		}
		return paths;
	}

	public synchronized byte[] file(String path) {
		return files.get(path);
	}

	// ---------------------------------------------------------------- formats

	public static String time(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(millis));
	}

	public static String day(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(millis));
	}

	/** A date typed in the app ("2016-3-5", "2016-03-05", optionally with a time) as yyyy-MM-dd, or "". */
	public static String normalizeDay(String text) {
		if (text == null) {
			return "";
		}
		String[] parts = text.trim().split("[^0-9]+");
		if (parts.length < 3) {
			return "";
		}
		try {
			return String.format(Locale.ROOT, "%04d-%02d-%02d", Integer.parseInt(parts[0]),
					Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
		} catch (NumberFormatException e) {
			return "";
		}
	}

	/** Ticket amounts as the app shows them: "3", "2.5". */
	public static String money(double value) {
		return new BigDecimal(Double.toString(value)).stripTrailingZeros().toPlainString();
	}

	/** The rows that pass, newest (last added) first. */
	public static <T> List<T> newestFirst(List<T> rows, Predicate<T> keep) {
		List<T> out = new ArrayList<T>();
		for (int i = rows.size() - 1; i >= 0; i--) {
			if (keep.test(rows.get(i))) {
				out.add(rows.get(i));
			}
		}
		return out;
	}

	/** The row whose id is the number in text, or null. */
	public static <T> T byId(List<T> rows, ToIntFunction<T> id, String text) {
		for (T row : rows) {
			if (String.valueOf(id.applyAsInt(row)).equals(text.trim())) {
				return row;
			}
		}
		return null;
	}

	/** Rows of one page (10 a page, page 1 first). */
	public static <T> List<T> page(List<T> rows, int page) {
		int from = Math.min(rows.size(), (page - 1) * 10);
		int to = Math.min(rows.size(), from + 10);
		return new ArrayList<T>(rows.subList(from, to));
	}
}
