package crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * One-block AES (ECB, no padding) for the machine frames of BluetoothProtocol: every call takes
 * and gives 16 bytes. The key of the real machines is not in this tree; KEY stands in for it, so
 * only a machine that uses this class too (the stand-in machine) can read the frames.
 */
public class AesCrypto {

	private static final byte[] KEY = new byte[16];

	public static byte[] getKey() {
		return KEY.clone();
	}

	public static byte[] encryptWithFixedKey(byte[] data) throws Exception {
		return encryptAes(KEY, data);
	}

	public static byte[] encryptAes(byte[] key, byte[] data) throws Exception {
		return run(Cipher.ENCRYPT_MODE, key, data);
	}

	public static byte[] decryptAes(byte[] key, byte[] data) throws Exception {
		return run(Cipher.DECRYPT_MODE, key, data);
	}

	private static byte[] run(int mode, byte[] key, byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
		cipher.init(mode, new SecretKeySpec(key, "AES"));
		return cipher.doFinal(data);
	}
}
