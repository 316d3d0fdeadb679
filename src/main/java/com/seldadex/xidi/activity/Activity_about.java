/*
 * Reuses the help screen to show the server's about page under its own title.
 */
package com.seldadex.xidi.activity;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.base.APPContext;

/**
 * 关于我们：服务器的关于页，和帮助页一样按 url、title 显示。
 */
public class Activity_about extends Activity_help {

	@Override
	public void initViews() {
		// The extras go into this intent before super.initViews runs.
		getIntent().putExtra("url", APPContext.indexUrl + "get_serversys?f=guanyutxt")
				.putExtra("title", getString(R.string.gywm));
		super.initViews();
	}
}
