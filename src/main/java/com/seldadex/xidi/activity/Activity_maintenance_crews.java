/*
 * Builds a four-tab screen with the stored account as its title, the shared tab-strip layout and
 * four fragments on a pager. Back presses follow the same static-flag pattern as the franchisor
 * screen, with two differences. Every back press also clears APPContext.initialized. The second
 * press switches Bluetooth off through APPContext, finishes the screen and ends the process.
 */
package com.seldadex.xidi.activity;

import android.annotation.SuppressLint;
import android.graphics.PixelFormat;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.Toast;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.base.APPContext;
import com.seldadex.xidi.activity.base.BaseActivity;
import com.seldadex.xidi.adapter.MyPagerAdapter;
import com.seldadex.xidi.fragment.maintenance_crews_four_Fragment;
import com.seldadex.xidi.fragment.maintenance_crews_one_Fragment;
import com.seldadex.xidi.fragment.maintenance_crews_three_Fragment;
import com.seldadex.xidi.fragment.maintenance_crews_two_Fragment;
import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;
import android.os.Handler;

@SuppressLint("ValidFragment")
public class Activity_maintenance_crews extends BaseActivity {

	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;
	private MyPagerAdapter pagerAdapter;
	/**
	 * Four labels for four fragments; MyPagerAdapter pairs them by index, so both lists must stay
	 * the same length.
	 */
	private String[] titles = {"签到管理","退款确定","进度上传","维修日志"};
	/**
	 * Static, so it is shared by all instances of this class; it is separate from the franchisor
	 * screen's field of the same name.
	 */
	static Boolean exitPressed=false;

	@Override
	public void initViews() {
		// Sets a translucent window format before the content view is inflated.
		getWindow().setFormat(PixelFormat.TRANSLUCENT); 
		initTitleWithNext(getSeldadexPrefString("account"));
		setContentView(R.layout.activity_tabstrip);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		viewPager = (ViewPager) findViewById(R.id.pager);
		setupPager();
		
	}

	private void setupPager() {
		List<Fragment> fragments = new ArrayList<Fragment>();
		maintenance_crews_one_Fragment f1 = new maintenance_crews_one_Fragment();
		maintenance_crews_two_Fragment f2 = new maintenance_crews_two_Fragment();
		maintenance_crews_three_Fragment f3 = new maintenance_crews_three_Fragment();
		maintenance_crews_four_Fragment f4 = new maintenance_crews_four_Fragment();
		fragments.add(f1);
		fragments.add(f2);
		fragments.add(f3);
		fragments.add(f4);
		pagerAdapter = new MyPagerAdapter(this.getSupportFragmentManager(), titles, fragments);
		viewPager.setAdapter(pagerAdapter);
		// Uses a different text-size dimension from the three-tab screen, plus a one-pixel side
		// padding per tab.
		tabStrip.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_tabstrip1));
		tabStrip.setTabPaddingLeftRight(1);
		tabStrip.setViewPager(viewPager);
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
		if (keyCode == KeyEvent.KEYCODE_BACK){
			// Cleared on every back press, including the first one, which only shows the toast.
			APPContext.initialized=false;
			// a second back press within two seconds exits the app
			if(!exitPressed){
				exitPressed=true;
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				Handler handler=new Handler();
				handler.postDelayed(new ResetMaintenanceFlagTask(this), 2000);
			}
			else{
				APPContext.getInstance().disableBluetooth();
				this.finish();
				// Ends the whole process after finish, not only this screen.
				System.exit(0);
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
