package com.seldadex.xidi;

import android.app.Activity;
import android.content.Intent;

import com.seldadex.xidi.activity.SplashActivity;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import testutil.AppTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;
import testutil.Screens;

/**
 * The xidi app's start command (README): launches SplashActivity as the launcher would, with the stand-in server running,
 * follows the screens the app opens by itself (a fresh install: the intro, whose "enter" button leads to login), prints
 * what each shows and writes its PNG to target/screens/.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class XidiStart {
	@Test
	public void start() throws Exception {
		Assume.assumeTrue("xidi".equals(System.getProperty("app")));
		StubServer.start();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Activity screen = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		Screens.show(screen, "xidi-1-" + screen.getClass().getSimpleName());
		Screens.settle(2000);
		screen = Screens.next(screen);
		for (int step = 2; screen != null && step < 5; step++) {
			Screens.settle(1000);
			Screens.show(screen, "xidi-" + step + "-" + screen.getClass().getSimpleName());
			android.view.View enter = screen.findViewById(R.id.advs_enter);
			if (enter != null)
				enter.performClick();
			Screens.settle(500);
			screen = Screens.next(screen);
		}
	}
}
