/*
 * Drives the navigation bridge on a bare Robolectric activity: init, route launch, guide view and
 * back press. Every callback records its own string into one list. The final check compares the
 * whole list, so a wrong order, a missing callback or any error or failure callback firing makes
 * the test fail.
 */
package app.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import app.navi.route.GeoPoint;
import app.navi.route.NaviResourceManager;
import app.navi.route.RouteGuideManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import testutil.AppTestRunner;

/** The navigation bridge on the stand-in SDK (shipped in the assets), as the README's example runs it. */
@RunWith(AppTestRunner.class)
public class NaviSdkBridgeTest {

	@Test
	public void initLaunchAndGuideReportThroughTheCallbacks() {
		final List<String> events = new ArrayList<String>();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		NaviResourceManager navi = NaviResourceManager.getInstance();
		navi.init(activity, null, null, new NaviResourceManager.CopyListener() {
			// The error and failure callbacks add strings that are not in the expected list, so
			// any of them firing breaks the final equality.
			public void onSuccess() { events.add("init done"); }
			public void onError(int errCode, String msg) { events.add("init error " + errCode); }
			public void onStart() { events.add("copy start"); }
			public void onFailure() { events.add("copy failed"); }
		}, null);
		assertTrue(NaviResourceManager.isNaviInited2());

		// Two points at the same latitude, 0.007° of longitude apart; their names make up the
		// guide view's text.
		List<GeoPoint> route = Arrays.asList(new GeoPoint(116.403, 39.915, "东门洗衣房", "1号楼"),
				new GeoPoint(116.410, 39.915, "西门洗衣房", "9号楼"));
		assertTrue(navi.launchNavigator2(activity, route, 1, false, new NaviResourceManager.InitListener() {
			public void onInitReady() { events.add("route ready"); }
			public void onInitFailed() { events.add("route failed"); }
		}));

		RouteGuideManager guide = RouteGuideManager.getInstance();
		TextView view = (TextView) guide.createRouteGuideView(activity, new RouteGuideManager.RouteGuideListener() {
			public void onNaviFinish() { events.add("guide finished"); }
			public void onNaviEvent(int action, int event, int intExtra, Object objExtra) { events.add("guide event"); }
		});
		// The guide view is a TextView that shows the two point names in route order, joined by an
		// arrow.
		assertEquals("东门洗衣房 → 西门洗衣房", view.getText().toString());
		// Backing out with true must end guidance and fire onNaviFinish, the last expected event.
		guide.onBackPressed(true);
		// No "guide event" entry is expected, so onNaviEvent must not fire anywhere in this flow.
		assertEquals(Arrays.asList("copy start", "init done", "route ready", "guide finished"), events);
	}
}
