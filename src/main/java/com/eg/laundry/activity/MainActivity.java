/*
 * Runs the main laundry screen: a list of Bluetooth machines, a grid of three commands (wash,
 * spin, dry) and panels that swap according to a per-machine UI state. Choosing a command checks
 * opening hours and balance, then opens a confirmation dialog that stores the price and duration
 * on the machine. startOperation handshakes when the machine is not yet authenticated, pays
 * through PayTask2 unless that command is already paid, and then sends the command packet. The
 * machine's reply moves it to the running state, which clears its flags, disconnects and starts a
 * countdown. UI state is kept on each LaundryMachine, and the panels change only for the machine
 * currently selected in the list.
 */
package com.eg.laundry.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.config.LaundrySession;
import app.service.LaundryService;
import app.util.AppUtils;
import com.eg.laundry.activity.base.BluetoothOpActivity;
import com.eg.laundry.bluetooth.BluetoothAdapterUtil;
import com.eg.laundry.types.BluetoothCommand;
import com.eg.laundry.types.LaundryMachine;
import com.eg.laundry.widget.CommandGridAdapter;
import com.eg.laundry.widget.LaundryMachineAdapter;
import com.eg.laundry.widget.TorusView;
import task.PayTask2;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BluetoothOpActivity
{
	private static final boolean DEBUG = false;
	private static final String TAG = "MainActivity";

	private CommandGridAdapter commandAdapter;

	/**
	 * Shows the balance; set in initViews and again in onResume so it reflects changes made on
	 * other screens.
	 */
	TextView ticketsLeftView;

	/**
	 * These five panels are switched by applyUiState; for states 1, 3, 4 and 5 exactly one of them
	 * is left visible.
	 */
	private View normalView;
	private View confirmView;
	private View notEnoughFundsView;
	private View reportErrorView;
	private View countdownCircleView;

	TorusView passedTorus;
	TorusView remainedTorus;
	private TextView countdownTipView;
	TextView countdownRemainView;

	/**
	 * Holds the most recent payment task started by handlePayment; a new task replaces the
	 * reference on each unpaid start.
	 */
	PayTask2 authTask;

	private TextView transferRemindView;
	private TextView reportErrorRemindView;
	private TextView feedbackRemindView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Registration happens before initViews, and currentUser is set before it, because
		// initViews reads the session for the branch code, balance, points and rate.
		LaundryService.getInstance().setConnectionMonitor(this);
		BluetoothAdapterUtil.registerDiscoveryReceiver(this, this, true);
		BluetoothAdapterUtil.requestEnable(this, this, true);
		currentUser = LaundrySession.getInstance();

		initViews();
	}

	private void initViews()
	{
		hideTitle();

		TextView systemTip = (TextView)findViewById(R.id.tv_system_tip);
		systemTip.setText(currentUser.getBranchCode());
		// A TextView only scrolls marquee text while selected, so this matters if the layout sets
		// marquee ellipsizing.
		systemTip.setSelected(true);

		final Button searchBtn = (Button)findViewById(R.id.btn_search);
		searchBtn.setOnClickListener(new MainRefreshClickListener(this));

		final ListView machinesView = (ListView)findViewById(R.id.lv_machines);

		machineList = new LaundryMachineAdapter(this, this);
		machinesView.setAdapter(machineList);
		// The list starts from the already bonded devices; discovery, registered in onCreate, can
		// add more later.
		updateMachineList(BluetoothAdapterUtil.getBondedDevices());
		machinesView.setOnItemClickListener(new MachineItemClickListener(this));

		normalView = findViewById(R.id.ll_normal);

		ticketsLeftView = (TextView)findViewById(R.id.tv_left_laundry_tickets);
		TextView consumptionPoints = (TextView)findViewById(R.id.tv_consumption_points);
		TextView rateView = (TextView)findViewById(R.id.tv_discount);

		ticketsLeftView.setText(String.valueOf(currentUser.getBalance()));
		consumptionPoints.setText(String.valueOf(currentUser.getPoints()));
		rateView.setText(String.valueOf(currentUser.getBaseRate()));

		final GridView commandGridView = (GridView)findViewById(R.id.gv_command);

		commandAdapter = new CommandGridAdapter(this, this);

		commandGridView.setAdapter(commandAdapter);

		// command codes: 1 = wash, 2 = spin, 3 = dry
		List<BluetoothCommand> commandList = new ArrayList<>();
		for (int commandCode : new int[]{1, 2, 3})
		{
			BluetoothCommand bCommand = new BluetoothCommand();
			bCommand.setCommand(commandCode);
			// Every command starts unavailable; refreshCommandStates enables the right ones once
			// the selected machine connects.
			bCommand.setAvailable(false);
			commandList.add(bCommand);
		}
		commandAdapter.setItems(commandList);

		confirmView = findViewById(R.id.ll_confirm);

		notEnoughFundsView = findViewById(R.id.ll_not_enough_funds);

		final Button goToBuyBtn = (Button)findViewById(R.id.btn_go_to_buy);
		goToBuyBtn.setOnClickListener(new BuyTicketsClickListener(this));

		reportErrorView = findViewById(R.id.ll_report_error);
		final Button reportErrorBtn = (Button)findViewById(R.id.btn_report_error);
		reportErrorBtn.setOnClickListener(new ReportErrorClickListener(this));

		countdownCircleView = findViewById(R.id.rl_countdown_circle);
		passedTorus = (TorusView)findViewById(R.id.torus_passed);
		passedTorus.setPaintColor(Color.rgb(33, 151, 212));

		remainedTorus = (TorusView)findViewById(R.id.torus_remained);
		remainedTorus.setPaintColor(Color.rgb(70, 238, 54));

		countdownTipView = (TextView)findViewById(R.id.tv_countdown_tip);
		countdownRemainView = (TextView)findViewById(R.id.tv_countdown_remain);

		setSlideToolbarVisible(true);

		// One listener instance serves all seven menu buttons.
		MainMenuClickListener menuClickListener = new MainMenuClickListener(this);

		final Button myselfInfoBtn = (Button)findViewById(R.id.btn_myself_info);
		myselfInfoBtn.setOnClickListener(menuClickListener);

		final Button buyBtn = (Button)findViewById(R.id.btn_buy);
		buyBtn.setOnClickListener(menuClickListener);

		final Button transferBtn = (Button)findViewById(R.id.btn_transfer);
		transferBtn.setOnClickListener(menuClickListener);

		transferRemindView = (TextView)findViewById(R.id.tv_transfer_remind);

		final Button queryBtn = (Button)findViewById(R.id.btn_query);
		queryBtn.setOnClickListener(menuClickListener);

		final Button payBtn = (Button)findViewById(R.id.btn_report_and_drawback);
		payBtn.setOnClickListener(menuClickListener);

		reportErrorRemindView = (TextView)findViewById(R.id.tv_reporterr_remind);

		final Button feedbackBtn = (Button)findViewById(R.id.btn_feedback);
		feedbackBtn.setOnClickListener(menuClickListener);

		feedbackRemindView = (TextView)findViewById(R.id.tv_feedback_remind);

		final Button quitBtn = (Button)findViewById(R.id.btn_exit);
		quitBtn.setOnClickListener(menuClickListener);
	}

	// UI types: 1 = normal, 2 = awaiting confirmation, 3 = not enough funds, 4 = report error, 5 = running
	void applyUiState(final LaundryMachine device, final int uiType)
	{
		// The state is stored on the machine even when it is not selected, so refreshMachineUi can
		// restore the matching panel later.
		device.setUIType(uiType);

		// Entering the running state ends the current cycle: the operating flag and all three paid
		// flags are cleared, so the next start pays again.
		if (uiType == 5)
		{
			device.setIsOperating(false);
			device.setIsPayedForWash(false);
			device.setIsPayedForDry(false);
			device.setIsPayedForStove(false);
		}

		// Only the selected machine drives the views; state 2 has no case here and leaves the
		// panels as they are.
		if (device == getCurrentMachine())
		{
			switch (uiType)
			{
				case 1:
				{
					normalView.setVisibility(View.VISIBLE);

					confirmView.setVisibility(View.GONE);
					notEnoughFundsView.setVisibility(View.GONE);
					reportErrorView.setVisibility(View.GONE);
					countdownCircleView.setVisibility(View.GONE);
				}
				break;
				case 3:
				{
					normalView.setVisibility(View.GONE);
					confirmView.setVisibility(View.GONE);
					notEnoughFundsView.setVisibility(View.VISIBLE);
					reportErrorView.setVisibility(View.GONE);
					countdownCircleView.setVisibility(View.GONE);

					// States 3, 4 and 5 each drop the Bluetooth link after showing their panel.
					device.disconnect();
				}
				break;
				case 4:
				{
					normalView.setVisibility(View.GONE);
					confirmView.setVisibility(View.GONE);
					notEnoughFundsView.setVisibility(View.GONE);
					reportErrorView.setVisibility(View.VISIBLE);
					countdownCircleView.setVisibility(View.GONE);

					device.disconnect();
				}
				break;
				case 5:
				{
					normalView.setVisibility(View.GONE);
					confirmView.setVisibility(View.GONE);
					notEnoughFundsView.setVisibility(View.GONE);
					reportErrorView.setVisibility(View.GONE);
					countdownCircleView.setVisibility(View.VISIBLE);

					device.disconnect();

					StringBuilder operationName = new StringBuilder();
					switch (device.getCurrentCommand())
					{
						case 1:
						{
							operationName.append("洗涤");
						}
						break;
						case 2:
						{
							operationName.append("脱水");
						}
						break;
						case 3:
						{
							operationName.append("烘干");
						}
						break;
						default:
							break;
					}

					operationName.append("剩余时间");
					countdownTipView.setText(operationName.toString());

					// The countdown text starts at whole minutes, for example 6 gives "06 : 00".
					final int minutes = device.getRemindCountDownTime();
					final int seconds = 0;
					countdownRemainView.setText(String.format("%02d : %02d", minutes, seconds));

					showRemindCountdown(device);

					// The alarm service gets the same minute count as the on-screen timer.
					CountDownAlarmService.startCountdown(this, device.getRemindCountDownTime());
				}
				break;
				default:
					break;
			}
		}
	}

	private void showRemindCountdown(LaundryMachine device)
	{
		// A machine keeps at most one reminder timer; an existing one keeps running, so revisiting
		// state 5 does not restart it.
		if (device.getRemindCountdownTimer() == null)
		{
			final int minutes = device.getRemindCountDownTime();

			// Minutes become milliseconds with a one-second tick, for example 6 minutes gives
			// 360000 ms.
			RemindCountdownTimer remindCountDownTimer = new RemindCountdownTimer(this, minutes * 60 * 1000, 1000L, device, minutes);

			device.setRemindCountdownTimer(remindCountDownTimer);

			remindCountDownTimer.start();
		}
	}

	private void showTimeoutError(final LaundryMachine device)
	{
		// While a command is in progress no second confirmation is offered; startOperation and
		// sendCommand clear the flag on send failure so the user can retry.
		if (device.isOperating())
		{
			Toast.makeText(this, "指令已经在执行中，请耐心等候", Toast.LENGTH_SHORT).show();
		}
		else
		{
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.dialog_operation_confirm, null);
			TextView ticketNumberView = (TextView)layout.findViewById(R.id.tv_ticket_number);
			TextView opTipPartTwoTextView = (TextView)layout.findViewById(R.id.tv_op_tip_part_two);

			View durationLayout = layout.findViewById(R.id.ll_duration);
			EditText durationEdit = (EditText)layout.findViewById(R.id.et_duration);
			TextView countdownView = (TextView)layout.findViewById(R.id.tv_countdown);

			durationEdit.addTextChangedListener(new DurationTextWatcher(this, countdownView));

			double consume = 0;
			int command = device.getCurrentCommand();
			String name = "";
			int countdown = 0;

			// Washing asks the user to confirm detergent is loaded and the door or lid is shut;
			// the other commands ask only about the door or lid.
			opTipPartTwoTextView.setText(command == 1 ? "请确认放好洗衣粉，关好机门或者机盖" : "请确认关好机门或者机盖");

			// Price and duration per command: wash uses the slot duration for this machine and the
			// unit price, spin uses the minimum charge and 6 minutes, and dry uses the rush fee
			// with a duration read below.
			switch (command)
			{
				case 1:
				{
					countdown = currentUser.getSlotDuration(device.getId());
					consume = currentUser.getUnitPrice();
					name = "洗涤";
				}
				break;
				case 2:
				{
					consume = currentUser.getMinimumCharge();
					countdown = 6;
					name = "单脱水";
				}
				break;
				case 3:
				{
					consume = currentUser.getRushFee();
					countdown = 60;
					name = "烘干";
				}
				break;
				default:
					// An unknown command shows no dialog.
					return;
			}

			if ((command == 1)
				|| (command == 2))
			{
				durationLayout.setVisibility(View.GONE);
			}
			else
			{
				durationLayout.setVisibility(View.VISIBLE);
				// For dry the duration comes from the edit field's current text, replacing the 60
				// set above; a non-numeric text throws NumberFormatException, which
				// onCommandSelected catches.
				countdown = Integer.parseInt(durationEdit.getText().toString());
			}

			// The chosen price and minutes are stored on the machine, where handlePayment and
			// sendCommand read them later.
			device.setConsumeTickets(consume);
			device.setRemindCountDownTime((countdown));

			ticketNumberView.setText(String.valueOf(consume));
			durationEdit.setText(String.valueOf(countdown));
			// For example spin shows "单脱水时间", a tab and "6:00".
			countdownView.setText(name + "时间" + "\t" + countdown + ":00");

			DialogInterface.OnClickListener listener = new DialogDismissListener(this);
			AlertDialog.Builder dlg = new AlertDialog.Builder(this);
			AlertDialog alertDialog = dlg.setView(layout)
				.setTitle("操作确认")
				.setPositiveButton("确认", listener)
				.setNegativeButton("取消", listener)
				.create();
			alertDialog.show();

			// The button exists only after show(); replacing its View listener means pressing
			// confirm no longer closes the dialog on its own, and control passes to
			// RemindConfirmClickListener.
			Button confirmButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
			confirmButton.setOnClickListener(new RemindConfirmClickListener(this, command, durationEdit, device, alertDialog));
		}
	}

	private void showNotEnoughTicketsDialog()
	{
		DialogInterface.OnClickListener listener = new BuyTicketsDialogListener(this);
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.dialog_not_enough_tickets, null);
		AlertDialog.Builder dlg = new AlertDialog.Builder(this);
		AlertDialog alertDialog = dlg.setView(layout)
			.setTitle("温馨提示")
			.setPositiveButton("去充值", listener)
			.setNegativeButton("知道了", listener)
			.create();
		alertDialog.show();
	}

	private void showCommError(final LaundryMachine device)
	{
		// The link is dropped before the dialog offering to report the fault appears.
		disconnectAndRefresh(device);

		DialogInterface.OnClickListener listener = new ReportErrorDialogListener(this);
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.dialog_disordered, null);
		AlertDialog.Builder dlg = new AlertDialog.Builder(this);
		AlertDialog alertDialog = dlg.setView(layout)
			.setTitle("温馨提示")
			.setPositiveButton("去报修", listener)
			.setNegativeButton("知道了", listener)
			.create();
		alertDialog.show();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		ticketsLeftView.setText(String.valueOf(currentUser.getBalance()));

		// Each badge shows its count only when it is above zero and is hidden otherwise.
		if (currentUser.getRetryCount() > 0)
		{
			transferRemindView.setText(String.valueOf(currentUser.getRetryCount()));
			transferRemindView.setVisibility(View.VISIBLE);
		}
		else
		{
			transferRemindView.setVisibility(View.GONE);
		}

		if (currentUser.getRetryLimit() > 0)
		{
			reportErrorRemindView.setText(String.valueOf(currentUser.getRetryLimit()));
			reportErrorRemindView.setVisibility(View.VISIBLE);
		}
		else
		{
			reportErrorRemindView.setVisibility(View.GONE);
		}

		if (currentUser.getPendingCount() > 0)
		{
			feedbackRemindView.setText(String.valueOf(currentUser.getPendingCount()));
			feedbackRemindView.setVisibility(View.VISIBLE);
		}
		else
		{
			feedbackRemindView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		// Both timers of every machine are cancelled and cleared so none keeps ticking after the
		// screen is gone.
		for (LaundryMachine device : machines)
		{
			if (device.getTakenCountdownTimer() != null)
			{
				device.getTakenCountdownTimer().cancel();
				device.setTakenCountdownTimer(null);
			}

			if (device.getRemindCountdownTimer() != null)
			{
				device.getRemindCountdownTimer().cancel();
				device.setRemindCountdownTimer(null);
			}
		}

		BluetoothAdapterUtil.unregisterAndDisable(this);
	}

	@Override
	public void onBackPressed()
	{
		// Back first closes the slide toolbar, then returns a machine that is not in the normal
		// state to state 1, and only after that asks whether to exit.
		if (isToolbarShown())
		{
			setSlideToolbarShown(false);
		}
		else
		{
			LaundryMachine current = getCurrentMachine();

			if ((current != null) && (current == null || current.getUIType() != 1))
			{
				applyUiState(current, 1);
			}
			else
			{
				AppUtils.showConfirmDialog(this, "温馨提示",
					"你确认要退出应用程序吗？", -1, "确认", "取消", new ExitDialogCallback(this));
			}
		}
	}

	@Override
	protected View createContentView()
	{
		// The inflater field comes from the base activity.
		View content = inflater.inflate(R.layout.activity_main, null);
		// activity_main also holds the xidi app's tab host, which the laundry theme hides; it is taken
		// out because a tab host without tabs throws once it is attached.
		((ViewGroup)content).removeView(content.findViewById(android.R.id.tabhost));
		return content;
	}

	@Override
	protected View getSlideToolbarView()
	{
		return inflater.inflate(R.layout.slide_toolbar, null);
	}

	private void refreshCommandStates(final LaundryMachine device)
	{
		// Changes made for a machine that is not selected are ignored; the grid always shows the
		// selected machine.
		if (device == getCurrentMachine())
		{
			List<BluetoothCommand> commands = commandAdapter.getItems();

			// Without a connected machine every command is disabled.
			if (device == null || (device != null && !device.isConnected()))
			{
				for (BluetoothCommand cmd : commands)
				{
					cmd.setAvailable(false);
				}

				commandAdapter.notifyDataSetChanged();

				return;
			}

			// A machine type other than 1 or 2 leaves each command's availability unchanged.
			for (BluetoothCommand cmd : commands)
			{
				// machine type 1: washer (wash and spin), type 2: dryer
				if (device.getType() == 1)
				{
					if (cmd.getCommand() == 1
						|| cmd.getCommand() == 2)
					{
						cmd.setAvailable(true);
					}
					else
					{
						cmd.setAvailable(false);
					}
				}
				else if (device.getType() == 2)
				{
					if (cmd.getCommand() == 3)
					{
						cmd.setAvailable(true);
					}
					else
					{
						cmd.setAvailable(false);
					}
				}
			}

			commandAdapter.notifyDataSetChanged();
		}
	}

	final LaundryMachine getCurrentMachine()
	{
		// The item at the selected position is returned as is; onSelectedIndexChanged checks the
		// result for null.
		int selectedPosition = machineList.getSelectedPosition();

		return (LaundryMachine)machineList.getItem(selectedPosition);
	}

	@Override
	public void onCommandSelected(int command)
	{
		final LaundryMachine device = getCurrentMachine();

		// Closed hours stop the command before it is stored on the machine or any price is
		// checked.
		if (!currentUser.isOpenAt(device.getId()))
		{
			Toast.makeText(this, "现在是休息时间，为避免打扰别人休息，请在工作时间洗涤", Toast.LENGTH_SHORT).show();

			return;
		}

		device.setCurrentCommand(command);

		double consume = 0;
		switch (command)
		{
			case 1:
			{
				consume = currentUser.getUnitPrice();
			}
			break;
			case 2:
			{
				consume = currentUser.getMinimumCharge();
			}
			break;
			case 3:
			{
				consume = currentUser.getRushFee();
			}
			break;
			default:
				return;
		}

		// The balance is compared with the price of the chosen command, for example a balance of 2
		// against a unit price of 3 opens the top-up dialog instead of the confirmation.
		if (currentUser.getBalance() < consume)
		{
			showNotEnoughTicketsDialog();
		}
		else
		{
			// The catch absorbs any exception from building the confirmation dialog, such as an
			// unreadable dry duration.
			try
			{
				showTimeoutError(device);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	final void startOperation(LaundryMachine device)
	{
		// The operating flag is set before anything is sent, so a repeated confirmation only shows
		// the "in progress" toast.
		device.setIsOperating(true);
		machineList.resetCountDown(device);

		try
		{
			if (device.isAuthened())
			{
				handlePayment(device);
			}
			else
			{
				Toast.makeText(this, "正在检查操作合法性，请稍候...", Toast.LENGTH_SHORT).show();

				// Only packets[1] is sent; packets[0] is only logged. The machine's answer arrives
				// through onAuthenticated, which continues with handlePayment.
				byte[][] packets = device.mProtocol.buildHandshakePacket();
				Log.d(TAG, "send plain " + AppUtils.bytesToHex(packets[0], false, '-'));
				// Only packets[1] is sent here too; packets[0] is only logged.
				sendBytes(device, packets[1]);
				Log.d(TAG, "SEND:" + AppUtils.bytesToHex(packets[1], true, '-'));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// On a send failure the flag is cleared again so the user can retry.
			device.setIsOperating(false);
			Toast.makeText(this, "指令发送失败，请重试", Toast.LENGTH_SHORT).show();
		}
	}

	private void handlePayment(LaundryMachine device)
	{
		final int command = device.getCurrentCommand();

		// transaction codes sent with the payment: 2 = wash, 5 = spin, 4 = dry
		int transactionCode = -1;
		// Each command checks its own paid flag: wash uses the wash flag, spin the dry flag, and
		// dry the stove flag.
		boolean payStatus = false;
		switch (command)
		{
			case 1:
			{
				transactionCode = 2;
				payStatus = device.isPayedForWash();
			}
			break;
			case 2:
			{
				transactionCode = 5;
				payStatus = device.isPayedForDry();
			}
			break;
			case 3:
			{
				transactionCode = 4;
				payStatus = device.isPayedForStove();
			}
			break;
			default:
				return;
		}

		// An unpaid command goes through the asynchronous PayTask2 with ConsumeCallback; an
		// already paid one skips payment and sends at once.
		if (!payStatus)
		{
			ConsumeCallback callback = new ConsumeCallback(this, device, command, transactionCode);

			authTask = new PayTask2(device.getId(), transactionCode, device.getConsumeTickets(), callback);

			authTask.execute();
		}
		else
		{
			sendCommand(device);
		}
	}

	final void sendCommand(final LaundryMachine device)
	{
		try
		{
			final int command = device.getCurrentCommand();
			int time = 0;
			// Only spin and dry send a duration in minutes; wash passes 0.
			if (command == 3
				|| command == 2)
			{
				time = device.getRemindCountDownTime();
			}
			byte[][] packets = device.mProtocol.buildCommandPacket(command, time);

			sendBytes(device, packets[1]);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			device.setIsOperating(false);
			Toast.makeText(this, "指令发送失败，请重试", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onMachineClicked(LaundryMachine device)
	{
		refreshMachineUi(device);
	}

	@Override
	protected void onConnect(LaundryMachine device)
	{
		refreshCommandStates(device);
	}

	@Override
	protected void onDisconnect(LaundryMachine device)
	{
		refreshCommandStates(device);
	}

	void onSelectedIndexChanged(int index)
	{
		machineList.setSelectedPosition(index);

		final LaundryMachine current = getCurrentMachine();

		if (current != null)
		{
			refreshMachineUi(current);
		}
	}

	private void refreshMachineUi(final LaundryMachine device)
	{
		int currentState = device.getUIType();
		// State 2, awaiting confirmation, reopens the confirmation dialog instead of switching
		// panels; of the other states only the normal one refreshes the command grid.
		if (currentState == 2)
		{
			showTimeoutError(device);
			refreshCommandStates(device);
		}
		else
		{
			applyUiState(device, device.getUIType());

			if (currentState == 1)
			{
				refreshCommandStates(device);
			}
		}
	}

	@Override
	protected void onMachineBusy(LaundryMachine device)
	{
		showCommError(device);
	}

	@Override
	protected void onAuthenticated(LaundryMachine device)
	{
		handlePayment(device);
	}

	@Override
	protected void onConnectionLost(LaundryMachine device)
	{
		// The list's countdown for the machine is reset and its commands are disabled, since the
		// machine is no longer connected.
		machineList.resetCountDown(device);
		refreshCommandStates(device);
	}

	@Override
	protected void onCommandResponse(LaundryMachine device, byte[] bytes)
	{
		// Bytes 5 and 6 hold two ASCII letters naming the started operation, so the reply must be
		// at least seven bytes long.
		if (bytes[5] == 'W' && bytes[6] == 'S')
		{
			Toast.makeText(this, "开始洗衣", Toast.LENGTH_SHORT).show();
		}
		else if (bytes[5] == 'D' && bytes[6] == 'Y')
		{
			Toast.makeText(this, "开始脱水", Toast.LENGTH_SHORT).show();
		}
		else if (bytes[5] == 'S' && bytes[6] == 'T')
		{
			Toast.makeText(this, "开始烘干", Toast.LENGTH_SHORT).show();
		}

		// The machine moves to the running state whatever those bytes hold; an unmatched code only
		// skips the toast.
		applyUiState(device, 5);
	}
}
