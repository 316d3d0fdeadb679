/*
 * Declares the calls of the member service. Most of them return a Pair that joins the BaseData
 * head, with its success and expired flags and desc text, to the payload the call asks for. The
 * rest return BaseData alone, a bare list, a ConfigData or GroupData object, a String or a
 * boolean.
 */
package app.remote;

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

import java.io.InputStream;
import java.util.List;

/**
 * The member service behind LaundryService, called through Hessian. The session is the HTTP
 * cookie that login and loginAs set.
 */
public interface RemoteService {

	/**
	 * loginAs takes the same arguments plus a role name and an Integer flag.
	 */
	Pair<BaseData, LoginData> login(String userName, String password, String imsi);

	Pair<BaseData, LoginData> loginAs(String userName, String password, String roleName, String imsi, Integer flag);

	/**
	 * The photo goes up as a stream, and the answer is a ConfigData with no separate BaseData
	 * head. registerMemberQuick answers with the head only.
	 */
	ConfigData registerMemberWithImage(RegistParam data, InputStream photo);

	BaseData registerMemberQuick(RegistParam data, InputStream photo);

	Pair<BaseData, List<ItemData>> getItems();

	Pair<BaseData, List<ItemParam>> getBookings(Integer itemId);

	BaseData updateStatus(String target, Integer appId);

	Pair<BaseData, List<OrderData>> getPricesBetween(BaseParam data);

	Pair<BaseData, List<OrderData>> getPricesForDay(BaseParam data);

	/**
	 * MachineInfo reads entries of this list under machine names.
	 */
	Pair<BaseData, List<OrderSummary>> getOrderSummaries(Integer itemId, Integer buildingId);

	String getVersion();

	BaseData submitCharge(TransParam data);

	Pair<BaseData, List<RepairData>> getOrders();

	Pair<BaseData, List<RepairData>> getPendingOrders();

	Pair<BaseData, List<RepairData>> getOrdersBetween(BaseParam data);

	Pair<BaseData, List<RepairData>> getOrdersInRange(BaseParam data);

	BaseData createOrder(RepairData data);

	BaseData placeOrder(RepairData data);

	BaseData updateOrder(RepairData data);

	Pair<BaseData, List<UserData>> getBookingRequests();

	BaseData createBookingRequest(UserData data);

	BaseData cancelBooking(UserData data);

	Pair<BaseData, AmountData> getStatement(BaseParam data);

	Pair<BaseData, List<TimeData>> getPickups();

	Pair<BaseData, List<TimeData>> getDeliveries();

	BaseData scheduleDelivery(TimeData data);

	BaseData createPickupRequest(TimeData data);

	/**
	 * The three report submissions share one OrderParam argument and return the head with a single
	 * Integer.
	 */
	Pair<BaseData, Integer> submitTicketReport(OrderParam data);

	Pair<BaseData, Integer> submitCardReport(OrderParam data);

	Pair<BaseData, Integer> submitLaundryReport(OrderParam data);

	BaseData createPriceQuote(OrderData data);

	BaseData createSlotBooking(RecordData data);

	/**
	 * The grade table comes back as a bare list with no BaseData head, so there is no success flag
	 * or desc to read.
	 */
	List<Branch> getBranches();

	GroupData getSummary(Integer type);

	Pair<BaseData, List<ActivityData>> getComplaints();

	String getStatusMessage();

	/**
	 * The answer is only a boolean, so no desc text comes back when it is false.
	 */
	boolean verifyLogin(String userName, String roleName);

	Pair<BaseData, List<ResultStatus>> getCoupons(Integer itemId);

	/**
	 * MemberInfo reads entries of this list under member names.
	 */
	Pair<BaseData, List<OrderInfo>> getPromotions(String userName, String roleName);
}
