/*
 * Serializable bundle of a UserData2, several Double ticket amounts, Integer oper values, two
 * preference lists, an OperAdminData, a session key, favorites, repairs and an Integer map. Three
 * ticket getters replace null with a fixed default and store it, so their first read changes the
 * object, while the other ticket getters return null when unset. The two preference lists are
 * created lazily by their add methods.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LoginData implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private UserData2 user;
	private Double xTickets, tTickets, hTickets, extraTickets, bonusTickets, freeTickets;
	private Integer operTime, operCount, operLevel, operStatus, operMode;
	private List<PreferLine> preferl;
	private List<ScheduleData> preferm;
	private OperAdminData operAdmin;
	private String sessionKey;
	private List<UserData> favorites;
	private List<RepairData> repairs;
	private Map<Integer, Integer> ticketMap;
	
	public UserData2 getUser() {
		return user;
	}
	public void setUser(UserData2 user) {
		this.user = user;
	}
	/**
	 * preferm is created on the first add, so getPreferm stays null if nothing was ever added or
	 * set; after setPreferm, this appends to the caller's own list.
	 */
	public void addPreferm(ScheduleData schedule) {
		if(preferm==null) preferm = new ArrayList<>();
		preferm.add(schedule);
	}
	public Double getXTickets() {
		// A null value becomes 1.0 and is written back, so after the first call the field is no
		// longer null and toString shows 1.0 as well.
		if(xTickets==null) xTickets = 1.0;
		return xTickets;
	}
	public void setXTickets(Double tickets) {
		this.xTickets = tickets;
	}
	public List<PreferLine> getPreferl() {
		return preferl;
	}
	public void setPreferl(List<PreferLine> preferl) {
		this.preferl = preferl;
	}
	public List<ScheduleData> getPreferm() {
		return preferm;
	}
	public void setPreferm(List<ScheduleData> preferm) {
		this.preferm = preferm;
	}
	public OperAdminData getOperAdmin() {
		return operAdmin;
	}
	public void setOperAdmin(OperAdminData operAdmin) {
		this.operAdmin = operAdmin;
	}
	public Double getHTickets() {
		// Defaults to 1.5 and stores it; getExtraTickets2 reads the same field without a default,
		// so calling this getter first turns that method's result from null into 1.5.
		if(hTickets==null) hTickets = 1.5;
		return hTickets;
	}
	public void setHTickets(Double hTickets) {
		this.hTickets = hTickets;
	}

	public Double getTTickets() {
		// Defaults to 0.5 on a null field, storing it in the same way as getXTickets.
		if(tTickets==null) tTickets = 0.5;
		return tTickets;
	}
	public void setTTickets(Double tTickets) {
		this.tTickets = tTickets;
	}
	public void addPreferl(PreferLine preferl) {
		// The parameter shadows the field, hence this.preferl for the list; the list is created on
		// the first call.
		if(this.preferl==null) this.preferl = new ArrayList<>();
		this.preferl.add(preferl);
	}
	public Integer getOperTime() {
		return operTime;
	}
	public void setOperTime(Integer operTime) {
		this.operTime = operTime;
	}
	public Double getBonusTickets() {
		return bonusTickets;
	}
	public void setBonusTickets(Double bonusTickets) {
		this.bonusTickets = bonusTickets;
	}
	public Integer getOperCount() {
		return operCount;
	}
	public void setOperCount(Integer operCount) {
		this.operCount = operCount;
	}
	public Integer getOperLevel() {
		return operLevel;
	}
	public void setOperLevel(Integer operLevel) {
		this.operLevel = operLevel;
	}
	public Integer getOperStatus() {
		return operStatus;
	}
	public void setOperStatus(Integer operStatus) {
		this.operStatus = operStatus;
	}
	public Integer getOperMode() {
		return operMode;
	}
	public void setOperMode(Integer operMode) {
		this.operMode = operMode;
	}
	public List<UserData> getFavorites() {
		return favorites;
	}
	public void setFavorites(List<UserData> favorites) {
		this.favorites = favorites;
	}
	public List<RepairData> getRepairs() {
		return repairs;
	}
	public void setRepairs(List<RepairData> repairs) {
		this.repairs = repairs;
	}
	public Double getFreeTickets() {
		return freeTickets;
	}
	public void setFreeTickets(Double freeTickets) {
		this.freeTickets = freeTickets;
	}
	public Double getExtraTickets() {
		return extraTickets;
	}
	public void setExtraTickets(Double extraTickets) {
		this.extraTickets = extraTickets;
	}
	/**
	 * The detergent price, kept in hTickets. Unlike getHTickets this returns null when unset.
	 */
	public Double getExtraTickets2() {
		return hTickets;
	}
	public String getSessionKey() {
		return sessionKey;
	}
	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}
	public Map<Integer, Integer> getTicketMap() {
		return ticketMap;
	}
	public void setTicketMap(Map<Integer, Integer> ticketMap) {
		this.ticketMap = ticketMap;
	}
	@Override
	public String toString() {
		// Leaves out the session key, the other ticket fields, the oper values other than
		// operTime, favorites, repairs and the map; it reads fields directly, so the three
		// defaulting ticket values print null until their getters have run.
		return "LoginData [ user=" + user + ", xTickets=" + xTickets
				+ ", tTickets=" + tTickets + ", hTickets=" + hTickets
				+ ", operTime=" + operTime + ", preferl=" + preferl
				+ ", preferm=" + preferm + ", operAdmin=" + operAdmin + "]";
	}
}
