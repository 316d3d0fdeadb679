package app.model;

/**
 * A member in the list of getPromotions, read under its own names: contact is the member number,
 * name the user name, remark the password, amount the balance, count the grade, address the
 * project.
 */
public class MemberInfo extends OrderInfo {
	
	private static final long serialVersionUID = 1L;
	
	public String getMemberNo() {
		return getContact();
	}
	public String getUserName() {
		return getName();
	}
	public String getPassword() {
		return getRemark();
	}
	public Double getBalance() {
		return getAmount();
	}
	public Integer getGrade() {
		return getCount();
	}
	public String getProject() {
		return getAddress();
	}
}
