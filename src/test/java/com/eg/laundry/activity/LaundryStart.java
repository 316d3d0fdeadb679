package com.eg.laundry.activity;

import android.app.Activity;
import android.content.Intent;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import testutil.AppTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;
import testutil.Screens;

/**
 * The laundry app's start command (README): launches LoginActivity as the launcher would, with the stand-in servers
 * running, lets it load what it asks the service for, prints what it shows and writes its PNG to target/screens/.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaundryStart {
	@Test
	public void start() throws Exception {
		Assume.assumeTrue("laundry".equals(System.getProperty("app")));
		StubServer.start();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Activity screen = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
		Screens.settle(2000);
		Screens.show(screen, "laundry-1-" + screen.getClass().getSimpleName());
	}
}
