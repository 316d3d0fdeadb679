package com.seldadex.xidi.util.sort;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Spells a name in pinyin (pinyin4j), lower case and without tones, so contacts can be sorted and
 * grouped by letter: "张三" gives "zhangsan". Characters that are not Chinese are kept as they are;
 * a character with several readings takes the first one.
 */
public class PinyinUtil {
	private static PinyinUtil instance;
	private final HanyuPinyinOutputFormat format;

	private PinyinUtil() {
		format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}

	public static synchronized PinyinUtil getInstance() {
		if (instance == null)
			instance = new PinyinUtil();
		return instance;
	}

	/**
	 * @return the pinyin of text; "" for null
	 */
	public String getPinyin(String text) {
		if (text == null)
			return "";
		StringBuilder pinyin = new StringBuilder();
		for (char c : text.toCharArray()) {
			String[] readings = null;
			try {
				readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			if (readings != null && readings.length > 0)
				pinyin.append(readings[0]);
			else
				pinyin.append(c);
		}
		return pinyin.toString();
	}
}
