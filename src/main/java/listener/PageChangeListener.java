package listener;

/**
 * Told by MyPagerAdapter which page position it is about to hand out.
 */
public interface PageChangeListener {
	void onPageRequested(int position);
}
