package com.seldadex.xidi.activity;

import android.annotation.SuppressLint;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.Toast;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.base.BaseActivity;
import com.seldadex.xidi.adapter.MyPagerAdapter;
import com.seldadex.xidi.fragment.admin_one_Fragment;
import com.seldadex.xidi.fragment.admin_two_Fragment;
import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;
import android.os.Handler;

/**
 * Home of role pid 1: the finance report and the complaints, one tab each. The titles and the
 * fragments in setupPager must stay in the same order and count.
 */
@SuppressLint("ValidFragment")
public class Activity_admin extends BaseActivity {

	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;
	private MyPagerAdapter pagerAdapter;
	private String[] titles = {"财务报表","投诉处理"};

	/**
	 * Static and shared across instances; ResetAdminFlagTask sets it back to false.
	 */
	static Boolean exitPressed=false;

	@Override
	public void initViews() {
		initTitleWithNext(getSeldadexPrefString("account"));
		setContentView(R.layout.activity_tabstrip);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		viewPager = (ViewPager) findViewById(R.id.pager);
		setupPager();
	}

	private void setupPager() {
		List<Fragment> fragments = new ArrayList<Fragment>();
		admin_one_Fragment f1 = new admin_one_Fragment();
		admin_two_Fragment f2 = new admin_two_Fragment();
		fragments.add(f1);
		fragments.add(f2);
		pagerAdapter = new MyPagerAdapter(this.getSupportFragmentManager(), titles, fragments);
		viewPager.setAdapter(pagerAdapter);
		tabStrip.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_tabstrip));
		tabStrip.setViewPager(viewPager);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK){
			// a second back press within two seconds closes the screen
			if(!exitPressed){
				exitPressed=true;
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				Handler handler=new Handler();
				handler.postDelayed(new ResetAdminFlagTask(this), 2000);
			}
			else{
				this.finish();
			}
		}
		return false;
	}

	@Override
	public void handleMessage2(Message msg) {

	}

	@Override
	public void initData() {

	}
}
