package app.util;

import android.view.View;

/**
 * Receives the clicks of list row buttons; the row's data travels in the view's tags.
 */
public interface ClickedListener {

	void onClicked(View view);
}
