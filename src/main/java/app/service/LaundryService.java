/*
 * Wraps a Hessian remote proxy in one shared client and turns each app action into a remote call,
 * first packing plain arguments into the parameter objects the server takes. Most calls follow one
 * pattern: send, then check the returned BaseData or the first element of the returned Pair. If it
 * reports isExpired while a registered ConnectionMonitor says the device is online, the identical
 * request is sent once more and that second answer is returned whatever it holds. Login, loginAs,
 * version, branches, summary, status message, verifyLogin, cancelBooking and
 * registerMemberWithImage skip this retry. The monitor is static, so the one set through
 * setConnectionMonitor governs every call.
 */
package app.service;

import app.model.ActivityData;
import app.model.AmountData;
import app.model.BaseData;
import app.model.Branch;
import app.model.ConfigData;
import app.model.GroupData;
import app.model.ItemData;
import app.model.LoginData;
import app.model.OrderData;
import app.model.OrderInfo;
import app.model.OrderSummary;
import app.model.Pair;
import app.model.RecordData;
import app.model.RepairData;
import app.model.ResultStatus;
import app.model.TimeData;
import app.model.UserData;

import params.BaseParam;
import params.ItemParam;
import params.OrderParam;
import params.RegistParam;
import params.TransParam;

import app.remote.RemoteService;

import com.caucho.hessian.client.CookieHessianProxyFactory;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.List;

public class LaundryService {

	private static LaundryService instance;

	private RemoteService proxy;

	private static ConnectionMonitor monitor;

	/**
	 * Supplies the online check that gates the single retry; with none registered, expired results
	 * are returned as they are.
	 */
	public static interface ConnectionMonitor {
		boolean isOnline();
	}

	private LaundryService() {
		CookieHessianProxyFactory factory = new CookieHessianProxyFactory();
		// Both timeouts are in milliseconds, so a connect or read that stalls for 30 seconds fails
		// the call with an exception.
		factory.setReadTimeout(30000);
		factory.setConnectTimeout(30000);
		// Hessian overloading lets remote methods that share a name be told apart by their
		// argument types.
		factory.setOverloadEnabled(true);
		try {
			// The laundry.server system property overrides the server address; it is read once,
			// when the singleton is built.
			String url = System.getProperty("laundry.server", "https://member.service.example/client/action");
			proxy = (RemoteService) factory.create(RemoteService.class, url);
		}
		catch (Exception e) {
			e.printStackTrace();
			// A failed proxy setup reaches the caller of getInstance as an IllegalStateException.
			// Since instance stays null, the next getInstance call tries again.
			throw new IllegalStateException(e);
		}
	}

	public static LaundryService getInstance() {
		if (instance == null) {
			instance = new LaundryService();
		}
		return instance;
	}

	/**
	 * Written to a static field, so it replaces any earlier monitor for all calls.
	 */
	public void setConnectionMonitor(ConnectionMonitor monitor) {
		LaundryService.monitor = monitor;
	}

	public Pair<BaseData, LoginData> login(String userName, String password,
			String imsi) throws Exception {
		return proxy.login(userName, password, imsi);
	}

	public Pair<BaseData, LoginData> loginAs(String userName, String password,
			String roleName, String imsi) throws Exception {
		// The last argument is the constant 1.
		return proxy.loginAs(userName, password, roleName, imsi, Integer.valueOf(1));
	}

	public ConfigData registerMemberWithImage(String name, String password, String realName, String sex,
			Calendar birthday, int college, int dormitory, int roomNumber, String hobby,
			String imei, String picPath) throws Exception {
		// Arguments land in differently named fields: name goes to phone, dormitory to inSchool,
		// roomNumber to grade and imei to validCode.
		RegistParam data = new RegistParam();
		data.setPhone(name);
		data.setPassword(password);
		data.setName(realName);
		data.setSex(sex);
		data.setBirthday(birthday);
		data.setCollege(Integer.valueOf(college));
		data.setInSchool(Integer.valueOf(dormitory));
		data.setGrade(Integer.valueOf(roomNumber));
		data.setHobby(hobby);
		data.setValidCode(imei);
		// A null path uploads no image; a missing file throws from FileInputStream before any
		// remote call is made.
		InputStream inputStream = picPath == null ?
			null : new FileInputStream(picPath);
		try {
			return proxy.registerMemberWithImage(data, inputStream);
		}
		finally {
			if (inputStream != null) {
				inputStream.close();
			}
		}
	}

	public Pair<BaseData, List<ItemData>> getItems() throws Exception {
		Pair<BaseData, List<ItemData>> result = proxy.getItems();
		// The repeat sends the same arguments; if it also reports expired, that result is still
		// returned.
		if (result != null && result.first != null &&
			result.first.isExpired() && monitor != null && monitor.isOnline()) {
			result = proxy.getItems();
		}
		return result;
	}

	public Pair<BaseData, List<ItemParam>> getBookings(int year) throws Exception {
		Pair<BaseData, List<ItemParam>> result = proxy.getBookings(Integer.valueOf(year));
		if (result != null && result.first != null &&
			result.first.isExpired() && monitor != null && monitor.isOnline()) {
			result = proxy.getBookings(Integer.valueOf(year));
		}
		return result;
	}

	public BaseData updateStatus(String target, int appId) throws Exception {
		BaseData result = proxy.updateStatus(target, Integer.valueOf(appId));
		if (result != null && result.isExpired() && monitor != null && monitor.isOnline()) {
			result = proxy.updateStatus(target, Integer.valueOf(appId));
		}
		return result;
	}

	public Pair<BaseData, List<OrderData>> getPricesBetween(Calendar startTime, Calendar endTime) throws Exception {
		BaseParam data = new BaseParam();
		data.setStartTime(startTime);
		data.setEndTime(endTime);
		// The same BaseParam object is sent again on the retry.
		Pair<BaseData, List<OrderData>> result = proxy.getPricesBetween(data);
		if (result != null && result.first != null &&
			result.first.isExpired() && monitor != null && monitor.isOnline()) {
			result = proxy.getPricesBetween(data);
		}
		return result;
	}

	public Pair<BaseData, List<OrderData>> getPricesForDay(Calendar startTime, Integer washId) throws Exception {
		BaseParam data = new BaseParam();
		data.setStartTime(startTime);
		// Only the start time and wash id are filled here; no end time is sent.
		data.setWashId(washId);
		Pair<BaseData, List<OrderData>> result = proxy.getPricesForDay(data);
		if (result != null && result.first != null &&
			result.first.isExpired() && monitor != null && monitor.isOnline()) {
			result = proxy.getPricesForDay(data);
		}
		return result;
	}

	public Pair<BaseData, List<OrderSummary>> getOrderSummaries(int orderId, int branchId) throws Exception {
		Pair<BaseData, List<OrderSummary>> result = proxy.getOrderSummaries(Integer.valueOf(orderId), Integer.valueOf(branchId));
		if (result != null && result.first != null &&
			result.first.isExpired() && monitor != null && monitor.isOnline()) {
			result = proxy.getOrderSummaries(Integer.valueOf(orderId), Integer.valueOf(branchId));
		}
		return result;
	}

	public String getVersion() throws Exception {
		return proxy.getVersion();
	}

	/**
	 * The voucher travels in the password field and the pin in the code field of TransParam.
	 */
	public BaseData submitCharge(String userName, String fullName, double tickets, String voucher, String pin) throws Exception {
		TransParam data = new TransParam();
		data.setPhone(userName);
		data.setName(fullName);
		data.setTickets(Double.valueOf(tickets));
		data.setPassword(voucher);
		data.setCode(pin);
		BaseData result = proxy.submitCharge(data);
		if (result != null && result.isExpired() && monitor != null && monitor.isOnline()) {
			result = proxy.submitCharge(data);
		}
		return result;
	}

	public Pair<BaseData, List<RepairData>> getOrders() throws Exception {
		Pair<BaseData, List<RepairData>> result = proxy.getOrders();
		if (result != null && result.first != null &&
			result.first.isExpired() && monitor != null && monitor.isOnline()) {
			result = proxy.getOrders();
		}
		return result;
	}

	public Pair<BaseData, List<RepairData>> getOrdersBetween(Calendar startTime, Calendar endTime) throws Exception {
		BaseParam data = new BaseParam();
		data.setStartTime(startTime);
		data.setEndTime(endTime);
		Pair<BaseData, List<RepairData>> result = proxy.getOrdersBetween(data);
		if (result != null && result.first != null &&
			result.first.isExpired() && monitor != null && monitor.isOnline()) {
			result = proxy.getOrdersBetween(data);
		}
		return result;
	}

	public Pair<BaseData, List<RepairData>> getOrdersInRange(Calendar startTime, Calendar endTime) {
		BaseParam data = new BaseParam();
		data.setStartTime(startTime);
		data.setEndTime(endTime);
		// Same parameters as getOrdersBetween but sent to getOrdersInRange on the proxy.
		Pair<BaseData, List<RepairData>> result = proxy.getOrdersInRange(data);
		if (result != null && result.first != null &&
			result.first.isExpired() && monitor != null && monitor.isOnline()) {
			result = proxy.getOrdersInRange(data);
		}
		return result;
	}

	public BaseData createOrder(String itemName, Calendar operTime, int numOfDorm,
		String debugUrl, List<Integer> itemList, Double price, String statusText) throws Exception {
		RepairData data = new RepairData();
		// With a null item name setRepairType is not called at all.
		if (itemName != null) {
			data.setRepairType(itemName);
		}
		data.setWashTime(operTime);
		data.setWashId(Integer.valueOf(numOfDorm));
		data.setDescribes(debugUrl);
		data.setHandleList(itemList);
		// Price and status text go only together: with both present the order id is 2 and cost and
		// remark are filled. If either is null the order id is 1 and both are dropped, so a price
		// of 12.0 with a null status text sends no cost.
		if (price != null && statusText != null) {
			data.setOrderId(Integer.valueOf(2));
			data.setCost(price);
			data.setRemark(statusText);
		} else {
			data.setOrderId(Integer.valueOf(1));
		}
		BaseData result = proxy.createOrder(data);
		if (result != null && result.isExpired() && monitor != null && monitor.isOnline()) {
			result = proxy.createOrder(data);
		}
		return result;
	}

	public Pair<BaseData, List<UserData>> getBookingRequests() throws Exception {
		Pair<BaseData, List<UserData>> result = proxy.getBookingRequests();
		if (result != null && result.first != null &&
			result.first.isExpired() && monitor != null && monitor.isOnline()) {
			result = proxy.getBookingRequests();
		}
		return result;
	}

	public BaseData createBookingRequest(Calendar startTime, int minutes, String eventInfo) throws Exception {
		UserData data = new UserData();
		data.setBeginTime(startTime);
		// The length in minutes travels in roleId and the event text in mobile.
		data.setRoleId(Integer.valueOf(minutes));
		data.setMobile(eventInfo);
		BaseData result = proxy.createBookingRequest(data);
		if (result != null && result.isExpired() && monitor != null && monitor.isOnline()) {
			result = proxy.createBookingRequest(data);
		}
		return result;
	}

	public Pair<BaseData, AmountData> getStatement(int index, Calendar startTime, Calendar endTime) throws Exception {
		BaseParam data = new BaseParam();
		// The index is sent in the college field.
		data.setCollege(Integer.valueOf(index));
		data.setStartTime(startTime);
		data.setEndTime(endTime);
		Pair<BaseData, AmountData> result = proxy.getStatement(data);
		if (result != null && result.first != null &&
			result.first.isExpired() && monitor != null && monitor.isOnline()) {
			result = proxy.getStatement(data);
		}
		return result;
	}

	public Pair<BaseData, List<TimeData>> getPickups() throws Exception {
		Pair<BaseData, List<TimeData>> result = proxy.getPickups();
		if (result != null && result.first != null &&
			result.first.isExpired() && monitor != null && monitor.isOnline()) {
			result = proxy.getPickups();
		}
		return result;
	}

	public Pair<BaseData, List<TimeData>> getDeliveries() throws Exception {
		Pair<BaseData, List<TimeData>> result = proxy.getDeliveries();
		if (result != null && result.first != null &&
			result.first.isExpired() && monitor != null && monitor.isOnline()) {
			result = proxy.getDeliveries();
		}
		return result;
	}

	public BaseData scheduleDelivery(int index, Calendar startTime, int pieceCount, String note, int itemCount) {
		TimeData data = new TimeData();
		// Mapping: index to slotCount, pieceCount to slotIndex, note to label and itemCount to
		// period.
		data.setSlotCount(Integer.valueOf(index));
		data.setStartTime(startTime);
		data.setSlotIndex(Integer.valueOf(pieceCount));
		data.setLabel(note);
		data.setPeriod(Integer.valueOf(itemCount));
		BaseData result = proxy.scheduleDelivery(data);
		if (result != null && result.isExpired() && monitor != null && monitor.isOnline()) {
			result = proxy.scheduleDelivery(data);
		}
		return result;
	}

	public Pair<BaseData, Integer> submitReport(int codePicked, double unitPrice,
		double costPerDaily, int statusOfDaily, int statusOfWork, String note, String machineStatus) throws Exception {
		OrderParam data = new OrderParam();
		Pair<BaseData, Integer> badge = null;
		// codePicked chooses both the fields filled and the remote method. With 1, unitPrice goes
		// out as ticket money and costPerDaily as tickets. With 2, unitPrice is card money and
		// statusOfDaily the card address. With 3, statusOfWork, unitPrice, note and machineStatus
		// fill laundry count, money, building and door. Any other code makes no call and returns
		// null.
		switch (codePicked) {
		case 1: {
			data.setTicketMoney(Double.valueOf(unitPrice));
			data.setTickets(Double.valueOf(costPerDaily));
			badge = proxy.submitTicketReport(data);
			break;
		}
		case 2: {
			data.setCardMoney(Double.valueOf(unitPrice));
			data.setCardAddr(Integer.valueOf(statusOfDaily));
			badge = proxy.submitCardReport(data);
			break;
		}
		case 3: {
			data.setLaundryCount(Integer.valueOf(statusOfWork));
			data.setLaundryMoney(Double.valueOf(unitPrice));
			data.setBuilding(note);
			data.setDoor(machineStatus);
			badge = proxy.submitLaundryReport(data);
			break;
		}
		}
		if (badge != null && badge.first != null &&
			badge.first.isExpired() && monitor != null && monitor.isOnline()) {
			// The retry takes the same branch with the same OrderParam, so it reaches the same
			// remote method.
			switch (codePicked) {
			case 1: {
				badge = proxy.submitTicketReport(data);
				break;
			}
			case 2: {
				badge = proxy.submitCardReport(data);
				break;
			}
			case 3: {
				badge = proxy.submitLaundryReport(data);
				break;
			}
			}
		}
		return badge;
	}

	public BaseData createPriceQuote(int statusOfRefund, int status, double costOfChecking,
			double costOfRepair, int payType, double costOfReturn, String logInfo, String userName) {
		OrderData data = new OrderData();
		data.setTotalPrice(Double.valueOf(costOfChecking));
		data.setStatus(Integer.valueOf(status));
		// -1 means no refund status, and the order count is then left unset.
		if (statusOfRefund != -1) {
			data.setOrderCount(Integer.valueOf(statusOfRefund));
		}
		// A repair cost of zero or less leaves the unit price unset.
		if (costOfRepair > 0.0) {
			data.setUnitPrice(Double.valueOf(costOfRepair));
		}
		// payType is sent only with a positive return cost, so with costOfReturn 0 the pay type is
		// dropped whatever its value.
		if (costOfReturn > 0.0) {
			data.setRefundAmount(Double.valueOf(costOfReturn));
			data.setPayType(Integer.valueOf(payType));
		}
		if (logInfo != null) {
			data.setNote(logInfo);
		}
		if (userName != null) {
			data.setOperator(userName);
		}
		BaseData result = proxy.createPriceQuote(data);
		if (result != null && result.isExpired() && monitor != null && monitor.isOnline()) {
			result = proxy.createPriceQuote(data);
		}
		return result;
	}

	public BaseData registerMemberQuick(String userId, String password, String fullName, String sex,
			Calendar birthday, int college, int dormitory, String hobby, String imei, boolean merged) throws Exception {
		RegistParam data = new RegistParam();
		data.setPhone(userId);
		data.setPassword(password);
		data.setName(fullName);
		data.setSex(sex);
		data.setBirthday(birthday);
		data.setCollege(Integer.valueOf(college));
		data.setInSchool(Integer.valueOf(dormitory));
		data.setHobby(hobby);
		// LaundrySession.isNewAccount treats an edit count of 1 or more as an existing account;
		// without merged no edit count is sent.
		if (merged) {
			data.setEditCount(Integer.valueOf(1));
		}
		// This path uploads no picture; the stream passed on both sends is null.
		InputStream inputStream = null;
		BaseData result = proxy.registerMemberQuick(data, inputStream);
		if (result != null && result.isExpired() && monitor != null && monitor.isOnline()) {
			result = proxy.registerMemberQuick(data, inputStream);
		}
		return result;
	}

	public List<Branch> getBranches() {
		return proxy.getBranches();
	}

	public GroupData getSummary() throws Exception {
		// The argument is the constant 1.
		return proxy.getSummary(Integer.valueOf(1));
	}

	public BaseData createSlotBooking(int slotCode, int bucketIndex) throws Exception {
		RecordData data = new RecordData();
		// slotCode goes in kind and bucketIndex in quantity.
		data.setKind(Integer.valueOf(slotCode));
		data.setQuantity(Integer.valueOf(bucketIndex));
		BaseData result = proxy.createSlotBooking(data);
		if (result != null && result.isExpired() && monitor != null && monitor.isOnline()) {
			result = proxy.createSlotBooking(data);
		}
		return result;
	}

	public BaseData createPickupRequest(Calendar startTime, int pieceCount, String note) throws Exception {
		// Fills the same TimeData fields as scheduleDelivery, except slot count and period.
		TimeData data = new TimeData();
		data.setStartTime(startTime);
		data.setSlotIndex(Integer.valueOf(pieceCount));
		data.setLabel(note);
		BaseData result = proxy.createPickupRequest(data);
		if (result != null && result.isExpired() && monitor != null && monitor.isOnline()) {
			result = proxy.createPickupRequest(data);
		}
		return result;
	}

	public Pair<BaseData, List<RepairData>> getPendingOrders() throws Exception {
		Pair<BaseData, List<RepairData>> result = proxy.getPendingOrders();
		if (result != null && result.first != null &&
			result.first.isExpired() && monitor != null && monitor.isOnline()) {
			result = proxy.getPendingOrders();
		}
		return result;
	}

	public BaseData placeOrder(RepairData data) throws Exception {
		// The caller's RepairData is sent unchanged, and the same object again on retry.
		BaseData result = proxy.placeOrder(data);
		if (result != null && result.isExpired() && monitor != null && monitor.isOnline()) {
			result = proxy.placeOrder(data);
		}
		return result;
	}

	public BaseData updateOrder(RepairData data) throws Exception {
		BaseData result = proxy.updateOrder(data);
		if (result != null && result.isExpired() && monitor != null && monitor.isOnline()) {
			result = proxy.updateOrder(data);
		}
		return result;
	}

	public Pair<BaseData, List<ActivityData>> getComplaints() throws Exception {
		Pair<BaseData, List<ActivityData>> result = proxy.getComplaints();
		if (result != null && result.first != null &&
			result.first.isExpired() && monitor != null && monitor.isOnline()) {
			result = proxy.getComplaints();
		}
		return result;
	}

	public String getStatusMessage() throws Exception {
		return proxy.getStatusMessage();
	}

	public boolean verifyLogin(String userName, String roleName) throws Exception {
		return proxy.verifyLogin(userName, roleName);
	}

	public Pair<BaseData, List<ResultStatus>> getCoupons(int index) {
		Pair<BaseData, List<ResultStatus>> result = proxy.getCoupons(Integer.valueOf(index));
		if (result != null && result.first != null &&
			result.first.isExpired() && monitor != null && monitor.isOnline()) {
			result = proxy.getCoupons(Integer.valueOf(index));
		}
		return result;
	}

	public Pair<BaseData, List<OrderInfo>> getPromotions(String userName, String roleName) throws Exception {
		Pair<BaseData, List<OrderInfo>> result = proxy.getPromotions(userName, roleName);
		if (result != null && result.first != null &&
			result.first.isExpired() && monitor != null && monitor.isOnline()) {
			result = proxy.getPromotions(userName, roleName);
		}
		return result;
	}

	public BaseData cancelBooking(UserData data) throws Exception {
		// No expiry retry; the proxy's answer is returned as is.
		return proxy.cancelBooking(data);
	}
}
