/*
 * Password recovery screen with two tabs, a phone fragment and a mailbox fragment, switched by a
 * sliding tab strip over a ViewPager. All setup happens directly in onCreate, and the initViews
 * and initData hooks are left empty.
 */
package com.seldadex.xidi.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.base.BaseActivity;
import com.seldadex.xidi.adapter.MyPagerAdapter;
import com.seldadex.xidi.fragment.mailboxFragment;
import com.seldadex.xidi.fragment.phoneFragment;
import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class Activity_findPsd extends BaseActivity {
	 private String[] tabTitles = {"\u624b\u673a\u53f7","\u90ae\u7bb1"};
	 private PagerSlidingTabStrip tabStrip;
	 private ViewPager viewPager;
	 private MyPagerAdapter pagerAdapter;
     @Override
     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
 		initTitle(getStringRes(R.string.zhmm));
 		setContentView(R.layout.activity_tabstrip);
 		// The defaults are replaced with string resources before the adapter receives the array,
 		// so the tab titles come from resources.
 		tabTitles[0]=getStringRes(R.string.sjh);
 		tabTitles[1]=getStringRes(R.string.yx);
 		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
 		viewPager = (ViewPager) findViewById(R.id.pager);
 		// Must run after the findViewById calls, since it wires the pager and the tab strip.
 		ensureProgressDialog();
     }
     
  	/**
  	 * 初始化页面
  	 */
  	private void ensureProgressDialog() {
 		List<Fragment> fragments = new ArrayList<Fragment>();

 		phoneFragment phon=new phoneFragment();
 		mailboxFragment mailbox=new mailboxFragment();
 		// This order matches tabTitles: index 0 is the phone fragment and index 1 the mailbox
 		// fragment.
 		fragments.add(phon);
 		fragments.add(mailbox);
 		//分页标签适配器
 		pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(),tabTitles,fragments);

 		viewPager.setAdapter(pagerAdapter);
 		tabStrip.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_tabstrip));
 		// Called after the pager has its adapter, since the strip builds its tabs from that
 		// adapter.
 		tabStrip.setViewPager(viewPager);
  	}

     /**
 	  * 处理消息
 	  */
 	 @Override
 	 public void handleMessage2(Message msg) {
 	 }
  	
  	/**
 	  * 加载子视图
 	  */
 	 @Override
 	 public void initViews() {
 	 }
 	 
 	 /**
 	  * 初始化子视图中的数据
 	  */
 	 @Override
 	 public void initData() {
 	 }
 }
