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
 * sequence (2), 'M', two command letters (bytes 5..6, where the crew console reads the reply's
 * letters), listener (2); byte 9 is the argument; 10..17 the session
 * token. The machine answers every frame of a non-zero type with a reply of type 0x19 that keeps
 * the sequence, letters and token, with its listener number "01" and in byte 9 its state: '0'
 * ready, 'R' faulty. The letters of a command frame (type 0x19) are kept in lastCommand. The xidi server stand-in (XidiMachineApi) checks these replies.
 *
 * The laundry app (com.eg.laundry) encrypts its frames with crypto.AesCrypto's key, as
 * BluetoothProtocol writes and reads them: a type-0x1E handshake (fixed key; plain "38", 'MSH')
 * is answered with type 0x1E under its inner and outer keys (sequence, listener, 'MSH0', a new
 * token); the session frame (0x1E under the listener's key, with the token) with an auth reply
 * of type 0x19; each command frame of type 0x19 (sequence, listener, 'M', letters, argument) with a
 * type-0x19 reply keeping the letters, under the key of the frame's sequence. A faulty machine
 * puts 'R' in byte 9 of the reply, as the app reads it before decrypting; a ready one gives a reply
 * whose ciphertext would carry 'R' there another filler (a new token in the handshake reply, other
 * digits after the letters otherwise). lastCommand and
 * lastArgument (the minutes of a dry or spin) are kept alike.
 */
package stubserver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.eg.laundry.bluetooth.BluetoothProtocol;

import crypto.AesCrypto;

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
import java.util.Random;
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
	/** The argument byte of the last laundry command frame (minutes of a spin or dry, 0 for none). */
	public volatile int lastArgument;
	/** The laundry app's session on the current connection: listener and token after its handshake. */
	private int listener = -1;
	private byte[] token;
	private boolean authenticated;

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
		listener = -1;
		authenticated = false;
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
		try {
			byte[] laundry = answerLaundry(frame);
			if (laundry != null) {
				return laundry;
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		if (frame[1] == XidiMachineApi.TYPE_COMMAND) {
			lastCommand = new String(frame, 5, 2, StandardCharsets.ISO_8859_1);
		}
		byte[] reply = frame.clone();
		reply[1] = XidiMachineApi.TYPE_COMMAND;
		reply[7] = '0';
		reply[8] = '1';
		reply[9] = (byte) (faulty ? 'R' : '0');
		reply[18] = XidiMachineApi.crc8(reply, 1, 17);
		return reply;
	}

	/** The reply to a frame of the laundry app (see the top), or null for another frame. */
	private byte[] answerLaundry(byte[] frame) throws Exception {
		byte[] data = Arrays.copyOfRange(frame, 2, 18);
		byte[] reply = new byte[16];
		byte[] key;
		int type;
		if (frame[1] == 0x1E) {
			byte[] plain = AesCrypto.decryptAes(AesCrypto.getKey(), data);
			if (isDigits(plain, 0) && plain[4] == 'M' && plain[5] == 'S' && plain[6] == 'H') {
				// the handshake: a new listener and token for this connection
				int sequence = number(plain, 0);
				Random random = new Random();
				byte[] answer;
				do {
					listener = 1 + random.nextInt(98);
					token = new byte[8];
					for (int i = 0; i < 8; i++) {
						token[i] = (byte) ('0' + random.nextInt(10));
					}
					authenticated = false;
					fill(reply, sequence, "MSH0");
					byte[] inner = AesCrypto.encryptAes(BluetoothProtocol.deriveInnerKey(sequence, data), reply);
					answer = laundryFrame(0x1E, AesCrypto.encryptAes(BluetoothProtocol.deriveOuterKey(sequence, plain), inner));
				} while (readsAsBusy(answer));
				return answer;
			}
			if (listener < 0) {
				return null;
			}
			plain = AesCrypto.decryptAes(BluetoothProtocol.deriveSessionKey(listener, AesCrypto.getKey()), data);
			if (!isDigits(plain, 0) || number(plain, 2) != listener || plain[4] != 'M'
					|| !Arrays.equals(Arrays.copyOfRange(plain, 8, 16), token)) {
				return null;
			}
			authenticated = true;
			fill(reply, number(plain, 0), "MSH0");
			key = BluetoothProtocol.deriveSessionKey(number(plain, 0), AesCrypto.getKey());
			type = 0x19;
		} else if (frame[1] == XidiMachineApi.TYPE_COMMAND && authenticated) {
			byte[] plain = AesCrypto.decryptAes(BluetoothProtocol.deriveSessionKey(listener, AesCrypto.getKey()), data);
			if (!isDigits(plain, 0) || number(plain, 2) != listener || plain[4] != 'M') {
				return null;
			}
			lastCommand = new String(plain, 5, 2, StandardCharsets.ISO_8859_1);
			lastArgument = plain[7] == '0' ? 0 : plain[7];
			fill(reply, number(plain, 0), "M" + lastCommand + "0");
			key = BluetoothProtocol.deriveSessionKey(number(plain, 0), AesCrypto.getKey());
			type = XidiMachineApi.TYPE_COMMAND;
		} else {
			return null;
		}
		byte[] answer = laundryFrame(type, AesCrypto.encryptAes(key, reply));
		for (Random random = new Random(); readsAsBusy(answer);) {
			// the filler after the letters, which the app does not read in these replies
			for (int i = 8; i < 16; i++) {
				reply[i] = (byte) ('0' + random.nextInt(10));
			}
			answer = laundryFrame(type, AesCrypto.encryptAes(key, reply));
		}
		return answer;
	}

	/** A ready machine's encrypted reply with 'R' in byte 9, which the app would take for the faulty mark. */
	private boolean readsAsBusy(byte[] answer) {
		return !faulty && answer[9] == 'R';
	}

	/** Plain data of a laundry reply: sequence, listener, the four letters, the token. */
	private void fill(byte[] plain, int sequence, String letters) {
		plain[0] = (byte) ('0' + sequence / 10 % 10);
		plain[1] = (byte) ('0' + sequence % 10);
		plain[2] = (byte) ('0' + listener / 10);
		plain[3] = (byte) ('0' + listener % 10);
		System.arraycopy(letters.getBytes(StandardCharsets.ISO_8859_1), 0, plain, 4, 4);
		System.arraycopy(token, 0, plain, 8, 8);
	}

	private byte[] laundryFrame(int type, byte[] encrypted) {
		byte[] frame = new byte[20];
		frame[0] = 0x7E;
		frame[1] = (byte) type;
		System.arraycopy(encrypted, 0, frame, 2, 16);
		if (faulty) {
			frame[9] = 'R';
		}
		frame[18] = XidiMachineApi.crc8(frame, 1, 17);
		frame[19] = 0x0D;
		return frame;
	}

	private static boolean isDigits(byte[] plain, int at) {
		return plain[at] >= '0' && plain[at] <= '9' && plain[at + 1] >= '0' && plain[at + 1] <= '9';
	}

	private static int number(byte[] plain, int at) {
		return (plain[at] - '0') * 10 + (plain[at + 1] - '0');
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
