/*
 * Hosts the two registration pages. They are added in order, and then the first page is selected
 * so it shows on start.
 */
package com.eg.laundry.activity;

import android.os.Bundle;

import com.eg.laundry.activity.base.MultiPageActivity;
import com.eg.laundry.fragment.RegisterFirstPage;
import com.eg.laundry.fragment.RegisterSecondPage;

public class RegisterPagesActivity extends MultiPageActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle("晨星洗衣 -- 会员注册");
		addPage(new RegisterFirstPage());
		addPage(new RegisterSecondPage());

		onPageSelected(0);
	}
}
