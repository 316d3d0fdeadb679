/*
 * Feeds a fixed set of fragments and tab titles to a ViewPager through FragmentPagerAdapter. When
 * a PageChangeListener is given, it is told each time a page's fragment is requested.
 */
package com.seldadex.xidi.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import listener.PageChangeListener;

public class MyPagerAdapter extends FragmentPagerAdapter {
	private String[] titles;
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private PageChangeListener pageListener;
	public MyPagerAdapter(FragmentManager fm,	String[] titles,List<Fragment> fragments) {
		super(fm);
		
		this.titles=titles;
		this.fragments=fragments;

	}
	public MyPagerAdapter(FragmentManager fm,	String[] titles,List<Fragment> fragments,PageChangeListener pageListener) {
		super(fm);
		this.titles=titles;
		this.fragments=fragments;
		this.pageListener=pageListener;
	}
	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

	@Override
	public int getCount() {
		// The page count comes from titles, so the fragment list needs at least titles.length
		// entries. Otherwise getItem fails for the extra positions.
		return titles.length;
	}

	@Override
	public Fragment getItem(int position) {
		if (pageListener!=null) {
			pageListener.onPageRequested(position);
		}
		return fragments.get(position);
	}

}
