/*
 * Stand-in for the laundry app's member service (app.remote.RemoteService, reached by
 * app.service.LaundryService through Hessian at "http://member.service.example/client/action").
 * Served by HessianSkeleton behind com.sun.net.httpserver at /client/action, with the app's own
 * app.model and params classes. It keeps users, sessions (the LSESSION cookie), SMS codes,
 * consumption records, fault reports, complaints, leave requests, maintenance operations and transfers
 * in memory and answers from them. Purchase orders are never paid (the payment stand-in answers
 * "unpaid"). start(HttpServer) registers the context and sets the system property
 * "laundry.server".
 */
package stubserver;

import app.model.ActivityData;
import app.model.AmountData;
import app.model.BaseData;
import app.model.Branch;
import app.model.ConfigData;
import app.model.GroupData;
import app.model.ItemData;
import app.model.LoginData;
import app.model.MachineInfo;
import app.model.MemberInfo;
import app.model.OperAdminData;
import app.model.OrderData;
import app.model.OrderInfo;
import app.model.OrderSummary;
import app.model.Pair;
import app.model.RecordData;
import app.model.RepairData;
import app.model.ResultStatus;
import app.model.TimeData;
import app.model.UserData;
import app.model.UserData2;
import app.remote.RemoteService;

import com.caucho.hessian.io.SerializerFactory;
import com.caucho.hessian.server.HessianSkeleton;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import params.BaseParam;
import params.ItemParam;
import params.OrderParam;
import params.RegistParam;
import params.TransParam;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class LaundryRemoteService implements RemoteService {

	public static final String PATH = "/client/action";
	static final String COOKIE = "LSESSION";
	static final String EXPIRED_MSG = "会话已过期，请重新登录";
	static final String LOGIN_FAILED_MSG = "用户号或密码错误";
	/** Tickets a new member gets. */
	static final double REGISTER_BONUS = 2.0;

	/** The last SMS code "sent" to each phone number (registration and transfer alike). */
	public static final Map<String, String> SMS_CODES = new ConcurrentHashMap<String, String>();

	private static LaundryRemoteService instance;

	/** A registered user; role 1 member, 2/3/6 admin, 4 maintenance, 5 secretary. */
	public static class Member {
		public final int id;
		public String phone, password, name, sex, hobby;
		public Calendar birthday;
		public Integer college, inschool, grade, editCount, points;
		public int role;
		public double tickets;
		public byte[] photo;
		int unreadTransfers;
		public final List<OrderData> records = new ArrayList<OrderData>();
		final List<ActivityData> incoming = new ArrayList<ActivityData>();
		/** The purchase orders (tickets, card, detergent) made; none is ever paid. */
		public final List<OrderParam> orders = new ArrayList<OrderParam>();
		/** A maintenance worker's operation log (createSlotBooking): kind the machine, quantity the operation. */
		public final List<RecordData> operations = new ArrayList<RecordData>();

		Member(int id, String phone, String password) {
			this.id = id;
			this.phone = phone;
			this.password = password;
			this.editCount = 0; // a new member has not edited the profile yet
		}
	}

	private static class Session {
		final String id;
		Member member;
		String captcha;

		Session(String id) {
			this.id = id;
		}
	}

	private static class Machine {
		final int number, project, building, type;
		final String location;
		int status = 1;

		Machine(int number, int project, int building, int type, String location) {
			this.number = number;
			this.project = project;
			this.building = building;
			this.type = type;
			this.location = location;
		}
	}

	private final Map<String, Member> members = new HashMap<String, Member>();
	private final Map<String, Session> sessions = new HashMap<String, Session>();
	private final List<ItemData> projects = new ArrayList<ItemData>();
	private final Map<Integer, List<ItemParam>> buildings = new HashMap<Integer, List<ItemParam>>();
	private final Map<Integer, List<ResultStatus>> rechargePlaces = new HashMap<Integer, List<ResultStatus>>();
	private final List<Machine> machines = new ArrayList<Machine>();
	private final List<Branch> branches = new ArrayList<Branch>();
	private final List<RepairData> repairs = new ArrayList<RepairData>();
	private final Map<Integer, Member> repairOwners = new HashMap<Integer, Member>();
	private final List<UserData> complaints = new ArrayList<UserData>();
	private final List<TimeData> leaves = new ArrayList<TimeData>();
	private final GroupData latestVersion = new GroupData();
	private String statusMessage = "欢迎使用洗衣服务";
	private final Random random = new Random();
	private int nextId = 1;

	private final ThreadLocal<Session> current = new ThreadLocal<Session>();
	private final HessianSkeleton skeleton = new HessianSkeleton(this, RemoteService.class);
	private final SerializerFactory serializerFactory = new SerializerFactory(LaundryRemoteService.class.getClassLoader());

	LaundryRemoteService() {
		addProject(1, "一号校区", new String[] { "1号楼", "2号楼" });
		addProject(2, "二号校区", new String[] { "东楼", "西楼" });
		machines.add(new Machine(1001, 1, 1, 1, "1号楼一层"));
		machines.add(new Machine(1002, 1, 1, 2, "1号楼一层"));
		machines.add(new Machine(1003, 1, 2, 1, "2号楼二层"));
		machines.add(new Machine(2001, 2, 1, 1, "东楼一层"));
		addBranch(1, 0.0, 1.0);
		addBranch(2, 100.0, 0.95);
		addBranch(3, 300.0, 0.9);
		latestVersion.setTitle("1.0");
		latestVersion.setContent("http://127.0.0.1/laundry.apk");
		latestVersion.setTags(new ArrayList<String>());
	}

	/**
	 * Registers the service at /client/action on server and points "laundry.server" at it.
	 * One service per JVM; a second call on the same server returns it.
	 */
	public static synchronized LaundryRemoteService start(HttpServer server) {
		if (instance == null) {
			instance = new LaundryRemoteService();
		}
		server.createContext(PATH, instance::serve);
		System.setProperty("laundry.server", "http://127.0.0.1:" + server.getAddress().getPort() + PATH);
		return instance;
	}

	/** The running service, or null before start(). */
	public static synchronized LaundryRemoteService get() {
		return instance;
	}

	/** The last SMS code sent to phone, or null. */
	public static String lastCode(String phone) {
		return SMS_CODES.get(phone);
	}

	/** The registered user of this phone, or null. */
	public synchronized Member member(String phone) {
		return members.get(phone);
	}

	/** Adds or replaces a user with the given role (see Member). */
	public synchronized Member addMember(String phone, String password, int role) {
		Member m = new Member(nextId++, phone, password);
		m.role = role;
		members.put(phone, m);
		return m;
	}

	/** Sets the version getSummary offers: its number, download URL and change notes. */
	public synchronized void setLatestVersion(String version, String url, List<String> changes) {
		latestVersion.setTitle(version);
		latestVersion.setContent(url);
		latestVersion.setTags(changes);
	}

	/** True when some session is logged in as the user of this phone. */
	public synchronized boolean loggedIn(String phone) {
		for (Session session : sessions.values()) {
			if (session.member != null && session.member.phone.equals(phone)) {
				return true;
			}
		}
		return false;
	}

	/** Ends every session, as a restart of the server does. */
	public synchronized void expireSessions() {
		sessions.clear();
	}

	/** Seeds through the service's own answers: runs call as a session logged in as the user of phone. */
	public synchronized <T> T as(String phone, java.util.function.Supplier<T> call) {
		Session session = new Session("seed");
		session.member = members.get(phone);
		current.set(session);
		try {
			return call.get();
		} finally {
			current.remove();
		}
	}

	/** Adds a machine (type 1 washer, 2 dryer) in a project's building. */
	public synchronized void addMachine(int number, int project, int building, int type, String location) {
		machines.add(new Machine(number, project, building, type, location));
	}

	/** Adds a project whose buildings get the types 1, 2, ... in the order given. */
	public synchronized void addProject(int id, String name, String[] buildingNames) {
		ItemData project = new ItemData();
		project.setItemId(id);
		project.setItemName(name);
		projects.add(project);
		List<ItemParam> list = new ArrayList<ItemParam>();
		for (int i = 0; i < buildingNames.length; i++) {
			ItemParam building = new ItemParam();
			building.setItemName(buildingNames[i]);
			building.setItemType(i + 1);
			list.add(building);
		}
		buildings.put(id, list);
		List<ResultStatus> places = new ArrayList<ResultStatus>();
		ResultStatus place = new ResultStatus();
		place.setCode(id * 10 + 1);
		place.setMessage(name + "服务中心");
		places.add(place);
		rechargePlaces.put(id, places);
	}

	private void addBranch(int grade, double sum, double discount) {
		Branch branch = new Branch();
		branch.setGrade(grade);
		branch.setSumOfConsumption(sum);
		branch.setDiscount(discount);
		branches.add(branch);
	}

	// ---------------------------------------------------------------- http

	private void serve(HttpExchange exchange) throws IOException {
		try {
			String cookie = null;
			String header = exchange.getRequestHeaders().getFirst("Cookie");
			if (header != null) {
				for (String part : header.split(";")) {
					String[] kv = part.trim().split("=", 2);
					if (kv.length == 2 && kv[0].equals(COOKIE)) {
						cookie = kv[1];
					}
				}
			}
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			synchronized (this) {
				Session session = cookie == null ? null : sessions.get(cookie);
				if (session == null) {
					session = new Session(Long.toHexString(random.nextLong()));
					sessions.put(session.id, session);
					exchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + session.id + "; Path=/");
				}
				current.set(session);
				try {
					InputStream in = exchange.getRequestBody();
					skeleton.invoke(in, reply, serializerFactory);
				} finally {
					current.remove();
				}
			}
			StubServer.send(exchange, 200, "x-application/hessian", reply.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
			exchange.sendResponseHeaders(500, -1);
		} finally {
			exchange.close();
		}
	}

	// ---------------------------------------------------------------- answers

	private static BaseData ok() {
		BaseData data = new BaseData();
		data.setSuccess(true);
		return data;
	}

	private static BaseData fail(String desc) {
		BaseData data = new BaseData();
		data.setDesc(desc);
		return data;
	}

	private static BaseData expired() {
		BaseData data = fail(EXPIRED_MSG);
		data.setExpired(true);
		return data;
	}

	private static <S> Pair<BaseData, S> pair(BaseData head, S body) {
		return new Pair<BaseData, S>(head, body);
	}

	/** The logged-in user of this call's session, or null. */
	private Member user() {
		Session session = current.get();
		return session == null ? null : session.member;
	}

	private String projectName(Integer id) {
		for (ItemData project : projects) {
			if (project.getItemId().equals(id)) {
				return project.getItemName();
			}
		}
		return "";
	}

	/**
	 * Whether time's day lies between the start's and the end's day, both counted whole (the app sends
	 * a picked day at midnight, the query screen its end day at its last moment and a month from the
	 * 1st at midnight).
	 */
	private static boolean inRange(Calendar time, Calendar start, Calendar end) {
		return time != null && (start == null || day(time) >= day(start)) && (end == null || day(time) <= day(end));
	}

	private static int day(Calendar time) {
		return time.get(Calendar.YEAR) * 1000 + time.get(Calendar.DAY_OF_YEAR);
	}

	private static boolean sameDay(Calendar a, Calendar b) {
		return a != null && b != null && a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
				&& a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
	}

	private void addRecord(Member m, int status, double tickets, Integer machine) {
		OrderData record = new OrderData();
		record.setSourceId(nextId++);
		record.setStatus(status);
		record.setTotalPrice(tickets);
		record.setTaxAmount(m.tickets);
		record.setOrderCount(machine);
		record.setOrderTime(Calendar.getInstance());
		m.records.add(record);
	}

	// ---------------------------------------------------------------- login and account

	/** Plain login (phone and password). */
	@Override
	public Pair<BaseData, LoginData> login(String userName, String password, String imsi) {
		Member m = members.get(userName);
		if (m == null || !m.password.equals(password)) {
			return pair(fail(LOGIN_FAILED_MSG), null);
		}
		current.get().member = m;
		return pair(ok(), loginData(m));
	}

	/** Login with the verification code of getVersion (roleName) and the app version (imsi). */
	@Override
	public Pair<BaseData, LoginData> loginAs(String userName, String password, String roleName, String imsi, Integer flag) {
		Session session = current.get();
		if (session.captcha != null && !session.captcha.equalsIgnoreCase(roleName)) {
			return pair(fail("验证码错误"), null);
		}
		session.captcha = null;
		return login(userName, password, imsi);
	}

	private LoginData loginData(Member m) {
		LoginData data = new LoginData();
		UserData2 user = new UserData2(m.phone, m.password, m.name, m.sex, m.birthday, m.college, m.role,
				m.inschool, m.hobby, null, m.editCount, null, m.tickets, m.points, m.grade);
		data.setUser(user);
		data.setOperCount(m.unreadTransfers);
		data.setSessionKey(current.get().id);
		if (m.role == 4) {
			OperAdminData admin = new OperAdminData();
			admin.setPhone(m.phone);
			admin.setChkQj(1);
			admin.setChkJx(1);
			admin.setChkBx(1);
			admin.setChkInit(1);
			admin.setChkTest(1);
			admin.setChkDrain(1);
			data.setOperAdmin(admin);
		}
		if (m.role == 2 || m.role == 3 || m.role == 6) {
			List<UserData> pending = new ArrayList<UserData>();
			for (UserData c : complaints) {
				if (c.getTitle() == null) {
					pending.add(c);
				}
			}
			data.setFavorites(pending);
			data.setRepairs(new ArrayList<RepairData>(repairs));
		}
		return data;
	}

	/**
	 * True when the session belongs to userName; otherwise logs the session in again when
	 * roleName is that user's password.
	 */
	@Override
	public boolean verifyLogin(String userName, String roleName) {
		Member m = user();
		if (m != null && m.phone.equals(userName)) {
			return true;
		}
		Member known = userName == null ? null : members.get(userName);
		if (known != null && known.password.equals(roleName)) {
			current.get().member = known;
			return true;
		}
		return false;
	}

	/** A new login verification code for this session. */
	@Override
	public String getVersion() {
		String code = String.valueOf(1000 + random.nextInt(9000));
		current.get().captcha = code;
		return code;
	}

	/** The system tip. */
	@Override
	public String getStatusMessage() {
		return statusMessage;
	}

	/** The latest app version: title version, content download URL, tags the changes. */
	@Override
	public GroupData getSummary(Integer type) {
		return latestVersion;
	}

	/** Sends an SMS code: appId 1 registration (phone must be new), 2 transfer (own phone). */
	@Override
	public BaseData updateStatus(String target, Integer appId) {
		if (appId.intValue() == 1) {
			if (members.containsKey(target)) {
				return fail("该手机号已注册");
			}
		} else {
			Member m = user();
			if (m == null) {
				return expired();
			}
			if (!m.phone.equals(target)) {
				return fail("手机号不正确");
			}
		}
		SMS_CODES.put(target, String.valueOf(100000 + random.nextInt(900000)));
		return ok();
	}

	/** Registers a member (role 1) when validCode is the SMS code sent to the phone. */
	@Override
	public ConfigData registerMemberWithImage(RegistParam p, InputStream photo) {
		ConfigData result = new ConfigData();
		// Hessian ends the call only once the stream is read, so it is read before any refusal.
		byte[] picture = read(photo);
		String code = p.getPhone() == null ? null : SMS_CODES.get(p.getPhone());
		if (p.getPhone() == null || members.containsKey(p.getPhone())) {
			result.setEnabled(false);
			result.setLabel("该手机号已注册");
		} else if (code == null || !code.equals(p.getValidCode())) {
			result.setEnabled(false);
			result.setLabel("验证码错误");
		} else {
			Member m = new Member(nextId++, p.getPhone(), p.getPassword());
			update(m, p);
			m.grade = p.getGrade();
			m.points = 0;
			m.role = 1;
			m.tickets = REGISTER_BONUS;
			m.photo = picture;
			members.put(m.phone, m);
			SMS_CODES.remove(p.getPhone());
			result.setWeight(REGISTER_BONUS);
		}
		return result;
	}

	/** Updates the profile of the session's user. */
	@Override
	public BaseData registerMemberQuick(RegistParam p, InputStream photo) {
		Member m = user();
		if (m == null) {
			return expired();
		}
		update(m, p);
		if (p.getEditCount() != null) {
			m.editCount = p.getEditCount();
		}
		return ok();
	}

	private static void update(Member m, RegistParam p) {
		m.password = p.getPassword();
		m.name = p.getName();
		m.sex = p.getSex();
		m.birthday = p.getBirthday();
		m.college = p.getCollege();
		m.inschool = p.getInSchool();
		m.hobby = p.getHobby();
	}

	private static byte[] read(InputStream in) {
		if (in == null) {
			return null;
		}
		try {
			return XidiRequest.readAll(in);
		} catch (IOException e) {
			return null;
		}
	}

	/** Membership grade table. */
	@Override
	public List<Branch> getBranches() {
		return branches;
	}

	// ---------------------------------------------------------------- places and machines

	/** The projects. */
	@Override
	public Pair<BaseData, List<ItemData>> getItems() {
		return pair(ok(), projects);
	}

	/** The dormitory buildings of a project. */
	@Override
	public Pair<BaseData, List<ItemParam>> getBookings(Integer itemId) {
		List<ItemParam> list = buildings.get(itemId);
		return pair(ok(), list == null ? new ArrayList<ItemParam>() : list);
	}

	/** The machines of a project's building, as MachineInfo. */
	@Override
	public Pair<BaseData, List<OrderSummary>> getOrderSummaries(Integer itemId, Integer buildingId) {
		List<OrderSummary> list = new ArrayList<OrderSummary>();
		for (Machine machine : machines) {
			if (machine.project == itemId.intValue() && machine.building == buildingId.intValue()) {
				MachineInfo info = new MachineInfo();
				info.setAddress(projectName(machine.project) + machine.location);
				info.setLabel(String.valueOf(machine.number));
				info.setDryLevel(machine.type);
				info.setStatusCode(machine.status);
				list.add(info);
			}
		}
		return pair(ok(), list);
	}

	/** The recharge places of a project. */
	@Override
	public Pair<BaseData, List<ResultStatus>> getCoupons(Integer itemId) {
		List<ResultStatus> list = rechargePlaces.get(itemId);
		return pair(ok(), list == null ? new ArrayList<ResultStatus>() : list);
	}

	// ---------------------------------------------------------------- tickets

	/** The session user's records between startTime and endTime. */
	@Override
	public Pair<BaseData, List<OrderData>> getPricesBetween(BaseParam data) {
		Member m = user();
		if (m == null) {
			return pair(expired(), null);
		}
		List<OrderData> list = new ArrayList<OrderData>();
		for (OrderData record : m.records) {
			if (inRange(record.getOrderTime(), data.getStartTime(), data.getEndTime())) {
				list.add(record);
			}
		}
		return pair(ok(), list);
	}

	/** The session user's wash, spin and dry records on the day startTime on machine washId. */
	@Override
	public Pair<BaseData, List<OrderData>> getPricesForDay(BaseParam data) {
		Member m = user();
		if (m == null) {
			return pair(expired(), null);
		}
		List<OrderData> list = new ArrayList<OrderData>();
		for (OrderData record : m.records) {
			int status = record.getStatus();
			if ((status == 2 || status == 4 || status == 5) && sameDay(record.getOrderTime(), data.getStartTime())
					&& record.getOrderCount() != null && record.getOrderCount().equals(data.getWashId())) {
				list.add(record);
			}
		}
		return pair(ok(), list);
	}

	/** Charges a wash: orderCount the machine, status the kind (2 wash, 5 spin, 4 dry). */
	@Override
	public BaseData createPriceQuote(OrderData data) {
		Member m = user();
		if (m == null) {
			return expired();
		}
		double price = data.getTotalPrice() == null ? 0 : data.getTotalPrice();
		if (price <= 0 || m.tickets < price) {
			return fail("洗衣券数量不够");
		}
		m.tickets -= price;
		addRecord(m, data.getStatus(), price, data.getOrderCount());
		return ok();
	}

	/** Transfers tickets to the member phone/name, checked by password and the SMS code. */
	@Override
	public BaseData submitCharge(TransParam data) {
		Member m = user();
		if (m == null) {
			return expired();
		}
		Member to = members.get(data.getPhone());
		double tickets = data.getTickets() == null ? 0 : data.getTickets();
		String code = SMS_CODES.get(m.phone);
		if (!m.password.equals(data.getPassword())) {
			return fail("密码错误");
		}
		if (code == null || !code.equals(data.getCode())) {
			return fail("动态密码错误");
		}
		if (to == null || to == m || to.name == null || !to.name.equals(data.getName())) {
			return fail("收款会员不存在");
		}
		if (tickets <= 0 || tickets > m.tickets) {
			return fail("洗衣券数量不够");
		}
		SMS_CODES.remove(m.phone);
		m.tickets -= tickets;
		to.tickets += tickets;
		addRecord(m, 7, tickets, null);
		addRecord(to, 6, tickets, null);
		ActivityData in = new ActivityData();
		in.setTitle(m.name == null ? m.phone : m.name);
		in.setFee(tickets);
		in.setDate(Calendar.getInstance());
		to.incoming.add(in);
		to.unreadTransfers++;
		return ok();
	}

	/** The transfers the session user received; clears the unread count. */
	@Override
	public Pair<BaseData, List<ActivityData>> getComplaints() {
		Member m = user();
		if (m == null) {
			return pair(expired(), null);
		}
		m.unreadTransfers = 0;
		return pair(ok(), new ArrayList<ActivityData>(m.incoming));
	}

	private Pair<BaseData, Integer> order(OrderParam data) {
		Member m = user();
		if (m == null) {
			return pair(expired(), null);
		}
		m.orders.add(data);
		return pair(ok(), nextId++);
	}

	/** A ticket purchase order; its id is paid through Alipay, which never pays here. */
	@Override
	public Pair<BaseData, Integer> submitTicketReport(OrderParam data) {
		return order(data);
	}

	/** A card recharge order. */
	@Override
	public Pair<BaseData, Integer> submitCardReport(OrderParam data) {
		return order(data);
	}

	/** A detergent order. */
	@Override
	public Pair<BaseData, Integer> submitLaundryReport(OrderParam data) {
		return order(data);
	}

	// ---------------------------------------------------------------- fault reports

	/** The session user's own fault reports. */
	@Override
	public Pair<BaseData, List<RepairData>> getOrders() {
		Member m = user();
		if (m == null) {
			return pair(expired(), null);
		}
		List<RepairData> list = new ArrayList<RepairData>();
		for (RepairData repair : repairs) {
			if (repairOwners.get(repair.getRepairId()) == m) {
				list.add(repair);
			}
		}
		return pair(ok(), list);
	}

	/** Fault reports not yet repaired (progress 2 is repaired). */
	@Override
	public Pair<BaseData, List<RepairData>> getPendingOrders() {
		if (user() == null) {
			return pair(expired(), null);
		}
		List<RepairData> list = new ArrayList<RepairData>();
		for (RepairData repair : repairs) {
			if (repair.getHandle() == null || repair.getHandle().intValue() != 2) {
				list.add(repair);
			}
		}
		return pair(ok(), list);
	}

	/** All fault reports whose wash time lies in the range (open ends when null). */
	@Override
	public Pair<BaseData, List<RepairData>> getOrdersBetween(BaseParam data) {
		if (user() == null) {
			return pair(expired(), null);
		}
		List<RepairData> list = new ArrayList<RepairData>();
		for (RepairData repair : repairs) {
			if (inRange(repair.getWashTime(), data.getStartTime(), data.getEndTime())) {
				list.add(repair);
			}
		}
		return pair(ok(), list);
	}

	/** Refund requests (orderId 2 or chosen records) in the range awaiting confirmation. */
	@Override
	public Pair<BaseData, List<RepairData>> getOrdersInRange(BaseParam data) {
		if (user() == null) {
			return pair(expired(), null);
		}
		List<RepairData> list = new ArrayList<RepairData>();
		for (RepairData repair : repairs) {
			boolean refund = repair.getOrderId() != null && repair.getOrderId().intValue() == 2
					|| repair.getHandleList() != null && !repair.getHandleList().isEmpty();
			if (refund && repair.getRefHandle() == null
					&& inRange(repair.getWashTime(), data.getStartTime(), data.getEndTime())) {
				list.add(repair);
			}
		}
		return pair(ok(), list);
	}

	/** Files a fault report; repairType names the member when a secretary files it. */
	@Override
	public BaseData createOrder(RepairData data) {
		Member m = user();
		if (m == null) {
			return expired();
		}
		Member owner = m;
		if (data.getRepairType() != null) {
			owner = members.get(data.getRepairType());
			if (owner == null) {
				return fail("会员不存在");
			}
		} else {
			data.setRepairType(m.phone);
		}
		data.setRepairId(nextId++);
		repairs.add(data);
		repairOwners.put(data.getRepairId(), owner);
		return ok();
	}

	private RepairData repair(Integer repairId) {
		for (RepairData repair : repairs) {
			if (repair.getRepairId().equals(repairId)) {
				return repair;
			}
		}
		return null;
	}

	/**
	 * Answers a refund request: handle 3 refunded (the tickets of the chosen records, or cost, go
	 * back to the member), 5 awaiting the transfer, 4 rejected.
	 */
	@Override
	public BaseData placeOrder(RepairData data) {
		if (user() == null) {
			return expired();
		}
		RepairData repair = repair(data.getRepairId());
		if (repair == null) {
			return fail("报修记录不存在");
		}
		repair.setRefHandle(data.getHandle());
		if (data.getHandle() != null && data.getHandle().intValue() == 3) {
			Member owner = repairOwners.get(repair.getRepairId());
			double tickets = 0;
			if (repair.getHandleList() != null) {
				for (OrderData record : owner.records) {
					if (repair.getHandleList().contains(record.getSourceId())) {
						tickets += record.getTotalPrice();
					}
				}
			} else if (repair.getCost() != null) {
				tickets = repair.getCost();
			}
			owner.tickets += tickets;
			addRecord(owner, 3, tickets, repair.getWashId());
		}
		return ok();
	}

	/** Records repair progress: handle 1 on site, 2 repaired, 3 parts ordered, 4 reported. */
	@Override
	public BaseData updateOrder(RepairData data) {
		if (user() == null) {
			return expired();
		}
		RepairData repair = repair(data.getRepairId());
		if (repair == null) {
			return fail("报修记录不存在");
		}
		repair.setHandle(data.getHandle());
		return ok();
	}

	/** A maintenance operation (kind the machine, quantity the operation), logged for the session worker. */
	@Override
	public BaseData createSlotBooking(RecordData data) {
		Member m = user();
		if (m == null) {
			return expired();
		}
		m.operations.add(data);
		return ok();
	}

	// ---------------------------------------------------------------- complaints

	/** The session user's own complaints (title is the reply). */
	@Override
	public Pair<BaseData, List<UserData>> getBookingRequests() {
		Member m = user();
		if (m == null) {
			return pair(expired(), null);
		}
		List<UserData> list = new ArrayList<UserData>();
		for (UserData c : complaints) {
			if (m.phone.equals(c.getUserName())) {
				list.add(c);
			}
		}
		return pair(ok(), list);
	}

	/** Files a complaint of the session user. */
	@Override
	public BaseData createBookingRequest(UserData data) {
		Member m = user();
		if (m == null) {
			return expired();
		}
		data.setUserName(m.phone);
		data.setAddress(projectName(m.college));
		complaints.add(data);
		return ok();
	}

	/** An admin's reply (title) to the complaint of the same member, time and text. */
	@Override
	public BaseData cancelBooking(UserData data) {
		if (user() == null) {
			return expired();
		}
		for (UserData c : complaints) {
			if (c.getTitle() == null && c.getUserName().equals(data.getUserName())
					&& String.valueOf(c.getMobile()).equals(String.valueOf(data.getMobile()))
					&& (c.getBeginTime() == null ? data.getBeginTime() == null
							: data.getBeginTime() != null && c.getBeginTime().getTimeInMillis() == data.getBeginTime().getTimeInMillis())) {
				c.setTitle(data.getTitle());
				return ok();
			}
		}
		return fail("投诉不存在");
	}

	/** Revenue, washes and fault reports of project college in the range. */
	@Override
	public Pair<BaseData, AmountData> getStatement(BaseParam data) {
		if (user() == null) {
			return pair(expired(), null);
		}
		double amount = 0;
		int count = 0;
		int reports = 0;
		for (Member m : members.values()) {
			if (m.college == null || !m.college.equals(data.getCollege())) {
				continue;
			}
			for (OrderData record : m.records) {
				int status = record.getStatus();
				if ((status == 2 || status == 4 || status == 5)
						&& inRange(record.getOrderTime(), data.getStartTime(), data.getEndTime())) {
					amount += record.getTotalPrice();
					count++;
				}
			}
			for (RepairData repair : repairs) {
				if (repairOwners.get(repair.getRepairId()) == m
						&& inRange(repair.getWashTime(), data.getStartTime(), data.getEndTime())) {
					reports++;
				}
			}
		}
		AmountData result = new AmountData();
		result.setAmount(amount);
		result.setCount(count);
		result.setGrade(reports);
		return pair(ok(), result);
	}

	// ---------------------------------------------------------------- leave

	/** The session worker's own leave requests. */
	@Override
	public Pair<BaseData, List<TimeData>> getPickups() {
		Member m = user();
		if (m == null) {
			return pair(expired(), null);
		}
		List<TimeData> list = new ArrayList<TimeData>();
		for (TimeData leave : leaves) {
			if (leave.getSlotCount().intValue() == m.id) {
				list.add(leave);
			}
		}
		return pair(ok(), list);
	}

	/** The leave requests not yet answered, for the secretary. */
	@Override
	public Pair<BaseData, List<TimeData>> getDeliveries() {
		if (user() == null) {
			return pair(expired(), null);
		}
		List<TimeData> list = new ArrayList<TimeData>();
		for (TimeData leave : leaves) {
			if (leave.getPeriod() == null) {
				list.add(leave);
			}
		}
		return pair(ok(), list);
	}

	/** A leave request of the session worker: startTime the day, slotIndex the type, label the reason. */
	@Override
	public BaseData createPickupRequest(TimeData data) {
		Member m = user();
		if (m == null) {
			return expired();
		}
		data.setSlotCount(m.id);
		leaves.add(data);
		return ok();
	}

	/** The answer (period 1 approved, 2 denied) to the leave of employee slotCount on that day and type. */
	@Override
	public BaseData scheduleDelivery(TimeData data) {
		if (user() == null) {
			return expired();
		}
		for (TimeData leave : leaves) {
			if (leave.getPeriod() == null && leave.getSlotCount().equals(data.getSlotCount())
					&& String.valueOf(leave.getSlotIndex()).equals(String.valueOf(data.getSlotIndex()))
					&& sameDay(leave.getStartTime(), data.getStartTime())) {
				leave.setPeriod(data.getPeriod());
				return ok();
			}
		}
		return fail("请假记录不存在");
	}

	// ---------------------------------------------------------------- members

	/** Members whose phone is userName or whose name is roleName, as MemberInfo. */
	@Override
	public Pair<BaseData, List<OrderInfo>> getPromotions(String userName, String roleName) {
		if (user() == null) {
			return pair(expired(), null);
		}
		List<OrderInfo> list = new ArrayList<OrderInfo>();
		for (Member m : members.values()) {
			boolean byNo = userName != null && !userName.isEmpty() && m.phone.equals(userName);
			boolean byName = roleName != null && !roleName.isEmpty() && roleName.equals(m.name);
			if (byNo || byName) {
				MemberInfo info = new MemberInfo();
				info.setContact(m.phone);
				info.setName(m.name);
				info.setRemark(m.password);
				info.setAmount(m.tickets);
				info.setCount(m.grade);
				info.setAddress(projectName(m.college));
				list.add(info);
			}
		}
		return pair(ok(), list);
	}
}
