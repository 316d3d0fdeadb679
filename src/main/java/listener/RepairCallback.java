package listener;

/**
 * Told the machine number of a repair row whose number was tapped.
 */
public interface RepairCallback {
	void onWasherClick(String washerId);
}
