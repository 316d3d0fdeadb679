/*
 * Pairs a LaundryMachine with a list of raw byte frames. The list is kept by reference, so later
 * changes by the caller show through getFrames.
 */
package com.eg.laundry.types;

import java.util.ArrayList;

public class MachineFrames {
	private LaundryMachine mMachine;
	private ArrayList<byte[]> mFrames;
	
	public void setMachine(LaundryMachine machine) {
		mMachine = machine;
	}
	
	public LaundryMachine getMachine() {
		return mMachine;
	}
	
	public void setFrames(ArrayList<byte[]> frames) {
		mFrames = frames;
	}
	
	public ArrayList<byte[]> getFrames() {
		return mFrames;
	}
}
