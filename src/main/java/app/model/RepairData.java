/*
 * Serializable record of a repair: ids, type, description, remark, cost, integer handling values
 * and a wash time that can arrive as a Calendar or as a timestamp in seconds. getWashTime merges
 * the two, preferring the Calendar, and addHandleList grows the handle list one value at a time.
 */
package app.model;

import com.eg.global.GlobalMethod;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RepairData implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private Integer repairId, orderId, washId, handle, refund, refHandle;
	private Long washTimestamp;
	private String repairType, describes, remark;
	private Calendar washTime;
	private Double cost;
	private List<Integer> handleList;
	
	public Integer getRepairId() {
		return repairId;
	}
	public void setRepairId(Integer repairId) {
		this.repairId = repairId;
	}
	public String getRepairType() {
		return repairType;
	}
	public void setRepairType(String repairType) {
		this.repairType = repairType;
	}
	public Integer getWashId() {
		return washId;
	}
	public void setWashId(Integer washId) {
		this.washId = washId;
	}
	// falls back to the timestamp, which is in seconds
	public Calendar getWashTime() {
		// A set washTime always wins over washTimestamp, even when both are present.
		if(washTime!=null) return washTime;
		else if(washTimestamp!=null && washTimestamp.intValue()>0) {
			// The Long multiply keeps this in 64 bits, so seconds such as 1500000000 become
			// 1500000000000 without overflow; a null timestamp, or one whose intValue is not
			// positive, ends in null.
			return GlobalMethod.getTime(washTimestamp*1000);
		}
		else return null;
	}
	public void setWashTime(Calendar washTime) {
		this.washTime = washTime;
	}
	public Long getWashTimestamp() {
		return washTimestamp;
	}
	public void setWashTimestamp(Long washTimestamp) {
		this.washTimestamp = washTimestamp;
	}
	public String getDescribes() {
		return describes;
	}
	public void setDescribes(String describes) {
		this.describes = describes;
	}
	public Integer getHandle() {
		return handle;
	}
	public void setHandle(Integer handle) {
		this.handle = handle;
	}
	public Integer getRefund() {
		return refund;
	}
	public void setRefund(Integer refund) {
		this.refund = refund;
	}
	public Integer getRefHandle() {
		return refHandle;
	}
	public void setRefHandle(Integer refHandle) {
		this.refHandle = refHandle;
	}
	public List<Integer> getHandleList() {
		return handleList;
	}
	public Integer getOrderId() {
		return orderId;
	}
	public void setOrderId(Integer orderId) {
		this.orderId = orderId;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public Double getCost() {
		return cost;
	}
	public void setHandleList(List<Integer> handleList) {
		this.handleList = handleList;
	}
	public void setCost(Double cost) {
		this.cost = cost;
	}
	public void addHandleList(Integer handle) {
		// handleList is created on the first call; after setHandleList, later calls append to the
		// caller's own list.
		if(handleList==null) handleList = new ArrayList<>();
		handleList.add(handle);
	}
	@Override
	public String toString() {
		// Prints the stored washTime field rather than getWashTime, so a record holding only a
		// timestamp shows washTime=null; orderId, type, cost, remark and the handle list are
		// omitted.
		return "RepairData [id=" + repairId + ", washId=" + washId
				+ ", washTime=" + washTime + ", describes=" + describes
				+ ", handle=" + handle + ", refund=" + refund + ", refHandle="
				+ refHandle + "]";
	}
	
}
