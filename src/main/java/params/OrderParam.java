package params;

import java.io.Serializable;

/**
 * A purchase: tickets (ticketMoney, tickets), a card recharge (cardMoney, cardAddr) or detergent
 * (laundryCount, laundryMoney, building, door).
 */
public class OrderParam implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private Double ticketMoney, tickets, cardMoney, laundryMoney;
	private Integer cardAddr, laundryCount;
	private String building, door;
	
	public Double getTicketMoney() {
		return ticketMoney;
	}
	public void setTicketMoney(Double ticketMoney) {
		this.ticketMoney = ticketMoney;
	}
	public Double getTickets() {
		return tickets;
	}
	public void setTickets(Double tickets) {
		this.tickets = tickets;
	}
	public Double getCardMoney() {
		return cardMoney;
	}
	public void setCardMoney(Double cardMoney) {
		this.cardMoney = cardMoney;
	}
	public Integer getCardAddr() {
		return cardAddr;
	}
	public void setCardAddr(Integer cardAddr) {
		this.cardAddr = cardAddr;
	}
	public Integer getLaundryCount() {
		return laundryCount;
	}
	public void setLaundryCount(Integer laundryCount) {
		this.laundryCount = laundryCount;
	}
	public Double getLaundryMoney() {
		return laundryMoney;
	}
	public void setLaundryMoney(Double laundryMoney) {
		this.laundryMoney = laundryMoney;
	}
	public String getBuilding() {
		return building;
	}
	public void setBuilding(String building) {
		this.building = building;
	}
	public String getDoor() {
		return door;
	}
	public void setDoor(String door) {
		this.door = door;
	}
}
