/*
 * User record that inherits getPhone and setPhone from BaseData and adds a password, profile
 * strings, Integer codes and counters, two Calendars and a ticket amount. Values arrive either
 * through setters or through a fifteen-argument constructor that fills all but extra. A few read
 * methods derive their result instead of returning a field of their own, and toString masks the
 * password.
 */
package app.model;

import java.util.Calendar;

public class UserData2 extends BaseData {
	
	private static final long serialVersionUID = 1L;
	private String password, name, sex, hobby, photo;
	/**
	 * type is also read by getRole, which is the only accessor here that yields a primitive
	 * instead of a possibly null Integer.
	 */
	private Integer college, type, extra, editCount, points, grade;
	private Calendar birthday, timetag;
	
	private Double tickets;
	private Integer inschool;
	
	public UserData2() {
		super();
	}
	/**
	 * Positional arguments with phone first; extra is not among them and stays null, and inschool
	 * comes eighth, right after type.
	 */
	public UserData2(String phone, String password, String name, String sex,
			Calendar birthday, Integer college, Integer type, Integer inschool,
			String hobby, String photo, Integer editCount, Calendar timetag,
			Double tickets,Integer points, Integer grade) {
		super();
		// The phone goes through the inherited setter because no phone field is declared in this
		// class.
		this.setPhone(phone);
		this.password = password;
		this.name = name;
		this.sex = sex;
		this.birthday = birthday;
		this.college = college;
		this.type = type;
		this.inschool = inschool;
		this.hobby = hobby;
		this.photo = photo;
		this.editCount = editCount;
		this.timetag = timetag;
		this.setTickets(tickets);
		this.points = points;
		this.grade = grade;
	}
	public Integer getCollege() {
		return college;
	}
	public void setCollege(Integer college) {
		this.college = college;
	}
	public Integer getInschool() {
		return inschool;
	}
	public void setGrade(Integer grade) {
		this.grade = grade;
	}
	public String getHobby() {
		return hobby;
	}
	public void setHobby(String hobby) {
		this.hobby = hobby;
	}
	public Calendar getTimetag() {
		return timetag;
	}
	public void setTimetag(Calendar timetag) {
		this.timetag = timetag;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getPhoto() {
		return photo;
	}
	public void setPhoto(String photo) {
		this.photo = photo;
	}
	public Integer getEditCount() {
		return editCount;
	}
	public void setEditCount(Integer editCount) {
		this.editCount = editCount;
	}
	public Calendar getBirthday() {
		return birthday;
	}
	public void setBirthday(Calendar birthday) {
		this.birthday = birthday;
	}
	public Integer getPoints() {
		return points;
	}
	public void setPoints(Integer points) {
		this.points = points;
	}
	public Integer getGrade() {
		return grade;
	}
	/**
	 * The member grade, the same field as getGrade.
	 */
	public Integer getGrade2() {
		return grade;
	}
	/**
	 * The login name is the phone number.
	 */
	public String getUserName() {
		return getPhone();
	}
	/**
	 * The role is kept in type: 1 member, 2/3/6 admin, 4 maintenance, 5 secretary.
	 */
	public int getRole() {
		// A null type yields 0, which is outside the listed roles, so callers get a plain int
		// without risking an unboxing exception.
		return type == null ? 0 : type.intValue();
	}
	public Integer getType() {
		return type;
	}
	public void setType(Integer type) {
		this.type = type;
	}
	public Integer getExtra() {
		return extra;
	}
	public void setInschool(Integer inschool) {
		this.inschool = inschool;
	}
	public void setExtra(Integer extra) {
		this.extra = extra;
	}
	public Double getTickets() {
		return tickets;
	}
	public void setTickets(Double tickets) {
		this.tickets = tickets;
	}
	@Override
	public String toString() {
		// The password prints as **** when set and null when not, so the text never holds the
		// stored value; extra is omitted and tickets is read through getTickets.
		return "UserData [phone=" + getPhone() + ", password=" + (password == null ? null : "****") + ", name=" + name
				+ ", sex=" + sex + ", birthday=" + birthday + ", college="
				+ college + ", type=" + type + ", inschool=" + inschool + ", hobby="
				+ hobby +  ", photo=" + photo
				+ ", editCount=" + editCount + ", timetag=" + timetag + ", tickets="
				+ getTickets() + ", points=" + points+ ", grade=" + grade + "]";
	}
}
