/*
 * Runs a nearby cloud POI search against a local server that holds two POIs in table 5001. It
 * checks that the listener receives the nearer one with error code 0, and that a request without
 * an access key is refused.
 */
package app.map.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.PoiApi;
import stubserver.StubServer;
import testutil.AppTestRunner;
import testutil.Screens;

/** Cloud POI search, as the README's example runs it, against the stand-in POI API. */
@RunWith(AppTestRunner.class)
public class CloudSearchTest {

	@Test
	public void nearbySearchGivesTheNearerPoiAndNeedsAKey() {
		StubServer.start();
		PoiApi.get().add(5001, "东门洗衣房", "1号楼", 116.404, 39.915);
		PoiApi.get().add(5001, "西门洗衣房", "9号楼", 116.410, 39.915);

		// One-element arrays let the anonymous listener store results that the test then reads.
		// The error starts at -1, so a listener that never ran cannot pass as success (0).
		final PoiListResult[] found = new PoiListResult[1];
		final int[] error = { -1 };
		CloudSearch search = CloudSearch.getInstance();
		search.init(new CloudSearchListener() {
			@Override
			public void onPoiListResult(PoiListResult result, int errCode) {
				found[0] = result;
				error[0] = errCode;
			}

			@Override
			public void onPoiDetailResult(PoiDetailResult result, int errCode) {
			}
		});
		NearbySearchRequest request = new NearbySearchRequest();
		request.accessKey = "demo-ak";
		request.geotableId = 5001;
		request.location = "116.403,39.915";
		assertTrue(search.searchNearby(request));
		// Polls for up to 50 rounds of 100 ms until the listener has delivered a result.
		for (int i = 0; i < 50 && found[0] == null; i++) {
			Screens.settle(100);
		}
		assertEquals(0, error[0]);
		assertNotNull(found[0]);
		assertEquals("东门洗衣房", found[0].content.title);
		// At latitude 39.915, 0.001° of longitude is about 85 m, which is the gap from the query
		// point to the first POI; the second POI is 0.007° away, about 600 m.
		assertEquals(85, found[0].content.distance);

		request.accessKey = null;
		assertFalse(search.searchNearby(request));
		search.destroy();
	}
}
