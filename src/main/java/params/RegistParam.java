/*
 * Gathers a member's registration or profile fields as nullable values. The getters and setters
 * store and return them unchanged with no checks, so empty, null or malformed input passes
 * straight through.
 */
package params;

import java.io.Serializable;
import java.util.Calendar;

/**
 * A registration or a profile edit. validCode is the SMS code of the registration.
 */
public class RegistParam implements Serializable {
	
	/**
	 * A fixed serialVersionUID keeps serialized copies readable across compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = 1L;
	private String phone, password, name, sex, hobby, validCode;
	/**
	 * The birthday Calendar is kept by reference, so later changes to the caller's Calendar show
	 * up here too.
	 */
	private Calendar birthday;
	/**
	 * Boxed Integers let an unset college, school flag, grade or count stay null; a caller that
	 * unboxes one without checking gets a NullPointerException.
	 */
	private Integer college, inSchool, grade, editCount;
	
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getHobby() {
		return hobby;
	}
	public void setHobby(String hobby) {
		this.hobby = hobby;
	}
	public String getValidCode() {
		return validCode;
	}
	public void setValidCode(String validCode) {
		this.validCode = validCode;
	}
	public Calendar getBirthday() {
		return birthday;
	}
	public void setBirthday(Calendar birthday) {
		this.birthday = birthday;
	}
	public Integer getCollege() {
		return college;
	}
	public void setCollege(Integer college) {
		this.college = college;
	}
	public Integer getInSchool() {
		return inSchool;
	}
	public void setInSchool(Integer inSchool) {
		this.inSchool = inSchool;
	}
	public Integer getGrade() {
		return grade;
	}
	public void setGrade(Integer grade) {
		this.grade = grade;
	}
	public Integer getEditCount() {
		return editCount;
	}
	public void setEditCount(Integer editCount) {
		this.editCount = editCount;
	}
}
