/*
 * Installs a custom title layout on the fragment's activity and wires its back button to finish
 * that activity. setTitle changes the title text.
 */
package com.seldadex.xidi.view;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.seldadex.xidi.R;

public class TitleBar {
    Fragment fragment;
    private TextView titleView;

    @SuppressLint("NewApi")
    public TitleBar(Fragment fragment) {
        this.fragment=fragment;
        // The window feature must be requested before any content is set, or Android throws. The
        // same layout serves as both the content and the custom title.
        fragment.getActivity().requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        fragment.getActivity().setContentView(R.layout.title);
        fragment.getActivity().getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
        ((ImageButton) fragment.getActivity().findViewById(R.id.title_back)).setOnClickListener(new BackClickListener(this));
        titleView = (TextView) fragment.getActivity().findViewById(R.id.title_title);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }


}
