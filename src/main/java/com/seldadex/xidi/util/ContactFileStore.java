/*
 * Saves and loads a List<InfoBean> as a single Java-serialized object in the Activity's private
 * file storage. writeList creates or replaces the file and readList reads it back. Every error is
 * printed and swallowed: readList returns null in that case, and writeList gives the caller no
 * signal.
 */
package com.seldadex.xidi.util;

import android.app.Activity;
import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class ContactFileStore {
	public static String fileKey = "seldadex.gdswww";

	/**
	 * 从应用私有文件读取序列化的列表，失败时返回 null
	 */
	public static List<InfoBean> readList(Activity activity, String fileName) {
		FileInputStream in = null;
		ObjectInputStream objectIn = null;
		List<InfoBean> list = null;
		try {
			in = activity.openFileInput(fileName);
			objectIn = new ObjectInputStream(in);
			// The cast is unchecked. The elements are never checked as InfoBean, so a file holding
			// other element types fails only later, where an element is used.
			list = (List<InfoBean>) objectIn.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			if (objectIn != null) {
				try {
					objectIn.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}

	/**
	 * 将列表序列化写入应用私有文件
	 */
	public static void writeList(Activity activity, String fileName,
			List<InfoBean> list) {
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			// MODE_PRIVATE replaces any existing file of this name, so each write stores only the
			// list passed in.
			fos = activity.openFileOutput(fileName, Context.MODE_PRIVATE);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(list);
			oos.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}
			if (oos != null) {
				try {
					oos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
