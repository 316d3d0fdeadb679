/*
 * Stand-in for a laundry machine's Bluetooth module (classic SPP machines named EGWASH-, EGWASH1-,
 * EGWASH2- followed by the machine number), reached through Robolectric's Bluetooth shadows: the
 * device is registered with the default adapter (name, bonded), and the socket shadow Socket (to
 * be named in a test's @Config(shadows = ...)) serves the socket's streams from a thread of the
 * machine once the app connects. BLE machines (EGWASH3/4/5) are not stood in for: their UUIDs are
 * blanked in the code.
 *
 * Frames are 20 bytes: 7E, type, 16 data bytes, CRC-8/MAXIM of bytes 1..17, 0D (as
 * com.eg.laundry.bluetooth.BluetoothProtocol.extractFrames reads them). The data bytes 2..8 are
 * sequence (2), listener (2), 'M', two command letters; byte 9 is the argument; 10..17 the session
 * token. The machine answers every frame of a non-zero type with a reply of type 0x19 that keeps
 * the sequence, letters and token, with its listener number "01" and in byte 9 its state: '0'
 * ready, 'R' faulty. The letters of a command frame (type 0x19) are kept in lastCommand. The xidi server stand-in (XidiMachineApi) checks these replies.
 */
package stubserver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class MachineStandIn {

	private static final Map<String, MachineStandIn> MACHINES = new ConcurrentHashMap<String, MachineStandIn>();

	public final String name;
	public final String address;
	/** A faulty machine answers with 'R' in byte 9. */
	public volatile boolean faulty;
	/** Letters of the last command frame it ran ("WS", "DY", "ST", ...), "" before any. */
	public volatile String lastCommand = "";

	private MachineStandIn(String name, String address) {
		this.name = name;
		this.address = address;
	}

	/**
	 * Switches the phone's Bluetooth on and puts a machine in reach: a bonded device with that
	 * name (e.g. "EGWASH1-00001234") and address (e.g. "00:11:22:33:44:55").
	 */
	public static MachineStandIn install(String name, String address) {
		MachineStandIn machine = new MachineStandIn(name, address);
		MACHINES.put(address.toUpperCase(), machine);
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		ShadowBluetoothAdapter shadowAdapter = Shadows.shadowOf(adapter);
		shadowAdapter.setEnabled(true);
		BluetoothDevice device = adapter.getRemoteDevice(address.toUpperCase());
		Shadows.shadowOf(device).setName(name);
		Shadows.shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
		Set<BluetoothDevice> bonded = new HashSet<BluetoothDevice>(adapter.getBondedDevices());
		bonded.add(device);
		shadowAdapter.setBondedDevices(bonded);
		return machine;
	}

	/** Reads frames from the app and answers them until the socket closes. */
	void serve(InputStream fromApp, OutputStream toApp, Socket socket) {
		byte[] pending = new byte[0];
		byte[] buffer = new byte[256];
		while (!socket.closed) {
			int count;
			try {
				count = fromApp.read(buffer);
			} catch (IOException e) {
				// The app's writer thread ended between two frames: wait for the next one.
				try {
					Thread.sleep(20);
				} catch (InterruptedException stop) {
					return;
				}
				continue;
			}
			if (count < 0) {
				return;
			}
			byte[] all = Arrays.copyOf(pending, pending.length + count);
			System.arraycopy(buffer, 0, all, pending.length, count);
			int i = 0;
			while (all.length - i >= 20) {
				if (all[i] != 0x7E || all[i + 19] != 0x0D) {
					i++;
					continue;
				}
				byte[] frame = Arrays.copyOfRange(all, i, i + 20);
				i += 20;
				byte[] reply = answer(frame);
				if (reply != null) {
					try {
						toApp.write(reply);
						toApp.flush();
					} catch (IOException e) {
						return;
					}
				}
			}
			pending = Arrays.copyOfRange(all, i, all.length);
		}
	}

	/** The reply to one frame, or null for a frame of type 0 or a bad checksum. */
	byte[] answer(byte[] frame) {
		if (frame[1] == 0 || frame[18] != XidiMachineApi.crc8(frame, 1, 17)) {
			return null;
		}
		if (frame[1] == XidiMachineApi.TYPE_COMMAND) {
			lastCommand = new String(frame, 7, 2, StandardCharsets.ISO_8859_1);
		}
		byte[] reply = frame.clone();
		reply[1] = XidiMachineApi.TYPE_COMMAND;
		reply[4] = '0';
		reply[5] = '1';
		reply[9] = (byte) (faulty ? 'R' : '0');
		reply[18] = XidiMachineApi.crc8(reply, 1, 17);
		return reply;
	}

	/** The socket of a classic (RFCOMM) connection: connect() reaches the machine at the device's address. */
	@Implements(BluetoothSocket.class)
	public static class Socket extends ShadowBluetoothSocket {
		@RealObject
		BluetoothSocket realSocket;
		volatile boolean closed;
		private Thread server;

		@Override
		@Implementation
		protected void connect() throws IOException {
			MachineStandIn machine = MACHINES.get(realSocket.getRemoteDevice().getAddress().toUpperCase());
			if (machine == null) {
				throw new IOException("no machine at " + realSocket.getRemoteDevice().getAddress());
			}
			super.connect();
			server = new Thread(() -> machine.serve(getOutputStreamSink(), getInputStreamFeeder(), this),
					"machine " + machine.name);
			server.setDaemon(true);
			server.start();
		}

		@Override
		@Implementation
		protected void close() throws IOException {
			closed = true;
			if (server != null) {
				server.interrupt();
				getInputStreamFeeder().close();
			}
			super.close();
		}
	}
}
