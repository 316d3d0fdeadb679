/*
 * Bundles one transfer's recipient, amount and the sender's confirmation as plain fields with
 * getters and setters. Nothing is checked here.
 */
package params;

import java.io.Serializable;

/**
 * A ticket transfer to the member phone/name, confirmed by the sender's password and SMS code.
 */
public class TransParam implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private String phone, name, password, code;
	/**
	 * tickets is a boxed Double, so an unset amount reads as null, not 0.0.
	 */
	private Double tickets;
	
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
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
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public Double getTickets() {
		return tickets;
	}
	public void setTickets(Double tickets) {
		this.tickets = tickets;
	}
}
