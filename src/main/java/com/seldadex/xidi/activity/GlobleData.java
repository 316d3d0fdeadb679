/*
 * Keeps shared session state in one lazily created instance: the LoginData set after login, an
 * AppConfig and an order id. Most getters read a field of that LoginData or its user and
 * substitute a fixed default when the field is null. The ticket and free sums are kept in
 * preferences so they persist. isOpenAt combines the schedule list, the time-slot map and the
 * current clock to decide whether a slot is open. setAppData must be called before nearly every
 * other getter, since they dereference appData directly. The activity lifecycle overrides are
 * empty, so the class is used only as a data holder.
 */
package com.seldadex.xidi.activity;

import android.os.Message;
import android.util.Log;

import com.seldadex.xidi.activity.base.BaseActivity;

import app.util.AppConfig;
import app.model.LoginData;
import app.model.OperAdminData;
import app.model.PreferLine;
import app.model.RepairData;
import app.model.ScheduleData;
import app.model.UserData;
import app.model.UserData2;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class GlobleData extends BaseActivity {
	private static GlobleData flavour;
	private GlobleData() {
		super();
	}
	/**
	 * Creates the instance on the first call and returns that same object on every later call, so
	 * all callers share one set of fields.
	 */
	public static GlobleData ensureProgressDialog() {

		if (flavour == null){
			flavour = new GlobleData();
		}
		return flavour;
	}
	
	/**
	 * Holds whatever AppConfig was last passed to setSettings; setupWindow returns it, and it
	 * stays null until setSettings runs.
	 */
	private AppConfig settings;
	public void setSettings(AppConfig t) {
		this.settings=t;
	}
	public AppConfig setupWindow() {
		return settings;
	}
	@Override
	public void handleMessage2(Message msg) {
		
	}

	@Override
	public void initViews() {
		
	}

	@Override
	public void initData() {
		
	}
	/**
	 * Set from the login response. Getters below call appData.getUser() and similar without a null
	 * check, so they require setAppData to have run first.
	 */
	private LoginData appData;
	public void setAppData(LoginData data) {
		this.appData=data;
	}
	public LoginData getAppData() {
		return appData;
	}
	
	public UserData2 getUserInfo() {
		return appData.getUser();
	}
	
	public String getUserName() {
		return appData.getUser().getUserName();
	}
	
	public String getPassword() {
		return appData.getUser().getPassword();
	}
	public String getName() {
		return appData.getUser().getName();
	}
	public String getPhoto() {
		return appData.getUser().getPhoto();
	}
	public String getUserPassword() {
		return appData.getUser().getPassword();
	}
	public String getSex() {
		return appData.getUser().getSex();
	}
	public Calendar getOpenTime() {
		return appData.getUser().getBirthday();
	}
	public int getAppointmentType() {
		// A null grade2 yields 1; otherwise the stored value is unboxed and returned.
		return appData.getUser().getGrade2()==null?1:appData.getUser().getGrade2();
	}
	public String getHobby() {
		return appData.getUser().getHobby();
	}
	public int getStartHour() {
		// A null college yields -1. isOpenAt uses this value as the hour that a schedule entry
		// must match.
		return appData.getUser().getCollege()==null?-1:appData.getUser().getCollege();
	}
	public int getEndHour() {
		return appData.getUser().getGrade()==null?-1:appData.getUser().getGrade();
	}
	
	/**
	 * A user counts as free when the edit count is below 1. Any exception while reading it, such
	 * as a missing user, is logged and makes the result false instead of true.
	 */
	public boolean isFreeUser() {
		boolean ret=true;
		try {
			int m = appData.getUser().getEditCount();
			ret = m<1;
		} catch (Exception e) {
			e.printStackTrace();
			ret=false;
		}
		return ret;
	}
	
	/**
	 * Picks a schedule entry in two passes. The first takes the entry whose hour equals
	 * getStartHour and whose minute equals the slot's mapped value in getTimeSlots. If none
	 * matches, the second takes the first non-null entry whose duration..priority range holds the
	 * slot, inclusive; for slot 5 that is an entry with duration 3 and priority 8.
	 */
	public boolean isOpenAt(int slot) {
	    Integer s = getStartHour();
	    Map<Integer, Integer> sloots = getTimeSlots();
	    Integer occslot = sloots==null? null : sloots.get(slot);
	    List<ScheduleData> list = appData.getPreferm();
		ScheduleData thedata = null;
		if(list != null) {
			for(ScheduleData l:list) {
			    if(l.getHour()==s && l.getMinute()==occslot) {
			    	thedata=l;
			    	break;
			    }
			}
			if(thedata==null) {
				for(ScheduleData l:list) {
					if(l!=null && l.getDuration()!=null && l.getPriority()!=null) {
						if(slot >= l.getDuration() && slot <= l.getPriority()) {
							thedata=l;
							break;
						}
					}
				}
			  }
		}
		// With no schedule list or no matching entry, the slot is treated as open.
		if(thedata==null) {
			return true;
		}
		Calendar c = Calendar.getInstance();
		// DAY_OF_WEEK runs 1 (Sunday) to 7, so day runs 1 (Monday) to 7 (Sunday) and case 1 is
		// Monday.
		int day =(c.get(Calendar.DAY_OF_WEEK)+5)%7+1;
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int min = c.get(Calendar.MINUTE);
		
		Calendar date1 =null,date2 =null;
		// Each weekday reads its own pair of times. For example, a Wednesday gives day 3 and reads
		// the peak start and peak end.
		switch(day) {
		case 1:date1=thedata.getOpenTime();date2=thedata.getCloseTime();break;
		case 2:date1=thedata.getDayStart();date2=thedata.getDayEnd();break;
		case 3:date1=thedata.getPeakStart();date2=thedata.getPeakEnd();break;
		case 4:date1=thedata.getOffStart();date2=thedata.getOffEnd();break;
		case 5:date1=thedata.getLunchStart();date2=thedata.getLunchEnd();break;
		case 6:date1=thedata.getNightStart();date2=thedata.getNightEnd();break;
		case 7:date1=thedata.getStartTime();date2=thedata.getEndTime();break;
		}
		// A missing start leaves the slot open up to and including the end minute. A missing end
		// leaves it open from the start minute onward.
		if(date1==null && date2==null) {
			return true;
		}else if(date1==null && date2!=null) {
			int hour2 = date2.get(Calendar.HOUR_OF_DAY);
			int min2 = date2.get(Calendar.MINUTE);
			return hour<hour2 || (hour==hour2 && min<=min2);
		}else if(date1!=null && date2==null) {
			int hour1 = date1.get(Calendar.HOUR_OF_DAY);
			int min1 = date1.get(Calendar.MINUTE);
			return hour>hour1 || (hour==hour1 && min>=min1);
		}else{
			int hour1 = date1.get(Calendar.HOUR_OF_DAY);
			int min1 = date1.get(Calendar.MINUTE);
			int hour2 = date2.get(Calendar.HOUR_OF_DAY);
			int min2 = date2.get(Calendar.MINUTE);
			// an end hour of 0 means midnight at the end of the day
			if(hour2==0) {
				hour2=24;
			}
			// Example: start 09:00, end 00:00 (becomes 24:00), now 12:30 gives true because 12:30
			// is at or after 09:00 and 12 is below 24.
			return (hour>hour1 || (hour==hour1 && min>=min1)) &&
					(hour<hour2 || (hour==hour2 && min<=min2));
		}
	}
	
	
	/**
	 * Both sums are read from preferences, which the setters write; the ticketSum and freeSum
	 * fields below only keep the last value set.
	 */
	public String getTicketSum() {
		return getSeldadexPrefString("ticketsum");
	}
	/**
	 * These fields are written by the setters; the getters above and below read preferences
	 * instead.
	 */
	private String ticketSum = "0";
	private String freeSum = "0";
	public void setFreeSum(String sum) {
		Log.i("a1", sum);
		freeSum = sum;
		saveStringPref("freesum", sum);
	}
	public void setTicketSum(String sum) {
		ticketSum = sum;
		saveStringPref("ticketsum", sum);
		Log.i("a1", ticketSum);
	}
	public String getFreeSum() {
		return getSeldadexPrefString("freesum");
	}

	public int getPayStatus(){
		if(appData.getUser()!=null && appData.getUser().getPoints()!=null){
			return appData.getUser().getPoints();
		}else{
			return 0;
		}
	}
	public double getRateA() {
		return appData.getBonusTickets()==null?1.0:appData.getBonusTickets();
	}
	public double getRateB() {
		return appData.getFreeTickets()==null?4.0:appData.getFreeTickets();
	}
	public int getTimeLimit() {
		return appData.getOperTime()==null?60:appData.getOperTime();
	}
	/**
	 * Returns the slot minutes of the first PreferLine whose min..max range holds booktime,
	 * inclusive. For example, booktime 45 with a line of 30..60 returns that line's minutes, or 30
	 * if they are null. An empty list or no match also gives 30.
	 */
	public int getSlotPrice(int booktime) {
		List<PreferLine> list = appData.getPreferl();
		if(list!=null && list.size()>0) {
			for(PreferLine l:list) {
				if(booktime<=l.getMaxValue() && booktime>=l.getMinValue()) {
					return l.getSlotMinutes()==null?30: l.getSlotMinutes();
				}
			}
		}
		return 30;
	}

	/**
	 * DEFAULT_SLOT_PRICE and DEFAULT_TIME_LIMIT equal the literal fallbacks used in getSlotPrice
	 * and getTimeLimit.
	 */
	public static final int DEFAULT_SLOT_PRICE = 30;
	public static final int DEFAULT_COUNT = 6;
	public static final int DEFAULT_TIME_LIMIT = 60;
	public static final int DEFAULT_DURATION = 60;
	public List<UserData> getServiceList() {
		return appData.getFavorites();
	}
	public List<RepairData> getCategoryList() {
		return appData.getRepairs();
	}
	public double getBaseFee() {
		// When the matching LoginData field is null, the fee getters fall back to 1 (base), 19.9
		// (max), 0.5 (min) and 1.5 (discount).
		return appData.getXTickets()==null?1:appData.getXTickets();
	}
	public double getMaxFee() {
		return appData.getExtraTickets2()==null?19.9:appData.getExtraTickets2();
	}
	public double getMinFee() {
		return appData.getTTickets()==null?0.5:appData.getTTickets();
	}
	public double getDiscount() {
		return appData.getExtraTickets()==null?1.5:appData.getExtraTickets();
	}
	
	public int getCount() {
		return appData.getUser().getType();
	}
	
	public void deductFromFreeSum(double fee) {
		// Parses the stored string, subtracts the fee and stores the result through the setter, so
		// both the field and the preference change. For example, "10.0" minus 2.5 stores "7.5".
		// parseDouble throws if the preference does not hold a number.
		double d = Double.parseDouble(getFreeSum())-fee;
		setFreeSum(new StringBuilder().append(d).toString());
	}
	public void deductFromTicketSum(double fee) {
		double d = Double.parseDouble(getTicketSum())-fee;
		setTicketSum(new StringBuilder().append(d).toString());
	}

	
	public OperAdminData getAddress() {
		return appData.getOperAdmin();
	}
	public int getPoints() {
		return appData.getOperCount()==null?0:appData.getOperCount();
	}
	public void clearFirstFlag() {
		// Nulling the count makes getPoints return 0 afterwards. The second and third clear
		// methods do the same for their getters.
		appData.setOperCount((Integer) null);
	}
	public int getSecondFlag() {
		return appData.getOperLevel()==null?0:appData.getOperLevel();
	}
	public void clearSecondFlag() {
		appData.setOperLevel((Integer) null);
	}
	public int getThirdFlag() {
		return appData.getOperStatus()==null?0:appData.getOperStatus();
	}
	public void clearThirdFlag() {
		appData.setOperStatus((Integer) null);
	}
	public String getRegion() {
		return appData.getSessionKey();
	}
	/**
	 * Maps a slot number to the minute value that isOpenAt compares with each schedule entry's
	 * minute.
	 */
	public Map<Integer, Integer> getTimeSlots() {
		return appData.getTicketMap();
	}
	public static final int STATUS_FIRST  = 1;
	public static final int STATUS_SECOND = 2;
	public static final int STATUS_THIRD  = 3;
	public static final int STATUS_FOURTH = 4;
	public static final int STATUS_FIFTH  = 5;
	public static final int STATUS_SIXTH  = 6;
	/**
	 * Holds the last id given to setOrderId, or null if none was set.
	 */
	private String orderId;
	public void setOrderId(String id) {
		orderId = id;
	}
	public String getOrderId() {
		return orderId;
	}
}
