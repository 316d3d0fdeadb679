package listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.seldadex.xidi.activity.ShowImageActivity;

import java.util.ArrayList;

/**
 * A tap on a photo of a list row's photo grid shows that photo full screen (ShowImageActivity).
 */
public class PhotoItemClickListener implements AdapterView.OnItemClickListener {
	private final Context context;
	private final ArrayList<String> photoPaths;

	public PhotoItemClickListener(Context context, ArrayList<String> photoPaths, int rowPosition) {
		this.context = context;
		this.photoPaths = photoPaths;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(context, ShowImageActivity.class);
		intent.putExtra("path", photoPaths.get(position));
		context.startActivity(intent);
	}
}
