/*
 * Builds a three-tab screen. initViews sets the title from the stored account, inflates the shared
 * tab-strip layout and puts three fragments on a pager under a tab strip. It then starts an update
 * check with the stored uid. Back presses are tracked through a static flag: the first press shows
 * a toast and posts a delayed task, and a press while the flag is set calls finish().
 */
package com.seldadex.xidi.activity;

import android.annotation.SuppressLint;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.Toast;

import app.update.UpdateChecker;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.base.APPContext;
import com.seldadex.xidi.activity.base.BaseActivity;
import com.seldadex.xidi.adapter.MyPagerAdapter;
import com.seldadex.xidi.fragment.garmentFranchisor_one_Fragment;
import com.seldadex.xidi.fragment.garmentFranchisor_three_Fragment;
import com.seldadex.xidi.fragment.garmentFranchisor_two_Fragment;
import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;
import android.os.Handler;

@SuppressLint("ValidFragment")
public class Activity_garmentFranchisor extends BaseActivity {

	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;
	private MyPagerAdapter pagerAdapter;
	/**
	 * Tab labels handed to MyPagerAdapter together with the fragment list, so entry i labels
	 * fragment i and both must keep the same length of three.
	 */
	private String[] titles = {"营业简报","投诉处理","故障进度"};
	
	/**
	 * Static, so every instance of this screen shares the same flag, and it outlives any single
	 * instance; only the first back press sets it.
	 */
	static Boolean exitPressed=false;
	@Override
	public void initViews() {
		initTitleWithNext(getSeldadexPrefString("account"));
		setContentView(R.layout.activity_tabstrip);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		viewPager = (ViewPager) findViewById(R.id.pager);
		setupPager();
		
		UpdateChecker checker=new UpdateChecker(this);
		// The request goes through the base class's apiHelper to the version endpoint under
		// APPContext.indexUrl; the trailing 0 is passed on as it stands.
		checker.checkUpdate(apiHelper, getSeldadexPrefString("uid"), APPContext.indexUrl+"version", 0);
	}

	private void setupPager() {
		List<Fragment> fragments = new ArrayList<Fragment>();
		garmentFranchisor_one_Fragment f1 = new garmentFranchisor_one_Fragment();
		garmentFranchisor_two_Fragment f2 = new garmentFranchisor_two_Fragment();
		garmentFranchisor_three_Fragment f4 = new garmentFranchisor_three_Fragment();
		fragments.add(f1);
		fragments.add(f2);
		fragments.add(f4);
		pagerAdapter = new MyPagerAdapter(this.getSupportFragmentManager(), titles, fragments);
		viewPager.setAdapter(pagerAdapter);
		tabStrip.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_tabstrip));
		
		// Bound only after the pager has its adapter, because the strip reads its tabs from that
		// adapter.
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
				// The Handler is created on the UI thread here, so the task runs on that thread
				// about 2000 ms later.
				handler.postDelayed(new ResetGarmentFlagTask(this), 2000);
			}
			else{
				this.finish();
			}
		}
		// Returns false for every key, back included, and super.onKeyDown is never called, so the
		// base class gets no key events from this screen.
		return false;
	}
	
	
	@Override
	public void handleMessage2(Message msg) {
		
	}

	@Override
	public void initData() {
		
	}
}
