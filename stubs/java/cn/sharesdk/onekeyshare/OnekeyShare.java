// Stand-in for ShareSDK's one-key share menu (cn.sharesdk.onekeyshare): records what would be
// shared and shows nothing. show() appends the share to SHOWN, where a run reads it.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class OnekeyShare {
	public static final List<OnekeyShare> SHOWN = new ArrayList<OnekeyShare>();

	public Bitmap customerLogo;
	public Bitmap customerLogoDisabled;
	public String customerLogoLabel;
	public View.OnClickListener customerLogoListener;
	public boolean ssoDisabled;
	public String title;
	public String titleUrl;
	public String text;
	public String imagePath;
	public String url;
	public String comment;
	public String site;
	public String siteUrl;

	public void setCustomerLogo(Bitmap enableLogo, Bitmap disableLogo, String label, View.OnClickListener listener) {
		this.customerLogo = enableLogo;
		this.customerLogoDisabled = disableLogo;
		this.customerLogoLabel = label;
		this.customerLogoListener = listener;
	}

	public void disableSSOWhenAuthorize() {
		ssoDisabled = true;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public void setSiteUrl(String siteUrl) {
		this.siteUrl = siteUrl;
	}

	/**
	 * Only appends this share to SHOWN and displays nothing, unlike ShareSDK's OnekeyShare, whose
	 * show opens the share menu.
	 */
	public void show(Context context) {
		SHOWN.add(this);
	}
}
