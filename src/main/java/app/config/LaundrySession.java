/*
 * Keeps one process-wide session holding the logged-in account's LoginData and exposes its fields
 * as typed getters, with fixed fallback values where the server left a field null. Callers get it
 * through getInstance, replace the account with setStore after a login, and then read balances,
 * fees, slot durations and schedules from that store. Every getter reads the store live, so a new
 * setStore is seen at once. isOpenAt ties three parts together: the user's college, the slot map
 * from getSlotMap and the schedule list. It picks one schedule and tests the current clock against
 * that weekday's window. A listener and a branch code are kept alongside as plain values.
 */
package app.config;

import app.model.LoginData;
import app.model.OperAdminData;
import app.model.PreferLine;
import app.model.RepairData;
import app.model.ScheduleData;
import app.model.UserData;
import app.model.UserData2;

import app.util.AppConfig;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class LaundrySession {

	/**
	 * Fallback returned by getSlotDuration when no price line covers the index or the covering
	 * line has no minutes.
	 */
	public static final int defaultSlotMinutes = 30;
	public static final int maxDaysAhead = 6;

	public static final int cutoffMinutes = 60;
	public static final int slotLengthMinutes = 60;

	private AppConfig listener;
	private LoginData store;

	/**
	 * Built on the first getInstance call and never replaced, so every caller shares the same
	 * store.
	 */
	private static LaundrySession instance;
	private String branchCode;

	private LaundrySession() {
		// An empty account until a login sets the store, so a screen started without one (the
		// xidi app opens BuyTicketsActivity and ReportErrorActivity) reads the defaults.
		store = new LoginData();
		// Giving the empty account an empty user keeps getters that call store.getUser() from
		// hitting null before a login.
		store.setUser(new UserData2());
	}

	public static LaundrySession getInstance() {
		if (instance == null) {
			instance = new LaundrySession();
		}
		return instance;
	}

	public void setListener(AppConfig listener) {
		this.listener = listener;
	}

	public AppConfig getListener() {
		return listener;
	}

	public void setStore(LoginData account) {
		this.store = account;
	}

	public LoginData getStore() {
		return this.store;
	}

	public UserData2 getAccount() {
		return store.getUser();
	}

	public String getUserName() {
		return store.getUser().getUserName();
	}

	public String getPassword() {
		return store.getUser().getPassword();
	}

	public String getName() {
		return store.getUser().getName();
	}

	public String getPhoto() {
		return store.getUser().getPhoto();
	}

	public String getSex() {
		return store.getUser().getSex();
	}

	public Calendar getBirthday() {
		return store.getUser().getBirthday();
	}

	/**
	 * A missing grade reads as 1, while a missing college or enrollment year below reads as -1.
	 */
	public int getGrade() {
		return store.getUser().getGrade2() == null ? 1 : store.getUser().getGrade2().intValue();
	}

	public String getHobby() {
		return store.getUser().getHobby();
	}

	public int getCollege() {
		return store.getUser().getCollege() == null ? -1 : store.getUser().getCollege().intValue();
	}

	public int getEnrollYear() {
		return store.getUser().getInschool() == null ? -1 : store.getUser().getInschool().intValue();
	}

	/**
	 * True only when the edit count is present and below 1. A null user or null count throws on
	 * unboxing, and the catch turns that into false, so an account with unknown history is treated
	 * as not new.
	 */
	public boolean isNewAccount() {
		boolean result = true;
		try {
			Integer count = store.getUser().getEditCount();
			if (count.intValue() >= 1) {
				result = false;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	// Checks whether the current time lies within today's opening window of the matching schedule.
	public boolean isOpenAt(int index) {
		Calendar startTime = null, endTime = null;
		// An unset college gives -1 here, so the first lookup can then only match schedules whose
		// hour is -1.
		Integer branchId = getCollege();
		Map<Integer, Integer> buckets = getSlotMap();
		// The slot map translates the caller's index into a bucket; with no map or no entry the
		// bucket is null.
		Integer slotIndex = buckets != null ? buckets.get(Integer.valueOf(index)) : null;
		List<ScheduleData> schedules = this.store.getPreferm();
		// First choice is the schedule whose hour equals the branch id and whose minute equals the
		// bucket.
		ScheduleData schedule = (schedules == null) ? null : schedules.stream()
				.filter(o -> o.getHour() == branchId && o.getMinute() == slotIndex)
				.findFirst().orElse(null);
		// Fallback is the first non-null schedule whose duration..priority range holds the index,
		// both ends inclusive; duration 3 and priority 7 cover indexes 3 to 7.
		if (schedule == null && schedules != null) {
			schedule = schedules.stream()
					.filter(o -> o != null && o.getDuration() != null && o.getPriority() != null)
					.filter(o -> index >= o.getDuration() && index <= o.getPriority())
					.findFirst().orElse(null);
		}
		// With no schedule list, or no schedule matched by either lookup, the index counts as
		// open.
		if (schedule == null) {
			return true;
		}
		Calendar calendar = Calendar.getInstance();
		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
		int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
		int minuteOfHour = calendar.get(Calendar.MINUTE);
		// Each weekday reads its own pair of start and end getters from the chosen schedule.
		switch (dayOfWeek) {
		case Calendar.SUNDAY:
			startTime = schedule.getStartTime();
			endTime = schedule.getEndTime();
			break;
		case Calendar.MONDAY:
			startTime = schedule.getOpenTime();
			endTime = schedule.getCloseTime();
			break;
		case Calendar.TUESDAY:
			startTime = schedule.getDayStart();
			endTime = schedule.getDayEnd();
			break;
		case Calendar.WEDNESDAY:
			startTime = schedule.getPeakStart();
			endTime = schedule.getPeakEnd();
			break;
		case Calendar.THURSDAY:
			startTime = schedule.getOffStart();
			endTime = schedule.getOffEnd();
			break;
		case Calendar.FRIDAY:
			startTime = schedule.getLunchStart();
			endTime = schedule.getLunchEnd();
			break;
		case Calendar.SATURDAY:
			startTime = schedule.getNightStart();
			endTime = schedule.getNightEnd();
			break;
		}
		// A day with neither bound set is open all day.
		if (startTime == null && endTime == null) {
			return true;
		}
		// With only an end, the window runs from midnight to the end minute inclusive: an end of
		// 18:30 is open at 18:30 and closed at 18:31.
		if (startTime == null && endTime != null) {
			int hour = endTime.get(Calendar.HOUR_OF_DAY);
			int minute = endTime.get(Calendar.MINUTE);
			return (hourOfDay < hour || (hourOfDay == hour && minuteOfHour <= minute));
		} else if (startTime != null && endTime == null) {
			int hour = startTime.get(Calendar.HOUR_OF_DAY);
			int minute = startTime.get(Calendar.MINUTE);
			return (hourOfDay > hour || (hourOfDay == hour && minuteOfHour >= minute));
		} else {
			int hour1 = startTime.get(Calendar.HOUR_OF_DAY);
			int minute1 = startTime.get(Calendar.MINUTE);
			int hour2 = endTime.get(Calendar.HOUR_OF_DAY);
			int minute2 = endTime.get(Calendar.MINUTE);
			// An end hour of 0 is read as 24 so a window closing at midnight works: start 08:00
			// and end 00:00 give hour2 24, and 23:50 passes since 23 < 24. An end of 00:30 becomes
			// 24:30, so 00:10 still fails the start test and reads as closed.
			if (hour2 == 0) {
				hour2 = 24;
			}
			// Both bounds are inclusive to the minute: for 08:00 to 22:00 the test passes at 08:00
			// and at 22:00 and fails at 22:01.
			return (hourOfDay > hour1 || (hourOfDay == hour1 && minuteOfHour >= minute1))
					&& (hourOfDay < hour2 || (hourOfDay == hour2 && minuteOfHour <= minute2));
		}
	}

	/**
	 * A missing user or ticket value reads as a balance of 0.0.
	 */
	public double getBalance() {
		return store.getUser() == null ||
			   store.getUser().getTickets() == null ? 0.0d :
			   		store.getUser().getTickets().doubleValue();
	}

	/**
	 * Unlike getBalance, this calls the user without a null check, so a user must be present.
	 */
	public void setBalance(double value) {
		store.getUser().setTickets(Double.valueOf(value));
	}

	public int getPoints() {
		return (store.getUser() == null ||
				store.getUser().getPoints() == null) ? 0 :
						store.getUser().getPoints().intValue();
	}

	/**
	 * Store-level rates fall back to fixed defaults when the login data has none: 1.0 here, 4.0
	 * for getSurcharge and 60 minutes for getTimeoutMinutes.
	 */
	public double getBaseRate() {
		return store.getBonusTickets() == null ? 1.0 :
				store.getBonusTickets().doubleValue();
	}

	public double getSurcharge() {
		return store.getFreeTickets() == null ? 4.0 :
				store.getFreeTickets().doubleValue();
	}

	public int getTimeoutMinutes() {
		return store.getOperTime() == null ? 60 :
				store.getOperTime().intValue();
	}

	/**
	 * Scans the price lines in order and takes the first whose min..max range holds the index,
	 * inclusive. Lines [1 to 5 gives 45] and [6 to 10 gives null] return 45 for index 3, 30 for
	 * index 7 and 30 for index 12.
	 */
	public int getSlotDuration(int index) {
		List<PreferLine> data = store.getPreferl();
		if (data != null && data.size() > 0) {
			for (PreferLine line : data) {
				if (index <= line.getMaxValue().intValue() &&
					index >= line.getMinValue().intValue()) {
					return line.getSlotMinutes() == null ? defaultSlotMinutes :
							line.getSlotMinutes().intValue();
				}
			}
		}
		return defaultSlotMinutes;
	}

	public List<UserData> getServices() {
		return store.getFavorites();
	}

	public List<RepairData> getAddOns() {
		return store.getRepairs();
	}

	/**
	 * Same null fallback: 1.0 here, then 19.9, 0.5 and 1.5 for the three getters below.
	 */
	public double getUnitPrice() {
		return store.getXTickets() == null ? 1.0 :
			store.getXTickets().doubleValue();
	}

	public double getMonthlyFee() {
		return store.getExtraTickets2() == null ? 19.9 :
			store.getExtraTickets2().doubleValue();
	}

	public double getMinimumCharge() {
		return store.getTTickets() == null ? 0.5 :
			store.getTTickets().doubleValue();
	}

	public double getRushFee() {
		return store.getExtraTickets() == null ? 1.5 :
			store.getExtraTickets().doubleValue();
	}

	public int getVisitCount() {
		return store.getUser().getType();
	}

	/**
	 * Read-modify-write through getBalance and setBalance: a balance of 10.0 less 2.5 stores 7.5.
	 * An unset balance counts as 0.0, so the same call stores -2.5.
	 */
	public void deductBalance(double value) {
		setBalance(getBalance() - value);
	}

	public OperAdminData getPaymentMethod() {
		return store.getOperAdmin();
	}

	/**
	 * Each reset below stores null, which the matching getter then reads as 0.
	 */
	public int getRetryCount() {
		return store.getOperCount() == null ? 0 :
				store.getOperCount().intValue();
	}

	public void resetRetryCount() {
		store.setOperCount((Integer)null);
	}

	public int getRetryLimit() {
		return store.getOperLevel() == null ? 0 :
				store.getOperLevel().intValue();
	}

	public void resetRetryLimit() {
		store.setOperLevel((Integer)null);
	}

	public int getPendingCount() {
		return store.getOperStatus() == null ? 0 :
				store.getOperStatus().intValue();
	}

	public void resetPendingCount() {
		store.setOperStatus((Integer)null);
	}

	public String getStatusText() {
		return store.getSessionKey();
	}

	public Map<Integer, Integer> getSlotMap() {
		return store.getTicketMap();
	}

	/**
	 * Held apart from the store, so setStore leaves it unchanged.
	 */
	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public String getBranchCode() {
		return branchCode;
	}
}
