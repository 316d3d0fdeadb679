/*
 * Runs a maintenance screen that lists bonded Bluetooth laundry machines, offers a grid of machine
 * commands filtered by the session's admin data, and hosts leave request, drawback and report
 * lists. A command goes through onCommandSelected, which rejects it while the selected machine is
 * busy, stores it on the machine, and either asks for a name or pair code (7, 10) or sends it.
 * onAuthenticated builds the packet from the stored command, and onCommandResponse reads reply
 * bytes 5 and 6, maps the command to a cycle type for GetCycleTask and clears the busy flag. The
 * connect, click and loss callbacks all go through disconnectMachine, which enables or disables
 * the whole grid.
 */
package com.eg.laundry.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.eg.laundry.activity.base.BluetoothOpActivity;
import com.eg.laundry.bluetooth.BluetoothAdapterUtil;
import com.eg.laundry.types.BluetoothCommand;
import com.eg.laundry.types.LaundryMachine;
import com.eg.laundry.widget.CommandGridAdapter;
import com.eg.laundry.widget.DrawbackConfirmAdapter;
import com.eg.laundry.widget.HandleReportAdapter;
import com.eg.laundry.widget.LaundryMachineAdapter;
import com.eg.laundry.widget.VacationListAdapter;

import app.config.LaundrySession;
import app.model.OperAdminData;
import app.model.RepairData;
import app.service.LaundryService;
import app.util.AppUtils;
import app.util.ClickedListener;
import task.GetCycleTask;
import task.RegisterMachineTask;
import task.RemoveMachineTask;
import task.TaskCallback;

import java.util.ArrayList;
import java.util.Calendar;

public class MaintenanceActivity extends BluetoothOpActivity implements ClickedListener  {
	private static final String TAG = "MaintenanceActivity";
	private static final boolean DEBUG = false;
	
	/**
	 * Holds the command buttons; their available flags are rewritten together by
	 * disconnectMachine.
	 */
	private CommandGridAdapter commandAdapter;
	VacationListAdapter vacationAdapter;
	DrawbackConfirmAdapter drawbackAdapter;
	HandleReportAdapter reportAdapter;
	
	private LaundrySession userManager;
	/**
	 * One callback object receives the results of GetCycleTask, RemoveMachineTask and
	 * RegisterMachineTask started here.
	 */
	TaskCallback taskListener = new MaintenanceCallback(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this activity with the shared LaundryService as its connection monitor before
		// any machine is connected.
		LaundryService.getInstance().setConnectionMonitor(this);
		userManager = LaundrySession.getInstance();
		// The discovery receiver registered here is released by unregisterAndDisable in onDestroy.
		BluetoothAdapterUtil.registerDiscoveryReceiver(this, this, false);
		BluetoothAdapterUtil.requestEnable(this, this, false);
		// Runs after userManager is set, because the command grid is filtered from the session's
		// admin data.
		initViews();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		BluetoothAdapterUtil.unregisterAndDisable(this);
	}
	
	private void initViews() {
		hideTitle();

		Button searchButton = (Button) this.findViewById(R.id.btn_search);
		searchButton.setOnClickListener(new MaintenanceBackClickListener(this));
		
		ListView machinesView = (ListView) this.findViewById(R.id.lv_machines);
		// Filled with the bonded devices; its selected position decides which machine
		// getSelectedMachine and onCommandSelected use.
		machineList = new LaundryMachineAdapter(this, this);
		machinesView.setAdapter(machineList);
		updateMachineList(BluetoothAdapterUtil.getBondedDevices());
		machinesView.setOnItemClickListener(new MaintenanceItemClickListener(this));
		
		GridView commandView = (GridView) this.findViewById(R.id.gv_command);
		commandAdapter = new CommandGridAdapter(this, this);
		commandView.setAdapter(commandAdapter);
		ArrayList<BluetoothCommand> bcommands = new ArrayList<BluetoothCommand>();
		// Candidate command codes, each kept only if its admin flag allows it. With chkQj = 0 or
		// null, command 4 is skipped. Command 7 needs only a non-null chkInit, so even a value of
		// 0 keeps it.
		int[] commands = {4, 5, 6, 7, 8, 9};
		OperAdminData adminData = userManager.getPaymentMethod();
		if(adminData != null) {
			for (int i = 0; i < commands.length; i++) {
				// each command is only offered when the admin data enables it
				if(commands[i] == 4){
					if(adminData.getChkQj() != null && adminData.getChkQj().intValue() != 0) {
						
					} else {
						continue;
					}
				} else if(commands[i] == 9){
					if(adminData.getChkDrain() != null && adminData.getChkDrain().intValue() != 0) {
						
					} else {
						continue;
					}
				} else if(commands[i] == 7){
					if(adminData.getChkInit() != null) {
						
					} else {
						continue;
					}
				} else if(commands[i] == 6){
					if(adminData.getChkBx() != null && adminData.getChkBx().intValue() != 0) {
						
					} else {
						continue;
					}
				} else if(commands[i] == 5){
					if(adminData.getChkJx() != null && adminData.getChkJx().intValue() != 0) {
						
					} else {
						continue;
					}
				} else if(commands[i] == 8){
					if(adminData.getChkTest() != null && adminData.getChkTest().intValue() != 0) {
						
					} else {
						continue;
					}
				}
				
				BluetoothCommand bcommand = new BluetoothCommand();
				bcommand.setCommand(commands[i]);
				// Every command starts disabled until disconnectMachine sees the selected machine
				// connected.
				bcommand.setAvailable(false);
				bcommands.add(bcommand);
				
			}
		
		}
		
		// If the admin data is null, the loop never runs and the grid gets an empty list.
		commandAdapter.setItems(bcommands);
		
		ListView vacationsView = (ListView) this.findViewById(R.id.lv_vacations);		
		vacationAdapter = new VacationListAdapter(this);
		vacationsView.setAdapter(vacationAdapter);	
		
		TextView timeView = (TextView) this.findViewById(R.id.tv_time);		
		Calendar calendar = Calendar.getInstance();
		// The same Calendar goes to the date picker listener and the submit listener, so a picked
		// date reaches the submission.
		timeView.setOnClickListener(new DatePickerOpenClickListener(this, calendar, timeView));
		
		Spinner typeSpinner = (Spinner) this.findViewById(R.id.sp_vacation_type);
		// Three labels here, and three codes in the array given to LeaveSubmitClickListener below.
		String[] vacTypes = {"婚假", "事假", "病假"};
		ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, vacTypes);
		typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		typeSpinner.setAdapter(typeAdapter);
		
		EditText descEditText = (EditText) this.findViewById(R.id.et_vacation_desc);
		Button submitButton = (Button) this.findViewById(R.id.btn_ask_vacation);
		submitButton.setOnClickListener(
				new LeaveSubmitClickListener(this, timeView, descEditText, calendar, new int[]{1, 2, 3}, typeSpinner)
				);
		
		ListView drawbacksView = (ListView) this.findViewById(R.id.lv_drawbacks);		
		drawbackAdapter = new DrawbackConfirmAdapter(this, this);
		drawbacksView.setAdapter(drawbackAdapter);
		
		ListView reportsView = (ListView) this.findViewById(R.id.lv_reports);
		reportAdapter = new HandleReportAdapter(this, this);
		reportsView.setAdapter(reportAdapter);
		
		// Loading is deferred by 2000 ms and run on messageHandler once the views exist.
		messageHandler.postDelayed(new MaintenanceLoadTask(this), 2000L);
	}
    
    @Override
	protected void onDisconnect(LaundryMachine machine) {
		// The lost machine is disconnected first, then the grid is refreshed for whichever machine
		// is selected.
		machine.disconnect();
		disconnectMachine(getSelectedMachine());
	}
    
    @Override
    protected View createContentView() {
       return inflater.inflate(R.layout.activity_maintenance, null);
    }
    
    @Override
    protected View getSlideToolbarView() {
        return inflater.inflate(R.layout.slide_toolbar, null);
    } 
    
    final LaundryMachine getSelectedMachine() {
    	return (LaundryMachine) machineList.getItem(machineList.getSelectedPosition());
    }
    
	/**
	 * Changes no connection; it only refreshes grid availability. It acts only when the given
	 * machine is the selected one, by reference: a connected selected machine enables all
	 * commands, while null or a disconnected one disables them all.
	 */
	final void disconnectMachine(LaundryMachine machine) {
		if (machine == getSelectedMachine()) {
			boolean available = machine != null && machine.isConnected();
			for (BluetoothCommand command : commandAdapter.getItems()) {
				command.setAvailable(available);
			}
			commandAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onConnect(LaundryMachine machine) {
		// onConnect, onMachineClicked and onConnectionLost all use this same refresh, so the grid
		// follows the selected machine's state.
		disconnectMachine(machine);
	}
	
	@Override
	protected void onMachineClicked(LaundryMachine machine) {
		disconnectMachine(machine);
	}
	
    @Override
	protected void onConnectionLost(LaundryMachine machine) {
		disconnectMachine(machine);
	}

	@Override
	public void onCommandSelected(int command) {
		LaundryMachine m = (LaundryMachine) machineList.getItem(machineList.getSelectedPosition());
		// A machine still waiting on a reply rejects new commands until onCommandResponse clears the
		// flag.
		if (m.isOperating()) {
			Toast.makeText(this, "设备正忙于通信中，无法接受新的指令", Toast.LENGTH_SHORT).show();
			return;
		}
		// Stored before any dialog opens, so onAuthenticated can pick the command up later.
		m.setCurrentCommand(command);

		// initialization (7) and pair code (10) need user input first
		if (command == 7 || command == 10) {
			// Input length is 8 for the initialization name and 6 for the pair code. Both the
			// dialog and RenameInputCallback get it.
			int len = command == 7 ? 8 : 6;
			AppUtils.showInputDialog(this, 2, len,
				command == 7 ? "初始化" : "设置配对码",
    			command == 7 ? "请输入设备名称" : "请输入配对码", Integer.valueOf(1), 
    			"确定", new RenameInputCallback(this, len, m, command));
		} else {
			sendCommand(m, command);
		}
		
	}

	/**
	 * Sends command 7 or 10 once its rename is stored. sendCommand would send an authenticated
	 * machine the plain command, so that case goes straight to onAuthenticated, which adds the rename.
	 */
	final void applyMode(LaundryMachine machine, int mode) {
		machine.setCurrentCommand(mode);
		if (machine.isAuthened()) {
			// Set here because this path skips sendCommand. onCommandResponse clears it when the
			// reply arrives.
			machine.setIsOperating(true);
			onAuthenticated(machine);
		} else {
			sendCommand(machine, mode);
		}
	}
	
	@Override
	protected void onAuthenticated(LaundryMachine machine) {
		try {
			// A current command of 0 means nothing is pending, so authentication alone sends
			// nothing.
			if (machine.getCurrentCommand() != 0) {
				int command = machine.getCurrentCommand();
				// Commands 7 and 10 carry the stored rename in their packet, other commands are
				// built from the code alone. In both cases only element 1 of the built array is
				// sent.
				sendBytes(machine, 
						(command == 7 || command == 10) ?
						machine.mProtocol.buildCommandPacket(command, 0, machine.getRename())[1] : 
						machine.mProtocol.buildCommandPacket(command)[1]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
    @Override
	protected void onMachineBusy(LaundryMachine machine) {
		Toast.makeText(this, "设备故障，请检查维修", Toast.LENGTH_LONG).show();
		// A busy report is treated as a fault: the user is told and the machine is disconnected
		// and refreshed.
		disconnectAndRefresh(machine);
	}

	@Override
	protected void onCommandResponse(LaundryMachine m, byte[] data) {
    	int cycleType = -1;
    	
		// Bytes 5 and 6 of the reply, read as ASCII characters, identify which reply this is.
		if (data[5] == 'S' && data[6] == 'A') {
			// initialization finished
			try {
				// The rename becomes the numeric id. A rename of "12345678" gives id 12345678,
				// while a non-numeric one throws, is caught and leaves the id unchanged, and the
				// success toast still shows.
				m.setId(Integer.parseInt(m.getRename()));
				machineList.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
			Toast.makeText(this, "初始化成功", Toast.LENGTH_SHORT).show();
		} else if (data[5] == 'P' && data[6] == '2') {
			// set pair code
			Toast.makeText(this, "设置pin码成功", Toast.LENGTH_SHORT).show();
		} else {
			if (data[5] == 'T' && data[6] == 'E') {
				Toast.makeText(this, "测试成功", Toast.LENGTH_SHORT).show();
			}  else if (data[5] == 'R' && data[6] == 'E') {
				Toast.makeText(this, "签到成功", Toast.LENGTH_SHORT).show();
			}
			// Maps command to cycle type: 4→3, 5→1, 6→2, 8→4, 9→5. Any other command leaves -1, so
			// no cycle task starts.
			switch (m.getCurrentCommand()) {
			case 4:
				cycleType = 3;
				break;
			case 5:
				cycleType = 1;
				break;
			case 6:
				cycleType = 2;
				break;
			case 8:
				cycleType = 4;
				break;
			case 9:
				cycleType = 5;
				break;
			}
			if (cycleType != -1) {
				new GetCycleTask(m.getId(), cycleType, taskListener).execute();
			}
		}
		// Cleared for every reply, whatever its type, so the next onCommandSelected is accepted.
		m.setIsOperating(false);
	}

	@Override
	public void onClicked(View v) {
		// Confirm and reject both start RemoveMachineTask with the RepairData attached to the
		// clicked view. Upload registers it instead, and other view ids are ignored.
		if (v.getId() == R.id.btn_confirm || v.getId() == R.id.btn_reject) {
			new RemoveMachineTask((RepairData) v.getTag(R.id.attached_data), taskListener).execute();
		} else if (v.getId() == R.id.btn_upload) {
			new RegisterMachineTask((RepairData) v.getTag(R.id.attached_data), taskListener).execute();
		}
	}
}
