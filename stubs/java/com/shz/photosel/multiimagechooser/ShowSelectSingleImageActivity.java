// Stand-in for the com.shz.photosel multi-image chooser's single-image preview Activity.
// It shows nothing and finishes at once: RESULT_CANCELED without a "path" extra; otherwise
// RESULT_OK with "path" (no removal asked for).
package com.shz.photosel.multiimagechooser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ShowSelectSingleImageActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String path = getIntent().getStringExtra("path");
		if (path == null) {
			setResult(RESULT_CANCELED);
		} else {
			setResult(RESULT_OK, new Intent().putExtra("path", path));
		}
		finish();
	}
}
