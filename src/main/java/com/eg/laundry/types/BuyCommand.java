/*
 * Stores one purchase command code, normally a BUY_COMMAND_ constant. Nothing checks it, and an
 * unset instance returns 0, which matches none of them.
 */
package com.eg.laundry.types;

public class BuyCommand {
	public final static int BUY_COMMAND_TICKETS = 1;
	public final static int BUY_COMMAND_CARD = 2;
	public final static int BUY_COMMAND_DELIVERY = 3;
	public final static int BUY_COMMAND_RECOMMAND = 4;
	private int mCommand;
	
	public void setBuyCommand(int command) {
		mCommand = command;
	}
	
	public int getBuyCommand() {
		return mCommand;
	}
}
