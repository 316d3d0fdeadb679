/*
 * Static file helpers: reading a whole file into bytes, sizing and deleting directory trees
 * recursively, splitting a name at its last dot, and writing a Bitmap as JPEG to a fixed file on
 * external storage. I/O errors in readFileBytes and saveBitmap are printed rather than thrown.
 */
package app.util2;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils
{
	public static byte[] readFileBytes(String path)
	{
		byte[] datas = null;
		try
		{
			File f = new File(path);
			FileInputStream fis = new FileInputStream(f);
			int length = 1000;
			ByteArrayOutputStream baos = new ByteArrayOutputStream(1000);
			byte[] buffer = new byte[length];
			int readlen = 0;
			try
			{
				// Copies the file in 1000-byte chunks until read returns -1; a missing or
				// unreadable file returns null.
				while ((readlen = fis.read(buffer)) != -1)
				{
					baos.write(buffer, 0, readlen);
				}
			} finally
			{
				fis.close();
			}
			baos.close();
			return baos.toByteArray();
		} catch (FileNotFoundException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		return datas;
	}

	/**
	 * 取得文件夹大小（MB）
	 * 
	 * @param f
	 * @return
	 * @throws Exception
	 */
	public static double getDirectorySize(File f) throws Exception
	{
		double size = 0;
		File[] flist = f.listFiles();
		// A plain file, an empty directory, or a directory whose listing comes back null all count
		// as 0. A directory holding only files that total 3145728 bytes returns 3145728 / 1048576
		// = 3.0.
		if (flist == null || flist.length == 0)
		{
			return size;
		}
		for (int i = 0; i < flist.length; i++)
		{
			if (flist[i].isDirectory())
			{
				size = size + getDirectorySize(flist[i]);
			} else
			{
				size = size + flist[i].length();
			}
		}
		return (size / (1024.0 * 1024.0));
	}

	public static boolean deleteFile(File filePath)
	{
		boolean flag = false;
		if (filePath.exists())
		{
			if (filePath.isFile())
			{
				// Children are removed depth-first, so each directory is empty before its own
				// delete. The result is true whenever the path existed, whatever the individual
				// deletes returned.
				filePath.delete();// 删除文件
			} else if (filePath.isDirectory())
			{// 如果是文件夹，递归删除子文件夹和文件
				File[] files = filePath.listFiles();
				for (int i = 0; i < files.length; i++)
				{
					deleteFile(files[i]);// 递归删除文件/文件夹
				}
			}
			filePath.delete();// 删除文件夹
			flag = true;
		}
		return flag;
	}

	/**
	 * 获取文件扩展名称
	 * 
	 * @param fileName
	 *            文件名
	 * @return String
	 */
	public static String getFileExtension(String fileName)
	{
		String ext = fileName;
		if ((ext != null) && (ext.length() > 0))
		{
			int p = ext.lastIndexOf('.');
			// "photo.jpg" gives "jpg". A name with no dot or a trailing dot comes back unchanged,
			// as do null and the empty string.
			if ((p > -1) && (p < (ext.length() - 1)))
			{
				ext = ext.substring(p + 1);
			}
		}
		return ext;
	}

	public static String removeFileExtension(String fileName)
	{
		String removedName = fileName;
		if ((removedName != null) && (removedName.length() > 0))
		{
			int p = removedName.lastIndexOf('.');
			// Cuts at the last dot, so "a.b.jpg" becomes "a.b" and "name." becomes "name". A name
			// without a dot is returned as is.
			if ((p > -1) && (p < removedName.length()))
			{
				removedName = removedName.substring(0, p);
			}
		}
		return removedName;
	}
	
	private static final String IMAGE_SAVE_TEMPFILE_NAME = "send.img";/* 保存临时图片的文件名 */

	public static String saveBitmap(Bitmap bitmap) {
		// Every call overwrites the same file at the external storage root with JPEG quality 100,
		// and returns its path even if the write failed.
		File f = new File(Environment.getExternalStorageDirectory(),
				IMAGE_SAVE_TEMPFILE_NAME);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] buffer = baos.toByteArray();
		try {
			FileOutputStream fos = new FileOutputStream(f);
			try {
				fos.write(buffer);
			} finally {
				fos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			FileInputStream fis = new FileInputStream(f);
			try {
				fis.available();
			} finally {
				fis.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return f.getAbsolutePath();
	}

}
