package callback;

import java.util.ArrayList;

/**
 * Told by CashFlowAdapter each time a row is picked or unpicked: the row, the picked ids joined by
 * "," and the picked ids themselves.
 */
public interface SelectionListener {
	void onSelectionChanged(int position, String joinedIds, ArrayList<String> ids);
}
