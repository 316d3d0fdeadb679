/*
 * Adds a greeting header to the base screen: after the base layout is built, onCreate reveals the
 * header and fills in the user name from the current session when one is present.
 */
package com.eg.laundry.activity.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.config.LaundrySession;

import com.eg.laundry.activity.R;

public abstract class BaseActivityWithHeader extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View headerView = findViewById(R.id.hello_header);
        headerView.setVisibility(View.VISIBLE);

        TextView usernameView = (TextView) headerView
                .findViewById(R.id.tv_username);
        LaundrySession session = LaundrySession.getInstance();
        // The session and its name may each be null; in either case the text view keeps its layout
        // default.
        if (session != null && session.getName() != null) {
            usernameView.setText(session.getName());
        }
    }

}
