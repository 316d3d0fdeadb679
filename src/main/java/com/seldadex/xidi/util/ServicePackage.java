package com.seldadex.xidi.util;

/**
 * The three wash programmes a machine offers (the "tulist" of its info, with washprice, jiltprice
 * and toveprice), as the command grid shows them: title, price, and two icon URLs, pic for the
 * enabled button and pic_no for the disabled one.
 */
public class ServicePackage {
	private String pic1, pic2, pic3;
	private String pic1No, pic2No, pic3No;
	private String title1, title2, title3;
	private double price1, price2, price3;

	public void setPic1(String pic1) {
		this.pic1 = pic1;
	}

	public void setPic2(String pic2) {
		this.pic2 = pic2;
	}

	public void setPic3(String pic3) {
		this.pic3 = pic3;
	}

	public void setPic1No(String pic1No) {
		this.pic1No = pic1No;
	}

	public void setPic2No(String pic2No) {
		this.pic2No = pic2No;
	}

	public void setPic3No(String pic3No) {
		this.pic3No = pic3No;
	}

	public void setTitle1(String title1) {
		this.title1 = title1;
	}

	public void setTitle2(String title2) {
		this.title2 = title2;
	}

	public void setTitle3(String title3) {
		this.title3 = title3;
	}

	public void setPrice1(double price1) {
		this.price1 = price1;
	}

	public void setPrice2(double price2) {
		this.price2 = price2;
	}

	public void setPrice3(double price3) {
		this.price3 = price3;
	}

	public String getTitle1() {
		return title1;
	}

	public String getTitle2() {
		return title2;
	}

	public String getTitle3() {
		return title3;
	}

	public double getPrice1() {
		return price1;
	}

	public double getPrice2() {
		return price2;
	}

	public double getPrice3() {
		return price3;
	}

	/** The button text: the programme's title. */
	public String getLabel1() {
		return title1;
	}

	public String getLabel2() {
		return title2;
	}

	public String getLabel3() {
		return title3;
	}

	/** Icon of the disabled button (pic_no). */
	public String getNormalIcon1() {
		return pic1No;
	}

	public String getNormalIcon2() {
		return pic2No;
	}

	public String getNormalIcon3() {
		return pic3No;
	}

	/** Icon of the enabled button (pic). */
	public String getPressedIcon1() {
		return pic1;
	}

	public String getPressedIcon2() {
		return pic2;
	}

	public String getPressedIcon3() {
		return pic3;
	}
}
