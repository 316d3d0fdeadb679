/*
 * Hosts swipeable fragment pages with a row of dot markers. addPage appends a fragment, refreshes
 * the ViewPager adapter and adds one marker. Page changes are reported through PageChangeListener,
 * and onPageSelected marks the matching dot. addPage needs onCreate to have run first, because the
 * adapter and the marker row are set up there.
 */
package com.eg.laundry.activity.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.util.AppUtils;

import com.eg.laundry.activity.R;

import java.util.ArrayList;
import java.util.List;

public abstract class MultiPageActivity extends FragmentActivity {

    private ViewPager pager;

    private PageAdapter pageAdapter;

    private List<Fragment> pages = new ArrayList<Fragment>();

    private LinearLayout pageMarkers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_multi_page);

        pager = (ViewPager) this.findViewById(R.id.vp_content);
        pageAdapter = new PageAdapter(getSupportFragmentManager());
        pager.setAdapter(pageAdapter);
        pager.setOnPageChangeListener(new PageChangeListener(this));
        pageMarkers = (LinearLayout) this.findViewById(R.id.ll_page_marker);
    }

    public void onPageSelected(int position) {
        updateMarkers(position);
    }

    /**
     * Selects the image child whose index equals the position and deselects every other image
     * child; the selector drawable shows the state. Example: position 2 selects child 2. Because
     * non-image children still take an index, they shift which dot matches a page.
     */
    final void updateMarkers(int position) {
        for (int i = 0; i < pageMarkers.getChildCount(); i++) {
            View child = pageMarkers.getChildAt(i);
            if (child instanceof ImageView) {
                if (position == i) {
                    child.setSelected(true);
                } else {
                    child.setSelected(false);
                }
            }
        }
    }

    /**
     * Returns null for an index outside 0..size-1 instead of throwing.
     */
    public Fragment getFragment(int index) {
        if (index < pages.size() && index >= 0) {
            return pages.get(index);
        } else {
            return null;
        }
    }

    /**
     * Each marker is 24 by 20 dp with an 18 dp right margin, converted to pixels for the current
     * display.
     */
    public void addPage(Fragment fragment) {
        pages.add(fragment);
        pageAdapter.notifyDataSetChanged();
        ImageView marker = new ImageView(this);
        marker.setImageResource(R.drawable.point_selector);
        marker.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppUtils.dpToPx(this, 24.0F),
                AppUtils.dpToPx(this, 20.0F));
        params.rightMargin = AppUtils.dpToPx(this, 18.0F);
        pageMarkers.addView(marker, params);
    }

    /**
     * An inner class so that getItem and getCount read the activity's pages list directly. The
     * notifyDataSetChanged call in addPage makes the pager pick up the new count.
     */
    private class PageAdapter extends FragmentStatePagerAdapter {

        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int index) {
            if (index >= 0 && index < pages.size()) {
                return pages.get(index);
            } else {
                return null;
            }
        }

        @Override
        public int getCount() {
            return pages.size();
        }

    }

}
