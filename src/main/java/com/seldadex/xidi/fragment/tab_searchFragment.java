/*
 * Hosts search_one_Fragment and search_two_Fragment as two tabs in a ViewPager with a sliding tab
 * strip. The root view and its pager are created only on the first inflate and reused afterwards.
 * The tab titles are loaded from string resources before the pager adapter is built.
 */
package com.seldadex.xidi.fragment;

import android.annotation.SuppressLint;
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

@SuppressLint("ValidFragment") public class tab_searchFragment extends BaseFragment implements View.OnClickListener {

    private MyPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;

    /**
     * Filled from resources in onCreateView before the pager adapter is given the array.
     */
    private String[] titles = new String[2];

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_tabstrip, container, false);

            titles[0] = getStringSafe(R.string.jhcx);
            titles[1] = getStringSafe(R.string.xhcx);

            // Despite its name, this only finds the tab strip and the pager and builds the pager;
            // no dialog is shown.
            ensureLoadingDialog();
        }
        // 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void ensureLoadingDialog() {
        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
        viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        setupPager();
    }

    private void setupPager() {
        List<Fragment> fragments = new ArrayList<Fragment>();
        search_one_Fragment bf1 = new search_one_Fragment();
        search_two_Fragment bf2 = new search_two_Fragment();
        // The order of adding sets the page order: search_one_Fragment is the first tab and is
        // paired with titles[0].
        fragments.add(bf1);
        fragments.add(bf2);

        // The pages are children of this fragment, so the child fragment manager is used.
        pagerAdapter = new MyPagerAdapter(getChildFragmentManager(), titles, fragments);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_tabstrip));
        tabStrip.setViewPager(viewPager);

    }

    @Override
    public void onClick(View v) {
    }

}
