/*
 * Shows a progress dialog with its own layout. Its text defaults to "loading" and is applied each
 * time show() runs.
 */
package com.seldadex.xidi.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.seldadex.xidi.R;

/**
 * 自定义的加载dialog类
 */
public class LoadingDialog extends ProgressDialog {
    private String message = "loading";
    private TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
    }

    public void setMessage(String message) {
        // An empty string is ignored and keeps the previous text, while a null message throws.
        if (!message.equals("")) {
            this.message = message;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_progress_dialog);
        messageView = (TextView) this.findViewById(R.id.define_progress_msg);
    }

    @Override
    public void show() {
        super.show();
        messageView.setText(message);
    }


    /**
     * Changes only the visible text, not the stored message, so the next show() restores it.
     * messageView exists only after onCreate has run.
     */
    public void updateMessageText(String msg){
        messageView.setText(msg);
    }

}
