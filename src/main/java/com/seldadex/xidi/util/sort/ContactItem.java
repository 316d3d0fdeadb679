/*
 * Holds the data for one contact row: the display name, the section letter used for sorting and
 * headers, and two pinyin strings. FriendActivity fills only the name and the letter.
 */
package com.seldadex.xidi.util.sort;

public class ContactItem {
	private String letter;
	private String name;
	private String pinyin;

	public String getFullPinyin() {
		return fullPinyin;
	}

	public void setFullPinyin(String fullPinyin) {
		this.fullPinyin = fullPinyin;
	}

	private String fullPinyin;

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLetter() {
		return letter;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}

}
