package task;

import com.eg.laundry.types.LaundryMachine;

import java.io.OutputStream;

/**
 * Writes one frame to the machine's classic socket off the main thread. The result is
 * Boolean.TRUE when written, null when there is no socket or the write fails.
 */
public class SendCommandTask extends CallbackTask {

	private final LaundryMachine machine;
	private final byte[] data;

	public SendCommandTask(LaundryMachine machine, byte[] data, TaskCallback callback) {
		super(0, callback);
		this.machine = machine;
		this.data = data;
	}

	@Override
	Object run() throws Exception {
		OutputStream out = machine.getSocket().getOutputStream();
		out.write(data);
		out.flush();
		return Boolean.TRUE;
	}
}
