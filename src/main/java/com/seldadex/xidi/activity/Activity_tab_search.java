/*
 * Shows a two-tab search screen. Each title in titles is paired with a fragment at the same
 * position through MyPagerAdapter, and the tab strip is bound to the ViewPager to show and switch
 * those pages.
 */
package com.seldadex.xidi.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.seldadex.xidi.R;
import com.seldadex.xidi.adapter.MyPagerAdapter;
import com.seldadex.xidi.fragment.search_one_Fragment;
import com.seldadex.xidi.fragment.search_two_Fragment;
import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class Activity_tab_search extends FragmentActivity {
	private PagerSlidingTabStrip tabs;
	private ViewPager pager;
	/**
	 * Must line up by index with fragmentsList: the first title goes with search_one_Fragment and
	 * the second with search_two_Fragment.
	 */
	private String[] titles={"机号查询","项号查询"};
	
	private MyPagerAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_tabstrip);
		
		tabs=(PagerSlidingTabStrip)findViewById(R.id.tabs);
		pager=(ViewPager)findViewById(R.id.pager);
		
		setupPager();
	}
	
	private void setupPager(){
		List<Fragment>fragmentsList=new ArrayList<Fragment>();
		search_one_Fragment f1=new search_one_Fragment();
		search_two_Fragment f2=new search_two_Fragment();
		
		fragmentsList.add(f1);fragmentsList.add(f2);
		adapter=new MyPagerAdapter(getSupportFragmentManager(),titles,fragmentsList);
		
		pager.setAdapter(adapter);
		
		tabs.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_tabstrip));
		// PagerSlidingTabStrip reads the pager's adapter when bound, so the adapter must be set
		// first, as at the line above.
		tabs.setViewPager(pager);
	}

}
