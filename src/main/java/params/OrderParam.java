/*
 * Carries one purchase as plain fields behind setters only. Each kind of purchase fills its own
 * group of fields and leaves the rest null.
 */
package params;

import java.io.Serializable;

/**
 * A purchase: tickets (ticketMoney, tickets), a card recharge (cardMoney, cardAddr) or detergent
 * (laundryCount, laundryMoney, building, door).
 */
public class OrderParam implements Serializable {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Amounts are boxed Doubles, so an unset amount stays null instead of becoming 0.0 and can be
	 * told apart from a real zero.
	 */
	private Double ticketMoney, tickets, cardMoney, laundryMoney;
	private Integer cardAddr, laundryCount;
	private String building, door;
	
	public void setTicketMoney(Double ticketMoney) {
		this.ticketMoney = ticketMoney;
	}
	public void setTickets(Double tickets) {
		this.tickets = tickets;
	}
	public void setCardMoney(Double cardMoney) {
		this.cardMoney = cardMoney;
	}
	public void setCardAddr(Integer cardAddr) {
		this.cardAddr = cardAddr;
	}
	public void setLaundryCount(Integer laundryCount) {
		this.laundryCount = laundryCount;
	}
	public void setLaundryMoney(Double laundryMoney) {
		this.laundryMoney = laundryMoney;
	}
	public void setBuilding(String building) {
		this.building = building;
	}
	public void setDoor(String door) {
		this.door = door;
	}
}
