/*
 * Holds one Bluetooth command code, normally one of the BT_CMD_ constants, plus an availability
 * flag. Neither setter checks its value, so any int can be stored.
 */
package com.eg.laundry.types;

public class BluetoothCommand {
	
	/**
	 * BT_CMD_NONE is 0, the default of mCommand, so a new instance reads as no command until
	 * setCommand is called.
	 */
	public static final int BT_CMD_NONE = 0;
	public static final int BT_CMD_WASH = 1;
	public static final int BT_CMD_DRY = 2;
	public static final int BT_CMD_STOVE = 3;
	public static final int BT_CMD_CLEAN = 4;
	public static final int BT_CMD_MAINTENANCE = 5;
	public static final int BT_CMD_REPORT = 6;
	public static final int BT_CMD_INITIALIZE = 7;
	public static final int BT_CMD_TEST = 8;
	public static final int BT_CMD_DRAIN = 9;
	public static final int BT_CMD_SETPIN = 10;
	private int mCommand;
	private boolean mAvailable;
	
	public void setCommand(int command) {
		mCommand = command;
	}
	
	public int getCommand() {
		return mCommand;
	}
	
	public void setAvailable(boolean available) {
		mAvailable = available;
	}
	
	public boolean isAvailable() {
		return mAvailable;
	}

}
