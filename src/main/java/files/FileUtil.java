package files;

import java.io.File;

public class FileUtil {

	/**
	 * Creates the directory and its parents when missing. Returns whether it exists afterwards.
	 */
	public static boolean prepareDirectory(File dir) {
		if (!dir.exists())
			dir.mkdirs();
		return dir.isDirectory();
	}
}
