package app.model;

import java.io.Serializable;

/**
 * Head of every service answer: success flag, expired session flag and the message shown to the
 * user. UserData2 extends it for the phone number.
 */
public class BaseData implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private boolean success, expired;
	private String desc, phone;
	
	public boolean isSuccess() {
		return success;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
	public boolean isExpired() {
		return expired;
	}
	public void setExpired(boolean expired) {
		this.expired = expired;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	@Override
	public String toString() {
		return "BaseData [success=" + success + ", expired=" + expired + ", desc=" + desc + "]";
	}
}
