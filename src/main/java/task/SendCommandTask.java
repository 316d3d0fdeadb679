package task;

import android.os.AsyncTask;

import com.eg.laundry.types.LaundryMachine;

import java.io.OutputStream;

/**
 * Writes one frame to the machine's classic socket off the main thread. The result is
 * Boolean.TRUE when written, FALSE when there is no socket or the write fails.
 */
public class SendCommandTask extends AsyncTask<Void, Void, Boolean> {

	private final LaundryMachine machine;
	private final byte[] data;
	private final TaskCallback callback;
	private Throwable error;

	public SendCommandTask(LaundryMachine machine, byte[] data, TaskCallback callback) {
		this.machine = machine;
		this.data = data;
		this.callback = callback;
	}

	@Override
	protected void onPreExecute() {
		callback.onRequestStarted(0);
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			OutputStream out = machine.getSocket().getOutputStream();
			out.write(data);
			out.flush();
			return Boolean.TRUE;
		} catch (Exception e) {
			error = e;
			return Boolean.FALSE;
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		callback.onRequestFinished(0, result, error);
	}
}
