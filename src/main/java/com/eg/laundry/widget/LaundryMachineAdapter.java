/*
 * Binds laundry machines into rows that show an eight-digit machine number, a connect button
 * styled by connection state, a countdown and a flag on the selected row. Each bind gives the
 * button a MachineClickListener. A press moves the selection through setSelectedPosition, which
 * redraws the list, and then hands that row's machine to the OnMachineSelectedListener.
 * resetCountDown clears a machine's countdown and timer and refreshes the rows.
 */
package com.eg.laundry.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eg.laundry.activity.R;
import com.eg.laundry.types.LaundryMachine;

public class LaundryMachineAdapter extends BaseListAdapter<LaundryMachine> {

	public interface OnMachineSelectedListener {
		void onMachineSelected(LaundryMachine machine);
	}
	
	/**
	 * Index of the flagged row; as an int field it starts at 0, so the first row is flagged until
	 * setSelectedPosition is called.
	 */
	private int selectedPosition;
	
	/**
	 * Package-private so MachineClickListener can reach it; may be null, which the click handler
	 * checks before calling it.
	 */
	OnMachineSelectedListener listener;
	
	public LaundryMachineAdapter(Context context,
			OnMachineSelectedListener listener) {
		super(context);
		this.listener = listener;
	}

	/**
	 * Redraws every row, so the old row loses its flag and the new one gets it.
	 */
	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
		notifyDataSetChanged();
	}

	public int getSelectedPosition() {
		return this.selectedPosition;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 复用自身对象及其绑定的控件。
		LaundryMachineHolder machineHolder = null;
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.laundry_machine_list_item, null);
			machineHolder = new LaundryMachineHolder();
			machineHolder.machineNo = (TextView)convertView.findViewById(R.id.tv_machine_no);
			machineHolder.currentFlag = (TextView)convertView.findViewById(R.id.tv_current_flag);
			machineHolder.connectButton = (TextView)convertView.findViewById(R.id.tv_connect_btn);
			machineHolder.countdown = (TextView)convertView.findViewById(R.id.tv_countdown);
			convertView.setTag(machineHolder);
		} else {
			machineHolder = (LaundryMachineHolder)convertView.getTag();
		}
	
		// The id is shown zero-padded to eight digits, e.g. id 123 becomes 00000123.
		LaundryMachine machine = (LaundryMachine) getItem(position);

		if(position == selectedPosition) {
			machineHolder.currentFlag.setVisibility(View.VISIBLE);
		} else {
			machineHolder.currentFlag.setVisibility(View.GONE);
		}
		// 绑定一些数据。
		machineHolder.machineNo.setText(String.format("%08d", machine.getId()));
		// Either link counts as connected and gives the disconnect label; otherwise the label
		// depends on isConnecting.
		if(machine.isConnected() || machine.isBleConnected()) {
			machineHolder.connectButton.setBackgroundResource(R.drawable.connected);
			machineHolder.connectButton.setText("断开");
		} else {
			machineHolder.connectButton.setBackgroundResource(R.drawable.unconnected);
			// While connecting, this drawable replaces the one set just above.
			if(machine.isConnecting()) {
				machineHolder.connectButton.setBackgroundResource(R.drawable.connecting);
			} else {
				machineHolder.connectButton.setBackgroundResource(R.drawable.unconnected);
			}
			machineHolder.connectButton.setText(machine.isConnecting() ? "连接中..." : "连接");
		}
		// 显示或清除倒计时时间。
		if((machine.isConnected() || machine.isBleConnected()) && machine.getCountDownNumber() > 0) {
			machineHolder.countdown.setText(String.valueOf(machine.getCountDownNumber()));
		} else {
			// Cleared so a recycled row keeps no countdown from a machine it showed before.
			machineHolder.countdown.setText("");
		}
		// 绑定本次列表项对应的数据对象。
		machineHolder.connectButton.setTag(machine);
		// 点击连接按钮时，改变选中行，并通知监听器。
		machineHolder.connectButton.setOnClickListener(new MachineClickListener(this, position));
		// 根据行数决定每行文本框的背景颜色。
		if(getCount() > 1) {
			// With more than one row, the first, last and middle rows get different backgrounds,
			// e.g. with 3 rows position 0 is top, 1 is mid and 2 is bot; a single row gets input.
			if(position == 0) {
				convertView.setBackgroundResource(R.drawable.top);
			} else if(position == getCount() - 1) {
				convertView.setBackgroundResource(R.drawable.bot);
			} else {
				convertView.setBackgroundResource(R.drawable.mid);
			}
		} else {
			convertView.setBackgroundResource(R.drawable.input);
		}

		return convertView;
	}

	/**
	 * Reset countdown timer of a machine.
	 * @param machine The machine to update his countdown timer. 
	 */
	public void resetCountDown(LaundryMachine machine) {
		// getView shows the countdown only when it is above 0, so zeroing it hides the number; any
		// running timer is also cancelled and its reference dropped.
		machine.setCountDownNumber(0);
		if(machine.getTakenCountdownTimer() != null) {
			machine.getTakenCountdownTimer().cancel();
			machine.setTakenCountdownTimer(null);
		}
		// Refresh UI.
		notifyDataSetChanged();
	}

	/**
	 * Holds a row's views and is stored as the row's tag, so a recycled row skips the findViewById
	 * lookups.
	 */
	class LaundryMachineHolder {
		TextView machineNo;
		TextView currentFlag;
		TextView connectButton;
		TextView countdown;
	}

}
