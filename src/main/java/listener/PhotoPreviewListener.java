package listener;

import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.seldadex.xidi.R;

/**
 * The arrow of a list row: the first tap shows the whole description and the photo grid, the
 * next one folds them back to one line and no grid, and so on. The arrow image follows the state
 * (trangle_button open, trangle_top folded), as in ToggleReplyListener.
 */
public class PhotoPreviewListener implements View.OnClickListener {
	private final TextView descriptionText;
	/** May be null: a reply has text only. */
	private final GridView photoGrid;
	/** May be null: then the clicked view is left as it is. */
	private final ImageButton arrowButton;
	private boolean expanded;

	public PhotoPreviewListener(TextView descriptionText, GridView photoGrid) {
		this(descriptionText, photoGrid, null);
	}

	public PhotoPreviewListener(TextView descriptionText, GridView photoGrid, ImageButton arrowButton) {
		this.descriptionText = descriptionText;
		this.photoGrid = photoGrid;
		this.arrowButton = arrowButton;
	}

	@Override
	public void onClick(View v) {
		expanded = !expanded;
		if (expanded) {
			descriptionText.setSingleLine(false);
			descriptionText.setMaxLines(Integer.MAX_VALUE);
			descriptionText.setEllipsize(null);
		} else {
			descriptionText.setMaxLines(1);
			descriptionText.setEllipsize(TextUtils.TruncateAt.END);
		}
		// A grid without photos stays hidden.
		if (photoGrid != null && photoGrid.getAdapter() != null && photoGrid.getAdapter().getCount() > 0)
			photoGrid.setVisibility(expanded ? View.VISIBLE : View.GONE);
		if (arrowButton != null)
			arrowButton.setImageResource(expanded ? R.drawable.trangle_button : R.drawable.trangle_top);
	}
}
