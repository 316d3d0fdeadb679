package imagecompress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import files.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes a smaller JPEG copy of a photo before it is uploaded (suggestions, repairs, refunds). The
 * copy goes into cacheDir; its path is returned.
 */
public class ImageCompressor {

	/** The longer side of the copy is brought down to at most this, by halving. */
	private static final int MAX_SIDE = 1280;

	/**
	 * @param quality JPEG quality, 0-100
	 * @param deleteSource whether the original file is deleted once the copy is written
	 * @return the path of the copy; the source's own path when it can't be decoded as an image or
	 *         the copy can't be written
	 * @throws FileNotFoundException when the source or the copy can't be opened
	 */
	public static String compress(Context context, File source, String cacheDir, int quality,
			boolean deleteSource) throws FileNotFoundException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		decode(source, options);
		int sampleSize = 1;
		while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE)
			sampleSize *= 2;
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		Bitmap bitmap = decode(source, options);
		if (bitmap == null)
			return source.getPath();

		File dir = new File(cacheDir);
		FileUtil.prepareDirectory(dir);
		File target = new File(dir, System.currentTimeMillis() + "_" + source.getName() + ".jpg");
		FileOutputStream out = new FileOutputStream(target);
		boolean written = false;
		try {
			written = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		} finally {
			try {
				out.close();
			} catch (IOException e) {
				written = false;
				e.printStackTrace();
			}
			bitmap.recycle();
		}
		if (!written) {
			target.delete();
			return source.getPath();
		}
		if (deleteSource)
			source.delete();
		return target.getPath();
	}

	private static Bitmap decode(File source, BitmapFactory.Options options) throws FileNotFoundException {
		FileInputStream in = new FileInputStream(source);
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
