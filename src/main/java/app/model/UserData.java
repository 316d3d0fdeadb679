package app.model;

import java.io.Serializable;
import java.util.Calendar;

/**
 * One complaint: beginTime is the consume time, roleId the type (1 fault, 2 cleaning, 3 service,
 * 4 other), mobile the text, title the reply; userName and address name the member and project.
 */
public class UserData implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private Calendar beginTime;
	private Integer roleId;
	private String mobile, title, userName, address;
	
	public Calendar getBeginTime() {
		return beginTime;
	}
	public void setBeginTime(Calendar beginTime) {
		this.beginTime = beginTime;
	}
	public Integer getRoleId() {
		return roleId;
	}
	public void setRoleId(Integer roleId) {
		this.roleId = roleId;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
}
