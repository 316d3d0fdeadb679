/*
 * Draws one row for each LaundryMachine, with its id, a five-level signal icon from the RSSI, a
 * connect button whose colour and text follow the connection state, and a countdown for connected
 * machines. Drawing a connected row sets anyConnected and selectedPosition, and that state then
 * disables the buttons of other rows. currentFlag marks the row last tapped through
 * MachineConnectClickListener. clickable decides whether taps are acted on.
 */
package com.seldadex.xidi.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldadex.xidi.R;
import com.eg.laundry.types.LaundryMachine;

public class MachineListAdapter extends BaseListAdapter<LaundryMachine> {
    
	private int selectedPosition;
    /**
     * -1 means no row is flagged. Otherwise it holds a row position, not a machine id.
     */
    private int currentFlag = -1;
    /**
     * Set to true by getView when it meets a connected machine. In the code shown it only returns
     * to false through setAnyConnected.
     */
    private boolean anyConnected = false;
	boolean clickable = true;
	
	public interface OnMachineSelectListener {
		public void onMachineSelected(LaundryMachine machine, boolean adminMode);
	}
	
	Context context3;
	
	public MachineListAdapter(Context context, OnMachineSelectListener listener) {
		super(context);
		this.context3 = context;
		this.listener = listener;
	}
	
	public int getSelectedPosition() {
		return selectedPosition;
	}
	
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}
	
	/**
	 * Redraws at once, so the flag view moves to the new row without a separate refresh.
	 */
	public void setCurrentFlag(int mid){
		currentFlag = mid;
		notifyDataSetChanged();
	}
	
	public int getCurrentFlag(){
		return currentFlag;
	}
	
	class MachineViewHolder {
		TextView connectButtonNameView;
		TextView connectButton;
		TextView currentFlagView;
		TextView countdownView;
		ImageView signalView;
	}
	
	OnMachineSelectListener listener;
	
	public String getString3(int resId) {
	
		String ret = "";
		try {
			ret = context3.getResources().getString(resId);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		return ret;	
	}
	
	@Override
	public View getView(int position, View v, ViewGroup parent) {
		MachineViewHolder h = null;
		
		if (v == null) {
			v = inflater.inflate(R.layout.item_xiyiji, null);
			h = new MachineViewHolder();
			h.connectButtonNameView = (TextView) v.findViewById(R.id.xiyi_num);
			h.currentFlagView = (TextView) v.findViewById(R.id.tv_current_flag);
			h.connectButton = (TextView) v.findViewById(R.id.xiyi_connect);
			h.countdownView = (TextView) v.findViewById(R.id.tv_countdown);
			h.signalView = (ImageView) v.findViewById(R.id.xiyi_signal);
			v.setTag(h);
		}  else
			h = (MachineViewHolder) v.getTag();
		
		LaundryMachine m = (LaundryMachine) getItem(position);
		
		// The connected machine's row becomes selectedPosition, and the check below compares every
		// later row against it.
		if (m.isConnected() || m.isBleConnected()) {
			anyConnected = true;
			selectedPosition = position;
		}
		
		
		// while one machine is connected, only its button stays usable
		if(anyConnected && position!=selectedPosition) {
		    h.connectButton.setEnabled(false);
		} else {
			 h.connectButton.setEnabled(true);
		}
	
		
		if(position == this.currentFlag){
			h.currentFlagView.setVisibility(View.VISIBLE);
		}else{
			h.currentFlagView.setVisibility(View.GONE);
		}
		
		// Signal strength in dBm goes to five icons, and the first band that matches wins.
		// Example: -70 fails the first test and passes -75 < -70 <= -65, so it gets signal_blue_3.
		// The third band therefore only takes -75 to -84. A value of 0 or above, or -99 or below,
		// gets signal_blue_0.
		short rssi = m.getRssi();
		
		if(-65 < rssi && rssi < 0){
			h.signalView.setImageResource(R.drawable.signal_blue_4);
		}else if(-75 < rssi && rssi <= -65){
			h.signalView.setImageResource(R.drawable.signal_blue_3);
		}else if(-85 < rssi && rssi <= -70){
			h.signalView.setImageResource(R.drawable.signal_blue_2);
		}else if(-99 < rssi && rssi <= -85){
			h.signalView.setImageResource(R.drawable.signal_blue_1);
		}else{
			h.signalView.setImageResource(R.drawable.signal_blue_0);
		}
		
		h.connectButtonNameView.setText(String.valueOf(m.getId()));
		
		// Connected: green pressed background and the dk text. Not connected: a light green
		// background with ljz text while connecting, otherwise gray with lj text.
		if (m.isConnected()||m.isBleConnected()) {
			h.connectButton.setBackgroundResource(R.drawable.btn_green_pressed_shape);
			h.connectButton.setText(getString3(R.string.dk));
		} else {
			h.connectButton.setBackgroundResource(R.drawable.btn_green_normal_shape);
			if(!m.isConnecting()) {
				
				h.connectButton.setBackgroundResource(R.drawable.btn_gray_normal_shape);
			} else  {
				h.connectButton.setBackgroundResource(R.drawable.btn_greenlight_shape);
			}
			  h.connectButton.setText(m.isConnecting() ? getString3(R.string.ljz) : getString3(R.string.lj));
		}
		
		// The countdown shows only for a connected machine with a positive count. Any other case
		// blanks it, so a recycled row never keeps an old number.
		if ((m.isConnected()||m.isBleConnected()) && m.getCountDownNumber() > 0){
			h.countdownView.setText(String.valueOf(m.getCountDownNumber()));
		}else{
			h.countdownView.setText("");
		}
		// MachineConnectClickListener reads the machine back from this tag.
		h.connectButton.setTag(m);
		
		h.connectButton.setOnClickListener(new MachineConnectClickListener(MachineListAdapter.this, position));
		
		// With two or more rows, the first gets top, the last gets bot and the rest get mid. A
		// single row gets input.
		if (getCount() > 1) {
			if (position == 0)
				v.setBackgroundResource(R.drawable.top);
			else if (position == getCount() - 1)
				v.setBackgroundResource(R.drawable.bot);
			else
				v.setBackgroundResource(R.drawable.mid);
		} else {
			v.setBackgroundResource(R.drawable.input);
		}
		
		return v;
	}

	public boolean isAnyConnected() {
		return anyConnected;
	}

	public void setClickable(boolean clickable) {
		this.clickable = clickable;
	}
	
	public void setAnyConnected(boolean anyConnected) {
		this.anyConnected = anyConnected;
	}

	/**
	 * Zeros the count and, when a timer exists, cancels it and drops the reference. It then
	 * redraws the list, so getView blanks the countdown text.
	 */
	public void resetCountdown(LaundryMachine m){
		m.setCountDownNumber(0);
		if(m.getTakenCountdownTimer() != null){
			m.getTakenCountdownTimer().cancel();
			m.setTakenCountdownTimer(null);
		}
		notifyDataSetChanged();
	}
}
