package testutil;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's TabHost shadow puts the tab indicators beside the TabWidget and selects no
 * first tab, so MainActivity never sets a tab's title bar (tab 0: help and head icon; tab 2:
 * contact). This shadow and {@link Spec} let the framework's TabHost and TabSpec run, as on a device.
 * robolectric.properties names them for every test: a sandbox that meets TabHost first under one
 * shadow keeps it for later test classes, whatever their config names.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}
}
