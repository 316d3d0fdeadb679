/*
 * Fragment extending report_Fragment that inflates the activity_finance layout once, reuses it,
 * and runs view injection each time its view is created.
 */
package com.seldadex.xidi.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldadex.xidi.R;

@SuppressLint("ValidFragment")
public class admin_one_Fragment extends report_Fragment{
	
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if(rootView == null){
			// Inflated with no parent, so layout parameters from the container are not applied to
			// the root view.
			rootView = inflater.inflate(R.layout.activity_finance, null);
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
		return rootView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// onViewCreated follows every onCreateView, so injection repeats even when the cached view
		// is returned.
		app.inject.ViewInjector.inject(this);
		initViews();
	}
	
	private void initViews() {
	}
	
}
