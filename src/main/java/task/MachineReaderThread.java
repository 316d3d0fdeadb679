package task;

import android.bluetooth.BluetoothSocket;
import android.os.Handler;

import com.eg.laundry.types.LaundryMachine;
import com.eg.laundry.types.MachineFrames;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Reads the machine's classic socket and hands every complete frame to the handler: what 111
 * with a MachineFrames, what 112 with the machine when the link is lost. One thread per machine:
 * pauseReading stops it after a disconnect, resumeReading goes on with the machine's next socket.
 */
public class MachineReaderThread extends Thread {

	public static final int MSG_FRAMES = 111;
	public static final int MSG_LOST = 112;

	private final LaundryMachine machine;
	private final Handler handler;
	private boolean paused;

	public MachineReaderThread(LaundryMachine machine, Handler handler) {
		this.machine = machine;
		this.handler = handler;
		// A reader waiting for the next connection must not keep the process alive.
		setDaemon(true);
	}

	@Override
	public void run() {
		byte[] buffer = new byte[1024];
		while (true) {
			synchronized (this) {
				try {
					while (paused) {
						wait();
					}
				} catch (InterruptedException e) {
					return;
				}
			}
			BluetoothSocket socket = machine.getSocket();
			if (socket == null) {
				pauseReading();
				continue;
			}
			try {
				int count = socket.getInputStream().read(buffer);
				if (count < 0) {
					throw new IOException("socket closed");
				}
				ArrayList<byte[]> frames = machine.mProtocol.extractFrames(Arrays.copyOf(buffer, count));
				if (!frames.isEmpty()) {
					MachineFrames machineFrames = new MachineFrames();
					machineFrames.setMachine(machine);
					machineFrames.setFrames(frames);
					handler.obtainMessage(MSG_FRAMES, machineFrames).sendToTarget();
				}
			} catch (IOException e) {
				pauseReading();
				// A socket the app closed itself has already been taken off the machine.
				if (machine.getSocket() == socket) {
					handler.obtainMessage(MSG_LOST, machine).sendToTarget();
				}
			}
		}
	}

	public synchronized void pauseReading() {
		paused = true;
	}

	public synchronized void resumeReading() {
		paused = false;
		notifyAll();
	}
}
