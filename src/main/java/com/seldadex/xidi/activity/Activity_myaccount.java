/*
 * Hosts the account screen as two tabs, transfer and spending records, each a fragment paged by a
 * ViewPager under a PagerSlidingTabStrip header. initViews sets the title and a next button that
 * opens Activity_contactPerson, replaces the tab titles with localised strings, and then builds
 * the pager. initData attaches the back-button listener.
 */
package com.seldadex.xidi.activity;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.base.BaseActivity;
import com.seldadex.xidi.adapter.MyPagerAdapter;
import com.seldadex.xidi.fragment.account_one_Fragment;
import com.seldadex.xidi.fragment.account_two_Fragment;
import com.astuetz.PagerSlidingTabStrip;
import com.lidroid.xutils.view.annotation.ViewInject;

import app.inject.ViewInjector;
import com.androidquery.AQuery;

import java.util.ArrayList;
import java.util.List;

//我的账户页面
public class Activity_myaccount extends BaseActivity {
	private PagerSlidingTabStrip tabs;  //选项卡
	private ViewPager pager; //滑动展示
	private MyPagerAdapter adapter;  //适配器
	/**
	 * These defaults are overwritten in initViews by string resources before the adapter is built,
	 * so the tabs show the localised text.
	 */
	private String[] titles = { "转账", "消费记录" };  //选项卡标题
	@ViewInject(R.id.title_back)
	ImageButton backBtn;  //返回

	@Override
	public void handleMessage2(Message msg) {
	}

	@Override
	public void initViews() {
		setupNextButton(getString(R.string.wdzh), Activity_contactPerson.class); //跳转后下一个界面“联系人”
		setContentView(R.layout.activity_tabstrip);
		ViewInjector.inject(this);
		// Has to run before ensureProgressDialog, because the adapter is handed this same array.
		titles[0] = getString(R.string.zz);
		titles[1] = getString(R.string.xfjl);
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pager = (ViewPager) findViewById(R.id.pager);

		ensureProgressDialog();

		backBtn.setVisibility(View.VISIBLE);
		// The title's next button shows the account_head image.
		apiHelper.find(R.id.title_next)
				.image(R.drawable.account_head);
	}

	private void ensureProgressDialog() {
		//两个Fragment
		List<Fragment> fragments = new ArrayList<Fragment>();
		account_one_Fragment fragment1 = new account_one_Fragment();
		account_two_Fragment fragment2 = new account_two_Fragment();
		fragments.add(fragment1);
		fragments.add(fragment2);
		
		//适配ViewPager
		adapter = new MyPagerAdapter(getSupportFragmentManager(), titles, fragments);
		pager.setAdapter(adapter);
		//设置属性
		tabs.setTextSize(getResources()
				.getDimensionPixelSize(R.dimen.text_size_tabstrip));
		// Called after setAdapter, so the strip can read the pages and titles from the adapter.
		tabs.setViewPager(pager);
	}

	@Override
	public void initData() {
		backBtn.setOnClickListener(new AccountBackListener(this));
	}
}
