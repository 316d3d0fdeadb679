/*
 * Hosts two pages, baoxiu_one_Fragment and baoxiu_two_Fragment, in a ViewPager with a sliding tab
 * strip. The root view and pager are built only once and then reused. The tab titles come from
 * string resources, which replace the literal defaults before the adapter receives the array.
 * ensureLoadingDialog lets callers make the first page run its own ensureLoadingDialog.
 */
package com.seldadex.xidi.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.base.BaseFragment;
import com.seldadex.xidi.adapter.MyPagerAdapter;
import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment") public class tab_baoxiuFragment extends BaseFragment implements View.OnClickListener {

    private String[] titles = { "洗衣劵消费", "刷卡投币消费" };

    private MyPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;

    private View rootView;

    List<Fragment> fragments;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_tabstrip, container, false);
            // The titles are set before initViews, so MyPagerAdapter receives the resource texts.
            titles[0] = getStringSafe(R.string.xyjxfqx);
            titles[1] = getStringSafe(R.string.sktbxf);
            initViews();
        }
        // 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initViews() {
        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
        viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        setupPager();

    }

    private void setupPager() {
        fragments = new ArrayList<Fragment>();
        baoxiu_one_Fragment bf1 = new baoxiu_one_Fragment();
        baoxiu_two_Fragment bf2 = new baoxiu_two_Fragment();
        fragments.add(bf1);
        fragments.add(bf2);

        // The pages are nested inside this fragment, so the child fragment manager is used.
        pagerAdapter = new MyPagerAdapter(getChildFragmentManager(), titles, fragments, new TabFragmentFactory(this));
        viewPager.setAdapter(pagerAdapter);
        // setTextSize takes pixels, so the dimension resource is read as a pixel size.
        tabStrip.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_tabstrip));
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new TabPageChangeListener(this));
    }


    @Override
    public void onClick(View v) {
    }




    public void ensureLoadingDialog() {
        // fragments is null until the pager is built, so calls made before the first onCreateView
        // do nothing. Index 0 is the baoxiu_one_Fragment added first in setupPager.
        if(fragments != null) {
            ((baoxiu_one_Fragment) (fragments.get(0))).ensureLoadingDialog();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only forwards to the base class.
        super.onActivityResult(requestCode, resultCode, intent);
    }

}
